/*
 * Stands in for a user plugin: it supports no method, and login reports failure through _65SDK
 * right away.
 */
package com._65.sdk.impl;

import com._65.sdk._65SDK;
import com._65.sdk._65UserAdapter;

/**
 * 没有配置用户插件时使用：不支持任何方法，登录直接失败
 */
public class SimpleDefaultUser extends _65UserAdapter {

    @Override
    public boolean isSupportMethod(String method) {
        return false;
    }

    @Override
    public void login() {
        _65SDK.getInstance().onLoginResult(5, "no user plugin");
    }

    @Override
    public String get65Uid() {
        // Returns the uid _65SDK already holds instead of keeping its own.
        return _65SDK.getInstance().getUid();
    }
}
