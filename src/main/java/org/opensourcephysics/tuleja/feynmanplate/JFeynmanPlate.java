/*
 * Runs an applet, also startable as a desktop window, that simulates a spinning rigid body in 3D.
 * Sliders set three angles θ, ϕ, ψ and their rates in degrees; these are converted to radians and
 * handed to the current RigidBody, which is drawn in a DrawingPanel3D. The content pane switches
 * between three layouts (a title page, the simulation view and a help view), driven by action
 * commands in actionPerformed, and the menu bar is hidden outside the simulation view. Start and
 * resume launch a worker thread whose run loop steps the body until the shared volatile running
 * flag is cleared or a newer worker replaces it. Captions are plain fields that init may overwrite
 * from applet parameters, and this must happen before initApplet builds the components that read
 * them.
 */
package org.opensourcephysics.tuleja.feynmanplate;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

import org.opensourcephysics.displayejs.DrawingPanel3D;

public class JFeynmanPlate 
    extends JApplet
	implements Runnable, ActionListener, ChangeListener, HyperlinkListener {
	
	/**
	 * Content pane. The three layout methods clear it or add to it, and each ends with validate
	 * and repaint so the change shows at once.
	 */
	Container cp;
	JPanel pnlSouth, pnlSliders, pnlButtons, pnlHelpButtons;
	JButton btnStartStopResume, btnReset, btnStepForward, btnStepBack, 
	btnBackToSimulation, btnHelp, btnAbout, btnTitlePageContinue;
	ButtonGroup bgBody, bgFrame, bgProjection;
	JMenuBar menuBar;
	JMenu menuRigidBody, menuFrame, menuShow, menuProjection, menuHelp;
	JRadioButtonMenuItem rbMenuItemPlate, rbMenuItemDisc, rbMenuItemElementaryPlate, rbMenuItemSphere, rbMenuItemCuboid;
	JRadioButtonMenuItem rbMenuItemBodyFixedFrame, rbMenuItemLaboratoryFrame;
	JRadioButtonMenuItem rbMenuItemXYProjection, rbMenuItemXZProjection, rbMenuItemYZProjection, rbMenuItem3DProjection, rbMenuItem3DProjectionPerspective;
	JCheckBoxMenuItem chbMenuItemBody, chbMenuItemBodyFixedAxes, chbMenuItemLabAxes, chbMenuItemOmegaL, chbMenuItemTraces;
	JMenuItem menuItemHelp, menuItemAbout;
	JSlider slTheta, slPhi, slPsi, slThetaDot, slPhiDot, slPsiDot;
	JEditorPane editorPane;
	JScrollPane scrollPane;
	/**
	 * Handle of the newest worker. It is volatile because the event thread writes it on start or
	 * resume while the worker reads it in run to decide whether it is still the current one.
	 */
	volatile Thread thread = null;
	/**
	 * Drawing surface that holds the current body as its drawable. When the body is swapped, the
	 * old one must be removed before the new one is added, or both would be drawn.
	 */
	DrawingPanel3D panel;
	/**
	 * Current rigid body. A Rigid Body menu choice replaces it with a new instance, so code must
	 * not keep an older reference across such a change.
	 */
	RigidBody body;
	/**
	 * Formats the simulated time shown as the title of the button panel, for example "t = 0 s" at
	 * first and then the value from body.getT() followed by " s".
	 */
	DecimalFormat format = new DecimalFormat();
	/**
	 * Cleared by the stop command and read once per loop pass by the worker. It is volatile so the
	 * worker sees the change without extra locking.
	 */
	volatile boolean running = false;
	Image imStart, imPause, imForward, imBack;
	ImageIcon iiStart, iiPause, iiForward, iiBack;
	/**
	 * Resource URLs are looked up when the applet object is created. A missing resource gives
	 * null, which every use checks before calling setPage, logging an error instead.
	 */
	URL helpURL = JFeynmanPlate.class.getResource("/org/opensourcephysics/tuleja/feynmanplate/html/help.html");
	URL titleURL = JFeynmanPlate.class.getResource("/org/opensourcephysics/tuleja/feynmanplate/html/title.html");
	URL aboutURL = JFeynmanPlate.class.getResource("/org/opensourcephysics/tuleja/feynmanplate/html/about.html");
	/**
	 * Caption defaults are English. translateTexts may overwrite them, but only values changed
	 * before initApplet reach the components, because each widget copies its text when it is
	 * constructed.
	 */
	String paramStartStopResume = new String ("Start/Pause");
	String paramReset = new String ("Reset");
	String paramStepForward = new String ("Step forward");
	String paramStepBack = new String ("Step back");
	String paramBackToSimulation = new String ("Simulation...");
	String paramMenuRigidBody = new String ("Rigid Body");
	String paramMenuFrame = new String ("Reference Frame");
	String paramMenuShow = new String ("Show");
	String paramMenuProjection = new String ("Projection");
	String paramMenuHelp = new String ("Help");
	String paramMiPlate = new String ("Plate");
	String paramMiDisc = new String ("Disc");
	String paramMiElementaryPlate = new String ("Elementary Plate");
	String paramMiSphere = new String ("Sphere");
	String paramMiCuboid = new String ("Cuboid");
	String paramMiBodyFixedFrame = new String ("Body-fixed frame");
	String paramMiLaboratoryFrame = new String ("Laboratory frame");
	String paramMiXYProjection = new String ("floor");
	String paramMiXZProjection = new String ("side");
	String paramMiYZProjection = new String ("frontal");
	String paramMi3DProjection = new String ("3D without perspective");
	String paramMi3DProjectionPerspective = new String ("3D with perspective");
	String paramMiBody = new String ("Rigid Body");
	String paramMiBodyFixedAxes = new String ("Body-fixed axes");
	String paramMiLabAxes = new String ("Laboratory axes");
	String paramMiOmegaL = new String ("Vectors ω and L"); //NOI18N
	String paramMiTraces = new String ("Vector traces");
	String paramMiHelp = new String ("Help...");
	String paramMiAbout = new String ("About...");
	String paramPanel3DLabTitle = new String ("Virtual 3D world - Laboratory frame");
	String paramPanel3DBodyTitle = new String ("Virtual 3D world - Body-fixed frame");
	String paramSlidersTitle = new String ("Initial conditions for simulation:");
    String paramNext = new String ("Next");

	/**
	 * Desktop entry point. It calls initApplet directly and skips init, so no applet parameters
	 * are read and every caption keeps its English default. start is called by hand because no
	 * browser drives the applet life cycle here.
	 */
	public static void main(String[] args) {
		JFrame fr = new JFrame("JDoublePendulum");
		fr.setSize(358,610);
		JFeynmanPlate applet = new JFeynmanPlate();
                applet.initApplet();
                applet.start();
		fr.getContentPane().add(applet, BorderLayout.CENTER);
		fr.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		fr.setVisible(true);
	}
	
	/**
	 * Initializes applet, translates captions to local language if needed.
	 */
	public void init() {
		// translateTexts must run before initApplet, since the menus and buttons take their text
		// from the caption fields at construction. If there is no language parameter or it is
		// "en", the defaults stay.
		String language = getParameter("language");
		if(language != null && ! language.equals("en")) translateTexts();
		initApplet();
	}
	
	/**
	 * Loads ImageIcon from resources.
	 */
	protected ImageIcon createImageIcon(String path) {
        // Looks the path up on the class path relative to this class. If nothing is found, it logs
        // the path and returns null, so the button that receives it is built without an icon.
        java.net.URL imgURL = JFeynmanPlate.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            System.err.println("Couldn't find file: " + path);
            return null;
        }
	}
	
	/**
	 * Initializes the applet.
	 */
	public void initApplet() {
		// A failure to set the cross-platform look and feel is only logged, and the components are
		// then built with whatever look is in effect.
		try {
	        UIManager.setLookAndFeel(
	            UIManager.getCrossPlatformLookAndFeelClassName());
	    } catch (Exception e) {
	        System.err.println("Couldn't use the cross-platform"
	                           + " look and feel: " + e);
	    }
	    String imagePath = "/org/opensourcephysics/tuleja/images/";
	    iiStart = createImageIcon(imagePath + "play16.gif");
	    iiPause = createImageIcon(imagePath + "pause16.gif");
	    iiForward = createImageIcon(imagePath + "stepforward16.gif");
	    iiBack = createImageIcon(imagePath + "stepback16.gif");
		// The play/pause button cycles through the commands start, stop and resume, and
		// actionPerformed sets the next one each time. Reset puts it back to start.
		btnStartStopResume = new JButton(iiStart);
		btnStartStopResume.addActionListener(this);
		btnStartStopResume.setToolTipText(paramStartStopResume);
		btnStartStopResume.setActionCommand("start");
		btnReset = new JButton(paramReset);
		btnReset.addActionListener(this);
		btnReset.setActionCommand("reset");
		btnStepForward = new JButton(iiForward);
		btnStepForward.addActionListener(this);
		btnStepForward.setActionCommand("stepForward");
		btnStepForward.setToolTipText(paramStepForward);
		btnStepBack = new JButton(iiBack);
		btnStepBack.addActionListener(this);
		btnStepBack.setActionCommand("stepBack");
		btnStepBack.setToolTipText(paramStepBack);
		btnBackToSimulation = new JButton(paramBackToSimulation);
		btnBackToSimulation.setActionCommand("backToSimulation");
		btnBackToSimulation.addActionListener(this);
		btnHelp = new JButton(paramMiHelp);
		btnHelp.setActionCommand("help");
		btnHelp.addActionListener(this);
		btnAbout = new JButton(paramMiAbout);
		btnAbout.setActionCommand("about");
		btnAbout.addActionListener(this);
		// Shown only on the title page. Its "next" command switches to the simulation view and
		// makes the menu bar visible.
		btnTitlePageContinue = new JButton(paramNext);
		btnTitlePageContinue.setActionCommand("next");
		btnTitlePageContinue.addActionListener(this);
		menuBar = new JMenuBar();
		menuRigidBody = new JMenu(paramMenuRigidBody);
		menuFrame = new JMenu(paramMenuFrame);
		menuShow = new JMenu(paramMenuShow);
		menuProjection = new JMenu(paramMenuProjection);
		menuHelp = new JMenu(paramMenuHelp);
		menuBar.add(menuRigidBody);
		menuBar.add(menuFrame);
		menuBar.add(menuShow);
		menuBar.add(menuProjection);
		menuBar.add(menuHelp);
		// Plate is preselected to match the Plate instance created further down as the first body.
		rbMenuItemPlate = new JRadioButtonMenuItem(paramMiPlate, true);
		rbMenuItemPlate.setActionCommand("plate");
		rbMenuItemPlate.addActionListener(this);
		rbMenuItemDisc = new JRadioButtonMenuItem(paramMiDisc, false);
		rbMenuItemDisc.setActionCommand("disc");
		rbMenuItemDisc.addActionListener(this);
		rbMenuItemElementaryPlate = new JRadioButtonMenuItem(paramMiElementaryPlate, false);
		rbMenuItemElementaryPlate.setActionCommand("elementaryPlate");
		rbMenuItemElementaryPlate.addActionListener(this);
		rbMenuItemSphere = new JRadioButtonMenuItem(paramMiSphere, false);
		rbMenuItemSphere.setActionCommand("sphere");
		rbMenuItemSphere.addActionListener(this);
		rbMenuItemCuboid = new JRadioButtonMenuItem(paramMiCuboid, false);
		rbMenuItemCuboid.setActionCommand("cuboid");
		rbMenuItemCuboid.addActionListener(this);
		rbMenuItemXYProjection = new JRadioButtonMenuItem(paramMiXYProjection, false);
		rbMenuItemXYProjection.setActionCommand("xyProjection");
		rbMenuItemXYProjection.addActionListener(this);
		rbMenuItemXZProjection = new JRadioButtonMenuItem(paramMiXZProjection, false);
		rbMenuItemXZProjection.setActionCommand("xzProjection");
		rbMenuItemXZProjection.addActionListener(this);
		rbMenuItemYZProjection = new JRadioButtonMenuItem(paramMiYZProjection, false);
		rbMenuItemYZProjection.setActionCommand("yzProjection");
		rbMenuItemYZProjection.addActionListener(this);
		rbMenuItem3DProjection = new JRadioButtonMenuItem(paramMi3DProjection, false);
		rbMenuItem3DProjection.setActionCommand("3DProjection");
		rbMenuItem3DProjection.addActionListener(this);
		// Preselected because the panel is put into display mode 10 further down, which is the
		// same mode the 3DProjectionPerspective command sets.
		rbMenuItem3DProjectionPerspective = new JRadioButtonMenuItem(paramMi3DProjectionPerspective, true);
		rbMenuItem3DProjectionPerspective.setActionCommand("3DProjectionPerspective");
		rbMenuItem3DProjectionPerspective.addActionListener(this);
		bgProjection = new ButtonGroup();
		bgProjection.add(rbMenuItemXYProjection);
		bgProjection.add(rbMenuItemXZProjection);
		bgProjection.add(rbMenuItemYZProjection);
		bgProjection.add(rbMenuItem3DProjection);
		bgProjection.add(rbMenuItem3DProjectionPerspective);
		// Items are added to the menu in a different order from the button group, so the
		// perspective view is listed first. The group only enforces that one item is selected, and
		// its order does not matter.
		menuProjection.add(rbMenuItem3DProjectionPerspective);
		menuProjection.add(rbMenuItem3DProjection);
		menuProjection.add(rbMenuItemXYProjection);
		menuProjection.add(rbMenuItemXZProjection);
		menuProjection.add(rbMenuItemYZProjection);
		bgBody = new ButtonGroup();
		bgBody.add(rbMenuItemPlate);
		bgBody.add(rbMenuItemDisc);
		bgBody.add(rbMenuItemElementaryPlate);
		bgBody.add(rbMenuItemSphere);
		bgBody.add(rbMenuItemCuboid);
		menuRigidBody.add(rbMenuItemPlate);
		menuRigidBody.add(rbMenuItemDisc);
		menuRigidBody.add(rbMenuItemElementaryPlate);
		menuRigidBody.add(rbMenuItemSphere);
		menuRigidBody.add(rbMenuItemCuboid);
		rbMenuItemBodyFixedFrame = new JRadioButtonMenuItem(paramMiBodyFixedFrame, false);
		rbMenuItemBodyFixedFrame.setActionCommand("bodyFixedFrame");
		rbMenuItemBodyFixedFrame.addActionListener(this);
		// The laboratory frame is the default, matching the panel title set from
		// paramPanel3DLabTitle below. applyMenuSettings reads the body-fixed item to choose the
		// frame for a new body.
		rbMenuItemLaboratoryFrame = new JRadioButtonMenuItem(paramMiLaboratoryFrame, true);
		rbMenuItemLaboratoryFrame.setActionCommand("laboratoryFrame");
		rbMenuItemLaboratoryFrame.addActionListener(this);
		bgFrame = new ButtonGroup();
		bgFrame.add(rbMenuItemLaboratoryFrame);
		bgFrame.add(rbMenuItemBodyFixedFrame);
		menuFrame.add(rbMenuItemLaboratoryFrame);
		menuFrame.add(rbMenuItemBodyFixedFrame);
		// Only the body itself is shown at first. Each check box's state is copied into the
		// matching show flag, both when it is toggled and when a new body is built.
		chbMenuItemBody = new JCheckBoxMenuItem(paramMiBody, true);
		chbMenuItemBody.setActionCommand("rigidBody");
		chbMenuItemBody.addActionListener(this);
		chbMenuItemBodyFixedAxes = new JCheckBoxMenuItem(paramMiBodyFixedAxes, false);
		chbMenuItemBodyFixedAxes.setActionCommand("bodyFixedAxes");
		chbMenuItemBodyFixedAxes.addActionListener(this);
		chbMenuItemLabAxes = new JCheckBoxMenuItem(paramMiLabAxes, false);
		chbMenuItemLabAxes.setActionCommand("laboratoryAxes");
		chbMenuItemLabAxes.addActionListener(this);
		// Translated captions may spell out "omega", which is replaced here by the Greek letter.
		// The null check covers a caption that translateTexts left null because the parameter was
		// missing.
		if (paramMiOmegaL != null) paramMiOmegaL = paramMiOmegaL.replaceAll("omega", "ω"); //NOI18N
		chbMenuItemOmegaL = new JCheckBoxMenuItem(paramMiOmegaL, false);
		chbMenuItemOmegaL.setActionCommand("vectorsOmegaL");
		chbMenuItemOmegaL.addActionListener(this);
		chbMenuItemTraces = new JCheckBoxMenuItem(paramMiTraces, false);
		chbMenuItemTraces.setActionCommand("vectorTraces");
		chbMenuItemTraces.addActionListener(this);
		menuShow.add(chbMenuItemBody);
		menuShow.add(chbMenuItemBodyFixedAxes);
		menuShow.add(chbMenuItemLabAxes);
		menuShow.add(chbMenuItemOmegaL);
		menuShow.add(chbMenuItemTraces);
		menuItemHelp = new JMenuItem(paramMiHelp);
		menuItemHelp.setActionCommand("help");
		menuItemHelp.addActionListener(this);
		menuItemAbout = new JMenuItem(paramMiAbout);
		menuItemAbout.setActionCommand("about");
		menuItemAbout.addActionListener(this);
		menuHelp.add(menuItemHelp);
		menuHelp.add(menuItemAbout);
		setJMenuBar(menuBar);
		
		// Slider arguments are orientation, min, max and initial value. θ runs
		// from 1° to 179°, so 0° and 180° cannot be chosen. The ψ rate range of ±500°/s is wider
		// than the other rates.
		slTheta = new JSlider(JSlider.HORIZONTAL, 1, 179, 15);
		// The border title repeats the slider value with its unit. stateChanged rebuilds it on
		// every move, using the same format as here.
		slTheta.setBorder(BorderFactory.createTitledBorder("θ = " + slTheta.getValue() + "°")); //NOI18N
		slTheta.addChangeListener(this);
		slPhi = new JSlider(JSlider.HORIZONTAL, 0, 360, 45);
		slPhi.setBorder(BorderFactory.createTitledBorder("ϕ = " + slPhi.getValue() + "°")); //NOI18N
		slPhi.addChangeListener(this);
		slPsi = new JSlider(JSlider.HORIZONTAL, 0, 360, 10);
		slPsi.setBorder(BorderFactory.createTitledBorder("ψ = " + slPsi.getValue() + "°")); //NOI18N
		slPsi.addChangeListener(this);
		slThetaDot = new JSlider(JSlider.HORIZONTAL, -200, 200, 50);
		slThetaDot.setBorder(BorderFactory.createTitledBorder("dθ/dt = " + slThetaDot.getValue() + "°/s")); //NOI18N
		slThetaDot.addChangeListener(this);
		slPhiDot = new JSlider(JSlider.HORIZONTAL, -200, 200, 0);
		slPhiDot.setBorder(BorderFactory.createTitledBorder("dϕ/dt = " + slPhiDot.getValue() + "°/s")); //NOI18N
		slPhiDot.addChangeListener(this);
		slPsiDot = new JSlider(JSlider.HORIZONTAL, -500, 500, 450);
		slPsiDot.setBorder(BorderFactory.createTitledBorder("dψ/dt = " + slPsiDot.getValue() + "°/s")); //NOI18N
		slPsiDot.addChangeListener(this);
		
		// Creates the first body and the panel it is drawn on. The preferred range of −1 to 1 on
		// every axis fixes the visible cube around the origin.
		body = new Plate();
		panel = new DrawingPanel3D();
		panel.setPreferredMinMax(-1d, 1d, -1d, 1d, -1d, 1d);
		panel.addDrawable(body);
		// The two view angles are given in radians, so the degree values 30 and 20 are converted
		// first.
		panel.setAlphaAndBeta(Math.toRadians(30), Math.toRadians(20));
		// 3D view with perspective
		panel.setDisplayMode(10);
		// no decoration
		panel.setDecorationType(0);
		panel.repaint();
		panel.setBorder(BorderFactory.createTitledBorder(paramPanel3DLabTitle));
		pnlSliders = new JPanel();
		// Two rows of three: the three angles on top and their three rates below, in the same
		// order as the arguments of setInitialConditions.
		pnlSliders.setLayout(new GridLayout(2, 3));
		pnlSliders.add(slTheta);
		pnlSliders.add(slPhi);
		pnlSliders.add(slPsi);
		pnlSliders.add(slThetaDot);
		pnlSliders.add(slPhiDot);
		pnlSliders.add(slPsiDot);
		pnlSliders.setBorder(BorderFactory.createTitledBorder(paramSlidersTitle));
		pnlButtons = new JPanel();
		pnlButtons.setLayout(new GridLayout(1, 4));
		pnlButtons.add(btnStartStopResume);
		pnlButtons.add(btnStepBack);
		pnlButtons.add(btnStepForward);
		pnlButtons.add(btnReset);
		// The time caption starts at zero. Later, the run loop, single steps and reset replace it
		// with the body's current time.
		pnlButtons.setBorder(BorderFactory.createTitledBorder("t = 0 s")); //NOI18N
		pnlSouth = new JPanel();
		pnlSouth.setLayout(new BoxLayout(pnlSouth, BoxLayout.Y_AXIS));
		pnlSouth.add(pnlSliders);
		pnlSouth.add(pnlButtons);
		cp = getContentPane();
		// Stays empty until createHelpLayout adds the three help-page buttons.
		pnlHelpButtons = new JPanel(new GridLayout());
		
		// One editor pane is shared by the title page and the help view, and setPage swaps the
		// HTML it shows. The listener lets links inside those pages be followed.
		editorPane = new JEditorPane();
		editorPane.setEditable(false);
		editorPane.addHyperlinkListener(this);
		if (titleURL != null) {
		    try {
		        editorPane.setPage(titleURL);
		    } catch (IOException e) {
		        System.err.println("Attempted to read a bad URL: " + titleURL);
		    }
		} else {
		    System.err.println("Couldn't find file: title.html");
		}
		// The menus are hidden while the title page is shown. The next and backToSimulation
		// commands make them visible again.
		menuBar.setVisible(false);
		createTitlePageLayout();
	}
	
	/**
	 * Initializes layout of simulation.
	 */
	public void createSimulationLayout() {
		// removeAll drops whichever view was shown before, either the title page or the help view,
		// so only the panel and the controls remain.
		cp.removeAll();
		cp.setLayout(new BorderLayout());
		cp.add(pnlSouth, BorderLayout.SOUTH);
		cp.add(panel, BorderLayout.CENTER);
		cp.validate();
		cp.repaint();
	}
	
	/**
	 * Initializes layout of help.
	 */
	public void createHelpLayout() {
		cp.removeAll();
		cp.setLayout(new BorderLayout());
		// A new scroll pane is created on every call, wrapping the same editor pane. A Swing
		// component has only one parent, so the pane moves out of any earlier container.
		scrollPane = new JScrollPane(editorPane);
		editorPane.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		cp.add(scrollPane, BorderLayout.CENTER);
		cp.add(pnlHelpButtons, BorderLayout.SOUTH);
		// Re-adding a button that is already a child moves it to the end, so repeated calls keep
		// three buttons in the same order without duplicates.
		pnlHelpButtons.add(btnBackToSimulation);
		pnlHelpButtons.add(btnHelp);
		pnlHelpButtons.add(btnAbout);
		cp.validate();
		cp.repaint();
	}
	
	/**
	 * Initializes layout of the title page
	 */
	public void createTitlePageLayout() {
        // Unlike the other two layouts, this does not call removeAll first, because it is only
        // called at the end of initApplet.
        cp.setLayout(new BorderLayout());
        editorPane.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        cp.add(editorPane, BorderLayout.CENTER);
        cp.add(btnTitlePageContinue, BorderLayout.SOUTH);
        cp.validate();
        cp.repaint();
    }
	
	/**
	 * Besides the applet life cycle, this is called by reset and after each body change. It loads
	 * the slider values as radians (for example a θ of 15° becomes about 0.2618) and then places
	 * the drawing at the starting angles.
	 */
	public void start() {
		body.setInitialConditions(Math.toRadians(slTheta.getValue()), Math.toRadians(slPhi.getValue()), Math.toRadians(slPsi.getValue()), Math.toRadians(slThetaDot.getValue()), Math.toRadians(slPhiDot.getValue()), Math.toRadians(slPsiDot.getValue()));
		body.transform(Math.toRadians(slTheta.getValue()), Math.toRadians(slPhi.getValue()), Math.toRadians(slPsi.getValue()));
		panel.repaint();
	}
	
	public void actionPerformed(ActionEvent e) {
		// The command string tells the menu items, buttons and the play/pause state apart. Several
		// sources share a command, for example help comes both from the Help menu item and from
		// the help-page button.
		if(e.getActionCommand().equals("start")) {
			btnStartStopResume.setIcon(iiPause);
			btnStartStopResume.setActionCommand("stop");
			// While running, stepping, reset, every slider and every menu are disabled, so the
			// body, the frame and the initial conditions cannot change under the worker.
			btnReset.setEnabled(false);
			btnStepForward.setEnabled(false);
			btnStepBack.setEnabled(false);
			slTheta.setEnabled(false);
			slThetaDot.setEnabled(false);
			slPhi.setEnabled(false);
			slPhiDot.setEnabled(false);
			slPsi.setEnabled(false);
			slPsiDot.setEnabled(false);
			menuRigidBody.setEnabled(false);
			menuFrame.setEnabled(false);
			menuShow.setEnabled(false);
			menuProjection.setEnabled(false);
			menuHelp.setEnabled(false);
			this.running = true;
			// A new thread is created on every start. run compares itself with this field, so any
			// older worker still running ends after its current pass.
			this.thread = new Thread(this);
			thread.start();
		} else if (e.getActionCommand().equals("stop")){
			btnStartStopResume.setIcon(iiStart);
			btnStartStopResume.setActionCommand("resume");
			// Pausing re-enables stepping, reset and most menus, but the sliders and the Rigid
			// Body menu stay disabled. A new body or new initial conditions therefore need a reset
			// first.
			btnReset.setEnabled(true);
			btnStepForward.setEnabled(true);
			btnStepBack.setEnabled(true);
			menuFrame.setEnabled(true);
			menuShow.setEnabled(true);
			menuProjection.setEnabled(true);
			menuHelp.setEnabled(true);
			// Only the flag is cleared. The worker ends after finishing its current pass, which
			// includes a sleep of up to 50 ms.
			this.running = false;
		} else if (e.getActionCommand().equals("resume")) {
			// The sliders and the Rigid Body menu are not touched because they stayed disabled
			// since start. Resuming continues from the body's current state.
			btnStartStopResume.setActionCommand("stop");
			btnStartStopResume.setIcon(iiPause);
			btnReset.setEnabled(false);
			btnStepForward.setEnabled(false);
			btnStepBack.setEnabled(false);
			menuFrame.setEnabled(false);
			menuShow.setEnabled(false);
			menuProjection.setEnabled(false);
			menuHelp.setEnabled(false);
			this.running = true;
			this.thread = new Thread(this);
			thread.start();
		} else if (e.getActionCommand().equals("reset")) {
			
			btnStartStopResume.setActionCommand("start");
			btnStartStopResume.setIcon(iiStart);
			btnReset.setEnabled(true);
			btnStepForward.setEnabled(true);
			btnStepBack.setEnabled(true);
			slTheta.setEnabled(true);
			slThetaDot.setEnabled(true);
			slPhi.setEnabled(true);
			slPhiDot.setEnabled(true);
			slPsi.setEnabled(true);
			slPsiDot.setEnabled(true);
			menuRigidBody.setEnabled(true);
			// start reloads the slider values into the body, so the simulation returns to its
			// initial conditions. The caption below then shows the body's time after that reload.
			start();
			pnlButtons.setBorder(BorderFactory.createTitledBorder(format.format(body.getT()).concat(" s"))); //NOI18N
		} else if (e.getActionCommand().equals("stepForward")) {
			body.doStep();
			panel.repaint();
			pnlButtons.setBorder(BorderFactory.createTitledBorder(format.format(body.getT()).concat(" s"))); //NOI18N
		} else if (e.getActionCommand().equals("stepBack")) {
			// A step is taken backwards by negating the solver's step size for one step and then
			// negating it back. For example, a step size h becomes −h, one step moves time by −h,
			// and the step size is h again afterwards.
			body.solver.setStepSize(-body.solver.getStepSize());
			body.doStep();
			panel.repaint();
			pnlButtons.setBorder(BorderFactory.createTitledBorder(format.format(body.getT()).concat(" s"))); //NOI18N
			body.solver.setStepSize(-body.solver.getStepSize());
		} else if (e.getActionCommand().equals("plate")) {
			// The same four steps for each shape: remove the old drawable, build the new body,
			// copy the current Show and frame settings into it, add it, and load the slider
			// initial conditions through start.
			panel.removeDrawable(body);
			body = new Plate();
			applyMenuSettings(body);
			panel.addDrawable(body);
			this.start();
		} else if (e.getActionCommand().equals("disc")) {
			panel.removeDrawable(body);
			body = new Disc();
			applyMenuSettings(body);
			panel.addDrawable(body);
			this.start();
		} else if (e.getActionCommand().equals("elementaryPlate")) {
			panel.removeDrawable(body);
			body = new ElementaryPlate();
			applyMenuSettings(body);
			panel.addDrawable(body);
			this.start();
		} else if (e.getActionCommand().equals("sphere")) {
			panel.removeDrawable(body);
			body = new Sphere();
			applyMenuSettings(body);
			panel.addDrawable(body);
			this.start();
		} else if (e.getActionCommand().equals("cuboid")) {
			panel.removeDrawable(body);
			body = new Cuboid();
			applyMenuSettings(body);
			panel.addDrawable(body);
			this.start();
		} else if (e.getActionCommand().equals("bodyFixedFrame")) {
			// Traces are cleared so that paths recorded in the previous frame are not kept.
			// transform then redraws the body at its current angles without advancing time.
			body.isBodyFixedFrame = true;
			body.clearTraces();
			body.transform(body.getTheta(), body.getPhi(), body.getPsi());
			panel.setBorder(BorderFactory.createTitledBorder(paramPanel3DBodyTitle));
			panel.repaint();
		} else if (e.getActionCommand().equals("laboratoryFrame")) {
			body.isBodyFixedFrame = false;
			body.clearTraces();
			body.transform(body.getTheta(), body.getPhi(), body.getPsi());
			panel.setBorder(BorderFactory.createTitledBorder(paramPanel3DLabTitle));
			panel.repaint();
		} else if (e.getActionCommand().equals("rigidBody")) {
			// Each Show toggle copies its check box state into the body, lets setVisibility apply
			// all the flags, and redraws at the current angles so the change shows even while
			// paused.
			body.showRigidBody = chbMenuItemBody.getState();
			body.setVisibility();
			body.transform(body.getTheta(), body.getPhi(), body.getPsi());
			panel.repaint();
		} else if (e.getActionCommand().equals("bodyFixedAxes")) {
			body.showBodyFixedAxes = chbMenuItemBodyFixedAxes.getState();
			body.setVisibility();
			body.transform(body.getTheta(), body.getPhi(), body.getPsi());
			panel.repaint();
		} else if (e.getActionCommand().equals("laboratoryAxes")) {
			body.showLaboratoryAxes = chbMenuItemLabAxes.getState();
			body.setVisibility();
			body.transform(body.getTheta(), body.getPhi(), body.getPsi());
			panel.repaint();
		} else if (e.getActionCommand().equals("vectorsOmegaL")) {
			body.showOmegaL = chbMenuItemOmegaL.getState();
			body.setVisibility();
			body.transform(body.getTheta(), body.getPhi(), body.getPsi());
			panel.repaint();
		} else if (e.getActionCommand().equals("vectorTraces")) {
			body.showTraces = chbMenuItemTraces.getState();
			body.setVisibility();
			// Turning traces on or off also discards any path recorded so far, so a trace always
			// starts from the moment it is enabled.
			body.clearTraces();
			body.transform(body.getTheta(), body.getPhi(), body.getPsi());
			panel.repaint();
		} else if (e.getActionCommand().equals("xyProjection")) {
			// The display mode numbers are the panel's projection codes, and mode 10 is the same
			// one set as the default in initApplet.
			panel.setDisplayMode(0);
			panel.repaint();
		} else if (e.getActionCommand().equals("xzProjection")) {
			panel.setDisplayMode(1);
			panel.repaint();
		} else if (e.getActionCommand().equals("yzProjection")) {
			panel.setDisplayMode(2);
			panel.repaint();
		} else if (e.getActionCommand().equals("3DProjection")) {
			panel.setDisplayMode(12);
			panel.repaint();
		} else if (e.getActionCommand().equals("3DProjectionPerspective")) {
			panel.setDisplayMode(10);
			panel.repaint();
		} else if (e.getActionCommand().equals("help")) {
			createHelpLayout();
			// The menus are hidden in the help view, so the backToSimulation button is the only
			// way back to the simulation.
			menuBar.setVisible(false);
			if (helpURL != null) {
			    try {
			        // Loads the help page into the shared editor pane, replacing whatever title or
			        // about page it showed before.
			        editorPane.setPage(helpURL);
			    } catch (IOException ex) {
			        System.err.println("Attempted to read a bad URL: " + helpURL);
			    }
			} else {
			    System.err.println("Couldn't find file: " + helpURL);
			}
		} else if (e.getActionCommand().equals("about")) {
			createHelpLayout();
			menuBar.setVisible(false);
			if (aboutURL != null) {
			    try {
			        editorPane.setPage(aboutURL);
			    } catch (IOException ex) {
			        System.err.println("Attempted to read a bad URL: " + aboutURL);
			    }
			} else {
			    System.err.println("Couldn't find file: " + aboutURL);
			}
		} else if (e.getActionCommand().equals("backToSimulation")) {
			// The next and backToSimulation commands do the same thing: show the menus again and
			// rebuild the simulation layout.
			menuBar.setVisible(true);
			createSimulationLayout();
		} else if (e.getActionCommand().equals("next")) {
		    menuBar.setVisible(true);
		    createSimulationLayout();
		}
	}
	
	/* Method that handles hyperlink events (hypertext). Specifically, it
	 * enables navigating frames in HTML documents. 
	 */
	public void hyperlinkUpdate(HyperlinkEvent e) {
        // Only clicks are handled, not hover events. A link that targets an HTML frame is passed
        // to the document so it loads inside that frame; any other link replaces the whole page.
        if (e.getEventType() ==
        	HyperlinkEvent.EventType.ACTIVATED) {
        	JEditorPane pane = (JEditorPane)e.getSource();
        	if (e instanceof HTMLFrameHyperlinkEvent) {
        		HTMLFrameHyperlinkEvent  evt =
        			(HTMLFrameHyperlinkEvent)e;
        		HTMLDocument doc = (HTMLDocument)pane.getDocument();
        		doc.processHTMLFrameHyperlinkEvent(evt);
        	} else {
        		try {
        			// Any failure, including a link with no URL, is printed, and the page
        			// currently shown stays in place.
        			pane.setPage(e.getURL());
        		} catch (Throwable t) {
        			t.printStackTrace();
        		}
        	}
        }
    }
	
	/**
	 * The parameter hides the field of the same name. Callers pass the body they have just
	 * assigned to the field, so both refer to the same object here.
	 */
	public void applyMenuSettings(RigidBody body) {
		body.showRigidBody = chbMenuItemBody.getState();
		body.showBodyFixedAxes = chbMenuItemBodyFixedAxes.getState();
		body.showLaboratoryAxes = chbMenuItemLabAxes.getState();
		body.showOmegaL = chbMenuItemOmegaL.getState();
		body.showTraces = chbMenuItemTraces.getState();
		// The frame is taken from the body-fixed radio item: if it is not selected, the laboratory
		// frame is used.
		if(rbMenuItemBodyFixedFrame.isSelected()) body.isBodyFixedFrame = true;
		else body.isBodyFixedFrame = false;
		body.setVisibility();
		panel.repaint();
	}
	
	public void stateChanged(ChangeEvent e) {
		// Only the six sliders are registered, so the cast holds. Just the moved slider's title is
		// rebuilt.
		JSlider source = (JSlider)e.getSource();
        if (source.equals(slTheta)) {
        	slTheta.setBorder(BorderFactory.createTitledBorder("θ = " + slTheta.getValue() + "°")); //NOI18N
        } else if (source.equals(slPhi)) {
        	slPhi.setBorder(BorderFactory.createTitledBorder("ϕ = " + slPhi.getValue() + "°")); //NOI18N
        } else if (source.equals(slPsi)) {
        	slPsi.setBorder(BorderFactory.createTitledBorder("ψ = " + slPsi.getValue() + "°")); //NOI18N
        } else if (source.equals(slThetaDot)) {
        	slThetaDot.setBorder(BorderFactory.createTitledBorder("dθ/dt = " + slThetaDot.getValue() + "°/s")); //NOI18N
        } else if (source.equals(slPhiDot)) {
        	slPhiDot.setBorder(BorderFactory.createTitledBorder("dϕ/dt = " + slPhiDot.getValue() + "°/s")); //NOI18N
        } else if (source.equals(slPsiDot)) {
        	slPsiDot.setBorder(BorderFactory.createTitledBorder("dψ/dt = " + slPsiDot.getValue() + "°/s")); //NOI18N
        }
        // All six values are reloaded on every change, not only the moved one, so the body always
        // holds the full set of initial conditions shown by the sliders, in radians.
        body.setInitialConditions(Math.toRadians(slTheta.getValue()), Math.toRadians(slPhi.getValue()), Math.toRadians(slPsi.getValue()), Math.toRadians(slThetaDot.getValue()), Math.toRadians(slPhiDot.getValue()), Math.toRadians(slPsiDot.getValue()));
        panel.repaint();
	}
	
	/**
	 * This is the worker loop. It takes one solver step, redraws and updates the time caption,
	 * then sleeps 50 ms, which gives about 20 steps per second. The flag is checked once per pass,
	 * and a worker that a resume has replaced ends there.
	 */
	public void run() {
		while (running && thread == Thread.currentThread()) {
			body.doStep();
			panel.repaint();
			pnlButtons.setBorder(BorderFactory.createTitledBorder(format.format(body.getT()).concat(" s"))); //NOI18N
			try {
	        	Thread.sleep(50);
	        }
	        catch (InterruptedException e) {System.err.println("Thread interrupted...");}
		}
	}
	
	/**
	 * This metod translates all the captions to local language (if needed).
	 */
	public void translateTexts() {
		// Each caption is replaced by the applet parameter whose name is the field name. If a
		// parameter is missing, the caption becomes null.
		paramStartStopResume = translateCaption("paramStartStopResume");
		paramReset = translateCaption("paramReset");
		paramStepForward = translateCaption("paramStepForward");
		paramStepBack = translateCaption("paramStepBack");
		paramBackToSimulation = translateCaption("paramBackToSimulation");
		paramMenuRigidBody = translateCaption("paramMenuRigidBody");
		paramMenuFrame = translateCaption("paramMenuFrame");
		paramMenuShow = translateCaption("paramMenuShow");
		paramMenuProjection = translateCaption("paramMenuProjection");
		paramMenuHelp = translateCaption("paramMenuHelp");
		paramMiPlate = translateCaption("paramMiPlate");
		paramMiDisc = translateCaption("paramMiDisc");
		paramMiElementaryPlate = translateCaption("paramMiElementaryPlate");
		paramMiSphere = translateCaption("paramMiSphere");
		paramMiCuboid = translateCaption("paramMiCuboid");
		paramMiBodyFixedFrame = translateCaption("paramMiBodyFixedFrame");
		paramMiLaboratoryFrame = translateCaption("paramMiLaboratoryFrame");
		paramMiXYProjection = translateCaption("paramMiXYProjection");
		paramMiXZProjection = translateCaption("paramMiXZProjection");
		paramMiYZProjection = translateCaption("paramMiYZProjection");
		paramMi3DProjection = translateCaption("paramMi3DProjection");
		paramMi3DProjectionPerspective = translateCaption("paramMi3DProjectionPerspective");
		paramMiBody = translateCaption("paramMiBody");
		paramMiBodyFixedAxes = translateCaption("paramMiBodyFixedAxes");
		paramMiLabAxes = translateCaption("paramMiLabAxes");
		paramMiOmegaL = translateCaption("paramMiOmegaL");
		paramMiTraces = translateCaption("paramMiTraces");
		paramMiHelp = translateCaption("paramMiHelp");
		paramMiAbout = translateCaption("paramMiAbout");
		paramPanel3DBodyTitle = translateCaption("paramPanel3DBodyTitle");
		paramPanel3DLabTitle = translateCaption("paramPanel3DLabTitle");
		paramSlidersTitle = translateCaption("paramSlidersTitle");
		paramNext = translateCaption("paramNext");
	}

	/**
	 * This method is used by the translateTexts() method.
	 */
	public String translateCaption(String parameterName) {
		// Returns the applet parameter of that name, or null if the page does not define it.
		return getParameter(parameterName);
	}
}
