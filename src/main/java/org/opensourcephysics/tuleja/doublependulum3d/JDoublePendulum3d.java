package org.opensourcephysics.tuleja.doublependulum3d;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.opensourcephysics.display3d.DBox;
import org.opensourcephysics.display3d.DCylinder;
import org.opensourcephysics.display3d.DShapeGroup;
import org.opensourcephysics.display3d.Dataset3D;
import org.opensourcephysics.display3d.DrawingPanel3D;
import org.opensourcephysics.numerics.ODEAdaptiveSolver;
import org.opensourcephysics.numerics.RK45MultiStep;

//////////////////////////////////////////////////////////////////////////////

/**
 * Simulation of a chaotic system: a double pendulum.  An ODE solver
 * integrates the equations of motion and drives the animation.
 * Student can set an initial conditions and observe what will happen.  The
 * visualization uses the 3D library.
 *
 */
//////////////////////////////////////////////////////////////////////////////

public class JDoublePendulum3d extends JApplet implements ActionListener, ChangeListener {

  Container 		cp;

  JPanel 		pnlSouth;
  JPanel 		pnlSliders;
  JPanel 		pnlButton;
  JButton 		btnStartStop;
  JSlider 		slPhi1;
  JSlider 		slPhi2;
  JSlider 		slw1;
  JSlider 		slw2;
  DrawingPanel3D 	panel3D;
  ActionListener 	tickingHandler;

  /// the graphical representation of entire pendulum
  DShapeGroup 		upperPart;
  DShapeGroup 		stationaryPart;
  DShapeGroup		lowerPart;

  /// The individual objects: pedestals, axles, bars ...
  DBox			pedestala;
  DBox			pedestalb;
  DBox			bar1a;
  DBox			bar1b;
  DBox			bar2;
  DBox			base;

  Dataset3D		dataset;

  DCylinder		axlea;
  DCylinder		axleb;
  DCylinder		axlec;

  /// Interface to ODE.
  DoublePendulumODE 	ode = new DoublePendulum();
  ODEAdaptiveSolver 	odeAdaptiveSolver = new RK45MultiStep(ode);

  /// Timer counts time and issues an event at specified intervals (100 ms)
  Timer 		timer = new Timer(100, this);

  /// Actual size of the rods to be displayed
  double L1display; // has slightl more than L1 and L2
  double L2display;

  // -------------------------------------------------------
  // Some global variables
  // -------------------------------------------------------
  double tbase;      // thickness of the stationary base
  double wbase;      // with of the base
  double hpedestal;  // heigh of the left pedestal (and the right one too)
  double wpedestal;  // width of the pedestal
  double d;          // the width of the rods
  double gap;        // the gap between rods and stationary pedestal
  double r;          // the diameter of the axle

  double phi1;      // the initial value of the angle
  double phi2;
  double w1;        // and its 1st time derivative
  double w2;
  double t;         // Actual time, used in eval.
  double dt;        // Step size given to the solver.
  double L1;        // Length of rod1
  double L2;        // Length of rod2

  boolean trace;          // should or not draw the trajectory?

  public static void main(String[] args) {
    JFrame fr = new JFrame("JDoublePendulum");
    fr.setSize(400,550); //a bit taller then the default
    // init and start are called by hand because no applet container does it here. Motion begins
    // only from the Start button.
    JDoublePendulum3d applet = new JDoublePendulum3d();
    applet.init();
    applet.start();
    fr.getContentPane().add( applet, "Center" );
    fr.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    fr.setVisible(true);
  }

  /** Initializes the variables of the applet, the ODE solver.
   *  It also calls create3DScene method.
   */
  public void init()
  {
    panel3D	= new DrawingPanel3D();
    panel3D.setBorder(BorderFactory.createTitledBorder("3D Universe"));

    btnStartStop = new JButton("Start");
    btnStartStop.addActionListener(this);

    // Create and initialise the sliders for initial conditions
    slPhi1 = new JSlider(JSlider.HORIZONTAL,0,360,270);
    slPhi1.setBorder(BorderFactory.createTitledBorder(
	"\u03d5_1 = " + slPhi1.getValue() + " \u00b0" ));
    slPhi1.addChangeListener(this);

    slPhi2 = new JSlider(JSlider.HORIZONTAL,0,360,270);
    slPhi2.setBorder(BorderFactory.createTitledBorder(
	"\u03d5_2 = " + slPhi2.getValue() + " \u00b0" ));
    slPhi2.addChangeListener(this);

    slw1 = new JSlider(JSlider.HORIZONTAL,-720,720,0);
    slw1.setBorder(BorderFactory.createTitledBorder(
	"d\u03d5_1 / dt = " + slw1.getValue() + " \u00b0/s" ));
    slw1.addChangeListener(this);

    slw2 = new JSlider(JSlider.HORIZONTAL,-720,720,0);
    slw2.setBorder(BorderFactory.createTitledBorder(
	"d\u03d5_2 / dt = " + slw2.getValue() + " \u00b0/s" ));
    slw2.addChangeListener(this);

    // Setup the GUI stuff.
    pnlSliders = new JPanel();
    pnlSliders.setBorder(BorderFactory.createTitledBorder("Initial conditions:"));
    pnlSliders.setLayout(new GridLayout(2,2));
    pnlSliders.add(slPhi1);
    pnlSliders.add(slPhi2);
    pnlSliders.add(slw1);
    pnlSliders.add(slw2);

    pnlButton = new JPanel();
    pnlButton.setLayout(new GridLayout(1,1));
    pnlButton.add(btnStartStop);

    pnlSouth = new JPanel();
    pnlSouth.setLayout(new BoxLayout(pnlSouth, BoxLayout.Y_AXIS));
    pnlSouth.add(pnlSliders);
    pnlSouth.add(pnlButton);

    cp = getContentPane();
    cp.setLayout(new BorderLayout());
    cp.add(panel3D,BorderLayout.CENTER);
    cp.add(pnlSouth,BorderLayout.SOUTH);
    cp.validate();
    cp.repaint();

    // Initialize the animation
    initializeAnimation();
    tickingHandler = new TickingHandler(this);
    // This replaces the timer from the field initializer, so ticks reach TickingHandler, which
    // calls stepAnimation, and not this class's actionPerformed. At 100 ms per tick and dt =
    // 0.025, each tick advances the model by 0.025 s, a quarter of real time.
    timer = new Timer(100, tickingHandler);
  }


  /** Does nothing. */
  public void start()
  { }


  public void actionPerformed(ActionEvent evt)
  {
    // The button label is the running state, so this must match the texts set below. Sliders are
    // disabled while running so that stateChanged cannot reset the ODE under a live timer.
    if ( (evt.getActionCommand()).equals("Start") ) {
      btnStartStop.setText("Stop");

      slPhi1.setEnabled(false);
      slPhi2.setEnabled(false);

      slw1.setEnabled(false);
      slw2.setEnabled(false);

      startAnimation();
    }
    else if ( evt.getActionCommand().equals("Stop") ) {
      btnStartStop.setText("Start");
      stopAnimation();
      slPhi1.setEnabled(true);
      slPhi2.setEnabled(true);
      slw1.setEnabled(true);
      slw2.setEnabled(true);
    }
  }

  /** Initializes the 3D view displayed in panel3D.
   */
  public void create3DScene()
  {

    panel3D.clear();
    // variables used to create the 3D objects
    d=0.05;     gap=0.05;   r=0.01;
    // Bars are 3r = 0.03 longer than the rod length and centred on it, so each end reaches 1.5r
    // past an axle centre. With L1 = 0.5 the bar is 0.53.
    L1display = L1+3*r;  L2display = L2+3*r;
    // Pivot height is tbase/2 + 0.9*hpedestal. With L1 = 0.5 and L2 = 1.0: hpedestal = 1.95, pivot
    // y = 1.78. Hanging straight down, the tip is at 0.28, above the base top at 0.025.
    hpedestal=1.3*(L1+L2);  wpedestal=0.1;
    tbase = 0.05;	wbase = 1 ;	// base size

    // *******************************************
    // Base plate with 2 pedestals, each holding an axle
    Color pedestalColor = new Color(0.4f, 0.4f, 0.5f);
    base      = new DBox(0 ,0,0, wbase,tbase,wbase, pedestalColor);
    pedestala = new DBox(0,(hpedestal/2+tbase/2),-d-2*gap-wpedestal/2,wpedestal,hpedestal,wpedestal, pedestalColor);
    axlea     = new DCylinder(0,(tbase/2+0.9*hpedestal),-0.75*d-1.25*gap,r,1.5*gap+d/2,Color.yellow);
    axlea.rotate(Math.PI/2,0,0);

    pedestalb = new DBox(0,(hpedestal/2+tbase/2), d+2*gap+wpedestal/2,wpedestal,hpedestal,wpedestal,pedestalColor);
    axleb     = new DCylinder(0,(tbase/2+0.9*hpedestal),0.75*d+1.25*gap,r,1.5*gap+d/2,Color.yellow);
    axleb.rotate(Math.PI/2,0,0);

    stationaryPart = new DShapeGroup();
    stationaryPart.addShape(base);
    stationaryPart.addShape(pedestala);
    stationaryPart.addShape(axlea);
    stationaryPart.addShape(pedestalb);
    stationaryPart.addShape(axleb);


    // *******************************************
    // First segment, consisting of 2 thinner rods and small axle
    bar1a = new DBox(0,-L1/2,(-0.75*d-gap),d, L1display,d/2,Color.red);
    bar1b = new DBox(0,-L1/2, (0.75*d+gap),d, L1display,d/2,Color.red);
    axlec = new DCylinder(0,-L1,0,r,3*gap+2*d, Color.yellow);
    axlec.rotate(Math.PI/2,0,0);

    upperPart = new DShapeGroup();
    upperPart.addShape(bar1a);
    upperPart.addShape(bar1b);
    upperPart.addShape(axlec);

    upperPart.setXYZ(0,(tbase/2+0.9*hpedestal),0);

    // *******************************************
    // Second segment
    bar2 = new DBox(0,-L2/2,0,d,L2display,d, Color.red);
    lowerPart = new DShapeGroup();
    lowerPart.addShape(bar2);
    // This places the lower joint straight below the pivot (phi1 = 0). It is overwritten once the
    // ODE angles are read.
    lowerPart.setXYZ(0,(tbase/2+0.9*hpedestal-L1),0);

    // *******************************************
    // Trajectory of the lowerPart
    if (trace) { dataset = new Dataset3D();
      dataset.setConnected(true);
      dataset.setLineColor(new Color(0.9f,0.5f,0.5f,0.5f) );
      dataset.setMarkerShape(0); // no marker
      dataset.clear();
    }


    // *******************************************
    panel3D.addDrawable3D(stationaryPart);
    panel3D.addDrawable3D(upperPart);
    panel3D.addDrawable3D(lowerPart);
    if (trace) panel3D.addDrawable3D(dataset);

    // Default view
    panel3D.setSceneXYZ(-0.013715,-1.3755,-4.6819);
    panel3D.setScenePEuler(-1.3163, 0.058, 2.3363);

    upperPart.setPEuler(0,ode.getPhi1(), 0);
    // Joint position is pivot + L1*(sin phi1, -cos phi1), so phi = 0 hangs down. At the default
    // 270 degrees the rod points along -x: joint at (-0.5, 1.78).
    lowerPart.setXYZ(
      (L1)*Math.sin(ode.getPhi1()),
      (tbase/2+0.9*hpedestal-(L1)*Math.cos(ode.getPhi1())),
      0);
    lowerPart.setPEuler(0,ode.getPhi2(), 0);
    if (trace) {
      // The tip is the sum of both rod vectors. With both angles at 270 degrees it is (-1.5,
      // 1.78).
      dataset.append(
	(L1)*Math.sin(ode.getPhi1())+(L2)*Math.sin(ode.getPhi2()),
	(tbase/2+0.9*hpedestal-(L1)*Math.cos(ode.getPhi1())-
          (L2)*Math.cos(ode.getPhi2())),
	0); // Put the point on the trajectory
    }
    panel3D.repaint();
}

  /** Initializes the animation.  At first it reads the sliders and calls
   *  create3DScene.
   */
  public void initializeAnimation() {

    // Initial conditions and some other stuff.
    phi1 = Math.toRadians(slPhi1.getValue());
    phi2 = Math.toRadians(slPhi2.getValue());
    // Slider range of ±720 degrees/s becomes ±4*pi rad/s, about ±12.57.
    w1   = Math.toRadians(slw1.getValue());  //  this is the angular speed
    w2   = Math.toRadians(slw2.getValue());  //  this is the angular speed
    L1 = 0.5;
    L2 = 1.0;
    t    = 0.0;
    dt   = 0.025;
    trace= true;


    // Initialize the ODE and solver (V. simple)
    odeAdaptiveSolver.initialize(dt);
    // Chaotic motion amplifies small integration errors, so the tolerance is kept tight.
    odeAdaptiveSolver.setTolerance(1e-9);
    odeAdaptiveSolver.setStepSize(dt);
    ode.setPhi1(phi1);
    ode.setPhi2(phi2);
    ode.setW1(w1);
    ode.setW2(w2);
    ode.setL1(L1);
    ode.setL2(L2);
    ode.setT(t);
    create3DScene();
    panel3D.repaint();
  }

  /**
   * This requires create3DScene to have run with trace true, since dataset is cleared here and the
   * pieces are moved, not rebuilt. Geometry is not recomputed, so L1 and L2 must stay equal to the
   * values used to build the scene.
   */
  public void updateScene() {
    // Initial conditions and some other stuff.
    phi1 = Math.toRadians(slPhi1.getValue());
    phi2 = Math.toRadians(slPhi2.getValue());
    w1   = Math.toRadians(slw1.getValue());  //  this is the angular speed
    w2   = Math.toRadians(slw2.getValue());  //  this is the angular speed
    L1 = 0.5;
    L2 = 1.0;
    t    = 0.0;
    dt   = 0.025;
    trace= true;

    // No starting point is appended after the clear, so the trace begins at the first step.
    if (trace) { dataset.clear(); }

    // Initialize the ODE and solver (V. simple)
    odeAdaptiveSolver.initialize(dt);
    odeAdaptiveSolver.setTolerance(1e-9);
    odeAdaptiveSolver.setStepSize(dt);
    ode.setPhi1(phi1);
    ode.setPhi2(phi2);
    ode.setW1(w1);
    ode.setW2(w2);
    ode.setL1(L1);
    ode.setL2(L2);
    ode.setT(t);
    upperPart.setPEuler(0,ode.getPhi1(), 0);
    lowerPart.setXYZ(
      (L1)*Math.sin(ode.getPhi1()),
      (tbase/2+0.9*hpedestal-(L1)*Math.cos(ode.getPhi1())),
      0);
    lowerPart.setPEuler(0,ode.getPhi2(), 0);

    panel3D.repaint();
}

  /** Performs one step of the ODE solver and updates the scene respectively.
   */
  public void stepAnimation()
  {
    // Each call advances the ODE by one step of size dt.
    odeAdaptiveSolver.step();
    upperPart.setPEuler(0,ode.getPhi1(), 0);
    lowerPart.setXYZ((L1)*Math.sin(ode.getPhi1()), (tbase/2+0.9*hpedestal-(L1)*Math.cos(ode.getPhi1())),0);
    lowerPart.setPEuler(0,ode.getPhi2(), 0);
    if (trace) {
      dataset.append(
	(L1)*Math.sin(ode.getPhi1())+(L2)*Math.sin(ode.getPhi2()),
	(tbase/2+0.9*hpedestal-(L1)*Math.cos(ode.getPhi1())-(L2)*Math.cos(ode.getPhi2())),0);
    }

    panel3D.repaint();
  }

  /** Starts the timer that calls the step-method at each tick.
   *  It is essentialy <code>timer.start();</code>
   */
  public void startAnimation()
  {
    timer.start(); }


  /** Stop animation.
   */
  public void stopAnimation() { timer.stop(); }


  /** Called when the sliders change their values.
   * Then it resets the scene to the new initial conditions.
   */
  public void stateChanged(ChangeEvent e) {

    // This listener is registered only on the four sliders, so the cast holds. Any slider change
    // resets time to zero and clears the trace.
    JSlider source = (JSlider)e.getSource();
    if (source.equals(slPhi1)) {
      slPhi1.setBorder(BorderFactory.createTitledBorder("\u03d5_1 = " + slPhi1.getValue() + " \u00b0" ));
      updateScene(); // 3D recomputed here.
    }
    else if (source.equals(slPhi2)) {
      slPhi2.setBorder(BorderFactory.createTitledBorder("\u03d5_2 = " + slPhi2.getValue() + " \u00b0" ));
      updateScene(); // 3D recomputed here.
    }
    else if (source.equals(slw1)) {
      slw1.setBorder(BorderFactory.createTitledBorder("d\u03d5_1 / dt = " + slw1.getValue() + " \u00b0/s" ));
      updateScene(); // 3D recomputed here.
    }
    else if (source.equals(slw2)) {
      slw2.setBorder(BorderFactory.createTitledBorder("d\u03d5_2 / dt = " + slw2.getValue() + " \u00b0/s" ));
      updateScene(); // 3D recomputed here.
    }

  }



}
