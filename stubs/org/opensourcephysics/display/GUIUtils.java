/* Stand-in for the org.opensourcephysics library's GUIUtils: only the members this project calls. */
package org.opensourcephysics.display;

import java.awt.Frame;

import org.opensourcephysics.datapresentation.DataFrame;

/**
 * Utilities for the program's windows.
 */
public class GUIUtils {

  /** Shows every DataFrame the program has made. */
  public static void showDrawingAndTableFrames() {
    for (Frame frame : Frame.getFrames()) {
      if (frame instanceof DataFrame) frame.setVisible(true);
    }
  }
}
