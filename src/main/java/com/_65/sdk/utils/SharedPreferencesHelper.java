/*
 * Keeps the SDK's per-device values in SPUtils storage under fixed keys: an activation id created
 * once, an equipment id, the user uid and channel id, and the raw login response. Reads return an
 * empty string when a key was never written.
 */
package com._65.sdk.utils;

import android.content.Context;

import com.dc.sdk.utils.SPUtils;

import java.util.UUID;

/**
 * 65SDK本地存储
 */
public class SharedPreferencesHelper {
    private static final String ACTIVE_IDFV = "_65_active_idfv";
    private static final String EQUIPMENT_ID = "_65_equipment_id";
    private static final String USER_UID = "_65_user_uid";
    private static final String USER_CHANNEL_ID = "_65_user_channel_id";
    private static final String LOGIN_HTTP_RESULT = "_65_login_http_result";
    private static SharedPreferencesHelper instance;

    /**
     * Creates the instance on first call without locking; the helper keeps no state of its own
     * beyond the key names, so all data lives in SPUtils.
     */
    public static SharedPreferencesHelper getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesHelper();
        }
        return instance;
    }

    /**
     * 本机的激活标识，第一次读取时生成并保存
     */
    public String getActiveIdfv(Context context) {
        String idfv = SPUtils.getString(context, ACTIVE_IDFV, "");
        // An empty stored value means no id was saved yet, so a random UUID is generated and
        // persisted; later calls return that same string until the storage is cleared.
        if (idfv.isEmpty()) {
            idfv = UUID.randomUUID().toString();
            SPUtils.putString(context, ACTIVE_IDFV, idfv);
        }
        return idfv;
    }

    public String getEquimentIdfaORimei(Context context) {
        return SPUtils.getString(context, EQUIPMENT_ID, "");
    }

    public void setEquimentIdfaORimei(Context context, String id) {
        SPUtils.putString(context, EQUIPMENT_ID, id);
    }

    public void setUserUId(Context context, String uid) {
        SPUtils.putString(context, USER_UID, uid);
    }

    public void setUserChannelId(Context context, String channelId) {
        SPUtils.putString(context, USER_CHANNEL_ID, channelId);
    }

    public String getLoginHttpResult(Context context) {
        return SPUtils.getString(context, LOGIN_HTTP_RESULT, "");
    }

    public void setLoginHttpResult(Context context, String result) {
        SPUtils.putString(context, LOGIN_HTTP_RESULT, result);
    }
}
