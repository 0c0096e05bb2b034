/*
 * Typed read and write helpers over one private SharedPreferences file, looked up from the Context
 * on each call. Getters without a default fall back to -1 for int, 0 for long, false for boolean
 * and null for String. Writers use apply, so the in-memory store updates at once while the disk
 * write happens asynchronously.
 */
package com.dc.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences操作工具类
 */
@SuppressLint("NewApi")
public class SPUtils {

    /**
     * 获取SharedPreferences
     */
    private static SharedPreferences sp(Context context) {
        // The name concatenates to the constant "sdk_id.key". Every helper shares this one file,
        // so keys from different callers must not collide.
        return context.getSharedPreferences("sdk_id" + ".key",Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String keyString) {
        // -1 is returned when the key is absent, so a stored -1 cannot be told apart from a
        // missing key.
        return getInt(context, keyString, -1);
    }

    public static int getInt(Context context, String keyString, int defaultValue) {
        return sp(context).getInt(keyString, defaultValue);
    }

    public static long getLong(Context context, String keyString) {
        return getLong(context, keyString, 0);
    }

    public static long getLong(Context context, String keyString, long defaultValue) {
        return sp(context).getLong(keyString, defaultValue);
    }

    public static boolean getBoolean(Context context, String keyString) {
        return getBoolean(context, keyString, false);
    }

    public static boolean getBoolean(Context context, String keyString, boolean defaultValue) {
        return sp(context).getBoolean(keyString, defaultValue);
    }

    public static String getString(Context context, String keyString) {
        return getString(context, keyString, null);
    }

    public static String getString(Context context, String keyString, String defaultValue) {
        return sp(context).getString(keyString, defaultValue);
    }

    /**
     * 存储String类型的value.
     */
    public static void putString(Context context, String key, String string) {
        SharedPreferences sp = sp(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, string);
        // apply returns no result, so the caller is not told about a failed disk write.
        edit.apply();
    }

    /**
     * 存储Long类型的value.
     */
    public static void putLong(Context context, String key, long value) {
        SharedPreferences sp = sp(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    /**
     * 存储Int类型的value.
     */
    public static void putInt(Context context, String key, int value) {
        SharedPreferences sp = sp(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    /**
     * 存储boolean类型的value.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = sp(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }
}
