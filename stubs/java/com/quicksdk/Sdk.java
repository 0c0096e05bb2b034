// Stand-in for the aggregator SDK (com.quicksdk): init, lifecycle and exit.
package com.quicksdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    private boolean initialised;
    private Activity activity;

    public static Sdk getInstance() {
        return INSTANCE;
    }

    /** Initialises with the product code and key; both are needed. */
    public void init(Activity activity, String productCode, String productKey) {
        this.activity = activity;
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
            initialised = false;
            QuickSDK.getInstance().initNotifier.onFailed("productCode or productKey missing", "");
        } else {
            initialised = true;
            QuickSDK.getInstance().initNotifier.onSuccess();
        }
    }

    public boolean isInitialised() {
        return initialised;
    }

    public void exit(Activity activity) {
        initialised = false;
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }

    /** The real SDK listens for system broadcasts here; this stand-in needs none. */
    public void registerGlobalReceiver(Context context) {
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
        this.activity = activity;
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
