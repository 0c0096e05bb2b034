/*
 * Framework user plugin that forwards its user calls to the XYSdk singleton, which it initializes
 * on construction with the framework params. For submitExtraData it first attaches the GameSDK
 * token and uid as a JSON string. Most calls then also run the base adapter logic after XYSdk.
 */
package com._65.sdk;

import android.app.Activity;

import com._65.sdk.utils.Arrays;
import com.xuyang.sdk.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class XYUser extends _65UserAdapter {
    /**
     * Checked by isSupportMethod; names absent from this list are reported as unsupported.
     */
    private String[] supportedMethods = new String[]{
            "login",
            "submitExtraData",
            "switchLogin",
            "createRole",
            "exit"
    };
    Activity context;

    public XYUser(Activity activity) {
        context = activity;
        // Builds the XYSdk singleton and initializes it when this plugin is created.
        XYSdk.getInstance().initSDK(context, _65SDK.getInstance().getSDKParams());
    }


    @Override
    public String get65Uid() {
        // Always empty; the 65 uid reaches the framework through the login JSON.
        return "";
    }

    @Override
    public boolean isSupportMethod(String method) {
        return Arrays.contain(supportedMethods, method);
    }

    @Override
    public void login() {
        XYSdk.getInstance().login(context);
        // GameSDK login is started before the base adapter login runs.
        super.login();
    }

    @Override
    public void logout() {
        XYSdk.getInstance().logout(context);
    }

    @Override
    public void showSdkFloatWindow() {
        XYSdk.getInstance().showSdkFloatWindow();
        super.showSdkFloatWindow();
    }

    @Override
    public void hideSdkFloatWindow() {
        XYSdk.getInstance().hideSdkFloatWindow();
        super.hideSdkFloatWindow();
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
        // Token and uid come from the UserModel singleton; a JSONException leaves any key not yet
        // put out of the string.
        JSONObject channelResult = new JSONObject();
        try {
            channelResult.put("65_token", UserModel.getInstance().getToken());
            channelResult.put("65_uid", UserModel.getInstance().getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set before XYSdk and the base class run, so both receive the channel result.
        userExtraData.setChannal_result(channelResult.toString());
        XYSdk.getInstance().submitExtraData(userExtraData);
        super.submitExtraData(userExtraData);
    }

    @Override
    public void switchLogin() {
        XYSdk.getInstance().switchLogin();
    }

    @Override
    public void exit() {
        XYSdk.getInstance().exit();
        super.exit();
    }

    @Override
    public void queryAntiAddiction() {
        XYSdk.getInstance().onAntiAddiction();
    }

}
