// Stand-in for the XY channel SDK's (com.xuyang.sdk) anti-addiction queries: it answers from the
// signed-in user's state, in the reply shapes the game reads.
package com.xuyang.sdk.utils.http;

import android.app.Activity;
import android.text.TextUtils;

import com.xuyang.sdk.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

    /** allow_login "0" once a minor (age level not 0) has played longer than the limit in minutes. */
    public static void getGameLimitTime(Activity activity, String uid, String ageLevel, String limit, NetHttpUtil.DataCallback<JSONObject> callback) {
        UserModel user = UserModel.getInstance();
        if (!user.isLogin() || !TextUtils.equals(uid, user.getUid())) {
            callback.callbackError("unknown user");
            return;
        }
        long played = System.currentTimeMillis() - user.getLoginTime();
        boolean over = !"0".equals(ageLevel) && played >= Long.parseLong(limit) * 60 * 1000;
        callback.callbackSuccess(reply("allow_login", over ? "0" : "1"));
    }

    public static void checkCertification(Activity activity, String uid, NetHttpUtil.DataCallback<JSONObject> callback) {
        UserModel user = UserModel.getInstance();
        if (!user.isLogin() || !TextUtils.equals(uid, user.getUid())) {
            callback.callbackError("unknown user");
            return;
        }
        try {
            JSONObject json = reply("age", user.getAge());
            json.getJSONObject("data").put("age_level", user.getAgeLevel());
            callback.callbackSuccess(json);
        } catch (JSONException e) {
            callback.callbackError(e.getMessage());
        }
    }

    private static JSONObject reply(String key, Object value) {
        try {
            return new JSONObject().put("code", "0").put("msg", "ok").put("data", new JSONObject().put(key, value));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
