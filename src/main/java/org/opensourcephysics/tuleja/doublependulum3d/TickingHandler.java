/*
 * Forwards each Swing Timer tick to the applet's stepAnimation, so every tick advances the
 * pendulum one solver step and repaints the scene.
 */
package org.opensourcephysics.tuleja.doublependulum3d;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

////////////////////////////////////////////////////////////////////////////

/**
 * Simple implementation of the ticker for a timer.
 *
 */

////////////////////////////////////////////////////////////////////////////

public class TickingHandler implements ActionListener {

  /**
   * Applet whose solver and 3D shapes each tick advances.
   */
  JDoublePendulum3d applet;

  public TickingHandler(JDoublePendulum3d applet) {
    this.applet = applet;
  }

  public void actionPerformed(ActionEvent evt) {
    applet.stepAnimation();
  }


}
