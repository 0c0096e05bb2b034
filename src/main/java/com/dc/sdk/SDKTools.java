/*
 * Reads DC_CHANNEL_ID and DC_PRODUCT_ID from the params DCSDK loaded in init. Both return -1
 * before init or when the key is absent, unlike DCSDK.getCurrChannel, which reads DC_Channel and
 * falls back to 0.
 */
package com.dc.sdk;

import android.content.Context;

/**
 * DC 渠道号和产品号，读自开发者参数，没有时为 -1
 */
public class SDKTools {

    public static int getChannelId(Context context) {
        SDKParams params = DCSDK.getInstance().getSDKParams();
        return params != null && params.contains("DC_CHANNEL_ID") ? params.getInt("DC_CHANNEL_ID") : -1;
    }

    public static int getProductId(Context context) {
        SDKParams params = DCSDK.getInstance().getSDKParams();
        return params != null && params.contains("DC_PRODUCT_ID") ? params.getInt("DC_PRODUCT_ID") : -1;
    }
}
