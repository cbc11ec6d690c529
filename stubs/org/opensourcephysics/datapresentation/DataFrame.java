/* Stand-in for the org.opensourcephysics library's DataFrame: only the members this project calls. */
package org.opensourcephysics.datapresentation;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/**
 * A window that holds panels as tabs, with optional components above and below them.
 */
public class DataFrame extends JFrame {

  JTabbedPane tabs = new JTabbedPane();

  public DataFrame(String title, Component north, Component south, Component east) {
    super(title);
    add(tabs, BorderLayout.CENTER);
    if (north != null) add(north, BorderLayout.NORTH);
    if (south != null) add(south, BorderLayout.SOUTH);
    if (east != null) add(east, BorderLayout.EAST);
    setSize(520, 580);
  }

  /** Adds a component as a tab with the given title. */
  public void addTabbedPanel(String title, Component component) {
    tabs.addTab(title, component);
  }

  /** Selects the tab of the given component. */
  public void setVisibleComponent(Component component) {
    tabs.setSelectedComponent(component);
  }
}
