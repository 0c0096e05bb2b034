// Stand-in for the aggregator SDK's (com.quicksdk) billing. Billing is not rebuilt: every order
// answers unpaid through the PayNotifier.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment INSTANCE = new Payment();

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        String cpOrderID = orderInfo.getCpOrderID();
        if (User.getInstance().getUserInfo() == null) {
            QuickSDK.getInstance().payNotifier.onFailed(cpOrderID, "not logged in", "");
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(cpOrderID, "unpaid", "");
        }
    }
}
