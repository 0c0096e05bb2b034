/*
 * The full set of calls a channel SDK must handle: init with parameters, login and logout,
 * payment, float window, role data and anti-addiction.
 */
package com._65.sdk;

import android.app.Activity;

import com.dc.sdk.SDKParams;

/**
 * 渠道SDK接口
 */
public interface ISDK2 {

    void initSDK(Activity context, SDKParams params);

    void exit();

    void login(Activity activity);

    void logout(Activity activity);

    void switchLogin();

    void pay(Activity activity, PayParams payParams);

    void showSdkFloatWindow();

    void hideSdkFloatWindow();

    void submitExtraData(UserExtraData userExtraData);

    void onAntiAddiction();
}
