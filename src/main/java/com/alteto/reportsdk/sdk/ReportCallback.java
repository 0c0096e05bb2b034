/*
 * Logs the server's reply to a report request under HodoTrack's log tag and keeps the Activity it
 * was created with in a final field.
 */
package com.alteto.reportsdk.sdk;

import android.app.Activity;

import com.alteto.reportsdk.utils.HttpUtils;
import com.alteto.reportsdk.utils.LogUtils;

/**
 * 上报回调
 */
final class ReportCallback implements HttpUtils.CallBack {

    final Activity activity;

    ReportCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestComplete(String result) {
        LogUtils.logInfo(HodoTrack.class, "上报返回结果：" + result);
    }
}
