/*
 * The operations a user plugin offers, from login and logout through role data and gift codes;
 * isSupportMethod lets a caller check support before calling.
 */
package com._65.sdk;

import android.app.Activity;

/**
 * 渠道用户插件（插件类型 1）
 */
public interface IUser {

    boolean isSupportMethod(String method);

    void login();

    void loginCustom(String customJson);

    void logout();

    void switchLogin();

    void exit();

    void queryAntiAddiction();

    void showSdkFloatWindow();

    void hideSdkFloatWindow();

    void submitExtraData(UserExtraData userExtraData);

    void createRole(UserExtraData userExtraData);

    void postGiftCode(String giftCode);

    boolean showAccountCenter();

    void goToChannelGameCenter(Activity activity);

    String get65Uid();
}
