/*
 * Tests pageQueryBean end to end against the deployed query EJB. Each test builds a fresh bean the
 * way one page request would, calls one of its open, execute or render forms, and checks the rows,
 * total, page count, start and end indexes, or the generated HTML and JSON. The data class fills
 * t_ejb_page once before any test. Each test deploys the containers again and keeps the first,
 * whose remote home the JNDI and session tests compare against. Tests change static ejbContext
 * settings, and restore sets them back after every test so later tests start from the same values.
 */
package zalradex.db.client;

import static org.junit.Assert.*;
import static zalradex.db.ejb.EjbTestDb.col;
import static zalradex.db.ejb.EjbTestDb.names;

import java.sql.Types;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.InitialContext;

import net.sf.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.ibm.ejs.container.EJSContainer;

import example.Start;
import zalradex.db.TestDb;
import zalradex.myreq;
import zalradex.db.comm.pageRowSet;
import zalradex.db.ejb.EjbTestDb;
import zalradex.fun.ejbContext;

/**
 * pageQueryBean as a JSP page uses it: JNDI lookup of queryEjbBean, narrow, create, wrapper, bean.
 * t_ejb_page has 40 rows named 张.. (more than a page of 10 and than the package of 20) and 5 more.
 */
public class pageQueryBeanEjbTest {

    /**
     * Container at index 0 of Start.deploy(); its remote home is what the JNDI name queryEjbBean
     * and the session attribute are expected to hold.
     */
    EJSContainer query;

    @BeforeClass
    public static void data() throws Exception {
        // Runs once per class, so all tests share the same 45 rows; the tests only read
        // t_ejb_page, which keeps its counts valid across them.
        EjbTestDb.page();
    }

    @Before
    public void deploy() throws Exception {
        // Deployed before every test so the queryEjbBean binding is in place even after a test
        // unbinds and rebinds it.
        query = Start.deploy()[0];
    }

    @After
    public void restore() {
        // These statics are shared by every bean in the JVM; without this reset a test that
        // switches to TOMCAT, turns clustering off, sets the row cap to 5 or turns on query
        // encoding would change the results of the tests after it.
        ejbContext.appServer = "WEBSPHERE";
        ejbContext.isCluster = true;
        ejbContext.gl_retrunRowNum = 3000;
        ejbContext.gl_jsQueryEnc = false;
    }

    /**
     * The bean of one request: pageNo, total and pack are what the pager sends from the page
     * before (nothing for the first page); the query is on name like 张%.
     */
    static pageQueryBean request(int pageNo, int total, int pack) {
        // A first request sends no pager values, so only pages after the first set current page,
        // total and package; request(1, 0, 0) leaves all three at the bean's own defaults.
        pageQueryBean q = new pageQueryBean();
        q.setPageSize(10);
        if (pageNo > 1) {
            q.setCurrentPageno(pageNo);
            q.setTotalSize(total);
            q.setPackSize(pack);
        }
        q.addSQL("select id, name, birth, secret from t_ejb_page where 1=1");
        // The value is used as a prefix (jsSql shows it as '张%'), so the 5 李 rows never match and
        // at most 40 rows can be counted.
        q.addWhereSqlByStrParam(" and name like :name", "name", "张");
        return q;
    }

    /**
     * Every expected page holds 10 rows, so from 11 means names 张11..张20, getStart() 11 and
     * getEnd() 20.
     */
    static void assertPage(pageQueryBean q, pageRowSet prs, int from, int total, int pages) throws Exception {
        assertEquals(names(from, from + 9), col(prs, "name"));
        assertEquals(total, q.getTotalSize());
        assertEquals(pages, q.getTotalPageCount());
        assertEquals(from, q.getStart());
        assertEquals(from + 9, q.getEnd());
    }

    @Test
    public void openSqlPages() throws Exception {
        // the first page counts up to the package (20 by default): 2 pages for now
        pageQueryBean q = request(1, 0, 0);
        // 40 rows match, but counting stops at the package of 20: total 20, 20 / 10 = 2 pages, and
        // page 1 of 2 has a next page.
        assertPage(q, q.openSql(), 1, 20, 2);
        assertTrue(q.hasNextPage());
        // Page 2 carries the first answer's total and package, as the pager would, and stays at 2
        // pages.
        q = request(2, 20, 20);
        assertPage(q, q.openSql(), 11, 20, 2);
        // next page past the package: the pager sends package + page size
        q = request(3, 20, 30);
        // With package 30 the count goes to 30, giving 3 pages, and page 3 is rows 21..30.
        assertPage(q, q.openSql(), 21, 30, 3);
        // all data: counts every row
        q = request(3, 20, 99999999);
        // A package far above the 40 matches lets the count reach every row: total 40, 4 pages.
        assertPage(q, q.openSql(), 21, 40, 4);
        // a page size plus one left from the start: still a page of 10
        q = request(2, 21, 21);
        // Total 21 rounds up to 3 pages; page 2 still holds 10 rows since 40 rows match.
        assertPage(q, q.openSql(), 11, 21, 3);
    }

    @Test
    public void openSqlFormPos() throws Exception {
        // -2, -4, -5 count up to the package as -1 does; -3, -6, -7 count every row
        int[] forms = { -2, -3, -4, -5, -6, -7 };
        // Parallel to forms; the expected page count is total / 10, so 2 for a capped count and 4
        // for a full one.
        int[] totals = { 20, 40, 20, 20, 40, 40 };
        for (int i = 0; i < forms.length; i++) {
            // from page 2, -4 puts the SQL (and its parameters) twice, in a minus
            pageQueryBean q = request(1, 0, 0);
            assertPage(q, q.openSql(forms[i]), 1, totals[i], totals[i] / 10);
            // The second request takes total and package from the first bean's answer, so each
            // form is checked for both page 1 and page 2.
            q = request(2, q.getTotalSize(), q.getPackSize());
            assertPage(q, q.openSql(forms[i]), 11, totals[i], totals[i] / 10);
        }
        pageQueryBean q = request(2, 40, 20);
        // Given total 40 and package 20, openSql_CutRowSet keeps the total it was sent: page 2 is
        // rows 11..20 out of 4 pages.
        assertPage(q, q.openSql_CutRowSet(), 11, 40, 4);
        // a search text is put into jsSql as it is, not read as a regex replacement
        q = new pageQueryBean();
        q.addSQL("select name from t_ejb_page where 1=1");
        // The value holds a $, which a regex replacement would read as a group reference; nothing
        // matches it, so the column comes back empty.
        q.addWhereSqlByStrParam(" and name like :name", "name", "US$5");
        assertEquals("", col(q.openSql(), "name"));
        // jsSql shows the parameter inline, quoted and with the % appended.
        assertTrue(q.jsSql().endsWith("name like 'US$5%'"));
        // a full first page counts: a grouped query its groups (4), a subquery in the select list
        // from the outer from
        q = new pageQueryBean();
        // With a page of 2 the first page is full, so the bean counts; mod(id, 4) yields 4 groups,
        // and the total is 4, not a row count.
        q.setPageSize(2);
        q.addSQL("select mod(id, 4) m, count(*) n from t_ejb_page where 1=1 group by mod(id, 4)");
        q.openSql();
        assertEquals(4, q.getTotalSize());
        q = request(1, 0, 0);
        // The subquery has its own from; openSql(-1) must still count from the outer from, giving
        // a page of 10 and a total capped at 20.
        q.setSQL("select id, (select max(name) from t_ejb_page) mx from t_ejb_page where 1=1");
        assertEquals(10, col(q.openSql(-1), "id").split(",").length);
        assertEquals(20, q.getTotalSize());
    }

    @Test
    public void executeSqlThenNoPageForms() throws Exception {
        // A separate table, so inserts leave the rows of t_ejb_page unchanged for the other tests.
        TestDb.exec("create or replace table t_ejb_ins (id bigint, name varchar2(20), d date)");
        pageQueryBean q = new pageQueryBean();
        q.addSQL("insert into t_ejb_ins (id, name, d) values (:id, :nm, :d)");
        q.addParam("id", 7, Types.BIGINT);
        q.addParam("nm", "赵七", Types.VARCHAR);
        q.addParam("d", java.sql.Date.valueOf("2024-02-29"), Types.DATE);
        // executeSql binds the named parameters by the types given and runs the insert.
        q.executeSql();

        q = new pageQueryBean();
        q.addSQL("select name, d from t_ejb_ins where id = :id");
        q.addParam("id", 7, Types.BIGINT);
        pageRowSet prs = q.openSqlNoPage();
        assertTrue(prs.next());
        assertEquals("赵七", prs.getString("name"));
        // The date column is read back as the same yyyy-MM-dd text it was written from.
        assertEquals("2024-02-29", prs.getDateString("d"));

        prs = request(1, 0, 0).openSqlNoPage();
        // With the default cap of 3000 openSqlNoPage returns all 40 matching rows, in id order, as
        // one set.
        assertEquals(40, prs.getTotalSize());
        assertEquals(names(1, 40), col(prs, "name"));
        // gl_retrunRowNum caps openSqlNoPage(_GetRow), with or without a where; not an order by,
        // not openSqlNoPageAll
        ejbContext.gl_retrunRowNum = 5;
        assertEquals(names(1, 5), col(request(1, 0, 0).openSqlNoPage(), "name"));
        prs = request(1, 0, 0).openSqlNoPage_GetRow();
        assertEquals(5, prs.getTotalSize());
        assertEquals(names(1, 5), col(prs, "name"));
        q = new pageQueryBean();
        q.addSQL("select name from t_ejb_page");
        // No where clause here, and the cap still applies.
        assertEquals(names(1, 5), col(q.openSqlNoPage(), "name"));
        q = request(1, 0, 0);
        // An appended order by leaves the result uncapped: all 40 rows.
        q.addSQL(" order by id");
        assertEquals(names(1, 40), col(q.openSqlNoPage(), "name"));
        // openSqlNoPageAll ignores the cap whatever the SQL.
        assertEquals(names(1, 40), col(request(1, 0, 0).openSqlNoPageAll(), "name"));
    }

    @Test
    public void openSqlNoPageRetries() throws Exception {
        // Recreated empty, so id 8 is absent when the first call starts.
        TestDb.exec("create or replace table t_ejb_ins (id bigint, name varchar2(20), d date)");
        pageQueryBean q = new pageQueryBean();
        q.addSQL("select name from t_ejb_ins where id = :id");
        q.addParam("id", 8, Types.BIGINT);
        long t = System.currentTimeMillis();
        // No row ever matches; the test expects at least 30 × 3 = 90 ms to pass before the empty
        // set comes back.
        assertFalse(q.openSqlNoPage(30, 3).next());
        assertTrue(System.currentTimeMillis() - t >= 90);

        // The row shows up 300 ms after the start, far inside the 50 × 200 = 10 000 ms the second
        // call allows, so a later try finds it.
        Thread insert = new Thread(() -> {
            try {
                Thread.sleep(300);
                TestDb.exec("insert into t_ejb_ins (id, name) values (?, ?)", 8, "钱八");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        insert.start();
        pageRowSet prs = q.openSqlNoPage(50, 200);
        assertEquals("钱八", col(prs, "name"));
        // Waits for the insert thread to end before the next test recreates the table.
        insert.join();
    }

    @Test
    public void gridHtmlAndJson() throws Exception {
        pageQueryBean q = request(1, 0, 0);
        q.addGridField("ID", "编号", Types.BIGINT);
        q.addGridField("NAME", "姓名", Types.VARCHAR);
        q.addGridField("BIRTH", "生日", Types.DATE);
        q.addGridField("SECRET", "口令", Types.VARCHAR);
        // The secret column holds encStr output; marked here, it renders as the plain text, such
        // as 密3 for row 3.
        q.setEncFields("SECRET");
        pageRowSet prs = q.openSql();

        String title = q.getHtmlByTitle_Tr();
        // The title row lists the field names in lower case and uses td0 for the header cells.
        assertTrue(title.contains("tb_sfieldnames=\"id,name,birth,secret\""));
        assertTrue(title.contains("id='tb_td0_name'"));
        assertTrue(title.contains(">姓名 <"));
        String data = q.getHtmlByData_Tr("tb", "#fff");
        // Data cells number rows from 1, so the tenth row of the page is td10.
        assertTrue(data.contains("id='tb_td1_name' >张01</td>"));
        assertTrue(data.contains("id='tb_td10_name' >张10</td>"));
        assertTrue(data.contains("id='tb_td1_birth' >2000-01-02</td>"));
        assertTrue(data.contains("id='tb_td3_secret' >密3</td>"));
        assertFalse(data.contains("tb_ck0"));
        // Each render reads the row set to its end; without rewinding, the next render would find
        // no rows.
        prs.beforeFirst();
        q.setCheckBoxDraw(true);
        data = q.getHtmlByData_Tr("tb", "#fff");
        // Checkbox ids count rows from 0, so ck9 is the last of the 10 rows and ck10 does not
        // exist.
        assertTrue(data.contains("<input type=\"checkbox\" id='tb_ck9'"));
        assertFalse(data.contains("tb_ck10"));
        q.setCheckBoxDraw(false);
        prs.beforeFirst();
        q.setExtGrid(true);
        // In ext grid mode rows come out as JavaScript array literals, the last one closed by "
        // ]".
        data = q.getHtmlByData_Tr("tb", "#fff");
        assertTrue(data.contains("[1,\"张01\",\"2000-01-02\",\"密1\"],"));
        assertTrue(data.contains("[10,\"张10\",\"2000-01-11\",\"密10\"] ]"));
        // another table id: its own data variable, click function and grid
        prs.beforeFirst();
        // The table id is woven into the data variable, store and click function names, so two
        // grids on one page don't clash.
        data = q.getHtmlByData_Tr("g2", "#fff");
        assertTrue(data.contains("var myData_g2 = [") && data.contains("store_g2.loadData(myData_g2)")
                && data.contains("function cellclick_g2(grid"));
        assertTrue(q.getHtmlByTitle_Tr("g2").contains("grid_g2.render('grid-g2')"));
        q.setExtGrid(false);

        String pager = q.getHtmlByPage_Tb("query", "pageno");
        // The pager shows rows 1..10 of the 20 counted so far.
        assertTrue(pager.contains("第2页       [1..10/20]"));
        assertTrue(pager.contains("_query(2,20)"));
        // next package: page 3 with the package grown by getPackRecordCount()
        assertTrue(pager.contains("_query(3,120)"));
        assertTrue(pager.contains("jsQry_tb.sql=\"" + q.jsSql() + "\""));
        assertTrue(q.jsSql().endsWith("where 1=1 and name like '张%'"));
        ejbContext.gl_jsQueryEnc = true;
        // With encoding on, the printed SQL is wrapped in !^ ^! and myreq.toCnDec turns it back
        // into jsSql.
        Matcher m = Pattern.compile("\\.sql=\"(!\\^.*\\^!)\"").matcher(q.getHtmlByPrint_Td());
        assertTrue(m.find());
        assertEquals(q.jsSql(), myreq.toCnDec(m.group(1)));
        ejbContext.gl_jsQueryEnc = false;
        // the printable query is a JavaScript string: a search text with a backslash, a quote or a
        // line break stays inside it
        pageQueryBean p = new pageQueryBean();
        p.addSQL("select name from t_ejb_page where 1=1");
        // Backslash, double quote and line break must come out as \\, \" and \n inside the
        // JavaScript string.
        p.addWhereSqlByStrParam(" and name like :name", "name", "C:\\dir \"a\"\n");
        assertTrue(p.getHtmlByPrint_Td().contains(
                ".sql=\"select name from t_ejb_page where 1=1 and name like 'C:\\\\dir \\\"a\\\"\\n%'\";"));

        prs.beforeFirst();
        // Title, data and pager in one table, all keyed by g2.
        String table = q.getHtmlTitleDataPage_Tb("g2", "#fff", "query", "pageno");
        assertTrue(table.contains("id='g2_td0_name'") && table.contains("id='g2_td5_name' >张05</td>")
                && table.contains("[1..10/20]"));
        prs.beforeFirst();
        String client = q.getHtmlClientSet("jsq");
        // Each field is declared with its name, label, type and kind.
        assertTrue(client.contains("jsq.addField(\"name\",\"name\",\"varchar\",\"label\");"));
        // Column indexes follow the select list with id at 0, so name is 1, birth 2 and secret 3;
        // the row shown is the second one.
        assertTrue(client.contains("jsRow.addRowValue(1,\"张02\");\njsRow.addRowValue(2,\"2000-01-03\");\n"
                + "jsRow.addRowValue(3,\"密2\");"));

        prs.beforeFirst();
        q.ard_JsonAddExtField("who", "张");
        // The quote and backslash must survive into valid JSON and parse back unchanged.
        q.ard_JsonAddExtField("dir", "C:\\\"x\"");
        JSONObject json = JSONObject.fromObject(q.ard_JsonForFieldsAndDatas());
        assertEquals("0", json.getJSONArray("sta").getJSONObject(0).getString("cod"));
        assertEquals("张", json.getJSONArray("ext").getJSONObject(0).getString("who"));
        assertEquals("C:\\\"x\"", json.getJSONArray("ext").getJSONObject(0).getString("dir"));
        // An error reply carries the description in sta.des, escaped the same way.
        assertEquals("a \"b\"", JSONObject.fromObject(q.ard_JsonForError("1", "a \"b\""))
                .getJSONArray("sta").getJSONObject(0).getString("des"));
        assertEquals("姓名", json.getJSONArray("fields").getJSONObject(1).getString("c"));
        // Field types come out as letters: i for the BIGINT id, d for the DATE birth.
        assertEquals("i", json.getJSONArray("fields").getJSONObject(0).getString("t"));
        assertEquals("d", json.getJSONArray("fields").getJSONObject(2).getString("t"));
        assertEquals(10, json.getJSONArray("datas").size());
        JSONObject row = json.getJSONArray("datas").getJSONObject(9);
        assertEquals("张10", row.getString("name"));
        assertEquals("2000-01-11", row.getString("birth"));
        // The page block reports the total of 20 and 2 pages.
        assertEquals("20", json.getJSONArray("pages").getJSONObject(0).getString("tsize"));
        assertEquals("2", json.getJSONArray("pages").getJSONObject(0).getString("pnum"));

        // closeQuery drops both the row set and the grid fields.
        q.closeQuery();
        assertNull(q.getRowSet());
        assertNull(q.getGridFields());
    }

    @Test
    public void tomcatInProcess() throws Exception {
        // With TOMCAT the same paging results are expected as through the EJB.
        ejbContext.appServer = "TOMCAT";
        pageQueryBean q = request(1, 0, 0);
        assertPage(q, q.openSql(), 1, 20, 2);
        q = request(2, 40, 20);
        // Form -3 counts every row, so total 40 and 4 pages.
        assertPage(q, q.openSql(-3), 11, 40, 4);
    }

    @Test
    public void homeKeptInTheSessionAndGetJNDI_Obj() throws Exception {
        // getJNDI_Obj returns the bound home, and null for a name with no binding.
        assertSame(query.getRemoteHome(), ejbContext.getJNDI_Obj("queryEjbBean"));
        // getJNDI_Obj closes its context; the binding stays, as in the host's naming (Simple-JNDI
        // needs org.osjava.sj.jndi.ignoreClose=true for that)
        assertSame(query.getRemoteHome(), new InitialContext().lookup("queryEjbBean"));
        assertNull(ejbContext.getJNDI_Obj("t_ejb_nothing"));

        // Off cluster, setJNDI_BufferSession stores the looked-up home in the session under
        // pageQueryBeanJNDI.
        ejbContext.isCluster = false;
        MockHttpSession hs = new MockHttpSession();
        request(1, 0, 0).setJNDI_BufferSession(hs);
        assertSame(query.getRemoteHome(), hs.getAttribute("pageQueryBeanJNDI"));
        // Once unbound, only the session copy can reach the EJB; the finally block rebinds so the
        // next tests find it again.
        new InitialContext().unbind("queryEjbBean");
        try {
            pageQueryBean q = request(1, 0, 0);
            q.setJNDI_BufferSession(hs);
            assertPage(q, q.openSql(), 1, 20, 2);
            try {
                request(1, 0, 0).openSql();
                fail("without the session the lookup fails");
            } catch (Exception e) {
                // The failure message starts with the JNDI name that could not be found.
                assertTrue(e.getMessage(), e.getMessage().startsWith("queryEjbBean"));
            }
        } finally {
            new InitialContext().rebind("queryEjbBean", query.getRemoteHome());
        }
    }
}
