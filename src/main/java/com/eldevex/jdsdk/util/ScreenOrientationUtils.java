/*
 * Locks an activity's orientation from the meta-data value SDKScreenOrientation: "0" selects
 * sensor landscape and "1" selects portrait.
 */
package com.eldevex.jdsdk.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.alteto.reportsdk.utils.LogUtils;

public class ScreenOrientationUtils {

    public static void setScreenOrientation(Activity activity){
        String orientation = MetaDataUtils.getString(activity, "SDKScreenOrientation");
        // Any other string is logged and rethrown as a RuntimeException. Switching on a null
        // string throws NullPointerException.
        switch (orientation) {
            case "0":
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case "1":
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                LogUtils.logInfo(ScreenOrientationUtils.class, "参数有误，请检查AndroidManifest配置文件");
                throw new RuntimeException("参数有误，请检查AndroidManifest配置文件");
        }
    }

}
