/*
 * Growable array of gridField entries in insertion order, where count marks the used prefix. The
 * addField overloads build a gridField and append it. Lookups go by index or by exact name, while
 * removal by name ignores case and shifts later entries left. When full, the capacity grows by
 * three slots.
 */
package zalradex.db.comm;

import java.sql.Types;

public final class gridFields {
	/**
	 * Only indices below count hold live entries.
	 */
	private gridField[] grid_Fields;
	private int count = 0;

	public gridFields() {
		this(8);
	}

	public gridFields(int initialSize) {
		grid_Fields = new gridField[initialSize];
	}

	public void addField(String name, String caption, int sqlType,
			String linkPage, String linkField, int gridInputType) {
		gridField param = new gridField(name, caption, sqlType, linkPage,
				linkField, gridInputType);
		addField(param);
		param = null;
	}

	public void addField(String name, String caption, int sqlType,
			String linkPage, String linkField) {

		gridField param = new gridField(name, caption, sqlType, linkPage,
				linkField);
		addField(param);
		param = null;
	}

	public void addField(String name, String caption, int sqlType) {

		gridField param = new gridField(name, caption, sqlType);
		addField(param);
		param = null;
	}

	public void addField(String name, String caption) {

		gridField param = new gridField(name, caption);
		addField(param);
		param = null;
	}

	/**
	 * Returns null for an index outside 0..count-1 instead of throwing.
	 */
	public final gridField getGridFieldAt(int index) {
		if (index < 0) {
			return null;
		}
		if (index >= count) {
			return null;
		}
		return grid_Fields[index];
	}

	/**
	 * Returns the first entry whose name matches sname exactly, with case counted, or null.
	 */
	public final gridField getGridFieldByName(String sname) {
		for (int i = 0; i < count; i++) {
			if (grid_Fields[i].name.equals(sname)) {
				return grid_Fields[i];
			}
		}
		return null;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Nulls every slot, but the array keeps any size it has grown to.
	 */
	public void clear() {
		count = 0;
		for (int i = 0; i < grid_Fields.length; i++) {
			grid_Fields[i] = null;
		}
	}

	/**
	 * Null is ignored, while duplicates, including the same instance, are appended again.
	 */
	public void addField(gridField param) {
		if (param == null) {
			return;
		}
		ensureCapacity(count + 1);
		grid_Fields[count++] = param;
	}

	/**
	 * Capacity 5 becomes 8 when the sixth entry arrives; addField only ever needs one more slot,
	 * so three is always enough.
	 */
	private void ensureCapacity(int minCapacity) {

		int oldCapacity = grid_Fields.length;
		if (minCapacity > oldCapacity) {
			gridField[] oldParams = grid_Fields;

			int newCapacity = oldCapacity + 3;

			grid_Fields = new gridField[newCapacity];
			System.arraycopy(oldParams, 0, grid_Fields, 0, count);
			oldParams = null;
		}
	}
	
	/**
	 * INITNODISPLAY entries are still counted; only NODISPLAY is excluded.
	 */
	public int getShowRowCount(){
		int showRowCount = 0; 
		for (int i = 0; i < count; i++) {  
			    if(grid_Fields[i].getGridInputType()!=GridInputType.NODISPLAY){
			    	showRowCount++;		    	
			    }			     
		}
		return showRowCount;
	}

	 /**
	  * Scans from the end, so with duplicate names only the last match is removed. Unlike
	  * getGridFieldByName, case is ignored. For example, removing b from [a,b,c] copies c into
	  * slot 1 and sets count to 2; the old last slot still holds c but lies beyond count.
	  */
	 public void removeField(String sname) {
		 int n = this.count;
		 for (int i = n-1; i > -1; i--) { 
			
			    if (grid_Fields[i].name.equalsIgnoreCase(sname)) {
			    	for(int xx=i;xx<(n-1);xx++){			    		
			    		grid_Fields[xx]= grid_Fields[xx+1];
			    		
			    	}
			    	count--;
			    	return;
			    }
		 }

	}
	 /**
	  * Spaces are not trimmed, so "a, b" looks for a field named " b"; each name removes at most
	  * one match.
	  */
	 public void removeFields(String namestr){

		  String[] ary =namestr.split(",");
		  if (ary != null) {

			  for (int i = 0; i < ary.length; i++) {
		      removeField(ary[i]);		      
			  }			  
		  }


		  ary = null;
	 }

	/**
	 * Adding to a capacity-5 list grows it to 8 on the sixth add, and the run prints count 8.
	 */
	public static void main(String[] args) {
		gridFields p = new gridFields(5);

		gridField param =  new gridField("abc", "abc");
		p.addField(param);
		p.addField(param);
		p.addField(param);
		p.addField(param);
		p.addField(param);
		p.addField(param);
		p.addField(param);
		p.addField("abc", "abc",Types.CHAR);

		System.out.println(" all count:" + p.getCount());
		for (int i = 0; i < p.getCount(); i++) {
			System.out.println(i + ":");
			param = p.getGridFieldAt(i);
			if (param != null) {
				System.out.print(param.getName());
			}
		}

	}

}
