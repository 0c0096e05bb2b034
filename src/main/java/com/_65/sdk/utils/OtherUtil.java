/*
 * Passes version name and code lookups straight through to PhoneUtil.
 */
package com._65.sdk.utils;

import android.app.Activity;

/**
 * 应用版本信息
 */
public class OtherUtil {

    public static String getVersionName(Activity activity) {
        return PhoneUtil.getVersionName(activity);
    }

    public static int getVersionCode(Activity activity) {
        return PhoneUtil.getVersionCode(activity);
    }
}
