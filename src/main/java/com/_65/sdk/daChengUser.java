/*
 * User adapter for this channel: constructing it starts daChengSDK initialization with the
 * activity and the game's SDK params. Each user call is then forwarded to the daChengSDK
 * singleton. Only the four names in supportedMethods report as supported.
 */
package com._65.sdk;

import android.app.Activity;

import com._65.sdk.utils.Arrays;

/**
 * 渠道管理中心
 *
 */
public class daChengUser extends _65UserAdapter {
    private Activity context;

    public daChengUser(Activity activity) {
        this.context = activity;

        daChengSDK.getInstance().initSDK(context, _65SDK.getInstance().getSDKParams());
    }

    /**
     * 支持的渠道方法
     */
    private String[] supportedMethods = {
            "login","switchLogin", "logout", "submitExtraData"
    };

    @Override
    public boolean isSupportMethod(String method) {
        // Looks up the exact name in supportedMethods; exit and queryAntiAddiction are forwarded
        // below but not listed, so a support check reports them as unsupported.
        return Arrays.contain(supportedMethods, method);
    }

    @Override
    public void login() {
        daChengSDK.getInstance().login(context);
    }

    @Override
    public void logout() {
        daChengSDK.getInstance().logout(context);
    }//切换用户

    @Override
    public void switchLogin() {
        daChengSDK.getInstance().switchLogin();
    }

    @Override
    public void exit() {
        daChengSDK.getInstance().exit();
    }

    @Override
    public void queryAntiAddiction() {
        daChengSDK.getInstance().onAntiAddiction();
    }

    @Override
    public String get65Uid() {
        return _65SDK.getInstance().getUid();
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
        daChengSDK.getInstance().submitExtraData(userExtraData);
    }

}
