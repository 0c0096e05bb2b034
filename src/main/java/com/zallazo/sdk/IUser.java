package com.zallazo.sdk;

/**
 * 用户插件（插件类型 1），无参构造
 */
public interface IUser {

    void exit();

    boolean isSupportMethod(String method);

    void login();

    void loginCustom(String customJson);

    void logout();

    void postGiftCode(String giftCode);

    void queryAntiAddiction();

    void queryProducts();

    void realNameRegister();

    boolean showAccountCenter();

    void submitExtraData(UserExtraData userExtraData);

    void switchLogin();
}
