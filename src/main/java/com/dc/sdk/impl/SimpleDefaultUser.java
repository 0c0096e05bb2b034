package com.dc.sdk.impl;

import com.dc.sdk.DCSDK;
import com.dc.sdk.DCUserAdapter;

/**
 * 空实现：没有用户插件时使用，登录直接失败
 */
public class SimpleDefaultUser extends DCUserAdapter {

    public void init() {
        DCSDK.getInstance().onResult(1, "no user plugin");
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void login() {
        DCSDK.getInstance().onResult(5, "no user plugin");
    }
}
