/*
 * User plugin contract for login, account switching, logout, exit, real-name registration, gift
 * codes, account center and role data; DCUserAdapter gives empty defaults.
 */
package com.dc.sdk;

/**
 * 用户插件（插件类型 1）
 */
public interface IUser {

    boolean isSupportMethod(String methodName);

    void login();

    void loginCustom(String customParams);

    void switchLogin();

    void logout();

    void exit();

    void realNameRegister();

    void postGiftCode(String giftCode);

    boolean showAccountCenter();

    void submitExtraData(UserExtraData extraData);
}
