package org.opensourcephysics.tuleja.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A handler for the ComboBoxes. */
class ComboHandler implements ActionListener {
    // Private data members.
    /** The panel that creates the event. */
    private JAction applet = null;
    /** 
    * The constructor
    * @param a The panel that creates the event.
    */
    public ComboHandler (JAction a) {
        applet = a;
    }
    /** 
    * The ActionEvent handler.
    * @param e The ActionEvent that is generated.
    */
    public void actionPerformed (ActionEvent e) {
        // Every combo box change, whatever its source or selection, ends in the same zoom update
        // on the owning panel.
        applet.updateZoom();
    }
}
