/* Stand-in for the org.opensourcephysics library's ObjectManager: only the members this project calls. */
package org.opensourcephysics.davidson.applets;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps a model's views by name.
 */
public class ObjectManager {

  Map<String, Object> views = new LinkedHashMap<String, Object>();

  /** Removes all views. */
  public void clearViews() {
    views.clear();
  }

  /** Adds a view under a name. */
  public void addView(String name, Object view) {
    views.put(name, view);
  }
}
