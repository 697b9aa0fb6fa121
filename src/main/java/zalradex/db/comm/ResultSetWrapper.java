/*
 * Wraps one ResultSet and forwards each method of the interface to it with the same arguments,
 * returning its result and letting its SQLException pass through unchanged. The wrapper keeps no
 * state besides the wrapped reference and does no checks or conversions, so cursor rules, column
 * numbering, type and concurrency limits all come from the driver's result set. Code can hand the
 * wrapper wherever a ResultSet is expected.
 */
package zalradex.db.comm;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 结果集包装: hands every call on to the wrapped ResultSet, so a cursor moved through the wrapper
 * (populate) is where the caller finds it on the wrapped result set.
 */
public class ResultSetWrapper implements ResultSet {

    /**
     * The only state; being final, one wrapper forwards to the same result set for its whole life.
     */
    private final ResultSet rs;

    /**
     * There is no null check: a null rs is accepted here and the first forwarded call then throws
     * NullPointerException.
     */
    public ResultSetWrapper(ResultSet rs) {
        this.rs = rs;
    }

    /**
     * Under JDBC, positive rows count from 1 at the start and negative ones from the end, so
     * absolute(-1) moves to the last row; on a forward-only result set the driver throws
     * SQLException.
     */
    public boolean absolute(int p0) throws SQLException {
        return rs.absolute(p0);
    }

    public void afterLast() throws SQLException {
        rs.afterLast();
    }

    public void beforeFirst() throws SQLException {
        rs.beforeFirst();
    }

    /**
     * Discards updateXxx changes made to the current row that updateRow has not yet written.
     */
    public void cancelRowUpdates() throws SQLException {
        rs.cancelRowUpdates();
    }

    public void clearWarnings() throws SQLException {
        rs.clearWarnings();
    }

    /**
     * Closes the wrapped result set itself, so every later forwarded call hits a closed result
     * set; under JDBC this does not close the Statement that getStatement returns.
     */
    public void close() throws SQLException {
        rs.close();
    }

    public void deleteRow() throws SQLException {
        rs.deleteRow();
    }

    /**
     * Maps a column label to the 1-based index that the int-taking overloads use; each label/index
     * pair of getters below reads the same column.
     */
    public int findColumn(String p0) throws SQLException {
        return rs.findColumn(p0);
    }

    public boolean first() throws SQLException {
        return rs.first();
    }

    public java.sql.Array getArray(String p0) throws SQLException {
        return rs.getArray(p0);
    }

    public java.sql.Array getArray(int p0) throws SQLException {
        return rs.getArray(p0);
    }

    public java.io.InputStream getAsciiStream(String p0) throws SQLException {
        return rs.getAsciiStream(p0);
    }

    public java.io.InputStream getAsciiStream(int p0) throws SQLException {
        return rs.getAsciiStream(p0);
    }

    /**
     * The scale-taking getBigDecimal overloads are deprecated in the JDBC interface but still part
     * of it, so they must be implemented; they forward like the rest.
     */
    public java.math.BigDecimal getBigDecimal(String p0, int p1) throws SQLException {
        return rs.getBigDecimal(p0, p1);
    }

    public java.math.BigDecimal getBigDecimal(String p0) throws SQLException {
        return rs.getBigDecimal(p0);
    }

    public java.math.BigDecimal getBigDecimal(int p0, int p1) throws SQLException {
        return rs.getBigDecimal(p0, p1);
    }

    public java.math.BigDecimal getBigDecimal(int p0) throws SQLException {
        return rs.getBigDecimal(p0);
    }

    public java.io.InputStream getBinaryStream(String p0) throws SQLException {
        return rs.getBinaryStream(p0);
    }

    public java.io.InputStream getBinaryStream(int p0) throws SQLException {
        return rs.getBinaryStream(p0);
    }

    public java.sql.Blob getBlob(String p0) throws SQLException {
        return rs.getBlob(p0);
    }

    public java.sql.Blob getBlob(int p0) throws SQLException {
        return rs.getBlob(p0);
    }

    /**
     * For SQL NULL the primitive getters return false, 0 or 0.0; call wasNull right after to tell
     * NULL from a real zero or false.
     */
    public boolean getBoolean(String p0) throws SQLException {
        return rs.getBoolean(p0);
    }

    public boolean getBoolean(int p0) throws SQLException {
        return rs.getBoolean(p0);
    }

    public byte getByte(String p0) throws SQLException {
        return rs.getByte(p0);
    }

    public byte getByte(int p0) throws SQLException {
        return rs.getByte(p0);
    }

    public byte[] getBytes(String p0) throws SQLException {
        return rs.getBytes(p0);
    }

    public byte[] getBytes(int p0) throws SQLException {
        return rs.getBytes(p0);
    }

    public java.io.Reader getCharacterStream(String p0) throws SQLException {
        return rs.getCharacterStream(p0);
    }

    public java.io.Reader getCharacterStream(int p0) throws SQLException {
        return rs.getCharacterStream(p0);
    }

    public java.sql.Clob getClob(String p0) throws SQLException {
        return rs.getClob(p0);
    }

    public java.sql.Clob getClob(int p0) throws SQLException {
        return rs.getClob(p0);
    }

    /**
     * getConcurrency and getType report the wrapped result set's settings, which decide whether
     * the update and scrolling methods work at all.
     */
    public int getConcurrency() throws SQLException {
        return rs.getConcurrency();
    }

    public String getCursorName() throws SQLException {
        return rs.getCursorName();
    }

    /**
     * The Calendar overloads let the driver build the value in that calendar's time zone when the
     * database stores none.
     */
    public java.sql.Date getDate(String p0, java.util.Calendar p1) throws SQLException {
        return rs.getDate(p0, p1);
    }

    public java.sql.Date getDate(String p0) throws SQLException {
        return rs.getDate(p0);
    }

    public java.sql.Date getDate(int p0, java.util.Calendar p1) throws SQLException {
        return rs.getDate(p0, p1);
    }

    public java.sql.Date getDate(int p0) throws SQLException {
        return rs.getDate(p0);
    }

    public double getDouble(String p0) throws SQLException {
        return rs.getDouble(p0);
    }

    public double getDouble(int p0) throws SQLException {
        return rs.getDouble(p0);
    }

    /**
     * Fetch direction and size are hints to the wrapped result set; the driver may ignore them.
     */
    public int getFetchDirection() throws SQLException {
        return rs.getFetchDirection();
    }

    public int getFetchSize() throws SQLException {
        return rs.getFetchSize();
    }

    public float getFloat(String p0) throws SQLException {
        return rs.getFloat(p0);
    }

    public float getFloat(int p0) throws SQLException {
        return rs.getFloat(p0);
    }

    public int getHoldability() throws SQLException {
        return rs.getHoldability();
    }

    public int getInt(String p0) throws SQLException {
        return rs.getInt(p0);
    }

    public int getInt(int p0) throws SQLException {
        return rs.getInt(p0);
    }

    public long getLong(String p0) throws SQLException {
        return rs.getLong(p0);
    }

    public long getLong(int p0) throws SQLException {
        return rs.getLong(p0);
    }

    /**
     * The metadata comes from the wrapped result set, so its column count and labels match what
     * the getters here accept.
     */
    public java.sql.ResultSetMetaData getMetaData() throws SQLException {
        return rs.getMetaData();
    }

    public java.io.Reader getNCharacterStream(String p0) throws SQLException {
        return rs.getNCharacterStream(p0);
    }

    public java.io.Reader getNCharacterStream(int p0) throws SQLException {
        return rs.getNCharacterStream(p0);
    }

    public java.sql.NClob getNClob(String p0) throws SQLException {
        return rs.getNClob(p0);
    }

    public java.sql.NClob getNClob(int p0) throws SQLException {
        return rs.getNClob(p0);
    }

    public String getNString(String p0) throws SQLException {
        return rs.getNString(p0);
    }

    public String getNString(int p0) throws SQLException {
        return rs.getNString(p0);
    }

    /**
     * Asks the driver to convert the column to the given class (JDBC 4.1); a conversion the driver
     * does not support throws SQLException.
     */
    public <T> T getObject(String p0, Class<T> p1) throws SQLException {
        return rs.getObject(p0, p1);
    }

    /**
     * The map resolves user-defined SQL types to Java classes for this one read.
     */
    public Object getObject(String p0, java.util.Map<String, Class<?>> p1) throws SQLException {
        return rs.getObject(p0, p1);
    }

    public Object getObject(String p0) throws SQLException {
        return rs.getObject(p0);
    }

    public <T> T getObject(int p0, Class<T> p1) throws SQLException {
        return rs.getObject(p0, p1);
    }

    public Object getObject(int p0, java.util.Map<String, Class<?>> p1) throws SQLException {
        return rs.getObject(p0, p1);
    }

    public Object getObject(int p0) throws SQLException {
        return rs.getObject(p0);
    }

    public java.sql.Ref getRef(String p0) throws SQLException {
        return rs.getRef(p0);
    }

    public java.sql.Ref getRef(int p0) throws SQLException {
        return rs.getRef(p0);
    }

    /**
     * Under JDBC this returns 0 when there is no current row, such as before the first or after
     * the last row.
     */
    public int getRow() throws SQLException {
        return rs.getRow();
    }

    public java.sql.RowId getRowId(String p0) throws SQLException {
        return rs.getRowId(p0);
    }

    public java.sql.RowId getRowId(int p0) throws SQLException {
        return rs.getRowId(p0);
    }

    public java.sql.SQLXML getSQLXML(String p0) throws SQLException {
        return rs.getSQLXML(p0);
    }

    public java.sql.SQLXML getSQLXML(int p0) throws SQLException {
        return rs.getSQLXML(p0);
    }

    public short getShort(String p0) throws SQLException {
        return rs.getShort(p0);
    }

    public short getShort(int p0) throws SQLException {
        return rs.getShort(p0);
    }

    /**
     * Returns the wrapped result set's Statement, so statement-level work reaches the real
     * statement rather than anything tied to the wrapper.
     */
    public java.sql.Statement getStatement() throws SQLException {
        return rs.getStatement();
    }

    public String getString(String p0) throws SQLException {
        return rs.getString(p0);
    }

    public String getString(int p0) throws SQLException {
        return rs.getString(p0);
    }

    public java.sql.Time getTime(String p0, java.util.Calendar p1) throws SQLException {
        return rs.getTime(p0, p1);
    }

    public java.sql.Time getTime(String p0) throws SQLException {
        return rs.getTime(p0);
    }

    public java.sql.Time getTime(int p0, java.util.Calendar p1) throws SQLException {
        return rs.getTime(p0, p1);
    }

    public java.sql.Time getTime(int p0) throws SQLException {
        return rs.getTime(p0);
    }

    public java.sql.Timestamp getTimestamp(String p0, java.util.Calendar p1) throws SQLException {
        return rs.getTimestamp(p0, p1);
    }

    public java.sql.Timestamp getTimestamp(String p0) throws SQLException {
        return rs.getTimestamp(p0);
    }

    public java.sql.Timestamp getTimestamp(int p0, java.util.Calendar p1) throws SQLException {
        return rs.getTimestamp(p0, p1);
    }

    public java.sql.Timestamp getTimestamp(int p0) throws SQLException {
        return rs.getTimestamp(p0);
    }

    public int getType() throws SQLException {
        return rs.getType();
    }

    public java.net.URL getURL(String p0) throws SQLException {
        return rs.getURL(p0);
    }

    public java.net.URL getURL(int p0) throws SQLException {
        return rs.getURL(p0);
    }

    /**
     * getUnicodeStream is deprecated in the JDBC interface; it is forwarded like the rest.
     */
    public java.io.InputStream getUnicodeStream(String p0) throws SQLException {
        return rs.getUnicodeStream(p0);
    }

    public java.io.InputStream getUnicodeStream(int p0) throws SQLException {
        return rs.getUnicodeStream(p0);
    }

    /**
     * These are the warnings chained on the wrapped result set; clearWarnings above empties the
     * same chain.
     */
    public java.sql.SQLWarning getWarnings() throws SQLException {
        return rs.getWarnings();
    }

    /**
     * Valid only while the cursor is on the insert row reached through moveToInsertRow.
     */
    public void insertRow() throws SQLException {
        rs.insertRow();
    }

    /**
     * Under JDBC both isAfterLast and isBeforeFirst return false for a result set with no rows.
     */
    public boolean isAfterLast() throws SQLException {
        return rs.isAfterLast();
    }

    public boolean isBeforeFirst() throws SQLException {
        return rs.isBeforeFirst();
    }

    public boolean isClosed() throws SQLException {
        return rs.isClosed();
    }

    public boolean isFirst() throws SQLException {
        return rs.isFirst();
    }

    public boolean isLast() throws SQLException {
        return rs.isLast();
    }

    /**
     * isWrapperFor and unwrap also go to the wrapped object, so they answer for its type chain;
     * unwrap never returns this wrapper.
     */
    public boolean isWrapperFor(Class<?> p0) throws SQLException {
        return rs.isWrapperFor(p0);
    }

    public boolean last() throws SQLException {
        return rs.last();
    }

    /**
     * Leaves the insert row and returns the cursor to the row it was on before moveToInsertRow.
     */
    public void moveToCurrentRow() throws SQLException {
        rs.moveToCurrentRow();
    }

    public void moveToInsertRow() throws SQLException {
        rs.moveToInsertRow();
    }

    /**
     * Returns false once it moves past the last row, leaving the cursor after the last row; the
     * first call moves onto row 1.
     */
    public boolean next() throws SQLException {
        return rs.next();
    }

    /**
     * Needs a scrollable result set; on a forward-only one the driver throws SQLException.
     */
    public boolean previous() throws SQLException {
        return rs.previous();
    }

    /**
     * Re-reads the current row from the database; under JDBC any updateXxx changes not yet written
     * by updateRow are lost.
     */
    public void refreshRow() throws SQLException {
        rs.refreshRow();
    }

    /**
     * relative(0) keeps the cursor where it is, positive moves forward and negative moves back;
     * moving off either end leaves it before the first or after the last row.
     */
    public boolean relative(int p0) throws SQLException {
        return rs.relative(p0);
    }

    /**
     * rowDeleted, rowInserted and rowUpdated report true only where the driver detects such
     * changes; otherwise they return false.
     */
    public boolean rowDeleted() throws SQLException {
        return rs.rowDeleted();
    }

    public boolean rowInserted() throws SQLException {
        return rs.rowInserted();
    }

    public boolean rowUpdated() throws SQLException {
        return rs.rowUpdated();
    }

    public void setFetchDirection(int p0) throws SQLException {
        rs.setFetchDirection(p0);
    }

    public void setFetchSize(int p0) throws SQLException {
        rs.setFetchSize(p0);
    }

    public <T> T unwrap(Class<T> p0) throws SQLException {
        return rs.unwrap(p0);
    }

    /**
     * Every updateXxx call changes only the current row or the insert row held by the result set;
     * the database changes when updateRow or insertRow runs, and an updatable concurrency is
     * required.
     */
    public void updateArray(String p0, java.sql.Array p1) throws SQLException {
        rs.updateArray(p0, p1);
    }

    public void updateArray(int p0, java.sql.Array p1) throws SQLException {
        rs.updateArray(p0, p1);
    }

    /**
     * The int and long length overloads give the stream length in bytes, while the overloads
     * without a length read the stream to its end (JDBC 4.0).
     */
    public void updateAsciiStream(String p0, java.io.InputStream p1, int p2) throws SQLException {
        rs.updateAsciiStream(p0, p1, p2);
    }

    public void updateAsciiStream(String p0, java.io.InputStream p1, long p2) throws SQLException {
        rs.updateAsciiStream(p0, p1, p2);
    }

    public void updateAsciiStream(String p0, java.io.InputStream p1) throws SQLException {
        rs.updateAsciiStream(p0, p1);
    }

    public void updateAsciiStream(int p0, java.io.InputStream p1, int p2) throws SQLException {
        rs.updateAsciiStream(p0, p1, p2);
    }

    public void updateAsciiStream(int p0, java.io.InputStream p1, long p2) throws SQLException {
        rs.updateAsciiStream(p0, p1, p2);
    }

    public void updateAsciiStream(int p0, java.io.InputStream p1) throws SQLException {
        rs.updateAsciiStream(p0, p1);
    }

    public void updateBigDecimal(String p0, java.math.BigDecimal p1) throws SQLException {
        rs.updateBigDecimal(p0, p1);
    }

    public void updateBigDecimal(int p0, java.math.BigDecimal p1) throws SQLException {
        rs.updateBigDecimal(p0, p1);
    }

    public void updateBinaryStream(String p0, java.io.InputStream p1, int p2) throws SQLException {
        rs.updateBinaryStream(p0, p1, p2);
    }

    public void updateBinaryStream(String p0, java.io.InputStream p1, long p2) throws SQLException {
        rs.updateBinaryStream(p0, p1, p2);
    }

    public void updateBinaryStream(String p0, java.io.InputStream p1) throws SQLException {
        rs.updateBinaryStream(p0, p1);
    }

    public void updateBinaryStream(int p0, java.io.InputStream p1, int p2) throws SQLException {
        rs.updateBinaryStream(p0, p1, p2);
    }

    public void updateBinaryStream(int p0, java.io.InputStream p1, long p2) throws SQLException {
        rs.updateBinaryStream(p0, p1, p2);
    }

    public void updateBinaryStream(int p0, java.io.InputStream p1) throws SQLException {
        rs.updateBinaryStream(p0, p1);
    }

    /**
     * The Blob overloads taking an InputStream and a length read that many bytes; without a length
     * the stream is read to its end.
     */
    public void updateBlob(String p0, java.io.InputStream p1, long p2) throws SQLException {
        rs.updateBlob(p0, p1, p2);
    }

    public void updateBlob(String p0, java.io.InputStream p1) throws SQLException {
        rs.updateBlob(p0, p1);
    }

    public void updateBlob(String p0, java.sql.Blob p1) throws SQLException {
        rs.updateBlob(p0, p1);
    }

    public void updateBlob(int p0, java.io.InputStream p1, long p2) throws SQLException {
        rs.updateBlob(p0, p1, p2);
    }

    public void updateBlob(int p0, java.io.InputStream p1) throws SQLException {
        rs.updateBlob(p0, p1);
    }

    public void updateBlob(int p0, java.sql.Blob p1) throws SQLException {
        rs.updateBlob(p0, p1);
    }

    public void updateBoolean(String p0, boolean p1) throws SQLException {
        rs.updateBoolean(p0, p1);
    }

    public void updateBoolean(int p0, boolean p1) throws SQLException {
        rs.updateBoolean(p0, p1);
    }

    public void updateByte(String p0, byte p1) throws SQLException {
        rs.updateByte(p0, p1);
    }

    public void updateByte(int p0, byte p1) throws SQLException {
        rs.updateByte(p0, p1);
    }

    public void updateBytes(String p0, byte[] p1) throws SQLException {
        rs.updateBytes(p0, p1);
    }

    public void updateBytes(int p0, byte[] p1) throws SQLException {
        rs.updateBytes(p0, p1);
    }

    /**
     * For character streams the length counts characters, not bytes.
     */
    public void updateCharacterStream(String p0, java.io.Reader p1, int p2) throws SQLException {
        rs.updateCharacterStream(p0, p1, p2);
    }

    public void updateCharacterStream(String p0, java.io.Reader p1, long p2) throws SQLException {
        rs.updateCharacterStream(p0, p1, p2);
    }

    public void updateCharacterStream(String p0, java.io.Reader p1) throws SQLException {
        rs.updateCharacterStream(p0, p1);
    }

    public void updateCharacterStream(int p0, java.io.Reader p1, int p2) throws SQLException {
        rs.updateCharacterStream(p0, p1, p2);
    }

    public void updateCharacterStream(int p0, java.io.Reader p1, long p2) throws SQLException {
        rs.updateCharacterStream(p0, p1, p2);
    }

    public void updateCharacterStream(int p0, java.io.Reader p1) throws SQLException {
        rs.updateCharacterStream(p0, p1);
    }

    public void updateClob(String p0, java.io.Reader p1, long p2) throws SQLException {
        rs.updateClob(p0, p1, p2);
    }

    public void updateClob(String p0, java.io.Reader p1) throws SQLException {
        rs.updateClob(p0, p1);
    }

    public void updateClob(String p0, java.sql.Clob p1) throws SQLException {
        rs.updateClob(p0, p1);
    }

    public void updateClob(int p0, java.io.Reader p1, long p2) throws SQLException {
        rs.updateClob(p0, p1, p2);
    }

    public void updateClob(int p0, java.io.Reader p1) throws SQLException {
        rs.updateClob(p0, p1);
    }

    public void updateClob(int p0, java.sql.Clob p1) throws SQLException {
        rs.updateClob(p0, p1);
    }

    public void updateDate(String p0, java.sql.Date p1) throws SQLException {
        rs.updateDate(p0, p1);
    }

    public void updateDate(int p0, java.sql.Date p1) throws SQLException {
        rs.updateDate(p0, p1);
    }

    public void updateDouble(String p0, double p1) throws SQLException {
        rs.updateDouble(p0, p1);
    }

    public void updateDouble(int p0, double p1) throws SQLException {
        rs.updateDouble(p0, p1);
    }

    public void updateFloat(String p0, float p1) throws SQLException {
        rs.updateFloat(p0, p1);
    }

    public void updateFloat(int p0, float p1) throws SQLException {
        rs.updateFloat(p0, p1);
    }

    public void updateInt(String p0, int p1) throws SQLException {
        rs.updateInt(p0, p1);
    }

    public void updateInt(int p0, int p1) throws SQLException {
        rs.updateInt(p0, p1);
    }

    public void updateLong(String p0, long p1) throws SQLException {
        rs.updateLong(p0, p1);
    }

    public void updateLong(int p0, long p1) throws SQLException {
        rs.updateLong(p0, p1);
    }

    /**
     * The N variants are the national character forms of the string, stream and clob updates.
     */
    public void updateNCharacterStream(String p0, java.io.Reader p1, long p2) throws SQLException {
        rs.updateNCharacterStream(p0, p1, p2);
    }

    public void updateNCharacterStream(String p0, java.io.Reader p1) throws SQLException {
        rs.updateNCharacterStream(p0, p1);
    }

    public void updateNCharacterStream(int p0, java.io.Reader p1, long p2) throws SQLException {
        rs.updateNCharacterStream(p0, p1, p2);
    }

    public void updateNCharacterStream(int p0, java.io.Reader p1) throws SQLException {
        rs.updateNCharacterStream(p0, p1);
    }

    public void updateNClob(String p0, java.io.Reader p1, long p2) throws SQLException {
        rs.updateNClob(p0, p1, p2);
    }

    public void updateNClob(String p0, java.io.Reader p1) throws SQLException {
        rs.updateNClob(p0, p1);
    }

    public void updateNClob(String p0, java.sql.NClob p1) throws SQLException {
        rs.updateNClob(p0, p1);
    }

    public void updateNClob(int p0, java.io.Reader p1, long p2) throws SQLException {
        rs.updateNClob(p0, p1, p2);
    }

    public void updateNClob(int p0, java.io.Reader p1) throws SQLException {
        rs.updateNClob(p0, p1);
    }

    public void updateNClob(int p0, java.sql.NClob p1) throws SQLException {
        rs.updateNClob(p0, p1);
    }

    public void updateNString(String p0, String p1) throws SQLException {
        rs.updateNString(p0, p1);
    }

    public void updateNString(int p0, String p1) throws SQLException {
        rs.updateNString(p0, p1);
    }

    /**
     * Sets the column to SQL NULL, pending updateRow or insertRow like the other updates.
     */
    public void updateNull(String p0) throws SQLException {
        rs.updateNull(p0);
    }

    public void updateNull(int p0) throws SQLException {
        rs.updateNull(p0);
    }

    /**
     * The int third argument is the scale for DECIMAL and NUMERIC values, or the length for stream
     * and reader values; for other types it is ignored.
     */
    public void updateObject(String p0, Object p1, int p2) throws SQLException {
        rs.updateObject(p0, p1, p2);
    }

    /**
     * The SQLType overloads (JDBC 4.2) name the target SQL type; the interface's default versions
     * throw SQLFeatureNotSupportedException, and forwarding reaches the driver's own version,
     * which may or may not support them.
     */
    public void updateObject(String p0, Object p1, java.sql.SQLType p2, int p3) throws SQLException {
        rs.updateObject(p0, p1, p2, p3);
    }

    public void updateObject(String p0, Object p1, java.sql.SQLType p2) throws SQLException {
        rs.updateObject(p0, p1, p2);
    }

    public void updateObject(String p0, Object p1) throws SQLException {
        rs.updateObject(p0, p1);
    }

    public void updateObject(int p0, Object p1, int p2) throws SQLException {
        rs.updateObject(p0, p1, p2);
    }

    public void updateObject(int p0, Object p1, java.sql.SQLType p2, int p3) throws SQLException {
        rs.updateObject(p0, p1, p2, p3);
    }

    public void updateObject(int p0, Object p1, java.sql.SQLType p2) throws SQLException {
        rs.updateObject(p0, p1, p2);
    }

    public void updateObject(int p0, Object p1) throws SQLException {
        rs.updateObject(p0, p1);
    }

    public void updateRef(String p0, java.sql.Ref p1) throws SQLException {
        rs.updateRef(p0, p1);
    }

    public void updateRef(int p0, java.sql.Ref p1) throws SQLException {
        rs.updateRef(p0, p1);
    }

    /**
     * Writes the pending changes of the current row to the database; under JDBC it throws
     * SQLException while the cursor is on the insert row.
     */
    public void updateRow() throws SQLException {
        rs.updateRow();
    }

    public void updateRowId(String p0, java.sql.RowId p1) throws SQLException {
        rs.updateRowId(p0, p1);
    }

    public void updateRowId(int p0, java.sql.RowId p1) throws SQLException {
        rs.updateRowId(p0, p1);
    }

    public void updateSQLXML(String p0, java.sql.SQLXML p1) throws SQLException {
        rs.updateSQLXML(p0, p1);
    }

    public void updateSQLXML(int p0, java.sql.SQLXML p1) throws SQLException {
        rs.updateSQLXML(p0, p1);
    }

    public void updateShort(String p0, short p1) throws SQLException {
        rs.updateShort(p0, p1);
    }

    public void updateShort(int p0, short p1) throws SQLException {
        rs.updateShort(p0, p1);
    }

    public void updateString(String p0, String p1) throws SQLException {
        rs.updateString(p0, p1);
    }

    public void updateString(int p0, String p1) throws SQLException {
        rs.updateString(p0, p1);
    }

    public void updateTime(String p0, java.sql.Time p1) throws SQLException {
        rs.updateTime(p0, p1);
    }

    public void updateTime(int p0, java.sql.Time p1) throws SQLException {
        rs.updateTime(p0, p1);
    }

    public void updateTimestamp(String p0, java.sql.Timestamp p1) throws SQLException {
        rs.updateTimestamp(p0, p1);
    }

    public void updateTimestamp(int p0, java.sql.Timestamp p1) throws SQLException {
        rs.updateTimestamp(p0, p1);
    }

    /**
     * Refers to the last column read on the wrapped result set, which covers reads made through
     * this wrapper and reads made directly on the wrapped object, since both share it.
     */
    public boolean wasNull() throws SQLException {
        return rs.wasNull();
    }
}
