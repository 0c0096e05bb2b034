package com.eldevex.jdsdk.listener;

import org.json.JSONObject;

/**
 * 登录结果回调
 */
public interface LoginListener {
    void onResult(JSONObject jsonObject);
}
