/* Stand-in for the org.opensourcephysics library's AnimationControlPanel: only the members this project calls. */
package org.opensourcephysics.datapresentation;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.opensourcephysics.controls.Animation;
import org.opensourcephysics.controls.Control;

/**
 * A table of named values that the user edits, with the buttons Start/Stop, Step, Reset and
 * Initialize that drive an animation, and Close, while closable, that hides the frame.
 */
public class AnimationControlPanel extends JPanel implements Control {

  DefaultTableModel values = new DefaultTableModel(new Object[] {"Name", "Value"}, 0) {
    public boolean isCellEditable(int row, int column) {
      return column == 1;
    }
  };
  JTable table = new JTable(values);
  JButton startStop = new JButton("Start"), step = new JButton("Step"), reset = new JButton("Reset"),
    initialize = new JButton("Initialize"), close = new JButton("Close");

  public AnimationControlPanel(Animation animation, DataFrame frame) {
    super(new BorderLayout());
    startStop.addActionListener(e -> {
      boolean start = startStop.getText().equals("Start");
      startStop.setText(start ? "Stop" : "Start");
      if (start) animation.startAnimation();
      else animation.stopAnimation();
    });
    step.addActionListener(e -> animation.stepAnimation());
    reset.addActionListener(e -> animation.resetAnimation());
    initialize.addActionListener(e -> animation.initializeAnimation());
    close.addActionListener(e -> frame.setVisible(false));
    JPanel buttons = new JPanel(new GridLayout(1, 0));
    buttons.add(startStop);
    buttons.add(step);
    buttons.add(reset);
    buttons.add(initialize);
    buttons.add(close);
    add(new JScrollPane(table), BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
  }

  /** Shows the Close button or not. */
  public void setClosable(boolean closable) {
    close.setVisible(closable);
  }

  public void clearValues() {
    values.setRowCount(0);
  }

  public void setValue(String name, double value) {
    put(name, value);
  }

  public void setValue(String name, boolean value) {
    put(name, value);
  }

  void put(String name, Object value) {
    for (int row = 0; row < values.getRowCount(); row++) {
      if (values.getValueAt(row, 0).equals(name)) {
        values.setValueAt(value, row, 1);
        return;
      }
    }
    values.addRow(new Object[] {name, value});
  }

  String get(String name) {
    if (table.isEditing()) table.getCellEditor().stopCellEditing();
    for (int row = 0; row < values.getRowCount(); row++) {
      if (values.getValueAt(row, 0).equals(name)) return values.getValueAt(row, 1).toString().trim();
    }
    throw new IllegalArgumentException("No value named " + name);
  }

  public double getDouble(String name) {
    return Double.parseDouble(get(name));
  }

  public boolean getBoolean(String name) {
    return Boolean.parseBoolean(get(name));
  }
}
