// Stand-in for the aggregator SDK's (com.quicksdk) login notifier: only what com.dc.sdk calls.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
