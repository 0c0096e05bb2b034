package com.eldevex.jdsdk.utils;

import android.content.Context;

import com.eldevex.jdsdk.util.SharedPrefsUtils;

/**
 * 本地存储，与 SharedPrefsUtils 同一个文件
 */
public class SPUtils {
    private final SharedPrefsUtils prefs;

    private SPUtils(SharedPrefsUtils prefs) {
        this.prefs = prefs;
    }

    public static SPUtils getInstance(Context context) {
        return new SPUtils(SharedPrefsUtils.getInstance(context));
    }

    public void put(String key, String value) {
        prefs.putString(key, value);
    }

    public void put(String key, int value) {
        prefs.putInt(key, value);
    }

    /** 没有时为空字符串 */
    public String getString(String key) {
        return prefs.getString(key);
    }

    /** 没有时为 -1 */
    public int getInt(String key) {
        return prefs.getInt(key);
    }
}
