/* Stand-in for the org.opensourcephysics library's DShapeGroup: only the members this project calls. */
package org.opensourcephysics.display3d;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Shapes that move as one: the group's position and rotation place every member.
 */
public class DShapeGroup extends DShape {

  List<DShape> shapes = new ArrayList<DShape>();

  /** Adds a member shape. */
  public void addShape(DShape shape) {
    shapes.add(shape);
  }

  void addPolygons(List<double[][]> out, List<Color> colors, double[][] r, double[] t) {
    double[][] m = times(r, rotation);
    double[] p = map(r, t, xyz);
    for (DShape shape : shapes) shape.addPolygons(out, colors, m, p);
  }
}
