/*
 * Integer codes for a grid field's input type; gridField defaults to LABEL and
 * gridFields.getShowRowCount skips only NODISPLAY.
 */
package zalradex.db.comm;

public final class GridInputType {
	 public final static int LABEL = 0;
	 public final static int CHECKBOX = 1;
	 public final static int RADIO = 2;
	 public final static int NODISPLAY = 3;
	 public final static int INITNODISPLAY = 4;
}
