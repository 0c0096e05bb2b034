/*
 * A non-cancelable dialog with a title, a message and a single confirm button, whose layout and
 * view IDs are looked up by name through ResourceIds. Builder collects the texts and the confirm
 * listener and passes them to the constructor. Nothing is inflated until the dialog is first
 * shown, when onCreate sets the layout and initView fills it in. Back-press cancel is turned off,
 * so the confirm listener decides whether the dialog closes.
 */
package com.eldevex.jdsdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.eldevex.jdsdk.util.ResourceIds;

public class IphoneDialog extends Dialog {
    private final String title, message, confirmText;
    private final OnConfirmClickListener confirmClickListener;
    private final Context mContext;

    public IphoneDialog(@NonNull Context context, @StyleRes int themeResId, String title, String message,
                        String confirmBtnText, OnConfirmClickListener confirmClickListener) {
        super(context, themeResId);
        this.title = title;
        this.message = message;
        this.confirmText = confirmBtnText;
        this.confirmClickListener = confirmClickListener;
        mContext = context;
    }

    /**
     * Public entry point to the builder, whose constructor is package-private; the method shares
     * the class's name.
     */
    public static Builder Builder(Context context, @StyleRes int themeResId) {
        return new Builder(context, themeResId);
    }

    /**
     * Must run after setContentView, since the three views are found in the inflated layout. Empty
     * or null texts leave the layout's own text in place. A listener is required: without one,
     * tapping the button throws NullPointerException.
     */
    private void initView(Context context) {
        Button btnConfirm = findViewById(ResourceIds.getId(context,"jd_btn_confirm"));
        TextView tvTitle = findViewById(ResourceIds.getId(context,"jd_tv_title"));
        TextView tvMessage = findViewById(ResourceIds.getId(context,"jd_tv_message"));

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            btnConfirm.setText(confirmText);
        }

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(IphoneDialog.this, v);
                } else {
                    throw new NullPointerException("clicklistener is not null");
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up with the context passed to the constructor. setCancelable(false)
        // then keeps back-press and outside taps from closing the dialog.
        setContentView(ResourceIds.getLayoutId(mContext,"jd_error_dialog"));
        setCancelable(false);
        initView(mContext);
    }

    public interface OnConfirmClickListener {
        void onClick(Dialog dialog, View view);
    }

    /**
     * Same as show() but returns the dialog so calls can be chained.
     */
    public IphoneDialog shown() {
        show();
        return this;
    }

    public static class Builder {
        private int themeResId;
        private String mTitle, mMessage, mConfirmText;
        private Context mContext;
        private OnConfirmClickListener mOnConfirmClickListener;

        Builder(Context context, @StyleRes int themeResId) {
            mContext = context;
            this.themeResId = themeResId;
        }

        public IphoneDialog build() {
            return new IphoneDialog(mContext, themeResId, mTitle, mMessage, mConfirmText, mOnConfirmClickListener);
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setOnConfirmClickListener(String confirmText, OnConfirmClickListener clickListener) {
            mConfirmText = confirmText;
            this.mOnConfirmClickListener = clickListener;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }
    }
}
