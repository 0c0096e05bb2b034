/*
 * Shows the account name and password saved in preferences in two fields. On the button click it
 * captures the whole window as a bitmap and saves it through CameraLauncher before closing, so the
 * user keeps an image of the credentials. The manifest ids and the token are also read in
 * onCreate.
 */
package com.eldevex.jdsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.eldevex.jdsdk.util.CameraLauncher;
import com.eldevex.jdsdk.util.MetaDataUtils;
import com.eldevex.jdsdk.util.ResourceIds;
import com.eldevex.jdsdk.util.SharedPrefsUtils;
import com.eldevex.jdsdk.util.ScreenOrientationUtils;
import com.eldevex.jdsdk.util.Reserved;

public class QuickRegisterPhone extends Activity {

    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private static final int REQUEST_MEDIA_PROJECTION = 1001;

    private EditText etUsername,etPassword;
    private Button btGotoGame;
    private Reserved screenshot;
    private String access_token, username,password;
    private  String game_id,package_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenOrientationUtils.setScreenOrientation(QuickRegisterPhone.this);
        setContentView(ResourceIds.getLayoutId(this, "jd_quickregisterphone"));
        // 获取本地配置
        game_id = MetaDataUtils.getMetaData(this,"JDAppId");
        package_id = MetaDataUtils.getMetaData(this,"JDChannelId");
        // 页面交互数据
        SharedPrefsUtils instance = SharedPrefsUtils.getInstance(this);
        // Values come from the preferences written elsewhere under "token", "name" and "pwd".
        access_token = instance.getString("token");//用户token
        username = instance.getString("name");
        password = instance.getString("pwd");

        initView(this);
    }

    private void initView(final Context context) {
        etUsername = findViewById(ResourceIds.getViewId(context,"jd_bindphone_username"));
        etPassword = findViewById(ResourceIds.getViewId(context,"jd_bindphone_password"));

        btGotoGame = findViewById(ResourceIds.getViewId(context,"jd_bt_gotogame"));
        // The stored name and password fill the two fields, which is what the later screenshot
        // contains.
        etUsername.setText(username);
        etPassword.setText(password);
        btGotoGame.setOnClickListener(onClose);
    }
    /**
     * 关闭窗口事件
     */
    private View.OnClickListener onClose = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The capture runs before finish so the decor view still shows the filled fields.
            screenshots();
            finish();
        }
    };
    private void screenshots() {
        // The whole decor view is captured, not just the two fields.
        Bitmap mBitmap = CameraLauncher.captureView(getWindow().getDecorView());
        CameraLauncher.saveBitmap(QuickRegisterPhone.this,mBitmap);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
