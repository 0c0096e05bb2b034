// Stand-in for the aggregator SDK's (com.quicksdk) switch-account notifier: only what com.dc.sdk calls.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
