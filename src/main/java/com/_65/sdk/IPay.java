/*
 * A pay plugin answers which methods it supports and carries out payment.
 */
package com._65.sdk;

/**
 * 渠道支付插件（插件类型 2）
 */
public interface IPay {

    boolean isSupportMethod(String method);

    void pay(PayParams params);
}
