/*
 * Exercises jsonHttpBean in three ways: building the search and edit request JSON, reading form
 * parameters from a mock request, and posting to a local JSON service and parsing its replies.
 * Before each test, setUp saves ejbContext.appServer, sets it to TOMCAT, recreates table
 * t_json_user and starts the service on that table. tearDown stops the service and puts the saved
 * appServer back, so the static is restored even when a test fails. The bean() helper points a
 * fresh bean at the service's port; tests that only build strings use a bare bean instead.
 */
package zalradex;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.sql.Types;

import jsonservice.JsonServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import zalradex.db.server.queryBean;
import zalradex.fun.ejbContext;

/** jsonHttpBean against the JSON service stand-in on table t_json_user. */
public class JsonHttpBeanTest {
    /**
     * Paths posted to the service: LIST for searches and SAVE for edits, as saveThenList uses
     * them.
     */
    static final String LIST = "/webjjwap/service/t_user_jsonlist.jsp";
    static final String SAVE = "/webjjwap/service/t_user_jsonsave.jsp";
    /**
     * Holds the static ejbContext.appServer from before the test, so tearDown can restore it.
     */
    String appServer;
    JsonServiceStandIn service;

    @Before
    public void setUp() throws Exception {
        // Saved before it is overwritten, because the static outlives this test.
        appServer = ejbContext.appServer;
        ejbContext.appServer = "TOMCAT";
        // Dropped and recreated each time, so each test starts on an empty table; the counts in
        // saveThenList depend on that.
        sql("drop table if exists t_json_user");
        sql("create table t_json_user (SUSERNAMEEN VARCHAR2(50), SUSERNAMECN VARCHAR2(50),"
                + " SPASSWORD VARCHAR2(50), dRegDate DATE, NORGNO VARCHAR2(20))");
        // Port 0 lets the service take a free port, which bean() later reads through getPort.
        service = new JsonServiceStandIn(0, "t_json_user");
    }

    @After
    public void tearDown() {
        service.stop();
        ejbContext.appServer = appServer;
    }

    /**
     * Runs one statement through queryBean, with closeQuery in finally so that a failing statement
     * still releases the query.
     */
    static void sql(String s) throws Exception {
        queryBean q = new queryBean();
        q.addSQL(s);
        try {
            q.execSQL();
        } finally {
            q.closeQuery();
        }
    }

    jsonHttpBean bean() {
        jsonHttpBean b = new jsonHttpBean();
        b.setPostServerUrl("http://127.0.0.1:" + service.getPort());
        return b;
    }

    @Test
    public void requestJson() {
        // A bare bean's defaults: page 1 of size 10, tsize -1, and empty appid, apptime and md5.
        jsonHttpBean b = new jsonHttpBean();
        assertEquals("{\"bus\":[{\"act\":\"search\",\"des\":\"search\"}],\"pages\":[{\"pno\":\"1\",\"psize\":\"10\","
                + "\"tsize\":\"-1\"}],\"datas\":[{\"appid\":\"\",\"apptime\":\"\",\"md5\":\"\"}]}", b.getPostJsonData());
        assertEquals("{\"bus\":[{\"act\":\"edit\",\"des\":\"edit\"}],"
                + "\"datas\":[{\"appid\":\"\",\"apptime\":\"\",\"md5\":\"\"}]}", b.getEditPostJsonData());
        b.addSearchField("norgno", "71", "S");
        b.addSearchField("susernameen", "ann", "S");
        // currPageIndex 2 goes out as pno 3, so the index counts from zero and pno from one;
        // pageSize 5 goes out as psize.
        b.currPageIndex = 2;
        b.pageSize = 5;
        // Search fields follow appid, apptime and md5 inside datas, in the order they were added;
        // the edit JSON carries the same datas without the pages part.
        String datas = "\"datas\":[{\"appid\":\"a1\",\"apptime\":\"t1\",\"md5\":\"m1\",\"norgno\":\"71\",\"susernameen\":\"ann\"}]}";
        assertEquals("{\"bus\":[{\"act\":\"search\",\"des\":\"search\"}],\"pages\":[{\"pno\":\"3\",\"psize\":\"5\","
                + "\"tsize\":\"-1\"}]," + datas, b.getPostJsonData("a1", "t1", "m1"));
        assertEquals("{\"bus\":[{\"act\":\"edit\",\"des\":\"edit\"}]," + datas, b.getEditPostJsonData("a1", "t1", "m1"));
        // a value with a quote or a backslash stays one JSON string
        b.addSearchField("note", "say \"hi\" C:\\", "S");
        // Parsed back with json-lib rather than compared as text, so the check holds however the
        // quote and the backslash are escaped.
        assertEquals("say \"hi\" C:\\", net.sf.json.JSONObject.fromObject(b.getPostJsonData())
                .getJSONArray("datas").getJSONObject(0).getString("note"));
        // cleared: no search fields, the datas object is closed
        b.clearParam();
        // After clearParam, datas holds only the three empty header keys.
        assertEquals("[{\"appid\":\"\",\"apptime\":\"\",\"md5\":\"\"}]",
                net.sf.json.JSONObject.fromObject(b.getEditPostJsonData()).getString("datas"));
    }

    @Test
    public void formParams() {
        MockHttpServletRequest req = new MockHttpServletRequest();
        // norgno carries a '<' to show which calls escape HTML; susernamecn is sent in the $u form
        // that tchEscape produces.
        req.addParameter("norgno", "a<b");
        req.addParameter("susernamecn", myreq.tchEscape("张三"));
        jsonHttpBean b = new jsonHttpBean();
        // getFormParamsData copies each parameter as it is, so the $u text stays escaped.
        b.getFormParamsData(req);
        assertEquals(2, b.searchFieldList.getCount());
        assertEquals("norgno", b.searchFieldList.getSqlParamAt(0).getName());
        assertEquals("a<b", b.searchFieldList.getSqlParamAt(0).getString());
        assertEquals("$u5f20$u4e09", b.searchFieldList.getSqlParamByName("susernamecn").getString());
        b = new jsonHttpBean();
        // getFormParamsDataCnAll decodes the $u text and leaves '<' alone.
        b.getFormParamsDataCnAll(req);
        assertEquals("a<b", b.searchFieldList.getSqlParamByName("norgno").getString());
        assertEquals("张三", b.searchFieldList.getSqlParamByName("susernamecn").getString());
        // gl_filterReq is static, so it is saved and restored in finally; with it on,
        // getFormParamsDataToCn both decodes the $u text and turns '<' into &lt;.
        boolean filter = ejbContext.gl_filterReq;
        ejbContext.gl_filterReq = true;
        try {
            b = new jsonHttpBean();
            b.getFormParamsDataToCn(req);
            assertEquals("a&lt;b", b.searchFieldList.getSqlParamByName("norgno").getString());
            assertEquals("张三", b.searchFieldList.getSqlParamByName("susernamecn").getString());
        } finally {
            ejbContext.gl_filterReq = filter;
        }
    }

    @Test
    public void saveThenList() {
        // Three rows, two of them with norgno 71; each goes to SAVE as edit JSON and must parse as
        // success, with the reply text as the assertion message.
        String[][] rows = {{"ann", "安娜", "71"}, {"bob", "鲍勃", "71"}, {"cat", "凯特", "72"}};
        for (String[] r : rows) {
            jsonHttpBean s = bean();
            s.addSearchField("susernameen", r[0], "S");
            s.addSearchField("susernamecn", r[1], "S");
            s.addSearchField("norgno", r[2], "S");
            String reply = s.postJsonDataToUrl(SAVE, s.getEditPostJsonData("app", "20240101", "md5"));
            assertTrue(reply, s.parseJsonData(reply));
        }
        jsonHttpBean b = bean();
        // Page size 1 against two matching rows: totalSize is 1, the rows returned, while tsize
        // and pnum in the reply give 2 matches and 2 pages of one row.
        b.pageSize = 1;
        b.addSearchField("norgno", "71", "S");
        String reply = b.postJsonDataToUrl(LIST, b.getPostJsonData("app", "20240101", "md5"));
        assertTrue(reply, b.parseJsonData(reply));
        assertEquals("0", b.code);
        assertEquals(1, b.totalSize);
        // The row returned is the first row saved for org 71.
        assertEquals("安娜", b.getString("susernamecn"));
        assertEquals("71", b.getString("norgno"));
        assertEquals("2", b.getExtFieldValue("tsize"));
        assertEquals("2", b.getExtFieldValue("pnum"));

        // &, +, % and = in the JSON reach the service as they are
        jsonHttpBean s = bean();
        s.addSearchField("susernameen", "dan", "S");
        s.addSearchField("susernamecn", "C&A 5+5=10%", "S");
        s.addSearchField("norgno", "73", "S");
        // The no-argument builders send empty appid, apptime and md5, and the service still
        // accepts the save.
        assertTrue(s.parseJsonData(s.postJsonDataToUrl(SAVE, s.getEditPostJsonData())));
        b = bean();
        b.addSearchField("norgno", "73", "S");
        assertTrue(b.parseJsonData(b.postJsonDataToUrl(LIST, b.getPostJsonData())));
        assertEquals("C&A 5+5=10%", b.getString("susernamecn"));
    }

    @Test
    public void errors() throws Exception {
        jsonHttpBean b = bean();
        // With an unknown column, parseJsonData returns false, code is 1 and des carries the
        // database message.
        b.addSearchField("nosuchcol", "1", "S");
        assertFalse(b.parseJsonData(b.postJsonDataToUrl(LIST, b.getPostJsonData())));
        assertEquals("1", b.code);
        assertTrue(b.des, b.des.contains("Unknown column 'nosuchcol'"));

        int port;
        // Binding port 0 and closing the socket at once yields a port with nothing listening on
        // it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // The full URL reaches the closed port rather than the bean's server, as the refused
        // connection shows.
        String reply = b.postJsonDataToUrl("http://127.0.0.1:" + port + LIST, b.getPostJsonData());
        // The failure comes back as the exception text instead of JSON, and parseJsonData then
        // sets code -9.
        assertEquals("Connection refused", reply);
        assertFalse(b.parseJsonData(reply));
        assertEquals("-9", b.code);
    }

    @Test
    public void resArr() {
        // The string is split on '&' only outside braces, so the two pairs inside cupReserved stay
        // together and the result has three parts.
        assertArrayEquals(new String[] {"respCode=00", "cupReserved={cardNo=6222&amt=100}", "orderId=42"},
                new jsonHttpBean().getResArr("respCode=00&cupReserved={cardNo=6222&amt=100}&orderId=42"));
    }
}
