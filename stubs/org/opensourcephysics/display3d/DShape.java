/* Stand-in for the org.opensourcephysics library's 3D shapes: the base of DBox, DCylinder, DShapeGroup and Dataset3D. */
package org.opensourcephysics.display3d;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * A shape of the 3D scene: polygons in its own coordinates, placed by a position and a rotation.
 */
public class DShape {

  double[] xyz = new double[3];
  double[][] rotation = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}};
  Color color;
  List<double[][]> polygons = new ArrayList<double[][]>();

  /** Sets the position of the shape's origin. */
  public void setXYZ(double x, double y, double z) {
    xyz = new double[] {x, y, z};
  }

  /** Sets the rotation to b about z between a and c about y; (0, b, 0) turns the shape about z. */
  public void setPEuler(double a, double b, double c) {
    rotation = pEuler(a, b, c);
  }

  /** Turns the shape about its origin by a about x, then b about y, then c about z. */
  public void rotate(double a, double b, double c) {
    rotation = times(axis(2, c), times(axis(1, b), times(axis(0, a), rotation)));
  }

  /** Adds this shape's polygons, placed and then mapped by r and t, with their colours to the lists. */
  void addPolygons(List<double[][]> out, List<Color> colors, double[][] r, double[] t) {
    double[][] m = times(r, rotation);
    double[] p = map(r, t, xyz);
    for (double[][] polygon : polygons) {
      double[][] q = new double[polygon.length][];
      for (int i = 0; i < q.length; i++) q[i] = map(m, p, polygon[i]);
      out.add(q);
      colors.add(color);
    }
  }

  /** Gets the rotation by a about y, b about z and c about y, as setPEuler takes them. */
  static double[][] pEuler(double a, double b, double c) {
    return times(times(axis(1, a), axis(2, b)), axis(1, c));
  }

  static double[][] axis(int k, double angle) {
    double c = Math.cos(angle), s = Math.sin(angle);
    int i = (k + 1) % 3, j = (k + 2) % 3;
    double[][] m = new double[3][3];
    m[k][k] = 1;
    m[i][i] = m[j][j] = c;
    m[i][j] = -s;
    m[j][i] = s;
    return m;
  }

  static double[][] times(double[][] a, double[][] b) {
    double[][] m = new double[3][3];
    for (int i = 0; i < 3; i++) {
      for (int j = 0; j < 3; j++) m[i][j] = a[i][0]*b[0][j] + a[i][1]*b[1][j] + a[i][2]*b[2][j];
    }
    return m;
  }

  static double[] map(double[][] m, double[] t, double[] v) {
    double[] w = new double[3];
    for (int i = 0; i < 3; i++) w[i] = m[i][0]*v[0] + m[i][1]*v[1] + m[i][2]*v[2] + t[i];
    return w;
  }
}
