/*
 * Base for the SDK's dialogs: a title-less, transparent, non-cancelable window centred on screen
 * and sized from the screen dimensions. The constructor runs init, which sets the window flags and
 * type, computes the size once, and installs cancel and key listeners that dismiss the dialog.
 * setContentView computes the size again and applies it to the content view as well as the window.
 */
package com.eldevex.jdsdk.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.eldevex.jdsdk.util.ScreenUtils;

public class BaseDialog extends Dialog {

    /**
     * Assigned before onLayoutCallBack runs, because that method reads resources and the screen
     * size through it.
     */
    protected Context mContext;
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context){
        this.mContext = context;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setFlags(flags, mask) sets only FLAG_FULLSCREEN; FLAG_ALT_FOCUSABLE_IM appears only in
        // the mask, so it is cleared.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Window type depends on API level: TYPE_TOAST on KitKat (19) and above, TYPE_PHONE below
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);//设置dialog窗口类型
        } else {
            this.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);//设置dialog窗口类型
        }
        // Non-cancelable by default; CoolProgressBarDialog turns this back on in its constructors.
        this.setCancelable(false);

        onLayoutCallBack();

        setOnCancelListener(new DialogInterface.OnCancelListener(){

            @Override
            public void onCancel(DialogInterface dialog) {
                BaseDialog.this.dismiss();
            }
        });

        setOnKeyListener(new DialogInterface.OnKeyListener(){
            // 按下返回键或Home键时关闭对话框
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back or Home dismisses the dialog; returning false still lets the key fall
                // through to the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
                    BaseDialog.this.dismiss();
                return false;
            }});
    }

    /**
     * Converts 40 dp to pixels. Width is the shorter screen side minus that padding, and height is
     * half the longer side. For example, 1080x1920 at density 3 gives padding 120, width 960 and
     * height 960. Returns {width, height}.
     */
    public int[] onLayoutCallBack(){
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        //左右最短距离
        int padding= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40, mContext.getResources().getDisplayMetrics());
        Point screenSize = ScreenUtils.getScreenSize(mContext);
        int min = Math.min(screenSize.x, screenSize.y);
        int max = Math.max(screenSize.x, screenSize.y);
        params.width = min - padding;
        params.height = max / 2;
        window.setAttributes(params);
        return new int[]{params.width,params.height};
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void setContentView(View view) {
        // Gives the content view the same size that was just applied to the window.
        int[] params = onLayoutCallBack();
        super.setContentView(view, new ViewGroup.LayoutParams(params[0],params[1]));
    }
}
