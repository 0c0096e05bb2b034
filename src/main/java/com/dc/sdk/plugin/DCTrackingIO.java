/*
 * Forwards ad and analytics tracking calls to an ITrackingIO plugin that PluginFactory supplies
 * for id 7. init() must run first: it stores the factory result, which may be null. Every public
 * call then goes through isPluginInited() and reaches the plugin only when one is present;
 * otherwise it logs an error and does nothing, and isSupport answers false. A single shared
 * instance holds the plugin for the whole process.
 */
package com.dc.sdk.plugin;

import android.util.Log;

import com.dc.sdk.ITrackingIO;
import com.dc.sdk.base.PluginFactory;

/**
 * 第三方广告统计的接入
 */
public class DCTrackingIO {


    /**
     * Created lazily by getInstance(); later calls return the same object.
     */
    private static DCTrackingIO instance;

    public static DCTrackingIO getInstance() {
        if (null == instance) {
            instance = new DCTrackingIO();
        }
        return instance;
    }

    /**
     * Stays null until init() runs, and stays null if the factory returns null for id 7.
     */
    private ITrackingIO iTrackingIOPlugin;

    private DCTrackingIO() {

    }

    public void init() {
        // Each call reassigns the field from a new factory request, so a repeated init() replaces
        // any earlier plugin.
        iTrackingIOPlugin = (ITrackingIO) PluginFactory.getInstance().initPlugin(7);
    }

    /**
     * Reports false both when the plugin is missing and when the plugin does not support the
     * method, so callers cannot tell the two cases apart.
     */
    public boolean isSupport(String methodName) {
        boolean isSupport = false;
        if (isPluginInited()) {
            isSupport = iTrackingIOPlugin.isSupportMethod(methodName);
        }
        return isSupport;
    }

    public void registerWithAccountID(String inviter) {
        if (isPluginInited()) {
            iTrackingIOPlugin.registerWithAccountID(inviter);
        }
    }

 public void loginSuccessBusiness(String userId) {
        if (isPluginInited()) {
            iTrackingIOPlugin.loginSuccessBusiness(userId);
        }
    }

    /**
     * 统计付费事件
     * ${@link com.dc.sdk.ITrackingIO#payment(String, String, String, float)}
     *
     * @param eventNm  event 标识
     * @param accountID 账号的唯一标识
     * @param currencyID 货币唯一标识
     * @param iAP 购买金额
     */
    public void payment(String eventNm, String accountID, String currencyID, float iAP) {
        if (isPluginInited()) {
            iTrackingIOPlugin.payment(eventNm, accountID, currencyID, iAP);
        }
    }

    /**
     * 统计订单提交
     * ${@link com.dc.sdk.ITrackingIO#submitOrder(String, String, float)}
     *
     * @param orderID  订单号
     * @param description 商品描述
     * @param orderAmount 总金额
     */
    public void submitOrder(String orderID, String description, float orderAmount) {
        if(isPluginInited()) {
            iTrackingIOPlugin.submitOrder(orderID, description, orderAmount);
        }
    }


    /**
     * 自定义事件统计
     * ${@link com.dc.sdk.ITrackingIO#event(String)}
     *
     * @param eventNm 自定的事件名称
     */
    public void event(String eventNm) {
        if (isPluginInited()) {
            iTrackingIOPlugin.event(eventNm);
        }
    }

    public void exitSdk() {
        if (isPluginInited()) {
            iTrackingIOPlugin.exitSdk();
        }
    }

    public void appDuration(long startTime) {
        if (isPluginInited()) {
            iTrackingIOPlugin.appDuration(startTime);
        }
    }

    public void pageDuration(String pageName, long startTime) {
        if (isPluginInited()) {
            iTrackingIOPlugin.pageDuration(pageName, startTime);
        }
    }

    public void adShow(String adPositionId, String adStatus) {
        if (isPluginInited()) {
            iTrackingIOPlugin.adShow(adPositionId, adStatus);
        }
    }

    public void adClick(String adPositionId, String adStatus) {
        if (isPluginInited()) {
            iTrackingIOPlugin.adClick(adPositionId, adStatus);
        }
    }



    /**
     * Every forwarding method depends on this check, so each call made before a successful init()
     * writes one error line to the log instead of throwing.
     */
    private boolean isPluginInited() {
        boolean isInit = true;
        if (iTrackingIOPlugin == null) {
            Log.e("DCSDK", "The TrackingIO plugin is not inited or inited failed.");
            isInit = false;
        }
        return isInit;
    }


}
