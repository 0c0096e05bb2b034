// Stand-in for the aggregator SDK's (com.quicksdk) init notifier: only what com.dc.sdk calls.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
