package com.dc.sdk.analytics;

import android.app.Activity;

import com.dc.sdk.DCSDK;
import com.dc.sdk.UserExtraData;
import com.dc.sdk.verify.DCToken;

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

    /** 带上登录的 DC 用户（DCSDK 的 token） */
    public void submitUserInfo(final Activity activity, final UserExtraData data) {
        DCToken token = DCSDK.getInstance().getUToken();
        if (token != null) {
            data.setUserId(token.getUserID());
            data.setUserName(token.getUserName());
        }
        final String path = DCSDK.getInstance().getSDKParams().getString("DC_ROLE_URL");
        new Thread(new Runnable() {
            @Override
            public void run() {
                DCDManager.getInstance().submitUserInfo(activity, path, data);
            }
        }).start();
    }
}
