/*
 * Runs the SDK's sign-in screen as one activity with five sibling panels: SMS login/registration,
 * account login, password recovery, an image-captcha step and customer service. Click handlers
 * switch panels by flipping visibility, and each panel's init method looks up its views and
 * attaches listeners when the panel is shown. SMS flows are chained server calls that share state
 * through fields: requestImgCode sets actionKey, the captcha or direct SMS request stores
 * msgActionKey, and the later code check sends msgActionKey back. Login and registration go
 * through LoginApi and AccountRegister, which receive the shared static mLoginListener and a
 * 30-second progress dialog.
 */
package com.eldevex.jdsdk.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alteto.reportsdk.utils.LogUtils;
import com.eldevex.jdsdk.account.AccountRegister;
import com.eldevex.jdsdk.account.LoginApi;
import com.eldevex.jdsdk.adapter.StringListAdapter;
import com.eldevex.jdsdk.listener.LoginListener;
import com.eldevex.jdsdk.listener.ValidityListener;
import com.eldevex.jdsdk.util.ButtonStateUtils;
import com.eldevex.jdsdk.util.HttpUtil2;
import com.eldevex.jdsdk.util.MetaDataUtils;
import com.eldevex.jdsdk.util.ResourceIds;
import com.eldevex.jdsdk.util.ScreenOrientationUtils;
import com.eldevex.jdsdk.util.SharedPrefsUtils;
import com.eldevex.jdsdk.util.TimeUtil;
import com.eldevex.jdsdk.util.ToastUtils;
import com.eldevex.jdsdk.util.ValidateUtils;
import com.eldevex.jdsdk.util.VerifyCodeTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDialog extends Activity {

    /**
     * Passed unchanged into every login and registration call below; this class never assigns it,
     * so whatever it holds when a button is pressed is used.
     */
    public static LoginListener mLoginListener;
    /**
     * Read from manifest meta-data in onCreate and sent with the login, registration and
     * code-check requests.
     */
    private String game_id;
    private String package_id;
    private String username;
    private String password;
    private String aesPassword;
    private String resultPassword;
    private EditText etUsername;
    private EditText etPassword;
    private EditText etImgCode;
    private EditText etRegisterPhone;
    private EditText etMsgCode;
    /**
     * Assigned to the running activity in onCreate and never cleared in this class.
     */
    public static Activity Instance;
    private String SDKScreenOrientation;

    /**
     * The five panels share one layout and are switched by setVisibility; each transition hides
     * one and shows another, so only one is expected to be visible at a time.
     */
    private View register;
    private View login;
    private Button btLogin;
    private TextView tvDropDown;
    private TextView tvForget;

    private View findPwd;
    private TextView tvFindPwdBack;
    private EditText etFindpwdPhone;
    private EditText etFindpwdCode;
    private Button btFindpwdCode;
    private Button btFind;

    private View customerService;
    private TextView tvServiceBack;
    private TextView tvServiceKF;
    private TextView tvServiceTelPhone;
    private TextView tvVersionNumber;
    private Button btnMsgCode;

    /**
     * Static and only read here; it feeds the drop-down account list, and its positions map
     * directly to the popup rows.
     */
    public static List<String> listUsername = new ArrayList<>();
    private ListPopupWindow listPopupWindow;
    private StringListAdapter loginUserAdapter;
    public static boolean isLogin = false;
    public static boolean isRegist = false;
    private TextView tvContactService;
    private ImageView imgCode;
    private Activity mActivity;
    /**
     * Produced by requestImgCode and sent with the captcha answer, so the server can tie the
     * answer to the image it served for the same key.
     */
    private String actionKey = "";
    /**
     * Written by the SMS-request response handlers (direct request and both captcha submit
     * handlers) and sent back with the code checks in phoneRegister and onFind.
     */
    private int msgActionKey;//请求短信验证码的action_key
    private String kf;//客服QQ
    private String kf_phone;//客服电话

    /**
     * Created lazily on the first captcha request and reused afterwards.
     */
    private Random random;
    /**
     * Bound to the main looper; onFind posts its UI updates through it instead of runOnUiThread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Must match the case in onRequestPermissionsResult, or a granted call permission would never
     * lead to a call.
     */
    private final int REQUEST_CODE_ASK_CALL_PHONE = 100;
    public static boolean isTheNew = false;

    /**
     * phoneRegistView and the two login back links set it to true, and loginView sets it to false;
     * the customer-service handlers read it to know which panel to hide and restore.
     */
    private boolean isBack = true;//true为返回快速注册，flase为返回帐号登录
    /**
     * Captcha panel reused by both SMS flows; whichever init method ran last decides where its
     * back and submit buttons lead.
     */
    private View userRegister;

    /**
     * 帐号登录
     */
    private View.OnClickListener mOnLogin = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the fields at click time, so a password prefilled by loginView is sent unless
            // focusing the field cleared it.
            String inputUsername = etUsername.getText().toString();
            String inputPassword = etPassword.getText().toString();

            // matchingLoginEt returns true when a rule fails and has already shown a toast, so
            // only a false result goes on to the network login.
            if (!matchingLoginEt(inputUsername, inputPassword)) {
                // The dialog is handed to LoginApi; if 30 000 ms pass first, its timeout listener
                // shows a network-timeout toast.
                final CoolProgressBarDialog cpbDialog = CoolProgressBarDialog.createMsgProgressDialog(mActivity, "快速登录中，请稍后......", 30 * 1000, new CoolProgressBarDialog.OnTimeOutListener() {
                    @Override
                    public void onTimeOut(CoolProgressBarDialog progressDialog) {
                        ToastUtils.showShort(mActivity, "连接超时,请检查下网络!");
                    }
                });
                LoginApi.passwordLogin(mActivity, inputUsername, inputPassword, game_id, package_id, mLoginListener, cpbDialog, true);
            }
        }
    };

    /**
     * 显示忘记密码
     */
    private View.OnClickListener mFindPwd = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // findPwdView looks up and binds the recovery views on every opening, so they are
            // ready before onGetCode or onFind can fire.
            login.setVisibility(View.GONE);
            findPwd.setVisibility(View.VISIBLE);
            findPwdView();
        }
    };

    /**
     * 忘记密码返回帐号登录
     */
    private View.OnClickListener onFindPsdBack = new View.OnClickListener() {
        public void onClick(View v) {
            login.setVisibility(View.VISIBLE);
            findPwd.setVisibility(View.GONE);
        }
    };

    /**
     * 复制客服号按钮监听
     */
    private View.OnClickListener onCpQQ = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Copies the customer-service text that serviceView placed in tvServiceKF, so it must
            // have run first; here it always has, because this listener is only attached there.
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); //获取系统剪贴板
            clip.setPrimaryClip(ClipData.newPlainText("label", tvServiceKF.getText()));
            ToastUtils.showShort(LoginDialog.this, "已复制到粘贴板。");
        }
    };

    /**
     * 打电话
     */
    private View.OnClickListener onCallPhone = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            requestPermission();
        }
    };

    /**
     * 客服返回监听
     */
    private View.OnClickListener onServiceBack = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Restores the panel that contactCustomerService hid: register when isBack is true,
            // login otherwise. Reassigning isBack keeps its value unchanged.
            if (isBack) {
                register.setVisibility(View.VISIBLE);
                customerService.setVisibility(View.GONE);
                isBack = true;
            } else {
                login.setVisibility(View.VISIBLE);
                customerService.setVisibility(View.GONE);
                isBack = false;
            }
        }
    };

    /**
     * 获取验证码监听
     */
    private View.OnClickListener onGetCode = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Same inverted convention as matchingLoginEt: false means the recovery phone number
            // passed both checks.
            if (!matchingGetCodeEt()) {
                String phone = etFindpwdPhone.getText().toString();
                getCode(phone);
            }
        }
    };

    /**
     * 快速注册监听
     */
    View.OnClickListener oneClickRegistration = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // No input is needed; AccountRegister.registerAccount creates the account from the
            // game and channel ids alone and reports through mLoginListener.
            final CoolProgressBarDialog cpbDialog = CoolProgressBarDialog.createMsgProgressDialog(mActivity, "快速登录中，请稍后......", 30 * 1000, new CoolProgressBarDialog.OnTimeOutListener() {
                @Override
                public void onTimeOut(CoolProgressBarDialog progressDialog) {
                    ToastUtils.showShort(mActivity, "连接超时,请检查下网络!");
                }
            });

            AccountRegister.registerAccount(mActivity, game_id, package_id, mLoginListener, cpbDialog);
        }
    };

    /**
     * 联系客服监听
     */
    View.OnClickListener contactCustomerService = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Hides whichever panel the user came from, decided by isBack, so onServiceBack can
            // later bring the same panel back.
            if (isBack) {
                isBack = true;
                register.setVisibility(View.GONE);
            } else {
                isBack = false;
                login.setVisibility(View.GONE);
            }
            customerService.setVisibility(View.VISIBLE);
            serviceView();
        }
    };

    /**
     * 帐号登录点击监听
     */
    View.OnClickListener accountLogin = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // loginView runs after the login panel is made visible, which etCheck needs in order
            // to bind the login button.
            register.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);

            loginView();
        }
    };

    /**
     * 获取短信验证码监听
     */
    private View.OnClickListener onGetMsgCode = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String phone = etRegisterPhone.getText().toString();
            // Validation stops at the first failure: an empty field gets one toast and a badly
            // formed number another, and only a valid number reaches the network.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(mActivity, "请输入手机号！");
            } else if (!ValidateUtils.isPhoneNumber(phone)) {
                ToastUtils.showShort(mActivity, "手机格式有误！");
            } else {
                // The direct SMS request. The response code picks the path: 1 stores msgActionKey
                // and starts the countdown, 11004 switches to the image-captcha panel, and any
                // other code is ignored without a toast.
                HttpUtil2.httpGetAsync("https://api.sdk.example/index.php?r=user/getphonekey" + "&phone=" + phone, new HttpUtil2.StringCallback() {

                    @Override
                    public void onStringLoaded(String result) {
                        LogUtils.logInfo(LoginDialog.class, "直接获取短信验证码：" + result);
                        try {
                            JSONObject json = new JSONObject(result);
                            int code = json.getInt("code");
                            final String message = json.getString("message");
                            // msgActionKey is stored before the UI work is posted, so a later
                            // phoneRegister click sends the key from this response.
                            if (code == 1) {
                                JSONObject resultJson = json.getJSONObject("result");
                                msgActionKey = resultJson.getInt("msg_action_key");
                                mActivity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                                        // The countdown runs on btnMsgCode with a 60 000 ms span
                                        // and 1 000 ms steps.
                                        new VerifyCodeTimer(LoginDialog.this, btnMsgCode, 60 * 1000, 1000).start();
                                        // Locks the phone field after a successful request;
                                        // phoneRegister's failure branch unlocks it.
                                        etRegisterPhone.setFocusable(false);
                                        etRegisterPhone.setFocusableInTouchMode(false);
                                    }
                                });

                            } else if (code == 11004) {
                                // initGetCodeView rebinds the shared captcha views to this
                                // registration flow and requests a fresh image.
                                mActivity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        register.setVisibility(View.GONE);
                                        userRegister.setVisibility(View.VISIBLE);
                                        initGetCodeView();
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
    };

    /**
     * 手机号注册监听
     */
    private View.OnClickListener phoneRegister = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Needs phone, a valid format and an SMS code, checked in that order, before calling
            // the code-check route with the stored msgActionKey and auto_login set.
            final String phone = etRegisterPhone.getText().toString();
            String msgCode = etMsgCode.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(mActivity, "请输入手机号！");
            } else if (!ValidateUtils.isPhoneNumber(phone)) {
                ToastUtils.showShort(mActivity, "手机格式有误！");
            } else if (TextUtils.isEmpty(msgCode)) {
                ToastUtils.showShort(mActivity, "请输入短信验证码！");
            } else {
                HttpUtil2.httpGetAsync("https://api.sdk.example/index.php?r=user/checkphonekey" + "&code=" + msgCode + "&msg_action_key=" + msgActionKey + "&phone=" + phone + "&auto_login=true" + "&package_id=" + package_id + "&game_id=" + game_id, new HttpUtil2.StringCallback() {

                    @Override
                    public void onStringLoaded(final String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            int code = json.getInt("code");
                            // 响应中含有access_token，只记录返回码
                            LogUtils.logInfo(LoginDialog.class, "校验短信验证码 result: " + code);
                            final String message = json.getString("message");
                            // Code 1 leads to quickRegister with this phone number, code 2 hands
                            // the raw response to checkPhoneLogin for token login, and any other
                            // code shows the server message.
                            if (code == 1) {
                                // quickRegister and the progress dialog are started on the UI
                                // thread because the dialog is a view object.
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        final CoolProgressBarDialog cpbDialog = CoolProgressBarDialog.createMsgProgressDialog(mActivity, "快速登录中，请稍后......", 30 * 1000, new CoolProgressBarDialog.OnTimeOutListener() {
                                            @Override
                                            public void onTimeOut(CoolProgressBarDialog progressDialog) {
                                                ToastUtils.showShort(mActivity, "连接超时,请检查下网络!");
                                            }
                                        });
                                        AccountRegister.quickRegister(mActivity, phone, game_id, package_id, mLoginListener, cpbDialog);
                                    }
                                });

                            } else if (code == 2) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        checkPhoneLogin(result);
                                    }
                                });

                            } else {
                                // Unlocks the phone field that onGetMsgCode locked, so the user
                                // can correct the number and request a new code.
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        ToastUtils.showShort(mActivity, message);
                                        etRegisterPhone.setFocusableInTouchMode(true);
                                        etRegisterPhone.setFocusable(true);
                                        etRegisterPhone.requestFocus();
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

    };

    /**
     * 找回密码提交
     */
    private View.OnClickListener onFind = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Checks the phone first and then the SMS code, and only then sends both with
            // msgActionKey and the game and channel ids.
            if (!matchingGetCodeEt()) {
                String phone = etFindpwdPhone.getText().toString();
                String code = etFindpwdCode.getText().toString();
                if (code.equals("")) {
                    ToastUtils.showShort(LoginDialog.this, "请输入验证码");
                } else {
                    String url = "https://api.sdk.example/index.php?r=user/checkphonekeyForget" +
                            "&code=" + code +
                            "&msg_action_key=" + msgActionKey +
                            "&phone=" + phone +
                            "&package_id=" + package_id +
                            "&game_id=" + game_id;
                    // Unlike the login dialogs this one has no message. Both success and error
                    // branches dismiss it before updating the UI.
                    final CoolProgressBarDialog progressDialog = CoolProgressBarDialog.createProgressDialog(LoginDialog.this, 30 * 1000, new CoolProgressBarDialog.OnTimeOutListener() {
                        @Override
                        public void onTimeOut(CoolProgressBarDialog progressDialog) {
                            ToastUtils.showShort(LoginDialog.this, "连接超时,请检查下网络!");
                        }
                    });
                    HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback() {

                        @Override
                        public void onStringLoaded(String result) {
                            LogUtils.logInfo(LoginDialog.class, "result：" + result);
                            try {
                                JSONObject json = new JSONObject(result);
                                final String message = json.getString("message");
                                int code = json.getInt("code");
                                // On code 1 the panel returns to account login. The toast says the
                                // account and a new password were sent to the phone, so nothing is
                                // filled in here.
                                if (code == 1) {
                                    mHandler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            progressDialog.dismiss();
                                            ToastUtils.showLong(LoginDialog.this, "账号及新密码已发送到手机，请确保手机畅通");
                                            login.setVisibility(View.VISIBLE);
                                            findPwd.setVisibility(View.GONE);
                                        }
                                    });

                                } else {
                                    // Any other code shows the server's own message and leaves the
                                    // recovery panel open for another try.
                                    mHandler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            progressDialog.dismiss();
                                            ToastUtils.showShort(LoginDialog.this, message);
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
        }
    };


    /**
     * 下拉小按钮的触摸监听
     */
    private View.OnTouchListener userList = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            LogUtils.logInfo(LoginDialog.class, "motionEvent：" + event.getX());
            LogUtils.logInfo(LoginDialog.class, "etUsername：" + etUsername.getWidth());
            LogUtils.logInfo(LoginDialog.class, "tvDropDown：" + tvDropDown.getWidth());
            // Only the finger-up event is tested, so the list opens once per tap. Down and move
            // events fall through to the EditText.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Hit test for the drop-down icon at the right end of the field. With a field 600
                // px wide and an icon 80 px wide, touches at x >= 520 open the list and are
                // consumed; smaller x returns false, so the field still handles focus and the
                // cursor.
                if (event.getX() >= etUsername.getWidth() - tvDropDown.getWidth()) {
                    showListPopupWindow();
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * 用户列表item的点击监听
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The popup adapter is built from listUsername itself, so the row position indexes the
            // same list.
            String name = listUsername.get(position);
            etUsername.setText(name);
            listPopupWindow.dismiss();
        }
    };

    private View.OnFocusChangeListener clearPwd = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            LogUtils.logInfo(LoginDialog.class, "b:" + hasFocus);
            // Gaining focus clears the password, including one prefilled from preferences, so the
            // user must retype it to edit it.
            if (hasFocus) {
                etPassword.setText("");
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置屏幕方向
        ScreenOrientationUtils.setScreenOrientation(this);


        setContentView(ResourceIds.getLayoutId(this, "jd_login_dialog"));

        // A local variable that hides the static isLogin field. A missing extra defaults to true,
        // which keeps the SMS registration panel as the first view.
        boolean isLogin = getIntent().getBooleanExtra("isLogin", true);

        Instance = this;
        mActivity = this;

        // Both ids come from the host app's manifest meta-data and are held for the life of the
        // activity.
        game_id = MetaDataUtils.getMetaData(this, "JDAppId");
        package_id = MetaDataUtils.getMetaData(this, "JDChannelId");

        // initView must run before the branch below, since it assigns the register and login
        // panels that the branch toggles.
        initView();

        // When false, opens straight on account login; loginView follows the visibility change so
        // etCheck sees the login panel as visible.
        if (!isLogin) {
            register.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);
            loginView();
        }
    }

    /**
     * 短信登陆页面
     */
    private void phoneRegistView() {
        // The default panel. The SMS button, the register button and the links to quick
        // registration, customer service and account login are wired here.
        etRegisterPhone = findViewById(ResourceIds.getViewId(mActivity, "et_register_phone"));
        etMsgCode = findViewById(ResourceIds.getViewId(mActivity, "jd_et_msg_code"));
        btnMsgCode = findViewById(ResourceIds.getViewId(mActivity, "jd_bt_find_msgCode"));
        btnMsgCode.setOnClickListener(onGetMsgCode);
        findViewById(ResourceIds.getViewId(mActivity, "jd_bt_phone_register")).setOnClickListener(phoneRegister);
        findViewById(ResourceIds.getViewId(mActivity, "jd_tv_one_click_registration")).setOnClickListener(oneClickRegistration);
        // Marks the register panel as the one customer service returns to.
        isBack = true;
        findViewById(ResourceIds.getViewId(mActivity, "jd_tv_contact_customer_service")).setOnClickListener(contactCustomerService);//联系客服
        findViewById(ResourceIds.getViewId(mActivity, "jd_tv_account_login")).setOnClickListener(accountLogin);
    }

    private void initView() {

        // All panels are found once here; their child views are looked up later by the per-panel
        // init methods.
        register = findViewById(ResourceIds.getViewId(mActivity, "jd_regist"));
        login = findViewById(ResourceIds.getViewId(mActivity, "jd_login"));
        findPwd = findViewById(ResourceIds.getViewId(mActivity, "jd_findpwd"));
        customerService = findViewById(ResourceIds.getViewId(mActivity, "jd_servie"));
        userRegister = findViewById(ResourceIds.getViewId(mActivity, "jd_user_register"));

        // Only the SMS panel is wired at start-up. The other panels get their listeners the first
        // time they are shown.
        phoneRegistView();//默认PhoneRegist
    }

    /**
     * 客服与版本号界面
     */
    private void serviceView() {
        // Contact details are read from preferences each time the panel opens, so newly stored
        // values show without restarting.
        kf = SharedPrefsUtils.getInstance(mActivity).getString("kf");
        kf_phone = SharedPrefsUtils.getInstance(mActivity).getString("kf_phone");

        findViewById(ResourceIds.getViewId(mActivity, "jd_tv_service_back")).setOnClickListener(onServiceBack);
        tvServiceKF = findViewById(ResourceIds.getViewId(mActivity, "jd_tv_qq"));
        tvServiceTelPhone = findViewById(ResourceIds.getViewId(mActivity, "jd_tv_service_telphone"));
        tvVersionNumber = findViewById(ResourceIds.getViewId(mActivity, "jd_version_number"));

        // An empty or missing stored value falls back to fixed text in the layout field.
        if (TextUtils.isEmpty(kf)) {
            tvServiceKF.setText("12345678");
        } else {
            tvServiceKF.setText(kf);
        }

        if (TextUtils.isEmpty(kf_phone)) {
            tvServiceTelPhone.setText("000-00000000");
        } else {
            tvServiceTelPhone.setText(kf_phone);
        }

        tvServiceTelPhone.setOnClickListener(onCallPhone);
        tvServiceKF.setOnClickListener(onCpQQ);

        // getVerName gives an empty string on failure, so the label then shows only its prefix.
        tvVersionNumber.setText("当前版本号：" + getVerName(mActivity));
    }

    /**
     * 帐号登录界面
     */
    private void loginView() {
        // Runs each time account login is shown, so views are re-looked-up and listeners
        // reattached on every visit.
        etUsername = findViewById(ResourceIds.getViewId(mActivity, "jd_et_login_username"));
        etPassword = findViewById(ResourceIds.getViewId(mActivity, "jd_et_login_password"));
        btLogin = findViewById(ResourceIds.getViewId(mActivity, "jd_bt_login"));
        tvDropDown = findViewById(ResourceIds.getViewId(mActivity, "jd_login_drop_down"));
        tvForget = findViewById(ResourceIds.getViewId(mActivity, "jd_tv_login_forget"));
        // Called only after btLogin, etUsername and etPassword are assigned, because etCheck binds
        // the button to those two fields.
        etCheck();

        String username = SharedPrefsUtils.getInstance(mActivity).getString("username");
        String password = SharedPrefsUtils.getInstance(mActivity).getString("password");


        // Prefills only when both a stored username and password exist. If either is missing, both
        // fields keep their current text.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            etUsername.setText(username);
            etPassword.setText(password);
        }

        // Combines the drop-down touch test, password clearing on focus, the login action and the
        // forgot-password link.
        etUsername.setOnTouchListener(userList);
        etPassword.setOnFocusChangeListener(clearPwd);
        btLogin.setOnClickListener(mOnLogin);
        tvForget.setOnClickListener(mFindPwd);
        // From here, customer service returns to the login panel.
        isBack = false;
        findViewById(ResourceIds.getViewId(mActivity, "jd_tv_customerservice")).setOnClickListener(contactCustomerService);//联系客服
        // Both back links do the same thing: return to the SMS panel and make customer service
        // return there again.
        findViewById(ResourceIds.getViewId(mActivity, "jd_tv_login_back")).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                login.setVisibility(View.GONE);
                register.setVisibility(View.VISIBLE);
                isBack = true;
            }
        });
        findViewById(ResourceIds.getViewId(mActivity, "jd_tv_account_number_register")).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                login.setVisibility(View.GONE);
                register.setVisibility(View.VISIBLE);
                isBack = true;
            }
        });
    }

    /**
     * 忘记密码第一步
     */
    private void findPwdView() {
        // Finding and binding here means matchingGetCodeEt, getCode and onFind can read
        // etFindpwdPhone and btFindpwdCode safely afterwards.
        tvFindPwdBack = findViewById(ResourceIds.getViewId(mActivity, "jd_tv_findpsd_back"));
        etFindpwdPhone = findViewById(ResourceIds.getViewId(mActivity, "jd_et_findpwd_phone"));
        etFindpwdCode = findViewById(ResourceIds.getViewId(mActivity, "jd_et_findpwd_code"));
        btFindpwdCode = findViewById(ResourceIds.getViewId(mActivity, "jd_bt_findpwd_code"));
        btFind = findViewById(ResourceIds.getViewId(mActivity, "jd_bt_find"));

        tvFindPwdBack.setOnClickListener(onFindPsdBack);//返回监听
        btFindpwdCode.setOnClickListener(onGetCode);//获取短信验证码
        btFind.setOnClickListener(onFind);//找回密码
    }

    /**
     * 找回密码用到的图片验证码
     */
    private void initFindPwdGetCodeView() {

        // Points the shared captcha views at the recovery flow: back and success return to the
        // recovery panel, the phone is read from etFindpwdPhone, and the countdown runs on
        // btFindpwdCode.
        etImgCode = findViewById(ResourceIds.getViewId(mActivity, "et_img_code"));
        imgCode = findViewById(ResourceIds.getViewId(mActivity, "img_code"));
        View tvCodeBack = findViewById(ResourceIds.getViewId(mActivity, "jd_tv_code_back"));
        tvCodeBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                findPwd.setVisibility(View.VISIBLE);
                userRegister.setVisibility(View.GONE);

            }
        });
        View llGetCode = findViewById(ResourceIds.getViewId(mActivity, "layout_getCode"));
        // Tapping the captcha area asks for a new image, which also replaces actionKey, so only
        // the answer to the latest image matches.
        llGetCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestImgCode();
            }
        });

        View btnSubmissionCode = findViewById(ResourceIds.getViewId(mActivity, "jd_bt_submission_code"));
        btnSubmissionCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the phone typed on the recovery panel, not the registration phone.
                final String phone = etFindpwdPhone.getText().toString();
                final String inputImgCode = etImgCode.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(mActivity, "请输入手机号！");
                } else if (!ValidateUtils.isPhoneNumber(phone)) {
                    ToastUtils.showShort(mActivity, "手机格式有误！");
                } else if (TextUtils.isEmpty(inputImgCode)) {
                    ToastUtils.showShort(mActivity, "请输入验证码！");
                } else {
                    // Sends the phone, the captcha answer and the actionKey from the last image
                    // request; a successful reply sends an SMS and returns a new msgActionKey.
                    HttpUtil2.httpGetAsync("https://api.sdk.example/index.php?r=user/phonekey" +
                            "&phone=" + phone +
                            "&code=" + inputImgCode +
                            "&action_key=" + actionKey, new HttpUtil2.StringCallback() {

                        @Override
                        public void onStringLoaded(String result) {
                            try {
                                JSONObject jObj = new JSONObject(result);
                                int code = jObj.getInt("code");
                                final String message = jObj.getString("message");
                                // msgActionKey is stored before switching back, so the next onFind
                                // click uses it.
                                if (code == 1) {
                                    JSONObject resultObj = jObj.getJSONObject("result");
                                    msgActionKey = resultObj.getInt("msg_action_key");
                                    mActivity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            findPwd.setVisibility(View.VISIBLE);
                                            userRegister.setVisibility(View.GONE);
                                            new VerifyCodeTimer(LoginDialog.this, btFindpwdCode, 60 * 1000, 1000).start();
                                            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                } else {
                                    // Every non-success code shows the same fixed captcha-error
                                    // toast, not the server message.
                                    mActivity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            ToastUtils.showShort(mActivity, "验证码错误！");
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
        });
        // Fetches the first image, which also creates the actionKey the submit button needs.
        requestImgCode();
    }


    /**
     * 手机号获取验证码失败之后获取的验证码
     */
    private void initGetCodeView() {

        // Same shared captcha views as initFindPwdGetCodeView, pointed at the registration flow:
        // back and success return to the SMS panel, and the countdown runs on btnMsgCode.
        etImgCode = findViewById(ResourceIds.getViewId(mActivity, "et_img_code"));
        imgCode = findViewById(ResourceIds.getViewId(mActivity, "img_code"));
        View tvCodeBack = findViewById(ResourceIds.getViewId(mActivity, "jd_tv_code_back"));
        tvCodeBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                register.setVisibility(View.VISIBLE);
                userRegister.setVisibility(View.GONE);

            }
        });
        View llGetCode = findViewById(ResourceIds.getViewId(mActivity, "layout_getCode"));
        llGetCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestImgCode();
            }
        });

        View btnSubmissionCode = findViewById(ResourceIds.getViewId(mActivity, "jd_bt_submission_code"));
        btnSubmissionCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the phone entered on the SMS panel, which onGetMsgCode has already
                // validated and locked.
                final String phone = etRegisterPhone.getText().toString();
                final String inputImgCode = etImgCode.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(mActivity, "请输入手机号！");
                } else if (!ValidateUtils.isPhoneNumber(phone)) {
                    ToastUtils.showShort(mActivity, "手机格式有误！");
                } else if (TextUtils.isEmpty(inputImgCode)) {
                    ToastUtils.showShort(mActivity, "请输入验证码！");
                } else {
                    HttpUtil2.httpGetAsync("https://api.sdk.example/index.php?r=user/phonekey" +
                            "&phone=" + phone +
                            "&code=" + inputImgCode +
                            "&action_key=" + actionKey, new HttpUtil2.StringCallback() {

                        @Override
                        public void onStringLoaded(String result) {
                            try {
                                JSONObject jObj = new JSONObject(result);
                                int code = jObj.getInt("code");
                                final String message = jObj.getString("message");
                                if (code == 1) {
                                    JSONObject resultObj = jObj.getJSONObject("result");
                                    msgActionKey = resultObj.getInt("msg_action_key");
                                    mActivity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            // On success the user is back on the SMS panel with a
                                            // running countdown and a fresh msgActionKey for
                                            // phoneRegister.
                                            register.setVisibility(View.VISIBLE);
                                            userRegister.setVisibility(View.GONE);
                                            new VerifyCodeTimer(LoginDialog.this, btnMsgCode, 60 * 1000, 1000).start();
                                            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                } else {
                                    mActivity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            ToastUtils.showShort(mActivity, "验证码错误！");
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
        });

        // Requesting the image here replaces any actionKey left from an earlier captcha session.
        requestImgCode();

    }


    /**
     * 拨打客服电话
     */
    private void callPhone() {
        // Dials whatever text serviceView put in tvServiceTelPhone, either the stored number or
        // the fallback text.
        Intent phoneIntent = new Intent();
        phoneIntent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + tvServiceTelPhone.getText().toString());
        phoneIntent.setData(data);
        startActivity(phoneIntent);
    }

    /**
     * 6.0以上动态申请权限
     */
    private void requestPermission() {
        // On API 23 (M) and later, CALL_PHONE is a runtime permission: if it is missing, the
        // dialog is requested and onRequestPermissionsResult finishes the call; older versions
        // call directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            //判断是否有拨打电话权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                    PackageManager.PERMISSION_GRANTED) {
                //申请CALL_PHONE权限
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.CALL_PHONE},
                        REQUEST_CODE_ASK_CALL_PHONE);
            } else {
                callPhone();
            }
        } else {
            callPhone();
        }
    }

    /**
     * 初始化图片验证码
     */
    private void requestImgCode() {
        // Each call makes a new actionKey and starts a new image download; the new key replaces
        // any earlier one.
        if (random == null) {
            random = new Random();
        }
        // The key is built from the current timestamp plus a random value from 0 to 98, converted
        // to a string.
        actionKey = TimeUtil.currentTimestamp() + random.nextInt(99) + "";
        // The image is requested with the same key that the submit handler later sends, so the
        // server can check the answer against this image.
        HttpUtil2.downloadBitmapAsync("https://api.sdk.example/index.php?r=user/gemkeys" + "&action_key=" + actionKey, new HttpUtil2.BitmapCallback() {

            @Override
            public void onBitmapLoaded(final Bitmap bitmap) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A failed download only logs; the previous image, if any, stays on
                        // screen.
                        if (bitmap != null) {
                            imgCode.setImageBitmap(bitmap);
                        } else {
                            LogUtils.logInfo(LoginDialog.class, "Bitmap 等于 null");
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取手机验证码
     */
    private void getCode(String phone) {
        // Recovery version of the direct SMS request: code 1 stores msgActionKey, starts the
        // countdown on btFindpwdCode and locks the recovery phone field; code 11004 switches to
        // the captcha panel.
        HttpUtil2.httpGetAsync("https://api.sdk.example/index.php?r=user/getphonekey" + "&phone=" + phone, new HttpUtil2.StringCallback() {

            @Override
            public void onStringLoaded(String result) {
                LogUtils.logInfo(LoginDialog.class, "直接获取短信验证码：" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    final String message = json.getString("message");
                    if (code == 1) {
                        JSONObject resultJson = json.getJSONObject("result");
                        msgActionKey = resultJson.getInt("msg_action_key");
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                                new VerifyCodeTimer(LoginDialog.this, btFindpwdCode, 60 * 1000, 1000).start();
                                etFindpwdPhone.setFocusable(false);
                                etFindpwdPhone.setFocusableInTouchMode(false);
                            }
                        });

                    } else if (code == 11004) {
                        // initFindPwdGetCodeView rebinds the shared captcha panel so its back and
                        // success paths lead to the recovery panel.
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                findPwd.setVisibility(View.GONE);
                                userRegister.setVisibility(View.VISIBLE);
                                initFindPwdGetCodeView();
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
     * 短信登录
     *
     * @param result
     */
    private void checkPhoneLogin(String result) {
        // Expects the code-2 response of the code-check route, with the token under
        // result.access_token.
        String accessToken = "";
        try {
            // A missing or malformed field leaves accessToken as the empty string.
            accessToken = new JSONObject(result).getJSONObject("result").getString("access_token");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final CoolProgressBarDialog cpbDialog = CoolProgressBarDialog.createMsgProgressDialog(mActivity, "快速登录中，请稍后......", 30 * 1000, new CoolProgressBarDialog.OnTimeOutListener() {
            @Override
            public void onTimeOut(CoolProgressBarDialog progressDialog) {
                ToastUtils.showShort(mActivity, "连接超时,请检查下网络!");
            }
        });

        // An empty token skips tokenLogin, so no login callback fires from this path.
        if (!TextUtils.isEmpty(accessToken)) {
            LoginApi.tokenLogin(mActivity, accessToken, mLoginListener, cpbDialog);
        }
    }

    /**
     * 展示用户列表
     */
    private void showListPopupWindow() {
        // An empty list shows a toast instead of an empty popup.
        if (listUsername.size() == 0) {
            ToastUtils.showShort(this, "暂时没有用户，请前往注册！");
        } else {
            // A new adapter and popup are built on every open, so rows always match the current
            // contents of listUsername.
            loginUserAdapter = new StringListAdapter(this, listUsername);
            listPopupWindow = new ListPopupWindow(this);
            listPopupWindow.setAdapter(loginUserAdapter);
            listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
            listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
            listPopupWindow.setBackgroundDrawable(getResources().getDrawable(ResourceIds.getDrawableId(this, "jd_drop_down")));
            listPopupWindow.setOnItemClickListener(onItemClickListener);
            listPopupWindow.setAnchorView(etUsername);
            // Modal, so touches outside it dismiss it instead of reaching the views below.
            listPopupWindow.setModal(true);
            listPopupWindow.show();
        }
    }

    /**
     * 帐号登陆非空判断
     */
    private boolean matchingLoginEt(String inputUsername, String inputPassword) {
        // Returns true after showing a toast for the first failed rule, false only when all pass.
        // Length limits come first, then the same-value check, then character rules. For example,
        // "abc12" (5 characters) stops at the too-short rule and is never sent.
        if (inputUsername.length() == 0) {
            ToastUtils.showShort(this, "请输入账号！");
        } else if (inputUsername.length() < 6) {
            ToastUtils.showShort(this, "账号不能小于6位！");
        } else if (inputUsername.length() > 15) {
            ToastUtils.showShort(this, "账号不能大于15位！");
        } else if (inputPassword.length() == 0) {
            ToastUtils.showShort(this, "请输入密码！");
        } else if (inputPassword.length() < 6) {
            ToastUtils.showShort(this, "密码不能小于6位！");
        } else if (inputPassword.length() > 30) {
            ToastUtils.showShort(this, "密码不能大于30位！");
        } else if (inputPassword.equals(inputUsername)) {
            ToastUtils.showShort(this, "账号和密码不能相同！");
        } else if (!ValidateUtils.isAlphanumeric(inputUsername)) {
            ToastUtils.showShort(this, "账号只能输入字母和数字！");
        } else if (!ValidateUtils.isPasswordValid(inputPassword)) {
            ToastUtils.showShort(this, "密码只能输入字母和数字！");
        } else {
            // The only path that returns false: every rule passed and no toast was shown.
            return false;
        }

        return true;
    }

    /**
     * 非空判断
     */
    private boolean matchingEt() {
        if (username.length() == 0) {
            ToastUtils.showShort(this, "请输入账号！");
        } else if (username.length() < 6) {
            ToastUtils.showShort(this, "账号不能小于6位！");
        } else if (username.length() > 15) {
            ToastUtils.showShort(this, "账号不能大于15位！");
        } else if (password.length() == 0) {
            ToastUtils.showShort(this, "请输入密码！");
        } else if (password.length() < 6) {
            ToastUtils.showShort(this, "密码不能小于6位！");
        } else if (password.length() > 30) {
            ToastUtils.showShort(this, "密码不能大于30位！");
        } else if (resultPassword.length() == 0) {
            ToastUtils.showShort(this, "请输入确认密码！");
        } else if (!password.equals(resultPassword)) {
            ToastUtils.showShort(this, "密码和确认密码不相同！");
        } else if (password.equals(username)) {
            ToastUtils.showShort(this, "账号和密码不能相同！");
        } else if (!ValidateUtils.isAlphanumeric(username)) {
            ToastUtils.showShort(this, "账号只能输入字母和数字！");
        } else if (!ValidateUtils.isPasswordValid(password)) {
            ToastUtils.showShort(this, "密码只能输入字母和数字！");
        } else {
            return false;
        }
        return true;
    }

    /**
     * 手机号校验(找回密码)
     */
    private boolean matchingGetCodeEt() {
        // Returns true after a toast when the recovery phone is empty or badly formed;
        // etFindpwdPhone must already be set by findPwdView.
        String phone = etFindpwdPhone.getText().toString();

        if (phone.length() == 0) {
            ToastUtils.showShort(this, "请输入手机号！");
        } else if (!ValidateUtils.isPhoneNumber(phone)) {
            ToastUtils.showShort(this, "手机格式有误！");
        } else {
            return false;
        }
        return true;
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static String getVerName(Context context) {
        // Returns the host app's versionName, or an empty string if the package lookup fails.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * 监听功能按钮是否输入
     */
    private void etCheck() {
        // Binds only while the login panel is visible. The listener enables the button with one
        // background when ButtonStateUtils reports valid input, and disables it with another
        // otherwise.
        if (login.getVisibility() == View.VISIBLE) {
            ButtonStateUtils.ButtonBinder loginButton = new ButtonStateUtils.ButtonBinder(btLogin);
            loginButton.bind(etUsername, etPassword);
            ButtonStateUtils.setStateListener(new ValidityListener() {

                @Override
                public void onValidityChanged(boolean valid) {
                    if (valid) {
                        btLogin.setEnabled(true);
                        btLogin.setBackgroundResource(ResourceIds.getDrawableId(LoginDialog.this, "jd_bt_true"));
                    } else {
                        btLogin.setEnabled(false);
                        btLogin.setBackgroundResource(ResourceIds.getDrawableId(LoginDialog.this, "jd_bt_login"));
                    }
                }
            });
        }
    }

    /**
     * The lifecycle overrides below only call super and log the event name.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.logInfo(LoginDialog.class, "onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.logInfo(LoginDialog.class, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logInfo(LoginDialog.class, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.logInfo(LoginDialog.class, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.logInfo(LoginDialog.class, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.logInfo(LoginDialog.class, "onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key reaches the default handling, which closes the activity; every other
        // key is reported as unhandled without calling super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up is reported as unhandled, and super is not called.
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.logInfo(LoginDialog.class, "onNewIntent");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only one permission is requested, so grantResults[0] is its result; an empty array,
        // which means the request was cancelled, counts as denied.
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    // Permission Denied
                    Toast.makeText(this, "CALL_PHONE Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
