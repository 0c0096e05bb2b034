/*
 * Bridges the host game framework (_65SDK) to GameSDK, and reports login, pay and lifecycle events
 * to ThreeAdPlatform. parseSDKParams fills aid, mBuyNumber and hostUrl. initSDK then starts a
 * repeating play-time check and registers listener and iActivityCallback. On login, listener
 * checks the real-name result if needed and then calls sendLogin, which posts to the framework
 * login URL. On pay, an order id from GameSDK is queried on hostUrl by JRTTPaySend, which
 * re-queries through mRunnable. Shared state such as mActivity, mCuid and mAgeLevel is written by
 * the callbacks and read by the timed tasks.
 */
package com._65.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com._65.sdk.adPlatform.ThreeAdPlatform;
import com._65.sdk.utils.AsynTaskDelegateBase;
import com._65.sdk.utils.ParamsUtil;
import com._65.sdk.utils.ReqTask;
import com._65.sdk.utils._65HttpUtils;
import com.xuyang.sdk.GameSDK;
import com.xuyang.sdk.bean.GameData;
import com.xuyang.sdk.interfaces.ISdkListener;
import com.xuyang.sdk.model.UserModel;
import com.xuyang.sdk.utils.http.HttpUtil;
import com.xuyang.sdk.utils.http.NetHttpUtil;
import com.xuyang.sdk.utils.res.ResourceUtil;
import com.xuyang.sdk.utils.toast.ToastUtil;
import com.xuyang.sdk.view.dialog.NoticeUserLogoutDialog;
import com.dc.sdk.SDKParams;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class XYSdk extends _65SDKAdapter2 {
    /**
     * Singleton slot filled lazily by getInstance.
     */
    private static XYSdk instance;
    private static final int WHAT_START = 0;
    /**
     * Single-thread scheduler that fires logoutRunnable every mDelay seconds; start() recreates it
     * once it has been shut down, and the exit dialog shuts it down.
     */
    private ScheduledExecutorService mService;
    private Activity mActivity;
    /**
     * Order id from the last onPayCallback, read by JRTTPaySend in the background, so it must be
     * set before the task runs.
     */
    private String payOrderId;
    /**
     * Pay-result queries only run when this parameter is present and non-empty.
     */
    private String mBuyNumber;
    /**
     * Base for the order query: activeUrl cut after its last "/", so "x/y/z.php" becomes "x/y/",
     * and a value with no "/" becomes "" because lastIndexOf gives -1.
     */
    private String hostUrl;
    private AlertDialog mAlertDialog;
    private String aid;
    /**
     * Number of delayed order re-queries already run for the current order; mRunnable stops at 3
     * and a new order starts it again at 0.
     */
    private int sendCount = 0;
    /**
     * GameSDK uid of the current login, used for the certification and play-time requests.
     */
    private String mCuid;
    /**
     * Age level from the certification reply, starting at 0; sent with login and with each
     * play-time check.
     */
    private int mAgeLevel;
    /**
     * Seconds between play-time checks: 3 * 60 = 180, the same value passed as "180" to
     * getGameLimitTime and as timeLimit at login.
     */
    private long mDelay = 3 * 60L;

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_START:
                    // Skips the check while the framework uid equals "0".
                    if (!TextUtils.equals("0", _65SDK.getInstance().getUid())) {
                        // Asks the server whether mCuid at mAgeLevel may keep playing under the
                        // 180 limit; errors are ignored and the next tick tries again.
                        HttpUtil.getGameLimitTime(mActivity, mCuid, String.valueOf(mAgeLevel), "180", new NetHttpUtil.DataCallback<JSONObject>() {
                            @Override
                            public void callbackSuccess(JSONObject json) {
                                String code = json.optString("code");
                                if (TextUtils.equals("0", code)) {
                                    JSONObject data = json.optJSONObject("data");
                                    String allowLogin = data.optString("allow_login");
                                    //0 超过限制 不可登陆   1 未超过
                                    if (TextUtils.equals("0", allowLogin)) {
                                        // Shown on every tick whose reply says "0", so a player
                                        // over the limit sees it again every 180 seconds.
                                        new NoticeUserLogoutDialog(mActivity).show();
                                    }
                                }
                            }

                            @Override
                            public void callbackError(String msg) {

                            }
                        });
                    }
                    break;
            }
        }
    };

    /**
     * Creates the instance on first call with no locking; XYUser and the framework share this
     * object.
     */
    public static XYSdk getInstance() {
        if (instance == null) {
            instance = new XYSdk();
        }
        return instance;
    }

    /**
     * Runs one more order query up to three times in total, each triggered by a 3 minute
     * postDelayed from JRTTPaySend.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (sendCount < 3) {
                Log.e("mayxiaomi123", "2");
                new JRTTPaySend().execute();
                sendCount = sendCount + 1;
                // Removes any other pending copy of this runnable, so only one delayed re-query is
                // queued.
                mHandler.removeCallbacks(mRunnable);
            }
        }
    };
    /**
     * Runs on the scheduler thread and only hands the work to mHandler, so the network call and
     * the dialog start from the main thread.
     */
    private Runnable logoutRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(WHAT_START);
        }
    };

    @Override
    protected void initSDK(Activity activity) {
        // Stored first because the handler, the callbacks and the dialogs all use mActivity.
        mActivity = activity;
        start();
        // aid is whatever parseSDKParams stored, so params must be parsed before this call.
        GameSDK.getInstance().init(activity, aid, listener);
        _65SDK.getInstance().setActivityCallback(iActivityCallback);
        GameSDK.getInstance().setSDKListener(listener);
    }

    @Override
    protected void parseSDKParams(SDKParams params) {
        if (params.contains("TTBUYNumber")) {
            mBuyNumber = params.getString("TTBUYNumber");
        }
        if (params.contains("activeUrl")) {
            hostUrl = params.getString("activeUrl");
            hostUrl = hostUrl.substring(0, hostUrl.lastIndexOf("/") + 1);
        }
        if (params.contains("aid")) {
            aid = params.getString("aid");
        }
    }

    @Override
    public void login(Activity activity) {
        GameSDK.getInstance().login();
    }

    @Override
    public void logout(Activity activity) {
        // Reports logout straight to the framework with code 8, without calling GameSDK.
        _65SDK.getInstance().onLogoutResult(8, "logout sucess");

    }

    @Override
    public void switchLogin() {
        _65SDK.getInstance().onSwitchAccount(35, "switch sucess");
    }


    @Override
    public void pay(Activity activity, PayParams payParams) {
        com.xuyang.sdk.bean.PayParams params = new com.xuyang.sdk.bean.PayParams();
        params.setPrice(payParams.getPrice());
        params.setServerName(payParams.getServerName());
        params.setProductName(payParams.getProductName());
        params.setProductDesc(payParams.getProductDesc());
        params.setExtension(payParams.getExtension());
        params.setOrderID(payParams.getOrderID());
        // The order type comes from the framework "app_channel" parameter; cpsId is an inherited
        // field.
        params.setOrder_ctype(_65SDK.getInstance().getSDKParams().getString("app_channel"));
        params.setAid(aid);
        params.setCps_id(cpsId);
        params.setsUid(_65SDK.getInstance().getUid());
        params.setChannelId(_65SDK.getInstance().getChannelUserId());
        params.setsAppChannelName(_65SDK.getInstance().getAppChannelName());
        // The ad platform is told of the pay attempt before GameSDK opens payment.
        ThreeAdPlatform.getInstance().adClickPay(payParams);
        GameSDK.getInstance().pay(activity, params);
    }

    @Override
    public void showSdkFloatWindow() {
        GameSDK.getInstance().showFloatButton(mActivity);
    }

    @Override
    public void hideSdkFloatWindow() {
        // Unlike showSdkFloatWindow, hiding is posted to the main thread.
        _65SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSDK.getInstance().hideFloatButton();
            }
        });
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
        GameData gameData = new GameData();
        gameData.setServerName(userExtraData.getServerName());
        // The numeric server id is turned into a string by concatenation.
        gameData.setServerId(userExtraData.getServerID() + "");
        gameData.setRoleLevel(userExtraData.getRoleLevel());
        gameData.setRoleName(userExtraData.getRoleName());
        GameSDK.getInstance().uploadGameData(gameData);
        subRoleMsg(userExtraData);
    }

    @Override
    public void exit() {
        // Exiting only shows the confirmation dialog; the app quits from its OK button.
        showExitGameAlert();
    }


    @Override
    public void onAntiAddiction() {
        // Always answers 40, whatever the real-name result was.
        _65SDK.getInstance().onAntiAddiction(40, "已成年");
    }

    /**
     * Receives every GameSDK result and turns it into framework codes: init 13 gives 1 and
     * anything else gives 2, logout 15 gives 8, and switch gives 35 on the main thread.
     */
    ISdkListener listener = new ISdkListener() {
        @Override
        public void onInitCallback(int code, String data) {
            if (code == 13) {
                _65SDK.getInstance().onInitResult(1, "init success");
            } else {
                _65SDK.getInstance().onInitResult(2, "init fail");
            }
        }

        @Override
        public void onLoginCallback(UserModel data) {
            Log.e("mainthread", Thread.currentThread() + "SHOW123");
            // The float button is shown on every login callback, even when the login failed.
            _65SDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("mainthread", Thread.currentThread() + "SHOW");
                    GameSDK.getInstance().showFloatButton(mActivity);
                }
            });
            if (data.isLogin()) {
                String new_user = data.getNew_user();
                JSONObject object = new JSONObject();
                mCuid = data.getUid();
                // Code "0" sends the login at once; any other code first looks up certification
                // for mCuid.
                String realInfoCode = String.valueOf(GameSDK.getInstance().getRealInfoCode());
                if (TextUtils.equals("0", realInfoCode)) {
                    sendLogin(data, new_user, object);
                } else {
                    // 查询实名认证结果后再登录
                    HttpUtil.checkCertification(mActivity, mCuid, new NetHttpUtil.DataCallback<JSONObject>() {
                        @Override
                        public void callbackSuccess(JSONObject json) {
                            String code = json.optString("code");
                            String msg = json.optString("msg");
                            if (TextUtils.equals("0", code)) {
                                JSONObject certData = json.optJSONObject("data");
                                int age = certData.optInt("age", 18);
                                // Age 0 is reported as 47 and mAgeLevel keeps its previous value;
                                // otherwise age_level (default 9) picks 40 when it is 0 and 41 for
                                // any other value.
                                if (age == 0) {
                                    GameSDK.getInstance().onqueryAntiAddictionCallback(47, "已实名,已成年");
                                    sendLogin(data, new_user, object);
                                } else {
                                    mAgeLevel = certData.optInt("age_level", 9);
                                    if (mAgeLevel == 0) {
                                        GameSDK.getInstance().onqueryAntiAddictionCallback(40, "已实名,已成年");
                                    } else {
                                        GameSDK.getInstance().onqueryAntiAddictionCallback(41, "已实名,未成年");
                                    }
                                    sendLogin(data, new_user, object);
                                }
                            } else {
                                // A failed lookup is shown and the login reported as failed.
                                ToastUtil.showToast(mActivity, "查询实名认证失败" + msg);
                                _65SDK.getInstance().onLoginResult(5, "login fail");
                            }
                        }

                        @Override
                        public void callbackError(String msg) {
                            ToastUtil.showToast(mActivity, "查询实名认证失败" + msg);
                            _65SDK.getInstance().onLoginResult(5, "login fail");
                        }
                    });
                }
            } else {
                // A GameSDK login with isLogin false becomes framework code 5.
                _65SDK.getInstance().onLoginResult(5, "login fail");
            }

        }

        @Override
        public void onPayCallback(String data) {
            // Data that is empty or "1" is not treated as an order id; anything else starts an
            // order query.
            if (!TextUtils.isEmpty(mBuyNumber)) {

                try {
                    if (!TextUtils.isEmpty(data)) {
                        if (!data.equals("1")) {
                            payOrderId = data;
                            sendCount = 0;
                            Log.e("mayxiaomi123", payOrderId + "orderid");
                            new JRTTPaySend().execute();
                            Log.e("mayxiaomi123", "1");

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onTTResightCallback() {
            ThreeAdPlatform.getInstance().adRegister();
        }

        @Override
        public void onqueryAntiAddictionCallback(int code, String data) {
            switch (code) {
                case 47:
                    _65SDK.getInstance().onAntiAddiction(47, "未实名");
                    break;
                case 40:
                    //已实名 已成年
                    _65SDK.getInstance().onAntiAddiction(40, "已成年");
                    break;
                case 41:
                    //已实名 未成年
                    _65SDK.getInstance().onAntiAddiction(41, "未成年");
                    break;
            }
        }

        @Override
        public void onLogoutCallback(int code, String data) {
            switch (code) {
                case 15:
                    _65SDK.getInstance().onLogoutResult(8, "logout sucess");
                    break;
            }
        }

        @Override
        public void onSwitchAccountCallback() {
            _65SDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    _65SDK.getInstance().onSwitchAccount(35, "switch sucess");
                }
            });

        }
    };

    @SuppressLint("StaticFieldLeak")
    class JRTTPaySend extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {

            Map<String, String> map = new HashMap<>();
            map.put("order_num", payOrderId);
            return _65HttpUtils.httpGet(hostUrl + "api/common/1.0.0/query_order_mgame.php", map);
        }

        @Override
        protected void onPostExecute(String responseJsonStr) {
            if (!TextUtils.isEmpty(responseJsonStr)) {
                try {
                    //根据返回值去确定支付成功与否
                    JSONObject jsonObject = new JSONObject(responseJsonStr);
                    // getString and getJSONObject throw when a key is missing; the catch below
                    // drops that reply without retrying.
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        int status = dataObj.getInt("order_status");
                        // Status 1 or 2 counts as paid; status 0 and code "-1" queue mRunnable for
                        // 180000 ms later, and any other status stops.
                        if (status == 1 || status == 2) {
                            Log.e("mayxiaomi123", "pay sucesss" + dataObj.getString("order_money"));
                            ThreeAdPlatform.getInstance().adPayComplete(payOrderId);
                        } else if (status == 0) {
                            mHandler.postDelayed(mRunnable, 3 * 60 * 1000);
                        }

                    } else if (code.equals("-1")) {
                        mHandler.postDelayed(mRunnable, 3 * 60 * 1000);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


        }
    }


    /**
     * Sets mAgeLevel from a certification reply only when age is not 0, using default 9; failures
     * show a toast.
     */
    private NetHttpUtil.DataCallback<JSONObject> checkIdCardCallback = new NetHttpUtil.DataCallback<JSONObject>() {
        @Override
        public void callbackSuccess(JSONObject json) {
            String code = json.optString("code");
            String msg = json.optString("msg");
            if (TextUtils.equals("0", code)) {
                JSONObject data = json.optJSONObject("data");
                int age = data.optInt("age", 18);
                if (age != 0) {
                    mAgeLevel = data.optInt("age_level", 9);
                }
            } else {
                ToastUtil.showToast(mActivity, "查询实名认证失败" + msg);
            }
        }

        @Override
        public void callbackError(String msg) {
            ToastUtil.showToast(mActivity, "查询实名认证失败" + msg);
        }
    };

    /**
     * 实名登陆
     *
     * @param data
     * @param new_user
     * @param object
     */
    private void sendLogin(UserModel data, String new_user, JSONObject object) {
        // Builds the login body; a JSONException leaves the fields put so far and still sends the
        // request.
        try {
            object.put("65_token", data.getToken());
            object.put("65_uid", mCuid);
            object.put("new_user", new_user);
            object.put("aid", aid);
            object.put("ageLevel", mAgeLevel);
            object.put("timeLimit", "180");
            object.put("isRealName", GameSDK.getInstance().getRealInfoCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 进行登录
        ReqTask reqTask = new ReqTask(new JRTTAsync(), ParamsUtil.loginMap(object.toString(), _65SDK.getInstance().getSDKParams()), _65SDK.getInstance().getSDKParams().getString("loginUrl"));
        // Posts the login map built from this JSON and the framework params to the "loginUrl"
        // parameter, with JRTTAsync handling the reply.
        reqTask.execute();
    }

    /**
     * Reply handler for sendLogin: the base class handles the message first, then the uid is read
     * for the ad login event.
     */
    class JRTTAsync extends AsynTaskDelegateBase {

        @Override
        public void execute(String msg) {
            super.execute(msg);
            // Runs after super.execute, so it reads whatever uid the framework holds once the base
            // handling is done.
            ThreeAdPlatform.getInstance().adLogin(_65SDK.getInstance().getUid());
        }
    }


    /**
     * 复写activitycallback
     */
    IActivityCallback iActivityCallback = new IActivityCallback() {
        // Forwards framework activity events: resume and pause go to both GameSDK and the ad
        // platform, create and destroy go to the ad platform only, and the rest do nothing.
        @Override
        public void onCreate(Bundle savedInstance, Activity activity) {
            ThreeAdPlatform.getInstance().adCreate(activity);
        }

        @Override
        public void onResume(Activity activity) {
            GameSDK.getInstance().onSDKResume();
            ThreeAdPlatform.getInstance().adReuse(activity);
        }

        @Override
        public void onDestroy(Activity activity) {
            ThreeAdPlatform.getInstance().adDestory(activity);
        }

        @Override
        public void onPause(Activity activity) {
            GameSDK.getInstance().onSDKPause();
            ThreeAdPlatform.getInstance().adPause(activity);
        }


        @Override
        public void onStop(Activity activity) {

        }

        @Override
        public void onStart(Activity activity) {

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {

        }

        @Override
        public void onRestart(Activity activity) {

        }

        @Override
        public void onConfigurationChanged(Configuration config, Activity activity) {

        }

        @Override
        public void onNewIntent(Intent intent, Activity activity) {

        }

        @Override
        public void onBackPressed(Activity activity) {

        }
    };

    private void showExitGameAlert() {

        // Not cancelable, so only the two buttons close it.
        final AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
        dlg.setCancelable(false);
        // Shown before setContentView so the dialog window exists and the custom layout replaces
        // the default content.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(ResourceUtil.getLayoutId(mActivity, "xy_exitg_ame_dialog"));
        Button btnOk = (Button) window.findViewById(ResourceUtil.getId(mActivity, "btn_ok"));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreeAdPlatform.getInstance().adExitApp(mActivity);
                // Stops the play-time ticks before finishing the activity and killing the process.
                mService.shutdown();
                mActivity.finish();
                System.exit(0);
            }
        });
        Button btnCancel = (Button) window.findViewById(ResourceUtil.getId(mActivity, "btn_cancel"));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    public static void getTTResight() {

    }

    /**
     * Each call adds another fixed-delay schedule to the same executor; the first run is
     * immediate, and each later run starts mDelay seconds after the previous one ends.
     */
    public void start() {
        if (mService == null || mService.isShutdown()) {
            mService = Executors.newScheduledThreadPool(1);
        }
        mService.scheduleWithFixedDelay(logoutRunnable, 0, mDelay, TimeUnit.SECONDS);
    }
}
