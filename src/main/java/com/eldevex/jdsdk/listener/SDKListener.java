package com.eldevex.jdsdk.listener;

import org.json.JSONObject;

/**
 * SDK结果回调，message：success / fail / exit / logout
 */
public interface SDKListener {
    void onComplete(JSONObject jsonObject);
}
