package com.zallazo.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.dc.sdk.ActivityCallbackAdapter;
import com.dc.sdk.SDKParams;
import com.dc.sdk.base.PluginFactory;
import com.zallazo.sdk.analytics.ODManager;
import com.zallazo.sdk.analytics.ODevice;
import com.zallazo.sdk.platform.OnlyInitListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏层中心：保存游戏 Activity 和参数，建立用户、支付插件，把结果交给游戏的 OnlyInitListener，
 * 把生命周期分发给注册的 ActivityCallbackAdapter。渠道初始化成功（channelInit）且设备信息
 * 上报成功后才回调初始化成功
 */
public class OnlySDK {
    private static final String TAG = "OnlySDK";
    private static final String DEVELOPER_CONFIG = "only_developer_config.properties";
    private static final String PLUGIN_CONFIG = "only_plugin_config.properties";
    private static OnlySDK instance;
    public boolean channelInit = false;
    private Activity context;
    private Application application;
    private SDKParams developInfo = new SDKParams();
    private final Map<Integer, String> plugins = new HashMap<>();
    private final List<ActivityCallbackAdapter> activityCallbacks = new ArrayList<>(1);
    private OnlyInitListener listener;
    private IUser userPlugin;
    private IPay payPlugin;
    private String userId;

    private OnlySDK() {
    }

    public static OnlySDK getInstance() {
        if (instance == null) {
            instance = new OnlySDK();
        }
        return instance;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        Properties params = PluginFactory.readAssets(base, DEVELOPER_CONFIG);
        developInfo = new SDKParams();
        for (String key : params.stringPropertyNames()) {
            developInfo.put(key, params.getProperty(key).trim());
        }
        Properties map = PluginFactory.readAssets(base, PLUGIN_CONFIG);
        plugins.clear();
        for (String type : map.stringPropertyNames()) {
            plugins.put(Integer.valueOf(type.trim()), map.getProperty(type).trim());
        }
    }

    public void onAppCreate(Application application) {
        this.application = application;
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        Log.d(TAG, "configuration changed: " + newConfig.orientation);
    }

    public void onTerminate() {
        Log.d(TAG, "terminate");
    }

    /**
     * 保存游戏 Activity 后建立插件（用户插件的构造会初始化渠道），并在后台上报设备信息
     */
    public void init(final Activity activity, OnlyInitListener initListener) {
        this.context = activity;
        this.listener = initListener;
        channelInit = false;
        ODManager.isSubmit = false;
        userPlugin = (IUser) newPlugin(1);
        payPlugin = (IPay) newPlugin(2);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ODevice device = ODManager.getInstance().collectDeviceInfo(activity,
                        developInfo.getInt("OnlyAppId"), developInfo.getInt("OnlyChannelId"), getSubChannel());
                ODManager.getInstance().submitDeviceInfo(activity, developInfo.getString("OnlyBaseUrl"), device);
            }
        }).start();
    }

    private Object newPlugin(int type) {
        String name = plugins.get(type);
        try {
            return name == null ? null : Class.forName(name).newInstance();
        } catch (Exception e) {
            Log.e(TAG, "plugin " + name + " can not be created", e);
            return null;
        }
    }

    public IUser getUserPlugin() {
        return userPlugin;
    }

    public IPay getPayPlugin() {
        return payPlugin;
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return developInfo;
    }

    public Integer getSubChannel() {
        return developInfo.contains("OnlySubChannel") ? developInfo.getInt("OnlySubChannel") : 0;
    }

    /**
     * 渠道结果：1 渠道初始化成功，2 初始化失败，5 登录失败，10 支付
     */
    public void onResult(int code, String msg) {
        Log.d(TAG, "onResult " + code + " " + msg);
        switch (code) {
            case 1:
                channelInit = true;
                ODManager.getInstance().checkInit();
                break;
            case 2:
                onInitResult(code, msg);
                break;
            case 5:
                listener.onLoginResult(code, msg);
                break;
            case 10:
                listener.onPayResult(code, msg);
                break;
            default:
                break;
        }
    }

    public void onInitResult(final int code, final String msg) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onInitResult(code, msg);
            }
        });
    }

    /** 登录结果 {"userId","token"}：保存用户 ID，角色数据上报时带上 */
    public void onLoginResult(String json) {
        try {
            userId = new JSONObject(json).getString("userId");
        } catch (JSONException e) {
            Log.e(TAG, "login json err");
        }
        listener.onLoginResult(4, json);
    }

    public String getUserId() {
        return userId;
    }

    public void onLogout() {
        userId = null;
        listener.onLogout();
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        if (callback != null && !activityCallbacks.contains(callback)) {
            activityCallbacks.add(callback);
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

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }
}
