// Stand-in for an ad-attribution SDK behind IThreeAdPlatform (named in the 65 plugin map): ad
// services are not rebuilt, so it only logs each event it is given, in order.
package com._65.sdk.adPlatform;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com._65.sdk.PayParams;
import com.dc.sdk.SDKParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdPlatformStandIn implements IThreeAdPlatform {
    /** Every event logged so far, as "name argument". */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public AdPlatformStandIn(Activity activity) {
    }

    private static void log(String event, Object arg) {
        String line = arg == null ? event : event + " " + arg;
        EVENTS.add(line);
        Log.i("AdPlatformStandIn", line);
    }

    @Override
    public void adInit(SDKParams params, Context context) {
        log("init", params.getString("TTBUYNumber"));
    }

    @Override
    public void adCreate(Activity activity) {
        log("create", activity.getLocalClassName());
    }

    @Override
    public void adReuse(Activity activity) {
        log("resume", activity.getLocalClassName());
    }

    @Override
    public void adPause(Activity activity) {
        log("pause", activity.getLocalClassName());
    }

    @Override
    public void adDestory(Activity activity) {
        log("destroy", activity.getLocalClassName());
    }

    @Override
    public void adExitApp(Activity activity) {
        log("exit", activity.getLocalClassName());
    }

    @Override
    public void adRegister() {
        log("register", null);
    }

    @Override
    public void adLogin(String user) {
        log("login", user);
    }

    @Override
    public void adClickPay(PayParams payParams) {
        log("clickPay", payParams.getOrderID());
    }

    @Override
    public void adPayComplete(String transactionid) {
        log("payComplete", transactionid);
    }

    @Override
    public void adOtherEvent() {
        log("other", null);
    }
}
