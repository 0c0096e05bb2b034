package com.eldevex.jdsdk.listener;

import org.json.JSONObject;

/**
 * 支付结果回调
 */
public interface PayListener {
    void onResult(JSONObject jsonObject);
}
