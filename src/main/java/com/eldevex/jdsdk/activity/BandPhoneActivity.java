/*
 * Shows a two-step phone-binding screen. A first panel offers to bind now or later, and choosing
 * now swaps it for a form that takes a phone number and an SMS code. onCreate reads the game and
 * channel ids from manifest metadata and the access token from shared preferences, and both
 * request URLs are built from them. Requesting a code and submitting the binding each send an
 * async GET through HttpUtil2. Their callbacks parse a JSON object with a "code" field and post
 * all UI work to the static main-looper handler. The form views are only looked up after the
 * bind-now click, so the code button and onBind depend on bindphoneinitView having run first.
 */
package com.eldevex.jdsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alteto.reportsdk.utils.LogUtils;
import com.eldevex.jdsdk.util.HttpUtil2;
import com.eldevex.jdsdk.util.MetaDataUtils;
import com.eldevex.jdsdk.util.ResourceIds;
import com.eldevex.jdsdk.util.ScreenOrientationUtils;
import com.eldevex.jdsdk.util.SharedPrefsUtils;
import com.eldevex.jdsdk.util.ToastUtils;
import com.eldevex.jdsdk.util.ValidateUtils;
import com.eldevex.jdsdk.util.VerifyCodeTimer;

import org.json.JSONException;
import org.json.JSONObject;

public class BandPhoneActivity extends Activity {
    /**
     * Shared main-looper handler: the HTTP callbacks post through it so that toasts, the countdown
     * start and finish() run on the UI thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private View ll_sweet,ll_bind;
    private TextView tvBindphoneTitle,tvClose;
    private Button btNotBind,btBindPhone,btBindPhoneOK;
    private EditText etPhone,etMsgCode;
    private Button btnMsgCode;
    /**
     * Set once in onCreate and concatenated into request URLs; game_id and package_id are only
     * used by setBind.
     */
    private String game_id,package_id,access_token;
    private String SDKScreenOrientation;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BandPhoneActivity.this.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is applied before the layout is inflated.
        ScreenOrientationUtils.setScreenOrientation(this);
        // The layout is resolved by name at runtime through ResourceIds rather than through
        // generated R constants; the same holds for every view id below.
        setContentView(ResourceIds.getLayoutId(BandPhoneActivity.this, "jd_bindphone_dialog"));
        game_id = MetaDataUtils.getMetaData(BandPhoneActivity.this, "JDAppId");
        package_id = MetaDataUtils.getMetaData(BandPhoneActivity.this, "JDChannelId");
        // Whatever is stored under "token" is used as is in both request URLs.
        access_token = SharedPrefsUtils.getInstance(BandPhoneActivity.this).getString("token");
        initView(this);
    }

    private View.OnClickListener onClose = new View.OnClickListener() {
        @RequiresApi(api = 19)
        @Override
        public void onClick(View v) {
            BandPhoneActivity.this.finish();
        }
    };

    /**
     * Hides the choice panel, shows the form, changes the title text and reveals the close text,
     * then wires the form views; a second click only re-attaches the same listeners.
     */
    private View.OnClickListener openBindPhone = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ll_sweet.setVisibility(View.GONE);
            ll_bind.setVisibility(View.VISIBLE);

            tvBindphoneTitle.setText(ResourceIds.getString(BandPhoneActivity.this, "jd_tv_bindphonecode_title"));
            tvClose.setVisibility(View.VISIBLE);

            bindphoneinitView(BandPhoneActivity.this);
        }
    };

    /**
     * Finds the phone, code and submit views and attaches their listeners; etPhone, etMsgCode and
     * btnMsgCode stay null until this runs.
     */
    private void bindphoneinitView(Context context) {
        etPhone = findViewById(ResourceIds.getId(context, "jd_et_bindphone_phonenum"));
        btBindPhoneOK = findViewById(ResourceIds.getId(context, "jd_bt_bindphone_determine"));
        btBindPhoneOK.setOnClickListener(onBind);
        tvClose.setOnClickListener(onClose);

        etMsgCode = findViewById(ResourceIds.getId(BandPhoneActivity.this, "jd_et_msg_code"));
        btnMsgCode = findViewById(ResourceIds.getId(BandPhoneActivity.this, "jd_bt_find_msgCode"));
        // Validates before requesting: an empty field shows a toast asking for a phone number, a
        // bad format shows a format-error toast, and only a valid number calls getMsgCode.
        btnMsgCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(BandPhoneActivity.this, "请输入手机号！");
                } else {
                    if (!ValidateUtils.isMobileNumber(phone)) {
                        ToastUtils.showShort(BandPhoneActivity.this, "手机格式有误！");
                    } else {
                        getMsgCode(phone);
                    }
                }
            }
        });
    }

    /**
     * Asks the server to send an SMS code to the given number, where a response code of 1 means it
     * was sent; the server's message is shown as a toast in either case. A response that is not
     * valid JSON is only printed, with no toast.
     */
    private void getMsgCode(final String phone) {
        HttpUtil2.httpGetAsync("https://api.gamesdk.example/index.php?r=user/verify&access_token="+access_token+"&type=phone&value="+
                phone, new HttpUtil2.StringCallback() {
            @Override
            public void onStringLoaded(String result) {
                LogUtils.logInfo(FloatBallActivity.class, result);
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    // Read before branching, so a response without "message" throws here and
                    // neither branch runs.
                    final String message = json.getString("message");
                    if (code == 1) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Counts down on btnMsgCode for 60000 ms in 1000 ms ticks, which
                                // gives sixty one-second steps before another code can be
                                // requested.
                                VerifyCodeTimer verifyCodeTimer = new VerifyCodeTimer(BandPhoneActivity.this, btnMsgCode, 60000L, 1000L);
                                verifyCodeTimer.start();
                                // Locks the phone field so the number submitted later stays the
                                // one the code was sent to.
                                etPhone.setFocusable(false);
                                etPhone.setFocusableInTouchMode(false);
                                ToastUtils.showShort(BandPhoneActivity.this, message);
                            }
                        });
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(BandPhoneActivity.this, message);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wires only the first panel: the later button closes the screen and the now button opens the
     * form.
     */
    private void initView(Context context) {
        ll_sweet = findViewById(ResourceIds.getId(context, "ll_sweet"));
        ll_bind = findViewById(ResourceIds.getId(context, "ll_bind"));
        tvBindphoneTitle = findViewById(ResourceIds.getId(context, "jd_tv_bindphone_title")) ;
        btNotBind = findViewById(ResourceIds.getId(context, "jd_bt_laterbind"));
        btBindPhone = findViewById(ResourceIds.getId(context, "jd_bt_immediatelybind"));
        tvClose = findViewById(ResourceIds.getId(context, "jd_tv_bindphone_close"));

        btNotBind.setOnClickListener(onClose);
        btBindPhone.setOnClickListener(openBindPhone);
    }

    /**
     * matchingGetCodeEt returns true when the phone number is invalid, so the negation means
     * proceed; the SMS code field is not checked here and is sent even when empty.
     */
    private View.OnClickListener onBind = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(!matchingGetCodeEt()){
               String phone = etPhone.getText().toString();
               String msgCode = etMsgCode.getText().toString();
               setBind(phone, msgCode);
            }
        }
    };

    /**
     * Returns true for an invalid number and shows a toast explaining why. For example, "" gives
     * the empty-field toast and true, a number that fails isMobileNumber gives the format toast
     * and true, and any other input gives false.
     */
    private boolean matchingGetCodeEt() {
        boolean invalid = true;
        String phone = etPhone.getText().toString();
        if (phone.length() == 0) {
            ToastUtils.showShort(this, "请输入手机号！");
        } else if (!ValidateUtils.isMobileNumber(phone)){
            ToastUtils.showShort(this, "手机格式有误！");
        }else {
            invalid = false;
        }
        return invalid;
    }

    /**
     * Sends the phone number, token, ids and SMS code (as resetkey) to the binding endpoint. It
     * prepares a progress dialog with a 30000 ms timeout whose listener shows a connection-timeout
     * toast; that timer only arms once the dialog is started.
     */
    private void setBind(String phone, String msgCode){
        String url = "https://api.gamesdk.example/index.php?r=user/binding" + "&type=" + "phone" + "&value=" + phone + "&access_token=" + access_token
                + "&game_id=" + game_id + "&package_id=" + package_id + "&resetkey=" + msgCode;
        final CoolProgressBarDialog progressDialog = CoolProgressBarDialog.createProgressDialog(
                this,
                30000L,
                new CoolProgressBarDialog.OnTimeOutListener() {
                    @Override
                    public void onTimeOut(CoolProgressBarDialog progressBarDialog) {
                        ToastUtils.showShort(BandPhoneActivity.this,"连接超时,请检查下网络!");
                    }
                });
        HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback() {
            @Override
            public void onStringLoaded(String result) {
                LogUtils.logInfo(BandPhoneActivity.class,"result：" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    // Code 1 means bound: the handler dismisses the dialog, shows a success toast
                    // and closes the screen.
                    if (code == 1){
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                ToastUtils.showShort(BandPhoneActivity.this, "绑定成功");
                                BandPhoneActivity.this.finish();
                            }
                        });



                    }else {
                        // "message" is read only on the failure path, so a successful response
                        // does not need it.
                        final String message = json.getString("message");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                ToastUtils.showShort(BandPhoneActivity.this, message);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A malformed response is only printed; no dismiss or toast follows.
                    e.printStackTrace();
                }
            }
        });
    }
}
