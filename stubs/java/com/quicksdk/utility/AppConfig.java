// Stand-in for the aggregator SDK's (com.quicksdk) configuration: it keeps the app's context.
package com.quicksdk.utility;

import android.content.Context;

public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private Context context;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context base) {
        context = base;
    }
}
