/* Stand-in for the org.opensourcephysics library's ODEAdaptiveSolver interface: only the members this project calls. */
package org.opensourcephysics.numerics;

/**
 * A solver that advances an ODE by a given step size, keeping the error of each step within a tolerance.
 */
public interface ODEAdaptiveSolver {

  /** Sets the step size and readies the solver for the ODE's present state. */
  public void initialize(double stepSize);

  /** Sets the largest error allowed in one internal step. */
  public void setTolerance(double tol);

  /** Sets the step size; a negative one steps back in time. */
  public void setStepSize(double stepSize);

  /** Gets the step size. */
  public double getStepSize();

  /** Advances the ODE's state by the step size and returns it. */
  public double step();
}
