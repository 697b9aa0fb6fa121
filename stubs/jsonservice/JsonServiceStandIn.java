/*
 * Each context reads the form field jsondata from the URL-encoded body and parses it. list passes
 * the first pages object to pageQueryBean, adds one equality condition per accepted key, and
 * registers grid fields from the result's metadata before adding tsize and pnum. save iterates the
 * keys twice, once for the insert's column list and once for its VARCHAR parameters. field drops
 * appid, apptime and md5 and throws on a name that is not all word characters. Any exception is
 * answered through ard_JsonForError("1", message), still with status 200.
 */
package jsonservice;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.Iterator;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.sf.json.JSONObject;

import zalradex.db.client.pageQueryBean;
import zalradex.db.comm.pageRowSet;
import zalradex.db.server.queryBean;

/**
 * Stand-in for the JSON service pages of the web system that zalradex.jsonHttpBean posts to
 * (/webjjwap/service/t_user_jsonlist.jsp and t_user_jsonsave.jsp). It reads the form field
 * jsondata; the fields of its first datas object other than appid/apptime/md5 are search
 * conditions (list, paged by the pages block, through pageQueryBean) or the values of a new row
 * (save, through queryBean) of a user table. Answers are made by pageQueryBean's ard_Json*
 * methods. Listens on 127.0.0.1 only.
 */
public class JsonServiceStandIn {
    private final HttpServer server;
    private final String table;

    public JsonServiceStandIn(int port, String table) throws IOException {
        this.table = table;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/webjjwap/service/t_user_jsonlist.jsp", ex -> answer(ex, true));
        server.createContext("/webjjwap/service/t_user_jsonsave.jsp", ex -> answer(ex, false));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange ex, boolean list) throws IOException {
        String jsondata = "";
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            if (pair.startsWith("jsondata=")) {
                jsondata = URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8);
            }
        }
        pageQueryBean pq = new pageQueryBean();
        String reply;
        try {
            JSONObject req = JSONObject.fromObject(jsondata);
            reply = list ? list(pq, req) : save(pq, req);
        } catch (Exception e) {
            reply = pq.ard_JsonForError("1", e.getMessage());
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String list(pageQueryBean pq, JSONObject req) throws Exception {
        JSONObject pages = req.getJSONArray("pages").getJSONObject(0);
        pq.setCurrentPageno(pages.getInt("pno"));
        pq.setPageSize(pages.getInt("psize"));
        pq.addSQL("select * from " + table + " where 1=1");
        JSONObject data = req.getJSONArray("datas").getJSONObject(0);
        for (Iterator it = data.keys(); it.hasNext();) {
            String f = field((String) it.next());
            if (f != null) {
                pq.addWhereSqlByStrParam(" and " + f + "=:" + f, f, data.getString(f));
            }
        }
        pageRowSet prs = pq.openSql();
        ResultSetMetaData md = prs.getMetaData();
        for (int i = 1; i <= md.getColumnCount(); i++) {
            pq.addGridField(md.getColumnName(i), md.getColumnLabel(i), md.getColumnType(i));
        }
        pq.ard_JsonAddExtField("tsize", String.valueOf(pq.getTotalSize()));
        pq.ard_JsonAddExtField("pnum", String.valueOf(pq.getTotalPageCount()));
        return pq.ard_JsonForFieldsAndDatas();
    }

    private String save(pageQueryBean pq, JSONObject req) throws Exception {
        JSONObject data = req.getJSONArray("datas").getJSONObject(0);
        StringBuilder names = new StringBuilder(), marks = new StringBuilder();
        for (Iterator it = data.keys(); it.hasNext();) {
            String f = field((String) it.next());
            if (f != null) {
                names.append(names.length() > 0 ? "," : "").append(f);
                marks.append(marks.length() > 0 ? "," : "").append(':').append(f);
            }
        }
        queryBean qry = new queryBean();
        try {
            qry.addSQL("insert into " + table + " (" + names + ") values (" + marks + ")");
            for (Iterator it = data.keys(); it.hasNext();) {
                String f = field((String) it.next());
                if (f != null) {
                    qry.addParam(f, data.getString(f), Types.VARCHAR);
                }
            }
            qry.execSQL();
        } finally {
            qry.closeQuery();
        }
        return pq.ard_JsonForSuccess();
    }

    /** A field of the request as a column name; null for appid, apptime and md5. */
    private static String field(String f) throws Exception {
        if (f.equals("appid") || f.equals("apptime") || f.equals("md5")) {
            return null;
        }
        if (!f.matches("\\w+")) {
            throw new Exception("bad field name: " + f);
        }
        return f;
    }
}
