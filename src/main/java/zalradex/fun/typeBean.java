/*
 * Converts between strings and numbers, mapping null or empty input to 0, null or "" instead of
 * failing.
 */
package zalradex.fun;

import java.math.BigDecimal;

public class typeBean {
    /**
     * Only null and "" are special; text such as " 5" or "abc" still reaches parseInt and throws
     * NumberFormatException.
     */
    public static int strToInt(String s){
        int n= 0;
        if (s!=null && s.length()>=1){
            n=Integer.parseInt(s);
        }
        return n;
    }

    public static long strToLong(String s){
        long lon= 0;
        if (s!=null && s.length()>=1){
            lon=Long.parseLong(s);
        }
        return lon;
    }
    /**
     * Returns null for null or empty input, which bigDecimalToStr turns back into "".
     */
    public static BigDecimal strToBigDecimal(String s){
        if (s!=null && s.length()>=1){
            return new BigDecimal(s);
        } else {
            return null;
        }
    }
    public static String bigDecimalToStr(BigDecimal b){
        if (b ==null){
            return "";
        } else {
            // toString may use exponent form; for example, new BigDecimal("1E+3") prints as 1E+3.
            return b.toString();
        }

    }
    public static void main(String[] args) {
        new typeBean();
    }
}
