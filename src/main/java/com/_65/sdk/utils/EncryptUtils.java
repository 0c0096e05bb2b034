package com._65.sdk.utils;

import java.security.MessageDigest;

public class EncryptUtils {

    private static String encrypt(String paramString1, String paramString2) {
        String str2;
        if ((paramString1 == null) || (paramString1.trim().length() == 0)) {
            str2 = null;
            return str2;
        }

        if ((paramString2 == null)
                || (paramString2.trim().length() == 0))
            paramString2 = "MD5";

        String str1 = null;
        try {

            MessageDigest localMessageDigest = MessageDigest.getInstance(paramString2);
            localMessageDigest.reset();
            localMessageDigest.update(paramString1.getBytes("UTF-8"));
            str2 = hex(localMessageDigest.digest());
            return str2;

        } catch (Exception localException) {

            localException.printStackTrace();

        }
        return str1;
    }

    private static String hex(byte[] paramArrayOfByte) {
        StringBuilder localStringBuilder = new StringBuilder();
        int i = 0;
        while (true) {

            if (i >= paramArrayOfByte.length)
                return localStringBuilder.toString();
            localStringBuilder.append(Integer.toHexString(0x100 | 0xFF
                    & paramArrayOfByte[i]).substring(1, 3));
            i += 1;

        }
    }

    public static String md5(String paramString) {
        return encrypt(paramString, "md5");
    }

    public static String sha(String paramString) {
        return encrypt(paramString, "sha");
    }
}
