/*
 * Converts between "yyyy-MM-dd HH:mm:ss" text, java.util.Date, java.sql.Date, Timestamp and
 * Calendar in the default time zone, and builds strings for the current time. Parsing goes through
 * SimpleDateFormat for the SQL types and through fixed substring positions for strToDate and
 * StrtoCalendar, so the latter need zero-padded input. The formatters differ in padding and in
 * whether they keep the time part. Each method builds its own formatter or calendar, so no state
 * is shared between calls.
 */
package zalradex.fun;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class dateBean {

    /**
     * Returns null for null or empty text, and for text the formatter rejects after printing the
     * parse error.
     */
    public static Date strToSqlDate(String s) {
        if (s == null || s.length() < 1) {
            return null;
        }
        // SimpleDateFormat is not thread-safe, and a new instance per call keeps concurrent
        // callers of this static method from sharing one.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Text up to 10 characters is taken as a date and gets midnight appended, e.g.
        // "2003-12-09" becomes "2003-12-09 00:00:00"; without this the full pattern would fail to
        // parse it.
        if (s.length() < 11) {
            s = s + " 00:00:00";
        }
        try {
            java.util.Date d = df.parse(s);
            long dLong = d.getTime();
            // The java.sql.Date keeps the full millisecond value, time of day included.
            return new Date(dLong);
        } catch (Exception e) {
            System.out.println("日期转换出错！" + e.getMessage());
            return null;
        } finally {
            df = null;
        }
    }

    public static Timestamp strToTimestamp(String s) {
        if (s == null || s.length() < 1) {
            return null;
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Same padding and failure handling as strToSqlDate; only the returned type differs.
        if (s.length() < 11) {
            s = s + " 00:00:00";
        }
        try {
            java.util.Date d = df.parse(s);
            long dLong = d.getTime();
            return new Timestamp(dLong);
        } catch (Exception e) {
            System.out.println("日期转换出错！" + e.getMessage());
            return null;
        } finally {
            df = null;
        }
    }

    public static java.util.Date strToDate(String s) {
        if (s == null || s.length() < 1) {
            return null;
        }

        // The calendar starts at the current instant and set() does not touch milliseconds, so the
        // result carries the current millisecond value.
        GregorianCalendar ca = new GregorianCalendar();
        // Reads fixed positions, so input must be zero-padded: "2003-12-09 08:41:40" gives year
        // 2003, month index 11, day 9 and 08:41:40. Text of 11 characters or fewer reads only the
        // date and sets midnight. Digits out of place make parseInt throw NumberFormatException,
        // which is not caught.
        if (s.length() > 11) {
            ca.set(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(5, 7)) - 1,
                   Integer.parseInt(s.substring(8, 10)), 
                   Integer.parseInt(s.substring(11, 13)),
                   Integer.parseInt(s.substring(14, 16)), 
                   Integer.parseInt(s.substring(17, 19)));
        } else {
            ca.set(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(5, 7)) - 1,
                   Integer.parseInt(s.substring(8, 10)), 0, 0, 0);
        }
        return ca.getTime();
    }

    public static Calendar StrtoCalendar(String s) {
        if (s == null || s.length() < 1) {
            return null;
        }

        // Same fixed-position reading as strToDate, including the kept current milliseconds, but
        // the Calendar itself is returned.
        Calendar ca = Calendar.getInstance();
        if (s.length() > 11) {
            ca.set(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(5, 7)) - 1,
                   Integer.parseInt(s.substring(8, 10)), 
                   Integer.parseInt(s.substring(11, 13)),
                   Integer.parseInt(s.substring(14, 16)), 
                   Integer.parseInt(s.substring(17, 19)));
        } else {
            ca.set(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(5, 7)) - 1,
                   Integer.parseInt(s.substring(8, 10)), 0, 0, 0);
        }
        return ca;
    }

    public static String getNowDate() {
        String strdate = "";
        Calendar now = Calendar.getInstance();
        int year = now.get(now.YEAR);
        // Calendar.MONTH is zero-based, hence the +1; each field below gets a leading zero under
        // 10, giving e.g. "2003-02-09 08:05:03".
        int month = now.get(now.MONTH) + 1;
        int date = now.get(now.DATE);

        // HOUR_OF_DAY runs 0 to 23, so afternoon times are not shown as 1 to 12.
        int h = now.get(now.HOUR_OF_DAY);
        int m = now.get(now.MINUTE);
        int s = now.get(now.SECOND);

        strdate = String.valueOf(year);
        strdate = strdate + "-";
        if (month < 10) {
            strdate = strdate + "0";
        }
        strdate = strdate + String.valueOf(month);
        strdate = strdate + "-";
        if (date < 10) {
            strdate = strdate + "0";
        }
        strdate = strdate + String.valueOf(date);
        strdate = strdate + " ";
        if (h < 10) {
            strdate = strdate + "0";
        }
        strdate = strdate + String.valueOf(h);
        strdate = strdate + ":";
        if (m < 10) {
            strdate = strdate + "0";
        }
        strdate = strdate + String.valueOf(m);
        strdate = strdate + ":";
        if (s < 10) {
            strdate = strdate + "0";
        }
        strdate = strdate + String.valueOf(s);

        return strdate;
    }

    public static String getNowShortDate() {
        String strdate = "";
        Calendar now = Calendar.getInstance();
        int year = now.get(now.YEAR);
        int month = now.get(now.MONTH) + 1;
        int date = now.get(now.DATE);

        // Same padded date part as getNowDate, without the time, e.g. "2003-02-09".
        strdate = String.valueOf(year);
        strdate = strdate + "-";
        if (month < 10) {
            strdate = strdate + "0";
        }
        strdate = strdate + String.valueOf(month);
        strdate = strdate + "-";
        if (date < 10) {
            strdate = strdate + "0";
        }
        strdate = strdate + String.valueOf(date);

        return strdate;
    }

    public static String formatDateToString(java.util.Date dDate) {
        if (dDate == null) {
            return "";
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String s = df.format(dDate);
        df = null;
        // Midnight values lose their time part, e.g. "2003-12-09 00:00:00" becomes "2003-12-09",
        // while any other time is kept in full.
        if (s.indexOf(" 00:00:00") > 0) {
            s = s.substring(0, 10);
        }
        return s;

    }

    public static String formatSqlDateToString(Date sDate) {
        if (sDate == null) {
            return "";
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The java.sql.Date is formatted through its millisecond value, so any time of day it
        // holds shows here.
        String s = df.format(sDate);
        df = null;
        if (s.indexOf(" 00:00:00") > 0) {
            s = s.substring(0, 10);
        }
        return s;

    }

    public static String formatDateToShortString(java.util.Date dDate) {
        if (dDate == null) {
            return "";
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String s = df.format(dDate);
        df = null;
        // Keeps only the first 10 characters, the "yyyy-MM-dd" part, whatever the time.
        return s.substring(0, 10);

    }

    public static String formatSqlDateToShortString(Date sDate) {
        if (sDate == null) {
            return "";
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String s = df.format(sDate);
        df = null;
        return s.substring(0, 10);
    }

    public static String formatCalendarToString(Calendar now) {
        String strdate = "";
        if (now == null) {
            return strdate;
        }
        int year = now.get(now.YEAR);
        int month = now.get(now.MONTH) + 1;
        int date = now.get(now.DATE);

        int h = now.get(now.HOUR_OF_DAY);
        int m = now.get(now.MINUTE);
        int s = now.get(now.SECOND);

        // No zero padding here, so 9 February 2003 at 08:05:03 gives "2003-2-9 8:5:3".
        strdate = String.valueOf(year) + "-" + String.valueOf(month) +
                "-" + String.valueOf(date) + " " +
                String.valueOf(h) + ":" + String.valueOf(m) + ":" +
                String.valueOf(s);

        return strdate;
    }

    public static String formatCalendarToYYYYMMDDHHMMSS(Calendar now) {
        String strdate = "";
        if (now == null) {
            return strdate;
        }
        int year = now.get(now.YEAR);
        int month = now.get(now.MONTH) + 1;
        int date = now.get(now.DATE);

        int h = now.get(now.HOUR_OF_DAY);
        int m = now.get(now.MINUTE);
        int s = now.get(now.SECOND);

        // Padded form with separators, e.g. "2003-02-09 08:05:03", matching getNowDate for any
        // given calendar.
        strdate = String.valueOf(year);
        strdate = strdate + "-";
        if (month < 10) {
            strdate = strdate + "0";
        }
        strdate = strdate + String.valueOf(month);
        strdate = strdate + "-";
        if (date < 10) {
            strdate = strdate + "0";
        }
        strdate = strdate + String.valueOf(date);
        strdate = strdate + " ";
        if (h < 10) {
            strdate = strdate + "0";
        }
        strdate = strdate + String.valueOf(h);
        strdate = strdate + ":";
        if (m < 10) {
            strdate = strdate + "0";
        }
        strdate = strdate + String.valueOf(m);
        strdate = strdate + ":";
        if (s < 10) {
            strdate = strdate + "0";
        }
        strdate = strdate + String.valueOf(s);

        return strdate;
    }

    /**
     * Returns digits only, e.g. "2003-12-9 8:41:40" gives "20031209084140". Strings of 6 to 10
     * characters are treated as dates and get midnight appended. Null or text that does not parse
     * returns "".
     */
    public static String formatDateToYYYYMMDDHHMMSS(String sDate) {
        String strdate = "";
        if (sDate == null) {
            return strdate;
        }
        // Lengths 6 to 10 cover unpadded and padded dates such as "2003-2-9" and "2003-12-09"; a
        // 5-character string is left as is and fails to parse.
        if (sDate.length() <= 10 && sDate.length() >= 6) {
            sDate = sDate + " 00:00:00";
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date now = null;
        try {
            now = df.parse(sDate);
        } catch (Exception e) {
            System.out.print("日期转化失败!" + e.getMessage());
            return strdate;
        }
        // The deprecated Date getters return years since 1900 and a zero-based month, hence the
        // offsets.
        int year = now.getYear() + 1900;
        int month = now.getMonth() + 1;
        int date = now.getDate();

        int h = now.getHours();
        int m = now.getMinutes();
        int s = now.getSeconds();
        now = null;

        // Fields are joined without separators; e.g. "2003-2-9" was padded to "2003-2-9 00:00:00"
        // and yields "20030209000000".
        strdate = String.valueOf(year);
        if (month < 10) {
            strdate = strdate + "0";
        }
        strdate = strdate + String.valueOf(month);
        if (date < 10) {
            strdate = strdate + "0";
        }
        strdate = strdate + String.valueOf(date);
        if (h < 10) {
            strdate = strdate + "0";
        }
        strdate = strdate + String.valueOf(h);
        if (m < 10) {
            strdate = strdate + "0";
        }
        strdate = strdate + String.valueOf(m);
        if (s < 10) {
            strdate = strdate + "0";
        }
        strdate = strdate + String.valueOf(s);

        return strdate;

    }


    /**
     * Prints sample outputs of several methods; the final StrtoCalendar calls take the empty and
     * null paths, which both return null.
     */
    public static void main(String[] args) {
        dateBean d = new dateBean();
        System.out.println(dateBean.getNowDate());
        System.out.println(dateBean.formatDateToYYYYMMDDHHMMSS("2003-12-9 8:41:40"));
        System.out.println(dateBean.formatDateToYYYYMMDDHHMMSS("2003-2-9"));

        String s = "2003-12-9 8:41:40";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        System.out.println("sdate:" + s);

        Calendar c = Calendar.getInstance();
        System.out.print(dateBean.formatCalendarToString(c));
        java.util.Date d1 = new java.util.Date();
        System.out.println("formatDateToString:" + dateBean.formatDateToString(d1));
        try {
            d1 = df.parse(s);
        } catch (Exception e) {
            System.out.print("日期转化失败!" + e.getMessage());
        }
        Integer.parseInt("1");
        StrtoCalendar("");
        StrtoCalendar(null);
    }


}
