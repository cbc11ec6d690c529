/* Stand-in for the org.opensourcephysics library's DBox: only the members this project calls. */
package org.opensourcephysics.display3d;

import java.awt.Color;

/**
 * A box centred at (x, y, z) with edges dx, dy, dz along the axes.
 */
public class DBox extends DShape {

  public DBox(double x, double y, double z, double dx, double dy, double dz, Color color) {
    setXYZ(x, y, z);
    this.color = color;
    double[] h = {dx/2, dy/2, dz/2};
    for (int k = 0; k < 3; k++) {
      int i = (k + 1) % 3, j = (k + 2) % 3;
      for (int side = -1; side <= 1; side += 2) {
        double[][] face = new double[4][3];
        for (int c = 0; c < 4; c++) {
          face[c][k] = side*h[k];
          face[c][i] = (c == 1 || c == 2 ? 1 : -1)*h[i];
          face[c][j] = (c >= 2 ? 1 : -1)*h[j];
        }
        polygons.add(face);
      }
    }
  }
}
