package com.eldevex.jdsdk.utils;

import android.content.Context;

import com.alteto.reportsdk.sdk.HodoTrack;
import com.eldevex.jdsdk.util.DeviceUtil;

/**
 * 设备标识
 */
public class DeviceUtils {

    /** OAID，没有时 IMEI，再没有时 ANDROID_ID；系统拒绝读取 IMEI 时（Android 10 起）用 ANDROID_ID */
    public static String getDeviceId(Context context) {
        try {
            return String.valueOf(HodoTrack.getDeviceId(context));
        } catch (RuntimeException e) {
            return String.valueOf(HodoTrack.getandroid(context));
        }
    }

    /** 设备指纹 */
    public static String getUUID() {
        return DeviceUtil.getFingerprintHash();
    }
}
