// Stand-in for the Tencent qalsdk MD5 util (com.tencent.qalsdk.util.MD5), which no registry serves: real MD5, lower-case hex.
package com.tencent.qalsdk.util;

public class MD5 {
    public MD5() {
    }

    /** MD5 of the string's UTF-8 bytes as 32 lower-case hex digits; null for null. */
    public static String toMD5(String s) {
        return tencent.tls.tools.MD5.toMD5(s);
    }
}
