// Stand-in for the device-identifier SDK (com.bun.miitmdid): its library loader, which needs
// nothing here.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
