/*
 * Holds one named SQL parameter: a value, a java.sql.Types code, a scale and a direction. The
 * shorter constructors chain down and default the type to Types.OTHER, the scale to 0 and the
 * direction to Direction.IN. Equality and hashing depend on the name alone.
 */
package zalradex.db.comm;

public final class sqlParam implements java.io.Serializable {
	Object value;
	int sqlType;
	String name;
	int scale;
	int direction;

public sqlParam(String name,Object value) {
	this(name,value,java.sql.Types.OTHER);
}

public sqlParam(String name,Object value,int sqlType) {
	this(name,value,sqlType,0);
}

public sqlParam(String name,Object value,int sqlType, int scale) {
	super();
	this.name=name;
	this.value=value;
	this.sqlType=sqlType;
	this.scale=scale;
	this.direction=Direction.IN;
}

public sqlParam(String name,Object value,int sqlType, int scale , int direction) {
	super();
	this.name=name;
	this.value=value;
	this.sqlType=sqlType;
	this.scale=scale;
	this.direction=direction;
}

public int getScale() {
	return scale;
}

public int getSqlType() {
	return this.sqlType;
}

public String getName() {
	return this.name;
}

public Object getValue() {
	return this.value;
}


public String getString() {
	if (this.value!=null) {
		return this.value.toString();
	}
	return "";
}
/**
 * Parses the value's toString text, so an Integer 42 gives 42 and a Double 3.5 gives 3.5. Text
 * that is not numeric makes the BigDecimal constructor throw NumberFormatException.
 */
public java.math.BigDecimal getBigDecimal() {
	if (this.value!=null) {
		return new java.math.BigDecimal(this.value.toString());
	}
	else {
		return null;
	}
}

public int getDirection() {
	return direction;
}
/**
 * Only names are compared, so two params with the same name but different values or types are
 * equal, which matches the name-only hashCode.
 */
public boolean equals(Object obj) {
    if (obj==null || !this.getClass().isInstance(obj) ) {
        return false;
    }
    sqlParam b=(sqlParam)obj;
    if (this.name.equals(b.name) ) {
        return true;
    }
    else {
        return false;
    }
}
public int hashCode() {
    return name == null ? 0 : name.hashCode();
}
}
