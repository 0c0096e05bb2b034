/*
 * Counts down on a verification-code button. While running, it disables the button, swaps in the
 * jd_bt_login background and shows the remaining whole seconds. On finish it restores the prompt
 * text and the jd_bt_true background and enables the button again.
 */
package com.eldevex.jdsdk.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

public class VerifyCodeTimer extends CountDownTimer {

    private Button button;
    private Context context;


    /**
     *
     * @param millisInFuture 毫秒
     * @param countDownInterval 毫秒
     */
    public VerifyCodeTimer(Context context, Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.button = button;
        this.context = context;
    }

    @Override
    public void onFinish() {

        button.setText("获取验证码");
        button.setBackgroundResource(ResourceIds.getDrawableId(context,"jd_bt_true"));
        button.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {

        button.setEnabled(false);
        button.setBackgroundResource(ResourceIds.getDrawableId(context,"jd_bt_login"));
        // Integer division drops the fraction, so 59800 ms remaining shows "59s".
        button.setText(millisUntilFinished/1000+"s");

    }
}
