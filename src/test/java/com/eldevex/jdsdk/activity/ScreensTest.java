/*
 * Drives the account screens by typing into their fields and clicking their buttons, then checks
 * toasts, dialogs, started activities, float windows and the backend state in JdApi. newAccount
 * and signedIn create accounts by calling the backend directly through HttpUtil2; signedIn also
 * writes the token and username into SharedPrefsUtils, which the screens read. LoginDialog results
 * reach the shared listener, which appends to results under its lock, and awaitResult polls until
 * one exists. The prefs outlive a test, so tests set the keys they rely on, such as methodType,
 * first.
 */
package com.eldevex.jdsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldevex.jdsdk.account.AutoLoginHelper;
import com.eldevex.jdsdk.listener.LoginListener;
import com.eldevex.jdsdk.util.ResourceIds;
import com.eldevex.jdsdk.util.SharedPrefsUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.JdApi;
import stubserver.StubServer;
import testsupport.Wait;

/** The JD account screens, used as a player uses them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Activity game;
    /**
     * Written by the listener, which may run on another thread, so every access locks the list.
     */
    private final List<JSONObject> results = new ArrayList<>();
    private final LoginListener listener = json -> {
        synchronized (results) {
            results.add(json);
        }
    };

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends View> T view(Activity a, String id) {
        // Looks an id up by name through ResourceIds, against the given activity's resources.
        return a.findViewById(ResourceIds.getViewId(a, id));
    }

    private static void type(EditText field, String text) {
        // Replaces the whole field at once, which the tests rely on when they retype one field
        // between clicks.
        field.setText(text);
    }

    private JdApi.Account newAccount(String name, String password) throws Exception {
        // The password is URL-encoded because "secret#&12" would otherwise break the query: "#"
        // starts a fragment and "&" a new parameter.
        String url = "http://api.sdk-host.example/index.php?r=user/register&username=" + name + "&password=" + java.net.URLEncoder.encode(password, "UTF-8") + "&game_id=101&package_id=201";
        // Code "1" means the account was registered; the account is then read from ACCOUNTS by its
        // name.
        assertEquals("1", new JSONObject(com.eldevex.jdsdk.util.HttpUtil2.httpGet(url)).getString("code"));
        return JdApi.ACCOUNTS.get(name);
    }

    private JSONObject awaitResult() throws Exception {
        Wait.until("login result", () -> {
            synchronized (results) {
                return !results.isEmpty();
            }
        });
        // Returns the newest result, so tests clear results before an attempt they want to read
        // alone.
        return results.get(results.size() - 1);
    }

    @Test
    public void autoLoginOpensTheLoginScreenOrSignsInWithWhatWasSaved() throws Exception {
        SharedPrefsUtils prefs = SharedPrefsUtils.getInstance(game);
        // The prefs may hold a sign-in from another test, so methodType 0 is set to start from
        // none.
        prefs.putInt("methodType", 0); // no sign-in kept (the prefs outlive a test)
        AutoLoginHelper.autoLogin(game, listener);
        // With no saved sign-in, autoLogin opens the login screen.
        assertEquals(LoginDialog.class.getName(), shadowOf(game.getApplication()).getNextStartedActivity().getComponent().getClassName());

        newAccount("auto123", "secret#&12");
        prefs.putInt("methodType", 1);
        prefs.putString("username", "auto123");
        prefs.putString("password", "secret#&12");
        // 切换登录 on the welcome dialog opens the login screen instead of signing in.
        AutoLoginHelper.autoLogin(game, listener);
        // With a saved password, autoLogin shows a welcome dialog; its confirm button opens the
        // login screen.
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.getViewId(game, "jd_btn_confirm")).performClick();
        assertEquals(LoginDialog.class.getName(), shadowOf(game.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The 3.2 s wait gives any delayed automatic sign-in time to report; results staying empty
        // shows the button stopped it.
        Thread.sleep(3200);
        Wait.settle();
        assertTrue(results.isEmpty());

        // Signed in with the password there (methodType 1 again), the next start signs in by itself.
        prefs.putInt("methodType", 1);
        AutoLoginHelper.autoLogin(game, listener);
        Thread.sleep(3200);
        // Left alone, the welcome dialog's sign-in goes ahead with the saved name and password.
        assertEquals("success", awaitResult().getString("message"));
        assertEquals("auto123", StubServer.last("auth/authorize").params.get("username"));

        results.clear();
        // methodType 3 signs in with the token saved by the previous sign-in, checked through
        // auth/checkAccessToken.
        prefs.putInt("methodType", 3);
        String saved = prefs.getString("token");
        AutoLoginHelper.autoLogin(game, listener);
        Thread.sleep(3200);
        assertEquals("success", awaitResult().getString("message"));
        assertEquals(saved, StubServer.last("auth/checkAccessToken").params.get("access_token"));
    }

    @Test
    public void accountLoginValidatesThenSignsIn() throws Exception {
        // A certified account with no phone, so a successful login leads to the binding screen.
        newAccount("player01", "pass1234").idnumber = "110101199003070011";
        // Set before the screen is built, so its results reach this test's listener.
        LoginDialog.mLoginListener = listener;
        LoginDialog screen = Robolectric.buildActivity(LoginDialog.class, new Intent().putExtra("isLogin", false)).setup().get();
        // "pl" has 2 characters, under the 6 the screen requires, so a toast is shown and nothing
        // is sent.
        type(view(screen, "jd_et_login_username"), "pl");
        type(view(screen, "jd_et_login_password"), "pass1234");
        view(screen, "jd_bt_login").performClick();
        assertEquals("账号不能小于6位！", ShadowToast.getTextOfLatestToast());

        type(view(screen, "jd_et_login_username"), "player01");
        // A password equal to the name is refused the same way.
        type(view(screen, "jd_et_login_password"), "player01");
        view(screen, "jd_bt_login").performClick();
        assertEquals("账号和密码不能相同！", ShadowToast.getTextOfLatestToast());

        // A wrong password reaches the server and fails with the error dialog.
        type(view(screen, "jd_et_login_password"), "pass5678");
        view(screen, "jd_bt_login").performClick();
        assertEquals("fail", awaitResult().getString("message"));
        Wait.until("error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(ResourceIds.getViewId(screen, "jd_tv_message")) != null);
        assertEquals("用户名或密码错误[0]", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(ResourceIds.getViewId(screen, "jd_tv_message"))).getText().toString());
        // A refused password is not kept.
        assertTrue(!"pass5678".equals(SharedPrefsUtils.getInstance(screen).getString("password")));

        // The server does not answer: the wait ends with a failure and an error.
        results.clear();
        // A null answer means no response: the login fails and the network error message is shown.
        StubServer.answerNext("auth/authorize", null);
        view(screen, "jd_bt_login").performClick();
        assertEquals("fail", awaitResult().getString("message"));
        Wait.until("network error", () -> {
            TextView shown = ShadowDialog.getLatestDialog().findViewById(ResourceIds.getViewId(screen, "jd_tv_message"));
            return shown != null && "网络请求失败[0]".equals(shown.getText().toString());
        });

        results.clear();
        // The right password succeeds over https, and only then are name and password saved.
        type(view(screen, "jd_et_login_password"), "pass1234");
        view(screen, "jd_bt_login").performClick();
        assertEquals("success", awaitResult().getString("message"));
        assertEquals("https", StubServer.last("auth/authorize").scheme);
        assertEquals("player01", SharedPrefsUtils.getInstance(screen).getString("username"));
        assertEquals("pass1234", SharedPrefsUtils.getInstance(screen).getString("password"));
        // A certified account without a phone is offered the binding screen.
        Wait.until("binding prompt", () -> {
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && BandPhoneActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void oneClickRegistrationShowsTheNewAccount() throws Exception {
        LoginDialog.mLoginListener = listener;
        LoginDialog screen = Robolectric.buildActivity(LoginDialog.class).setup().get();
        // A refused or unreadable answer ends the wait with its message.
        StubServer.answerNext("user/rand", "{\"code\":0,\"message\":\"注册繁忙\"}");
        view(screen, "jd_tv_one_click_registration").performClick();
        Wait.until("refusal", () -> "注册繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // After a failure the loading dialog is no longer showing.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        StubServer.answerNext("user/register", "<html>busy</html>");
        view(screen, "jd_tv_one_click_registration").performClick();
        Wait.until("unreadable answer", () -> "请求异常".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // With normal answers, the new name is saved under "name" in the prefs and the account
        // exists in ACCOUNTS.
        view(screen, "jd_tv_one_click_registration").performClick();
        Wait.until("registration screen", () -> {
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && QuickRegisterPhone.class.getName().equals(next.getComponent().getClassName());
        });
        String name = SharedPrefsUtils.getInstance(screen).getString("name");
        assertNotNull(JdApi.ACCOUNTS.get(name));
        QuickRegisterPhone shown = Robolectric.buildActivity(QuickRegisterPhone.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The registration screen shows the new name and password, both filled in from the
        // account.
        assertEquals(name, ((EditText) view(shown, "jd_bindphone_username")).getText().toString());
        assertEquals(JdApi.ACCOUNTS.get(name).password, ((EditText) view(shown, "jd_bindphone_password")).getText().toString());
    }

    @Test
    public void phoneCodeSignsInAndAskingTwiceNeedsTheCaptcha() throws Exception {
        LoginDialog.mLoginListener = listener;
        LoginDialog screen = Robolectric.buildActivity(LoginDialog.class).setup().get();
        // A number starting with 128 fails the phone format check before any code is asked for.
        type(view(screen, "et_register_phone"), "12812345678");
        view(screen, "jd_bt_find_msgCode").performClick();
        assertEquals("手机格式有误！", ShadowToast.getTextOfLatestToast());
        // 10000000 plus up to 8999998 gives eight digits, so the number has 11 digits and is new
        // to the backend on each run.
        String phone = "139" + (10000000 + (int) (Math.random() * 8999999));
        type(view(screen, "et_register_phone"), phone);
        view(screen, "jd_bt_find_msgCode").performClick();
        Wait.until("sms code", () -> JdApi.PHONE_CODES.containsKey(phone));
        // PHONE_CODES holds the codes sent to a phone; [0] is typed in.
        type(view(screen, "jd_et_msg_code"), JdApi.PHONE_CODES.get(phone)[0]);
        Wait.settle();
        view(screen, "jd_bt_phone_register").performClick();
        assertEquals("success", awaitResult().getString("message"));
        // A new phone is registered through user/quickRegister.
        assertEquals(phone, StubServer.last("user/quickRegister").params.get("phone"));

        // The same phone signs in by its token; with no answer from the server the wait ends.
        results.clear();
        LoginDialog back = Robolectric.buildActivity(LoginDialog.class).setup().get();
        type(view(back, "et_register_phone"), phone);
        view(back, "jd_bt_find_msgCode").performClick();
        Wait.until("second code", () -> JdApi.PHONE_CODES.containsKey(phone));
        type(view(back, "jd_et_msg_code"), JdApi.PHONE_CODES.get(phone)[0]);
        Wait.settle();
        // The same phone now signs in by its token; no answer to the token check ends the wait
        // with fail and hides the loading dialog.
        StubServer.answerNext("auth/checkAccessToken", null);
        view(back, "jd_bt_phone_register").performClick();
        assertEquals("fail", awaitResult().getString("message"));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        LoginDialog again = Robolectric.buildActivity(LoginDialog.class).setup().get();
        String other = "137" + phone.substring(3);
        type(view(again, "et_register_phone"), other);
        view(again, "jd_bt_find_msgCode").performClick();
        // The first request for this phone is answered with a code.
        Wait.until("first code", () -> JdApi.PHONE_CODES.containsKey(other));
        // The player closes the screen, opens it again and asks again for the same phone.
        again.finish();
        LoginDialog third = Robolectric.buildActivity(LoginDialog.class).setup().get();
        type(view(third, "et_register_phone"), other);
        view(third, "jd_bt_find_msgCode").performClick();
        // Asking again for the same phone, even from a reopened screen, shows the captcha panel
        // and fetches its image from user/gemkeys.
        Wait.until("captcha panel", () -> view(third, "jd_user_register").getVisibility() == View.VISIBLE);
        Wait.until("captcha image", () -> StubServer.last("user/gemkeys") != null);
    }

    /** Signs a fresh account in through the token check, as the screens expect it in the prefs. */
    private JdApi.Account signedIn(String name) throws Exception {
        JdApi.Account account = newAccount(name, "pass1234");
        // Authorizes directly with the UnallowToke flag and keeps the returned access token.
        String url = "http://api.sdkserver.example/index.php?r=auth/authorize&UnallowToke=true&username=" + name + "&password=pass1234&game_id=101&package_id=201";
        JSONObject login = new JSONObject(com.eldevex.jdsdk.util.HttpUtil2.httpGet(url));
        // Token and username go into the prefs, where the screens read the signed-in user from.
        SharedPrefsUtils.getInstance(game).putString("token", login.getJSONObject("result").getString("access_token"));
        SharedPrefsUtils.getInstance(game).putString("username", name);
        return account;
    }

    @Test
    public void bindPhoneLaterOrNowWithItsSmsCode() throws Exception {
        JdApi.Account me = signedIn("binder01");
        ActivityController<BandPhoneActivity> later = Robolectric.buildActivity(BandPhoneActivity.class).setup();
        // Binding later just closes the screen.
        view(later.get(), "jd_bt_laterbind").performClick();
        assertTrue(later.get().isFinishing());

        BandPhoneActivity screen = Robolectric.buildActivity(BandPhoneActivity.class).setup().get();
        view(screen, "jd_bt_immediatelybind").performClick();
        // Binding now shows the binding panel.
        assertEquals(View.VISIBLE, view(screen, "ll_bind").getVisibility());
        type(view(screen, "jd_et_bindphone_phonenum"), "13600001111");
        view(screen, "jd_bt_find_msgCode").performClick();
        Wait.until("sms code", () -> JdApi.PHONE_CODES.containsKey("13600001111"));
        type(view(screen, "jd_et_msg_code"), JdApi.PHONE_CODES.get("13600001111")[0]);
        view(screen, "jd_bt_bindphone_determine").performClick();
        // The phone is stored on the account and then the screen closes.
        Wait.until("bound", () -> "13600001111".equals(me.phone));
        Wait.until("screen closed", screen::isFinishing);
    }

    @Test
    public void certificationChecksTheIdCardThenKeepsTheCertifiedState() throws Exception {
        JdApi.Account me = signedIn("realname1");
        CertificationActivity screen = Robolectric.buildActivity(CertificationActivity.class,
                new Intent().putExtra("isDisplay", 3)).setup().get();
        type(view(screen, "jd_et_certification_name"), "张三");
        // This number differs from the accepted one only in its last digit, so the check looks at
        // more than the length.
        type(view(screen, "jd_et_certification_card"), "110101199003070014");
        view(screen, "jd_bt_certification_determine").performClick();
        assertEquals("身份证格式有误！", ShadowToast.getTextOfLatestToast());

        type(view(screen, "jd_et_certification_card"), "110101199003070011");
        view(screen, "jd_bt_certification_determine").performClick();
        // A valid card closes the screen and stores the number on the account.
        Wait.until("certified", screen::isFinishing);
        assertEquals("110101199003070011", me.idnumber);
        assertEquals("https", StubServer.last("user/realcertification").scheme);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        FloatBallActivity centre = Robolectric.buildActivity(FloatBallActivity.class).setup().get();
        // The user centre then shows the certified state.
        assertEquals("已实名认证", ((TextView) view(centre, "jd_tv_real_name")).getText().toString());

        // Another, uncertified account signs in on this device.
        newAccount("realname2", "pass1234");
        LoginDialog.mLoginListener = listener;
        LoginDialog login = Robolectric.buildActivity(LoginDialog.class, new Intent().putExtra("isLogin", false)).setup().get();
        type(view(login, "jd_et_login_username"), "realname2");
        type(view(login, "jd_et_login_password"), "pass1234");
        view(login, "jd_bt_login").performClick();
        assertEquals("success", awaitResult().getString("message"));
        FloatBallActivity other = Robolectric.buildActivity(FloatBallActivity.class).setup().get();
        // After another, uncertified account signs in, the user centre shows the uncertified
        // state, so the state follows the account rather than the device.
        assertEquals("未实名认证，请点我！！！", ((TextView) view(other, "jd_tv_real_name")).getText().toString());
    }

    @Test
    public void tipsScreenInBothModes() {
        // isDisplay true shows the minors' time-limit text.
        TipsActivity limit = Robolectric.buildActivity(TipsActivity.class, new Intent().putExtra("isDisplay", true)).setup().get();
        assertTrue(((TextView) view(limit, "jd_tv_tips")).getText().toString().contains("已到达未成年人的游戏限制时长"));
        TipsActivity tip = Robolectric.buildActivity(TipsActivity.class, new Intent().putExtra("isDisplay", false)).setup().get();
        // isDisplay false shows a button that closes the screen.
        view(tip, "jd_btn_tips").performClick();
        assertTrue(tip.isFinishing());
    }

    @Test
    public void customerServiceListsFiltersAndAnswersTheTappedQuestion() throws Exception {
        signedIn("service01");
        CustomerServiceActivity screen = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        ListView list = view(screen, "jd_callservice_que");
        // The adapter count and the laid-out rows are both awaited, since rows exist only after
        // layout.
        Wait.until("FAQ list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        Wait.until("FAQ rows", () -> list.getChildCount() == 3);
        // Rows belong to no activity, so view2 resolves their ids through the game's resources.
        TextView second = (TextView) view2(list.getChildAt(1), "jd_tv_question");
        second.performClick();
        // Tapping a question shows it on the answer panel.
        assertEquals(second.getText().toString(), ((TextView) view(screen, "jd_tv_service_question")).getText().toString());
        view(screen, "jd_tv_callservice_back").performClick();
        ((android.widget.SearchView) view(screen, "jd_callservice_search")).setQuery("充值", false);
        // Searching filters the three questions down to the single matching one.
        Wait.until("filtered", () -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        view2(list.getChildAt(0), "jd_tv_question").performClick();
        assertEquals("充值未到账", ((TextView) view(screen, "jd_tv_service_question")).getText().toString());
        assertEquals("请联系客服并提供订单号。", ((TextView) view(screen, "jd_tv_service_answer")).getText().toString());

        String token = SharedPrefsUtils.getInstance(screen).getString("token");
        // Both web pages open with the saved token as access_token.
        view(screen, "jd_bt_callservice2").performClick();
        assertEquals(View.VISIBLE, view(screen, "jd_rl_callservice").getVisibility());
        assertEquals("https://api.sdkhost.example/custom/rgkf.php?access_token=" + token,
                shadowOf((android.webkit.WebView) view(screen, "jd_wv_callservice")).getLastLoadedUrl());
        view(screen, "jd_bt_complaint").performClick();
        assertEquals(View.VISIBLE, view(screen, "jd_ll_complaint").getVisibility());
        assertEquals("https://api.sdkhost.example/custom/appeal/shensu.html?access_token=" + token,
                shadowOf((android.webkit.WebView) view(screen, "jd_wv_appeal")).getLastLoadedUrl());
    }

    @Test
    public void payPageCompletesByTheOrderCheck() throws Exception {
        JdApi.Account me = signedIn("h5payer1");
        java.util.Map<String, String> order = new java.util.HashMap<>();
        order.put("status", "0");
        order.put("user_id", String.valueOf(me.userId));
        // order is the same map stored in ORDERS, so setting its status below changes what
        // order/check answers.
        JdApi.ORDERS.put("h5-order-1", order);
        final List<JSONObject> paid = new ArrayList<>();
        // A static listener, set before the screen is built.
        WebViewDialog.sdkListener = paid::add;
        Intent intent = new Intent().putExtra("order", "h5-order-1").putExtra("session", "http://api.sdkhost.example/pay/index.html?order_no=h5-order-1");
        WebViewDialog unread = Robolectric.buildActivity(WebViewDialog.class, intent).setup().get();
        StubServer.answerNext("order/check", "<html>busy</html>");
        view(unread, "tv_complete").performClick();
        // An HTML answer to order/check still reaches the listener and closes the screen.
        Wait.until("unreadable answer", () -> !paid.isEmpty() && unread.isFinishing());
        paid.clear();
        WebViewDialog screen = Robolectric.buildActivity(WebViewDialog.class, intent).setup().get();
        assertEquals("http://api.sdkhost.example/pay/index.html?order_no=h5-order-1",
                shadowOf((android.webkit.WebView) view(screen, "wv_pay")).getLastLoadedUrl());
        view(screen, "tv_complete").performClick();
        Wait.until("unpaid answer", () -> !paid.isEmpty());
        // An unpaid order answers fail.
        assertEquals("fail", paid.get(0).getString("message"));

        order.put("status", "1");
        WebViewDialog again = Robolectric.buildActivity(WebViewDialog.class, intent).setup().get();
        view(again, "tv_complete").performClick();
        // After status "1" the check answers success as the second reply.
        Wait.until("paid answer", () -> paid.size() == 2);
        assertEquals("success", paid.get(1).getString("message"));
        assertEquals("https", StubServer.last("order/check").scheme);
    }

    @Test
    public void initializeKeepsTheServiceSettings() throws Exception {
        final List<JSONObject> got = new ArrayList<>();
        // init is given the context before sdkInt is called.
        Initialize.init(game);
        StubServer.answerNext("game/setting", "<html>busy</html>");
        Initialize.sdkInt(got::add);
        Wait.until("unreadable answer", () -> !got.isEmpty());
        // An HTML answer to game/setting fails.
        assertEquals("fail", got.get(0).getString("message"));
        got.clear();
        Initialize.sdkInt(got::add);
        Wait.until("settings", () -> !got.isEmpty());
        assertEquals("success", got.get(0).getString("message"));
        // A good answer is reported and its kf and kf_phone are kept in the prefs.
        Wait.until("settings kept", () -> "800101".equals(SharedPrefsUtils.getInstance(game).getString("kf"))
                && "400-000-201".equals(SharedPrefsUtils.getInstance(game).getString("kf_phone")));
    }

    @Test
    public void floatBallOpensTheUserCentre() throws Exception {
        signedIn("floater01");
        // The float windows are added through the window manager, so they are looked for among its
        // views.
        com.eldevex.jdsdk.widget.FloatStateManager.createSmallWindow(game);
        org.robolectric.shadows.ShadowWindowManagerImpl wm =
                org.robolectric.shadow.api.Shadow.extract(game.getSystemService(android.content.Context.WINDOW_SERVICE));
        List<View> windows = wm.getViews();
        com.eldevex.jdsdk.widget.SmallFloatView small = null;
        for (View v : windows) {
            if (v instanceof com.eldevex.jdsdk.widget.SmallFloatView) {
                // If more than one matches, the last one is kept.
                small = (com.eldevex.jdsdk.widget.SmallFloatView) v;
            }
        }
        assertNotNull(small);
        com.eldevex.jdsdk.widget.FloatStateManager.removeSmallWindow(game);
        com.eldevex.jdsdk.widget.FloatStateManager.createBigWindow(game);
        // The big window is the newest view added.
        View big = wm.getViews().get(wm.getViews().size() - 1);
        // Its mine button, found by tag, opens the user centre.
        big.findViewWithTag("jd_game_float_mine").performClick();
        Intent centre = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(FloatBallActivity.class.getName(), centre.getComponent().getClassName());
        FloatBallActivity screen = Robolectric.buildActivity(FloatBallActivity.class, centre).setup().get();
        // The account shown comes from the username signedIn wrote.
        Wait.until("account shown", () -> "floater01".equals(((TextView) view(screen, "jd_tv_account_number")).getText().toString()));
        com.eldevex.jdsdk.widget.FloatStateManager.removeBigWindow(game);
    }

    @Test
    public void lostConnectionOffersTheNetworkSettings() {
        // A disconnected Wi-Fi NetworkInfo, sent in a connectivity change broadcast.
        android.net.NetworkInfo lost = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.DISCONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.DISCONNECTED);
        Intent broadcast = new Intent("android.net.conn.CONNECTIVITY_CHANGE")
                .putExtra(android.net.ConnectivityManager.EXTRA_NETWORK_INFO, lost);
        game.getApplication().sendBroadcast(broadcast);
        // Idling the main looper delivers the broadcast, which shows the dialog.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络已断开，是否连接网络？", shadowOf(dialog).getMessage().toString());
        // The dialog is an overlay window, so it can show over any screen.
        assertEquals(android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, dialog.getWindow().getAttributes().type);
        // Its positive button opens the airplane mode settings.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS,
                shadowOf(game.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void userCentreChangesThePassword() throws Exception {
        JdApi.Account me = signedIn("centre001");
        FloatBallActivity centre = Robolectric.buildActivity(FloatBallActivity.class, new Intent().putExtra("flag", true)).setup().get();
        view(centre, "jd_tv_change_password").performClick();
        assertEquals(View.VISIBLE, view(centre, "jd_layout_changepsd").getVisibility());
        type(view(centre, "jd_et_changepsd_old"), "pass1234");
        type(view(centre, "jd_et_changepsd_new"), "newpass99");
        type(view(centre, "jd_et_changepsd_resultpsd"), "newpass88");
        view(centre, "jd_bt_changepsd_save").performClick();
        // A confirmation differing from the new password is refused before anything is sent.
        assertEquals("新密码和确认密码不相同！", ShadowToast.getTextOfLatestToast());
        type(view(centre, "jd_et_changepsd_resultpsd"), "newpass99");
        view(centre, "jd_bt_changepsd_save").performClick();
        // Once they match, the account's password changes, over https.
        Wait.until("password changed", () -> "newpass99".equals(me.password));
        assertEquals("https", StubServer.last("user/changePassword").scheme);
    }

    @Test
    public void smallBallHidesAtTheEdgeAndComesBackOnTap() throws Exception {
        org.robolectric.shadows.ShadowWindowManagerImpl wm =
                org.robolectric.shadow.api.Shadow.extract(game.getSystemService(android.content.Context.WINDOW_SERVICE));
        com.eldevex.jdsdk.widget.FloatStateManager.createSmallWindow(game);
        // After 4 s of idle time the small ball reaches floatState 3 and is swapped for the
        // HideFloatView.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertEquals(3, com.eldevex.jdsdk.widget.FloatStateManager.floatState);
        View hidden = wm.getViews().get(wm.getViews().size() - 1);
        assertTrue(hidden instanceof com.eldevex.jdsdk.widget.HideFloatView);
        // Tapping the hidden ball sets floatState 2 and shows the BigFloatView.
        view2(hidden, "game_hide_float_iv").performClick();
        assertEquals(2, com.eldevex.jdsdk.widget.FloatStateManager.floatState);
        assertTrue(wm.getViews().get(wm.getViews().size() - 1) instanceof com.eldevex.jdsdk.widget.BigFloatView);
        com.eldevex.jdsdk.widget.FloatStateManager.removeBigWindow(game);
    }

    private View view2(View root, String id) {
        // Uses the game's resources, for views that belong to no activity.
        return root.findViewById(ResourceIds.getViewId(game, id));
    }

    @Test
    public void findPasswordByPhoneAndTheSupportPanel() throws Exception {
        JdApi.Account me = newAccount("forget01", "oldpass1");
        // The phone is set on the account, so find-password can match it.
        me.phone = "13512345678";
        LoginDialog screen = Robolectric.buildActivity(LoginDialog.class, new Intent().putExtra("isLogin", false)).setup().get();
        view(screen, "jd_tv_login_forget").performClick();
        assertEquals(View.VISIBLE, view(screen, "jd_findpwd").getVisibility());
        type(view(screen, "jd_et_findpwd_phone"), "13512345678");
        view(screen, "jd_bt_findpwd_code").performClick();
        Wait.until("sms code", () -> JdApi.PHONE_CODES.containsKey("13512345678"));
        Wait.settle();
        type(view(screen, "jd_et_findpwd_code"), JdApi.PHONE_CODES.get("13512345678")[0]);
        view(screen, "jd_bt_find").performClick();
        // Resetting by the sms code changes the password and returns to the login panel.
        Wait.until("back to login", () -> view(screen, "jd_login").getVisibility() == View.VISIBLE);
        assertTrue(!"oldpass1".equals(me.password));

        // kf is set by hand, so the support panel has a value to show.
        SharedPrefsUtils.getInstance(screen).putString("kf", "800101");
        view(screen, "jd_tv_customerservice").performClick();
        assertEquals(View.VISIBLE, view(screen, "jd_servie").getVisibility());
        assertEquals(View.GONE, view(screen, "jd_login").getVisibility());
        assertEquals("800101", ((TextView) view(screen, "jd_tv_qq")).getText().toString());
        assertEquals("当前版本号：1.0", ((TextView) view(screen, "jd_version_number")).getText().toString());
        // Back from the support panel shows the login panel again, with the register panel still
        // hidden.
        view(screen, "jd_tv_service_back").performClick();
        assertEquals(View.VISIBLE, view(screen, "jd_login").getVisibility());
        assertEquals(View.GONE, view(screen, "jd_regist").getVisibility());
    }
}
