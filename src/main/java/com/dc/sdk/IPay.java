/*
 * Pay plugin contract: check whether a method is supported, then start a payment from PayParams.
 */
package com.dc.sdk;

/**
 * 支付插件（插件类型 2）
 */
public interface IPay {

    boolean isSupportMethod(String methodName);

    void pay(PayParams params);
}
