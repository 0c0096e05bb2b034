// Stand-in for the aggregator SDK's (com.quicksdk) adapter of its "yeshen" channel: it keeps the
// application and looks the channel's resources up in it by name.
package com.quicksdk.apiadapter.yeshen;

import android.app.Application;

import com.quicksdk.apiadapter.IActivityAdapter;

public class ActivityAdapter implements IActivityAdapter {
    private static Application application;

    @Override
    public void onApplicationInit(Application app) {
        application = app;
    }

    public static int getResId(String name, String type) {
        return application.getResources().getIdentifier(name, type, application.getPackageName());
    }
}
