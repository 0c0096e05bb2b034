package com.zallazo.sdk.platform;

/**
 * 游戏收到的结果
 */
public interface OnlyInitListener {

    /** 1 成功，2 失败 */
    void onInitResult(int code, String msg);

    /** 4 成功（msg 为 {"userId","token"}），5 失败 */
    void onLoginResult(int code, String msg);

    /** 10 支付成功 */
    void onPayResult(int code, String msg);

    void onLogout();
}
