/*
 * Serializable growable list of sqlParam entries, filled in call order and read by index or name.
 * orderParams rebuilds the list to follow the comma-separated names given to setOrderStr. It
 * matches names regardless of case and inserts a VARCHAR placeholder with a null value for any
 * name without a match. When full, the capacity grows by three slots.
 */
package zalradex.db.comm;

import java.io.Serializable;
import java.sql.Types;

public final class sqlEjbParams implements Serializable{


  private sqlParam[] sqlParams;
  private int count = 0;
	/**
	 * Comma-separated parameter names; while this is null, orderParams does nothing.
	 */
	private String orderStr = null;
	public sqlEjbParams() { 
	    this(8);
	  }

	  public sqlEjbParams(int initialSize) {
	    sqlParams = new sqlParam[initialSize];
	  }
	  
	public void setOrderStr(String sorder){
		this.orderStr = sorder;
	}
	/**
	 * For example, order "B,a" on params [A,B] yields [B,A], and an unknown "c" becomes new
	 * sqlParam("c", null, VARCHAR) with the lower-cased name. Params not named in the order string
	 * are dropped, and a name listed twice puts the same instance in two slots. The array is
	 * resized to exactly the number of names, and spaces are not trimmed.
	 */
	public void orderParams(){
		if(this.orderStr!=null){
		  String[] orders = this.orderStr.toLowerCase().split(",");
		  sqlParam[] ordParams = new sqlParam[orders.length]; 
		 
		  for (int i = 0; i < orders.length; i++) {
			  sqlParam param = null;
			  
			  param = getSqlParamByName_lowCase(orders[i]);
			  if(param!=null){
			    ordParams[i]=param;
			  }else{
				  ordParams[i]=new sqlParam(orders[i], null, Types.VARCHAR);
			  }			  
			  
		  }
	
		  sqlParams = new sqlParam[orders.length] ;
		  System.arraycopy(ordParams, 0, sqlParams, 0, orders.length);
			  this.count = orders.length;
		  
		  orders = null;
		  ordParams = null;
		}
	}

	/**
	 * Full form with explicit scale and direction; the three-argument form below uses scale 0 and
	 * Direction.IN.
	 */
	public void addParam(String name, Object value, int sqlType, int scale,
			int dir) {
		sqlParam param = new sqlParam(name, value, sqlType, scale, dir);
	    addParam(param);
	    param = null;
	  }


	  public void addParam(String name, Object value, int sqlType) {
		sqlParam param = new sqlParam(name, value, sqlType, 0,
				Direction.IN); 
	    addParam(param);
	    param = null;
	  }

	  /**
	   * Returns null for an index outside 0..count-1 instead of throwing.
	   */
	  public final sqlParam getSqlParamAt(int index) {
	    if (index < 0) {

	      return null;
	    }
	    if (index >= count) {

	      return null;
	    }
	    return sqlParams[index];
	  }

	  /**
	   * Only the stored name is lower-cased, so sname must already be lower case: "ab" matches a
	   * param named "AB", but "AB" matches nothing.
	   */
	  public final sqlParam getSqlParamByName_lowCase(String sname) {
		  
	    for (int i = 0; i < count; i++) {
	    	  if (sqlParams[i].name.toLowerCase().equals(sname)) {
	        return sqlParams[i];
	      }
	    }
	    return null;
	  }

	  /**
	   * Exact, case-sensitive match; among duplicates, the first entry wins.
	   */
	  public final sqlParam getSqlParamByName(String sname) {
		  
		    for (int i = 0; i < count; i++) {
		    	  if (sqlParams[i].name.equals(sname)) {
		        return sqlParams[i];
		      }
		    }
		    return null;
	  }
	  public int getCount() {
	    return count;
	  }

	  /**
	   * Nulls every slot but keeps the current array size.
	   */
	  public void clear() {

	    count = 0;

	    for (int i = 0; i < sqlParams.length; i++) {
	      sqlParams[i] = null;
	    }
	  }

	  /**
	   * Null is ignored; the same instance may be added more than once.
	   */
	  public void addParam(sqlParam param) {
		  
	    if (param == null) {
	      return;
	    }
	    ensureCapacity(count + 1);
	    sqlParams[count++] = param;
	  }

	  /**
	   * Capacity 5 becomes 8 on the sixth add; each call needs only one more slot, so three is
	   * always enough.
	   */
	  private void ensureCapacity(int minCapacity) {

	    int oldCapacity = sqlParams.length;
	    if (minCapacity > oldCapacity) {
	      sqlParam[] oldParams = sqlParams;
	      
	      int newCapacity = oldCapacity + 3;
	      sqlParams = new sqlParam[newCapacity];
	      System.arraycopy(oldParams, 0, sqlParams, 0, count);
	      oldParams = null;
	    }
	  }
	  
	  /**
	   * Seven adds of one instance plus a CHAR entry give count 8 in an array grown from 5 to 8.
	   */
	  public static void main(String[] args) {
	    sqlEjbParams p = new sqlEjbParams(5);

	    sqlParam param = new sqlParam("abc", "abc");
	    p.addParam(param);
	    p.addParam(param);
	    p.addParam(param);
	    p.addParam(param);
	    p.addParam(param);
	    p.addParam(param);
	    p.addParam(param);
	    p.addParam("abc", "abc",Types.CHAR);

	    System.out.println(" all count:" + p.getCount());
	    for (int i = 0; i < p.getCount(); i++) {
	      System.out.println(i + ":");
	      param = p.getSqlParamAt(i);
	      if (param != null) {	
	        System.out.print(param.getName());
	      }
	    }


	  }
	  
}
