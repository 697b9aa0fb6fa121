/*
 * Answers each POST with a SOAP envelope. handle parses the body and takes the first element
 * inside Body as the call, so its local name is the operation. executeProc goes to executeProc;
 * every other name goes to runSql, which opens a data pack only for openSql and otherwise
 * executes. Both turn xmlparams into sqlEjbParams through toParams, where an empty or missing text
 * gives null. The result, or any exception's message, is escaped with DataPackStandIn.esc into the
 * op + "Return" element, and the status is 200 even on failure.
 */
package dbservice;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Types;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import datapack.DataPackStandIn;
import zalradex.db.comm.Direction;
import zalradex.db.comm.sqlEjbParams;
import zalradex.db.comm.sqlParam;
import zalradex.db.server.procBean;
import zalradex.db.server.queryBean;
import zalradex.fun.dateBean;
import zalradex.fun.typeBean;

/**
 * Stand-in for the remote SOAP service dbService (ejbContext.gl_webServiceUrl) that
 * pageQueryBean.openSqlByWebService / execSqlByWebService and storedProcBean.execProcByWebService
 * call through JAX-RPC (Axis 1.4, rpc/encoded). Listens on 127.0.0.1 only and does the work on the
 * database (DataSource tchdb) through the project's queryBean and procBean:
 * openSql(sql, xmlparams) answers a data pack (FIELDS/LINE, ROWDATA/ROW), executeSql(sql,
 * xmlparams) answers &lt;RESULT&gt;OK&lt;/RESULT&gt;, executeProc(procName, xmlparams) answers the
 * output parameters as &lt;PARAMS&gt;&lt;PARAM .../&gt;&lt;/PARAMS&gt;; a failure answers its error
 * text. The result string is the first child of the body's first element, as Axis reads it.
 */
public final class DbServiceStandIn {
    private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
    private final HttpServer server;

    /** Starts on 127.0.0.1 at the given port (0: a free one). */
    public DbServiceStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The service URL to hand to the ...ByWebService methods. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/dbService";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String op = "", result;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Node n = f.newDocumentBuilder().parse(ex.getRequestBody())
                    .getElementsByTagNameNS(SOAP, "Body").item(0).getFirstChild();
            while (n.getNodeType() != Node.ELEMENT_NODE) {
                n = n.getNextSibling();
            }
            Element call = (Element) n;
            op = call.getLocalName();
            String xmlparams = arg(call, "xmlparams");
            if (op.equals("executeProc")) {
                result = executeProc(arg(call, "procName"), xmlparams);
            } else {
                result = runSql(op.equals("openSql"), arg(call, "sql"), xmlparams);
            }
        } catch (Exception e) {
            result = String.valueOf(e.getMessage());
        }
        byte[] out = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\""
                + SOAP + "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soapenv:Body><"
                + op + "Response><" + op + "Return xsi:type=\"xsd:string\">" + DataPackStandIn.esc(result) + "</"
                + op + "Return></" + op + "Response></soapenv:Body></soapenv:Envelope>")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String arg(Element call, String name) {
        Node n = call.getElementsByTagNameNS("*", name).item(0);
        return n == null ? null : n.getTextContent();
    }

    private static String runSql(boolean open, String sql, String xmlparams) throws Exception {
        queryBean qry = new queryBean();
        try {
            qry.setSQL(sql);
            qry.setQryParams(toParams(xmlparams));
            if (open) {
                return DataPackStandIn.dataPack(qry.openSQL());
            }
            return qry.execSQL() ? "<?xml version=\"1.0\" encoding=\"UTF-8\"?><RESULT>OK</RESULT>"
                    : "not executed";
        } finally {
            qry.closeQuery();
        }
    }

    private static String executeProc(String procName, String xmlparams) throws Exception {
        procBean proc = new procBean();
        try {
            proc.setProcName(procName);
            proc.setProcParams(toParams(xmlparams));
            sqlEjbParams out = proc.executeProc();
            StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><PARAMS>");
            for (int i = 0; out != null && i < out.getCount(); i++) {
                sqlParam p = out.getSqlParamAt(i);
                x.append("<PARAM name=\"").append(DataPackStandIn.esc(p.getName())).append("\" value=\"")
                        .append(DataPackStandIn.esc(p.getString())).append("\" type=\"").append(p.getSqlType())
                        .append("\" scale=\"").append(p.getScale()).append("\" dir=\"")
                        .append(p.getDirection()).append("\"/>");
            }
            return x.append("</PARAMS>").toString();
        } finally {
            proc.closeProc();
        }
    }

    /** The clients' PARAMS (name value type scale dir) back into sqlEjbParams. */
    private static sqlEjbParams toParams(String xml) throws Exception {
        if (xml == null || xml.equals("")) {
            return null;
        }
        NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getElementsByTagName("PARAM");
        sqlEjbParams params = new sqlEjbParams(list.getLength());
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            int type = typeBean.strToInt(e.getAttribute("type"));
            int dir = typeBean.strToInt(e.getAttribute("dir"));
            String v = e.getAttribute("value");
            Object value = v;
            // The clients write a null value as the text null; an OUT parameter carries no value.
            if (v.equals("null") || dir == Direction.OUT) {
                value = null;
            } else if (type == Types.DATE) {
                value = dateBean.strToSqlDate(v);
            } else if (type == Types.TIMESTAMP) {
                value = dateBean.strToTimestamp(v);
            } else if (type == Types.INTEGER || type == Types.BIGINT || type == Types.FLOAT
                    || type == Types.DOUBLE || type == Types.NUMERIC || type == Types.DECIMAL) {
                value = typeBean.strToBigDecimal(v);
            }
            params.addParam(e.getAttribute("name"), value, type,
                    typeBean.strToInt(e.getAttribute("scale")), dir);
        }
        return params;
    }
}
