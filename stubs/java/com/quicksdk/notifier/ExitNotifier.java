// Stand-in for the aggregator SDK's (com.quicksdk) exit notifier: only what com.dc.sdk calls.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
