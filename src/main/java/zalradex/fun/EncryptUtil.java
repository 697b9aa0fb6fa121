package zalradex.fun;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 字符串加密解密(myreq.encStr/decStr)
 * AES with the key held here; the cipher text is MIME Base64, so it may hold '+' and line breaks.
 */
public class EncryptUtil {

   private static final byte[] KEY = "zalradex.fun.key".getBytes();

   private String crypt(int mode, byte[] data, boolean encode) {
      try {
         Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
         cipher.init(mode, new SecretKeySpec(KEY, "AES"));
         byte[] out = cipher.doFinal(data);
         return encode ? Base64.getMimeEncoder().encodeToString(out) : new String(out, "UTF-8");
      } catch (Exception e) {
         //与charBean.toChinese相同: 出错返回空串
         return "";
      }
   }

   public String encrypt(String str) {
      return crypt(Cipher.ENCRYPT_MODE, str.getBytes(java.nio.charset.StandardCharsets.UTF_8), true);
   }

   public String decrypt(String str) {
      try {
         return crypt(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(str), false);
      } catch (IllegalArgumentException e) {
         return "";
      }
   }
}
