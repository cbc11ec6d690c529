/* Stand-in for the org.opensourcephysics library's 3D DrawingPanel3D, a renderer: it paints the shapes' polygons, farthest first, in perspective. */
package org.opensourcephysics.display3d;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

/**
 * A panel that shows its shapes through a camera at the origin looking along -z; the scene's
 * rotation and then its position place the shapes before the camera.
 */
public class DrawingPanel3D extends JPanel {

  List<DShape> shapes = new ArrayList<DShape>();
  double[] sceneXYZ = new double[3];
  double[][] sceneRotation = DShape.axis(0, 0);

  public DrawingPanel3D() {
    setPreferredSize(new Dimension(400, 400));
    setBackground(Color.white);
  }

  /** Removes all shapes. */
  public void clear() {
    shapes.clear();
  }

  /** Adds a shape to the scene. */
  public void addDrawable3D(DShape shape) {
    shapes.add(shape);
  }

  /** Sets the position of the scene before the camera. */
  public void setSceneXYZ(double x, double y, double z) {
    sceneXYZ = new double[] {x, y, z};
  }

  /** Sets the rotation of the scene, as DShape.setPEuler. */
  public void setScenePEuler(double a, double b, double c) {
    sceneRotation = DShape.pEuler(a, b, c);
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    List<double[][]> polygons = new ArrayList<double[][]>();
    List<Color> colors = new ArrayList<Color>();
    for (DShape shape : new ArrayList<DShape>(shapes)) shape.addPolygons(polygons, colors, sceneRotation, sceneXYZ);
    Integer[] order = new Integer[polygons.size()];
    double[] depth = new double[order.length];
    for (int i = 0; i < order.length; i++) {
      order[i] = i;
      for (double[] p : polygons.get(i)) depth[i] += p[2]/polygons.get(i).length;
    }
    Arrays.sort(order, (a, b) -> Double.compare(depth[a], depth[b]));
    double f = 0.5*Math.min(getWidth(), getHeight())/Math.tan(Math.PI/8);
    for (int k : order) {
      double[][] q = polygons.get(k);
      int[] x = new int[q.length], y = new int[q.length];
      boolean seen = true;
      for (int i = 0; i < q.length; i++) {
        seen &= q[i][2] < -0.01;
        x[i] = (int)Math.round(getWidth()/2 - f*q[i][0]/q[i][2]);
        y[i] = (int)Math.round(getHeight()/2 + f*q[i][1]/q[i][2]);
      }
      if (!seen) continue;
      Color c = colors.get(k);
      if (q.length == 1) {
        g.setColor(c);
        g.fillRect(x[0] - 1, y[0] - 1, 3, 3);
      } else if (q.length == 2) {
        g.setColor(c);
        g.drawLine(x[0], y[0], x[1], y[1]);
      } else {
        double[] u = new double[3], v = new double[3];
        for (int i = 0; i < 3; i++) {
          u[i] = q[1][i] - q[0][i];
          v[i] = q[2][i] - q[0][i];
        }
        double nx = u[1]*v[2] - u[2]*v[1], ny = u[2]*v[0] - u[0]*v[2], nz = u[0]*v[1] - u[1]*v[0];
        float light = (float)(0.5 + 0.5*Math.abs(nz)/Math.max(1e-12, Math.sqrt(nx*nx + ny*ny + nz*nz)));
        g.setColor(new Color(light*c.getRed()/255f, light*c.getGreen()/255f, light*c.getBlue()/255f));
        g.fillPolygon(x, y, q.length);
        g.setColor(c.darker());
        g.drawPolygon(x, y, q.length);
      }
    }
  }
}
