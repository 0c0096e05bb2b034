/*
 * Routes user account actions such as login, logout, switch, exit, gift codes, the account center
 * and extra data to an IUser plugin. init() asks PluginFactory for id 1 and, when that yields
 * null, falls back to a SimpleDefaultUser and sets isDefault. Before init() every action silently
 * does nothing. After init() an action is forwarded only when the default is in use or DCDManager
 * reports isInit; otherwise it reports a failure through DCSDK.onResult.
 */
package com.dc.sdk.plugin;

import android.util.Log;

import com.dc.sdk.DCSDK;
import com.dc.sdk.IUser;
import com.dc.sdk.UserExtraData;
import com.dc.sdk.analytics.DCDAgent;
import com.dc.sdk.analytics.DCDManager;
import com.dc.sdk.base.PluginFactory;
import com.dc.sdk.impl.SimpleDefaultUser;

/**
 * 用户插件入口，未加用户插件时使用SimpleDefaultUser空实现
 */
public class DCUser {
    private static DCUser instance;
    private IUser userPlugin;
    /**
     * True only after init() fell back to the default user, which lets every action skip the
     * DCDManager readiness check.
     */
    private boolean isDefault = false;

    private DCUser(){

    }

    public static DCUser getInstance(){
        if (null == instance){
            instance = new DCUser();
        }
        return instance;
    }

    public void init(){
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
        Log.d("DCSDK", "DCUser userPlugin:"+userPlugin);
        if(userPlugin == null){
            isDefault = true;
            // The fallback is initialised here because the factory does not supply it.
            userPlugin = new SimpleDefaultUser();
            ((SimpleDefaultUser) userPlugin).init();
        }
    }

    /**
     * False before init(); after init() the plugin is never null, so only the plugin decides.
     */
    public boolean isSupport(String methodName){
        if (userPlugin == null){
            return false;
        }
        return userPlugin.isSupportMethod(methodName);
    }

    public void login(){
        Log.e("DCSDK", "acme login----userPlugin:"+userPlugin);
        if (userPlugin == null){
            return;
        }
        Log.d("DCSDK","-0-----------------. isInit " + DCDManager.getInstance().isInit);
        // Example: a real plugin loaded while DCDManager.isInit is false means login() is not
        // forwarded, and the caller receives code 3 with the init-failure message instead.
        if (isDefault || DCDManager.getInstance().isInit) {
            userPlugin.login();
        }else{
            DCSDK.getInstance().onResult(3,"初始化失败");
        }
    }

    /**
     * Same gate as login(), but passes customParams to loginCustom.
     */
    public void login(String customParams){
        if (userPlugin == null){
            return;
        }

        if (isDefault || DCDManager.getInstance().isInit) {
            userPlugin.loginCustom(customParams);
        }else{
            DCSDK.getInstance().onResult(3,"初始化失败");
        }
    }

    public void switchLogin(){
        if (userPlugin == null){
            return;
        }

        if (isDefault || DCDManager.getInstance().isInit) {
            userPlugin.switchLogin();
        }else{
            DCSDK.getInstance().onResult(3,"初始化失败");
        }
    }

    public void logout(){
        if (userPlugin == null){
            return;
        }
        if (isDefault || DCDManager.getInstance().isInit) {
            userPlugin.logout();
        }else{
            DCSDK.getInstance().onResult(3,"初始化失败");
        }
    }

    public void exit(){
        if (userPlugin == null){
            return;
        }
        if (isDefault || DCDManager.getInstance().isInit) {
            userPlugin.exit();
        }else{
            DCSDK.getInstance().onResult(3,"初始化失败");
        }
    }


    public void realNameRegister(){
        if (userPlugin == null){
            return;
        }
        if (isDefault || DCDManager.getInstance().isInit) {
            userPlugin.realNameRegister();
        }else{
            // Unlike the other actions, failure here first calls logout(), which fails the same
            // gate and reports code 3, then reports code 5. The caller therefore receives two
            // callbacks in that order.
            logout();
            DCSDK.getInstance().onResult(5,"登录失败");
        }
    }

    public void postGiftCode(String giftCode){
        if (userPlugin == null){
            return;
        }
        if (isDefault || DCDManager.getInstance().isInit) {
            userPlugin.postGiftCode(giftCode);
        }else{
            DCSDK.getInstance().onResult(3,"初始化失败");
        }
    }

    public void showAccountCenter(){
        if (userPlugin == null){
            return;
        }
        if (isDefault || DCDManager.getInstance().isInit) {
            userPlugin.showAccountCenter();
        }else{
            DCSDK.getInstance().onResult(3,"初始化失败");
        }
    }

    public void submitExtraData(UserExtraData userExtraData){
        if (userPlugin == null){
            return;
        }
        if (isDefault || DCDManager.getInstance().isInit) {
            Log.e("DCSDK", "submitUserInfo.-----------"+ DCSDK.getInstance().isUseDCAnalytics());
            // Runs only after the gate passes and before the plugin receives the data, so the
            // analytics copy is sent first.
            if (DCSDK.getInstance().isUseDCAnalytics()){
                DCDAgent.getInstance().submitUserInfo(DCSDK.getInstance().getContext(),userExtraData);
            }
            userPlugin.submitExtraData(userExtraData);
        }else{
            DCSDK.getInstance().onResult(3,"初始化失败");
        }
    }

}
