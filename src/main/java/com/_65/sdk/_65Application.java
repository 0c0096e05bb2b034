/*
 * Application class that keeps itself as a static instance and forwards attach, configuration
 * change, create and terminate events to the _65SDK singleton. attachBaseContext also starts the
 * custom Log, and onTerminate stops it.
 */
package com._65.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com._65.sdk.errorlog.CatchError;
import com._65.sdk.log.Log;

public class _65Application extends Application {
    private static _65Application instance;
    private static String oaid;

    /**
     * Before attachBaseContext runs, this returns a new object that the system has not attached.
     */
    public static _65Application getInstance() {
        if (instance == null) {
            instance = new _65Application();
        }
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set as soon as the system attaches, so later getInstance calls return the running
        // application.
        instance = this;
        Log.init(base);
        android.util.Log.w("xy", "attachBaseContext()");
        // Passes both this application and the base context to the framework at attach time.
        _65SDK.getInstance().onAppAttachBaseContext(_65Application.this, base);

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        android.util.Log.w("xy", "onConfigurationChanged()");
        _65SDK.getInstance().onAppConfigurationChanged(_65Application.this, newConfig);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        android.util.Log.w("xy", "onCreate()");
        // 未捕获的异常写入错误日志并上传
        CatchError.getInstance().init(this);
        _65SDK.getInstance().onAppCreate(_65Application.this);
        // Result discarded; only the call itself is made after onAppCreate.
        _65SDK.getInstance().getSDKParams();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        _65SDK.getInstance().onTerminate();
        // Log is stopped after the framework has been told.
        Log.destory();
    }

}
