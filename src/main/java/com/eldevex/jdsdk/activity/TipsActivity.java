/*
 * Shows a tip dialog whose confirm button closes it. When the "isDisplay" extra is true the text
 * becomes the minor play-time limit notice, and confirming also finishes the game activity held in
 * JDSDK.mActivity. Only the back key reaches default key handling.
 */
package com.eldevex.jdsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldevex.jdsdk.JDSDK;
import com.eldevex.jdsdk.util.ResourceIds;

public class TipsActivity extends Activity {
    private TextView tvClose,tvTips;
    private Button btnDetermine;
    private boolean isDisplay;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key goes to the default handling; every other key press returns false
        // without it.
        if (keyCode ==KeyEvent.KEYCODE_BACK){
            return super.onKeyDown(keyCode, event);
        }else {
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.getLayoutId(this,"jd_tips_dialog"));
        // The extra defaults to false, so the dialog keeps its layout text unless the caller sets
        // it.
        isDisplay=getIntent().getBooleanExtra("isDisplay",false);
        tvClose = findViewById(ResourceIds.getViewId(this,"jd_tips_dialog"));
        tvTips = findViewById(ResourceIds.getViewId(this,"jd_tv_tips"));
        btnDetermine = findViewById(ResourceIds.getViewId(this,"jd_btn_tips"));
        if (isDisplay) {
            tvTips.setText("根据国家规定，你已到达未成年人的游戏限制时长，请退出游戏！");
        }
        btnDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭窗口
                if (isDisplay) {
                    finish();
                    // Also closes the game's activity stored in JDSDK, ending the game screen
                    // along with this dialog.
                    JDSDK.mActivity.finish();
                } else {
                    finish();
                }
            }
        });
    }
}
