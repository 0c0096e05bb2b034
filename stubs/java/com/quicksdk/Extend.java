// Stand-in for the aggregator SDK's (com.quicksdk) extra functions: it offers 105, the real-name
// information of the signed-in user, answered from that user's real-name state.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Extend {
    private static final Extend INSTANCE = new Extend();

    /** The function this stand-in offers: the signed-in user's real-name information. */
    private static final int REAL_NAME = 105;
    /** Channel type of this stand-in's own channel. */
    private final int channelType = 0;

    public static Extend getInstance() {
        return INSTANCE;
    }

    public boolean isFunctionSupported(int functionId) {
        return functionId == REAL_NAME;
    }

    /** 105 answers {"isRealUser": "1" or "0", "30": the age, "resumeGame": true}; before sign-in it fails. */
    public void callFunctionWithParamsCallBack(Activity activity, int functionId, BaseCallBack callBack) {
        UserInfo user = User.getInstance().getUserInfo();
        if (functionId != REAL_NAME || user == null) {
            callBack.onFailed("function " + functionId + " not available");
            return;
        }
        int age = User.getInstance().getAge(user.getUID());
        try {
            callBack.onSuccess(new JSONObject().put("isRealUser", age > 0 ? "1" : "0").put("30", age).put("resumeGame", true));
        } catch (JSONException e) {
            callBack.onFailed(e.getMessage());
        }
    }

    public int getChannelType() {
        return channelType;
    }
}
