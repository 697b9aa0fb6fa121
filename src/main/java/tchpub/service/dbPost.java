/*
 * Collects a login, a pack type and name=value pairs on one instance, sends them in a single form
 * POST through postxx, and returns the raw reply body for getDataPack to cut the data pack from.
 * The pairs stay in params after a post, so a second postxx call resends them together with any
 * added since. postUrl is static, so changing it redirects every instance in the JVM.
 */
package tchpub.service;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Vector;

/**
 * 数据包服务提交: posts the login, the data-pack type and the parameters as a UTF-8 form
 * (xxlogin, sjblx, then each name=value) to the data-pack service at postUrl, and takes the
 * NewDataSet data pack out of its reply.
 */
public class dbPost {

    //数据包服务地址
    public static String postUrl = "http://127.0.0.1:8090/dbPost";

    private String xxlogin = "";
    private String sjblx = "";
    /**
     * Each element is a two-item String array {name, value}; the order of addParam calls is the
     * order in the form, and a repeated name is sent twice.
     */
    private Vector params = new Vector();

    public void setXxlogin(String xxlogin) {
        this.xxlogin = xxlogin;
    }

    //数据包类型, 如 SQLOP
    public void setSjblx(String sjblx) {
        this.sjblx = sjblx;
    }

    public void addParam(String name, String value) {
        params.add(new String[] {name, value});
    }

    /**
     * URLEncoder.encode throws NullPointerException on a null string, so a null login, type, name
     * or value makes this throw before anything is sent. Example: name "a b" with value "x&y" is
     * appended as "&a+b=x%26y".
     */
    public String postxx() throws Exception {
        StringBuffer form = new StringBuffer();
        form.append("xxlogin=").append(URLEncoder.encode(xxlogin, "UTF-8"));
        form.append("&sjblx=").append(URLEncoder.encode(sjblx, "UTF-8"));
        for (int i = 0; i < params.size(); i++) {
            String[] p = (String[]) params.get(i);
            form.append("&").append(URLEncoder.encode(p[0], "UTF-8")).append("=")
                .append(URLEncoder.encode(p[1], "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(postUrl).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        // Statuses of 400 and above read the error stream, so the server's error text comes back
        // as the reply; getErrorStream can return null, and the null check in the loop then yields
        // an empty string.
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; in != null && (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        conn.disconnect();
        // The body is decoded as UTF-8 whatever charset the server declares.
        return buf.toString("UTF-8");
    }

    //取返回中的数据包, 没有数据包时返回内容即出错原因
    public String getDataPack(String reply) throws Exception {
        int n1 = reply.indexOf("<NewDataSet");
        // lastIndexOf makes the cut run from the first opening tag to the last closing tag, so
        // several packs in one reply come back as one span with the text between them.
        int n2 = reply.lastIndexOf("</NewDataSet>");
        // n2 < n1 covers both a missing closing tag (-1) and a closing tag found only before the
        // opening one. Example: "xx<NewDataSet><T/></NewDataSet>yy" gives n1 = 2 and returns
        // "<NewDataSet><T/></NewDataSet>".
        if (n1 < 0 || n2 < n1) {
            throw new Exception(reply);
        }
        return reply.substring(n1, n2 + "</NewDataSet>".length());
    }
}
