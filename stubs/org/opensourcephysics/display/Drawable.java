/* Stand-in for the org.opensourcephysics library's Drawable interface: only the members this project calls. */
package org.opensourcephysics.display;

import java.awt.Graphics;

/**
 * Something a DrawingPanel draws.
 */
public interface Drawable {

  /** Draws this object on the given panel. */
  public void draw(DrawingPanel panel, Graphics g);
}
