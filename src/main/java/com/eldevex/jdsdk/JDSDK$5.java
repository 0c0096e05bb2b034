package com.eldevex.jdsdk;

import android.content.Intent;

import com.alteto.reportsdk.utils.LogUtils;
import com.eldevex.jdsdk.activity.CertificationActivity;
import com.eldevex.jdsdk.activity.CoolProgressBarDialog;
import com.eldevex.jdsdk.activity.TipsActivity;
import com.eldevex.jdsdk.activity.WebViewDialog;
import com.eldevex.jdsdk.util.ErrorDialogHelper;
import com.eldevex.jdsdk.util.HttpUtil2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for an order-creation request. It routes the server code to success, real-name
 * certification, a tips screen, or an error dialog.
 */
final class JDSDK$5 implements HttpUtil2.StringCallback {
    final JDSDK.OrderCallback val$orderCallback;
    final CoolProgressBarDialog val$dialog;

    JDSDK$5(JDSDK.OrderCallback orderCallback, CoolProgressBarDialog coolProgressBarDialog) {
        this.val$orderCallback = orderCallback;
        this.val$dialog = coolProgressBarDialog;
    }

    @Override
    public void onStringLoaded(String json) {
        try {
            final JSONObject startUpJsonObject = new JSONObject(json);
            LogUtils.logInfo(WebViewDialog.class, "startUpJsonObject：" + startUpJsonObject.toString());
            int code = startUpJsonObject.getInt("code");
            Intent intent;
            // Success handling runs on the UI thread because it dismisses the dialog and hands
            // control to game code. The dialog is dismissed only if both result fields parse.
            if (code == 1) {
                JDSDK.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final String orderNo = startUpJsonObject.getJSONObject("result").getString("order_no");
                            final String session = startUpJsonObject.getJSONObject("result").getString("session");
                            JDSDK$5.this.val$orderCallback.onOrderCreated(orderNo, session);
                            JDSDK$5.this.val$dialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
            } else if (code == 7000001) {
                intent = new Intent(JDSDK.mActivity, CertificationActivity.class);
                intent.putExtra("isDisplay", 2);
                JDSDK.mActivity.startActivity(intent);
                this.val$dialog.dismiss();
            } else if (code == 7000002) {
                intent = new Intent(JDSDK.mActivity, TipsActivity.class);
                intent.putExtra("isDisplay", false);
                JDSDK.mActivity.startActivity(intent);
                this.val$dialog.dismiss();
            } else {
                // For any other code, the helper receives the dialog and presumably dismisses or
                // reuses it. A JSON failure below dismisses it too.
                ErrorDialogHelper.showErrorAfterDismiss(this.val$dialog, JDSDK.mActivity, startUpJsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.val$dialog.dismiss();
        }
    }
}
