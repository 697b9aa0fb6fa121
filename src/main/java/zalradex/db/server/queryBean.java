/*
 * Builds a SQL statement from text fragments, binds named parameters positionally, and runs it
 * over the connection inherited from connBean. A caller appends text with addSQL, then calls
 * addParam for each ":name" placeholder, which rewrites it to "?" and queues the value. One of the
 * open methods or execSQL then prepares the statement and binds the queued values through
 * setParamsValue. The resulting ResultSet is kept in the rs field, and the cursor, getter and HTML
 * methods all read from it. closeQuery releases the statement, result set and connection, and
 * clears the SQL text.
 */
package zalradex.db.server;

import java.io.ByteArrayInputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Date;

import java.util.Base64;

import zalradex.db.client.errorlogbean;
import zalradex.db.client.sqllogbean;
import zalradex.db.comm.connBean;
import zalradex.db.comm.sqlEjbParams;
import zalradex.db.comm.sqlParam;
import zalradex.fun.dateBean;
import zalradex.fun.ejbContext;
import zalradex.myreq;

/**
 *
 *
 * <p>
 * Title:查询数据库的操作
 * </p>
 *
 * <p>
 * Description:进行查询数据库操作，对于输出的结果集可以滚动 也可以只关注其中部分的结果集
 * </p>
 */
@SuppressWarnings("restriction")
public final class queryBean extends connBean {

	/**
	 * Holds the statement text. addParam rewrites each ":name" placeholder in place to "?", so
	 * after binding this is no longer the text the caller wrote.
	 */
	private String SQL = ""; // sql语句

	/**
	 * Parameter values in the order addParam added them; setParamsValue binds them by that
	 * position, not by name.
	 */
	private sqlEjbParams qryParams = null; // sql查询的参数对象

	/**
	 * The result of the most recent open call. Every cursor and getter method below reads it, so
	 * they need an open query first.
	 */
	private ResultSet rs = null; // 结果集

	/**
	 * The statement prepared by the most recent open or execSQL call; closeQuery closes it.
	 */
	private PreparedStatement pstmt = null; // sql执行语句

	/**
	 * Only openSQL reads this and the cursor type below. The other open methods fix their own
	 * scroll and concurrency settings.
	 */
	private int resultScrollType = ResultSet.TYPE_FORWARD_ONLY; // 结果滚动类型

	private int resultCursorType = ResultSet.CONCUR_READ_ONLY; // 结果集关联更新类型

	/**
	 * When true, the exceptions rethrown by execSQL and the open methods carry the driver message
	 * and the SQL. When false, those details only go to standard output.
	 */
	private boolean outDebugInfo = false; // 是否输出调试信息

	/**
	 * Set only while ejbContext.isLogSql is on; saveSearchSql subtracts it to get the elapsed time
	 * it logs.
	 */
	private long nstartSearchTime;

	public void setOutDebugInfo(boolean bDebug) {
		outDebugInfo = bDebug;
	}

	public void setResultScrollType(int boRScrollType) {
		resultScrollType = boRScrollType;
	}

	/**
	 * 结果滚动类型
	 *
	 * @return int
	 */
	private int getResultScrollType() {
		return resultScrollType;
	}

	public void setResultCursorType(int boRCursorType) {
		resultCursorType = boRCursorType;
	}

	private int getResultCursorType() {
		return resultCursorType;
	}

	public queryBean() {
		super();
		// The global debug flag overrides the field's false default, so setOutDebugInfo is only
		// needed to differ from it per instance.
		outDebugInfo = ejbContext.gl_outDebugInfo;
	}

	/**
	 * 获取结果集对象
	 *
	 * @return ResultSet
	 */
	public ResultSet getRowSet() {
		return rs;
	}

	/**
	 * 获取结果集对象
	 *
	 * @return ResultSet
	 */
	public ResultSet getResultSet() {
		return rs;
	}

	/**
	 * 初始化sql参数
	 *
	 * @param size
	 */
	public void initParams(int size) {
		// Replaces any existing parameter list, so values already added with addParam are dropped.
		// Their placeholders in SQL stay as "?".
		qryParams = new sqlEjbParams(size);
	}

	/**
	 * 清除sql语句
	 */
	public void clearSql() {
		SQL = "";
	}

	public void clearSQL() {
		SQL = "";
	}

	public void setSQL(String sql) {
		SQL = sql;
	}

	public void setSql(String sql) {
		SQL = sql;
	}

	/**
	 * 设置查询参数
	 *
	 * @param value
	 */
	public void setQryParams(sqlEjbParams value) {
		qryParams = value;
	}

	/**
	 * 获取执行时的SQl语句
	 *
	 * @return
	 */
	public String getSql() {
		return SQL;
	}

	/**
	 * 获取执行时的SQl语句
	 *
	 * @return
	 */
	public String getSQL() {
		return SQL;
	}

	/**
	 * 添加SQL语句
	 *
	 * @param sql
	 *            java.lang.String
	 */
	public void addSQL(String sql) {
		// Concatenates with no separator, so each fragment must carry its own spaces. main does
		// this with " and person_id>...".
		SQL = SQL + sql;
	}

	/**
	 * 添加SQL语句
	 *
	 * @param sql
	 *            java.lang.String
	 */
	public void addSql(String sql) {
		SQL = SQL + sql;
	}

	public void clearParam() {
		if (qryParams != null) {
			// Only the values are cleared. Placeholders that addParam already turned into "?" are
			// not restored, so re-adding values needs the SQL rebuilt.
			qryParams.clear();
		}
	}

	/**
	 * 增加rowset参数
	 *
	 * @param paramname
	 *            sql中的参数名
	 * @param paramvalue
	 *            参数值
	 * @param sqlType
	 *            参数类型
	 */
	public void addParam(String paramname, int paramvalue, int sqlType) {
		// The int, long and double overloads box the value and pass it to the Object overload.
		addParam(paramname, new Integer(paramvalue), sqlType);
	}

	public void addParam(String paramname, long paramvalue, int sqlType) {
		addParam(paramname, new Long(paramvalue), sqlType);
	}

	public void addParam(String paramname, double paramvalue, int sqlType) {
		addParam(paramname, new Double(paramvalue), sqlType);
	}

	/**
	 * 增加rowset参数
	 *
	 * @param paramname
	 *            sql中的参数名
	 * @param paramvalue
	 *            参数值
	 * @param sqlType
	 *            参数类型
	 */
	public void addParam(String paramname, Object paramvalue, int sqlType) {

		// Creates a list with argument 3 when none exists yet, so initParams is optional before
		// the first addParam.
		if (qryParams == null) {
			initParams(3);
		}
		// The search is case-insensitive. For example, "dregDate" in main matches ":dRegDate".
		// Only the first occurrence is found, so a name used twice needs two addParam calls.
		int i = SQL.toUpperCase().indexOf(":" + paramname.toUpperCase());
		// A placeholder at index 0 or one that is not found leaves SQL unchanged and queues no
		// value.
		if (i > 0) {
			// Cuts out the colon plus the name's length. For example, ":name" at index 40 becomes
			// "?" and the text after index 45 is kept.
			SQL = SQL.substring(0, i) + "?"
					+ SQL.substring(i + paramname.length() + 1, SQL.length());

			try {
				// Values are stored in call order, so addParam calls must follow the order in
				// which the placeholders appear in SQL.
				qryParams.addParam(paramname, paramvalue, sqlType);
			} catch (Exception ex) {
				// A failure here is only printed. The placeholder has already become "?", so the
				// statement then has one fewer bound value than markers.
				System.out.println("增加数组参数出错：" + ex.getMessage());
			}
		}
	}

	/**
	 * 执行SQl
	 *
	 * @return boolean 执行成败true:成功 false:失败
	 */
	public boolean execSql() throws Exception {
		return execSQL();
	}

	/**
	 * 执行SQl
	 *
	 * @return boolean 执行成败true:成功 false:失败
	 */
	public boolean execSQL() throws Exception {
		boolean bRevalue = false;

		// Connects lazily. A failed getConnection is an exception rather than a false return.
		if (getConn() == null && !getConnection()) {
			throw new Exception("调用querybean.execsql连接数据库失败!");
		}

		// Reached only if getConnection reported success but left no connection; then the method
		// returns false without running anything.
		if (getConn() == null) {
			return bRevalue;
		}
		try {
			// 创建一个Statement对象
			pstmt = getConn().prepareStatement(SQL);
			// 设置参数
			setParamsValue();
			// The update count is ignored; true means only that executeUpdate did not throw.
			pstmt.executeUpdate();
			bRevalue = true;
		} catch (Exception ex) {
			// Logged at error level 2, whereas the query methods log at level 1.
			saveErrorSql("执行SQL", "queryBean.execSQL查询SQL出错：" + ex.getMessage()
					+ " SQl:" + SQL, 2);
			// Either branch rethrows, so a failed statement never returns false.
			if (outDebugInfo) {
				throw new Exception("queryBean.execsql出错：" + ex.getMessage()
						+ " SQl:" + SQL);
			} else {
				System.out.print("queryBean.execsql出错：" + ex.getMessage()
						+ " SQl:" + SQL);
				throw new Exception("调用exeSql方法异常");
			}
		}
		return bRevalue;
	}

	/**
	 * 打开rowset 根据指定的参数运行SQL语句，返回对应的ResultSet集合相关的数据 此方法打开的rowset可以在服务器端进行前移、后移 并且支持增加、修改记录
	 *
	 * @return ResultSet
	 */
	public ResultSet openSQL_RefreshRow() throws Exception {
		// 执行自动连接数据库
		if (getConn() == null && !getConnection()) {
			throw new Exception("调用querybean.openSQL时连接数据库失败!");
		}

		if (getConn() == null) {
			return rs;
		}
		// Opens a scroll-insensitive, updatable result, so the caller can move in both directions
		// and change rows through rs.
		try {
			setBeginSearchTime();
			// 创建一个Statement对象
			pstmt = getConn().prepareStatement(SQL,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			// 设置参数
			setParamsValue();

			// 执行查询操作
			rs = pstmt.executeQuery();
			saveSearchSql("openSQL_SCROLL", SQL);
		} catch (Exception ex) {
			// Unlike the other open methods, this one always rethrows with the driver message and
			// SQL, whatever outDebugInfo says.
			saveErrorSql("信息查询", "queryBean.openSQL_SCROLL查询SQL出错："
					+ ex.getMessage() + " SQl:" + SQL, 1);
			throw new Exception("queryBean.openSQL_SCROLL查询SQL出错："
					+ ex.getMessage() + " SQl:" + SQL);
		}
		return rs;
	}

	/**
	 * 打开rowset 根据指定的参数运行SQL语句，返回对应的ResultSet集合相关的数据 此方法打开的rowset可以在服务器端进行前移、后移
	 *
	 * @return ResultSet
	 */
	public ResultSet openSQL_SCROLL() throws Exception {
		// 执行自动连接数据库
		if (getConn() == null && !getConnection()) {
			throw new Exception("调用querybean.openSQL时连接数据库失败!");
		}

		if (getConn() == null) {
			return rs;
		}
		// Scroll-insensitive and read-only, so previous, first, last and absolute work on the
		// result.
		try {
			setBeginSearchTime();
			// 创建一个Statement对象
			pstmt = getConn().prepareStatement(SQL,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			// 设置参数
			setParamsValue();

			// 执行查询操作
			rs = pstmt.executeQuery();
			saveSearchSql("openSQL_SCROLL", SQL);
		} catch (Exception ex) {
			saveErrorSql("信息查询", "queryBean.openSQL_SCROLL查询SQL出错："
					+ ex.getMessage() + " SQl:" + SQL, 1);
			// The thrown message holds the details only in debug mode; otherwise they are printed
			// and a bare message is thrown.
			if (outDebugInfo) {
				throw new Exception("queryBean.OpenSQl_SCROLL查询SQL出错："
						+ ex.getMessage() + " SQl:" + SQL);
			} else {
				System.out.print("queryBean.OpenSQl_SCROLL查询SQL出错："
						+ ex.getMessage() + " SQl:" + SQL);
				throw new Exception("queryBean.OpenSQl_SCROLL查询SQL出错：");
			}
		}

		return rs;
	}

	/**
	 * 打开rowset 根据指定的参数运行SQL语句，返回对应的ResultSet集合相关的数据
	 *
	 * @return ResultSet
	 */
	public ResultSet openSql() throws Exception {
		return openSQL();
	}

	/**
	 * 打开rowset 根据指定的参数运行SQL语句，返回对应的ResultSet集合相关的数据 此方法打开的rowset可以在服务器端进行前移、后移
	 *
	 * @return ResultSet
	 */
	public ResultSet openSql_Scroll() throws Exception {
		return openSQL_SCROLL();
	}

	/**
	 * 打开rowset 根据指定的参数运行SQL语句，返回对应的ResultSet集合相关的数据
	 *
	 * @return ResultSet
	 */
	public ResultSet openSQL() throws Exception {
		// 执行自动连接数据库
		if (getConn() == null && !getConnection()) {
			throw new Exception("调用querybean.openSQL时连接数据库失败!");
		}

		if (getConn() == null) {
			return rs;
		}
		try {
			// This is the only open method that uses resultScrollType and resultCursorType, which
			// default to forward-only and read-only. Backward moves therefore need
			// setResultScrollType first.
			setBeginSearchTime();
			// 创建一个Statement对象
			pstmt = getConn().prepareStatement(SQL, getResultScrollType(),
					getResultCursorType());
			// 设置参数
			setParamsValue();

			// 执行查询操作
			rs = pstmt.executeQuery();
			saveSearchSql("openSQL", SQL);
		} catch (Exception ex) {
			saveErrorSql("信息查询", "queryBean.openSQL查询SQL出错：" + ex.getMessage()
					+ " SQl:" + SQL, 1);
			if (outDebugInfo) {
				throw new Exception("queryBean.OpenSQl查询SQL出错：" + ex.getMessage()
						+ " SQl:" + SQL);
			} else {
				System.out.print("queryBean.OpenSQl查询SQL出错：" + ex.getMessage()
						+ " SQl:" + SQL);
				throw new Exception("queryBean.OpenSQl查询SQL出错：");
			}
		}
		return rs;
	}

	/**
	 * 设置sql参数
	 */
	private void setParamsValue() throws Exception {
		sqlParam param = null;
		// With no list, the statement runs with no bindings, which only works for SQL that has no
		// "?" left.
		if (qryParams == null) {
			return;
		}
		// JDBC parameter indexes start at 1, hence i + 1 for the i-th queued value.
		for (int i = 0; i < qryParams.getCount(); i++) {
			param = qryParams.getSqlParamAt(i);
			// A missing entry is bound as an empty string rather than as SQL NULL.
			if (param == null) {
				pstmt.setString(i + 1, "");
			} else {
				// The dispatch is on the declared type only: character types use setString, binary
				// types are decoded from text, and everything else goes through setObject.
				if (param.getSqlType() == Types.VARCHAR
						|| param.getSqlType() == Types.CHAR) {
					pstmt.setString(i + 1, param.getString());
				} else if (param.getSqlType() == Types.BLOB
						|| param.getSqlType() == Types.LONGVARBINARY) {
					//解码
					byte[] nimageByteArray = Base64.getMimeDecoder()
							.decode(param.getString());
					// The value is expected as Base64 text. The MIME decoder ignores line breaks
					// inside it.
					ByteArrayInputStream inStream = new ByteArrayInputStream(
							nimageByteArray);
					nimageByteArray = null;
					// For a ByteArrayInputStream, available() is the full array length, so the
					// declared length matches the decoded bytes.
					pstmt.setBinaryStream(i + 1, inStream,
							inStream.available());
					// Closing a ByteArrayInputStream has no effect on its buffer, so the driver
					// can still read it when the statement executes.
					inStream.close();
					inStream = null;
				} else {
					// Passes the stored type code so the driver converts the value, for example a
					// Timestamp bound as Types.TIMESTAMP.
					pstmt.setObject(i + 1, param.getValue(), param.getSqlType());
				}
			}
		}
	}

	/**
	 * Both public wrappers need rs already open. They differ only in whether field definitions are
	 * emitted before the rows.
	 */
	public String getHtmlClientSet(String jsqry) throws Exception {
		return getHtmlClientSet_Field(jsqry, true);
	}

	public String getHtmlClientSet_NoField(String jsqry) throws Exception {
		return getHtmlClientSet_Field(jsqry, false);
	}

	private String getHtmlClientSet_Field(String jsqry, boolean needTitle)
			throws Exception {
		// Generates JavaScript statements that feed the named client-side object, one addField
		// call per column and one addRow call per row.
		StringBuffer html = new StringBuffer();
		if (needTitle) {
			// Each column name is used both as the field name and its label, and the type is
			// always written as "varchar".
			int ncount = rs.getMetaData().getColumnCount();
			for (int i = 1; i <= ncount; i++) {
				html.append(jsqry).append(".addField(\"")
						.append(rs.getMetaData().getColumnName(i)).append("\",")
						.append("\"").append(rs.getMetaData().getColumnName(i))
						.append("\",").append("\"varchar\",\"label\");\n");
			}
		}

		html.append("var jsRow ; \n");
		int n = 0;
		// Rows are read from the current cursor position to the end, so the result set is
		// consumed. Any rows the caller already passed are skipped.
		while (rs.next()) {
			n++;
			html.append("jsRow=new jsQueryRow();\n");
			int ncount = rs.getMetaData().getColumnCount();
			for (int i = 1; i <= ncount; i++) {
				// The JavaScript column index is zero-based, one less than the JDBC index. A row
				// with value 7 in column 1 gives jsRow.addRowValue(0,"7");.
				html.append("jsRow.addRowValue(").append(i - 1);

				// DATE and TIMESTAMP columns go through the date formatter. Every other type is
				// formatted as text and escaped for a JavaScript string.
				if (rs.getMetaData().getColumnType(i) != java.sql.Types.DATE
						&& rs.getMetaData().getColumnType(i) != java.sql.Types.TIMESTAMP) {
					html.append(",\"").append(
							formatJSData(myreq.formatStr(rs.getString(i))))
							.append("\");\n");
				} else {
					// Date values are not passed through formatJSData, so they are inserted
					// without escaping.
					html.append(",\"").append(
							myreq.getDateStringByRowSet(rs.getString(i)))
							.append("\");\n");
				}
			}
			// The row is appended only after all its columns are added. With no rows, the output
			// is the field lines plus "var jsRow ;".
			html.append(jsqry).append(".addRow(jsRow);\n");
		}
		String s = html.toString();
		html = null;
		return s;
	}

	/**
	 * Backslashes are doubled first; if that came later it would also double the backslashes added
	 * for quotes and line breaks.
	 */
	private String formatJSData(String s) {
		// Backslashes, double quotes and line breaks are escaped and "</" becomes "<\/", so the text
		// stays inside the JavaScript string literal. For example, ab"c becomes ab\"c.
		return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n").replace("</", "<\\/");
	}

	/**
	 * 打开rowset 根据指定的参数运行SQL语句，返回对应的ResultSet集合相关的数据 此方法打开的rowset可以在服务器端进行前移、后移
	 *
	 * @return ResultSet
	 */
	public ResultSet openSqlNoPage() throws Exception {
		// 执行自动连接数据库
		if (getConn() == null && !getConnection()) {
			throw new Exception("调用querybean.openSqlNoPage时连接数据库失败!");
		}

		if (getConn() == null) {
			return rs;
		}
		try {
			// Uses the same settings as openSQL_SCROLL but logs under its own method name.
			setBeginSearchTime();
			// 创建一个Statement对象
			pstmt = getConn()
					.prepareStatement(SQL, ResultSet.TYPE_SCROLL_INSENSITIVE,
							ResultSet.CONCUR_READ_ONLY);

			// 设置参数
			setParamsValue();

			// 执行查询操作
			rs = pstmt.executeQuery();

			saveSearchSql("openSqlNoPage", SQL);
		} catch (Exception ex) {
			saveErrorSql("信息查询", "queryBean.openSqlNoPage查询SQL出错："
					+ ex.getMessage() + " SQl:" + SQL, 1);
			if (outDebugInfo) {
				throw new Exception("queryBean.OpenSqlNoPage查询SQL出错："
						+ ex.getMessage() + " SQl:" + SQL);
			} else {
				System.out.print("queryBean.OpenSqlNoPage查询SQL出错："
						+ ex.getMessage() + " SQl:" + SQL);
				throw new Exception("queryBean.OpenSqlNopage查询SQL出错：");
			}

		}

		return rs;
	}

	/**
	 * 结果集下移一条
	 */
	public boolean next() throws java.sql.SQLException {
		// Delegates to rs, so calling it before any open method fails because rs is null.
		return rs.next();
	}

	/**
	 * 结果集上移一条
	 */
	public boolean previous() throws java.sql.SQLException {
		// previous, beforeFirst, afterLast, first, last and absolute need a scrollable result, as
		// opened by openSQL_SCROLL, openSqlNoPage or openSQL_RefreshRow.
		return rs.previous();
	}

	/**
	 * 移动到记录集的最开始
	 */
	public void beforeFirst() throws java.sql.SQLException {
		rs.beforeFirst();
	}

	/**
	 * 移动到该结果集的末尾
	 */
	public void afterLast() throws java.sql.SQLException {
		rs.afterLast();
	}

	public void first() throws java.sql.SQLException {
		rs.first();
	}

	public void last() throws java.sql.SQLException {
		rs.last();
	}

	public boolean absolute(int row) throws java.sql.SQLException {
		// Positive row numbers count from the start (1 is the first row); negative ones count from
		// the end.
		return rs.absolute(row);
	}

	public int getRow() throws java.sql.SQLException {
		return rs.getRow();
	}

	/**
	 * 数字类型获取
	 * 
	 * @param columnIndex
	 * @return
	 * @throws java.sql.SQLException
	 */
	public java.math.BigDecimal getBigDecimal(int columnIndex)
			throws java.sql.SQLException {
		return rs.getBigDecimal(columnIndex);
	}

	/**
	 * 数字类型获取
	 * 
	 * @param fieldName
	 * @return
	 * @throws java.sql.SQLException
	 */
	public java.math.BigDecimal getBigDecimal(String fieldName)
			throws java.sql.SQLException {
		return rs.getBigDecimal(fieldName);
	}

	public int getInt(int columnIndex) throws java.sql.SQLException {
		return rs.getInt(columnIndex);
	}

	public int getInt(String fieldName) throws java.sql.SQLException {
		return rs.getInt(fieldName);
	}

	public long getLong(int columnIndex) throws java.sql.SQLException {
		return rs.getLong(columnIndex);
	}

	public long getLong(String fieldName) throws java.sql.SQLException {
		return rs.getLong(fieldName);
	}

	/**
	 * 获取大对象数据
	 * 
	 * @param columnIndex
	 * @return
	 * @throws java.sql.SQLException
	 */
	public java.sql.Blob getBlob(int columnIndex) throws java.sql.SQLException {
		return rs.getBlob(columnIndex);
	}

	/**
	 * 获取大对象数据
	 * 
	 * @param fieldName
	 * @return
	 * @throws java.sql.SQLException
	 */
	public java.sql.Blob getBlob(String fieldName) throws java.sql.SQLException {
		return rs.getBlob(fieldName);
	}

	/**
	 * 获取大对象数据
	 * 
	 * @param columnIndex
	 * @return
	 * @throws java.sql.SQLException
	 */
	public byte[] getBytes(int columnIndex) throws java.sql.SQLException {
		return rs.getBytes(columnIndex);
	}

	/**
	 * 获取大对象数据
	 * 
	 * @param fieldName
	 * @return
	 * @throws java.sql.SQLException
	 */
	public byte[] getBytes(String fieldName) throws java.sql.SQLException {
		return rs.getBytes(fieldName);
	}

	/**
	 * 获取日期类型 8位
	 * 
	 * @param fieldName
	 * @return
	 * @throws Exception
	 */
	public Date getDate8(String fieldName) throws Exception {
		// The date getters read the column as a string and leave parsing to dateBean, so they
		// depend on the driver's text form of the value.
		return dateBean.strToDate(rs.getString(fieldName));
	}

	/**
	 * 获取日期类型 8位
	 * 
	 * @param fieldName
	 * @return
	 * @throws Exception
	 */
	public java.sql.Date getSqlDate8(String fieldName) throws Exception {
		return dateBean.strToSqlDate(rs.getString(fieldName));
	}

	/**
	 * 获取日期字符串
	 * 
	 * @param fieldName
	 * @return
	 * @throws Exception
	 */
	public String getDateString(String fieldName) throws Exception {
		return myreq.getDateStringByRowSet(rs.getString(fieldName));
	}

	/**
	 * 获取数字类型字符串格式
	 * 
	 * @param fieldName
	 * @return
	 * @throws Exception
	 */
	public String getDecString(String fieldName) throws Exception {
		// Both getDecString overloads format the column's string value through myreq.decStr.
		return myreq.decStr(rs.getString(fieldName));
	}

	/**
	 * 获取数字类型字符串格式
	 * 
	 * @param index
	 * @return
	 * @throws Exception
	 */
	public String getDecString(int index) throws Exception {
		return myreq.decStr(rs.getString(index));
	}

	/**
	 * 获取一个java.sql.Date类 类型
	 * 
	 * @param fieldName
	 *            字段名称
	 */
	public java.sql.Date getSqlDate(String fieldName) throws Exception {
		return dateBean.strToSqlDate(rs.getString(fieldName));
	}

	/**
	 * 获取一个java.sql.Timestamp 类型
	 * 
	 * @param fieldName
	 *            字段名称
	 */
	public java.sql.Timestamp getSqlTimestamp(String fieldName) throws Exception {
		return dateBean.strToTimestamp(rs.getString(fieldName));
	}

	/**
	 * 获取一个java.sql.Date类 类型
	 * 
	 * @param index
	 *            结果集索引
	 */
	public java.sql.Date getSqlDate(int index) throws Exception {
		return dateBean.strToSqlDate(rs.getString(index));
	}

	/**
	 * 获取一个java.sql.Timestamp 类型
	 * 
	 * @param index
	 *            结果集索引
	 */
	public java.sql.Timestamp getSqlTimestamp(int index) throws Exception {
		return dateBean.strToTimestamp(rs.getString(index));
	}

	/**
	 * 获取sql格式为 varchar类型的字符串
	 * 
	 * @param index
	 *            结果集索引
	 */
	public String getFormatStr(int index) throws Exception {
		return myreq.formatStr(rs.getString(index));
	}

	/**
	 * 获取sql格式为 varchar类型的字符串
	 * 
	 * @param fieldName
	 *            字段名称
	 */
	public String getFormatStr(String fieldName) throws Exception {
		return myreq.formatStr(rs.getString(fieldName));
	}

	/**
	 * 获取字段值，带格式处理
	 * 
	 * @param index
	 * @return
	 * @throws Exception
	 */
	public String getString(int index) throws Exception {
		// Same as getFormatStr: the raw string passes through myreq.formatStr rather than coming
		// straight from rs.
		return myreq.formatStr(rs.getString(index));
	}

	/**
	 * 获取字段值，带格式处理
	 * 
	 * @param fieldName
	 * @return
	 * @throws Exception
	 */
	public String getString(String fieldName) throws Exception {
		return myreq.formatStr(rs.getString(fieldName));
	}

	/**
	 * 打开rowset 根据指定的参数运行SQL语句，返回对应的ResultSet集合相关的数据 此方法打开的rowset只能前移，适用于大数据量
	 *
	 * @return ResultSet
	 */
	public ResultSet openSQL_BigData() throws Exception {
		// 执行自动连接数据库
		if (getConn() == null && !getConnection()) {
			throw new Exception("调用querybean.openSQL_bigData时连接数据库失败!");
		}

		if (getConn() == null) {
			return rs;
		}
		try {
			// Forward-only and read-only, so only next works for moving the cursor, and the driver
			// need not keep the whole result available for scrolling.
			setBeginSearchTime();
			// 创建一个Statement对象

			pstmt = getConn().prepareStatement(SQL,
					ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

			// 设置参数
			setParamsValue();
			// 执行查询操作
			rs = pstmt.executeQuery();
			saveSearchSql("openSQL_BigData", SQL);
		} catch (Exception ex) {
			saveErrorSql("信息查询", "queryBean.openSQL_BigData查询SQL出错："
					+ ex.getMessage() + " SQl:" + SQL, 1);
			if (outDebugInfo) {
				throw new Exception("queryBean.OpenSQl_BigData查询SQL出错："
						+ ex.getMessage() + " SQl:" + SQL);
			} else {
				System.out.print("queryBean.OpenSQl_BigData查询SQL出错："
						+ ex.getMessage() + " SQl:" + SQL);
				throw new Exception("queryBean.OpenSQl_BigData查询SQL出错：");
			}

		}
		return rs;
	}

	/**
	 * 如果是查询则将rs关闭,如果是没有打开rs则直接关闭
	 */
	public void closeQuery() {
		try {
			// Closing the statement also closes its result set under JDBC, and closing an already
			// closed ResultSet does nothing, so this order is harmless. An exception at any step
			// skips the steps after it, but the connection is still released.
			if (pstmt != null) {
				pstmt.clearParameters(); // 清除pstmt的所有参数
				pstmt.close();
				pstmt = null;
			}
			if (rs != null) {
				rs.close();
				rs = null;
			}
			// After this, SQL is null. A later addSQL would prepend the text "null" and addParam
			// would fail, so setSQL or clearSQL must come first when reusing the object.
			qryParams = null;
			SQL = null;
			// cleanup comes from connBean and releases the connection. Both paths reach it, so a
			// close error does not keep the connection.
			cleanup();
		} catch (Exception ex) {
			System.err.println("关闭QUERY出现异常：" + ex.getMessage());
			// Resets here as well: if an exception skipped the normal path, the connection is
			// still released.
			cleanup();
		}
	}

	/**
	 * 保存日志
	 * 
	 * @param smethod
	 * @param ssql
	 */
	private void saveSearchSql(String smethod, String ssql) {
		// Logs only when SQL logging is on. The elapsed time is correct because setBeginSearchTime
		// checks the same flag.
		if (ejbContext.isLogSql) {
			sqllogbean logbean = new sqllogbean();
			// Elapsed time covers preparing, binding and executing, measured from
			// setBeginSearchTime to just after executeQuery.
			logbean.saveLog(getDataSource(), smethod, ssql, System
					.currentTimeMillis()
					- nstartSearchTime);
		}
	}

	private void saveErrorSql(String smethod, String sError, long nErrorLevel) {
		// The level distinguishes query failures (1) from update failures (2).
		if (ejbContext.isLogError) {
			errorlogbean logbean = new errorlogbean();
			logbean.saveLog(getDataSource(), smethod, sError, nErrorLevel);
		}
	}

	/**
	 * 设置开始查询时间，供统计时间使用
	 */
	private void setBeginSearchTime() {
		// Skipped when logging is off, so the open methods pay no timing cost in that case.
		if (ejbContext.isLogSql) {
			nstartSearchTime = System.currentTimeMillis();
		}
	}

	/**
	 * Example usage: builds a parameterised select and iterates it, then builds an insert whose
	 * values are bound but never executed.
	 */
	public static  void main(String[] args){
		queryBean qry=new queryBean();
		ResultSet rs=null;
		try{
			qry.clearSQL();
			// The two fragments hold :name and :person_id in that order, which matches the order
			// of the addParam calls below, so the values bind to indexes 1 and 2.
			qry.addSQL("select Person_id,db_code from T_person where name like :name");
			qry.addSQL(" and person_id>:person_id ");
			qry.initParams(1);
			qry.addParam("name","张红",Types.CHAR);
			int id=41;
			// The int overload boxes 41 to an Integer and binds it with setObject as
			// Types.INTEGER.
			qry.addParam("person_id",id,Types.INTEGER);
			rs=qry.openSQL();
			while(rs.next()){
				System.out.print(rs.getString(1));
			}
			rs.close();
			rs=null;
		}catch(Exception e){
			System.out.println("查："+e.getMessage());
		}finally{
			qry.closeQuery();
		}
		
		
		

		queryBean query = new queryBean();
		query.clearSQL();
		query.addSQL("insert into ga98.TB_USER_TEST(");
		query.addSQL("SUSERNAMEEN,");
		query.addSQL("SUSERNAMECN,");
		query.addSQL("SPASSWORD,");
		query.addSQL("dRegDate,");
		query.addSQL("NORGNO)");
		query.addSQL(" values(");
		query.addSQL(":SUSERNAMEEN,");
		query.addSQL(":SUSERNAMECN,");
		query.addSQL(":SPASSWORD,");
		query.addSQL(":dRegDate,");
		query.addSQL(":NORGNO)");

		query.initParams(2);
		query.addParam("SUSERNAMEEN", "tchfhb3", Types.CHAR);
		query.addParam("SUSERNAMECN", "TCD", Types.CHAR);
		query.addParam("SPASSWORD", "12343", Types.CHAR);
		String sdate = "2004-04-07 12:01:08";
		// The parameter name differs in case from ":dRegDate" in the text, which still matches
		// because addParam searches case-insensitively.
		query.addParam("dregDate", dateBean.strToTimestamp(sdate),
				Types.TIMESTAMP);
		System.out.println(dateBean.strToTimestamp(sdate));
		query.addParam("NORGNO", "234", Types.CHAR);

		// Values are cleared without execSQL being called, so the prepared insert never reaches
		// the database.
		query.clearParam();
		query.closeQuery();

	}

}
