/*
 * Stands in for a pay plugin: it supports no method and reports every payment as failed.
 */
package com._65.sdk.impl;

import com._65.sdk.IPay;
import com._65.sdk.PayParams;
import com._65.sdk._65SDK;

/**
 * 没有配置支付插件时使用：支付直接失败
 */
public class SimpleDefaultPay implements IPay {

    @Override
    public boolean isSupportMethod(String method) {
        return false;
    }

    @Override
    public void pay(PayParams params) {
        // 11 is the pay failure code listed in I65SDKListener.
        _65SDK.getInstance().onPayResult(11, "no pay plugin");
    }
}
