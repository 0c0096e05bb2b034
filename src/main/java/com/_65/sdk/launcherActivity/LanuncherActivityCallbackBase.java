/*
 * Provides empty launcher hooks for create, new intent, pause and resume, so a subclass overrides
 * only the ones it needs and leaves the rest doing nothing.
 */
package com._65.sdk.launcherActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 启动页回调，默认什么都不做；渠道可以提供 com._65.sdk.XYLanuncherActivity 子类
 */
public class LanuncherActivityCallbackBase {

    public void onLanuncherCreate(Bundle savedInstanceState, Activity activity) {
    }

    public void onLanuncherNewIntent(Intent intent, Activity activity) {
    }

    public void onLanuncherPause(Activity activity) {
    }

    public void onLanuncherResume(Activity activity) {
    }
}
