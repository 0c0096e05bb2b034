/*
 * Shows a non-cancelable message dialog with a title, a message and one confirm button, using the
 * "jd_error_dialog" layout looked up by name through ResourceIds. Builder collects the texts and
 * click listener and passes them to the constructor. Views are bound in onCreate, which Android
 * runs on the first show, and the fields are final, so texts are fixed at build time. A null or
 * empty text leaves the layout's own text. Clicks on the button go to ClickListener.onClick2 with
 * the dialog itself, which leaves dismissal to the listener.
 */
package com.eldevex.jdsdk.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class CustomDialog extends Dialog
{

    private final String title;
    private final String message;
    private final String buttonText;
    private final ClickListener listener;
    private final Context context;

    /**
     * themeResId styles the window; context is kept because resource ids are looked up by name
     * when onCreate runs.
     */
    public CustomDialog(@NonNull Context context, @StyleRes int themeResId, String title, String message, String buttonText, ClickListener listener) {
        super(context, themeResId);
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Ids are resolved by name, so the layout must contain jd_btn_confirm, jd_tv_title and
     * jd_tv_message; a view that is missing makes the later calls on it throw.
     */
    private void bindViews(Context context) {
        Button confirmButton = (Button) this.findViewById(ResourceIds.getViewId(context,"jd_btn_confirm"));
        TextView titleTextView = (TextView) this.findViewById(ResourceIds.getViewId(context,"jd_tv_title"));
        TextView msgTextView = (TextView) this.findViewById(ResourceIds.getViewId(context,"jd_tv_message"));

        // 使用外部的文本
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            msgTextView.setText(message);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            confirmButton.setText(buttonText);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a click throws NullPointerException instead of closing the
                // dialog, so Builder.buttonText needs a listener.
                if(listener == null){
                    throw new NullPointerException("clicklistener is not null");
                }else{
                    listener.onClick2(CustomDialog.this,v);
                }
            }
        });

    }

    /**
     * Returns this so showing can be chained after building; DialogUtil.showDialog calls it.
     */
    public CustomDialog show2(){
        show();
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.getLayoutId(context,"jd_error_dialog"));
        // The back key and outside taps cannot close the dialog; only the listener can dismiss it.
        setCancelable(false);
        bindViews(context);
    }

    public static class Builder{

        private String title;
        private String message;
        private String buttonText;
        private ClickListener listener;
        private Context context;
        private int theme;

        /**
         * Package-private, so only classes in this package, such as DialogUtil, can start a build.
         */
        Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * Text and listener are set together, since the button is the dialog's only control.
         */
        public Builder buttonText(String buttonText, ClickListener listener) {
            this.buttonText = buttonText;
            this.listener = listener;
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(context, theme, title, message, buttonText, listener);
        }
    }

    public interface ClickListener{
        void onClick2(Dialog dialog, View v);
    }



}
