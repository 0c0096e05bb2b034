/*
 * Application subclass that forwards the attach, configuration-change, create and terminate events
 * to OnlySDK, but only in the app's main process. A process counts as main when its name, found by
 * matching this pid among the running processes, equals the package name. Secondary processes
 * therefore skip OnlySDK setup, and onCreate logs that it was skipped.
 */
package com.zallazo.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;

import com.eldevex.jdsdk.app.JDApplication;
import android.util.Log;

public class OnlyApplication extends JDApplication {

    /**
     * Get the name of the current process
     */
    private String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    /**
     * Determine whether the current process is the main process
     */
    private boolean isMainProcess(Context context) {
        // Any exception during the lookup makes the method report the main process, so forwarding
        // to OnlySDK still happens.
        try {
            return context.getPackageName().equals(getCurrentProcessName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // super runs first, so the base context is attached before OnlySDK receives it.
        if (isMainProcess(base)) {
            OnlySDK.getInstance().onAppAttachBaseContext(this, base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isMainProcess(this)) {
            OnlySDK.getInstance().onAppConfigurationChanged(this, newConfig);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (isMainProcess(this)) {
            OnlySDK.getInstance().onAppCreate(this);
        } else {
            Log.d("OnlySDK", "application oncreate called in sub process. do not init again...");
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (isMainProcess(this)) {
            OnlySDK.getInstance().onTerminate();
        }
    }
}
