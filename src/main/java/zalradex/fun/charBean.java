/*
 * Reinterprets strings by encoding them to ISO8859_1 bytes and decoding those bytes in another
 * charset, or the reverse for GBtoISO. toChinese converts only when ejbContext.gl_changeChar is
 * true and returns "" on null or failure, while the other methods return null instead.
 */
package zalradex.fun;

public class charBean {

   static final String ORCLCODE = "cn";

   public static String toChinese(String strvalue) {
      try {
         if (strvalue == null) {
            return "";
         }

         if (ejbContext.gl_changeChar == true) {
            strvalue = new String(strvalue.getBytes("ISO8859_1"),
                                  ejbContext.SYS_LANG);
         }
         return strvalue;
      } catch (Exception e) {
         return "";
      }
   }

   public static String togbkChinese(String strvalue) {
      try {
         if (strvalue == null) {
            return null;
         }

         // With no charset given, the bytes are decoded with the platform default charset.
         strvalue = new String(strvalue.getBytes("ISO8859_1"));
         return strvalue;
      } catch (Exception e) {
         return null;
      }
   }

   public static String GBtoISO(String strvalue) {
      if (ORCLCODE.equals("cn")) {
         return strvalue;
      }
      try {
         if (strvalue == null) {
            return null;
         }

         strvalue = new String(strvalue.getBytes(ejbContext.SYS_LANG), "ISO8859_1");
         return strvalue;
      } catch (Exception e) {
         return null;
      }
   }

}
