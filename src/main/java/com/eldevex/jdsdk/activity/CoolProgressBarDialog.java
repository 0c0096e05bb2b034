/*
 * Loading indicator that pairs this BaseDialog with a separate loading dialog from
 * LoadingDialogUtils and can fire a timeout callback. The factories build it and set a timeout
 * only when it is non-zero. onStart schedules a Timer task after mTimeOut ms that sends a message
 * to the instance handler, and the handler calls the listener and closes both dialogs. onStop
 * cancels the timer, and dismiss also closes the loading dialog.
 */
package com.eldevex.jdsdk.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldevex.jdsdk.util.LoadingDialogUtils;
import com.eldevex.jdsdk.util.ResourceIds;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @explain 加载提示框
 */

public class CoolProgressBarDialog extends BaseDialog{
    /**
     * 0 means no timeout: onStart then schedules nothing.
     */
    private long mTimeOut = 0;
    private OnTimeOutListener mTimeOutListener = null;
    private Timer mTimer = null;
    private Dialog loadingDialog;

    public CoolProgressBarDialog(Context context) {
        super(context, ResourceIds.getStyleId(context, "MyUsualDialog"));
        loadingDialog =  LoadingDialogUtils.createLoadingDialog(context,"加载中......");
        // Overrides the non-cancelable default set in BaseDialog.
        setCancelable(true);
    }

    public CoolProgressBarDialog(Context context, String mainMsg) {
        super(context, ResourceIds.getStyleId(context, "MyUsualDialog"));
        loadingDialog =  LoadingDialogUtils.createLoadingDialog(context,mainMsg);
        setCancelable(true);
    }

    public static CoolProgressBarDialog createMsgProgressDialog(Context context,
                                                                String content, long timeOutTime, OnTimeOutListener onTimeOut) {
        CoolProgressBarDialog progressBarDialog = new CoolProgressBarDialog(context, content);
        // A timeout of 0 skips setTimeOut, so the dialog never times out.
        if (timeOutTime != 0 ) {
            progressBarDialog.setTimeOut(timeOutTime ,onTimeOut);
        }
        return progressBarDialog;
    }
    public static CoolProgressBarDialog createProgressDialog(Context context,
                                                             long timeOutTime, OnTimeOutListener onTimeOut) {
        CoolProgressBarDialog progressBarDialog = new CoolProgressBarDialog(context);
        if (timeOutTime != 0 ) {
            progressBarDialog.setTimeOut(timeOutTime ,onTimeOut);
        }
        return progressBarDialog;
    }

    public interface OnTimeOutListener{
        void onTimeOut(CoolProgressBarDialog progressBarDialog);
    }

    @Override
    public void dismiss() {
        // The companion loading dialog is closed before this one, so neither stays on screen
        // alone.
        LoadingDialogUtils.closeDialog(loadingDialog);
        super.dismiss();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The timer arms only when the dialog starts, i.e. when it is shown, not when it is
        // created.
        if ( mTimeOut != 0 ) {
            mTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {//需要做的事:发送消息
                    // The Timer runs on its own thread, so it only sends a message; the callback
                    // itself runs on the handler's looper.
                    mHandler.sendMessage(mHandler.obtainMessage());
                }
            };
            mTimer.schedule(timerTask, mTimeOut);//开启定时器

        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling on stop keeps the timeout from firing after the dialog has closed.
        if ( mTimer != null ) {
            mTimer.cancel();
            mTimer=null;
        }
    }

    /**
     * Created with the constructing thread's looper; the timeout handling runs there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Without a listener, the timeout message does nothing and the dialog stays open.
            if ( mTimeOutListener != null ) {
                mTimeOutListener.onTimeOut(CoolProgressBarDialog.this);//回调方法
                LoadingDialogUtils.closeDialog(loadingDialog);
                CoolProgressBarDialog.this.dismiss();
            }
        }
    };

    /**
     * A null listener leaves any earlier listener in place while still updating the timeout.
     */
    public void setTimeOut(long timeOutTime, OnTimeOutListener onTimeOut) {
        mTimeOut =timeOutTime;
        if ( onTimeOut != null ) {
            mTimeOutListener=onTimeOut;
        }
    }
}
