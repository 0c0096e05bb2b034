package com.eldevex.jdsdk.report;

import android.app.Activity;

import com.alteto.reportsdk.sdk.HodoTrack;
import com.eldevex.jdsdk.utils.ParameterUtils;

/**
 * 注册、登录、下单数据上报（HodoTrack）。第一次上报前启动 HodoTrack（安装/启动上报）
 */
public class JDGameTracking {
    private static JDGameTracking instance;
    private boolean started = false;

    public static JDGameTracking getInstance() {
        if (instance == null) {
            instance = new JDGameTracking();
        }
        return instance;
    }

    private void start(Activity activity) {
        if (!started) {
            started = true;
            HodoTrack.initOaid(activity);
            HodoTrack.initReport(activity, ParameterUtils.getMetaData(activity, "JDAppId"),
                    ParameterUtils.getMetaData(activity, "JDChannelId"));
        }
    }

    public void registerTracking(Activity activity, String gameUserId) {
        start(activity);
        HodoTrack.resgisterReport(activity, gameUserId);
    }

    public void loginTracking(Activity activity, String gameUserId) {
        start(activity);
        HodoTrack.loginReport(activity, gameUserId);
    }

    public void orderTracking(Activity activity, String orderNo, int amount, String gameUserId) {
        start(activity);
        HodoTrack.startpayReport(activity, String.valueOf(amount), orderNo, gameUserId);
    }
}
