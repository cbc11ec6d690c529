package org.opensourcephysics.tuleja.action;

/** 
* Class that is used to map world coordinates to pixel coordinates.
*/
public class Scale {
    // Data members. 
    /** 
    * The lower left x-coordinate in world coordinates.
    */
    public double sx1;
    /** 
    * The upper right x-coordinate in world coordinates.
    */
    public double sx2;
    /** 
    * The lower left y-coordinate in world coordinates.
    */
    public double sy1;
    /** 
    * The upper right y-coordinate in world coordinates.
    */
    public double sy2;
    /** 
    * The lower left i-coordinate in pixel coordinates.
    */
    public double si1;
    /** 
    * The upper right i-coordinate in pixel coordinates.
    */
    public double si2;
    /** 
    * The lower left j-coordinate in pixel coordinates.
    */
    public double sj1;
    /** 
    * The upper right j-coordinate in pixel coordinates.
    */
    public double sj2;
    
    /** 
    * The  constructor.
    * @param x1 The lower left x-coordinate in world coordinates.
    * @param x2 The upper right x-coordinate in world coordinates.
    * @param y1 The lower left y-coordinate in world coordinates.
    * @param y2 The upper right y-coordinate in world coordinates.
    * @param i1 The lower left i-coordinate in pixel coordinates.
    * @param i2 The upper right i-coordinate in pixel coordinates.
    * @param j1 The lower left j-coordinate in pixel coordinates.
    * @param j2 The upper right j-coordinate in pixel coordinates.
    */
    public Scale(double x1, double x2, double y1, double y2, double i1, double i2, double j1, double j2) {    
        sx1 = x1;
        sx2 = x2;
        sy1 = y1;
        sy2 = y2;
        si1 = i1;
        si2 = i2;
        sj1 = j1;
        sj2 = j2;
    }

    /** 
    * Method that maps a world x-coordinate to a pixel i-coordinate.
    * @param x The world x-coordinate.
    * @return The pixel i-coordinate.
    */
    public int xToi(double x) {
        // A linear map from sx1..sx2 onto si1..si2, rounded to the nearest pixel. For example, sx
        // 0..10 onto si 0..500 maps x=2 to 100. Equal sx1 and sx2 divide by zero.
        return Math.round((float)(si1 + (x-sx1)*(si2-si1)/(sx2-sx1))); 
    }
    
    /** 
    * Method that maps a world y-coordinate to a pixel j-coordinate.
    * @param y The world y-coordinate.
    * @return The pixel j-coordinate.
    */
    public int yToj(double y) {
        // y is measured down from sy2, so y=sy2 maps to sj1 and y=sy1 maps to sj2. For example, sy
        // 0..5 onto sj 0..250 maps y=1 to j=200.
        return Math.round((float)(sj1 + (sy2-y)*(sj2-sj1)/(sy2-sy1))); 
    }
    
    /** 
    * Method that maps a pixel i-coordinate to a world x-coordinate.
    * @param i The pixel i-coordinate.
    * @return The world x-coordinate.
    */
    public double iTox(int i) {
        // This is the inverse of xToi without rounding, so a round trip can differ from the
        // starting x by up to half a pixel's width.
        return sx1 + (i-si1)*(sx2-sx1)/(si2-si1); 
    }
    
    /** 
    * Method that maps a pixel j-coordinate to a world y-coordinate.
    * @param j The pixel j-coordinate.
    * @return The world y-coordinate.
    */
    public double jToy(int j) {
        // This is the inverse of yToj: j=sj1 gives sy2 and j=sj2 gives sy1.
        return sy2+(j-sj1)*(sy1-sy2)/(sj2-sj1); 
    }
}
