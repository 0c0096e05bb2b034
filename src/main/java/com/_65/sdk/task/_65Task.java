/*
 * Base dialog that builds its content and sizes its window. onCreate runs the subclass's
 * subOnCreate after the platform's, then sets the window to match_parent when mFullScreen is on,
 * or else to mWidth by mHeight dp scaled by density. The dialog registers itself as its own
 * dismiss and key listener. Both are no-ops, and onKey returns false so keys keep their default
 * handling.
 */
package com._65.sdk.task;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

public abstract class _65Task extends Dialog implements DialogInterface.OnDismissListener,
        DialogInterface.OnKeyListener{

    public Context mContext;

    @SuppressLint("NewApi")
    public _65Task(Context context) {
        super(context);
    }

    private int mHeight;
    private int mWidth;
    private boolean mFullScreen = false;

    /**
     * The theme is found by resource name, and touches outside the dialog won't cancel it.
     */
    public _65Task(Context context, int width, int height) {
        super(
                context,
                context.getResources().getIdentifier("xy_dialog_theme_two",
                        "style", context.getPackageName()));
        setCanceledOnTouchOutside(false);
        mContext = context;
        mWidth = width;
        mHeight = height;
    }

    protected abstract void subOnCreate();

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        subOnCreate();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        float density = mContext.getResources().getDisplayMetrics().density;
        if (mFullScreen) {
            layoutParams.width = -1;
            layoutParams.height = -1;
        } else {
            // For example, 300 dp at density 2.0 gives 600 px; the cast drops any fraction.
            layoutParams.width = (int) (mWidth * density);
            layoutParams.height = (int) (mHeight * density);
        }

        setOnDismissListener(this);
        setOnKeyListener(this);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    protected void setDismiss() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void show() {
        super.show();
    }

}
