package org.opensourcephysics.tuleja.doublependulum3d;

import org.opensourcephysics.display.Dataset;

////////////////////////////////////////////////////////////////////////////
/**
 * Specialized version of {@link org.opensourcephysics.display.Dataset Dataset}.
 *
 * The only change here is that the minimum x reported lies at most
 * range below the maximum x, so only the last part of the data is shown.
 */

////////////////////////////////////////////////////////////////////////////

class Stripchart
    extends	Dataset
{
  double range = 25;

  public Stripchart() { }

  public double getXMin()
  {
    // The visible window is the last range units ending at xmax. For example, xmax = 40 gives 15.
    // Once xmax reaches range, xmin of the data is ignored.
    if (xmax < range) return xmin;
    else return 	xmax - range;
  }

}
