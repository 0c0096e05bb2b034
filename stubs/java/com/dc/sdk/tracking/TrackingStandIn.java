// Stand-in for the ad-attribution (tracking) SDK behind ITrackingIO, named in the DC plugin map as
// type 7: ad services are not rebuilt, so it only logs each event it is given, in order.
package com.dc.sdk.tracking;

import android.app.Activity;
import android.util.Log;

import com.dc.sdk.ITrackingIO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrackingStandIn implements ITrackingIO {
    /** Every event logged so far, as "name arguments". */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public TrackingStandIn(Activity activity) {
    }

    private static void log(String line) {
        EVENTS.add(line);
        Log.i("TrackingStandIn", line);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void registerWithAccountID(String accountId) {
        log("register " + accountId);
    }

    @Override
    public void loginSuccessBusiness(String userId) {
        log("login " + userId);
    }

    @Override
    public void payment(String eventNm, String accountID, String currencyID, float iAP) {
        log("payment " + eventNm + " " + accountID + " " + currencyID + " " + iAP);
    }

    @Override
    public void submitOrder(String orderID, String description, float orderAmount) {
        log("order " + orderID + " " + description + " " + orderAmount);
    }

    @Override
    public void event(String eventNm) {
        log("event " + eventNm);
    }

    @Override
    public void exitSdk() {
        log("exit");
    }

    @Override
    public void appDuration(long startTime) {
        log("appDuration " + startTime);
    }

    @Override
    public void pageDuration(String pageName, long startTime) {
        log("pageDuration " + pageName + " " + startTime);
    }

    @Override
    public void adShow(String adPositionId, String adStatus) {
        log("adShow " + adPositionId + " " + adStatus);
    }

    @Override
    public void adClick(String adPositionId, String adStatus) {
        log("adClick " + adPositionId + " " + adStatus);
    }
}
