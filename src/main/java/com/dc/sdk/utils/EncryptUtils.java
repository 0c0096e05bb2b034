/*
 * Hashes the UTF-8 bytes of a string with MessageDigest and returns the digest as lowercase hex;
 * md5 and sha each pass their algorithm name to the shared encrypt helper.
 */
package com.dc.sdk.utils;

import java.security.MessageDigest;

public class EncryptUtils {

    /**
     * 字符串md5编码
     */
    public static String md5(String str) {
        return encrypt(str, "md5");
    }

    /**
     * 字符串SHA编码。
     */
    public static String sha(String str) {
        return encrypt(str, "sha");
    }

    /**
     * byte[]数组转换为16进制字符
     */
    private static String hex(byte[] arr) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arr.length; ++i) {
            // OR-ing with 0x100 forces three hex digits, so substring(1,3) keeps the leading zero:
            // byte 0x0A gives "10a", then "0a".
            sb.append(Integer.toHexString((arr[i] & 0xFF) | 0x100).substring(1, 3));
        }
        return sb.toString();
    }

    private static String encrypt(String str, String algorithm) {
        // Null or blank input returns null instead of a hash.
        if (str == null || str.trim().length() == 0) {
            return null;
        }
        if (algorithm == null || algorithm.trim().length() == 0)
            algorithm = "MD5";

        String result = null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.reset();
            md.update(str.getBytes("UTF-8"));
            byte[] bytes = md.digest();
            result = hex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
