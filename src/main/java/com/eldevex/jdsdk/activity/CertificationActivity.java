/*
 * Real-name verification screen: the user enters a name and an ID number, which are checked
 * locally and then sent URL-encoded in a GET request with the stored token. The "isDisplay" intent
 * extra (default 1) decides whether the close text shows and which tip appears. On response code 1
 * it stores isRealName=true in shared preferences and finishes; otherwise it shows the server's
 * message. Key handling passes only Back on to the framework.
 */
package com.eldevex.jdsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eldevex.jdsdk.util.HttpUtil2;
import com.eldevex.jdsdk.util.ResourceIds;
import com.eldevex.jdsdk.util.ScreenOrientationUtils;
import com.eldevex.jdsdk.util.SharedPrefsUtils;
import com.eldevex.jdsdk.util.ToastUtils;
import com.eldevex.jdsdk.util.ValidateUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @explain CertificationActivity 实名认证界面
 */

public class CertificationActivity extends Activity {
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView tvClose,tvTip;
    private EditText etCertificationName,etCertificationCard;
    private Button btCertificationDetermine;
    /**
     * 1 hides the close text; 2 shows it and replaces the tip with a notice that unverified
     * accounts cannot recharge; 3 only shows it. Any other value leaves the layout's defaults.
     */
    private int type = 1;
    private String token;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CertificationActivity.this.finish();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenOrientationUtils.setScreenOrientation(this);
        overridePendingTransition(ResourceIds.getAnimId(this, "jd_dialog_enter"), ResourceIds.getAnimId(this, "jd_dialog_exit"));
        setContentView(ResourceIds.getLayoutId(this, "jd_certification_activity"));
        token = SharedPrefsUtils.getInstance(this).getString("token");
        type = getIntent().getIntExtra("isDisplay",1);
        initView(this);

    }
    private void initView(Context context) {
        tvClose = findViewById(ResourceIds.getId(context, "jd_tv_close"));
        tvTip = findViewById(ResourceIds.getId(context, "jd_tv_tip"));
        switch (type){
            case 1:
                tvClose.setVisibility(View.GONE);
                break;
            case 2:
                tvClose.setVisibility(View.VISIBLE);
                tvTip.setText("根据国家规定，账号未进行实名认证，暂时不能进行充值体验！");
                break;
            case 3:
                tvClose.setVisibility(View.VISIBLE);
                break;
        }

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CertificationActivity.this.finish();
            }
        });
        etCertificationName = findViewById(ResourceIds.getId(context, "jd_et_certification_name"));
        etCertificationCard = findViewById(ResourceIds.getId(context, "jd_et_certification_card"));

        btCertificationDetermine = findViewById(ResourceIds.getId(context, "jd_bt_certification_determine"));
        btCertificationDetermine.setOnClickListener(onJson);
    }

    private View.OnClickListener onJson = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                final String name = etCertificationName.getText().toString().trim();
                final String card = etCertificationCard.getText().toString();
                if (!matchingIdentityEt(name,card)){
                    String s ="https://api.gamesdk.example/index.php?r=user/realcertification&realname="+URLEncoder.encode(name, "utf-8")
                            +"&idnumber="+URLEncoder.encode(card, "utf-8")+"&access_token="+URLEncoder.encode(token, "utf-8");
                    // Same 30000 ms timeout and timeout toast as the phone-binding request.
                    final CoolProgressBarDialog progressDialog = CoolProgressBarDialog.createProgressDialog(
                            CertificationActivity.this,
                            30000L,
                            new CoolProgressBarDialog.OnTimeOutListener() {
                                @Override
                                public void onTimeOut(CoolProgressBarDialog progressBarDialog) {
                                    ToastUtils.showShort(CertificationActivity.this,"连接超时,请检查下网络!");
                                }
                            });
                    HttpUtil2.httpGetAsync(s, new HttpUtil2.StringCallback() {
                        @Override
                        public void onStringLoaded(String result) {
                            try {
                                final JSONObject json1 = new JSONObject(result);
                                int code = json1.getInt("code");
                                if (code == 1){
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The flag is written before finish so that later
                                            // readers of "isRealName" see the verified state.
                                            // getContext is used because `this` here is the
                                            // Runnable.
                                            SharedPrefsUtils.getInstance(getContext()).putBoolean("isRealName",true);
                                            progressDialog.dismiss();
                                            CertificationActivity.this.finish();
                                        }
                                    });

                                } else{
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressDialog.dismiss();
                                            try {
                                                // Read inside the posted runnable, so its
                                                // JSONException is caught there after the dialog has
                                                // already been dismissed.
                                                String message = json1.getString("message");
                                                ToastUtils.showShort(CertificationActivity.this, message);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns the activity itself, so code inside anonymous classes can reach it without a
     * qualified this.
     */
    public Context getContext(){
        return this;

    }
    /**
     * Returns true when the input is invalid. It checks in order for an empty name, an empty ID
     * number and then ValidateUtils.isIdCard, and only the first failure shows a toast.
     */
    private boolean matchingIdentityEt(String name, String card) {
        boolean invalid = true;
        if (name.length() == 0) {
            ToastUtils.showShort(this, "请输入姓名！");
        }else if (card.length() == 0) {
            ToastUtils.showShort(this, "请输入身份证号！");
        } else if (!ValidateUtils.isIdCard(card)){
            ToastUtils.showShort(this, "身份证格式有误！");
        } else {
            invalid = false;
        }

        return invalid;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back reaches the default handling; every other key is consumed as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return super.onKeyDown(keyCode, event);
        }else
            return false;
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up events never reach the superclass.
        return false;
    }
}
