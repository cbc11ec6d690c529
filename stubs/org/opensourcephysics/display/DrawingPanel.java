/* Stand-in for the org.opensourcephysics library's DrawingPanel: only the members this project calls. */
package org.opensourcephysics.display;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * A panel that draws its list of Drawables in the order they were added.
 */
public class DrawingPanel extends JPanel {

  protected ArrayList<Drawable> drawables = new ArrayList<Drawable>();

  public DrawingPanel() {
    setPreferredSize(new Dimension(400, 400));
  }

  /** Adds a drawable, once. */
  public void addDrawable(Drawable drawable) {
    if (!drawables.contains(drawable)) drawables.add(drawable);
  }

  /** Removes a drawable. */
  public void removeDrawable(Drawable drawable) {
    drawables.remove(drawable);
  }

  /** Removes all drawables. */
  public void clear() {
    drawables.clear();
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    for (Drawable d : new ArrayList<Drawable>(drawables)) d.draw(this, g);
  }
}
