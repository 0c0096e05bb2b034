package com.dc.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com._65.sdk.utils.PhoneUtil;
import com.alteto.reportsdk.sdk.HodoTrack;
import com.alteto.reportsdk.sdk.ParamsBean;
import com.dc.sdk.DCSDK;

/**
 * 设备信息
 */
public class GUtils {

    /** OAID，没有时 IMEI，再没有时 ANDROID_ID；系统拒绝读取 IMEI 时（Android 10 起）用 ANDROID_ID */
    public static String getDeviceID(Context context) {
        try {
            return HodoTrack.getDeviceId(context);
        } catch (RuntimeException e) {
            return HodoTrack.getandroid(context);
        }
    }

    public static String getMacAddress(Context context) {
        return ParamsBean.getLocalMacAddress(context);
    }

    /** 屏幕分辨率，如 1080×1920 */
    public static String getScreenDpi(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.widthPixels + "×" + dm.heightPixels;
    }

    public static String getScreenDpi() {
        return getScreenDpi(DCSDK.getInstance().getContext());
    }

    public static int getVersionNo(Context context) {
        return PhoneUtil.getVersionCode(context);
    }

    /** WIFI、MOBILE 等，没有网络时为 NONE */
    public static String GetNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    public static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }
}
