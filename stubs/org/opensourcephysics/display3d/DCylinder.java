/* Stand-in for the org.opensourcephysics library's DCylinder: only the members this project calls. */
package org.opensourcephysics.display3d;

import java.awt.Color;

/**
 * A cylinder centred at (x, y, z) with the given radius and height along its own y axis.
 */
public class DCylinder extends DShape {

  public DCylinder(double x, double y, double z, double radius, double height, Color color) {
    setXYZ(x, y, z);
    this.color = color;
    int n = 12;
    double[][] bottom = new double[n][], top = new double[n][];
    for (int i = 0; i < n; i++) {
      double a = 2*Math.PI*i/n, b = 2*Math.PI*(i + 1)/n;
      bottom[i] = new double[] {radius*Math.cos(a), -height/2, radius*Math.sin(a)};
      top[i] = new double[] {radius*Math.cos(a), height/2, radius*Math.sin(a)};
      polygons.add(new double[][] {bottom[i], top[i], {radius*Math.cos(b), height/2, radius*Math.sin(b)},
        {radius*Math.cos(b), -height/2, radius*Math.sin(b)}});
    }
    polygons.add(bottom);
    polygons.add(top);
  }
}
