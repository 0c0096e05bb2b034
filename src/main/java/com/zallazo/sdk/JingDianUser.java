/*
 * User-side adapter that delegates login, logout, exit and extra-data submission to the EldeVex
 * singleton. Constructing it calls EldeVex.initSDK, so JDSDK setup starts as soon as the host
 * creates this object. The remaining interface methods do nothing, and showAccountCenter reports
 * false.
 */
package com.zallazo.sdk;

import com.dc.sdk.utils.Arrays;

public class JingDianUser implements IUser {

    /**
     * Names that isSupportMethod reports as supported; the no-op methods below are absent from it.
     */
    private String[] supportedMethods = new String[]{
            "login",
            "exit",
            "submitExtraData",
            "logout",
    };

    public JingDianUser() {

        EldeVex.getInstance().initSDK();
    }

    @Override
    public void exit() {
        EldeVex.getInstance().exit();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void login() {
        EldeVex.getInstance().login();
    }

    @Override
    public void loginCustom(String s) {

    }

    @Override
    public void logout() {
        EldeVex.getInstance().logout();
    }

    @Override
    public void postGiftCode(String s) {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void queryProducts() {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
        EldeVex.getInstance().submitData(userExtraData);
    }

    @Override
    public void switchLogin() {

    }
}
