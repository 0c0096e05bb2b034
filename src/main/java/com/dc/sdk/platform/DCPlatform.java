package com.dc.sdk.platform;

import android.app.Activity;

import com.dc.sdk.DCSDK;
import com.dc.sdk.IPay;
import com.dc.sdk.PayParams;
import com.dc.sdk.UserExtraData;
import com.dc.sdk.analytics.DCDManager;
import com.dc.sdk.analytics.DCDevice;
import com.dc.sdk.base.PluginFactory;
import com.dc.sdk.plugin.DCTrackingIO;
import com.dc.sdk.plugin.DCUser;
import com.dc.sdk.verify.DCOrder;
import com.dc.sdk.verify.DCProxy;

/**
 * 游戏（daChengSDK）调用 DC 平台的入口
 */
public class DCPlatform {
    private static DCPlatform instance;
    private IPay payPlugin;

    private DCPlatform() {
    }

    public static DCPlatform getInstance() {
        if (instance == null) {
            instance = new DCPlatform();
        }
        return instance;
    }

    /**
     * 建立用户、支付和数据追踪插件，上报设备信息（成功后 DCDManager.isInit），
     * 然后让渠道在游戏 Activity 的 onCreate 中初始化，结果交给 listener
     */
    public void init(final Activity activity, DCInitListener listener) {
        final DCSDK sdk = DCSDK.getInstance();
        sdk.init(activity, listener);
        DCUser.getInstance().init();
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
        DCTrackingIO.getInstance().init();
        new Thread(new Runnable() {
            @Override
            public void run() {
                DCDevice device = DCDManager.getInstance().collectDeviceInfo(activity,
                        sdk.getCurrSdkIdToGame(), sdk.getAppID(), sdk.getCurrChannel(), sdk.getSubChannel());
                DCDManager.getInstance().submitDeviceInfo(sdk.getSDKParams().getString("DC_DEVICE_URL"),
                        sdk.getSDKParams().getString("DC_ChannelName"), device);
                sdk.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        sdk.onCreate();
                    }
                });
            }
        }).start();
    }

    public void login(Activity activity) {
        DCUser.getInstance().login();
    }

    public void logout() {
        DCUser.getInstance().logout();
    }

    /**
     * 先到服务端下单（需已登录），渠道支付的是服务端订单号
     */
    public void pay(Activity activity, final PayParams params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final DCOrder order = DCProxy.getOrder(params);
                DCSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (order == null) {
                            DCSDK.getInstance().onResult(11, "order failed");
                        } else if (payPlugin == null) {
                            DCSDK.getInstance().onResult(11, "no pay plugin");
                        } else {
                            params.setOrderID(order.getOrderId());
                            payPlugin.pay(params);
                        }
                    }
                });
            }
        }).start();
    }

    public void submitExtraData(UserExtraData extraData) {
        DCUser.getInstance().submitExtraData(extraData);
    }

    /**
     * 渠道有退出界面时由渠道退出，否则由游戏显示退出确认
     */
    public void exitSDK(DCExitListener exitListener) {
        if (DCUser.getInstance().isSupport("exit")) {
            DCUser.getInstance().exit();
        } else {
            exitListener.onGameExit();
        }
    }
}
