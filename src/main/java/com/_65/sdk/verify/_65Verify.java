/*
 * Posts appID, channelID and the login extension to the auth URL from _65SDK and builds a UToken
 * from the data object of a JSON reply whose state is 1; any other outcome yields an empty UToken.
 */
package com._65.sdk.verify;

import android.text.TextUtils;

import com._65.sdk._65SDK;
import com._65.sdk.utils._65HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 到 _65_AUTH_URL 校验登录扩展参数
 */
public class _65Verify {

    /**
     * 失败时返回的 UToken.isSuc() 为 false，不返回 null
     */
    public static UToken auth(String extension) {
        String url = _65SDK.getInstance().getAuthURL();
        // With no auth URL configured, no request is made.
        if (TextUtils.isEmpty(url)) {
            return new UToken();
        }
        Map<String, String> params = new HashMap<>();
        params.put("appID", String.valueOf(_65SDK.getInstance().getAppID()));
        params.put("channelID", String.valueOf(_65SDK.getInstance().getCurrChannel()));
        params.put("extension", extension);
        try {
            // A null or non-JSON response makes JSONObject throw, and the catch turns that into an
            // empty UToken, as it does a missing data object or data field.
            JSONObject json = new JSONObject(_65HttpUtils.httpPost(url, params));
            if (json.optInt("state") != 1) {
                return new UToken();
            }
            JSONObject data = json.getJSONObject("data");
            return new UToken(data.getString("userID"), data.getString("sdkUserID"), data.getString("token"));
        } catch (Exception e) {
            e.printStackTrace();
            return new UToken();
        }
    }
}
