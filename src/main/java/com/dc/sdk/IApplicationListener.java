/*
 * Application proxy hooks: DCSDK.init calls onProxyAttachBaseContext on all proxies, then
 * onProxyCreate on all of them.
 */
package com.dc.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 扩展 Application（代理），类名配置在 DC_APPLICATION_PROXY_NAME，需有无参构造方法
 */
public interface IApplicationListener {

    void onProxyAttachBaseContext(Context base);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration config);

    void onProxyTerminate();
}
