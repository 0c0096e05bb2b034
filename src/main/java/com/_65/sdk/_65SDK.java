/*
 * Central singleton that an Android game calls into for channel login, payment, lifecycle and
 * configuration. onAppAttachBaseContext loads the channel parameter set from PluginFactory, and a
 * second CP set in mixture mode, then creates the application listeners named in manifest
 * meta-data and forwards application lifecycle events to them. Activity lifecycle calls fan out to
 * registered IActivityCallback objects, launcher events go to a reflectively loaded
 * LanuncherActivityCallbackBase, and result events such as init, login, pay and exit are broadcast
 * to I65SDKListener objects. Parameter getters rely on the attach step having run, and the
 * no-argument lifecycle overloads rely on init(Activity) having stored an activity.
 */
package com._65.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com._65.sdk.launcherActivity.LanuncherActivityCallbackBase;
import com._65.sdk.log.Log;
import com._65.sdk.service.HeartbeatService;
import com._65.sdk.utils.LogHelper;
import com._65.sdk.verify.UToken;
import com._65.sdk.verify._65Verify;
import com.dc.sdk.SDKParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * getInstance creates the one shared instance on first call, so parameters, listeners and user
 * state set anywhere are seen by every caller.
 */
public class _65SDK {
    private static _65SDK instance;
    private static final String APP_PROXY_NAME = "_65_APPLICATION_PROXY_NAME";
    private static final String APP_GAME_NAME = "_65_Game_Application";
    private static final String DEFAULT_PKG_NAME = "com._65.sdk";
    private static final String LOGIC_CHANNEL_PREFIX = "65channel#";
    private static final String TAG = "_65SDK";
    /**
     * Static flag written by setDebug, which also switches LogHelper's debug logging.
     */
    private static boolean isDebug;
    /**
     * 上下文对象
     */
    private Activity context;
    /**
     * Stays null until onAppCreate stores the application.
     */
    private Application application;
    /**
     * SDK 和 CP 的信息集合
     */
    private Map<Integer, SDKParams> mSDKParamsMap;
    /**
     * Main parameter set loaded in onAppAttachBaseContext; the getters below return a fixed
     * default when it is null or lacks the key.
     */
    private SDKParams developInfo;
    /**
     * Loaded only when the main set has isMixtureJf true, otherwise it stays null, so
     * getcpxySDKParams can return null.
     */
    private SDKParams mCpDevelopInfo;
    /**
     * 扩展Application
     */
    private List<IApplicationListener> applicationListeners;
    /**
     * 扩展 Activity
     */
    private List<IActivityCallback> activityCallbacks;
    private List<I65SDKListener> listeners;
    private String channel;
    /**
     * Defaults to "0" until setUid stores a real id.
     */
    private String uid = "0";
    private String channelUserId = "0";
    private String otherParams;
    private String appChannelName = "0";
    private Bundle metaData;
    private String sdkUserID = null;
    private UToken tokenData = null;
    private String mAppProject;
    /**
     * Bound to the main looper at construction, so a runnable posted through it runs on the UI
     * thread whichever thread posts it.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private LanuncherActivityCallbackBase mLanuncherActivityCallbackBase;

    private _65SDK() {
        try {
            /**
             * 反射获取私有扩展类
             */
            Class<?> clazz = Class.forName("com._65.sdk.XYLanuncherActivity");
            if (!TextUtils.isEmpty(clazz.getName())) {
                mLanuncherActivityCallbackBase = (LanuncherActivityCallbackBase) clazz.newInstance();
            }
        } catch (Exception e) {
            mLanuncherActivityCallbackBase = new LanuncherActivityCallbackBase();
            e.printStackTrace();
        }
        // Keys used: 1 holds the main parameter set, 2 the CP set in mixture mode.
        this.mSDKParamsMap = new HashMap<>(2);
        this.listeners = new ArrayList<>();
        this.activityCallbacks = new ArrayList<>(1);
        this.applicationListeners = new ArrayList<>(2);
    }

    public static _65SDK getInstance() {
        if (instance == null) {
            instance = new _65SDK();
        }
        return instance;
    }

    /**
     * Asks ActivityManager for at most 30 running services and reports true if one has the
     * HeartbeatService class name; it reads the activity stored by init, so init must have run
     * first.
     */
    public static boolean isWorked() {

        ActivityManager am = (ActivityManager) _65SDK.getInstance().getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningServiceInfo> infos = (ArrayList<ActivityManager.RunningServiceInfo>) am
                .getRunningServices(30);
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).service.getClassName().toString()
                    .equals("com._65.sdk.service.HeartbeatService")) {
                return true;
            }
        }
        return false;
    }

    public String getAppChannelName() {
        return appChannelName;
    }

    /**
     * Returns 0 when parameters are not loaded or the key is absent.
     */
    public int getAppID() {
        if ((developInfo != null) && developInfo.contains("_65_APPID"))
            return developInfo.getInt("_65_APPID");
        else
            return 0;
    }

    public String getAppKey() {
        if ((developInfo != null) && developInfo.contains("_65_APPKEY"))
            return developInfo.getString("_65_APPKEY");
        else
            return "";
    }

    public String getAppProject() {
        return mAppProject;
    }

    public Application getApplication() {
        return application;
    }

    public String getAuthURL() {
        if (developInfo != null && developInfo.contains("_65_AUTH_URL"))
            return developInfo.getString("_65_AUTH_URL");
        return null;
    }

    /**
     * 检查渠道是否为支持在线协议授权
     *
     * @return
     */
    public boolean isAuth() {
        // Online authorisation counts as supported whenever the _65_AUTH_URL key is present,
        // whatever its value.
        return (getAuthURL() != null);
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public Activity getContext() {
        return context;
    }

    public int getCurrChannel() {
        if (developInfo != null && developInfo.contains("_65_Channel"))
            return developInfo.getInt("_65_Channel");
        else
            return 0;
    }

    public String getGameID() {
        if (developInfo != null && developInfo.contains("GameID"))
            return developInfo.getString("GameID");
        else
            return "0";
    }

    /**
     * Reads the flag from the main parameter set, false when the key is absent; the parameters
     * must already be loaded since the set is dereferenced directly.
     */
    public boolean getIsMaxtureJfStatus() {
        return getInstance().getSDKParams().contains("isMixtureJf") &&
                getInstance().getSDKParams().getBoolean("isMixtureJf");
    }

    public String getLogicChannel(Context context) {
        // The logic channel is resolved by SDKTools using the "65channel#" prefix; _65SDKAdapter2
        // later splits its result on "&".
        return SDKTools.getLogicChannel(context, LOGIC_CHANNEL_PREFIX);
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public int getOrientation(Activity context) {
        // Returns the Configuration orientation constant of the given activity, unlike the
        // no-argument overload, which reads the configured isLandscape flag.
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * @return 为true的时候横屏, 为 false 的时候 竖屏, 默认横屏
     */
    public boolean getOrientation() {
        if (developInfo != null && developInfo.contains("isLandscape"))
            return developInfo.getBoolean("isLandscape");
        else
            return true;
    }

    public String getOtherParams() {
        return otherParams;
    }

    public SDKParams getSDKParams() {
        return developInfo;
    }

    public String getSDKUserID() {
        return sdkUserID;
    }

    public String getSDKVersionCode() {
        if (developInfo != null && developInfo.contains("_65_SDK_VERSION_CODE"))
            return developInfo.getString("_65_SDK_VERSION_CODE");
        else
            return "";
    }

    public UToken getTokenData() {
        return tokenData;
    }

    public UToken getUToken() {
        return tokenData;
    }

    public String getUid() {
        return uid;
    }

    public SDKParams getcpxySDKParams() {
        return mCpDevelopInfo;
    }

    /**
     * 初始化SDK
     *
     * @param context
     */
    public void init(Activity context) {
        // Stores the activity as the default context for the no-argument lifecycle overloads and
        // for isWorked, then opens XyPermissionActivity; a failed launch is only printed.
        System.out.println("_65SDK init --- ");

        this.context = context;
        try {
            context.startActivity(new Intent(context, XyPermissionActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isMixtureJf() {
        return false;
    }

    /**
     * 是否由 SDK 显示闪屏, 默认不显示
     *
     * @return
     */
    public boolean isSDKShowSplash() {
        // Only the text "true" in any case turns this on: "TRUE" gives true, "yes" or a missing
        // key gives false.
        return developInfo != null && developInfo.contains("_65_SDK_SHOW_SPLASH") ?
                "true".equalsIgnoreCase(developInfo.getString("_65_SDK_SHOW_SPLASH")) : false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each no-argument overload forwards the activity saved by init to the overload that takes
        // an explicit activity.
        onActivityResult(requestCode, resultCode, data, context);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity context) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data, context);
            }
        }
    }

    public void onAntiAddiction(int code, String msg) {
        if (listeners != null) {
            for (I65SDKListener listener : listeners) {
                listener.onAntiAddiction(code, msg);
            }
        }
    }

    public void onAppAttachBaseContext(Application application, Context context) {

        // Clearing first means a repeated attach rebuilds the listener list instead of adding
        // duplicates.
        applicationListeners.clear();

        // Plugin info must be loaded before the parameter set and meta-data are read from
        // PluginFactory.
        PluginFactory.getInstance().loadPluginInfo(context);
        developInfo = PluginFactory.getInstance().getSDKParams(context);
        mSDKParamsMap.put(1, developInfo);

        // developInfo is dereferenced here, so getSDKParams must return a non-null set.
        if (!TextUtils.isEmpty(developInfo.toString()) && developInfo.contains("isMixtureJf") && developInfo.getBoolean("isMixtureJf")) {
            mCpDevelopInfo = PluginFactory.getInstance().getcpxySDKParams(context);
            mSDKParamsMap.put(2, mCpDevelopInfo);
        }

        /**
         * 来自合并 AndroidManifest 中的 MetaData
         */
        metaData = PluginFactory.getInstance().getMetaData(context);
        // The value is a comma-separated class list: ".AppA,com.x.AppB" yields listeners for
        // com._65.sdk.AppA and com.x.AppB, and empty entries such as those from ",," are skipped.
        if (metaData.containsKey(APP_PROXY_NAME)) {
            String enabledStr = metaData.getString(APP_PROXY_NAME);
            String[] enableds = enabledStr.split(",");
            for (String classname : enableds) {
                if (TextUtils.isEmpty(classname)) {
                    continue;
                }
                Log.d(TAG, "add a new application listener:" + classname);

                IApplicationListener appListener = newApplicationInstance(
                        application, classname);
                if (null != appListener) {
                    applicationListeners.add(appListener);
                }
            }
        }

        /**
         * 获取游戏配置的 name
         */
        if (metaData.containsKey(APP_GAME_NAME)) {
            String classname = metaData.getString(APP_GAME_NAME);
            IApplicationListener appListener = newApplicationInstance(
                    application, classname);
            if (null != appListener) {
                Log.e(TAG, "add a game application listener:" + classname);
                applicationListeners.add(appListener);
            }
        }

        // Listeners receive the attach callback in registration order.
        for (IApplicationListener l : applicationListeners) {
            l.onProxyAttachBaseContext(context);
        }
    }
    /**
     * Returns null for a null or empty name, or when reflection fails with one of the caught
     * exceptions, which are printed; a leading dot is prefixed with com._65.sdk, so ".Foo" becomes
     * com._65.sdk.Foo.
     */
    private IApplicationListener newApplicationInstance(
            Application application, String classname) {

        if (null == classname || SDKTools.isNullOrEmpty(classname)) {
            return null;
        }

        if (classname.startsWith(".")) {
            classname = DEFAULT_PKG_NAME + classname;
        }

        IApplicationListener listener = null;
        try {
            listener = (IApplicationListener) Class.forName(classname)
                    .newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return listener;
    }

    public void onAppConfigurationChanged(Application application,
                                          Configuration newConfig) {

        for (IApplicationListener l : applicationListeners) {
            l.onProxyConfigurationChanged(newConfig);
        }

    }

    public void onAppCreate(Application application) {
        // The application is stored before listeners run, so getApplication already returns it
        // inside onProxyCreate.
        this.application = application;
        for (IApplicationListener l : applicationListeners) {
            l.onProxyCreate(application);
        }
    }

    public void onBackPressed() {
        onBackPressed(context);
    }

    public void onBackPressed(Activity context) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onBackPressed(context);
            }
        }
    }


    public void onConfigurationChanged(Configuration newConfig) {
        onConfigurationChanged(newConfig, context);
    }

    public void onConfigurationChanged(Configuration newConfig, Activity context) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onConfigurationChanged(newConfig, context);
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, context);
    }

    /**
     * Callbacks run in the order setActivityCallback added them.
     */
    public void onCreate(Bundle savedInstanceState, Activity context) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onCreate(savedInstanceState, context);
            }
        }
    }

    public void onDestroy() {
        onDestroy(context);
    }

    public void onDestroy(Activity context) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onDestroy(context);
            }
        }
    }

    public void onExit(int code, String msg) {
        if (listeners != null) {
            for (I65SDKListener listener : listeners) {
                listener.onExit(code, msg);
            }
        }
    }

    /**
     * 应用初始化完成
     */
    public void onInitResult(int code, String msg) {
        // Each I65SDKListener added through setSDKListener receives the result, in registration
        // order.
        if (listeners != null) {
            for (I65SDKListener listener : listeners) {
                listener.onInitResult(code, msg);
            }
        }
    }

    public void onLanuncherCreate(Bundle savedInstanceState, Activity activity) {
        // Forwards launcher events to the reflectively created or fallback callback chosen in the
        // constructor.
        if (mLanuncherActivityCallbackBase != null) {
            mLanuncherActivityCallbackBase.onLanuncherCreate(savedInstanceState, activity);
        }
    }

    public void onLanuncherNewIntent(Intent intent, Activity context) {
        if (mLanuncherActivityCallbackBase != null) {
            mLanuncherActivityCallbackBase.onLanuncherNewIntent(intent, context);
        }
    }

    public void onLanuncherPause(Activity activity) {
        if (mLanuncherActivityCallbackBase != null) {
            mLanuncherActivityCallbackBase.onLanuncherPause(activity);
        }
    }

    public void onLanuncherResume(Activity activity) {
        if (mLanuncherActivityCallbackBase != null) {
            mLanuncherActivityCallbackBase.onLanuncherResume(activity);
        }
    }

    /**
     * 登录结果回调
     */
    public void onLoginResult(int code, String msg) {
        if (listeners != null) {
            for (I65SDKListener listener : listeners) {
                listener.onLoginResult(code, msg);
            }
        }
    }

    /**
     * 登出结果回调
     */
    public void onLogoutResult(int code, String msg) {
        if (listeners != null) {
            for (I65SDKListener listener : listeners) {
                listener.onLogoutResult(code, msg);
            }
        }
    }

    public void onNewIntent(Intent intent) {
        onNewIntent(intent, context);
    }

    public void onNewIntent(Intent intent, Activity context) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onNewIntent(intent, context);
            }
        }
    }

    public void onPause() {
        onPause(context);
    }

    public void onPause(Activity context) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onPause(context);
            }
        }
    }

    public void onPayResult(int code, String msg) {
        if (listeners != null) {
            for (I65SDKListener listener : listeners) {
                listener.onPayResult(code, msg);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {

            }
        }
    }

    public void onRestart() {
        onRestart(context);
    }

    public void onRestart(Activity context) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onRestart(context);
            }
        }
    }

    public void onResult(int code, String msg) {
        if (listeners != null) {
            for (I65SDKListener listener : listeners) {
                listener.onResult(code, msg);
            }
        }
    }

    public void onResume() {
        onResume(context);
    }

    public void onResume(Activity context) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onResume(context);
            }
        }
    }

    public void onStart() {
        onStart(context);
    }

    public void onStart(Activity context) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStart(context);
            }
        }
    }

    public void onStop() {
        onStop(context);
    }

    public void onStop(Activity context) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStop(context);
            }
        }
    }

    /**
     * 切换账号回调
     */
    public void onSwitchAccount(int code, String msg) {
        if (listeners != null) {
            for (I65SDKListener listener : listeners) {
                listener.onSwitchAccount(code, msg);
            }
        }
    }

    public void onTerminate() {
        // Each application listener built during attach is told the application is terminating.
        for (IApplicationListener l : applicationListeners) {
            l.onTerminate();
        }
    }


    public void runOnMainThread(Runnable runnable) {
        // The handler is assigned at construction, so the post path is taken; the activity's
        // runOnUiThread is only a fallback for a null handler.
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (context != null) {
            context.runOnUiThread(runnable);
        }
    }

    public void setActivityCallback(IActivityCallback callback) {
        // Null is ignored and a callback already contained, by equals, is not added again.
        if (!activityCallbacks.contains(callback) && (callback != null)) {
            activityCallbacks.add(callback);
        }
    }

    public void setAppChannelName(String appchannelname) {
        this.appChannelName = appchannelname;
    }

    public void setAppProject(String appProject) {
        this.mAppProject = appProject;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public void setDebug(boolean isDebug) {
        // The flag is static, so it applies to the shared instance and to LogHelper together.
        _65SDK.isDebug = isDebug;
        LogHelper.setLOGDBUG(isDebug);
    }

    public void setOtherParams(String otherParams) {
        this.otherParams = otherParams;
    }

    public void setSDKListener(I65SDKListener listener) {
        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener);
        }
    }

    public void setTokenData(UToken tokenData) {
        this.tokenData = tokenData;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void startHeartServer(Activity activity, String type, String accName) {
        System.out.println("isWorked = " + isWorked());
        // A new heartbeat service is started only when one is not already running.
        if (!isWorked()) {
            String cid = _65SDK.getInstance().getSDKParams().getString("CID");
            String gameid = _65SDK.getInstance().getSDKParams().getString("GameID");
            // The host is built from GameID and the page from type plus ".html", so type "beat",
            // accName "u1" and CID "7" give a query of uid=u1&cid=7.
            String base_url = "http://" + gameid + ".stats.example/" + type + ".html?";
            Intent intent = new Intent(activity, HeartbeatService.class);
            base_url = base_url + "uid=" + accName + "&cid=" + cid;
            System.out.println("heart url = " + base_url);
            Log.i(TAG, "心跳包url : " + base_url);
            // With a null account name the URL is built and logged but no service is started.
            if (accName != null) {
                intent.putExtra("url", base_url);
                activity.startService(intent);
            }
        }
    }

    /**
     * Runs _65Verify.auth on the first string argument off the UI thread and passes the token to
     * onAuthResult on the UI thread.
     */
    class AuthTask extends AsyncTask<String, Void, UToken> {
        @Override
        protected UToken doInBackground(String... params) {
            return _65Verify.auth(params[0]);
        }

        @Override
        protected void onPostExecute(UToken u) {
            onAuthResult(u);
        }
    }

    private void onAuthResult(UToken u) {
        // Expects a non-null token; on failure the previous user id and token are kept.
        if (u.isSuc()) {
            sdkUserID = u.getSdkUserID();
            this.tokenData = u;
        }
    }

}
