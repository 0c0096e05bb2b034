// Stand-in for the aggregator SDK's (com.quicksdk) channel activity adapter.
package com.quicksdk.apiadapter;

import android.app.Application;

public interface IActivityAdapter {
    void onApplicationInit(Application application);
}
