package com.zallazo.sdk.fragments;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把网页的 alert 交给 XJsAlertListener
 */
public class XSimpleWCClient extends WebChromeClient {
    private final XJsAlertListener listener;

    public XSimpleWCClient(XJsAlertListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        listener.onJsAlert(message, result);
        return true;
    }
}
