/*
 * Hooks that let a plugin run its own code at the Application's attach, configuration change,
 * create and terminate points.
 */
package com._65.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 扩展 Application，类名配置在 meta-data 中，需有无参构造方法
 */
public interface IApplicationListener {

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration config);

    void onProxyCreate(Application application);

    void onTerminate();
}
