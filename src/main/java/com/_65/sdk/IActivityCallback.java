/*
 * Lifecycle hooks that mirror the game Activity's own callbacks one for one, each also receiving
 * that Activity so the callback can act on it.
 */
package com._65.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 游戏 Activity 生命周期回调，由渠道通过 _65SDK.setActivityCallback 注册
 */
public interface IActivityCallback {

    void onCreate(Bundle savedInstance, Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onBackPressed(Activity activity);

    /**
     * Receives the same request code, result code and data the Activity got, with the Activity
     * appended.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity);

    void onConfigurationChanged(Configuration config, Activity activity);

    void onNewIntent(Intent intent, Activity activity);
}
