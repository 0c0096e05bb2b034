// Stand-in for the XY channel SDK (com.xuyang.sdk): the notice that play time is over.
package com.xuyang.sdk.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;

public class NoticeUserLogoutDialog {
    private final AlertDialog dialog;

    public NoticeUserLogoutDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage("今日游戏时间已用完")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
