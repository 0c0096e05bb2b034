// Stand-in for the attribution SDK (com.reyun.tracking): a device id from the device's build.
package com.reyun.tracking.sdk;

import android.os.Build;

import java.util.UUID;

public class Tracking {
    public static String getDeviceId() {
        String build = Build.MANUFACTURER + Build.MODEL + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(build.getBytes()).toString();
    }
}
