/*
 * Acts as a singleton front for channel user features. init loads the user plugin from
 * PluginFactory under key 1, falling back to SimpleDefaultUser. Each other method forwards to that
 * plugin. Before init, the forwarding methods do nothing, except get65Uid, which uses the plugin
 * without a null check.
 */
package com._65.sdk.plugin;

import android.app.Activity;
import android.util.Log;

import com._65.sdk.IUser;
import com._65.sdk.PluginFactory;
import com._65.sdk.UserExtraData;
import com._65.sdk.impl.SimpleDefaultUser;

public class _65User {

    private static _65User instance;

    private IUser userPlugin;

    private _65User() {
    }

    public static _65User getInstance() {
        if (instance == null) {
            instance = new _65User();
        }
        return instance;
    }

    /**
     * 初始化用户登录插件
     */
    public void init() {
        
        // Logs a warning under tag "xy" each time init runs, and every call replaces the current
        // plugin.
        Log.w("xy", "user plugin init");
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
        if (userPlugin == null) {
            userPlugin = new SimpleDefaultUser();
        }
    }

    /**
     * 渠道用户登录插件是否支持某功能方法
     * @param  mName 方法名
     * @return true:支持该方法 false:不支持该方法
     */
    public boolean isSupport(String mName){
        // Returns false until init has run.
        if(userPlugin == null){
            return false;
        }
        return userPlugin.isSupportMethod(mName);
    }

    /**
     * 创建角色
     * @param roleInfo
     */
    public void createRole(UserExtraData roleInfo) {
        if (userPlugin != null) {
            userPlugin.createRole(roleInfo);
        }
    }

    public void exit() {
        if (userPlugin != null) {
            userPlugin.exit();
        }
    }

    public void goToChannelGameCenter(Activity activity) {
        if (userPlugin != null) {
            userPlugin.goToChannelGameCenter(activity);
        }
    }

    public void hideSdkFloatWindow() {
        if (userPlugin != null) {
            userPlugin.hideSdkFloatWindow();
        }
    }

    /**
     * With no null check here, calling this before init throws NullPointerException. The + ""
     * turns the plugin's value into a String, and a null reference becomes the text "null".
     */
    public String get65Uid() {
        return userPlugin.get65Uid() + "";
    }

    public void login() {
        if (userPlugin != null) {
            userPlugin.login();
        }
    }
    
    /**
     * The token overload goes to the plugin's loginCustom, not to login.
     */
    public void login(String token) {
        if (userPlugin != null) {
            userPlugin.loginCustom(token);
        }
    }

    public void logout() {
        if (userPlugin != null) {
            userPlugin.logout();
        }
    }

    public void postGiftCode(String code) {
        if (userPlugin != null) {
            userPlugin.postGiftCode(code);
        }
    }

    public void queryAntiAddiction() {
        if (userPlugin != null) {
            userPlugin.queryAntiAddiction();
        }
    }

    public void showAccountCenter() {
        if (userPlugin != null) {
            userPlugin.showAccountCenter();
        }
    }

    public void showSdkFloatWindow() {
        if (userPlugin != null) {
            userPlugin.showSdkFloatWindow();
        }
    }

    /**
     * 提交角色扩展数据
     */
    public void submitExtraData(UserExtraData roleInfo) {
        // Role data is passed to the plugin unchanged, and nothing is sent before init.
        if (userPlugin != null) {
            userPlugin.submitExtraData(roleInfo);
        }
    }

    public void switchLogin() {
        if (userPlugin != null) {
            userPlugin.switchLogin();
        }
    }


}
