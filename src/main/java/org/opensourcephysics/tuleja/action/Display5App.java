package org.opensourcephysics.tuleja.action;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/** 
 * The main application class.
 */
public class Display5App {
    /** 
     * Main entrance into the program. 
     * @param args If there are any command line arguments they are ignored.
     */
    public static void main(String[] args) {

        JFrame fr = new JFrame("Display # 5");
        fr.setSize(708, 505);
        JAction applet = new JAction();
        applet.pNumOfLayers = "10";
        applet.pH1 = "0";
        applet.pT1 = "0";
        applet.pH2 = "0";
        applet.pT2 = "3";
        // The only display that sets zoom to "1", with 10 layers, mode "5" and ends set to "0".
        applet.pAppletMode = "5";
        applet.pMovableEnds = "0";
        applet.pEnableHunting = "1";
        applet.pEnableZoom = "1";
        // The parameter strings are assigned before createGUI and start, so they are in place when
        // the interface is built.
        applet.createGUI();
        applet.start();
        // The panel is added after start, and the frame is shown last so it appears with its
        // content in place.
        fr.getContentPane().add(applet ,BorderLayout.CENTER);
        fr.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        fr.setVisible(true);
    }
}
