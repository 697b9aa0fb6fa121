/*
 * Describes one grid column: its name, caption, SQL type code from java.sql.Types, an optional
 * link page and link field, and a GridInputType code. The shorter constructors chain to the full
 * one and default to VARCHAR, no link and LABEL.
 */
package zalradex.db.comm;

import java.sql.Types;

public final class gridField {
    /**
     * Fields are package-visible, so gridFields reads name directly when it searches and removes.
     */
    String name="";
    String caption="";
    int sqlType;
    String linkPage = null;
    String linkField = null;
    int gridInputType;
	public gridField(String name, String caption, int sqlType,String linkPage,
			String linkField, int gridInputType) {
		this.name = name;
		this.caption = caption;
		this.sqlType = sqlType;
		this.linkField = linkField;
		this.linkPage = linkPage;
		this.gridInputType = gridInputType;		
	}
	public gridField(String name, String caption) {
		this(name, caption, Types.VARCHAR, null, null,GridInputType.LABEL);   
	}
	public gridField(String name, String caption, int sqlType){
		this(name, caption, sqlType, null, null,GridInputType.LABEL); 
	}
	public gridField(String name, String caption, int sqlType,String linkPage,
			String linkField){
		this(name, caption, sqlType, linkPage, linkField,GridInputType.LABEL); 
	}
	
	public int getSqlType() {
		return sqlType;
	}
	public String getName() {
		return name;
	}
	public String getCaption() {
		return caption;
	}
	
	public String getLinkPage() {
		return linkPage;
	}
	public String getLinkField() {
		return linkField;
	}
	
	public int getGridInputType() {
		return gridInputType;
	}
	
	/**
	 * Equality looks only at name, so two fields with different captions or types but the same
	 * name are equal; a null name here throws NullPointerException.
	 */
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (!(getClass().isInstance(obj))) {
			return false;
		}
		gridField bp = (gridField) obj;
		if (name.equals(bp.name)){
			return true;
		}
		return false;
	}
}
