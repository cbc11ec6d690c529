/* Stand-in for the org.opensourcephysics library's Dataset: only the members this project calls. */
package org.opensourcephysics.display;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Arrays;

/**
 * A list of (x, y) points that a PlottingPanel draws, with markers or joined by lines.
 */
public class Dataset implements Drawable {

  public static final int NO_MARKER = 0;

  protected double xmin, xmax, ymin, ymax;
  protected double[] xpoints = new double[16], ypoints = new double[16];
  protected int index;
  int markerShape = 1;
  boolean connected;
  Color color = Color.red;

  public Dataset() {
    clear();
  }

  /** Sets the marker shape: NO_MARKER, or any other value for a square. */
  public void setMarkerShape(int markerShape) {
    this.markerShape = markerShape;
  }

  /** Joins the points with lines or not. */
  public void setConnected(boolean connected) {
    this.connected = connected;
  }

  /** Appends a point. */
  public void append(double x, double y) {
    if (index == xpoints.length) {
      xpoints = Arrays.copyOf(xpoints, 2*index);
      ypoints = Arrays.copyOf(ypoints, 2*index);
    }
    xpoints[index] = x;
    ypoints[index++] = y;
    xmin = Math.min(xmin, x);
    xmax = Math.max(xmax, x);
    ymin = Math.min(ymin, y);
    ymax = Math.max(ymax, y);
  }

  /** Removes all points. */
  public void clear() {
    index = 0;
    xmin = ymin = Double.MAX_VALUE;
    xmax = ymax = -Double.MAX_VALUE;
  }

  public double getXMin() {
    return xmin;
  }

  public double getXMax() {
    return xmax;
  }

  public double getYMin() {
    return ymin;
  }

  public double getYMax() {
    return ymax;
  }

  public void draw(DrawingPanel panel, Graphics g) {
    // Draws only on a PlottingPanel, throwing ClassCastException elsewhere, unlike the library's
    // Dataset, which draws on any DrawingPanel.
    PlottingPanel plot = (PlottingPanel)panel;
    g.setColor(color);
    for (int i = 0; i < index; i++) {
      int x = plot.xToPix(xpoints[i]), y = plot.yToPix(ypoints[i]);
      if (markerShape != NO_MARKER) g.fillRect(x - 2, y - 2, 5, 5);
      if (connected && i > 0) g.drawLine(plot.xToPix(xpoints[i - 1]), plot.yToPix(ypoints[i - 1]), x, y);
    }
  }
}
