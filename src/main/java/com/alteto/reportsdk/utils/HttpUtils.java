/*
 * Adapts HttpUtil2's asynchronous string GET to this package's CallBack, forwarding each loaded
 * result unchanged.
 */
package com.alteto.reportsdk.utils;

import com.eldevex.jdsdk.util.HttpUtil2;

/**
 * 异步GET请求，由 HttpUtil2 在工作线程执行并回调结果（失败时为null）。
 */
public class HttpUtils {

    public interface CallBack {
        void onRequestComplete(String result);
    }

    /**
     * Returns at once, and callBack is invoked later without a null check, so it must not be null.
     */
    public static void doGetAsyn(String url, final CallBack callBack) {
        HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback() {
            @Override
            public void onStringLoaded(String result) {
                callBack.onRequestComplete(result);
            }
        });
    }
}
