package com._65.sdk.utils;

import android.app.Activity;

/**
 * 应用版本信息
 */
public class OtherUtil {

    public static String getVersionName(Activity activity) {
        return Phoneuitl.getVersionName(activity);
    }

    public static int getVersionCode(Activity activity) {
        return Phoneuitl.getVersionCode(activity);
    }
}
