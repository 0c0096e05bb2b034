/*
 * Connects the app's lifecycle to QuickSDK. On attachBaseContext it initializes AppConfig,
 * registers the Sdk global receiver and calls ExCollector.a. On create it keeps the factory from
 * a_2.a() and passes DCSDK's application to its activity adapter. Terminate and configuration
 * changes do nothing.
 */
package com.dc.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.quicksdk.Sdk;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.utility.AppConfig;
import com.quicksdk.utility.a_2;

public class QuickGameProxyApplication implements IApplicationListener {


	private IAdapterFactory adapterFactory;

	@Override
	public void onProxyCreate() {
		adapterFactory = a_2.a();
		adapterFactory.adtActivity().onApplicationInit(DCSDK.getInstance().getApplication());
	}

	@Override
	public void onProxyTerminate() {

	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onProxyAttachBaseContext(Context base) {
		AppConfig.getInstance().init(base);
		Sdk.getInstance().registerGlobalReceiver(base);
		ExCollector.a(base);
	}
}
