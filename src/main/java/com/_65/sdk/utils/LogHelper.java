/*
 * Wraps android.util.Log so each call forwards only when the static LOGDBUG flag is on. It starts
 * false, so nothing is logged until setLOGDBUG(true). The flag is a single mutable static, so
 * setting it anywhere switches logging for every caller in the process.
 */
package com._65.sdk.utils;

import android.util.Log;

public final class LogHelper {

	public static final int LEVLE = 0;

	public static boolean LOGDBUG = false;

	public static void d(String tag, String info) {
		if (LOGDBUG)
			Log.d(tag, info);
	}

	public static void d(String tag, String info, Throwable th) {
		if (LOGDBUG)
			Log.d(tag, info, th);
	}

	public static void e(String tag, String info) {
		if (LOGDBUG) {
			Log.e(tag, info);
		}
	}

	public static void e(String tag, String info, Throwable th) {
		if (LOGDBUG) {
			Log.e(tag, info, th);
		}
	}

	public static void e(String tag, Throwable th) {
		if (LOGDBUG) {
			// th is dereferenced only when logging is on, so a null throwable throws only then.
			Log.e(tag, th.getMessage(), th);
		}
	}

	public static void i(String tag, String info) {
		if (LOGDBUG) {
			Log.i(tag, info);
		}
	}

	public static void i(String tag, String info, Throwable th) {
		if (LOGDBUG) {
			Log.i(tag, info, th);
		}
	}

	public static boolean isLOGDBUG() {
		return LOGDBUG;
	}

	public static void setLOGDBUG(boolean logDebug) {
		LOGDBUG = logDebug;
	}

	public static void v(String tag, String info) {
		if (LOGDBUG)
			Log.v(tag, info);
	}

	public static void v(String tag, String info, Throwable th) {
		if (LOGDBUG)
			Log.v(tag, info, th);
	}

	public static void w(String tag, String info) {
		if (LOGDBUG)
			Log.w(tag, info);
	}

	public static void w(String tag, String info, Throwable th) {
		if (LOGDBUG)
			Log.w(tag, info, th);
	}

	public static void w(String tag, Throwable th) {
		if (LOGDBUG) {
			Log.w(tag, th.getMessage(), th);
		}
	}

}
