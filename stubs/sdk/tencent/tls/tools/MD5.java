// Stand-in for the Tencent TLS SDK's MD5 tool (tencent.tls.tools.MD5), which no registry serves: real MD5, lower-case hex.
package tencent.tls.tools;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    public MD5() {
    }

    /** MD5 of the string's UTF-8 bytes as 32 lower-case hex digits; null for null. */
    public static String toMD5(String s) {
        if (s == null) return null;
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
