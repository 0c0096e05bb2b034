// Stand-in for the XY channel SDK (com.xuyang.sdk): resources looked up by name in the app.
package com.xuyang.sdk.utils.res;

import android.content.Context;

public class ResourceUtil {
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
