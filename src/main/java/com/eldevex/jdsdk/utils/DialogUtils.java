/*
 * Builds a confirm-only IphoneDialog and shows or dismisses it. When a null dialog is passed, it
 * logs under the JDSDK tag instead of failing.
 */
package com.eldevex.jdsdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import com.eldevex.jdsdk.util.ResourceIds;

public class DialogUtils {
    /**
     * The dialog has a fixed title, btn_text on its single button and a confirm handler that only
     * dismisses it. It is built but not shown, so callers pass it to showDialog afterwards.
     */
    public static IphoneDialog createDialog(Context context, String btn_text, String content) {
        return new IphoneDialog.Builder(context, ResourceIds.getStyleId(context,"MyUsualDialog"))
                .setTitle("温馨提示")
                .setMessage(content)
                .setOnConfirmClickListener(btn_text, new IphoneDialog.OnConfirmClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                })
                .build();
    }

    public static void dismissDialog(IphoneDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        } else {
            Log.d("JDSDK", "dialog为空");
        }
    }

    /**
     * Goes through shown(), so the dialog is displayed.
     */
    public static void showDialog(IphoneDialog dialog) {
        if (dialog != null) {
            dialog.shown();
        } else {
            Log.d("JDSDK", "dialog为空");
        }
    }
}
