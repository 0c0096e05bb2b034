/*
 * Sends app events (install, startup, register, login, start of payment, payment) to a fixed
 * report endpoint as URL-encoded JSON in an asynchronous GET. initReport stores appKey and
 * packageId in static fields that every later report reuses, so it must run first; oaid is filled
 * in asynchronously by initOaid on Android 10 and later and stays UNKNOWN until then. Each report
 * builds its own extra fields, ParamsBean.getParams wraps them with device context, and
 * requestData encodes and sends the result. When phone-state permission is missing, the host must
 * forward the permission result to onRequestPermissionsResult so the startup report is retried.
 */
package com.alteto.reportsdk.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.dc.sdk.utils.SPUtils;
import com.alteto.reportsdk.utils.HttpUtils;
import com.alteto.reportsdk.utils.LogUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class HodoTrack {

    /**
     * Sentinel for an identifier that could not be read; getDeviceId compares against it with
     * equals.
     */
    public static final String UNKNOWN = "unknown";

    /**
     * 上报六种传参
     */
    private final static String INSTALL = "install";

    private final static String STARTUP = "startup";

    private final static String REGISTER = "register";

    private final static String LOGIN = "login";

    private final static String PAYMENT = "payment";

    private final static String STARTPAY = "startpay";

    /**
     * Empty until initReport runs, so a report sent earlier carries an empty key.
     */
    private static String appKey = "";

    /**
     * Null until initReport runs.
     */
    private static String packageId;

    /**
     * Nothing in this class changes the flag, so logInfo always writes to the debug log.
     */
    private static boolean mDebug = true;
    /**
     * Overwritten only by the MiitHelper callback registered in initOaid.
     */
    private static String oaid = UNKNOWN;

    /**
     * @param context
     * @return 获取设备唯一标识  当获取不到OID时则返回系统反馈信息
     */
    public static String getDeviceId(Context context) {
        // Order of preference is OAID, then IMEI, then Android ID; for example, with no OAID yet
        // and no phone-state permission, the IMEI is UNKNOWN and the Android ID is returned.
        String oid = getOAID();
        if (!oid.equals(UNKNOWN)) {
            oid = getOAID();
        } else if (!getIMEI(context).equals(UNKNOWN)) {
            oid = getIMEI(context);
        } else {
            oid = getandroid(context);
        }
        return oid;
    }

    /**
     * @param context
     * @return 传参
     */
    public static String getIMEI(Context context) {
        return ParamsBean.getIMEI(context);

    }

    public static String getOAID() {
        return oaid;
    }

    public static String getandroid(Context context) {
        return ParamsBean.getAndroidId(context);
    }

    /**
     * @param context 初始化参数
     */
    public static void initOaid(Context context) {
        // The entry initialization runs on every version, but the OAID lookup starts only on
        // Android 10 (Q) and later; on older versions oaid stays UNKNOWN and getDeviceId falls
        // back to IMEI or Android ID.
        JLibrary.InitEntry(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void onIdsValid(@NonNull String ids) {
                    oaid = ids;
                }
            }).getDeviceIds(context);
        }
    }

    /**
     * @param activity
     * @param appKey
     * @param packageId 初始化适配
     */
    public static void initReport(Activity activity, String appKey, String packageId) {
        HodoTrack.appKey = appKey;
        HodoTrack.packageId = packageId;
        // Without READ_PHONE_STATE this requests it with request code 1 and returns without
        // reporting; the report is sent later, from onRequestPermissionsResult.
        if (activity.getPackageManager().
                checkPermission(Manifest.permission.READ_PHONE_STATE,
                        activity.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            return;
        }

        JSONObject params = null;
        // The flag defaults to true when it was never stored, so only the first run sends install
        // and clears the flag; every later run sends startup.
        if (SPUtils.getBoolean(activity, "isFirst", true)) {
            //传递一些必要的参数  What=install
            params = ParamsBean.getParams(activity, appKey, INSTALL, packageId, oaid, null);
            //不是第一次运行app,改变存储数据的状态
            SPUtils.putBoolean(activity, "isFirst", false);
        } else {
            ////传递一些必要的参数  What=startup
            params = ParamsBean.getParams(activity, appKey, STARTUP, packageId, oaid, null);
        }
        LogUtils.logInfo(HodoTrack.class, "参数：" + params.toString());
        //请求服务器
        requestData(activity, params.toString());

    }

    /**
     * @param str 主要是输入log，选择是否开启调试log
     */
    public static void logInfo(String str) {
        if (mDebug) {
            Log.d("JDSDK", str);
        }
    }


    /**
     * @param activity
     * @param game_user_id 用户登陆上报适配
     */
    public static void loginReport(Activity activity, String game_user_id) {
        //传递一些必要的参数  What=login
        JSONObject object = new JSONObject();
        try {
            // On Android, putting a null value removes the key, so a null id just leaves
            // game_user_id out.
            object.put("game_user_id", game_user_id);
        } catch (Exception E) {
            E.printStackTrace();
        }
        //制作好的参数
        JSONObject params = ParamsBean.getParams(activity, appKey, LOGIN, packageId, oaid, object);
        // getParams always returns its own object, so params is never null here.
        LogUtils.logInfo(HodoTrack.class, "参数：" + params);
        //请求服务器
        requestData(activity, params.toString());
    }

    /**
     * @param activity
     * @param grantResults 跳转权限适配
     */
    public static void onRequestPermissionsResult(Activity activity, int[] grantResults) {
        //判断用户是否授权
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first result is checked because initReport asks for a single permission;
            // initReport checks the grant again before it reports.
            initReport(activity, appKey, packageId);
        }
    }

    /**
     * @param activity
     * @param amount
     * @param order_id
     * @param game_user_id 付费上报更新
     */
    public static void paymentReport(Activity activity, String amount, String order_id, String game_user_id) {
        //传递一些必要的参数  What=payment
        JSONObject object = new JSONObject();
        try {
            object.put("amount", amount);
            object.put("ordernum", order_id);
            object.put("game_user_id", game_user_id);
            // pay_status "1" is what separates a completed payment from a startpay report, which
            // sends the same three fields without it.
            object.put("pay_status", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //制作好的参数
        JSONObject params = ParamsBean.getParams(activity, appKey, PAYMENT, packageId, oaid, object);
        LogUtils.logInfo(HodoTrack.class, "参数：" + params);
        //请求服务器
        requestData(activity, params.toString());
    }

    /**
     * @param activity
     * @param params   请求服务器上报数据
     */
    private static void requestData(Activity activity, String params) {

        try {
            // Encoding lets the JSON braces, quotes and colons travel as one query value; for
            // example {"a":1} becomes %7B%22a%22%3A1%7D.
            String url = "https://api.report.example/v1.php?r=report/android&params="
                    + URLEncoder.encode(params.toString(), "utf-8");
            LogUtils.logInfo(HodoTrack.class, "拼接的URL：" + url);
            //发起GET请求
            HttpUtils.doGetAsyn(url, new HttpUtils.CallBack() {
                @Override
                public void onRequestComplete(String result) {
                    LogUtils.logInfo(HodoTrack.class, "上报结果：" + result);
                }
            });
        } catch (Exception e) {
            // An encoding error or a failure to start the request is printed and that report is
            // dropped.
            e.printStackTrace();
        }
    }

    /**
     * @param activity
     * @param game_user_id 用户注册上报数据
     */
    public static void resgisterReport(Activity activity, String game_user_id) {
        //传递一些必要的参数  What=register
        JSONObject object = new JSONObject();
        try {
            // Same field as loginReport, so register and login differ only in their what value.
            object.put("game_user_id", game_user_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //制作好的参数
        JSONObject params = ParamsBean.getParams(activity, appKey, REGISTER, packageId, oaid, object);
        LogUtils.logInfo(HodoTrack.class, "参数：" + params);
        //请求服务器
        requestData(activity, params.toString());

    }

    /**
     * @param activity
     * @param amount
     * @param order_id
     * @param game_user_id 付费开始上报
     */
    public static void startpayReport(Activity activity, String amount, String order_id, String game_user_id) {
        //传递一些必要的参数  What=startpay
        JSONObject object = new JSONObject();
        try {
            object.put("amount", amount);
            // The same fields as paymentReport but with no pay_status.
            object.put("ordernum", order_id);
            object.put("game_user_id", game_user_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //制作好的参数
        JSONObject params = ParamsBean.getParams(activity, appKey, STARTPAY, packageId, oaid, object);
        LogUtils.logInfo(HodoTrack.class, "参数：" + params);
        //请求服务器
        requestData(activity, params.toString());

    }
}
