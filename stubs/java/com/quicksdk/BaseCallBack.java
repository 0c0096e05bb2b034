// Stand-in for the aggregator SDK's (com.quicksdk) callback of Extend functions.
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... objects);

    void onFailed(Object... objects);
}
