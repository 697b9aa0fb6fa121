/*
 * Cached row set that carries a caller-set total size and pack size alongside its rows. It adds
 * getters that read a column as a string and convert it through the dateBean or myreq helpers.
 * Each getter reads getString by name or index, so it works on the current row and passes on
 * whatever the read or the conversion throws. packSize starts at 200 and totalSize at 0.
 */
package zalradex.db.comm;

import com.sun.rowset.CachedRowSetImpl;

import java.sql.SQLException;

import zalradex.fun.dateBean;
import zalradex.myreq;

public final class pageRowSet extends CachedRowSetImpl {
	private static final long serialVersionUID = -2428499494799493040L;

	/**
	 * Set only through setTotalSize and never derived from the cached rows.
	 */
	private int totalSize = 0;
    private int packSize = 200;

	public pageRowSet() throws SQLException {
		super();

	}
	public void  setTotalSize(int size){
		this.totalSize = size;
	}

	public int  getTotalSize(){
		return totalSize;
	}

	public void setPackSize(int size){
		this.packSize = size;
	}

	/**
	 * Converts the column string with dateBean.strToDate, returning java.util.Date rather than the
	 * java.sql.Date of the getSqlDate methods.
	 */
	public java.util.Date getDate8(String fieldName) throws Exception {
		String str = getString(fieldName);
		return dateBean.strToDate(str);
	}
	/**
	 * Uses the same dateBean.strToSqlDate call as getSqlDate(String), so both return the same
	 * value for a column.
	 */
	public java.sql.Date getSqlDate8(String fieldName) throws Exception {
		String str = getString(fieldName);

		return dateBean.strToSqlDate(str);
	}
	/**
	 * Passes the raw column string to myreq.getDateStringByRowSet for its display form.
	 */
	public String getDateString(String fieldName) throws Exception {
		String str = getString(fieldName);

		return myreq.getDateStringByRowSet(str);
	}
	public String getDecString(String fieldName) throws Exception {
		String str = getString(fieldName);
		return myreq.decStr(str);
	}
	public String getDecString(int index) throws Exception {
		String str = getString(index);
		return myreq.decStr(str);
	}
	public java.sql.Date getSqlDate(String fieldName) throws Exception {
		String str = getString(fieldName);
		return dateBean.strToSqlDate(str);
	}
	/**
	 * Converts through dateBean.strToTimestamp; the index overload below does the same by column
	 * position.
	 */
	public java.sql.Timestamp getSqlTimestamp(String fieldName) throws Exception {
		String str = getString(fieldName);
		return dateBean.strToTimestamp(str);
		}
	public java.sql.Date getSqlDate(int index) throws Exception {
		String str = getString(index);
		return dateBean.strToSqlDate(str);
		}
	public java.sql.Timestamp getSqlTimestamp(int index) throws Exception {
		String str = getString(index);
		return dateBean.strToTimestamp(str);
      }
	public String getFormatStr(int index) throws Exception {
		String str = getString(index);
		return myreq.formatStr(str);
		}
	public String getFormatStr(String fieldName) throws Exception  {
		String str =getString(fieldName);
		return myreq.formatStr(str);
		}
	public int getPackSize() {
		return 	packSize;
	}

    public static void main(String[] args) {
    }

}
