/*
 * Switches SDK logging on and off through one static flag that d, i and e check before each write.
 */
package com._65.sdk.log;

import android.content.Context;

/**
 * SDK日志：init 之后写入 logcat，destory 之后不再输出
 */
public class Log {
    /**
     * Starts false, so anything logged before init is dropped without output.
     */
    private static boolean enabled = false;

    public static void init(Context context) {
        enabled = true;
    }

    public static void destory() {
        enabled = false;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            android.util.Log.e(tag, msg);
        }
    }
}
