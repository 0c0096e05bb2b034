/*
 * Reports play-session heartbeats to a remote auth endpoint and schedules what happens as the
 * allowed time runs out. start stores the activity and login JSON in static fields, takes the
 * access token from the JSON and sends a "start" heartbeat. The reply's remaining_time, in
 * minutes, chooses between two paths. startCheckTimer re-sends an "alive" heartbeat every five
 * minutes and repeats the same choice. startCountdown waits out the remaining minutes, opens a
 * screen picked by dialog_type and sends a last "alive". end sends "end" and cancels the single
 * timer field; start must run first, since every other path reads loginInfo and activity.
 */
package com.eldevex.jdsdk.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;

import com.eldevex.jdsdk.activity.CertificationActivity;
import com.eldevex.jdsdk.activity.TipsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartbeatManager {

    /**
     * Static although it is set through the instance in start; every timer callback opens
     * activities from it.
     */
    private static Activity activity;
    /**
     * Created eagerly; getInstance always returns this object.
     */
    private static HeartbeatManager instance = new HeartbeatManager();
    /**
     * Re-read from loginInfo by refreshToken before most requests. It stays null, and the requests
     * are skipped, until a token has been found.
     */
    private String accessToken = null;
    /**
     * Holds whichever timer was started last, which is the one end cancels.
     */
    private CountDownTimer timer;
    private static JSONObject loginInfo;


    public static HeartbeatManager getInstance(){
        return instance;
    }

    public void startCountdown(int countdownTime,final int dialogType){
         // countdownTime is in minutes, computed in int arithmetic. For example, 7 gives 420000 ms
         // with a log tick every 60000 ms.
         timer = new CountDownTimer(60 * 1000 * countdownTime, 60 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d("JDSDK","小于10分钟倒计时");
            }

            @Override
            public void onFinish() {
                // Type 1 opens CertificationActivity with the login JSON as a string and isDisplay
                // 1. Type 2 opens TipsActivity with isDisplay true. Any other type opens nothing,
                // but the heartbeat below is still sent.
                switch (dialogType){
                    case 1:
                        Intent intent = new Intent(activity, CertificationActivity.class);
                        intent.putExtra("loginJson",loginInfo.toString());
                        intent.putExtra("isDisplay",1);
                        activity.startActivity(intent);
                        break;
                    case 2:
                        Intent intent1 = new Intent(activity, TipsActivity.class);
                        intent1.putExtra("isDisplay",true);
                        activity.startActivity(intent1);
                        Log.d("JDSDK","身份证未成年提示");
                        break;
                }
                // Uses the token already cached; refreshToken is not called on this path.
                String heartbeatUrl =
                        "https://api.sdk.example/index.php?r=auth/heartbeat&access_token="+accessToken+"&action_type=alive&android_version="+Build.VERSION.SDK_INT;

                HttpUtil2.httpGetAsync(heartbeatUrl, new HttpUtil2.StringCallback() {
                    @Override
                    public void onStringLoaded(String result) {
                        Log.d("JDSDK","结束倒计时："+result);
                    }
                });
            }
        }.start();
    }

    public void start(Activity activity1,JSONObject loginJson){
        this.activity = activity1;
        this.loginInfo = loginJson;
        // Must come after loginInfo is assigned, because refreshToken reads it.
        refreshToken();

        if(accessToken!=null){
            String heartbeatUrl =
                    "https://api.sdk.example/index.php?r=auth/heartbeat&access_token="+accessToken+"&action_type=start&android_version="+ Build.VERSION.SDK_INT;
            Log.d("JDSDK","防沉迷：action_type=start");
            HttpUtil2.httpGetAsync(heartbeatUrl, new HttpUtil2.StringCallback() {
                @Override
                public void onStringLoaded(String result) {
                    Log.d("JDSDK","start："+result);
                    //剩余时长不超过10分钟时启动倒计时，否则每5分钟请求一次心跳
                    try {
                        JSONObject jo = new JSONObject(result);
                        int code = jo.getInt("code");
                        // Both values are read before code is checked, so a reply without result
                        // or these keys lands in the catch even when code is not 1.
                        final int remaining_time = jo.getJSONObject("result").getInt("remaining_time");
                        final int dialog_type  = jo.getJSONObject("result").getInt("dialog_type");
                        if (code==1){
                            // 11 or more minutes schedules a check in five minutes. 10 or less,
                            // e.g. 3, counts down 3 minutes; 0 makes CountDownTimer finish at
                            // once.
                            if (remaining_time>10){
                               // CountDownTimer posts to the Looper of the thread that creates it,
                               // so both timers are created on the UI thread.
                               activity.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       // 剩余时间充足，每5分钟检查一次
                                       startCheckTimer();
                                   }
                               });
                            }else {
                                //剩余时间不超过10分钟，按剩余分钟数倒计时
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        startCountdown(remaining_time,dialog_type);
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Sends "end" only when a token is found, but cancels the timer either way, so no pending
     * check or countdown fires afterwards.
     */
    public void end(){
        refreshToken();
        if(accessToken!=null){
            String heartbeatUrl =
                    "https://api.sdk.example/index.php?r=auth/heartbeat&access_token="+accessToken+"&action_type=end&android_version="+ Build.VERSION.SDK_INT;
            Log.d("JDSDK","防沉迷：action_type=end");
            HttpUtil2.httpGetAsync(heartbeatUrl, new HttpUtil2.StringCallback() {
                @Override
                public void onStringLoaded(String result) {
                    Log.d("JDSDK","end："+result);
                }
            });
        }
        if(null!=timer){
            timer.cancel();
            timer = null;
        }

    }

    /**
     * On a parse failure the exception is only logged and accessToken keeps its previous value.
     */
    public void refreshToken(){
        try {
            accessToken = loginInfo.getJSONObject("result").getString("access_token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void startCheckTimer(){
        // Five minutes with a log tick each minute; the heartbeat is sent only in onFinish.
        timer = new CountDownTimer(5 * 60 * 1000, 60 * 1000) {

            public void onTick(long millisUntilFinished) {
                Log.d("JDSDK","倒计时："+millisUntilFinished);
            }

            public void onFinish() {
                // Re-read each cycle. With no token the cycle ends here and no further timer is
                // started.
                refreshToken();
                if(accessToken!=null){
                    String heartbeatUrl =
                            "https://api.sdk.example/index.php?r=auth/heartbeat&access_token="+accessToken+"&action_type=alive&android_version="+Build.VERSION.SDK_INT;
                    Log.d("JDSDK","防沉迷：action_type=alive");
                    HttpUtil2.httpGetAsync(heartbeatUrl, new HttpUtil2.StringCallback() {
                        @Override
                        public void onStringLoaded(String result) {
                            Log.d("JDSDK","alive："+result);
                            try {
                                JSONObject jo = new JSONObject(result);
                                int code = jo.getInt("code");
                                final int remaining_time = jo.getJSONObject("result").getInt("remaining_time");
                                final int dialog_type  = jo.getJSONObject("result").getInt("dialog_type");
                                // Same choice as in start, so the loop repeats every five minutes
                                // while more than 10 minutes remain, then hands over to
                                // startCountdown.
                                if (code==1){
                                    if (remaining_time>10){
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                startCheckTimer();
                                            }
                                        });
                                    }else {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                startCountdown(remaining_time,dialog_type);
                                            }
                                        });
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }.start();
    }
}
