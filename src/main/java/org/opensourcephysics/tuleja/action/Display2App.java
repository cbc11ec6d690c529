package org.opensourcephysics.tuleja.action;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/** 
 * The main application class.
 */
public class Display2App {
    /** 
     * Main entrance into the program. 
     * @param args If there are any command line arguments they are ignored.
     */
    public static void main(String[] args) {

        JFrame fr = new JFrame("Display # 2");
        fr.setSize(708, 505);
        JAction applet = new JAction();
        applet.pNumOfLayers = "40";
        applet.pH1 = "0";
        applet.pT1 = "0";
        applet.pH2 = "0";
        applet.pT2 = "3";
        applet.pAppletMode = "0";
        // Unlike display 1, this uses 40 layers and sets movable ends and hunting to "1".
        applet.pMovableEnds = "1";
        applet.pEnableHunting = "1";
        applet.pEnableZoom = "0";
        // The parameter strings are assigned before createGUI and start, so they are in place when
        // the interface is built.
        applet.createGUI();
        applet.start();
        // The panel is added after start, and the frame is shown last so it appears with its
        // content already in place.
        fr.getContentPane().add(applet ,BorderLayout.CENTER);
        fr.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        fr.setVisible(true);
    }
}
