// Stand-in for the device-identifier SDK (com.bun.miitmdid), in both package layouts the code
// imports. The ids come from the device: its ANDROID_ID. Without one the device is not supported.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class MdidSdkHelper {
    /** Result codes: the ids are handed over at once, or the device is not supported. */
    public static final int INIT_OK = 0;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLog, IIdentifierListener listener) {
        final String id = deviceId(context);
        if (TextUtils.isEmpty(id)) {
            return INIT_ERROR_DEVICE_NOSUPPORT;
        }
        listener.OnSupport(true, new com.bun.miitmdid.supplier.IdSupplier() {
            @Override
            public String getOAID() {
                return id;
            }

            @Override
            public void shutDown() {
            }
        });
        return INIT_OK;
    }

    public static int InitSdk(Context context, boolean isLog, com.bun.supplier.IIdentifierListener listener) {
        final String id = deviceId(context);
        if (TextUtils.isEmpty(id)) {
            return INIT_ERROR_DEVICE_NOSUPPORT;
        }
        listener.OnSupport(true, new com.bun.supplier.IdSupplier() {
            @Override
            public String getOAID() {
                return id;
            }

            @Override
            public String getVAID() {
                return id;
            }

            @Override
            public String getAAID() {
                return id;
            }
        });
        return INIT_OK;
    }

    static String deviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
