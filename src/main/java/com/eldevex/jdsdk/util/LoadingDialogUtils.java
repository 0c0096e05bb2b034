package com.eldevex.jdsdk.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * 加载中提示框
 */
public class LoadingDialogUtils {

    /** 创建并显示 */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(ResourceIds.getLayoutId(context, "jd_dialog_loading"), null);
        TextView tip = view.findViewById(ResourceIds.getViewId(context, "tipTextView"));
        tip.setText(msg);
        Dialog dialog = new Dialog(context, ResourceIds.getStyleId(context, "LoadingDialog"));
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /** 可以传 null 或已关闭的对话框 */
    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
