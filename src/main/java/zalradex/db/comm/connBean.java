/*
 * Holds one JDBC connection plus the last statement and result set, and opens the connection
 * lazily on the first query or update. The no-argument getConnection picks a JNDI lookup or a
 * Proxool alias by ejbContext.gl_proxool, using the stored data source name. The other overloads
 * connect directly with a driver URL. Errors are printed and come back as null, false or an empty
 * value rather than thrown. cleanup closes the statement, result set and connection, and the bean
 * reconnects on its next use.
 */
package zalradex.db.comm;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import zalradex.fun.ejbContext;


public class connBean {
	/**
	 * Name used by the no-argument getConnection, either as the JNDI name or as the Proxool alias
	 * suffix.
	 */
	private String DataSource = "tchdb";
	/**
	 * Only the latest statement and result set from executeQuery are kept here, so cleanup closes
	 * just that pair.
	 */
	private ResultSet rs = null;
	private Connection conn = null;
	private Statement stmt = null;
	public connBean() {

	}

	public void setDataSource(String ds) {
		DataSource = ds;
	}

	public String getDataSource() {
		return DataSource;
	}

	/**
	 * Returns a forward-only, read-only result set, or null on any error. If the lazy connect
	 * fails, conn stays null, createStatement throws and the catch turns that into null. The
	 * statement stays open because the result set depends on it, and cleanup closes both.
	 */
	public ResultSet executeQuery(String sql) {
		if (conn == null) {
			getConnection();
		}
		rs = null;
		try {
			stmt = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			rs = stmt.executeQuery(sql);
		} catch (Exception ex)
		{
			System.err.println("调用数据查询'connBean.executeQuery'方法出错: "
					+ ex.getMessage() + " SQL:" + sql);
		}
		return rs;
	}

	/**
	 * Returns true when at least one row changed; zero affected rows and any error both give
	 * false. The local statement shadows the field, so it is closed here on both paths and is
	 * never left for cleanup.
	 */
	public boolean executeUpdate(String sql) {
		if (conn == null) {
			getConnection();
		}
		boolean bupdate = false;

		Statement stmt = null;
		try {
			stmt = conn.createStatement();
			int rowCount = stmt.executeUpdate(sql);
			if (rowCount != 0) {
				bupdate = true;
			}
			if (stmt != null) {
				stmt.close();
			}
		} catch (Exception ex) {
			System.err.println("调用数据执行'db.executeUpdate'方法出错: "
					+ ex.getMessage() + " SQL:" + sql);
			try { if (stmt != null) stmt.close(); } catch (SQLException e) { }
		}
		return bupdate;
	}

	/**
	 * Connects through the Proxool driver; for example, proxName "tchdb" gives the URL
	 * proxool.proxool_tchdb. A missing driver class is only printed, so the outcome depends on
	 * whether DriverManager still finds a driver for the URL.
	 */
	public boolean getConnection(String proxName) {
		boolean bRe = false;


		try {
			try {
				Class.forName("org.logicalcobwebs.proxool.ProxoolDriver");
			} catch (ClassNotFoundException e) {
				System.out.println(" org.logicalcobwebs.proxool.ProxoolDriver 类找不到 ");
				System.out.println(e.getMessage());
			}
			conn = DriverManager.getConnection("proxool.proxool_" + proxName);
			bRe = true;
		} catch (Exception se) {
			System.out.println("Proxool连接数据库失败：" + se.getMessage());
		}

		return bRe;

	}

	/**
	 * Loads the Oracle driver by class name and then connects with the given URL and credentials;
	 * the result is true only when DriverManager returns without throwing.
	 */
	public boolean getConnection(String dburl, String username, String password) {
		boolean bRe = false;


		try {
			try {
				Class.forName("oracle.jdbc.driver.OracleDriver");
			} catch (ClassNotFoundException e) {
				System.out.println(" JDBC 类找不到ClassNotFoundException: ");
				System.out.println(e.getMessage());
			}
			conn = DriverManager.getConnection(dburl, username
					, password);
			bRe = true;
		} catch (Exception se) {
			System.out.println("JDBC连接数据库失败：" + se.getMessage());
		}
		return bRe;

	}

	/**
	 * Works like the Oracle overload, except that the caller names the driver class.
	 */
	public boolean getConnection(String dburl, String username,
			String password, String className) {
		boolean bRe = false;


		try {
			try {
				Class.forName(className);
			} catch (ClassNotFoundException e) {
				System.out.println(" JDBC 类找不到ClassNotFoundException: ");
				System.out.println(e.getMessage());
			}
			conn = DriverManager.getConnection(dburl, username
					, password);
			bRe = true;
		} catch (Exception se) {
			System.out.println("JDBC连接数据库失败：" + se.getMessage());
		}
		return bRe;

	}

	/**
	 * The form of the lookup name depends on ejbContext.appServer. For the name tchdb, JBOSS looks
	 * up java:tchdb, TOMCAT looks up jdbc/tchdb under java:comp/env, and any other server looks up
	 * the bare name. The boolean only tells this overload apart from the Proxool one.
	 */
	public boolean getConnection(String sdataSource, boolean jndi) {
		boolean bRe = false;

		try {

			if (ejbContext.appServer.equals("JBOSS")) {
				InitialContext ctx = new InitialContext();
				DataSource ds = (DataSource) ctx.lookup("java:"
						+ sdataSource);
				conn = ds.getConnection();
				bRe = true;
			} else if (ejbContext.appServer.equals("TOMCAT")) {
				Context ctx = new InitialContext();
				ctx = (Context) ctx.lookup("java:comp/env");
				javax.sql.DataSource ds = (javax.sql.DataSource) ctx
						.lookup("jdbc/" + sdataSource);
				conn = ds.getConnection();
				bRe = true;
			} else {
				InitialContext ctx = new InitialContext();
				DataSource ds = (DataSource) ctx.lookup(sdataSource);
				conn = ds.getConnection();
				bRe = true;
			}
		} catch (NamingException ne) {

			// Lookup failures land here; a failing getConnection or a wrong cast falls to the
			// general catch below.
			System.out.println("Naming JNDI异常:" + ne.toString());
		} catch (Exception se) {
			System.out.println("SQL JNDI异常:" + se.toString());
		}

		return bRe;
	}

	/**
	 * executeQuery and executeUpdate call this when conn is null, so the gl_proxool setting
	 * decides how every lazy connection is made.
	 */
	public boolean getConnection() {
		if (!ejbContext.gl_proxool) {
			return getConnection(this.DataSource, true);
		} else {
			return getConnection(this.DataSource);
		}
	}

	/**
	 * Null before the first connect and after cleanup.
	 */
	public Connection getConn() {
		return conn;
	}

	/**
	 * Nulls each resource after closing it, so a later query reconnects. A single try covers all
	 * three, so an exception on an earlier close leaves the later resources open.
	 */
	public void cleanup() {
		try {
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (conn != null) {
				conn.close();
				conn = null;
			}
		} catch (Exception sc) {
			System.err.println("关闭清空数据连接池出错：" + sc.getMessage());
		}
	}

	public String getServiceSrv() {
		return ejbContext.appServer;
	}
	/**
	 * Builds "select fdnm from tbnm where 1=1" and appends " and " plus wherestr when wherestr is
	 * not empty. For example, ("T","A","B=1") runs select A from T where 1=1 and B=1. Returns the
	 * first row's column, or "" when no row matches or the query fails; a null result set throws
	 * inside the try. A null wherestr throws NullPointerException before the try.
	 */
	public Object getValue(String tbnm, String fdnm,String wherestr) {
		Object result = "";
		String sql = "select " + fdnm + " from " + tbnm + " where 1=1";
		if (!wherestr.equals("")) {
            sql += " and " + wherestr; 	
		}
		try {
			ResultSet rs = executeQuery(sql);
			if (rs.next()) {
		            result= rs.getObject(fdnm);
			 	}
		} catch (Exception sc) {
			System.out.println("从表" + tbnm + "中取" + fdnm + "值出错：" + sc.getMessage());
			}
		
		return result;
	}

	/**
	 * Connects and releases with the stored name, then queries one person row on a second bean and
	 * prints PERSON_ID; the finally block runs cleanup even after the early return.
	 */
	public static void main(String[] args) {
		connBean connB = new connBean();
		connB.setDataSource("tchdb");
		if (!connB.getConnection()) {
			System.out.println("数据连接失败 !");
		} else {
			System.out.println("数据连接成功!");
		}

		connB.cleanup();

		connBean conn = new connBean();
		conn.getConnection();
		System.out.println("开始查询数据!");
		ResultSet rs = null;
		try {
			rs = conn.executeQuery("select PERSON_ID from ga98.T_person"
					+ " where person_id=10000 and db_code='01'");

			System.out.println("数据 rs Open ");
			if (rs != null) {
				if (!rs.next()) {
					System.out.println(" next :" + rs.toString());
					throw new Exception("记录找不到!");
				}
				System.out.println("get  :" + rs.toString());
				System.out.println("人的personid ："
						+ rs.getString("PERSON_ID"));
			}
			rs.close();

		} catch (Exception E) {

			System.out.println("from  t_person出错哦:" + E.getMessage());
			return;
		} finally {
			conn.cleanup();
		}

	}
}
