/*
 * Builds two CustomDialog variants with the "MyUsualDialog" style: one whose button reopens the
 * login screen, and one that only closes itself. showDialog displays a built dialog, or logs a
 * note when given null.
 */
package com.eldevex.jdsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alteto.reportsdk.utils.LogUtils;
import com.eldevex.jdsdk.account.AutoLoginHelper;
import com.eldevex.jdsdk.activity.LoginDialog;

public class DialogUtil {

    /**
     * The confirm handler sets AutoLoginHelper.skipAutoLogin, starts LoginDialog with isLogin
     * false, records methodType 2 in shared preferences, and then dismisses. It starts the
     * activity from the application context, which has no task of its own, so
     * FLAG_ACTIVITY_NEW_TASK is needed or startActivity throws.
     */
    public static CustomDialog buildLoginDialog(final Activity activity, String title, String buttonText,
                                                String message) {
        CustomDialog loginDialog = new CustomDialog.Builder(activity, ResourceIds.getStyleId(activity,"MyUsualDialog"))
                .title(title)
                .message(message)
                .buttonText(buttonText, new CustomDialog.ClickListener()
                {
                    @Override
                    public void onClick2(Dialog dialog, View confirmButton)
                    {
                        if(dialog != null){
                            AutoLoginHelper.skipAutoLogin = true;
                            Intent intent2 = new Intent(activity.getApplicationContext(),LoginDialog.class);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent2.putExtra("isLogin",false);
                            activity.getApplicationContext().startActivity(intent2);
                            SharedPrefsUtils.getInstance(activity).putInt("methodType",2);
                            dialog.dismiss();
                        }
                    }
                }).build();

        return loginDialog;
    }


    /**
     * The title is fixed; callers supply only the button text and message, and the button simply
     * dismisses.
     */
    public static CustomDialog buildWarningDialog(Context mContext,String buttonText, String message){
        CustomDialog loginDialog = new CustomDialog.Builder(mContext, ResourceIds.getStyleId(mContext,"MyUsualDialog"))
                .title("温馨提示")
                .message(message)
                .buttonText(buttonText, new CustomDialog.ClickListener()
                {
                    @Override
                    public void onClick2(Dialog dialog, View confirmButton)
                    {
                        if(dialog != null){
                            dialog.dismiss();
                        }
                    }
                }).build();
        return loginDialog;
    }



    /**
     * show2's return value is not used here; null only produces a log line.
     */
    public static void showDialog(CustomDialog dialog){
        if(dialog!=null){
            dialog.show2();
        }else{
            LogUtils.logInfo(DialogUtil.class,"dialog为空");
        }
    }


}
