/* Stand-in for the org.opensourcephysics library's Animation interface: only the members this project calls. */
package org.opensourcephysics.controls;

/**
 * A simulation that a control panel's buttons drive.
 */
public interface Animation {

  /** Reads the parameters and puts the model in its initial state. */
  public void initializeAnimation();

  /** Starts the animation. */
  public void startAnimation();

  /** Stops the animation. */
  public void stopAnimation();

  /** Moves the animation one step ahead. */
  public void stepAnimation();

  /** Puts back the default parameters. */
  public void resetAnimation();
}
