/* Stand-in for the org.opensourcephysics library's PlottingPanel: only the members this project calls. */
package org.opensourcephysics.display;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

/**
 * A DrawingPanel with labelled axes that plots its datasets. An autoscaled axis takes its range from
 * the datasets' getXMin, getXMax, getYMin and getYMax; otherwise, or while there is no data, the
 * preferred range holds.
 */
public class PlottingPanel extends DrawingPanel {

  static final int LEFT = 60, RIGHT = 20, TOP = 30, BOTTOM = 45;

  String xLabel, yLabel, title;
  double prefXMin = -10, prefXMax = 10, prefYMin = -10, prefYMax = 10;
  double xmin, xmax, ymin, ymax;
  boolean autoscaleX, autoscaleY;

  public PlottingPanel(String xLabel, String yLabel, String title) {
    this.xLabel = xLabel;
    this.yLabel = yLabel;
    this.title = title;
  }

  /** Sets the x range used when x is not autoscaled or there is no data. */
  public void setPreferredMinMaxX(double xmin, double xmax) {
    prefXMin = xmin;
    prefXMax = xmax;
  }

  /** Takes the x range from the datasets or not. */
  public void setAutoscaleX(boolean autoscale) {
    autoscaleX = autoscale;
  }

  /** Takes the y range from the datasets or not. */
  public void setAutoscaleY(boolean autoscale) {
    autoscaleY = autoscale;
  }

  /** Gets the horizontal pixel of x. */
  public int xToPix(double x) {
    return (int)Math.round(LEFT + (x - xmin)*(getWidth() - LEFT - RIGHT)/(xmax - xmin));
  }

  /** Gets the vertical pixel of y. */
  public int yToPix(double y) {
    return (int)Math.round(getHeight() - BOTTOM - (y - ymin)*(getHeight() - TOP - BOTTOM)/(ymax - ymin));
  }

  void scale() {
    double x0 = Double.MAX_VALUE, x1 = -Double.MAX_VALUE, y0 = Double.MAX_VALUE, y1 = -Double.MAX_VALUE;
    for (Drawable d : drawables) {
      if (d instanceof Dataset) {
        Dataset set = (Dataset)d;
        x0 = Math.min(x0, set.getXMin());
        x1 = Math.max(x1, set.getXMax());
        y0 = Math.min(y0, set.getYMin());
        y1 = Math.max(y1, set.getYMax());
      }
    }
    boolean x = autoscaleX && x0 < x1, y = autoscaleY && y0 <= y1;
    xmin = x ? x0 : prefXMin;
    xmax = x ? x1 : prefXMax;
    ymin = y ? y0 : prefYMin;
    ymax = y ? y1 : prefYMax;
    if (ymax - ymin < 1.0e-9) {
      ymin -= 1;
      ymax += 1;
    }
  }

  protected void paintComponent(Graphics g) {
    scale();
    g.setColor(Color.white);
    g.fillRect(0, 0, getWidth(), getHeight());
    int w = getWidth() - LEFT - RIGHT, h = getHeight() - TOP - BOTTOM;
    g.setColor(Color.black);
    g.drawRect(LEFT, TOP, w, h);
    for (int i = 0; i <= 4; i++) {
      String x = String.format("%.3g", xmin + i*(xmax - xmin)/4), y = String.format("%.3g", ymin + i*(ymax - ymin)/4);
      g.drawString(x, LEFT + i*w/4 - 10, TOP + h + 15);
      g.drawString(y, 5, TOP + h - i*h/4 + 5);
    }
    g.drawString(xLabel, LEFT + w/2 - 20, TOP + h + 35);
    g.drawString(yLabel, 5, TOP - 8);
    g.drawString(title, LEFT + w/2 - 30, TOP - 8);
    g.clipRect(LEFT, TOP, w + 1, h + 1);
    for (Drawable d : new ArrayList<Drawable>(drawables)) d.draw(this, g);
  }
}
