/*
 * Builds the JSON payload for every report. getParams puts the app key, event type, local
 * timestamp, package id and the caller's extra fields at the top level, and nests a "context"
 * object with OS version, time zone, model, operator, screen resolution and several device
 * identifiers. Each identifier getter returns UNKNOWN when its permission is missing or its value
 * is empty or all zeros; telephony values are read through a reflective helper that returns null
 * on any failure.
 */
package com.alteto.reportsdk.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

public class ParamsBean {
    public static final String UNKNOWN = "unknown";
    /**
     * Holds only the last value read; getAndroidId overwrites it on every call.
     */
    private static String androidId = UNKNOWN;

    public static boolean checkPermission(Context context, String permission) {
        return context.getPackageManager().checkPermission(permission,
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getAndroidId(Context context) {
        androidId = Settings.System.getString(context.getContentResolver(),Settings.System.ANDROID_ID);
        // Any value other than the literal UNKNOWN, null included, is returned as is.
        if (!UNKNOWN.equals(androidId)){
            return androidId;
        } else {
            return UNKNOWN;
        }

    }

    //获取当前时间方法
    private static String getCurrentTime() {
        // A new formatter per call avoids sharing a SimpleDateFormat between threads; the time
        // uses the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date());
    }

    //获取设备id  没有则返回MAC地址
    public static String getDeviceId(Context context) {
        String str = "";
        String imei = getIMEI(context);
        // Falls back to the Wi-Fi MAC address when the IMEI is unavailable.
        if (imei.equals(UNKNOWN)) {
            str = getLocalMacAddress(context);
        } else {
            str = imei;
        }
        return str;
    }

    //获取IMEI
    public static String getIMEI(Context context) {
        String str = null;
        if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            str = (String) invokeTelephonyManagerMethod("getDeviceId", context);
        }
        // Covers a missing permission (str stays null), an empty value and an all-zero id such as
        // "000000000000000", all of which become UNKNOWN.
        if (TextUtils.isEmpty(str) || isZero(str)) {
            return UNKNOWN;
        }
        return str;
    }

    public static String getIMSI(Context context) {
        String str = null;
        if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            str = (String) invokeTelephonyManagerMethod("getSubscriberId",
                    context);
        }
        if (TextUtils.isEmpty(str) || isZero(str)) {
            return UNKNOWN;
        }
        return str;
    }

    //获取物理地址
    public static String getLocalMacAddress(Context context) {
        // Needs ACCESS_WIFI_STATE; without it no Wi-Fi lookup is made.
        if (!checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            return UNKNOWN;
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            String str = wifiInfo.getMacAddress();
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        return UNKNOWN;
    }

    //获取运营商名称
    private static String getOperatorName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String str = telephonyManager.getSimOperatorName();
        // Only an empty name becomes UNKNOWN; a null name is returned as null.
        if (str != null && str.equals("")) {
            str = UNKNOWN;
        }
        return str;
    }

    /**
     * @param context 获取添加参数模式 数组
     * @param app_key 密钥
     * @param what    上报类型
     * @param objects 需要发送的服务器数据
     * @return
     */
    public static JSONObject getParams(Context context, String app_key, String what, String packageId, String oaid, JSONObject objects) {
        JSONObject params = new JSONObject();
        JSONObject context_ = new JSONObject();
        try {
            params.put("app_key", app_key);  //密钥
            params.put("what", what);  //上报类型
            params.put("when", getCurrentTime());  //当前的时间
            params.put("packageId", packageId);
            // Install and startup pass null here, and putting null removes the key, so
            // other_params is simply missing from those reports.
            params.put("other_params", objects);

            context_.put("system", Build.VERSION.RELEASE);  //获取当前系统版本号  Build.VERSION.RELEASE
            context_.put("tz", getTimeZone());  //获取当前的时区
            context_.put("device_type", android.os.Build.MODEL);
            context_.put("adid", UNKNOWN);
            // Uses HodoTrack's OAID, IMEI, Android ID chain, not this class's IMEI-or-MAC
            // getDeviceId.
            context_.put("device_id", HodoTrack.getDeviceId(context));  //设备号
            context_.put("op", getOperatorName(context));  //运营商名称
            context_.put("resolution", getPhoneResolution(context));  //获取手机分辨率

            context_.put("imei", getIMEI(context));
            context_.put("imsi", getIMSI(context));
            context_.put("android_id", getAndroidId(context));
            context_.put("oa_id", oaid);

            params.put("context", context_);

            // These lines print only while HodoTrack's debug flag is set, but the identifier
            // lookups inside them run every time.
            HodoTrack.logInfo("DeviceId：" + HodoTrack.getDeviceId(context));
            HodoTrack.logInfo("imei：" + HodoTrack.getIMEI(context));
            HodoTrack.logInfo("android：" + HodoTrack.getandroid(context));
        } catch (Exception e) {
            // A failure part way leaves the earlier fields in place; the method still returns the
            // partly filled object, never null.
            e.printStackTrace();
        }
        return params;
    }

    //获取手机分辨率
    private static String getPhoneResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Width then height in pixels, for example "1080*1920".
        return width + "*" + height;
    }

    //    定义函数，获取本地时区
    private static String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // The long, standard-time name of the default zone in the default locale.
        return tz.getDisplayName();
    }

    public static Object invokeTelephonyManagerMethod(String methodName,
                                                      Context context) {
        try {
            //利用反射  找到context对象中的方法获得telephonyManager对象
            Class<?> clazz = Context.class;
            // Fetches TELEPHONY_SERVICE through Context.getSystemService, then calls the named
            // public no-argument method on the manager's runtime class; callers cast the result to
            // String.
            Method method = clazz.getMethod("getSystemService",
                    new Class[]{String.class});
            Object telephonyManager = method.invoke(context,
                    new Object[]{Context.TELEPHONY_SERVICE});
            //再利用反射  调用telephonyManager的一个无参方法
            Class<? extends Object> telClass = telephonyManager
                    .getClass();
            Method telMethod = telClass.getMethod(methodName,
                    new Class[]{});
            Object result = telMethod.invoke(telephonyManager,
                    new Object[]{});
            return result;
        } catch (Exception e) {
            // A refused or failed call (a SecurityException on recent platforms) gives null, which
            // getIMEI and getIMSI report as UNKNOWN.
            e.printStackTrace();
            return null;
        }
    }

    //判断是否全为0
    private static boolean isZero(String paramString) {
        int i = 0;
        while (true) {
            // An empty string counts as all zeros, but both callers reject empty strings first;
            // for example "000" gives true and "0a0" gives false at index 1.
            if (i >= paramString.length())
                return true;
            if (paramString.charAt(i) != '0')
                return false;
            i += 1;
        }
    }
}
