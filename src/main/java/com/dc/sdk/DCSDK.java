/*
 * Central singleton for the channel layer, and init must run first: it stores the game Activity,
 * its Application and the result listener, loads plugin info and developer params, then creates
 * and starts the Application proxies named in those params. Getters read ids, keys and URLs from
 * those params and guard against init not having run. Channel results arrive through onResult,
 * onLoginResult, onLogout and onSwitchAccount and are routed to the listener, with the verified
 * token kept in tokenData. Activity lifecycle calls are fanned out to the registered adapters in
 * registration order.
 */
package com.dc.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dc.sdk.base.PluginFactory;
import com.dc.sdk.platform.DCInitListener;
import com.dc.sdk.utils.SPUtils;
import com.dc.sdk.verify.DCProxy;
import com.dc.sdk.verify.DCToken;

import java.util.ArrayList;
import java.util.List;

/**
 * DC 平台中心：保存游戏 Activity、开发者参数和登录凭证，把渠道结果交给 DCInitListener，
 * 把生命周期分发给注册的 ActivityCallbackAdapter，并加载 Application 代理
 */
public class DCSDK {
    private static final String TAG = "DCSDK";
    private static final String APP_PROXY_NAME = "DC_APPLICATION_PROXY_NAME";
    private static DCSDK instance;
    private Activity context;
    private Application application;
    /**
     * Stays null until init, which is why the getters below check it before reading.
     */
    private SDKParams developInfo;
    private DCInitListener listener;
    private DCToken tokenData;
    /**
     * Kept in registration order with no duplicates, since setActivityCallback checks contains
     * first.
     */
    private final List<ActivityCallbackAdapter> activityCallbacks = new ArrayList<>(1);
    private final List<IApplicationListener> applicationListeners = new ArrayList<>(1);
    /**
     * Bound to the main looper, so runOnMainThread works from any thread.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private DCSDK() {
    }

    /**
     * Creates the instance lazily without locking, so every caller shares one set of params,
     * listener and token.
     */
    public static DCSDK getInstance() {
        if (instance == null) {
            instance = new DCSDK();
        }
        return instance;
    }

    /**
     * 保存 Activity 和结果回调，读取开发者参数和插件配置，再启动 Application 代理
     */
    public void init(Activity activity, DCInitListener initListener) {
        this.context = activity;
        // application must be set before loadApplicationProxies, which hands its base context to
        // each proxy.
        this.application = activity.getApplication();
        this.listener = initListener;
        PluginFactory.getInstance().loadPluginInfo(activity);
        developInfo = PluginFactory.getInstance().getSDKParams(activity);
        loadApplicationProxies();
    }

    private void loadApplicationProxies() {
        // Clearing first means a second init replaces the proxies instead of adding to them.
        applicationListeners.clear();
        String names = developInfo.getString(APP_PROXY_NAME);
        if (TextUtils.isEmpty(names)) {
            return;
        }
        // The value is comma-separated, so "a.B, c.D" yields the trimmed class names a.B and c.D.
        for (String name : names.split(",")) {
            try {
                // A name that cannot be loaded, lacks a public no-argument constructor or is not
                // an IApplicationListener is logged and skipped, and the remaining names still
                // load.
                applicationListeners.add((IApplicationListener) Class.forName(name.trim()).newInstance());
            } catch (Exception e) {
                Log.e(TAG, "application proxy " + name + " can not be created", e);
            }
        }
        // Every proxy receives its base context before any of them gets onProxyCreate.
        for (IApplicationListener l : applicationListeners) {
            l.onProxyAttachBaseContext(application.getBaseContext());
        }
        for (IApplicationListener l : applicationListeners) {
            l.onProxyCreate();
        }
    }

    public Application getApplication() {
        return application;
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return developInfo;
    }

    private int getInt(String key, int defaultValue) {
        // Returns defaultValue when the params are not loaded or the key is absent.
        return developInfo != null && developInfo.contains(key) ? developInfo.getInt(key) : defaultValue;
    }

    public int getAppID() {
        return getInt("DC_APPID", 0);
    }

    public int getCurrChannel() {
        return getInt("DC_Channel", 0);
    }

    public Integer getSubChannel() {
        return getInt("DC_SubChannel", 0);
    }

    /**
     * 渠道SDK的编号，由渠道初始化时保存（SPUtils "SDKID"）
     */
    public int getCurrSdkIdToGame() {
        // Reads through the Activity saved by init, so init must run before this is called.
        return SPUtils.getInt(context, "SDKID", 0);
    }

    public String getAppKey() {
        // Before init the app key is "" while the URL getters below return null.
        return developInfo == null ? "" : developInfo.getString("DC_APPKEY");
    }

    public String getAuthURL() {
        return developInfo == null ? null : developInfo.getString("DC_AUTH_URL");
    }

    public String getOrderURL() {
        return developInfo == null ? null : developInfo.getString("DC_ORDER_URL");
    }

    public String getOrderInfoURL() {
        return developInfo == null ? null : developInfo.getString("DC_ORDER_INFO_URL");
    }

    public boolean isUseDCAnalytics() {
        return developInfo != null && developInfo.contains("DC_ANALYTICS") && developInfo.getBoolean("DC_ANALYTICS");
    }

    public DCToken getUToken() {
        return tokenData;
    }

    public void runOnMainThread(Runnable runnable) {
        // The runnable is always posted, so it runs later even when called on the main thread.
        mainThreadHandler.post(runnable);
    }

    /**
     * 渠道结果：1/2/3 初始化，5/6 登录，10/11/33/34 支付
     */
    public void onResult(final int code, final String msg) {
        Log.d(TAG, "onResult " + code + " " + msg);
        // Results are logged but dropped until init has set a listener.
        if (listener == null) {
            return;
        }
        // Example: code 33 reaches onPayResult(33, msg); login codes 5 and 6 pass a null token,
        // and unlisted codes are ignored.
        switch (code) {
            case 1:
            case 2:
            case 3:
                listener.onInitResult(code, msg);
                break;
            case 5:
            case 6:
                listener.onLoginResult(code, null);
                break;
            case 10:
            case 11:
            case 33:
            case 34:
                listener.onPayResult(code, msg);
                break;
            default:
                break;
        }
    }

    /**
     * 渠道登录成功后到服务端校验（后台线程），校验成功的凭证保存下来
     */
    public void onLoginResult(final UserParams params) {
        // DCProxy.auth runs on a new thread, and its outcome goes back to the listener through
        // runOnMainThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final DCToken token = DCProxy.auth(params);
                // Only a successful token replaces tokenData, so a failed check keeps the previous
                // token.
                if (token.isSuc()) {
                    tokenData = token;
                }
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success reports 4 and failure reports 5 with the failed token, the same
                        // 5 that onResult uses for a channel login failure.
                        listener.onLoginResult(token.isSuc() ? 4 : 5, token);
                    }
                });
            }
        }).start();
    }

    public void onLogout() {
        // The token is cleared before the listener is told; the listener is used without a null
        // check, so init must have run.
        tokenData = null;
        listener.onLogout();
    }

    public void onSwitchAccount() {
        // Passes the current token, which is null after a logout or before any successful login.
        listener.onSwitchAccount(tokenData);
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        // Null and already-registered callbacks are ignored, where "already registered" is decided
        // by equals.
        if (callback != null && !activityCallbacks.contains(callback)) {
            activityCallbacks.add(callback);
        }
    }

    public void onCreate() {
        // Callbacks run in registration order, as in every dispatcher below.
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onCreate();
        }
    }

    public void onStart() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onStart();
        }
    }

    public void onRestart() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onRestart();
        }
    }

    public void onResume() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onResume();
        }
    }

    public void onPause() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onPause();
        }
    }

    public void onStop() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onStop();
        }
    }

    public void onDestroy() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onNewIntent(intent);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onConfigurationChanged(newConfig);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }
}
