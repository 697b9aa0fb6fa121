/*
 * Integer codes marking a parameter as IN, OUT or INOUT; sqlEjbParams.addParam defaults to IN.
 */
package zalradex.db.comm;

public final class Direction {
	   public final static int IN = 0;
	   public final static int OUT = 1;
	   public final static int INOUT = 2;
}
