/*
 * Shows an account panel docked to the screen edge, with sub-panels for binding a phone number,
 * changing the password, game benefits in a WebView and a customer-service contact. onCreate reads
 * the game and channel ids from manifest meta-data and the token from shared prefs, docks the
 * window by orientation, binds the main views and then chains requestUser into requstPhone to fill
 * the account and phone rows. Click handlers switch panels by setting the visibility of every
 * panel view, then call that panel's init method to bind its fields and listeners. Each network
 * action sends a GET, treats JSON "code" 1 as success and posts its UI changes to the main thread
 * through mHandler; finish() plays the entry animation pair in reverse.
 */
package com.eldevex.jdsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alteto.reportsdk.utils.LogUtils;
import com.eldevex.jdsdk.util.VerifyCodeTimer;
import com.eldevex.jdsdk.util.DesUtils;
import com.eldevex.jdsdk.util.HttpUtil2;
import com.eldevex.jdsdk.util.NetworkUtils;
import com.eldevex.jdsdk.util.MetaDataUtils;
import com.eldevex.jdsdk.util.ValidateUtils;
import com.eldevex.jdsdk.util.ResourceIds;
import com.eldevex.jdsdk.util.SharedPrefsUtils;
import com.eldevex.jdsdk.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 悬浮球界面activity
 */

public class FloatBallActivity extends Activity {

    //悬浮球界面
    private View floatBallLayout;
    //游戏福利界面
    private View gameBenefitsLayout;
    //标题
    private View titleLayout;
    //解除绑定验证码界面
    private View unbindphonecodeLayout;
    //绑定验证码界面
    private View bindphonecodeLayout;
    //游戏福利界面
    private WebView gameBenefitsWebView;
    //密码修改界面
    private View changepsdLayout;
    //咨询客服
    private View kfLayout;
    //账户
    private String access_token;
    /**
     * Filled from the "JDAppId" and "JDChannelId" meta-data in onCreate and appended, with
     * package_id, to most request URLs below.
     */
    private String game_id;
    private String package_id;
    //屏幕方向
    private int ori;
    /**
     * ori is read from this once in onCreate; finish() reuses ori so the exit animation matches
     * the side the panel slid in from.
     */
    private Configuration configuration;
    //个人信息条
    //实名认证
    private TextView tvRealName;
    /**
     * Loaded from prefs in initMainView; only while it is false does a click on the real-name row
     * open CertificationActivity.
     */
    private boolean isRealName = false;
    //账户信息信息条
    private TextView tvAccountNumber;

    //绑定手机号
    private TextView tvBindingPhone;
    //绑定手机信息条
    private ImageView ivBindingPhone;
    private TextView tvBindingPhoneTx;
    //悬浮球标题
    private TextView tvFloatBallTitle;

    //修改密码Layout布局
    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etResultPassword;
    private TextView tvChangpsdNowuser;

    //解除绑定
    private EditText etUnbindPhone;
    private EditText etUnbindphoneCode;
    private Button btUnbindGetCode;

    //绑定
    private EditText etBindphonePhone;
    private EditText etMsgCode;
    private Button btnMsgCode;

    //客服
    private TextView tvKfQQ;

    /**
     * Bound to the main looper, so the Runnables the HTTP callbacks post here (dialog dismissals,
     * text updates, toasts, finish) run on the main thread whatever thread delivers the callback.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout, view, anim and drawable ids are all looked up by resource name through
        // ResourceIds rather than through generated constants, so a renamed resource fails only at
        // run time.
        setContentView(ResourceIds.getLayoutId(this, "jd_float_ball_activity"));
        //点击外部可关闭
        setFinishOnTouchOutside(true);
        // Defaults to true, which shows the main panel; a caller passing false opens straight onto
        // the game-benefits page through the block at the end of onCreate.
        boolean flag = getIntent().getBooleanExtra("flag", true);
        game_id = MetaDataUtils.getMetaData(this, "JDAppId");
        package_id = MetaDataUtils.getMetaData(this, "JDChannelId");
        // The token is copied once here; every request below except the game-benefits page uses
        // this copy, so a token changed in prefs later is not seen until the activity is
        // recreated.
        access_token = SharedPrefsUtils.getInstance(this).getString("token");
        configuration = getResources().getConfiguration() ;
        ori = configuration.orientation ;
        // Landscape docks the window to the left at full height, portrait docks it to the bottom
        // at full width; any other orientation value keeps the window defaults and overrides no
        // animation.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
//横屏
            Log.i("JDSDK", "横屏");
            //设置靠左
            getWindow().setGravity(Gravity.LEFT);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Sets the enter animation pair for this launch; finish() plays the same two resources
            // with their roles swapped.
            overridePendingTransition(ResourceIds.getAnimId(this, "jd_float_ball_left_in"), ResourceIds.getAnimId(this, "jd_float_ball_left_out"));
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
//竖屏
            Log.i("JDSDK", "竖屏");
            //设置靠下
            getWindow().setGravity(Gravity.BOTTOM);
            //设置宽高
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            overridePendingTransition(ResourceIds.getAnimId(this, "jd_float_ball_bottom_in"), ResourceIds.getAnimId(this, "jd_float_ball_bottom_out"));
        }
        // Must run before requestUser and the flag block, because both use view fields that
        // initMainView assigns, such as tvAccountNumber and floatBallLayout.
        initMainView();
        //请求用户信息
        requestUser();
        // Uses the same visibility set as the game-benefits click handler in initMainView, but
        // without the back button's return path having been shown first.
        if (!flag) {
            floatBallLayout.setVisibility(View.GONE);
            unbindphonecodeLayout.setVisibility(View.GONE);
            bindphonecodeLayout.setVisibility(View.GONE);
            changepsdLayout.setVisibility(View.GONE);
            kfLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            gameBenefitsLayout.setVisibility(View.VISIBLE);
            gameBenefitsWebView.setVisibility(View.VISIBLE);
            tvFloatBallTitle.setText("游戏福利");
            initGameBenefitsWebView();
        }
    }

    /**
     * 初始化界面
     */
    private void initMainView() {
        //初始化悬浮球界面
        floatBallLayout = findViewById(ResourceIds.getViewId(this, "jd_layout_float_ball"));
        //初始化游戏福利界面
        gameBenefitsLayout = findViewById(ResourceIds.getViewId(this, "jd_layout_game_benefits"));
        //初始化标题界面
        titleLayout = findViewById(ResourceIds.getViewId(this, "jd_layout_title_layout"));
        //初始化解除绑定界面
        unbindphonecodeLayout = findViewById(ResourceIds.getViewId(this, "jd_layout_unbindphonecode"));
        //初始化绑定界面
        bindphonecodeLayout = findViewById(ResourceIds.getViewId(this, "jd_layout_bindphonecode"));
        //初始化游戏福利web
        gameBenefitsWebView = findViewById(ResourceIds.getViewId(this, "jd_wv_game_benefits"));
        //初始化修改密码界面
        changepsdLayout = findViewById(ResourceIds.getViewId(this, "jd_layout_changepsd"));
        //初始化客服界面
        kfLayout = findViewById(ResourceIds.getViewId(this, "jd_layout_kf_layout"));
        //实名认证
        tvRealName = findViewById(ResourceIds.getViewId(this, "jd_tv_real_name"));
        //账户信息
        tvAccountNumber = findViewById(ResourceIds.getViewId(this, "jd_tv_account_number"));
        //绑定手机信息条
        ivBindingPhone = findViewById(ResourceIds.getViewId(this, "jd_iv_binding_phone"));
        // Together with ivBindingPhone and tvBindingPhone these form the phone row that
        // requstPhone fills in once the server answers.
        tvBindingPhoneTx = findViewById(ResourceIds.getViewId(this, "jd_tv_binding_phone_tx"));
        tvBindingPhone = findViewById(ResourceIds.getViewId(this, "jd_tv_binding_phone"));
        //悬浮球标题
        tvFloatBallTitle = findViewById(ResourceIds.getViewId(this, "jd_tv_float_ball_title"));
        // The flag is read from prefs with default false, so a user with no stored value sees the
        // prompt text and a clickable row.
        isRealName = SharedPrefsUtils.getInstance(getContext()).getBoolean("isRealName", false);
        tvRealName.setText(isRealName ? "已实名认证" : "未实名认证，请点我！！！");
        //返回键
        findViewById(ResourceIds.getViewId(this, "jd_iv_float_ball_back")).setOnClickListener(new View.OnClickListener() {
            // Back only shows floatBallLayout again and hides gameBenefitsLayout; the other panels
            // keep their visibility, which is harmless because every panel handler below sets all
            // of them explicitly again.
            @Override
            public void onClick(View v) {
                //显示悬浮球界面
                floatBallLayout.setVisibility(View.VISIBLE);
                //隐藏游戏福利界面
                gameBenefitsLayout.setVisibility(View.GONE);
            }
        });
        //点击实名认证信息条
        findViewById(ResourceIds.getViewId(this, "jd_layout_real_name")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the certification screen with "isDisplay" 3 and closes this panel; once
                // verified the click does nothing.
                if (!isRealName) {
                    Intent intent = new Intent(getContext(), CertificationActivity.class);
                    intent.putExtra("isDisplay", 3);
                    getContext().startActivity(intent);
                    finish();
                }
            }
        });
        //点击绑定手机信息条
        findViewById(ResourceIds.getViewId(this, "jd_layout_binding_phone")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否已绑定手机号
                if (tvBindingPhone.getText().toString().equals("绑定手机号")) {
                    floatBallLayout.setVisibility(View.GONE);
                    unbindphonecodeLayout.setVisibility(View.GONE);
                    gameBenefitsWebView.setVisibility(View.GONE);
                    changepsdLayout.setVisibility(View.GONE);
                    kfLayout.setVisibility(View.GONE);
                    // gameBenefitsLayout is made visible for every sub-panel, not only game
                    // benefits, and the particular panel is chosen by which sibling view is set
                    // VISIBLE.
                    gameBenefitsLayout.setVisibility(View.VISIBLE);
                    bindphonecodeLayout.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.VISIBLE);
                    tvFloatBallTitle.setText("绑定手机号");
                    // Runs on every click; the views are looked up again and setOnClickListener
                    // replaces the earlier listener, so repeated opens do not stack handlers.
                    initBindphonecodeLayout();
                }
            }
        });
        //点击查看游戏福利
        findViewById(ResourceIds.getViewId(this, "jd_tv_game_benefits")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //隐藏悬浮球界面
                floatBallLayout.setVisibility(View.GONE);
                //隐藏解锁界面
                unbindphonecodeLayout.setVisibility(View.GONE);
                //隐藏绑定界面
                bindphonecodeLayout.setVisibility(View.GONE);
                //隐藏修改密码界面
                changepsdLayout.setVisibility(View.GONE);
                //隐藏客服界面
                kfLayout.setVisibility(View.GONE);
                // The title bar is hidden only for the game-benefits page; the password, bind and
                // service panels show it with their own title.
                titleLayout.setVisibility(View.GONE);
                //显示游戏福利界面
                gameBenefitsLayout.setVisibility(View.VISIBLE);
                gameBenefitsWebView.setVisibility(View.VISIBLE);
                tvFloatBallTitle.setText("游戏福利");
                // Reconfigures the WebView and loads the page again on every click, so the page
                // always reflects the role values currently in prefs.
                initGameBenefitsWebView();
            }
        });
        //点击修改密码
        findViewById(ResourceIds.getViewId(this, "jd_tv_change_password")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏悬浮球界面
                floatBallLayout.setVisibility(View.GONE);
                //隐藏解锁界面
                unbindphonecodeLayout.setVisibility(View.GONE);
                //隐藏绑定界面
                bindphonecodeLayout.setVisibility(View.GONE);
                //隐藏游戏福利界面
                gameBenefitsWebView.setVisibility(View.GONE);
                //隐藏客服界面
                kfLayout.setVisibility(View.GONE);
                //显示修改密码界面
                titleLayout.setVisibility(View.VISIBLE);
                // The WebView itself was hidden above, so only changepsdLayout shows inside the
                // visible panel.
                gameBenefitsLayout.setVisibility(View.VISIBLE);
                changepsdLayout.setVisibility(View.VISIBLE);
                tvFloatBallTitle.setText("修改密码");
                // Binds the password fields and the save listener each time the panel opens, and
                // refreshes the displayed account name from tvAccountNumber.
                initChangepsdLayout();
            }
        });
        //点击消息通知
        findViewById(ResourceIds.getViewId(this, "jd_tv_msg_notification")).setOnClickListener(new View.OnClickListener() {
            // The notification entry has an empty handler, so tapping it changes nothing.
            @Override
            public void onClick(View v) {

            }
        });
        //点击联系客服
        findViewById(ResourceIds.getViewId(this, "jd_tv_customer_service")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏悬浮球界面
                floatBallLayout.setVisibility(View.GONE);
                //隐藏解锁界面
                unbindphonecodeLayout.setVisibility(View.GONE);
                //隐藏绑定界面
                bindphonecodeLayout.setVisibility(View.GONE);
                //隐藏游戏福利界面
                gameBenefitsWebView.setVisibility(View.GONE);
                //隐藏修改密码界面
                changepsdLayout.setVisibility(View.GONE);
                //显示客服界面
                titleLayout.setVisibility(View.VISIBLE);
                // Shows the service panel; initKfLayout then fills the contact number from prefs.
                gameBenefitsLayout.setVisibility(View.VISIBLE);
                kfLayout.setVisibility(View.VISIBLE);
                tvFloatBallTitle.setText("联系客服");
                // Rebinds the contact text and the consult button on each open, picking up any new
                // "kf" value in prefs.
                initKfLayout();
            }
        });
    }

    /**
     * 初始解除绑定界面
     */
    private void initunbindphonecodeLayout() {
        // These three fields are assigned only by this method; matchingUnGetCodeEt, getUnCode and
        // the confirm listener all read them.
        etUnbindPhone = findViewById(ResourceIds.getViewId(getContext(), "jd_et_unbindphone_phone"));
        etUnbindphoneCode = findViewById(ResourceIds.getViewId(getContext(), "jd_et_unbindphone_code"));
        btUnbindGetCode = findViewById(ResourceIds.getViewId(getContext(), "jd_bt_unbind_getcode"));
        //获取解绑验证码
        btUnbindGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matchingUnGetCodeEt returns true when the phone is empty or malformed and has
                // already shown a toast, so the code is requested only for a valid number.
                if (!matchingUnGetCodeEt()) {
                    String phone = etUnbindPhone.getText().toString();
                    getUnCode(phone);
                }
            }
        });
        //点击确定
        findViewById(ResourceIds.getViewId(getContext(), "jd_bt_unbind_determine")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected; the text is not trimmed, so whitespace
                // is sent as entered.
                String trim = etUnbindphoneCode.getText().toString();
                if (trim.equals("")) {
                    ToastUtils.showShort(FloatBallActivity.this, "请输入验证码");
                } else {
                    unbind(trim);
                }
            }
        });
    }

    /**
     * 解除绑定
     */
    private void unbind(String resetKey) {
        // The entered code goes out as resetkey together with the shared token and ids; the phone
        // number is not part of this request.
        String url = "https://api.sdk.example/index.php?r=user/unbind&type=phone&resetkey=" + resetKey + "&access_token=" + access_token + "&game_id=" + game_id + "&package_id=" + package_id;
        // 30 * 1000 = 30000 is passed with a listener that shows a connection-timeout toast; the
        // dialog is otherwise dismissed only inside the Runnables posted from the callback.
        final CoolProgressBarDialog progressDialog = CoolProgressBarDialog.createProgressDialog(getContext(), 30 * 1000, new CoolProgressBarDialog.OnTimeOutListener() {
            @Override
            public void onTimeOut(CoolProgressBarDialog dialog) {
                ToastUtils.showShort(getContext(), "连接超时,请检查下网络!");
            }
        });
        HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback() {
            @Override
            public void onStringLoaded(String result) {
                LogUtils.logInfo(FloatBallActivity.class, "unbindResult：" + result);
                // On code 1 the panel closes after a success toast; any other code shows the
                // server's "message" text and leaves the panel open for another try.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                ToastUtils.showShort(getContext(), "解绑成功");
                                finish();
                            }
                        });
                    } else {
                        final String message = jsonObject.getString("message");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                ToastUtils.showShort(getContext(), message);
                            }
                        });
                    }
                } catch (JSONException e1) {
                    // A response that is not JSON or lacks "code" ends here with only a stack
                    // trace; no Runnable is posted for it.
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始绑定界面
     */
    private void initBindphonecodeLayout() {
        etBindphonePhone = findViewById(ResourceIds.getViewId(this, "jd_et_bindphone_phone"));
        etMsgCode = findViewById(ResourceIds.getViewId(this, "jd_et_msg_code"));
        // The bind panel's button and fields are assigned here and read by getMsgCode's callback,
        // which starts the countdown on btnMsgCode and locks etBindphonePhone.
        btnMsgCode = findViewById(ResourceIds.getViewId(getContext(), "jd_bt_find_msgCode"));
        //获取短信验证码
        btnMsgCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etBindphonePhone.getText().toString();
                // Performs the same empty-then-format checks as matchingGetCodeEt, only inline;
                // for example an empty field shows "请输入手机号！" and sends nothing.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(getContext(), "请输入手机号！");
                } else if (!ValidateUtils.isPhoneNumber(phone)) {
                    ToastUtils.showShort(getContext(), "手机格式有误！");
                } else {
                    getMsgCode(phone);
                }
            }
        });
        //点击确定
        findViewById(ResourceIds.getViewId(getContext(), "jd_bt_determine")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone number is validated on confirm; the code field is passed to
                // setBind as entered, including empty.
                if (!matchingGetCodeEt()) {
                    String bindphonePhone = etBindphonePhone.getText().toString();
                    String trim = etMsgCode.getText().toString();
                    setBind(bindphonePhone, trim);
                }

            }
        });
    }

    /**
     * 绑定手机
     */
    private void setBind(final String phone, String code) {
        // The phone is sent as value and the SMS code as resetkey, alongside the shared token and
        // ids.
        String url = "https://api.sdk.example/index.php?r=user/binding&type=phone&value=" + phone + "&access_token=" + access_token + "&game_id=" + game_id + "&package_id=" + package_id + "&resetkey=" + code;
        final CoolProgressBarDialog progressDialog = CoolProgressBarDialog.createProgressDialog(getContext(), 30 * 1000, new CoolProgressBarDialog.OnTimeOutListener() {
            @Override
            public void onTimeOut(CoolProgressBarDialog dialog) {
                ToastUtils.showShort(getContext(), "连接超时,请检查下网络!");
            }
        });
        HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback() {
            @Override
            public void onStringLoaded(String result) {
                LogUtils.logInfo(FloatBallActivity.class, "result：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    // Success closes the panel after a toast; failure shows the server message and
                    // keeps the form open.
                    if (code == 1) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                ToastUtils.showShort(getContext(), "绑定成功");
                                finish();
                            }
                        });
                    } else {
                        final String message = jsonObject.getString("message");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                ToastUtils.showShort(getContext(), message);
                            }
                        });
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取短信验证码
     */
    private void getMsgCode(String phone) {
        /*
		参数说明:
		access_token 验证参数
		type 验证类型<email、phone>
		value 需要设置的值
		 */
        String url = "https://api.sdk.example/index.php?r=user/verify&access_token=" + access_token + "&type=phone&value=" + phone;
        //请求网络设置手机号
        HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback() {
            // The verify request creates no progress dialog, so nothing needs dismissing in either
            // branch below.
            @Override
            public void onStringLoaded(String result) {
                LogUtils.logInfo(FloatBallActivity.class, result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // code and message are both read before branching, so a reply without
                    // "message" throws JSONException and shows nothing, even when code is 1.
                    final int code = jsonObject.getInt("code");
                    final String message = jsonObject.getString("message");
                    if (code == 1) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                //初始化倒计时
                                new VerifyCodeTimer(FloatBallActivity.this, btnMsgCode, 60000, 1000).start();
                                // After the code is sent the number field is made unfocusable, so
                                // the number that received the SMS cannot be edited before
                                // confirm; the countdown started just above receives btnMsgCode,
                                // 60000 and 1000.
                                etBindphonePhone.setFocusable(false);
                                etBindphonePhone.setFocusableInTouchMode(false);
                                ToastUtils.showShort(FloatBallActivity.this, message);
                            }
                        });
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(FloatBallActivity.this, message);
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
     * 获取解除绑定验证码
     */
    private void getUnCode(String phone) {
        // The username is taken from tvAccountNumber, which holds the server name only after
        // requestUser has succeeded; before that it holds whatever text the view had.
        String url = "https://api.sdk.example/index.php?r=user/forgetsPhone&username=" + tvAccountNumber.getText().toString() + "&phone=" + phone + "&game_id=" + game_id + "&package_id=" + package_id;
        final CoolProgressBarDialog progressDialog = CoolProgressBarDialog.createProgressDialog(getContext(), 30 * 1000, new CoolProgressBarDialog.OnTimeOutListener() {
            @Override
            public void onTimeOut(CoolProgressBarDialog dialog) {
                ToastUtils.showShort(getContext(), "连接超时,请检查下网络!");
            }
        });
        HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback() {
            @Override
            public void onStringLoaded(String result) {
                LogUtils.logInfo(FloatBallActivity.class, "jsonCodeResult：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                // The toast tells the user the code is valid for five minutes,
                                // while the countdown on the resend button is given 60000 and
                                // 1000.
                                ToastUtils.showShort(getContext(), "验证码已发送，请查收！5分钟之内有效！");
                                //初始计时器
                                new VerifyCodeTimer(FloatBallActivity.this, btUnbindGetCode, 60000, 1000).start();
                            }
                        });
                    } else {
                        final String message = jsonObject.getString("message");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                ToastUtils.showShort(getContext(), message);
                            }
                        });
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始修改密码界面
     */
    private void initChangepsdLayout() {
        tvChangpsdNowuser = findViewById(ResourceIds.getViewId(getContext(), "jd_tv_changpsd_nowuser"));
        // Copies the account name that requestUser wrote into tvAccountNumber, so the panel shows
        // the same user the server reported.
        tvChangpsdNowuser.setText(tvAccountNumber.getText().toString());
        etOldPassword = findViewById(ResourceIds.getViewId(getContext(), "jd_et_changepsd_old"));
        etNewPassword = findViewById(ResourceIds.getViewId(getContext(), "jd_et_changepsd_new"));
        etResultPassword = findViewById(ResourceIds.getViewId(getContext(), "jd_et_changepsd_resultpsd"));
        //点击保存
        findViewById(ResourceIds.getViewId(getContext(), "jd_bt_changepsd_save")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matchingEt has already toasted the first failing rule when it returns true, so
                // changePsd runs only for fully valid input.
                if (!matchingEt()) {
                    changePsd();
                }

            }
        });
    }

    /**
     * 修改密码
     */
    private void changePsd() {
        final String oldPsd = etOldPassword.getText().toString();
        final String newPsd = etNewPassword.getText().toString();
        // Both passwords pass through Uri.encode before being added to the query; the token and
        // ids are appended as stored.
        String url = "https://api.sdk.example/index.php?r=user/changePassword&old_password=" + Uri.encode(oldPsd) + "&new_password=" + Uri.encode(newPsd) + "&access_token=" + access_token + "&game_id=" + game_id + "&package_id=" + package_id;
        // Without a network the method returns silently: no dialog, no request and no toast.
        if (NetworkUtils.isNetworkAvailable(FloatBallActivity.this)) {
            final CoolProgressBarDialog progressDialog = CoolProgressBarDialog.createProgressDialog(FloatBallActivity.this, 30 * 1000, new CoolProgressBarDialog.OnTimeOutListener() {
                @Override
                public void onTimeOut(CoolProgressBarDialog dialog) {
                    ToastUtils.showShort(FloatBallActivity.this, "连接超时,请检查下网络!");
                }
            });
            HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback() {
                @Override
                public void onStringLoaded(String result) {
                    LogUtils.logInfo(FloatBallActivity.class, "result：" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        final int code = jsonObject.getInt("code");
                        // Success uses a long toast and closes the panel; other codes show the
                        // server message with the form still filled in.
                        if (code == 1) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    ToastUtils.showLong(FloatBallActivity.this, "修改密码成功，下次登录请用新密码登录！");
                                    finish();
                                }
                            });
                        } else {
                            final String message = jsonObject.getString("message");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    ToastUtils.showShort(FloatBallActivity.this, message);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * 进行输入框校验
     *
     * @return true：为校验违规
     */
    private boolean matchingEt() {
        // Starts as invalid and is cleared only when every rule passes; rules run in order and the
        // first failure shows its toast, e.g. old "abc12" (5 chars) stops at "旧密码不能小于6位！" and
        // returns true.
        boolean invalid = true;
        String oldPassword = etOldPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        String confirmPassword = etResultPassword.getText().toString();
        if (oldPassword.length() == 0) {
            ToastUtils.showShort(FloatBallActivity.this, "请输入旧密码！");
        } else if (oldPassword.length() < 6) {
            ToastUtils.showShort(FloatBallActivity.this, "旧密码不能小于6位！");
        } else if (oldPassword.length() > 30) {
            // Both passwords accept 6 to 30 characters: 5 is rejected, 6 and 30 pass, 31 is
            // rejected.
            ToastUtils.showShort(FloatBallActivity.this, "旧密码不能大于15位！");
        } else if (newPassword.length() == 0) {
            ToastUtils.showShort(FloatBallActivity.this, "请输入新密码！");
        } else if (newPassword.length() < 6) {
            ToastUtils.showShort(FloatBallActivity.this, "新密码不能小于6位！");
        } else if (newPassword.length() > 30) {
            ToastUtils.showShort(FloatBallActivity.this, "新密码不能大于30位！");
        } else if (confirmPassword.length() == 0) {
            ToastUtils.showShort(FloatBallActivity.this, "请输入确认新密码！");
        } else if (!newPassword.equals(confirmPassword)) {
            ToastUtils.showShort(FloatBallActivity.this, "新密码和确认密码不相同！");
        } else if (oldPassword.equals(confirmPassword)) {
            ToastUtils.showShort(FloatBallActivity.this, "旧密码和新密码不能相同！");
        } else if (!ValidateUtils.isLetterOrDigit(oldPassword)) {
            ToastUtils.showShort(FloatBallActivity.this, "旧密码只能输入字母和数字！");
        } else if (!ValidateUtils.isLetterOrDigit(newPassword)) {
            ToastUtils.showShort(FloatBallActivity.this, "新密码只能输入字母和数字！");
        } else {
            invalid = false;
        }
        return invalid;
    }


    /**
     * 进行绑定界面输入框校验
     *
     * @return true：为校验违规
     */
    private boolean matchingGetCodeEt() {
        // Returns true when the bind phone is empty or fails ValidateUtils.isPhoneNumber, after
        // showing the matching toast.
        boolean invalid = true;
        String phone = etBindphonePhone.getText().toString();
        if (phone.length() == 0) {
            ToastUtils.showShort(FloatBallActivity.this, "请输入手机号！");
        } else if (!ValidateUtils.isPhoneNumber(phone)) {
            ToastUtils.showShort(FloatBallActivity.this, "手机格式有误！");
        } else {
            invalid = false;
        }
        return invalid;
    }

    /**
     * 进行解绑界面输入框校验
     *
     * @return true：为校验违规
     */
    private boolean matchingUnGetCodeEt() {
        // Same rules as matchingGetCodeEt, applied to the unbind panel's phone field.
        boolean invalid = true;
        String phone = etUnbindPhone.getText().toString();
        if (phone.length() == 0) {
            ToastUtils.showShort(FloatBallActivity.this, "请输入手机号！");
        } else if (!ValidateUtils.isPhoneNumber(phone)) {
            ToastUtils.showShort(FloatBallActivity.this, "手机格式有误！");
        } else {
            invalid = false;
        }
        return invalid;
    }

    /**
     * 请求用户信息
     */
    private void requestUser() {
        // The user/show request fills the account row; it is the first call in the chain that
        // requstPhone depends on.
        String url = "https://api.sdk.example/index.php?r=user/show&access_token=" + access_token + "&game_id=" + game_id + "&package_id=" + package_id;
        // Without a network a toast is shown and the panel stays open with the account row
        // unfilled, so requstPhone never runs.
        if (NetworkUtils.isNetworkAvailable(FloatBallActivity.this)) {
            final CoolProgressBarDialog progressDialog = CoolProgressBarDialog.createProgressDialog(FloatBallActivity.this, 30 * 1000, new CoolProgressBarDialog.OnTimeOutListener() {
                @Override
                public void onTimeOut(CoolProgressBarDialog dialog) {
                    ToastUtils.showShort(FloatBallActivity.this, "连接超时,请检查下网络!");
                }
            });
            HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback() {
                @Override
                public void onStringLoaded(String result) {
                    LogUtils.logInfo(FloatBallActivity.class, "result：" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        // The name is read off the callback thread and only written to the view
                        // inside the posted Runnable.
                        if (code == 1) {
                            final String name = jsonObject.getJSONObject("result").getString("name");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    tvAccountNumber.setText(name);
                                    // Must run after tvAccountNumber.setText, because requstPhone
                                    // builds its URL from that view's text.
                                    requstPhone();
                                }
                            });
                        } else {
                            final String message = jsonObject.getString("message");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    // Any failure code closes the panel and then shows the server
                                    // message.
                                    finish();
                                    ToastUtils.showShort(FloatBallActivity.this, message);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            ToastUtils.showShort(FloatBallActivity.this, "没有网络!");
        }
    }

    /**
     * 请求绑定手机信息
     */
    private void requstPhone() {
        // The username comes from tvAccountNumber, which requestUser has just set; no token is
        // sent with this request.
        String url = "https://api.sdk.example/index.php?r=user/callphonenumbyusername&username="
                + tvAccountNumber.getText().toString() + "&game_id=" + game_id + "&package_id=" + package_id;
        HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback() {
            @Override
            public void onStringLoaded(String json) {
                try {
                    LogUtils.logInfo(FloatBallActivity.class, "result：" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    final int code = jsonObject.getInt("code");
                    // Only code 1 updates the phone row; other codes leave its text and icon as
                    // they were, so the bind click stays inactive unless the text already equals
                    // its label.
                    if (code == 1) {
                        JSONObject resultJson = jsonObject.getJSONObject("result");
                        final String phone = resultJson.getString("phone");
                        // An empty phone sets the risk icon and the "绑定手机号" text that the bind-row
                        // click handler compares against to open the bind panel.
                        if (TextUtils.isEmpty(phone)) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    tvBindingPhone.setText("绑定手机号");
                                    ivBindingPhone.setImageResource(ResourceIds.getDrawableId(getContext(), "jd_risk"));
                                    tvBindingPhoneTx.setText("未绑定手机号，有风险");
                                }
                            });
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A bound account shows the returned phone and "已绑定", which
                                    // makes the bind-row click do nothing.
                                    ivBindingPhone.setImageResource(ResourceIds.getDrawableId(getContext(), "jd_correct"));
                                    tvBindingPhone.setText("已绑定");
                                    tvBindingPhoneTx.setText(phone);
                                }
                            });

                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化游戏福利WEB
     */
    private void initGameBenefitsWebView() {
        // Looks up the same view that initMainView already stored, so the field keeps pointing at
        // the one WebView.
        gameBenefitsWebView = findViewById(ResourceIds.getViewId(this, "jd_wv_game_benefits"));

        // 对WebView进行配置
        WebSettings webSettings = gameBenefitsWebView.getSettings();
        // 允许JS自动打开窗口并执行JS
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // JavaScript, DOM storage, file access and multiple windows are enabled before loading,
        // and wide viewport with overview mode fits the page to the view width.
        webSettings.setJavaScriptEnabled(true);
        // 允许打开文件
        webSettings.setAllowFileAccess(true);
        // 允许显示多窗口
        webSettings.setSupportMultipleWindows(true);
        // 允许DOM存储
        webSettings.setDomStorageEnabled(true);
        // 支持viewport
        webSettings.setUseWideViewPort(true);
        // 让WebView读取网页设置的viewport，pc版网页
        webSettings.setLoadWithOverviewMode(true);

        // This local copy shadows the field and is read fresh from prefs, so the page always gets
        // the current token.
        String access_token = SharedPrefsUtils.getInstance(getContext()).getString("token");
        String roleID = SharedPrefsUtils.getInstance(getContext()).getString("roleID");
        String roleName = SharedPrefsUtils.getInstance(getContext()).getString("roleName");
        String roleLevel = SharedPrefsUtils.getInstance(getContext()).getString("player_level");
        String serverID = SharedPrefsUtils.getInstance(getContext()).getString("serverID");
        String serverName = SharedPrefsUtils.getInstance(getContext()).getString("serverName");
        // moneyNum and vip are read as ints and converted with String.valueOf before encoding.
        int moneyNum = SharedPrefsUtils.getInstance(getContext()).getInt("moneyNum");
        String roleCreateTim = SharedPrefsUtils.getInstance(getContext()).getString("roleCreateTime");
        String roleLevelUpTime = SharedPrefsUtils.getInstance(getContext()).getString("roleLevelUpTime");
        int vip = SharedPrefsUtils.getInstance(getContext()).getInt("vip_level");

        // Each value is Uri-encoded and joined into one query string, the whole string is
        // encrypted with DesUtils.encrypt and the given key, and the ciphertext is encoded once
        // more to travel as the single params argument.
        try {
            // 参数DES加密后作为params传递
            String result1 = DesUtils.encrypt("access_token=" + Uri.encode(access_token, "utf-8") + "&roleID=" + Uri.encode(roleID, "utf-8") + "&roleName=" + Uri.encode(roleName, "utf-8") + "&roleLevel=" +
                    Uri.encode(roleLevel, "utf-8") + "&serverID=" + Uri.encode(serverID, "utf-8") + "&serverName=" + Uri.encode(serverName, "utf-8") + "&moneyNum=" + Uri.encode(String.valueOf(moneyNum), "utf-8")
                    + "&roleCreateTim=" + Uri.encode(roleCreateTim, "utf-8") + "&roleLevelUpTime=" + Uri.encode(roleLevelUpTime, "utf-8") + "&vip=" + Uri.encode(String.valueOf(vip), "utf-8"),
                    "YOUR_DES_KEY");
            // The second encoding keeps characters of the encrypted text that are special in URLs
            // from breaking the params value.
            String params = Uri.encode(result1, "utf-8");
            String url = "https://api.sdk.example/adsense/index.html?params=" + params;
            Log.i("DES  result1 = ", result1);
            Log.i("DES  url = ", url);
            // Every navigation is logged and loaded into this same WebView, so links from the page
            // stay inside the panel instead of opening another app.
            gameBenefitsWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Log.i("DES  url = ", request.getUrl().toString());
                    view.loadUrl(request.getUrl().toString());
                    return false;
                }
            });

            // 传递参数
            gameBenefitsWebView.loadUrl(url);

        } catch (Exception e) {
            // Any failure while building or encrypting the parameters is only printed, which
            // leaves the WebView on its previous content.
            e.printStackTrace();
        }
    }

    /**
     * 初始化客服界面
     */
    private void initKfLayout() {
        // The contact number is read once per panel open and captured by the click listener below.
        final String kfQq = SharedPrefsUtils.getInstance(this).getString("kf");
        tvKfQQ = findViewById(ResourceIds.getViewId(getContext(), "jd_tv_kf_qq"));
        tvKfQQ.setText("QQ:" + kfQq);
        //点击咨询
        findViewById(ResourceIds.getViewId(getContext(), "jd_btn_zixun")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LogUtils.logInfo(FloatBallActivity.class, kfQq);
                    // The stored number is placed as uin in a chat URI and opened with
                    // ACTION_VIEW; if no installed app handles the scheme, startActivity throws
                    // and the catch shows a toast instead.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + kfQq + "&version=1&src_type=web&web_src=oicqzone.com";
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    ToastUtils.show(getContext(), "未安装手Q或安装的版本不支持", 1);
                }
            }
        });
    }

    /**
     * Returns the activity itself, so getContext() and FloatBallActivity.this refer to the same
     * object throughout.
     */
    private Context getContext() {
        return this;
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must follow super.finish() directly; this plays the entry
        // resources with their roles swapped, and an orientation other than landscape or portrait
        // keeps the default exit animation.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
//横屏
            Log.i("JDSDK", "横屏");
            overridePendingTransition(ResourceIds.getAnimId(this, "jd_float_ball_left_out"), ResourceIds.getAnimId(this, "jd_float_ball_left_in"));
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
//竖屏
            Log.i("JDSDK", "竖屏");
            overridePendingTransition(ResourceIds.getAnimId(this, "jd_float_ball_bottom_out"), ResourceIds.getAnimId(this, "jd_float_ball_bottom_in"));
        }
    }
}
