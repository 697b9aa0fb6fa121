/*
 * Stands in for the data-pack service of the other system that tchpub.service.dbPost posts to
 * (dbPost.postUrl). Takes dbPost's UTF-8 form (xxlogin, sjblx, SQL), runs the posted SQL for
 * data-pack type SQLOP on DataSource tchdb through zalradex.db.server.queryBean and answers a
 * NewDataSet data pack of the rows (dateTime as yyyyMMddTHH:mm:ss, blob as Base64, markup and
 * control characters as character references). An error answers its reason instead.
 * Start: new DataPackStandIn(port) (0 = a free port), or main with the port; 127.0.0.1 only.
 */
package datapack;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import zalradex.db.server.queryBean;

public class DataPackStandIn {

    private final HttpServer server;

    public DataPackStandIn(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/dbPost";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws java.io.IOException {
        String reply;
        int status = 200;
        try (InputStream in = ex.getRequestBody()) {
            Map<String, String> form = new HashMap<>();
            for (String p : new String(in.readAllBytes(), "UTF-8").split("&")) {
                int n = p.indexOf('=');
                if (n > 0) {
                    form.put(URLDecoder.decode(p.substring(0, n), "UTF-8"),
                             URLDecoder.decode(p.substring(n + 1), "UTF-8"));
                }
            }
            if (!"SQLOP".equals(form.get("sjblx"))) {
                throw new Exception("unknown data-pack type: " + form.get("sjblx"));
            }
            reply = dataPack(form.get("SQL").replace("&lt;", "<").replace("&gt;", ">"));
        } catch (Exception e) {
            status = 500;
            reply = "data-pack error: " + e.getMessage();
        }
        byte[] b = reply.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private String dataPack(String sql) throws Exception {
        queryBean qb = new queryBean();
        qb.setOutDebugInfo(true);
        qb.setSQL(sql);
        try {
            return dataPack(qb.openSqlNoPage());
        } finally {
            qb.closeQuery();
        }
    }

    /** The rows as a NewDataSet data pack; no whitespace between elements. */
    public static String dataPack(ResultSet rs) throws Exception {
        ResultSetMetaData md = rs.getMetaData();
        int n = md.getColumnCount();
        String[] types = new String[n + 1];
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<NewDataSet><DATATAG TAGNAME=\"SQLOP\"/><FIELDS>");
        for (int i = 1; i <= n; i++) {
            int t = md.getColumnType(i);
            types[i] = t == Types.DATE || t == Types.TIME || t == Types.TIMESTAMP ? "dateTime"
                    : t == Types.BLOB || t == Types.BINARY || t == Types.VARBINARY
                      || t == Types.LONGVARBINARY ? "blob"
                    : JDBCType.valueOf(t).getName().toLowerCase();
            x.append("<LINE attrname=\"").append(esc(md.getColumnLabel(i)))
             .append("\" fieldtype=\"").append(types[i]).append("\" width=\"0\"/>");
        }
        x.append("</FIELDS><ROWDATA>");
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd'T'HH:mm:ss");
        while (rs.next()) {
            x.append("<ROW");
            for (int i = 1; i <= n; i++) {
                Object v = types[i].equals("dateTime") ? rs.getTimestamp(i)
                        : types[i].equals("blob") ? rs.getBytes(i) : rs.getString(i);
                if (v != null) {
                    String s = v instanceof byte[] ? Base64.getEncoder().encodeToString((byte[]) v)
                            : types[i].equals("dateTime") ? df.format(v) : (String) v;
                    x.append(' ').append(esc(md.getColumnLabel(i))).append("=\"")
                     .append(esc(s)).append('"');
                }
            }
            x.append("/>");
        }
        return x.append("</ROWDATA></NewDataSet>").toString();
    }

    //XML text of an attribute value: markup characters and control characters as &#N;
    public static String esc(String s) {
        StringBuilder b = new StringBuilder();
        s.codePoints().forEach(c -> {
            if (c == '&' || c == '<' || c == '>' || c == '"' || c < 32) {
                b.append("&#").append(c).append(';');
            } else {
                b.appendCodePoint(c);
            }
        });
        return b.toString();
    }

    public static void main(String[] args) throws Exception {
        DataPackStandIn s = new DataPackStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("data-pack stand-in at " + s.getUrl());
    }
}
