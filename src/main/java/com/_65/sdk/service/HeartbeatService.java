/*
 * A started Service that, given a "url" extra, requests that address on a single background thread
 * right away and then once a minute. The executor is created once per Service instance and shut
 * down in onDestroy, so requests continue until the Service is destroyed.
 */
package com._65.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com._65.sdk.log.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 心跳服务：每分钟请求一次 intent 中 "url" 的地址，服务停止时结束
 */
public class HeartbeatService extends Service {
    private static final String TAG = "HeartbeatService";
    private static final long PERIOD_SECONDS = 60;
    private ScheduledExecutorService service;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the Service with a null intent, which this guard
        // handles.
        final String url = intent == null ? null : intent.getStringExtra("url");
        // A second start while the executor exists is ignored, even if it brings a different url.
        if (url != null && service == null) {
            service = Executors.newSingleThreadScheduledExecutor();
            // Initial delay 0 sends the first request at once; with a fixed delay each wait starts
            // after the previous request ends, so a slow server pushes later requests back.
            service.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    // 地址原样请求（已带参数）
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        // getResponseCode is what actually sends the request and waits for the
                        // answer.
                        Log.d(TAG, "heartbeat " + url + " : " + connection.getResponseCode());
                        connection.disconnect();
                    } catch (IOException e) {
                        Log.e(TAG, "heartbeat " + url + " failed: " + e.getMessage());
                    }
                }
            }, 0, PERIOD_SECONDS, TimeUnit.SECONDS);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (service != null) {
            // shutdownNow also interrupts a request that is in progress.
            service.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
