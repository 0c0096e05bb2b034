/*
 * Static device and app lookups. The IDs go to other libraries, while the IP address, emulator
 * check, carrier, screen size, versions, build strings and time are read here from Android and
 * Java APIs. Lookups that can fail return a fallback such as "" or 0 instead of throwing.
 */
package com._65.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.alteto.reportsdk.sdk.ParamsBean;
import com.eldevex.jdsdk.util.DeviceUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * 手机信息
 */
public class PhoneUtil {

    public static String getAndroidId(Context context) {
        return DeviceUtil.getAndroidId(context);
    }

    public static String getIMEI(Context context) {
        return ApplicationUtil.getIMEI(context);
    }

    public static String getLocalMacAddress(Context context) {
        return ParamsBean.getLocalMacAddress(context);
    }

    /**
     * 第一个非回环的IPv4地址，没有时为空字符串
     */
    public static String getIpAddress(Context context) {
        try {
            // Walks interfaces and their addresses in the order the system lists them, so the
            // result is the first match, not a chosen one.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte address is IPv4, so IPv6 addresses are skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including having no interfaces at all, ends the search with "".
            e.printStackTrace();
        }
        return "";
    }

    public static boolean checkIsRunningInEmulator(Context context) {
        // Only a match on these build strings counts; a device that matches none of them is
        // treated as real.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    public static String getProvidersName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // String.valueOf turns a null operator name into the text "null"; a missing telephony
        // service gives "".
        return tm == null ? "" : String.valueOf(tm.getSimOperatorName());
    }

    /**
     * 宽*高，单位像素
     */
    public static String getDisplayScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width first, e.g. 1080 by 2340 pixels gives "1080*2340".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCpuModel() {
        return Build.HARDWARE;
    }

    public static String getCurrentTime() {
        // A new formatter each call, using 24-hour time in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Returns null on failure; each caller turns that into "" or 0.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
