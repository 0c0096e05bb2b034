/*
 * Application subclass that publishes itself through a static field in onCreate, so getInstance
 * returns null until onCreate has run; the remaining overrides only call the superclass.
 */
package com.eldevex.jdsdk.app;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com._65.sdk._65Application;

public class JDApplication extends _65Application {

	public static JDApplication instance;

	public static JDApplication getInstance() {
		return instance;
	}

	@Override
	public void attachBaseContext(Context context) {
		super.attachBaseContext(context);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("JDSDK", "onCreate: " );
		instance = this;
	}


	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
