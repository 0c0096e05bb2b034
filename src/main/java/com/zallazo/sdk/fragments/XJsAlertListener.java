package com.zallazo.sdk.fragments;

import android.webkit.JsResult;

/**
 * 网页 alert 回调
 */
public interface XJsAlertListener {
    void onJsAlert(String message, JsResult result);
}
