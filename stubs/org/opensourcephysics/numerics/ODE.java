/* Stand-in for the org.opensourcephysics library's ODE interface: only the members this project calls. */
package org.opensourcephysics.numerics;

/**
 * A system of first-order ordinary differential equations that works on its own state array.
 */
public interface ODE {

  /** Gets the state array that a solver advances in place. */
  public double[] getState();

  /** Puts the rates of change of the given state into rate. */
  public void getRate(double[] state, double[] rate);
}
