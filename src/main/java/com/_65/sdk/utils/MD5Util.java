/*
 * Computes MD5 digests as 32-character lowercase hex. The one-argument forms encode with the
 * platform default charset, and the overload uses a named one. Any exception, such as null input
 * or an unknown charset, is swallowed and gives an empty string. The hex table is already
 * lowercase, so getMd5toLowerCase returns the same text as getMd5.
 */
package com._65.sdk.utils;

import java.security.MessageDigest;
import java.util.Locale;

public class MD5Util {

    public static String getMd5(String string) {
        String returnStr = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());
            byte[] result = md.digest();
            returnStr = toHexString(result);
        } catch (Exception e) {
            // failures yield an empty string
        }
        return returnStr;
    }

    public static String getMd5(String string, String charsetName) {
        String returnStr = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes(charsetName));
            byte[] result = md.digest();
            returnStr = toHexString(result);
        } catch (Exception e) {
            // failures yield an empty string
        }
        return returnStr;
    }

    public static String getMd5toLowerCase(String string) {
        String returnStr = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());
            byte[] result = md.digest();
            returnStr = toHexString(result);
            returnStr = returnStr.toLowerCase(Locale.getDefault());
        } catch (Exception e) {
            // failures yield an empty string
        }
        return returnStr;
    }

    private static char hexChar[] = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    private static String toHexString(byte[] b) throws Exception {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // High nibble first: byte 0xA7, negative as a Java byte, masks to 0xA0 and shifts to
            // 10, giving 'a'; then 0x07 gives '7'.
            sb.append(hexChar[(b[i] & 0xf0) >>> 4]);
            sb.append(hexChar[(b[i] & 0x0f)]);
        }
        return sb.toString();
    }
    
    private static final String TAG = "MD5";
}
