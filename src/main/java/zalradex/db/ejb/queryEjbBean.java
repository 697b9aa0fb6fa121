/*
 * Runs paged and unpaged SQL reads against a named data source and returns pageRowSet objects that
 * carry rows plus a total row count. Each query method creates its own queryBean, loads the SQL
 * text and parameters, opens the query, copies the rows into a pageRowSet and closes the query in
 * a finally block. Failures inside those steps come back as an EJBException holding only the
 * message. Paging works in one of two ways: the SQL is rewritten with rownum or row_number()
 * limits, or the code moves to a position inside a full result. The totalCount field is shared
 * state: each paging method sets it first, and the SQL builders then read it.
 */
package zalradex.db.ejb;

import java.sql.ResultSet;
import java.util.Stack;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import zalradex.db.comm.ResultSetWrapper;
import zalradex.db.comm.pageRowSet;
import zalradex.db.comm.sqlEjbParams;
import zalradex.db.server.queryBean;

/**
 * Apart from the container's SessionContext, totalCount is the only field the query methods write,
 * and it keeps the last computed total on the instance after a call returns.
 */
public class queryEjbBean implements SessionBean
{
    SessionContext sessionContext;

    /**
     * Calls the empty jbInit hook; any exception there is only printed, so construction completes.
     */
    public queryEjbBean()
    {
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Page-boundary reference read by intiQuerySQL, intiQuerySQL_munis and intiQuerySQLOrder,
     * which take it from here instead of as a parameter. Each paging method overwrites it before
     * building SQL and writes its final value into the returned pageRowSet.
     */
    int totalCount = 1;

    /**
     * The lifecycle callbacks have nothing to set up or release, because every query method
     * acquires and closes its own queryBean.
     */
    public void ejbCreate() throws CreateException
    {
    }

    public void ejbRemove()
    {
    }

    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    public void setSessionContext(SessionContext sessionContext)
    {
        this.sessionContext = sessionContext;
    }

    /**
     * Runs a statement whose results are not read, with the given parameters; the queryBean lives
     * only for this call and is closed whether execSQL succeeds or throws.
     */
    public void executeSqL(String sDataSource,String sql,sqlEjbParams sqlParams)
    {
        queryBean qry = new queryBean();
        qry.setDataSource(sDataSource);
        try
        {
            // clearSQL empties the statement buffer before addSQL appends, so the text run is
            // exactly sql.
            qry.clearSQL();
            qry.addSQL(sql);
            qry.setQryParams(sqlParams);

            qry.execSQL();
        }
        catch (Exception E)
        {
            // Only the message is carried into the EJBException; the original exception's type and
            // stack are not attached.
            throw new EJBException(E.getMessage());
        }
        finally
        {
            // Running this in finally closes the query on the success path and on the EJBException
            // path alike.
            qry.closeQuery();
            qry = null;
        }

    }

    /**
     * Returns every row of sql in one pageRowSet, with the total size set to the number of rows
     * read; no rownum rewriting and no count query take place.
     */
    public pageRowSet getRowSetByParamNoPage(String sDataSource,
        String sql,sqlEjbParams sqlParams)
    {
        ResultSet rs = null;

        queryBean qry = new queryBean();
        qry.setDataSource(sDataSource);

        pageRowSet crs;

        try
        {
            qry.clearSQL();
            qry.addSQL(sql);
            qry.setQryParams(sqlParams);

            rs = qry.openSQL_SCROLL();
            crs = new pageRowSet();
            crs.populate(new ResultSetWrapper(rs));

            int n = 0;
            // n is the row number reached by stepping back one row from the cursor's position
            // after populate; when previous() finds no row, n stays 0.
            if (rs.previous())
            {
                n = rs.getRow();
            }

            crs.setTotalSize(n);
            rs.close();
        }
        catch (Exception E)
        {
            throw new EJBException(E.getMessage());
        }
        finally
        {
            rs = null;
            qry.closeQuery();
            qry = null;
        }
        return crs;
    }

    // position of fromstr outside any parentheses (the tail after the last ")" included), otherwise its first occurrence
    private int getFromPos(String str,String fromstr){

          // Holds the index of each '(' not yet closed; its size is the current nesting depth, and
          // inside the loop only a match found at depth 0 is accepted.
          Stack sta = new Stack();
                 int i;
                 int beginx =0;
                 int pos =0;
                 for(i= 0;i < str.length();i++)
                 {

                     // Each '(' ends a segment, the text since the last parenthesis (beginx), and
                     // that segment is searched for fromstr. A hit while no parenthesis is open is
                     // returned at once, so a top-level match before a later '(' wins.
                     if(str.substring(i,i+1).equals("("))
                     {
                       String temp = str.substring(beginx,i);
                       int p =temp.indexOf(fromstr);
                       if(p!= -1 && sta.size()==0){
                         pos=beginx+p;

                         break;

                       }else{
                         sta.push(new Integer(i));
                         beginx = i +1;
                       }

                     }else if(str.substring(i,i+1).equals(")"))
                     {
                       // A ')' closes the innermost group and moves beginx past it; the segment
                       // just ended is not searched because it lies inside parentheses. A ')' with
                       // no open '(' pops an empty stack and throws EmptyStackException.
                       sta.pop();
                       beginx = i +1;

                     }

                 }
                 // After the loop only the text after the last parenthesis is still unsearched,
                 // and it is searched only when nesting is back to 0. Example: for "select
                 // a,(select b from t) c from x" the inner " from " is passed over and the outer
                 // one's position is returned.
                 if(pos ==0 && sta.size()==0 && str.indexOf(fromstr,beginx)!= -1){
                   pos =str.indexOf(fromstr,beginx); //括号外的from在最后一个括号之后
                 }
                 sta = null;
                 // pos 0 doubles as the not-found marker. With no top-level match, or a real match
                 // at index 0, the first occurrence anywhere is used, which is -1 when fromstr is
                 // absent.
                 if(pos ==0 ){
                   pos =str.indexOf(fromstr);
                 }
          return pos;

    }

    /**
     * Same steps and result as getRowSetByParamNoPage: all rows, with the total size equal to the
     * number of rows read.
     */
    public pageRowSet getRowSetByParamNoPage_GetRow(String sDataSource,
        String sql,sqlEjbParams sqlParams)
    {
        ResultSet rs = null;
        queryBean qry = new queryBean();
        qry.setDataSource(sDataSource);

        pageRowSet crs;

        try
        {
            qry.clearSQL();
            qry.addSQL(sql);
            qry.setQryParams(sqlParams);
            rs = qry.openSQL_SCROLL();
            crs = new pageRowSet();
            crs.populate(new ResultSetWrapper(rs));

            int n = 0;
            if (rs.previous())
            {
                n = rs.getRow();
            }

            crs.setTotalSize(n);
            rs.close();
        }
        catch (Exception E)
        {
            throw new EJBException(E.getMessage());
        }
        finally
        {
            rs = null;
            qry.closeQuery();
            qry = null;
        }
        return crs;
    }



    /**
     * Returns the rows of sql from 1-based row startIndex, pageSize at a time, using rownum
     * limits. totalsize is the caller's known total and packSize (200 when not positive) bounds
     * appended rownum conditions; together they decide whether a count(*) query runs. A sql with
     * no order, group or distinct keyword must end in a WHERE condition, because conditions are
     * appended with " and ".
     */
    public pageRowSet getRowSetByParam(String sDataSource,String sql,
                                       sqlEjbParams sqlParams,
                                       int startIndex,
                                       int pageSize, int totalsize,
                                       int packSize)
    {
        ResultSet rs = null;
        queryBean qry = new queryBean();
        qry.setDataSource(sDataSource);

        boolean needCount = true;
        // Example: totalsize 0 with packSize 200 gives totalCount 200, so intiQuerySQL treats
        // pages ending before row 200 as not near the end. A totalsize equal to packSize turns
        // counting off from the start.
        totalCount = totalsize;
        if (packSize <= 0)packSize = 200;
        if (totalsize < packSize) totalCount = packSize;

        if (totalsize == packSize)
        {
            needCount = false;
        }

 // A keyword found at index 2 or later sets hasOrder. hasOrder makes intiQuerySQL wrap sql in a
 // subquery instead of appending a rownum condition, and it makes the count wrap sql too. Matching
 // uses lowercased text and needs a space on both sides, so a keyword next to a newline is not
 // seen.
 int posOrder = sql.toLowerCase().indexOf(" order ");
 int posdistinct = sql.toLowerCase().indexOf(" distinct");
 int posGroup = sql.toLowerCase().indexOf(" group ");
   boolean hasOrder = false;

         if(posOrder > 1 ||posGroup>1 || posdistinct>1){
     hasOrder = true;
   }

   // For a later page of a plain query, this condition bounds the rows read to packSize; for
   // example, packSize 200 appends " and rownum<=200". A packSize of 99999999 leaves it off.
   if(posdistinct <1 && posOrder <1 && posGroup<1 && startIndex>1 && packSize !=99999999){

     sql = sql + " and rownum<=" + packSize; //如果是distinct 就不能加rownum,不然会产生错误的结果
   }


  pageRowSet crs;

        try
        {
            qry.clearSQL();
            // The builder reads totalCount, already set above, to decide whether the page runs
            // past the known total.
            qry.addSQL(intiQuerySQL(sql, startIndex, pageSize,hasOrder));

            qry.setQryParams(sqlParams);
            rs = qry.openSQL_SCROLL();
                         crs = new pageRowSet();
            crs.populate(new ResultSetWrapper(rs));

            int n = 0;
            if (rs.previous())
            {
                n = rs.getRow();
            }
            if (startIndex == 1 && n < pageSize) //如果小于一页就不要查数了
            {
                totalCount = n;
                totalsize = totalCount;
                needCount = false;
            }
            else if (n < pageSize && (startIndex + n) > totalsize)
            {
                // Example with pageSize 20: totalsize 50, startIndex 41 and n 10 first give 59.
                // The checks below then reset it to 50 and then to 41+10-1 = 50, so the rule that
                // runs last decides.
                totalCount = totalsize + n - 1;
                needCount = false;
            }

            // A page that starts inside the known total keeps that total and skips the count.
            if (startIndex < totalsize)
            {
                totalCount = totalsize;
                needCount = false;
            }

            // When the first page is exactly one pack, packSize is taken as the total without
            // counting.
            if (needCount && (startIndex == 1) && (packSize == pageSize))
            {
                needCount = false;
                totalCount = packSize;

            }
            // With counting off, a later page that reaches past the old total sets the total to
            // its last row, for example startIndex 41 plus n 10 minus 1 gives 50.
            if ( (needCount == false)
                && (startIndex > 1)
                && ( (startIndex + n)
                    > totalsize))
            {
                totalCount = startIndex+n-1;
            }

          // Skips the count when a full later page exactly completes the pack. With packSize 200,
          // pageSize 20, totalsize 180, startIndex 181 and n 20, totalCount stays at the 200 set
          // at the start.
          if (needCount && (startIndex > 1) && (pageSize == n)&& (startIndex == totalsize+1)&&(totalsize+pageSize==packSize)&&!hasOrder)
            {

              needCount = false;

           }
            rs.close();
            rs = null;

            //count again
            if (needCount == true)
            {
                qry.clearSQL();
                // Adds the packSize cap for the first page; later pages got it before paging. So
                // with packSize 200, the count of a plain query comes back as at most 200.
                if(startIndex ==1 && !hasOrder && packSize !=99999999){
                  sql = sql+" and rownum<=" + packSize; //为了防止国为所选的排序字段不是唯一域, 产生的count不正确.
                }
               // Queries with order, group, distinct, union or minus are counted as one whole
               // subquery, because cutting them at the first " from " would leave ORDER BY clauses
               // or a second select in the count text.
               if(hasOrder || sql.toLowerCase().indexOf(" union ")>0
                   || sql.toLowerCase().indexOf(" distinct")>0
                   || sql.toLowerCase().indexOf(" minus ")>0)
               {
                 String srule="";
                 if(sql.toLowerCase().indexOf("+rule")>0){
                     srule = "/*+rule*/";
                   }else if(sql.toLowerCase().indexOf("+choose")>0){
                     srule = "/*+choose*/";
                   }else if(sql.toLowerCase().indexOf("+first rows")>0){
                     srule = "/*+first rows*/";
                   }else if(sql.toLowerCase().indexOf("+all rows")>0){
                     srule = "/*+all rows*/";
                   }
               qry.addSQL("select " +srule+" count(*) from (" + sql+")"); //在发现union的处理
               }else{
               // Plain queries are counted by keeping everything after the first " from " (6
               // characters), so "select a,b from t where x=1" becomes "select count(*) from t
               // where x=1". This uses indexOf, so a " from " inside a select-list subquery is the
               // one cut at.
               int pos1 = sql.toLowerCase().indexOf(" from ");
                 String srule="";
                 if(sql.toLowerCase().indexOf("+rule")>0){
                     srule = "/*+rule*/";
                   }else if(sql.toLowerCase().indexOf("+choose")>0){
                     srule = "/*+choose*/";
                   }else if(sql.toLowerCase().indexOf("+first rows")>0){
                     srule = "/*+first rows*/";
                   }else if(sql.toLowerCase().indexOf("+all rows")>0){
                     srule = "/*+all rows*/";
                   }
               qry.addSQL("select "+srule+" count(*) from " +
                          sql.substring(pos1 + 6, sql.length())); //在没有union的处理

               }


            // openSQL runs the count query; a result with no row sets the total to 0.
            rs = qry.openSQL();
                if (rs.next())
                {
                    totalCount = rs.getInt(1);
                }
                    else
                    {
                        totalCount = 0;
                    }
                    rs.close();
                    rs = null;
                }
                // The returned pageRowSet carries totalCount as left by whichever rule or count
                // ran last.
                crs.setTotalSize(totalCount);
            }
            catch (Exception E)
            {
                throw new EJBException(E.getMessage());
            }
            finally
            {
                rs = null;
                qry.closeQuery();
                qry = null;
            }
            return crs;
        }

        /**
         * Pages by wrapping sql with a rownum limit at the page end and then moving the cursor
         * past the rows before startIndex, so the database returns rows 1 through the page end. A
         * count, when needed, runs the original text as a subquery.
         */
        private pageRowSet getRowSetByParam_ByCutResultSet_cut(String sDataSource,String sql,
                                       sqlEjbParams sqlParams,
                                       int startIndex,
                                       int pageSize, int totalsize,
                                       int packSize)
    {
      String sql_count = sql;
        ResultSet rs = null;
        queryBean qry = new queryBean();
        qry.setDataSource(sDataSource);


        boolean needCount = true;
        totalCount = totalsize;
        if (packSize <= 0)packSize = 200;
        if (totalsize < packSize) totalCount = packSize;
           if (totalsize == packSize)
           {
               needCount = false;
           }


// Example: startIndex 21 with pageSize 10 yields "where rownum<31", so at most rows 1 to 30 are
// returned.
sql = "select my_table.*,rownum as my_rownum from("+sql_count+") my_table  where rownum<";


sql = sql + (startIndex + pageSize);

pageRowSet crs;


       try
           {
               qry.clearSQL();
               qry.addSQL(sql);
               qry.setQryParams(sqlParams);

               rs = qry.openSQL_SCROLL();


               // Puts the cursor on the last row before the page, row 20 in that example, before
               // populate is called.
               if(startIndex > 1) rs.absolute(startIndex -1);
               crs = new pageRowSet();
               crs.populate(new ResultSetWrapper(rs));

               // Here n is a row number in the limited result counted from row 1, at most
               // startIndex+pageSize-1, and not the number of rows on the page.
               int n = 0;
               if (rs.previous())
               {
                   n = rs.getRow();
               }
               if (startIndex == 1 && n < pageSize) //如果小于一页就不要查数了
               {
                   totalCount = n;
                   totalsize = totalCount;
                   needCount = false;
               }
               else if (n < pageSize && (startIndex + n) > totalsize)
               {
                   totalCount = totalsize + n - 1;
                   needCount = false;
               }

               if (startIndex < totalsize)
               {
                   totalCount = totalsize;
                   needCount = false;
               }

               if (needCount && (startIndex == 1) && (packSize == pageSize))
               {
                   needCount = false;
                   totalCount = packSize;

               }
               // Because n counts from row 1, the total becomes n itself when it passes the old
               // total, not startIndex+n-1.
               if ( (needCount == false)
                   && (startIndex > 1)
                   && ( (n)
                       > totalsize))
               {

                   totalCount = n;
               }

               rs.close();
               rs = null;

               //count again
               if (needCount == true)
               {
                   qry.clearSQL();


                   int pos1 = sql_count.toLowerCase().indexOf(" from ");
                   String srule="";
                   // The hint search runs on the wrapped text, which contains the original query,
                   // so it finds the same hint the original has.
                   if(sql.toLowerCase().indexOf("+rule")>0){
                       srule = "/*+rule*/";
                     }else if(sql.toLowerCase().indexOf("+choose")>0){
                       srule = "/*+choose*/";
                     }else if(sql.toLowerCase().indexOf("+first rows")>0){
                       srule = "/*+first rows*/";
                     }else if(sql.toLowerCase().indexOf("+all rows")>0){
                       srule = "/*+all rows*/";
                     }
               qry.addSQL("select "+srule+" count(*) from ("+sql_count+")");

              rs = qry.openSQL();
               if (rs.next())
               {
                   totalCount = rs.getInt(1);
               }
               else
               {
                   totalCount = 0;
               }
               rs.close();
               rs = null;
             }
             crs.setTotalSize(totalCount);
           }
           catch (Exception E)
           {
               throw new EJBException(E.getMessage());
           }
           finally
           {
               rs = null;
               qry.closeQuery();
               qry = null;
           }
           return crs;
       }

    /**
     * Runs sql unchanged and gives the full scrollable result to pageRowSet along with the page
     * size and startIndex. The total comes from the same rules as in the other paging methods,
     * with n read from row 1, or else from counting sql.
     */
    private pageRowSet getRowSetByParam_ByCutResultSet_OrderCutJboss(String sDataSource,String sql,
        sqlEjbParams sqlParams, int startIndex, int pageSize, int totalsize, int packSize)
    {
        ResultSet rs = null;
                queryBean qry = new queryBean();
                qry.setDataSource(sDataSource);


                boolean needCount = true;
                totalCount = totalsize;
                if (packSize <= 0)packSize = 200;
                if (totalsize < packSize) totalCount = packSize;
                   if (totalsize == packSize)
                   {
                       needCount = false;
                   }



        pageRowSet crs;


               try
                   {
                       qry.clearSQL();
                       qry.addSQL(sql);
                       qry.setQryParams(sqlParams);

                       rs = qry.openSQL_SCROLL();



                       crs = new pageRowSet();
                                    crs.setPageSize(pageSize);
                       crs.populate(new ResultSetWrapper(rs),startIndex);

                       int n = 0;
                       if (rs.previous())
                       {
                           n = rs.getRow();
                       }
                       if (startIndex == 1 && n < pageSize) //如果小于一页就不要查数了
                       {
                           totalCount = n;
                           totalsize = totalCount;
                           needCount = false;
                       }
                       else if (n < pageSize && (startIndex + n) > totalsize)
                       {
                           totalCount = totalsize + n - 1;
                           needCount = false;
                       }

                       if (startIndex < totalsize)
                       {
                           totalCount = totalsize;
                           needCount = false;
                       }

                       if (needCount && (startIndex == 1) && (packSize == pageSize))
                       {
                           needCount = false;
                           totalCount = packSize;

                       }
                       if ( (needCount == false)
                           && (startIndex > 1)
                           && ( (n)
                               > totalsize))
                       {

                           totalCount = n;
                       }

                       rs.close();
                       rs = null;

                       //count again
                       if (needCount == true)
                       {
                           qry.clearSQL();



                       // Counts all rows of sql wrapped as a named subquery; no rownum cap and no
                       // hint are added.
                       qry.addSQL("select  count(*) from ("+sql+") mycount ");

                      rs = qry.openSQL();
                       if (rs.next())
                       {
                           totalCount = rs.getInt(1);
                       }
                       else
                       {
                           totalCount = 0;
                       }
                       rs.close();
                       rs = null;
                     }
                   totalsize= totalCount;
                   crs.setTotalSize(totalCount);
                   }
                   catch (Exception E)
                   {
                       throw new EJBException(E.getMessage());
                   }
                   finally
                   {
                       rs = null;
                       qry.closeQuery();
                       qry = null;
                   }
                   return crs;
    }


    /**
     * Builds a page query that numbers rows with row_number() over sql's own ORDER BY text and
     * keeps my_rownum from startIndex through startIndex+size-1. sql must contain " order ":
     * otherwise substring(-1) throws StringIndexOutOfBoundsException.
     */
    private String intiQuerySQLOrder(String sql,int startIndex,int size,
        boolean hasOrder)
    {

       StringBuffer querySQL = new StringBuffer();
       // useAllSql is set when ".*" is absent or lies within the first five characters while a "*"
       // appears after index 5. In that case sql is wrapped whole as tableorder; otherwise
       // row_number is spliced into sql's own select list after "select ".
       int posSelect1 = sql.toLowerCase().indexOf(".*");
       int posSelect2 = sql.toLowerCase().indexOf("*");
       int nselect = sql.toLowerCase().indexOf("select ");
       int norder = sql.toLowerCase().indexOf(" order ");
       String orderStr = sql.substring(norder,sql.length());

       boolean useAllSql = false;

       if(posSelect1 <5 && posSelect2>5){
         useAllSql = true;
       }
       int norder1 = orderStr.indexOf(".");
       // In the whole-query form, an ORDER BY text with a '.' after its second character falls
       // back to rownum paging through intiQuerySQL with hasOrder true.
       if(useAllSql && norder1 >1)
       {
         return intiQuerySQL(sql,startIndex,size, true);

       }
       String sqlorder="";
       String sdistinct="";
       // The first "distinct" (8 characters) is cut out of sql, and sdistinct puts it back on the
       // outer select of my_table.*.
       int ndistinct = sql.toLowerCase().indexOf("distinct");
       if(ndistinct > 0 ){
         sdistinct = "distinct";
         sql = sql.substring(0,ndistinct) + sql.substring(ndistinct+8,sql.length());
       }
      if(useAllSql)
      {
        sqlorder = "select row_number() over("+orderStr+") my_rownum,tableorder.* from (";
        sqlorder = sqlorder + sql;
        sqlorder = sqlorder + ") tableorder ";
      }else{
          sqlorder = "select row_number() over("+orderStr+") my_rownum,";
          sqlorder = sqlorder + sql.substring(nselect+7,sql.length());



        }


            // Both arms build the same filter, my_rownum >= startIndex and < startIndex+size, and
            // startIndex 1 leaves out the lower bound. Example: startIndex 11 and size 10 keep
            // my_rownum 11 to 20.
            if ((startIndex + size) >= totalCount && totalCount!=-1)
            {

                if (startIndex == 1)
                {
                    querySQL.append("select " +sdistinct+" my_table.*  from(")
                        .append(sqlorder)
                        .append(") my_table ")
                        .append(" where my_rownum<").append(startIndex + size);

                }
                else
                {

                    querySQL.append("select " +sdistinct+" my_table.*  from(")
                        .append(sqlorder).append(") my_table where my_rownum<")

                        .append(startIndex + size).append(" and ")
                        .append(" my_rownum>=")
                        .append(startIndex);

                }
            }
            else
            {

                if (startIndex == 1)
                {
                    querySQL.append("select " +sdistinct+" my_table.*  from(")
                    .append(sqlorder)
                        .append(") my_table ")
                        .append(" where my_rownum<").append(startIndex + size);
                }
                else
                {
                    querySQL.append("select " +sdistinct+" my_table.*  from(")
                  .append(sqlorder)
                        .append(") my_table where my_rownum<")

                        .append(startIndex + size).append(" and")
                        .append(" my_rownum>=")
                        .append(startIndex);
                }
            }
            String s = querySQL.toString();
            querySQL = null;
            return s;

   }


    /**
     * Builds rownum paging for rows startIndex to startIndex+size-1. Later pages nest twice so
     * that my_rownum, fixed in the inner select, can be filtered with >=. This is needed because
     * rownum is assigned as rows are returned, so a bare rownum>=21 matches nothing.
     */
    private String intiQuerySQL(String sql, int startIndex, int size,
                                boolean hasOrder)
    {

        StringBuffer querySQL = new StringBuffer();

        // Near-end test: for example, totalCount 200, startIndex 191 and size 20 give 211 > 200.
        if ((startIndex + size) > totalCount && totalCount!=-1)
        {

            if (startIndex == 1)
            {
                if (!hasOrder)
                {
                    querySQL.append(sql).append(" and rownum<").append(startIndex + size);
                }
                else
                {
                    querySQL.append(
                        "select my_table.*,rownum as my_rownum from(")
                        .append(sql)
                        .append(") my_table ")
                        .append(" where rownum<").append(startIndex + size);

                }
            }
            else
            {
                if (!hasOrder)
                {
                    // On a near-end later page without hasOrder there is no upper rownum bound, so
                    // every row of sql's result from startIndex to the end comes back.
                    querySQL.append(
                        "select * from (select my_table.*,rownum as my_rownum from(")
                        .append(sql)
                        .append(") my_table ")
                        .append(") where my_rownum>=").append(startIndex);
                }
                else
                {
                    querySQL.append("select * from (select my_table.*,rownum as my_rownum from(")
                        .append(sql).append(") my_table where rownum<")

                        .append(startIndex + size).append(") where my_rownum>=")
                        .append(startIndex);

                }
            }
        }
        else
        {
            if (startIndex == 1)
            {
                if (!hasOrder)
                {
                    querySQL.append(sql).append(" and rownum<").append(startIndex + size);
                }
                else
                {
                    querySQL.append(
                        "select my_table.*,rownum as my_rownum from(")
                        .append(sql)
                        .append(") my_table ")
                        .append(" where rownum<").append(startIndex + size);
                }
            }
            else
            {
                // Away from the end, later pages always use the double nesting. Example:
                // startIndex 21 and size 10 give "... where rownum<31) where my_rownum>=21", which
                // returns rows 21 to 30.
                querySQL.append(
                    "select * from (select my_table.*,rownum as my_rownum from(")
                    .append(sql)
                    .append(") my_table where rownum<")

                    .append(startIndex + size).append(") where my_rownum>=")
                    .append(startIndex);
            }
        }
        String s = querySQL.toString();
        querySQL = null;
        return s;
    }

  /**
   * Same query shapes as intiQuerySQL, except for a later page without hasOrder. That page is sql
   * limited to rownum<startIndex+size minus sql limited to rownum<startIndex, so sql and its
   * placeholders appear twice. The end test here uses >=, and both arms build the same text.
   */
  private String intiQuerySQL_munis(String sql, int startIndex, int size,
                              boolean hasOrder)
  {

      StringBuffer querySQL = new StringBuffer();

      if ((startIndex + size) >= totalCount && totalCount!=-1)
      {

          if (startIndex == 1)
          {
              if (!hasOrder)
              {
                  querySQL.append(sql).append(" and rownum<").append(startIndex + size);
              }
              else
              {
                  querySQL.append(
                      "select my_table.*,rownum as my_rownum from(")
                      .append(sql)
                      .append(") my_table ")
                      .append(" where rownum<").append(startIndex + size);

              }
          }
          else
          {
              if (!hasOrder)
              {
                // Example: startIndex 21 and size 10 give "sql and rownum<31 minus sql and
                // rownum<21", which is the first 30 rows less the first 20. As a set operation,
                // minus returns each distinct row once.
                querySQL.append(
                        sql).append(" and rownum<").append(startIndex + size).append(" minus ").append(sql).append(" and rownum<").append(startIndex);

              }
              else
              {
                  querySQL.append("select * from (select my_table.*,rownum as my_rownum from(")
                      .append(sql).append(") my_table where rownum<")

                      .append(startIndex + size).append(") where my_rownum>=")
                      .append(startIndex);

              }
          }
      }
      else
      {
          if (startIndex == 1)
          {
              if (!hasOrder)
              {
                  querySQL.append(sql).append(" and rownum<").append(startIndex + size);
              }
              else
              {
                  querySQL.append(
                      "select my_table.*,rownum as my_rownum from(")
                      .append(sql)
                      .append(") my_table ")
                      .append(" where rownum<").append(startIndex + size);
              }
            }
          else
        {
            if (!hasOrder)
            {
               querySQL.append(
                        sql).append(" and rownum<").append(startIndex + size).append(" minus ").append(sql).append(" and rownum<").append(startIndex);
            }
            else
            {
                querySQL.append("select * from (select my_table.*,rownum as my_rownum from(")
                    .append(sql)
                    .append(") my_table where rownum<")
                    .append(startIndex + size)
                    .append(") where my_rownum>=")
                    .append(startIndex);

            }
         }

      }
      String s = querySQL.toString();
      querySQL = null;
      return s;
  }

  /**
   * Returns a list holding every parameter twice, in the order p1..pk and then p1..pk again, to
   * match the two copies of sql in the minus query. A null list stays null.
   */
  private sqlEjbParams paramsTwice(sqlEjbParams sqlParams)
  {
      if (sqlParams == null) return null;
      sqlEjbParams both = new sqlEjbParams(sqlParams.getCount() * 2);
      for (int j = 0; j < 2; j++)
          for (int i = 0; i < sqlParams.getCount(); i++)
              both.addParam(sqlParams.getSqlParamAt(i));
      return both;
  }

    private void jbInit() throws Exception
    {
    }

    /**
     * fromPos selects the strategy: -3 goes to getRowSetByParam_ByCutResultSet_OrderCut, -7 to
     * getRowSetByParam_ByCutResultSet_OrderCutJboss and -4 to getRowSetByParam_ByCutResultSet. Any
     * other value runs rownum paging here as getRowSetByParam does, except that plain queries are
     * counted after the top-level " from " found by getFromPos.
     */
    public pageRowSet getRowSetByParamFormPos(String sDataSource,String sql,
        sqlEjbParams sqlParams, int startIndex, int pageSize, int totalsize, int packSize,int fromPos)
    {
      if(fromPos == -3)
      {
        return getRowSetByParam_ByCutResultSet_OrderCut(  sDataSource, sql,
           sqlParams,  startIndex,   pageSize,   totalsize,   packSize);
      }else if (fromPos == -7)
      {
        return getRowSetByParam_ByCutResultSet_OrderCutJboss(  sDataSource, sql,
           sqlParams,  startIndex,   pageSize,   totalsize,   packSize);

      }else if(fromPos == -4)
      {
        return getRowSetByParam_ByCutResultSet(  sDataSource, sql,
        sqlParams,  startIndex,   pageSize,   totalsize,   packSize);
      }
        ResultSet rs = null;

        pageRowSet crs = null;
        queryBean qry = new queryBean();
                qry.setDataSource(sDataSource);

        boolean needCount = true;
        totalCount = totalsize;
        if (packSize <= 0)packSize = 200;
        if (totalsize < packSize) totalCount = packSize;
           if (totalsize == packSize)
           {
               needCount = false;
           }


     //===== 形成统计记录行的sql

      int posOrder = sql.toLowerCase().indexOf(" order ");
      int posGroup = sql.toLowerCase().indexOf(" group ");
      int posdistinct = sql.toLowerCase().indexOf(" distinct");

        boolean hasOrder = false;
              if(posOrder > 1 ||posGroup>1 || posdistinct>1){
              hasOrder = true;
        }
        if(posdistinct <1 && posOrder <1 && posGroup<1 && startIndex>1 && packSize !=99999999){

              sql = sql + " and rownum<=" + packSize; //如果是distinct 就不能加rownum,不然会产生错误的结果
        }

        try
        {
            qry.clearSQL();
            qry.addSQL(intiQuerySQL(sql, startIndex, pageSize,hasOrder));

            qry.setQryParams(sqlParams);
            // -5 opens the result through openSQL_RefreshRow; every other value uses
            // openSQL_SCROLL.
            if(fromPos == -5){
              rs = qry.openSQL_RefreshRow();
            }else{
                           rs = qry.openSQL_SCROLL();
            }

            crs = new pageRowSet();
            crs.populate(new ResultSetWrapper(rs));

            int n = 0;
            if (rs.previous())
            {
                n = rs.getRow();
            }
            if (startIndex == 1 && n < pageSize) //如果小于一页就不要查数了
            {
                totalCount = n;
                totalsize = totalCount;
                needCount = false;
            }
            else if (n < pageSize && (startIndex + n) > totalsize)
            {
                totalCount = totalsize + n - 1;
                needCount = false;
            }

            if (startIndex < totalsize)
            {
                totalCount = totalsize;
                needCount = false;
            }

            if (needCount && (startIndex == 1) && (packSize == pageSize))
            {
                needCount = false;
                totalCount = packSize;

            }
            if ( (needCount == false)
                && (startIndex > 1)
                && ( (startIndex + n)
                    > totalsize))
            {
               totalCount = startIndex+n-1;
            }
            if (needCount && (startIndex > 1) && (pageSize == n)&& (startIndex == totalsize+1)&&(totalsize+pageSize==packSize)&&!hasOrder)
            {

              needCount = false;

           }

            rs.close();
            rs = null;
            // fromPos -6 with a caller total of -1 forces a count, even when the rules above
            // settled the total.
            if(fromPos == -6 && totalsize==-1){
              needCount = true;
            }
            //count again
            if (needCount == true)
            {
                qry.clearSQL();
                  //如果是distinct 就不能加rownum,不然会产生错误的结果

        if(fromPos != -6)
        {
         // For fromPos -6 the cap is not added here, so a first-page count is not limited to
         // packSize; a later page may still carry the cap added before paging.
         if(startIndex ==1 && !hasOrder && packSize !=99999999){
           sql = sql+" and rownum<=" + packSize; //为了防止国为所选的排序字段不是唯一域, 产生的count不正确.
         }
       }

         //判断一下sql中有没有union
         if(fromPos==-2 || hasOrder || sql.toLowerCase().indexOf(" union ")>0 || sql.toLowerCase().indexOf(" distinct")>0){

           // This is the subquery-count branch; besides the keyword tests, fromPos -2 also selects
           // it, even for a plain select.
           String srule="";
           if(sql.toLowerCase().indexOf("+rule")>0){
               srule = "/*+rule*/";
             }else if(sql.toLowerCase().indexOf("+choose")>0){
               srule = "/*+choose*/";
             }else if(sql.toLowerCase().indexOf("+first rows")>0){
               srule = "/*+first rows*/";
             }else if(sql.toLowerCase().indexOf("+all rows")>0){
               srule = "/*+all rows*/";
             }
           qry.addSQL("select " +srule+" count(*) from (" + sql+")"); //在发现union的处理
         }else{
            int pos1 = 0;
                  // getFromPos finds the first " from " outside parentheses, so "select a,(select
                  // b from t) c from x where y=1" becomes "select count(*) from x where y=1".
                  pos1 = getFromPos(sql.toLowerCase(), " from ");

               String srule="";
               if(sql.toLowerCase().indexOf("+rule")>0){
                   srule = "/*+rule*/";
                 }else if(sql.toLowerCase().indexOf("+choose")>0){
                   srule = "/*+choose*/";
                 }else if(sql.toLowerCase().indexOf("+first rows")>0){
                   srule = "/*+first rows*/";
                 }else if(sql.toLowerCase().indexOf("+all rows")>0){
                   srule = "/*+all rows*/";
                 }
           qry.addSQL("select "+srule+" count(*) from " +
                          sql.substring(pos1+6, sql.length())); //在没有union的处理

         }



                rs = qry.openSQL();
                if (rs.next())
                {
                    totalCount = rs.getInt(1);
                }
                else
                {
                    totalCount = 0;
                }
                rs.close();
                rs = null;
            }
            crs.setTotalSize(totalCount);
        }
        catch (Exception E)
        {
            throw new EJBException(E.getMessage());
        }
        finally
        {
            rs = null;
            qry.closeQuery();
            qry = null;
        }
        return crs;

    }

  /**
   * Runs sql unchanged, moves the cursor to the row before startIndex, populates a pageRowSet from
   * there and then trims it to pageSize rows. n is a row number in the full result, so the total
   * rules below use it directly as a row count.
   */
  private pageRowSet getRowSetByParam_ByCutResultSet_OrderCut(String sDataSource, String sql,
      sqlEjbParams sqlParams, int startIndex, int pageSize, int totalsize, int packSize)
  {



    ResultSet rs = null;
         queryBean qry = new queryBean();
                 qry.setDataSource(sDataSource);


         boolean needCount = true;
         totalCount = totalsize;
         if (packSize <= 0)packSize = 200;
         if (totalsize < packSize) totalCount = packSize;
            if (totalsize == packSize)
            {
                needCount = false;
            }


pageRowSet crs;


        try
            {
                qry.clearSQL();
                qry.addSQL(sql);
                qry.setQryParams(sqlParams);

                rs = qry.openSQL_SCROLL();
               if(startIndex > 1) rs.absolute(startIndex -1);

                crs = new pageRowSet();
                crs.populate(new ResultSetWrapper(rs));

                int n = 0;
                if (rs.previous())
                {
                    n = rs.getRow();
                }
              // Extra rows are deleted only when the full result goes past the page end. Example:
              // startIndex 21, pageSize 10 and n 45 > 30 move the set to its 10th row and delete
              // each row after it; beforeFirst then rewinds the set for the caller.
              if(n>(startIndex+pageSize-1))
              {
                crs.absolute(pageSize);
                while(crs.next())
                {
                    crs.deleteRow();
                }
                crs.beforeFirst();
              }

                if (startIndex == 1 && n < pageSize) //如果小于一页就不要查数了
                {
                    totalCount = n;
                    totalsize = totalCount;
                    needCount = false;
                }
                else if (n < pageSize && (startIndex + n) > totalsize)
                {
                    totalCount = totalsize + n - 1;
                    needCount = false;
                }

                if (startIndex < totalsize)
                {
                    totalCount = totalsize;
                    needCount = false;
                }

                if (needCount && (startIndex == 1) && (packSize == pageSize))
                {
                    needCount = false;
                    totalCount = packSize;

                }
                // The total becomes n when the full result outgrows the old total, since n counts
                // from row 1 here.
                if ( (needCount == false)
                    && (startIndex > 1)
                    && ( (n)
                        > totalsize))
                {

                    totalCount = n;
                }

                rs.close();
                rs = null;

                //count again
                if (needCount == true)
                {
                    qry.clearSQL();



                // Counts the full sql as a subquery aliased mycount, with no rownum cap and no
                // hint.
                qry.addSQL("select  count(*) from ("+sql+") mycount ");

               rs = qry.openSQL();
                if (rs.next())
                {
                    totalCount = rs.getInt(1);
                }
                else
                {
                    totalCount = 0;
                }
                rs.close();
                rs = null;
              }
            totalsize= totalCount;
            crs.setTotalSize(totalCount);
            }
            catch (Exception E)
            {
                throw new EJBException(E.getMessage());
            }
            finally
            {
                rs = null;
                qry.closeQuery();
                qry = null;
            }
            return crs;
  }

  /**
   * Rownum paging that builds later pages with minus through intiQuerySQL_munis. The total rules
   * are those of getRowSetByParam, and plain queries are counted after the top-level " from "
   * found by getFromPos. Unlike getRowSetByParam, no packSize cap is appended to sql before
   * paging.
   */
  public pageRowSet getRowSetByParam_ByCutResultSet(String sDataSource, String sql,
      sqlEjbParams sqlParams, int startIndex, int pageSize, int totalsize, int packSize)
  {


    // fromPos is fixed at -1 here, so the fromPos==-2 test in the count step never applies.
    int fromPos=-1;
    ResultSet rs = null;
    queryBean qry = new queryBean();
            qry.setDataSource(sDataSource);


    boolean needCount = true;
    totalCount = totalsize;
    if (packSize <= 0)packSize = 200;
    if (totalsize < packSize) totalCount = packSize;
       if (totalsize == packSize)
       {
           needCount = false;
       }


int posOrder = sql.toLowerCase().indexOf(" order ");
int posGroup = sql.toLowerCase().indexOf(" group ");
int posdistinct = sql.toLowerCase().indexOf(" distinct");

boolean hasOrder = false;
        if(posOrder > 1 ||posGroup>1 || posdistinct>1){
        hasOrder = true;
  }
        pageRowSet crs;


   try
       {
           qry.clearSQL();
           qry.addSQL(intiQuerySQL_munis(sql,startIndex, pageSize,hasOrder));

           qry.setQryParams(startIndex > 1 && !hasOrder ? paramsTwice(sqlParams) : sqlParams); //minus的两半各用一次参数
           rs = qry.openSQL_SCROLL();


           crs = new pageRowSet();
           crs.populate(new ResultSetWrapper(rs));

           int n = 0;
           if (rs.previous())
           {
               n = rs.getRow();
           }
           if (startIndex == 1 && n < pageSize) //如果小于一页就不要查数了
           {
               totalCount = n;
               totalsize = totalCount;
               needCount = false;
           }
           else if (n < pageSize && (startIndex + n) > totalsize)
           {
               totalCount = totalsize + n - 1;
               needCount = false;
           }

           if (startIndex < totalsize)
           {
               totalCount = totalsize;
               needCount = false;
           }

           if (needCount && (startIndex == 1) && (packSize == pageSize))
           {
               needCount = false;
               totalCount = packSize;

           }
           if ( (needCount == false)
               && (startIndex > 1)
               && ( (startIndex + n)
                   > totalsize))
           {
              totalCount = startIndex+n-1;
           }
           if (needCount && (startIndex > 1) && (pageSize == n)&& (startIndex == totalsize+1)&&(totalsize+pageSize==packSize)&&!hasOrder)
           {

             needCount = false;

          }



           rs.close();
           rs = null;



           //count again
           if (needCount == true)
           {
               qry.clearSQL();
               // The count query contains sql only once, so the single parameter list replaces the
               // doubled one used for the minus query.
               qry.setQryParams(sqlParams);
               // Because paging here appended no cap, the packSize cap for the count is added in
               // this step for both first and later plain queries; with packSize 200 such a count
               // returns at most 200.
               if(startIndex ==1 && !hasOrder)
           {
               if(packSize !=99999999)
             {
               sql = sql+" and rownum<=" + packSize; //为了防止国为所选的排序字段不是唯一域, 产生的count不正确.
             }

           }else{
                  if(posdistinct <1 && posOrder <1 && posGroup<1 && startIndex>1 && packSize !=99999999)
                  sql = sql+" and rownum<=" + packSize;

              }




        //判断一下sql中有没有union
        if(fromPos==-2 || hasOrder || sql.toLowerCase().indexOf(" union ")>0 || sql.toLowerCase().indexOf(" distinct")>0){

          String srule="";
          if(sql.toLowerCase().indexOf("+rule")>0){
              srule = "/*+rule*/";
            }else if(sql.toLowerCase().indexOf("+choose")>0){
              srule = "/*+choose*/";
            }else if(sql.toLowerCase().indexOf("+first rows")>0){
              srule = "/*+first rows*/";
            }else if(sql.toLowerCase().indexOf("+all rows")>0){
              srule = "/*+all rows*/";
            }
          qry.addSQL("select " +srule+" count(*) from (" + sql+")"); //在发现union的处理
        }else{
          int pos1 = 0;
                 pos1 = getFromPos(sql.toLowerCase(), " from ");

              String srule="";
              if(sql.toLowerCase().indexOf("+rule")>0){
                  srule = "/*+rule*/";
                }else if(sql.toLowerCase().indexOf("+choose")>0){
                  srule = "/*+choose*/";
                }else if(sql.toLowerCase().indexOf("+first rows")>0){
                  srule = "/*+first rows*/";
                }else if(sql.toLowerCase().indexOf("+all rows")>0){
                  srule = "/*+all rows*/";
                }
          qry.addSQL("select "+srule+" count(*) from " +
                         sql.substring(pos1+6, sql.length())); //在没有union的处理

        }



       rs = qry.openSQL();
           if (rs.next())
           {
               totalCount = rs.getInt(1);
           }
           else
           {
               totalCount = 0;
           }
           rs.close();
           rs = null;
         }
       crs.setTotalSize(totalCount);
       }
       catch (Exception E)
       {
           throw new EJBException(E.getMessage());
       }
       finally
       {
           rs = null;
           qry.closeQuery();
           qry = null;
       }
       return crs;

  }
}
