/* Stand-in for the org.opensourcephysics library's Embeddable interface: only the members this project calls. */
package org.opensourcephysics.davidson.applets;

import org.opensourcephysics.controls.Control;

/**
 * A model that a host embeds and drives through a control of its own.
 */
public interface Embeddable {

  /** Hands the model the control to take its values from. */
  public void setControl(Control control);

  /** Gets the control the model takes its values from. */
  public Control getControl();

  /** Gets the manager of the model's views. */
  public ObjectManager getManager();
}
