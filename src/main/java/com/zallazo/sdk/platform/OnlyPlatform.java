package com.zallazo.sdk.platform;

import android.app.Activity;
import android.util.Log;

import com.dc.sdk.utils.GUtils;
import com.zallazo.sdk.IPay;
import com.zallazo.sdk.IUser;
import com.zallazo.sdk.OnlySDK;
import com.zallazo.sdk.PayParams;
import com.zallazo.sdk.UserExtraData;
import com.zallazo.sdk.analytics.ODManager;
import com.zallazo.sdk.analytics.OnlyUserLog;

/**
 * 游戏调用的入口：每个功能交给支持它的插件
 */
public class OnlyPlatform {
    private static final String TAG = "OnlySDK";
    private static OnlyPlatform instance;
    private String h5gameUrl;

    public static OnlyPlatform getInstance() {
        if (instance == null) {
            instance = new OnlyPlatform();
        }
        return instance;
    }

    /** 设备信息接口返回的H5游戏地址 */
    public void setH5gameUrl(String url) {
        h5gameUrl = url;
    }

    public void init(Activity activity, OnlyInitListener listener) {
        OnlySDK.getInstance().init(activity, listener);
    }

    private IUser user(String method) {
        IUser user = OnlySDK.getInstance().getUserPlugin();
        if (user == null || !user.isSupportMethod(method)) {
            Log.e(TAG, "the user plugin does not support " + method);
            return null;
        }
        return user;
    }

    public void login() {
        IUser user = user("login");
        if (user != null) {
            user.login();
        }
    }

    public void logout() {
        IUser user = user("logout");
        if (user != null) {
            user.logout();
        }
    }

    public void exit() {
        IUser user = user("exit");
        if (user != null) {
            user.exit();
        }
    }

    public void pay(PayParams params) {
        IPay pay = OnlySDK.getInstance().getPayPlugin();
        if (pay != null && pay.isSupportMethod("pay")) {
            pay.pay(params);
        }
    }

    /** 交给用户插件，并在后台上报角色数据 */
    public void submitExtraData(final UserExtraData data) {
        IUser user = user("submitExtraData");
        if (user != null) {
            user.submitExtraData(data);
        }
        final OnlySDK sdk = OnlySDK.getInstance();
        final OnlyUserLog log = new OnlyUserLog();
        log.setUserID(sdk.getUserId());
        log.setAppID(sdk.getSDKParams().getInt("OnlyAppId"));
        log.setChannelID(sdk.getSDKParams().getInt("OnlyChannelId"));
        log.setOpType(data.getDataType());
        log.setRoleID(data.getRoleID());
        log.setRoleName(data.getRoleName());
        log.setRoleLevel(data.getRoleLevel());
        log.setServerID(String.valueOf(data.getServerID()));
        log.setServerName(data.getServerName());
        log.setRoleCreateTime(data.getRoleCreateTime());
        log.setDeviceID(GUtils.getDeviceID(sdk.getContext()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                ODManager.getInstance().submitUserInfo(sdk.getContext(), sdk.getSDKParams().getString("OnlyBaseUrl"), log);
            }
        }).start();
    }
}
