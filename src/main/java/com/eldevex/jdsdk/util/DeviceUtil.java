/*
 * Supplies device identifiers for server requests: an MD5 hex of the build fingerprint, an IMEI
 * that falls back to the Android ID, and the Android ID alone with "" when none is set. The
 * private md5 helper returns null if hashing fails.
 */
package com.eldevex.jdsdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.security.MessageDigest;

public class DeviceUtil {

    public static String getFingerprintHash() {
        return md5(Build.FINGERPRINT);
    }



    /**
     * Static value shared across calls; each getImei2 call overwrites it with its latest result.
     */
    private static String imei = "";
    public static String getImei2(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getImei throws SecurityException without the phone-state permission, and older API
        // levels lack the method, which appears as a LinkageError. Both cases leave imei null, so
        // the Android ID is used instead.
        try {
            imei = tm.getImei();
        } catch (RuntimeException | LinkageError e) {
            imei = null;
        }
        if(TextUtils.isEmpty(imei)){
            imei = getAndroidId(context);
        }
        return imei;
    }


    /**
     * Hashes the platform-default-charset bytes of s and writes each of the 16 digest bytes as two
     * lowercase hex digits, giving 32 characters. Any exception, including one from a null s,
     * yields null.
     */
    private static final String md5(final String s) {
        final String MD5 = "MD5";
        final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            char[] hexChars = new char[messageDigest.length * 2];
            int j = 0;
            for (int i = 0; i < messageDigest.length; i++) {
                byte b = messageDigest[i];
                // b >>> 4 widens a negative byte to int first, so the & 0xf mask is what keeps the
                // result in 0..15. For b = (byte)0xAB this writes 'a' then 'b'.
                hexChars[j++] = hexDigits[b >>> 4 & 0xf];
                hexChars[j++] = hexDigits[b & 0xf];
            }
            return new String(hexChars);

        } catch (Exception e) {
        }
        return null;
    }



    /**
     * Settings.Secure returns null for an unset value, so both null and empty are turned into "".
     */
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (TextUtils.isEmpty(androidId)) {
            return "";
        }
        return androidId;
    }
}
