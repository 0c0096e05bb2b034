package com.dc.sdk.platform;

import com.dc.sdk.verify.DCToken;

/**
 * DC平台结果回调
 */
public interface DCInitListener {

    /** 渠道退出成功 */
    void exitSuc();

    /** 1 成功，2 失败，3 未初始化 */
    void onInitResult(int code, String message);

    /** 4 成功，5 失败 */
    void onLoginResult(int code, DCToken token);

    void onSwitchAccount(DCToken token);

    /** 10 成功，11 失败，33 取消 */
    void onPayResult(int code, String message);

    void onLogout();
}
