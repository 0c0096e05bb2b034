/*
 * Shows toasts in three ways: through a global on/off switch, with a custom top-of-screen layout,
 * and as one reused large-text toast. showEnabled gates only showShort, show and showLong;
 * showCustom and showText always show.
 */
package com.eldevex.jdsdk.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 吐司工具类。
 * showLong
 * showShort
 * show
 */

public class ToastUtils {
    /**
     * Public and static, so any caller can silence the plain toasts for the whole process.
     */
    public static boolean showEnabled = true;

    public static void showShort(Context context, CharSequence text) {
        if (showEnabled) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, CharSequence text, int duration) {
        if (showEnabled) {
            Toast.makeText(context, text, duration).show();
        }
    }

    public static void showLong(Context context, CharSequence text) {
        if (showEnabled) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    private static Toast toast;
    private static Toast customToast=null;
    /**
     * 自定义Toast
     */
    public static void showCustom(Context context, String content){
        // Inflates the layout "jd_toast" by name from the app package and fills its "jd_toast_msg"
        // TextView. If either name is absent, its id is 0 and inflating or setting the text fails.
        View toastView = View.inflate(context, ResourceIds.getLayoutId(context,"jd_toast"), null);
        TextView textView = toastView.findViewById(ResourceIds.getViewId(context,"jd_toast_msg"));
        toast = new Toast(context);
        textView.setText(content);
        toast.setView(toastView);
        // TOP with FILL_HORIZONTAL stretches the toast across the full screen width at the top
        // edge.
        toast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }


    /**
     * 显示字号较大的长时Toast，重复调用时复用同一个Toast
     */
    public static void showText(Context context,String msg){
        // The first call builds the toast and enlarges its default text to 16sp, assuming the
        // default view is a LinearLayout whose first child is the TextView. Later calls only swap
        // the text, keeping the first call's context and long duration.
        if(customToast==null){
            customToast= Toast.makeText(context, msg, Toast.LENGTH_LONG);
            LinearLayout toastLayout= (LinearLayout) customToast.getView();
            TextView toastTv= (TextView) toastLayout.getChildAt(0);
            toastTv.setTextSize(16);
        }
        else{
            customToast.setText(msg);
        }
        customToast.show();
    }
}
