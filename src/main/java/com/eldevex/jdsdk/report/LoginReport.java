package com.eldevex.jdsdk.report;

import android.app.Activity;
import android.util.Log;

import com.eldevex.jdsdk.config.Config;
import com.eldevex.jdsdk.util.HttpUtil2;
import com.eldevex.jdsdk.utils.ParameterUtils;
import com.eldevex.jdsdk.utils.SPUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 角色进入游戏上报
 */
public class LoginReport {

    public static void report(Activity activity, String roleId, String serverId) {
        send(activity, "login", "&role_id=" + encode(roleId) + "&server_id=" + encode(serverId));
    }

    /**
     * 角色上报到 Config.REPORT_URL，结果只记录日志
     */
    static void send(Activity activity, String type, String params) {
        String url = Config.REPORT_URL + "&type=" + type
                + "&access_token=" + encode(SPUtils.getInstance(activity).getString("access_token"))
                + "&game_id=" + encode(ParameterUtils.getMetaData(activity, "JDAppId"))
                + "&package_id=" + encode(ParameterUtils.getMetaData(activity, "JDChannelId")) + params;
        HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback() {
            @Override
            public void onStringLoaded(String result) {
                Log.d("JDSDK", "role report " + type + "：" + result);
            }
        });
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "utf-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }
}
