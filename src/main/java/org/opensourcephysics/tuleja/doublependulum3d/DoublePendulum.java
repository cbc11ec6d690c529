/*
 * Supplies an ODE solver with the equations of motion of a double pendulum. The solver reads the
 * array from getState and calls getRate on it. The setters write into that same array, so initial
 * conditions have to be set before stepping, and any later change shows up at the next step.
 */
package org.opensourcephysics.tuleja.doublependulum3d;

public class DoublePendulum implements DoublePendulumODE {

  /**
   * The layout is phi1, phi2, their two angular speeds, then time. getState returns this array
   * itself, not a copy.
   */
  private double [] state = new double [] {0,0,0,0,0};       // Initial state  
  private double L1=1,L2=2,g=9.8;    //  (L2 is larger than L1)
  
  public double[] getState() {
    return state;
  }
  
  // Gives the rates of change of the state. 
  public void getRate(double[] state, double[] rate) {
    double phi1 = state[0];
    double phi2 = state[1];
    double phi1D = state[2];
    double phi2D = state[3];

    // The first two rates are copied from the speed entries, so integrating them turns the angular
    // speeds into new angles.
    rate[0]  = phi1D;
    rate[1]  = phi2D;

    // angular acceleration of L1
    rate[2]  = (-3*(g*(4*L1*Math.sin(phi1) + 5*L2*Math.sin(phi1) + 3*L2*Math.sin(phi1 - 2*phi2))
             + 3*L1*L2*Math.sin(2*(phi1 - phi2))*phi1D*phi1D + 4*L2*L2*Math.sin(phi1 - phi2)*phi2D*phi2D)) /
             (L1*(8*L1 + 15*L2 - 9*L2*Math.cos(2*(phi1 - phi2))));
    
    // angular acceleration of L2
    rate[3] = (-3*(g*(3*(L1 + 2*L2)*Math.sin(2*phi1 - phi2) - (L1 + 6*L2)*Math.sin(phi2) )+
             4 * L1 * (L1 + 3 * L2)*Math.sin(phi1-phi2)*phi1D*phi1D + 3*L2*L2*Math.sin(2*(phi1 - phi2))*phi2D*phi2D)) /
             (L2*(-8*L1 - 15*L2 + 9*L2*Math.cos(2*(phi1 - phi2))));

    // With a rate of 1, the solver advances state[4] by exactly its step size; for example, a step
    // of 0.025 raises it by 0.025.
    rate[4]  = 1;                // Time changes at the rate of one second/second.
  }

  public void setPhi1(double phi1) {
    this.state[0] = phi1;
  }
  public void setPhi2(double phi2) {
    this.state[1] = phi2;
  }
  public void setW1(double w1) {
    this.state[2] = w1;
  }
  public void setW2(double w2) {
    this.state[3] = w2;
  }  
  public void setT(double t) {
    this.state[4] = t;
  }  
  /**
   * The lengths are kept outside the state array, so they are never integrated. A new value only
   * takes effect at the next getRate call.
   */
  public void setL1(double L1) {
    this.L1 = L1;
  }
  public void setL2(double L2) {
    this.L2 = L2;
  }

  public double getPhi1() {
    return state[0];
  }
  public double getPhi2() {
    return state[1];
  }
  public double getW1() {
    return state[2];
  }
  public double getW2() {
    return state[3];
  }
  public double getT() {
    return state[4];
  }  
  public double getL1() {
    return L1;
  }
  public double getL2() {
    return L2;
  }
  
}
