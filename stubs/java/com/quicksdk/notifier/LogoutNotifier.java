// Stand-in for the aggregator SDK's (com.quicksdk) logout notifier: only what com.dc.sdk calls.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
