/*
 * Runs SQL through queryBean, either as a plain statement or as paged Oracle reads where each page
 * is cut with rownum and returned as a pageRowSet carrying a total row count. The paging methods
 * share the totalCount field: each sets it from the caller's totalsize and packSize, and
 * intiQuerySQL then reads it to choose a query shape. After the page is fetched, the rows read
 * decide whether the caller's total can stand, and only otherwise is a second count query run. For
 * SQL without " order " or " group ", that count is capped at packSize rows. Every failure is
 * rethrown as an EJBException carrying only the message, and the queryBean is closed in finally.
 */
package zalradex.db.client;

import java.sql.ResultSet;
import java.util.Stack;

import javax.ejb.EJBException;

import sun.jdbc.rowset.CachedRowSet;

import zalradex.db.comm.pageRowSet;
import zalradex.db.comm.sqlEjbParams;
import zalradex.db.server.queryBean;

/**
 *
 * <p>Title: 查询服务</p>
 *
 * <p>Description: ejbCall,ejbQuery</p>
 */
public class queryBeanNew {
  /**
   * Total row count for the pageRowSet being built; each paging method overwrites it first, and
   * intiQuerySQL reads it, where -1 selects its second branch.
   */
  int totalCount = 1;

  /**
   * 执行一条SQL语句 是UPDATE.INSERT等操作 但不是存储过程
   * @param sDataSource String
   * @param sql String
   * @param sqlParams sqlEjbParams
   */
  public void executeSqL(String sDataSource, String sql, sqlEjbParams sqlParams) {
    // Runs one non-query statement with bound parameters and returns nothing; any failure surfaces
    // as an EJBException with the original message.
    queryBean qry = new queryBean();
    qry.setDataSource(sDataSource);
    try {
      qry.clearSQL();
      qry.addSQL(sql);
      qry.setQryParams(sqlParams);
      qry.execSQL();
    }
    catch (Exception E) {
      throw new EJBException(E.getMessage());
    }
    finally {
      qry.closeQuery();
    }
  }

  private ResultSet getCurResultSet(ResultSet rs) throws Exception {
    CachedRowSet cachedrowset = new CachedRowSet();

    return cachedrowset;
  }

  //获取括号外第一个From的位置
  private int getFromPos(String str, String fromstr) {
    // The stack tracks open brackets. Text since the last bracket is searched only when a "("
    // arrives at depth zero, and the tail after the last bracket is searched at the end. Example:
    // for "select a,(select b from t) from u" and " from ", the inner from is skipped and the
    // match in " from u" is returned. 0 doubles as not found, so a plain indexOf is the last
    // resort.
    Stack sta = new Stack();
    int beginx = 0;
    int pos = 0;
    for (int i = 0; i < str.length(); i++) {
      if (str.substring(i, i + 1).equals("(")) { // 如果是"("
        String temp = str.substring(beginx, i);
        int p = temp.indexOf(fromstr);
        if (p != -1 && sta.size() == 0) {
          pos = beginx + p;
          break;
        }
        sta.push(new Integer(i));
        beginx = i + 1;
      }
      else if (str.substring(i, i + 1).equals(")")) {
        sta.pop();
        beginx = i + 1;
      }
    }
    if (pos == 0 && sta.size() == 0) {
      //检查最后一个括号之后的部分
      int p = str.substring(beginx).indexOf(fromstr);
      if (p != -1) {
        pos = beginx + p;
      }
    }
    if (pos == 0) {
      pos = str.indexOf(fromstr);
    }
    return pos;
  }

  /**
   * Fetches rows startIndex to startIndex+pageSize-1, with startIndex counting from 1. totalsize
   * is the caller's known total and packSize is the row cap for counting (200 when not positive).
   * The SQL must end in a WHERE condition, because " and rownum..." is appended to it directly.
   */
  public pageRowSet getRowSetByParam(String sDataSource
		  , String sql
		  , sqlEjbParams sqlParams
		  , int startIndex
		  , int pageSize
		  , int totalsize
		  , int packSize) {
    ResultSet rs = null; //主结果集
    queryBean qry = new queryBean();
    qry.setDataSource(sDataSource);

    boolean needCount = true;
    totalCount = totalsize;

    if (packSize <= 0) {
      packSize = 200; //默认的预读行数200
    }

    // A known total below packSize is raised to packSize before intiQuerySQL reads it; a total
    // equal to packSize counts as settled and skips the count query.
    if (totalsize < packSize) {
      totalCount = packSize;
    }
    if (totalsize == packSize) {
      needCount = false;
    }

    // " order " or " group " anywhere, subqueries included, sets hasOrder. intiQuerySQL then wraps
    // the SQL so rownum is applied after sorting, and the count query wraps it as a whole.
    int posOrder = sql.toLowerCase().indexOf(" order ");
    int posGroup = sql.toLowerCase().indexOf(" group ");

    boolean hasOrder = false;
    if (posOrder > 1 || posGroup > 1) {
      hasOrder = true;
    }

    if (posOrder < 1 && posGroup < 1) {
      //nothing orders,可以进行快速的排除N.
      if (startIndex > 1) {
        // The cap stays in sql, so a later count query on the same sql also sees at most packSize
        // rows.
        sql = sql + " and rownum<=" + packSize;
      }
    }

    try {
      qry.clearSQL();
      qry.addSQL(intiQuerySQL(sql, startIndex, pageSize, hasOrder));
      qry.setQryParams(sqlParams);
      rs = qry.openSQL_SCROLL();
      pageRowSet crs = new pageRowSet();
      crs.populate(rs);

      //取本次读取的行数
      int n = 0;
      // n is the row number that previous() steps back onto, which is the last row once rs has
      // been read through, i.e. the rows on this page; with no row, previous() is false and n
      // stays 0.
      if (rs.previous()) {
        n = rs.getRow();
      }

      //1.强制转为一次完成
      if (startIndex == 1 && n < pageSize) {
        // A short first page holds every row, so its size is the total: 7 rows on a 20-row page
        // gives 7. totalsize is updated too, so the startIndex<totalsize step below keeps that 7.
        totalCount = n;
        totalsize = totalCount;
        needCount = false;
      }
      else if (n < pageSize && (startIndex + n) > totalsize) {
        // Worked case: startIndex 41, pageSize 20, totalsize 50, 10 rows read gives 59 here, then
        // 50 at the startIndex<totalsize step, and 41+10-1=50 at the last step.
        totalCount = totalsize + n - 1;
        needCount = false;
      }

      // Any start inside the known total keeps the caller's total and skips the count.
      if (startIndex < totalsize) {
        totalCount = totalsize;
        needCount = false;
      }

      //2.首页且packSize等于pageSize时不再计数
      if (needCount && (startIndex == 1) && (packSize==pageSize)) {
        needCount = false;
        totalCount = packSize;
      }

      // On a later page that runs past the known total, the total becomes the last row index
      // reached.
      if (needCount == false && startIndex > 1 && (startIndex + n) > totalsize) {
        totalCount = startIndex + n - 1;
      }

      // crs has already been filled, so the scroll result set is closed before qry is reused for
      // the count.
      rs.close();
      rs = null;

      //3.需要重新检测totalCount.
      if (needCount) {
        // Example: page 1, 20 of 20 rows read, totalsize 0, packSize 200, unordered SQL: no
        // earlier step settles the total, so the count runs with rownum<=200 and tops out at 200.
        qry.clearSQL();
        // Unordered SQL on page 1 still lacks the cap that later pages received above, so it is
        // added here once; ordered or grouped SQL is counted uncapped.
        if (startIndex == 1 && hasOrder == false) {
          sql = sql + " and rownum<=" + packSize;
        }

        //本部分为取真实总数
        if (hasOrder || sql.toLowerCase().indexOf(" union ") > 0 ||
            sql.toLowerCase().indexOf(" distinct ") > 0) {
          String srule = "";
          if (sql.toLowerCase().indexOf("+rule") > 0) {
            srule = "/*+rule*/";
          }
          qry.addSQL("select " + srule + " count(*) from (" + sql + ")"); //含union、distinct、order或group时整体包一层计数
        }
        else {
          // pos1+6 skips " from " itself, so "select a,b from t where c=?" is counted as "select
          // count(*) from t where c=?"; the first " from " anywhere is taken, unlike
          // getRowSetByParamFormPos.
          int pos1 = sql.toLowerCase().indexOf(" from ");
          String srule = "";
          if (sql.toLowerCase().indexOf("+rule") > 0) {
            srule = "/*+rule*/";
          } //保留rule优化器提示
          qry.addSQL("select " + srule + " count(*) from " + sql.substring(pos1 + 6, sql.length()));
        }
        rs = qry.openSQL();
        if (rs.next()) {
          totalCount = rs.getInt(1);
        }
        else {
          totalCount = 0;
        }
        rs.close();
        rs = null;
      }

      crs.setTotalSize(totalCount);
      return crs;
    }
    catch (Exception E) {
      // Only the message is carried into the EJBException; the finally block still closes qry.
      throw new EJBException(E.getMessage());
    }
    finally {
      qry.closeQuery();
    }
  }

  /**
   * 用括号外的第一个from切除字段部分来计数
   * @param sDataSource String
   * @param sql String
   * @param sqlParams sqlEjbParams
   * @param startIndex int
   * @param pageSize int
   * @param totalsize int
   * @param packSize int
   * @param fromPos int 为-2时整体包一层计数,否则取括号外第一个from
   * @return pageRowSet
   */
  public pageRowSet getRowSetByParamFormPos(String sDataSource, String sql, sqlEjbParams sqlParams,
    int startIndex, int pageSize, int totalsize, int packSize, int fromPos) {
    // Same flow as getRowSetByParam. Only the count query differs: fromPos -2 forces wrapping, and
    // any other value uses the first " from " outside brackets unless the SQL orders or groups.
    ResultSet rs = null; //主结果集
    queryBean qry = new queryBean();
    qry.setDataSource(sDataSource);

    boolean needCount = true;
    totalCount = totalsize;

    if (packSize <= 0) {
      packSize = 200; //默认的预读行数200
    }

    if (totalsize < packSize) {
      totalCount = packSize;
    }
    if (totalsize == packSize) {
      needCount = false;
    }

    int posOrder = sql.toLowerCase().indexOf(" order ");
    int posGroup = sql.toLowerCase().indexOf(" group ");

    boolean hasOrder = false;
    if (posOrder > 1 || posGroup > 1) {
      hasOrder = true;
    }

    if (posOrder < 1 && posGroup < 1) {
      //nothing orders,可以进行快速的排除N.
      if (startIndex > 1) {
        sql = sql + " and rownum<=" + packSize;
      }
    }

    try {
      qry.clearSQL();
      qry.addSQL(intiQuerySQL(sql, startIndex, pageSize, hasOrder));
      qry.setQryParams(sqlParams);
      rs = qry.openSQL_SCROLL();
      pageRowSet crs = new pageRowSet();
      crs.populate(rs);

      //取本次读取的行数
      int n = 0;
      if (rs.previous()) {
        n = rs.getRow();
      }

      //1.强制转为一次完成
      if (startIndex == 1 && n < pageSize) {
        totalCount = n;
        totalsize = totalCount;
        needCount = false;
      }
      else if (n < pageSize && (startIndex + n) > totalsize) {
        totalCount = totalsize + n - 1;
        needCount = false;
      }

      if (startIndex < totalsize) {
        totalCount = totalsize;
        needCount = false;
      }

      //2.首页且packSize等于pageSize时不再计数
      if (needCount && (startIndex == 1) && (packSize==pageSize)) {
        needCount = false;
        totalCount = packSize;
      }

      if (needCount == false && startIndex > 1 && (startIndex + n) > totalsize) {
        totalCount = startIndex + n - 1;
      }

      rs.close();
      rs = null;

      //3.需要重新检测totalCount.
      if (needCount) {
        qry.clearSQL();
        if (startIndex == 1 && hasOrder == false) {
          sql = sql + " and rownum<=" + packSize;
        }

        //本部分为取真实总数
        if (fromPos == -2 || hasOrder || sql.toLowerCase().indexOf(" union ") > 0 ||
            sql.toLowerCase().indexOf(" distinct ") > 0) {
          String srule = "";
          if (sql.toLowerCase().indexOf("+rule") > 0) {
            srule = "/*+rule*/";
          }
          qry.addSQL("select " + srule + " count(*) from (" + sql + ")"); //整体包一层计数
        }
        else {
          int pos1 = 0;
          pos1 = getFromPos(sql.toLowerCase()," from ");//取括号外第一个from的位置
          String srule = "";
          if (sql.toLowerCase().indexOf("+rule") > 0) {
            srule = "/*+rule*/";
          } //保留rule优化器提示
          // Example: "select a,(select b from t) from u where c=?" is cut after the outer " from
          // ", giving "select count(*) from u where c=?".
          qry.addSQL("select " + srule + " count(*) from " + sql.substring(pos1 + 6, sql.length()));
        }
        rs = qry.openSQL();
        if (rs.next()) {
          totalCount = rs.getInt(1);
        }
        else {
          totalCount = 0;
        }
        rs.close();
        rs = null;
      }

      crs.setTotalSize(totalCount);
      return crs;
    }
    catch (Exception E) {
      throw new EJBException(E.getMessage());
    }
    finally {
      qry.closeQuery();
    }
  }

  /**
   * Runs the SQL unchanged, with no rownum paging or count query, and uses the number of rows
   * fetched as the total.
   */
  public pageRowSet getRowSetByParamNoPage(String sDataSource, String sql,
                                           sqlEjbParams sqlParams) {
    ResultSet rs = null; //主结果集
    queryBean qry = new queryBean();
    qry.setDataSource(sDataSource);
    try {
      qry.clearSQL();
      qry.addSQL(sql);
      qry.setQryParams(sqlParams);
      rs = qry.openSQL_SCROLL();
      pageRowSet crs = new pageRowSet();
      crs.populate(rs);

      int n = 0;
      if (rs.previous()) {
        n = rs.getRow();
      }
      crs.setTotalSize(n);

      rs.close();
      rs = null;
      return crs;
    }
    catch (Exception E) {
      throw new EJBException(E.getMessage());
    }
    finally {
      qry.closeQuery();
    }
  }

  /**
   * Same steps as getRowSetByParamNoPage: the whole result is read and its row count becomes the
   * total.
   */
  public pageRowSet getRowSetByParamNoPage_GetRow(String sDataSource, String sql,
                                           sqlEjbParams sqlParams) {
    ResultSet rs = null; //主结果集
    queryBean qry = new queryBean();
    qry.setDataSource(sDataSource);
    try {
      qry.clearSQL();
      qry.addSQL(sql);
      qry.setQryParams(sqlParams);

      rs = qry.openSQL_SCROLL();
      pageRowSet crs = new pageRowSet();
      crs.populate(rs);
      int n = 0;
      if (rs.previous()) {
        n = rs.getRow();
      }
     crs.setTotalSize(n);

      rs.close();
      rs = null;
      return crs;
    }
    catch (Exception E) {
      throw new EJBException(E.getMessage());
    }
    finally {
      qry.closeQuery();
    }
  }

  //直接用rownum截取结果集,再定位到起始行
  public pageRowSet getRowSetByParam_ByCutResultSet(String sDataSource
		  , String sql
		  , sqlEjbParams sqlParams
		  , int startIndex
		  , int pageSize
		  , int totalsize
		  , int packSize) {
    ResultSet rs = null; //主结果集
    queryBean qry = new queryBean();
    qry.setDataSource(sDataSource);

    boolean needCount = true;
    totalCount = totalsize;

    if (packSize <= 0) {
      packSize = 200; //默认的预读行数200
    }

    if (totalsize < packSize) {
      totalCount = packSize;
    }
    if (totalsize == packSize) {
      needCount = false;
    }
    // The uncut SQL is kept for the count query, so the count never sees the page cap.
    String sql_count = sql;

    // Only the upper bound goes into the SQL: startIndex 21 with pageSize 20 fetches rows 1 to 40,
    // and the skip to row 21 happens on the result set.
    sql = sql + " and rownum<" + (startIndex + pageSize);
    try {
      qry.clearSQL();

      qry.addSQL(sql);
      qry.setQryParams(sqlParams);

      rs = qry.openSQL_SCROLL();
      if (startIndex > 1) {
        // Places the cursor on row startIndex-1, just before the page.
        rs.absolute(startIndex - 1);
      }

      pageRowSet crs = new pageRowSet();
      crs.populate(rs);

      //取本次读取的行数
      int n = 0;
      // Here n is counted from the first row of the cut result, so for rows 21 to 40 it is 40, not
      // 20.
      if (rs.previous()) {
        n = rs.getRow();
      }

      //1.强制转为一次完成
      if (startIndex == 1 && n < pageSize) {
        totalCount = n;
        totalsize = totalCount;
        needCount = false;
      }
      else if (n < pageSize && (startIndex + n) > totalsize) {
        totalCount = totalsize + n - 1;
        needCount = false;
      }

      if (startIndex < totalsize) {
        totalCount = totalsize;
        needCount = false;
      }

      //2.首页且packSize等于pageSize时不再计数
      if (needCount && (startIndex == 1) && (packSize==pageSize)) {
        needCount = false;
        totalCount = packSize;
      }

      // Because n is already an absolute row number, the later-page total is n itself rather than
      // startIndex+n-1.
      if (needCount == false && startIndex > 1 && n > totalsize) {
        totalCount = n;
      }

      rs.close();
      rs = null;

      //3.需要重新检测totalCount.
      if (needCount) {
        qry.clearSQL();
        // This count always caps at packSize and always cuts at the first " from ", whether the
        // SQL is ordered or not.
        sql_count = sql_count + " and rownum<=" + packSize;

        int pos1 = sql_count.toLowerCase().indexOf(" from ");
        String srule = "";
        if (sql_count.toLowerCase().indexOf("+rule") > 0) {
          srule = "/*+rule*/";
        } //保留rule优化器提示
        qry.addSQL("select " + srule + " count(*) from " +
                   sql_count.substring(pos1 + 6, sql_count.length()));

        rs = qry.openSQL();
        if (rs.next()) {
          totalCount = rs.getInt(1);
        }
        else {
          totalCount = 0;
        }

        rs.close();
        rs = null;
      }

      crs.setTotalSize(totalCount);
      return crs;
    }
    catch (Exception E) {
      throw new EJBException(E.getMessage());
    }
    finally {
      qry.closeQuery();
    }
  }

  //根据起始行和页大小拼接rownum分页SQL
  private String intiQuerySQL(String sql, int startIndex, int size, boolean hasOrder) {
    // Oracle numbers rownum before ORDER BY within one query block, and a rownum>=n test in the
    // same block matches nothing. Ordered SQL is therefore wrapped before cutting, and the lower
    // bound goes in an outer query on the my_rownum alias.
    StringBuffer querySQL = new StringBuffer();
    // totalCount, set by the caller, picks the branch, and -1 forces the second one; page 1 comes
    // out the same either way.
    if (startIndex + size > totalCount && totalCount != -1) {
      if (startIndex == 1) {
        if (hasOrder == false) {
          // Page 1 only needs an upper bound: startIndex 1 with size 20 appends " and rownum<21"
          // directly, again relying on sql ending in a WHERE condition.
          querySQL.append(sql).append(" and rownum<").append(startIndex +
              size);
        }
        else {
          querySQL.append("select my_table.*,rownum as my_rownum from(").
              append(sql).append(") my_table ").
              append(" where rownum<").append(startIndex + size);
        }
      }
      else {
        if (hasOrder == false) {
          // Here a later page of unordered SQL gets only the lower bound, and the upper limit
          // comes from the " and rownum<=packSize" the caller appended; startIndex 21 gives select
          // * from (select my_table.*,rownum as my_rownum from(S) my_table) where my_rownum>=21.
          querySQL.append("select * from (").
              append("select my_table.*,rownum as my_rownum from(").
              append(sql).
              append(") my_table ").
              append(") where my_rownum>=").append(startIndex);
        }
        else {
          querySQL.append("select * from (").
              append("select my_table.*,rownum as my_rownum from(").
              append(sql).
              append(") my_table where rownum<").append(startIndex + size).
              append(") where my_rownum>=").append(startIndex);
        }
      }
    }
    else {
      if (startIndex == 1) {
        if (hasOrder == false) {
          querySQL.append(sql).append(" and rownum<").append(startIndex +
              size);
        }
        else {
          querySQL.append("select my_table.*,rownum as my_rownum from(").
              append(sql).append(") my_table ").
              append(" where rownum<").append(startIndex + size);
        }
      }
      else {
        // Both bounds apply here: startIndex 21 with size 20 keeps my_rownum 21 to 40.
        querySQL.append("select * from (").
            append("select my_table.*,rownum as my_rownum from(").append(sql).
            append(") my_table where rownum<").append(startIndex + size).
            append(") where my_rownum>=").append(startIndex);
      }
    }
    return querySQL.toString();
  }

  private void jbInit() throws Exception {}
}
