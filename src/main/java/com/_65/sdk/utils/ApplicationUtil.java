/*
 * Returns a device identifier, cached in shared preferences after the first lookup. On a miss it
 * tries the telephony device ID, then ANDROID_ID, then the SIM serial, then the subscriber ID, and
 * keeps the first non-empty one.
 */
package com._65.sdk.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

public class ApplicationUtil {

    public static String getIMEI(Context context) {
        String deviceId = SharedPreferencesHelper.getInstance().getEquimentIdfaORimei(context);
        if (TextUtils.isEmpty(deviceId)) {
            TelephonyManager telephonyManager;
            try {
                telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = telephonyManager.getDeviceId();
                Log.e("devuser", "imei"+deviceId);
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = Settings.System.getString(
                            context.getContentResolver(),
                            Settings.System.ANDROID_ID);
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = telephonyManager.getSimSerialNumber();
                        if (TextUtils.isEmpty(deviceId)) {
                            deviceId = telephonyManager.getSubscriberId();
                        }
                    }
                }
                // Whatever was found is cached, even if empty, and an empty cache makes the next
                // call look it up again.
                SharedPreferencesHelper.getInstance().setEquimentIdfaORimei(context, deviceId);
            } catch (Exception e) {
                // Any exception, such as a SecurityException when phone-state permission is
                // missing, falls back to ANDROID_ID alone.
                Log.e("devuser","devuser4");
                e.printStackTrace();
                deviceId = Settings.System.getString(
                        context.getContentResolver(),
                        Settings.System.ANDROID_ID);
                SharedPreferencesHelper.getInstance().setEquimentIdfaORimei(context, deviceId);
            }
        }
        return deviceId;
    }
}
