package com.dc.sdk.analytics;

import android.app.Activity;

import com.dc.sdk.DCSDK;
import com.dc.sdk.UserExtraData;

/**
 * 角色数据上报，在后台线程发送到 DC_ROLE_URL
 */
public class DCDAgent {
    private static DCDAgent instance;

    public static DCDAgent getInstance() {
        if (instance == null) {
            instance = new DCDAgent();
        }
        return instance;
    }

    public void submitUserInfo(final Activity activity, final UserExtraData data) {
        final String path = DCSDK.getInstance().getSDKParams().getString("DC_ROLE_URL");
        new Thread(new Runnable() {
            @Override
            public void run() {
                DCDManager.getInstance().submitUserInfo(activity, path, data);
            }
        }).start();
    }
}
