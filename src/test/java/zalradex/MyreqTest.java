/*
 * Checks myreq's static text helpers: request conversion and filtering, %u and $u escaping,
 * tchcape encoding, encrypted request values, URL escaping, date strings and the error JSON.
 * Before each test, the three ejbContext statics these helpers read are saved and set to known
 * values: conversion on, filtering off, UTF-8. After each test they are put back, so no test leaks
 * its settings into another.
 */
package zalradex;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zalradex.fun.ejbContext;

public class MyreqTest {
    /**
     * Copies of the ejbContext statics, taken before each test and restored after it.
     */
    private boolean changeChar, filterReq;
    private String sysLang;

    @Before
    public void saveStatics() {
        changeChar = ejbContext.gl_changeChar;
        filterReq = ejbContext.gl_filterReq;
        sysLang = ejbContext.SYS_LANG;
        ejbContext.gl_changeChar = true;
        ejbContext.gl_filterReq = false;
        ejbContext.SYS_LANG = "UTF-8";
    }

    @After
    public void restoreStatics() {
        ejbContext.gl_changeChar = changeChar;
        ejbContext.gl_filterReq = filterReq;
        ejbContext.SYS_LANG = sysLang;
    }

    /** request text as the container hands it: UTF-8 bytes read as ISO-8859-1 */
    private static String iso(String s) {
        // Each UTF-8 byte becomes one char, and the toCn calls turn these back into the text, as
        // the toCnAll check shows.
        return new String(s.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void requestFilters() {
        String marks = iso("张三 <b>\"x\" & $y\\");
        // The filter turns < > " & into entities and drops both the $ and the backslash.
        assertEquals("张三 &lt;b&gt;&quot;x&quot; &amp; y", myreq.toCnFilter(marks));
        assertEquals(myreq.toCnFilter(marks), myreq.toCnFilterPath(marks));
        // keywords go as whole words; the rest of the text keeps its case and its words
        assertEquals("Name='a' 1=1 ^(1)", myreq.toCnFilter("Name='a' OR 1=1 <script>alert(1)</script>"));
        // The word 'and' goes, but 'Brand' keeps its 'and', and the Cyrillic text survives the
        // byte conversion.
        assertEquals("Brand Price for Ирина", myreq.toCnFilter(iso("Brand and Price for Ирина")));
        assertEquals("Objective for Ирина", myreq.toCnNoKey(iso("Objective for Ирина")));
        // $u text is unescaped and not re-decoded
        assertEquals("张三&lt;i&gt;", myreq.toCnFilter(myreq.tchEscape("张三<i>")));
        // toCnNoKey escapes only < and >, keeps '&' and the quotes, and still drops the word
        // Select.
        assertEquals("张三&\"q\" &lt;i&gt; x", myreq.toCnNoKey(iso("张三&\"q\" <i> Select x")));
        assertEquals("张三", myreq.toCnAll(iso("张三")));
        // toCnAll decodes both the $u form and the %XX form within one string.
        assertEquals("张A", myreq.toCnAll("$u5f20%41"));
        // gl_filterReq chooses between the filter and plain conversion
        assertEquals("<b>", myreq.toCn("<b>"));
        assertEquals("<b>", myreq.toCnUrl("<b>"));
        ejbContext.gl_filterReq = true;
        assertEquals("&lt;b&gt;", myreq.toCn("<b>"));
        assertEquals("&lt;b&gt;", myreq.toCnUrl("<b>"));
        // Null gives an empty string for each of the toCn variants tested here.
        assertEquals("", myreq.toCn(null));
        assertEquals("", myreq.toCnUrl(null));
        assertEquals("", myreq.toCnNoKey(null));
        assertEquals("", myreq.toCnAll(null));
    }

    @Test
    public void escapesRoundTrip() {
        String s = "a b,中ˇ";      // ˇ (U+02C7) needs a zero-padded %u02c7
        // escape writes ASCII punctuation as lower-case %XX and other chars as %u plus four hex
        // digits; tchEscape differs only in using $u.
        assertEquals("a%20b%2c%u4e2d%u02c7", myreq.escape(s));
        assertEquals(s, myreq.unescape(myreq.escape(s)));
        assertEquals("a%20b%2c$u4e2d$u02c7", myreq.tchEscape(s));
        assertEquals(s, myreq.tchUnescape(myreq.tchEscape(s)));
        // a % without two hex digits stays as it is
        assertEquals("100%zz%", myreq.unescape("100%zz%"));
        assertEquals("100%zz%", myreq.tchUnescape("100%zz%"));
        // nor a %u or $u without four
        assertEquals("50%use", myreq.unescape("50%use"));
        // $usd has no four hex digits after $u, so it passes through unchanged.
        assertEquals("pay 5$usd", myreq.toCnFilter("pay 5$usd"));
        assertEquals("", myreq.escape(""));

        // The fixed expected value pins tchcape's output, so any change in the encoding shows up
        // here.
        assertEquals("=ADNlIWYwQTJ", myreq.tchcape("ab"));
        String text = "张三 ˇ @1, 北京市海淀区中关村大街一号院";
        String c = myreq.tchcape(text);
        // Long input gives output with line breaks, and tchdecape still accepts it with spaces
        // around it.
        assertTrue(c.contains("\n"));
        assertEquals(text, myreq.tchdecape(" " + c + " "));
        // decodable text without the @ frame gives ""
        String plain = new StringBuilder(Base64.getEncoder().encodeToString("abc".getBytes())).reverse().toString();
        assertEquals("", myreq.tchdecape(plain));
        // Blank input gives an empty string, and so does tchcape on null, with no exception.
        assertEquals("", myreq.tchdecape("  "));
        assertEquals("", myreq.tchcape(null));
    }

    @Test
    public void encryptedRequestText() {
        // chosen so that the cipher text holds both '+' and a line break
        String text = "中华人民共和国北京市海淀区中关村大街一号院张三李四王五";
        // encStr returns EncryptUtil's MIME Base64, and encStrReq rewrites it so that no '+'
        // remains and ~!~ appears; decStrReq undoes that rewrite.
        String enc = myreq.encStr(text);
        assertTrue(enc.contains("+") && enc.contains("\n"));
        assertEquals(text, myreq.decStr(enc));
        String req = myreq.encStrReq(text);
        assertTrue(req.contains("~!~") && !req.contains("+"));
        assertEquals(text, myreq.decStrReq(req));
        // On null, encStr gives "" while decStr and decStrReq give null; input that fails to
        // decrypt, such as abcd, gives "".
        assertEquals("", myreq.encStr(null));
        assertNull(myreq.decStr(null));
        assertNull(myreq.decStrReq(null));
        assertEquals("", myreq.decStr("abcd"));

        // A query string whose values are wrapped in !^ and ^!: toCnDec converts the text,
        // decrypts each wrapped value, and leaves an empty value where decryption fails.
        String q = iso("备注=") + "!^" + myreq.encStrReq("张三") + "^!&dept=!^" + req + "^!&bad=!^abcd^!";
        assertEquals("备注=张三&dept=" + text + "&bad=", myreq.toCnDec(q));
        assertEquals("", myreq.toCnDec(null));
    }

    @Test
    public void urlDateAndJson() {
        // escapeUrl keeps each '&' and the first '=' of each pair, escapes the rest of the value,
        // so x=y becomes x%3dy, and leaves a bare c as it is.
        assertEquals("a=1&b=$u5f20%20$u4e09&q=x%3dy&c", myreq.escapeUrl("a=1&b=张 三&q=x=y&c"));
        assertEquals("", myreq.escapeUrl(""));
        // A midnight time is dropped, any other time keeps its seconds without the fraction, and
        // text without dashes gives "".
        assertEquals("2003-02-09", myreq.getDateStringByRowSet("2003-02-09 00:00:00.0"));
        assertEquals("2003-02-09 08:05:07", myreq.getDateStringByRowSet("2003-02-09 08:05:07.0"));
        assertEquals("2003-02-09", myreq.getDateStringByRowSet("2003-02-09"));
        assertEquals("", myreq.getDateStringByRowSet("20030209"));
        assertEquals("", myreq.getDateStringByRowSet(null));
        assertEquals("{\"sta\":[{\"cod\":\"-1\",\"des\":\"无数据\"}]}", myreq.ard_JsonForError("-1", "无数据"));
    }
}
