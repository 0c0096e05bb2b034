package com.eldevex.jdsdk.utils;

import android.app.Activity;

import com.eldevex.jdsdk.util.HttpUtil2;

/**
 * 异步GET请求：在工作线程请求，结果在主线程回调；失败时回调空字符串
 */
public class HttpUtils {

    public interface CallBack {
        void onRequestComplete(String result);
    }

    public static void doGetAsyn(final Activity activity, String url, final CallBack callBack) {
        HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback() {
            @Override
            public void onStringLoaded(final String result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onRequestComplete(result == null ? "" : result);
                    }
                });
            }
        });
    }
}
