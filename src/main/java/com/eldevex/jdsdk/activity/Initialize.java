/*
 * Runs the SDK start-up request: init stores the activity and reads the app and channel ids from
 * manifest metadata, and sdkInt then sends them with device identifiers to the settings endpoint.
 * On a response with code 1 the listener gets the JSON tagged "success". The service contact,
 * phone and download link are stored once in preferences, and the user name list is handed to
 * LoginDialog. A null or unparsable response reports "fail" to the listener on the main thread;
 * any other code shows an error dialog instead.
 */
package com.eldevex.jdsdk.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alteto.reportsdk.utils.LogUtils;
import com.eldevex.jdsdk.util.DeviceUtil;
import com.eldevex.jdsdk.util.HttpUtil2;
import com.eldevex.jdsdk.util.MetaDataUtils;
import com.eldevex.jdsdk.util.ErrorDialogHelper;
import com.eldevex.jdsdk.util.SharedPrefsUtils;
import com.eldevex.jdsdk.util.ToastUtils;
import com.eldevex.jdsdk.listener.SDKListener;
import com.reyun.tracking.sdk.Tracking;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Initialize {
    /**
     * All state is static, so sdkInt uses whatever the latest init call stored; init must run
     * before sdkInt.
     */
    private static Initialize instance = null;
    private static Activity me;
    private static String game_id;
    private static String package_id;
    /**
     * Handler bound to the main looper, used to run the failure toast and listener call on the UI
     * thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public Initialize(Activity activity) {
        me = activity;
        game_id = MetaDataUtils.getMetaData(me, "JDAppId");
        package_id = MetaDataUtils.getMetaData(me, "JDChannelId");
        LogUtils.logInfo(Initialize.class, "game_id：" + game_id);
    }

    /**
     * Each call replaces the stored instance and the static activity and ids.
     */
    public static Initialize init(Activity activity) {
        instance = new Initialize(activity);
        return instance;
    }

    public static void sdkInt(final SDKListener listener) {
        String initializeUrl ="https://api.sdkhost.example/index.php?r=game/setting&game_id="+game_id+"&package_id="+package_id
                +"&idfa="+Tracking.getDeviceId()
                +"&identif="+DeviceUtil.getFingerprintHash();
        LogUtils.logInfo(Initialize.class, "InitializeUrl：" + initializeUrl);
        HttpUtil2.httpGetAsync(initializeUrl, new HttpUtil2.StringCallback() {
            @Override
            public void onStringLoaded(String result) {
                // Records that the success callback has fired, so a later parse error cannot also
                // send a failure to the listener.
                boolean told = false;
                try {
                    // A null result also arrives through the recursive call in the catch block
                    // below.
                    if (result==null) {
                        final JSONObject jsonObject = new JSONObject();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(me,"请求失败[-500]");
                                try {
                                    jsonObject.put("message", "fail");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                listener.onComplete(jsonObject);
                            }
                        });
                    } else {
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing or non-numeric "code" throws JSONException before told is set,
                        // which sends the failure path.
                        if (1==jsonObject.getInt("code")) {
                            jsonObject.put("message", "success");
                            listener.onComplete(jsonObject);
                            // From here on, a missing "kf", "kf_phone", "userlists" or "download"
                            // key only prints the exception; the listener has already been told
                            // success.
                            told = true;
                            // Each value is stored only if its key is absent, so later responses
                            // never overwrite values saved on an earlier start.
                            if(!SharedPrefsUtils.getInstance(me).contains("kf")){
                                SharedPrefsUtils.getInstance(me).putString("kf",jsonObject.getJSONObject("result").getString("kf"));
                            }
                            if(!SharedPrefsUtils.getInstance(me).contains("kf_phone")){
                                SharedPrefsUtils.getInstance(me).putString("kf_phone",jsonObject.getJSONObject("result").getString("kf_phone"));
                            }
                            //将用户名存储并传输到登陆窗口对象中
                            JSONArray json = jsonObject.getJSONObject("result").getJSONArray("userlists");
                            LogUtils.logInfo(Initialize.class, "传输中");
                            List<String> strList = new ArrayList<String>();
                            for (int i = 0; i < json.length(); i++) {
                                strList.add(json.getString(i));
                            }
                            // The names reach the login dialog through its static field rather
                            // than through the listener.
                            LoginDialog.listUsername = strList;
                            LogUtils.logInfo(Initialize.class, "传输完成");
                            //下载链接本地存储
                            if(!SharedPrefsUtils.getInstance(me).contains("download")){
                                String download = jsonObject.getJSONObject("result").getJSONObject("game_package").getString("download");
                                SharedPrefsUtils.getInstance(me).putString("download",download);
                            }
                        } else{
                            // On a non-1 code the listener is never called; only the error dialog
                            // is shown.
                            ErrorDialogHelper.showError(me,jsonObject);
                            LogUtils.logInfo(Initialize.class, "初始化失败，请检查参数");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Re-enters with null to report "fail" once, but only if success was not
                    // already sent.
                    if (!told) {
                        onStringLoaded(null);
                    }
                }
            }
        });
    }
}
