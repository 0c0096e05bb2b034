package com.eldevex.jdsdk.utils;

import android.content.Context;

import com.eldevex.jdsdk.util.MetaDataUtils;

/**
 * 读取 AndroidManifest 中的 meta-data
 */
public class ParameterUtils {

    public static String getMetaData(Context context, String key) {
        return MetaDataUtils.getMetaData(context, key);
    }
}
