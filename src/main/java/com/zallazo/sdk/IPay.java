package com.zallazo.sdk;

/**
 * 支付插件（插件类型 2），无参构造
 */
public interface IPay {

    void pay(PayParams payParams);

    boolean isSupportMethod(String method);
}
