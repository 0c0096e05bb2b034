/*
 * Hashes UTF-8 text and returns the digest as lowercase hex. Null or blank text, or any digest
 * failure, gives null, and a blank algorithm means MD5.
 */
package com._65.sdk.utils;

import java.security.MessageDigest;

public class EncryptUtils {

    private static String encrypt(String text, String algorithm) {
        if ((text == null) || (text.trim().length() == 0)) {
            return null;
        }

        if ((algorithm == null)
                || (algorithm.trim().length() == 0))
            algorithm = "MD5";

        try {

            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.reset();
            digest.update(text.getBytes("UTF-8"));
            return hex(digest.digest());

        } catch (Exception e) {

            e.printStackTrace();

        }
        return null;
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        int i = 0;
        while (true) {

            if (i >= bytes.length)
                return builder.toString();
            // 0x100 forces three hex digits and substring keeps the last two, so byte 0x0A gives
            // 10a and then 0a.
            builder.append(Integer.toHexString(0x100 | 0xFF
                    & bytes[i]).substring(1, 3));
            i += 1;

        }
    }

    public static String md5(String text) {
        return encrypt(text, "md5");
    }

    public static String sha(String text) {
        return encrypt(text, "sha");
    }
}
