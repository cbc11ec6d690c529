/* Stand-in for the org.opensourcephysics library's Control interface: only the members this project calls. */
package org.opensourcephysics.controls;

/**
 * Named values that a simulation reads and writes.
 */
public interface Control {

  /** Removes all values. */
  public void clearValues();

  /** Sets a number. */
  public void setValue(String name, double value);

  /** Sets a truth value. */
  public void setValue(String name, boolean value);

  /** Gets a value as a number. */
  public double getDouble(String name);

  /** Gets a value as a truth value. */
  public boolean getBoolean(String name);
}
