package org.opensourcephysics.tuleja.doublependulum3d;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.Timer;

import org.opensourcephysics.controls.Animation;
import org.opensourcephysics.controls.Control;
import org.opensourcephysics.datapresentation.AnimationControlPanel;
import org.opensourcephysics.datapresentation.DataFrame;
import org.opensourcephysics.davidson.applets.Embeddable;
import org.opensourcephysics.davidson.applets.ObjectManager;
import org.opensourcephysics.display.Dataset;
import org.opensourcephysics.display.GUIUtils;
import org.opensourcephysics.display.PlottingPanel;
import org.opensourcephysics.display3d.DBox;
import org.opensourcephysics.display3d.DCylinder;
import org.opensourcephysics.display3d.DShapeGroup;
import org.opensourcephysics.display3d.Dataset3D;
import org.opensourcephysics.display3d.DrawingPanel3D;
import org.opensourcephysics.numerics.ODEAdaptiveSolver;
import org.opensourcephysics.numerics.RK45MultiStep;

/** 
* The 3D double pendulum App.
*/
public class DoublePendulum3dApp implements ActionListener, Animation, Embeddable {    
    
  // ************************************************
  // Data members
  // ************************************************
  DrawingPanel3D panel3D = new DrawingPanel3D();  
  PlottingPanel panel1 = new PlottingPanel("time/s", "phi1/rad", "phi1 vs. time");
  PlottingPanel panel2 = new PlottingPanel("time/s", "phi2/rad", "phi2 vs. time");
  DataFrame frame = new DataFrame(null,null,null,null);
  AnimationControlPanel myControl = new AnimationControlPanel(this,frame);
  ObjectManager objectManager = new ObjectManager();

  
  DShapeGroup upperPart, stationaryPart, lowerPart;
  DBox pedestala, pedestalb, bar1a, bar1b, bar2, base;
  Dataset3D dataset;   
  Dataset dataset1 = new Stripchart();
  Dataset dataset2 = new Stripchart();
  
  DCylinder axlea, axleb, axlec;
  DoublePendulumODE ode = new DoublePendulum();
  ODEAdaptiveSolver odeAdaptiveSolver = new RK45MultiStep(ode);
  /**
   * Each 100 ms tick takes one solver step of about dt. With the default dt of 0.025 s, simulated
   * time runs at about a quarter of real time.
   */
  Timer timer = new Timer(100, this);
  double L1display, L2display;
  
  // Some useful dimension variables.
  double tbase, wbase, hpedestal, wpedestal, d, gap, r;
  
  // Initial conditions of the physical parameters of the model.
  
  /** Angular displacement of L1. */
  double phi1;
  /** Angular displacement of L2. */
  double phi2;
  /** Angular speed of L1. */
  double w1;
  /** Angular speed of L2. */
  double w2;
  /** Time. */
  double t; 
  /** time step. */
  double dt; 
  /** length of L1 */
  double L1;
  /** length of L2 */
  double L2;
  
  /** Determines if the trace of the motion is put up. */
  boolean trace;
  
  public DoublePendulum3dApp() {
    dataset1.setMarkerShape(Dataset.NO_MARKER);
    dataset1.setConnected(true);
    panel1.setPreferredMinMaxX(0, 10);
    panel1.setAutoscaleX(true);
    panel1.setAutoscaleY(true);
    
    dataset2.setMarkerShape(Dataset.NO_MARKER);
    dataset2.setConnected(true);
    panel2.setPreferredMinMaxX(0, 10);
    panel2.setAutoscaleX(true);
    panel2.setAutoscaleY(true);
     
    frame.addTabbedPanel("Virtual universe", panel3D);
    frame.addTabbedPanel("Plot phi1 vs. time", panel1);
    frame.addTabbedPanel("Plot phi2 vs. time", panel2);
    frame.addTabbedPanel("Parameters", myControl);
    myControl.setClosable(false);
    frame.setVisibleComponent(panel3D);
    
    objectManager.clearViews();
    objectManager.addView("presentationFrame", frame);
    
    // Reset must come before initialize, because initialize reads the control values that reset
    // writes.
    resetAnimation();
    initializeAnimation();
    GUIUtils.showDrawingAndTableFrames();
    
    }
  
  /** Creates the scene. */
  public void create3DScene() {
  
    // Called on every initialize; without clearing, the shapes from earlier scenes would pile up.
    panel3D.clear();           // removes everything     
    
    // Define some useful dimension variables.
    d = 0.05;                          //bar depth 
    gap = 0.05;                          //gap between bars
    r = 0.01;                          //radius of axles 
    // Bars are drawn 3r longer than the physical length so they reach past the axles. Motion still
    // uses L1 and L2.
    L1display = L1+3*r;
    L2display = L2+3*r;
    // The pivot sits at tbase/2+0.9*hpedestal, which is 1.17(L1+L2)+0.025, so the tip never
    // reaches the base. With the defaults (L1+L2=1.5) the pivot is at 1.78 and the lowest point at
    // 0.28.
    hpedestal =1.3*(L1+L2);             //height of pedestal
    wpedestal = .1;                    //width of pedestal 
    tbase = 0.05;
    wbase = 1.0;
    
    Color pedestalColor = new Color(0.4f,0.4f,0.5f);    

    // The stationary pieces.

    // Base of pedestal.
    base = new DBox(0,0,0,wbase,tbase,wbase,pedestalColor);     
    // Back pedestal.
    pedestala = new DBox(0,hpedestal/2+tbase/2,-d-2*gap-wpedestal/2,wpedestal,hpedestal,wpedestal,pedestalColor);  
    // Axle coming from back,
    axlea = new DCylinder(0,tbase/2+0.9*hpedestal,-0.75*d-1.25*gap,r,1.5*gap+d/2,Color.yellow);  
      axlea.rotate(Math.PI/2,0,0);
    // Front pedestal.  
    pedestalb = new DBox(0,hpedestal/2+tbase/2,d+2*gap+wpedestal/2,wpedestal,hpedestal,wpedestal,pedestalColor);  
    // Axle coming from front,
    axleb = new DCylinder(0,tbase/2+0.9*hpedestal,0.75*d+1.25*gap,r,1.5*gap+d/2,Color.yellow);  
      axleb.rotate(Math.PI/2,0,0);
      
    // Add all shapes to this group, so they are for all practical purposes one object.
    stationaryPart = new DShapeGroup();
    stationaryPart.addShape(base);
    stationaryPart.addShape(pedestala);
    stationaryPart.addShape(axlea);
    stationaryPart.addShape(pedestalb);
    stationaryPart.addShape(axleb);
      
    // The first bar.
    bar1a = new DBox(0,-L1/2,-0.75*d-gap,d,L1display,d/2,Color.red);            
    bar1b = new DBox(0,-L1/2,0.75*d+gap,d,L1display,d/2,Color.red);   
    axlec = new DCylinder(0,-L1,0,r,3.0*gap+2*d,Color.yellow);            
      axlec.rotate(Math.PI/2,0,0);
    upperPart = new DShapeGroup();
    //So upper bar, axle are one piece.
    upperPart.addShape(bar1a);
    upperPart.addShape(bar1b);
    upperPart.addShape(axlec);
    upperPart.setXYZ(0.0, tbase/2+0.9*hpedestal,0);
    
    // The second bar.
    bar2 = new DBox(0,-L2/2,0.0,d,L2display,d,Color.red);            
    lowerPart = new DShapeGroup();    
    lowerPart.addShape(bar2);
    // This position is replaced at the initial placement below.
    lowerPart.setXYZ(0.0, tbase/2+0.9*hpedestal-L1,0);
    
    // The dataset is only created when trace is on; every later use is guarded by the same flag.
    if(trace) {
      dataset = new Dataset3D();     // Generate a dataset to trace the motion.
      dataset.setConnected(true);    // Join the drawn points.
      dataset.setLineColor(new Color(0.9f,0.5f,0.5f,0.5f));    // A light transparent red color.
      dataset.setMarkerShape(0);     // No markers.
      dataset.clear();
    }
    
    // Add everything to the scene.
    
    panel3D.addDrawable3D(stationaryPart);
    panel3D.addDrawable3D(upperPart);
    panel3D.addDrawable3D(lowerPart);
    if(trace)
    panel3D.addDrawable3D(dataset);
    
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    panel3D.setSceneXYZ(-.013715, -1.3755, -4.6819);
    panel3D.setScenePEuler(-1.3163, 0.0580, 2.3363); // Turn the scene on its stand.
    
    // Set the initial position of upper and lower parts.
    
    upperPart.setPEuler(0.0, ode.getPhi1(), 0.0);
    // The lower group's origin is the end of bar 1, at (L1 sin phi1, pivot - L1 cos phi1). With
    // phi1 at 90 degrees it lies L1 to the side, level with the pivot.
    lowerPart.setXYZ(L1*Math.sin(ode.getPhi1()), tbase/2+0.9*hpedestal-L1*Math.cos(ode.getPhi1()),0);
    lowerPart.setPEuler(0.0, ode.getPhi2(), 0.0);
    // The traced point is the tip of bar 2, using L2 rather than the longer drawn length.
    if(trace)
    dataset.append(L1*Math.sin(ode.getPhi1()) +  L2*Math.sin(ode.getPhi2()),
                   tbase/2+0.9*hpedestal-L1*Math.cos(ode.getPhi1()) - L2*Math.cos(ode.getPhi2()),0); // Append the initial position to the dataset.
    panel3D.repaint();
    }
  /** Steps through the animation. 
  * @param evt The ActionEvent.
  */
  public void actionPerformed(ActionEvent evt) {
    stepAnimation();
    }

  /** 
  * Initializes the animation.
  */
  public void initializeAnimation() {
    // The controls hold angles and angular speeds in degrees, which are converted here; lengths
    // and times are used as given.
    phi1 = Math.toRadians(myControl.getDouble("phi1"));
    phi2 = Math.toRadians(myControl.getDouble("phi2"));
    w1 = Math.toRadians(myControl.getDouble("w1"));
    w2 = Math.toRadians(myControl.getDouble("w2"));   
    L1 = myControl.getDouble("L1");
    L2 = myControl.getDouble("L2");
    t = myControl.getDouble("t");
    dt = myControl.getDouble("dt");
    trace = myControl.getBoolean("show_trace");
    
    odeAdaptiveSolver.initialize(dt);
    // A tolerance of 1e-9 keeps the adaptive solver's error small over long runs; the step size is
    // then reset to dt.
    odeAdaptiveSolver.setTolerance(1.0e-9);
    odeAdaptiveSolver.setStepSize(dt);
    
    ode.setPhi1(phi1);
    ode.setPhi2(phi2);
    ode.setW1(w1);
    ode.setW2(w2);
    ode.setL1(L1);
    ode.setL2(L2);
    ode.setT(t);
    
    // The scene is built after L1, L2 and trace are read, since the sizes and the trace dataset
    // depend on them.
    create3DScene();

    panel3D.repaint();
    dataset1.clear();
    dataset2.clear();
    panel1.clear();
    panel2.clear();
    panel1.addDrawable(dataset1);
    panel2.addDrawable(dataset2);
    panel1.repaint();
    panel2.repaint();
    }

  /** Stops the animation. */
  public void stopAnimation() {
    timer.stop();
    }

  /** 
   Steps the animation. Moves the pendulum one time step ahead (about dt).
  */
  public void stepAnimation() {
    // The step updates the ode state in place, so the getters below already return the new values.
    odeAdaptiveSolver.step();    
    // Change the postion of upper and lower parts.
    upperPart.setPEuler(0.0, ode.getPhi1(), 0.0);    
    lowerPart.setXYZ(L1*Math.sin(ode.getPhi1()), tbase/2+0.9*hpedestal-L1*Math.cos(ode.getPhi1()),0);
    lowerPart.setPEuler(0.0, ode.getPhi2(), 0.0);
    if(trace)
    dataset.append(L1*Math.sin(ode.getPhi1()) +  L2*Math.sin(ode.getPhi2()),
                   tbase/2+0.9*hpedestal-L1*Math.cos(ode.getPhi1()) - L2*Math.cos(ode.getPhi2()),0); // Append the current position to the dataset.
    // Angles are plotted in radians as integrated, without being wrapped into a range.
    dataset1.append(ode.getT(), ode.getPhi1());
    dataset2.append(ode.getT(), ode.getPhi2());
    panel3D.repaint();
    panel1.repaint();
    panel2.repaint();
    }     
    
  /** Starts the animation. */
  public void startAnimation() {
    timer.start();
    }

  /**
  * Resets the animation. Sets the physical parameters of the model to their default values.
  * Default values are:<BR>
  * phi1 = 90 degrees<BR>
  * phi2 = 90 degrees<BR>
  * w1 = 0 degrees/sec<BR>
  * w2 = 0 degrees/sec<BR>
  * L1 = 0.5<BR>
  * L2 = 1.0<BR>
  * t = 0 s<BR>
  * dt = 0.025 s<BR>
  */
  public void resetAnimation() {
    // Clearing first means only the keys set below remain in the control.
    myControl.clearValues();
    myControl.setValue("phi1",90.0);
    myControl.setValue("phi2",90.0);
    myControl.setValue("w1",0.0);
    myControl.setValue("w2",0.0);
    myControl.setValue("L1",0.5);
    myControl.setValue("L2",1.0);
    myControl.setValue("t", 0.0);        
    myControl.setValue("dt",0.025);
    myControl.setValue("show_trace", true);
    dataset1.clear();
    dataset2.clear();
    panel1.clear();
    panel2.clear();
    panel1.addDrawable(dataset1);
    panel2.addDrawable(dataset2);
    panel1.repaint();
    panel2.repaint();
    }    

  /** 
  * Sets the controls values to those in argument control.
  * @param control The control in which the parameters of the simulation will be set.
  */
  public void setControl(Control control) {
    // The control must be an AnimationControlPanel, otherwise the cast throws ClassCastException.
    myControl = (AnimationControlPanel)control;
    resetAnimation();
    initializeAnimation();
    }
  
  /** 
  * Gets the parameter values of the model.
  * @return Control The control containing the parameter values of the model.
  */
  public Control getControl() {
    return myControl;
    }
  
  /**
  * Gets the ObjectManager.
  * @return The ObjectManager.
  */
  public ObjectManager getManager() {
    return objectManager;
  }
  
  /** 
   * The main method that runs the simulation.
   * @param args The command-line arguments are ignored.
   */
  public static void main(String[] args) {
      // The constructor builds and shows everything; no reference to the app is kept here.
      new DoublePendulum3dApp();
      }
  }
