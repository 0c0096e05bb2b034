package com._65.sdk;

/**
 * SDK 结果回调，由游戏（或上层SDK）通过 _65SDK.setSDKListener 注册
 */
public interface I65SDKListener {

    void onResult(int code, String msg);

    /** 1 成功，2 失败 */
    void onInitResult(int code, String msg);

    /** 4 成功，5 失败 */
    void onLoginResult(int code, String msg);

    /** 35 切换账号 */
    void onSwitchAccount(int code, String msg);

    /** 40 已成年，41 未成年，47 未实名 */
    void onAntiAddiction(int code, String msg);

    /** 10 成功，11 失败，33 取消 */
    void onPayResult(int code, String msg);

    void onExit(int code, String msg);

    /** 8 登出 */
    void onLogoutResult(int code, String msg);
}
