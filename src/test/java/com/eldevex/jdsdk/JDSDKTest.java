/*
 * Exercises JDSDK's static game-facing API end to end under Robolectric: init, login, role
 * reports, orders, account switching, the exit dialog, the float window, lifecycle calls and the
 * heartbeat. initJD runs before every test: it starts the stub server, sets ChannelApi's hour to
 * 12, grants permissions, calls JDSDK.init, builds the permission screen that init started and
 * waits for the init reply. Replies arrive on other threads, so they are collected in Got
 * listeners and polled with Wait.until. Backend state is read and changed through JdApi's static
 * collections such as ACCOUNTS, TOKENS, ORDERS and ROLES, and most tests call login() first.
 */
package com.eldevex.jdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com._65.sdk.XyPermissionActivity;
import com._65.sdk.adPlatform.AdPlatformStandIn;
import com.eldevex.jdsdk.activity.CertificationActivity;
import com.eldevex.jdsdk.activity.FloatBallActivity;
import com.eldevex.jdsdk.activity.TipsActivity;
import com.eldevex.jdsdk.listener.SDKListener;
import com.eldevex.jdsdk.util.HeartbeatManager;
import com.eldevex.jdsdk.util.ResourceIds;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.ChannelApi;
import stubserver.JdApi;
import stubserver.ReportApi;
import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class JDSDKTest {
    private Activity game;

    /** Keeps what the SDK handed to one of the game's listeners. */
    static class Got implements SDKListener {
        final List<JSONObject> replies = new ArrayList<>();

        @Override
        public synchronized void onComplete(JSONObject json) {
            replies.add(json);
        }

        synchronized JSONObject last() {
            // Null until the first reply, which is what the Wait.until conditions poll for.
            return replies.isEmpty() ? null : replies.get(replies.size() - 1);
        }
    }

    /**
     * Filled by JDSDK.init in initJD; initReachesTheGameSettings reads its reply.
     */
    private final Got init = new Got();

    @Before
    public void initJD() throws Exception {
        StubServer.start();
        // Sets the hour ChannelApi works with to 12, so anything that depends on the time of day
        // gives the same result on every run.
        ChannelApi.hour = () -> 12;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // A fixed ANDROID_ID, set before init reads the device.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "jd0a0b0c");
        // The three permissions are granted before init, so the permission screen finds them
        // already held.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        JDSDK.init(game, init);
        // Robolectric only records started activities, so the permission screen init started is
        // taken from the queue and built by hand on the next line.
        Intent permissionScreen = shadowOf(game).getNextStartedActivity();
        Robolectric.buildActivity(XyPermissionActivity.class, permissionScreen).setup();
        // Init is only complete once its listener has heard back.
        Wait.until("init", () -> init.last() != null);
    }

    /**
     * Each call uses a fresh listener, so the returned reply belongs to this login only.
     */
    private JSONObject login() throws Exception {
        Got login = new Got();
        JDSDK.Login(login);
        Wait.until("login", () -> login.last() != null);
        return login.last();
    }

    private JdApi.Account account(JSONObject login) throws Exception {
        // TOKENS maps an access token to an account name, and ACCOUNTS maps that name to the
        // account.
        return JdApi.ACCOUNTS.get(JdApi.TOKENS.get(login.getJSONObject("result").getString("access_token")));
    }

    @Test
    public void initReachesTheGameSettings() throws Exception {
        JSONObject reply = init.last();
        assertEquals("success", reply.getString("message"));
        // kf 800101 comes from the game settings answer; the request for it carried package_id 201
        // and used https.
        assertEquals("800101", reply.getJSONObject("result").getString("kf"));
        assertEquals("201", StubServer.last("game/setting").params.get("package_id"));
        assertEquals("https", StubServer.last("game/setting").scheme);
    }

    @Test
    public void loginSignsTheChannelUserIntoTheJDAccountAndTracksIt() throws Exception {
        // A refused JD sign-in ends the login with a failure.
        Got refused = new Got();
        // answerNext changes only the next auth/Authorize answer to code 0, so the login after it
        // gets the normal answer.
        StubServer.answerNext("auth/Authorize", "{\"code\":0,\"message\":\"busy\"}");
        JDSDK.Login(refused);
        Wait.until("refused login", () -> {
            // Replies is guarded by the Got's lock; every reply is searched, since the refused
            // login may deliver more than one.
            synchronized (refused) {
                return refused.replies.stream().anyMatch(r -> "fail".equals(r.optString("message")));
            }
        });

        JSONObject login = login();
        assertEquals("success", login.getString("message"));
        JSONObject result = login.getJSONObject("result");
        assertNotNull(result.getString("user_id"));
        // The account name behind the returned token is XuYang65 followed by the uid from the _65
        // layer.
        assertEquals(JdApi.TOKENS.get(result.getString("access_token")), "XuYang65" + _65Uid());
        assertEquals("https", StubServer.last("auth/Authorize").scheme);
        // A report whose game_user_id equals the login's gameuserkey shows the login was also
        // tracked.
        Wait.until("tracking", () -> {
            synchronized (ReportApi.class) {
                for (JSONObject r : ReportApi.REPORTS) {
                    JSONObject other = r.optJSONObject("other_params");
                    if (other != null && result.getString("gameuserkey").equals(other.optString("game_user_id"))) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    private static String _65Uid() {
        return com._65.sdk._65SDK.getInstance().getUid();
    }

    @Test
    public void roleReportsReachTheJDApiThe65LayerAndTheBenefitsPage() throws Exception {
        login();
        // ROLES size taken before the calls, so only the records this test adds are checked, in
        // any order.
        int roles = JdApi.ROLES.size();
        JDSDK.CreateRoleReport("jd-r1", "12", "s12", "knight");
        // The last argument, 3, is what the benefits page later sends as vip=3.
        JDSDK.LoginReport("jd-r1", "knight", "3", 12, "s12", 12, 0, 0, 3);
        JDSDK.UpGradeReport("jd-r1", "12", "7");
        JDSDK.SubmitData("jd-r1", "knight", 7, 0, "12", "s12");
        // Four calls are made but only three JdApi role records are awaited; the level 7 role is
        // checked on the 65 layer's role.php request instead.
        Wait.until("three role reports", () -> JdApi.ROLES.size() >= roles + 3);
        List<String> types = new ArrayList<>();
        for (Map<String, String> r : JdApi.ROLES.subList(roles, JdApi.ROLES.size())) {
            types.add(r.get("type"));
        }
        assertTrue(types.toString(), types.containsAll(java.util.Arrays.asList("create", "login", "upgrade")));
        Wait.until("65 role report", () -> StubServer.received("/role.php").stream().anyMatch(r -> r.params.get("roleData").contains("\"roleLevel\":\"7\"")));

        // The user centre's benefits page (福利) passes the role on, DES-encrypted.
        FloatBallActivity benefits = Robolectric.buildActivity(FloatBallActivity.class, new Intent().putExtra("flag", false)).setup().get();
        String url = shadowOf((android.webkit.WebView) benefits.findViewById(ResourceIds.getViewId(benefits, "jd_wv_game_benefits"))).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://api.sdk.example/adsense/index.html?params="));
        // The query value after the first "=" is URL-decoded, Base64-decoded without line wraps,
        // then decrypted with DES/ECB/PKCS5Padding into a plain access_token=...&...&vip=...
        // string.
        javax.crypto.Cipher des = javax.crypto.Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec("YOUR_DES".getBytes("UTF-8"), "DES"));
        String params = new String(des.doFinal(android.util.Base64.decode(
                android.net.Uri.decode(url.substring(url.indexOf("=") + 1)), android.util.Base64.NO_WRAP)), "UTF-8");
        // The token lies between "access_token=" and the first "&", and must be one JdApi issued.
        assertTrue(params, JdApi.TOKENS.containsKey(params.substring("access_token=".length(), params.indexOf('&'))));
        // roleID and roleLevel come from the role reports above (level 7 from the upgrade), vip
        // from LoginReport.
        assertTrue(params, params.contains("&roleID=jd-r1&") && params.contains("&roleLevel=7&") && params.endsWith("&vip=3"));
    }

    @Test
    public void orderIsCreatedAndResumeChecksItOverHttps() throws Exception {
        login();
        // A role is reported before ordering, so the order has a role to go with.
        JDSDK.LoginReport("jd-r2", "archer", "5", 12, "s12", 12, 0, 0, 0);
        Got refused = new Got();
        // An HTML body instead of JSON makes the order fail, and the listener gets the
        // order-creation failure text in info.
        StubServer.answerNext("order/create", "<html>busy</html>");
        JDSDK.order(6, "gems", "60 gems", "cp-0", "jd-r2", "archer", "12", "s12", refused);
        Wait.until("unreadable order answer", () -> refused.last() != null);
        assertEquals("创建订单失败", refused.last().getString("info"));
        Got pay = new Got();
        // Counted before ordering, so the wait below sees this order arrive.
        int before = JdApi.ORDERS.size();
        JDSDK.order(6, "gems", "60 gems", "cp-1", "jd-r2", "archer", "12", "s12", pay);
        Wait.until("order query of the channel", () -> JdApi.ORDERS.size() > before
                && StubServer.last("/api/common/1.0.0/query_order_mgame.php") != null);
        // Resume checks the pending order; while it is unpaid the listener gets fail.
        JDSDK.Resume();
        Wait.until("unpaid check", () -> pay.last() != null);
        assertEquals("fail", pay.last().getString("message"));
        assertEquals("https", StubServer.last("order/check").scheme);

        // The key at position before is the order just created, which relies on ORDERS keeping
        // insertion order.
        String orderNo = new ArrayList<>(JdApi.ORDERS.keySet()).get(before);
        // Marked paid on the backend and isPay set, so the next Resume's check answers success as
        // the listener's second reply.
        JdApi.ORDERS.get(orderNo).put("status", "1");
        JDSDK.isPay = true;
        JDSDK.Resume();
        Wait.until("paid check", () -> pay.replies.size() == 2);
        assertEquals("success", pay.last().getString("message"));
    }

    @Test
    public void h5OrderGoesByRealNameAndAgeToCertificationTipsOrThePayPage() throws Exception {
        // The logged-in player's account, whose idnumber decides where H5Order goes.
        JdApi.Account me = account(login());
        JDSDK.H5Order(6, "gems", "60 gems", "cp-h5", "ext", (o, s) -> { });
        Wait.until("certification screen", () -> {
            Intent next = shadowOf(game).peekNextStartedActivity();
            return next != null && CertificationActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // Without an id number, H5Order starts certification with isDisplay 2;
        // getNextStartedActivity also takes it off the queue, so the next peek sees the following
        // screen.
        assertEquals(2, shadowOf(game).getNextStartedActivity().getIntExtra("isDisplay", 0));

        // With a minor's id number the order stops at the tips screen.
        me.idnumber = "110101201501010011";
        JDSDK.H5Order(6, "gems", "60 gems", "cp-h5", "ext", (o, s) -> { });
        Wait.until("tips screen", () -> {
            Intent next = shadowOf(game).peekNextStartedActivity();
            return next != null && TipsActivity.class.getName().equals(next.getComponent().getClassName());
        });

        me.idnumber = "110101199003070011";
        final String[] created = new String[2];
        // With an adult's id number the order is created: the callback gets the order number and a
        // session URL containing it, and the order starts with status "0".
        JDSDK.H5Order(6, "gems", "60 gems", "cp-h5", "ext", (o, s) -> { created[0] = o; created[1] = s; });
        Wait.until("order created", () -> created[0] != null);
        assertTrue(created[1].contains(created[0]));
        assertEquals("0", JdApi.ORDERS.get(created[0]).get("status"));

        // A negative amount ends in an error dialog showing the amount error message with code 0.
        JDSDK.H5Order(-1, "gems", "60 gems", "cp-h5", "ext", (o, s) -> { });
        Wait.until("error dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(ResourceIds.getViewId(game, "jd_tv_message")) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(ResourceIds.getViewId(game, "jd_tv_message"));
        assertEquals("金额错误[0]", message.getText().toString());
    }

    @Test
    public void switchAccountTellsTheListenerOfTheLogout() throws Exception {
        Got logout = new Got();
        // LogoutListener answers logout once things settle, without another call.
        JDSDK.LogoutListener(logout);
        Wait.settle();
        assertEquals("logout", logout.last().getString("message"));
        Got switched = new Got();
        // SwitchAccount reports the same logout message to its own listener.
        JDSDK.SwitchAccount(switched);
        Wait.settle();
        assertEquals("logout", switched.last().getString("message"));
    }

    @Test
    public void exitBackAndBackKeyOpenTheChannelExitDialog() throws Exception {
        // exit shows a dialog carrying btn_cancel.
        JDSDK.exit(new Got());
        Dialog first = ShadowDialog.getLatestDialog();
        assertNotNull(first.findViewById(ResourceIds.getViewId(game, "btn_cancel")));
        JDSDK.onBackPressed();
        // onBackPressed opens a new dialog rather than reusing the first.
        assertTrue(ShadowDialog.getLatestDialog() != first);
        Dialog second = ShadowDialog.getLatestDialog();
        // The back key also opens a new dialog, and onKeyDown returns false.
        assertEquals(false, JDSDK.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowDialog.getLatestDialog() != second);
    }

    @Test
    public void floatWindowAndLifecycleReachThe65Layer() throws Exception {
        login();
        ViewGroup content = game.findViewById(android.R.id.content);
        // Hidden first, so a float window left by login is not counted in the baseline.
        JDSDK.HideSdkFloatWindow();
        Wait.settle();
        int views = content.getChildCount();
        JDSDK.ShowSdkFloatWindow();
        // Showing adds exactly one view to the content frame, and hiding takes it away again.
        assertEquals(views + 1, content.getChildCount());
        JDSDK.HideSdkFloatWindow();
        Wait.settle();
        assertEquals(views, content.getChildCount());

        // Cleared so only the events from these lifecycle calls are checked; Start and Stop are
        // called but not asserted.
        AdPlatformStandIn.EVENTS.clear();
        JDSDK.Start();
        JDSDK.Resume();
        JDSDK.Pause();
        JDSDK.Stop();
        JDSDK.Destroy();
        String name = game.getLocalClassName();
        // Each forwarded event is named with the activity's local class name.
        assertTrue(AdPlatformStandIn.EVENTS.toString(), AdPlatformStandIn.EVENTS.containsAll(java.util.Arrays.asList(
                "resume " + name, "pause " + name, "destroy " + name)));
    }

    @Test
    public void heartbeatCountsDownToTheCertificationScreen() throws Exception {
        JSONObject login = login();
        // Saved and restored in finally, so the one-minute guest limit never leaks into other
        // tests.
        int guest = JdApi.guestMinutes;
        JdApi.guestMinutes = 1;
        try {
            HeartbeatManager.getInstance().start(game, login);
            Wait.until("heartbeat start", () -> StubServer.last("auth/heartbeat") != null
                    && "start".equals(StubServer.last("auth/heartbeat").params.get("action_type")));
            assertEquals("https", StubServer.last("auth/heartbeat").scheme);
            Wait.until("countdown over", () -> {
                // Each poll moves the main looper 30 s ahead, so the one-minute countdown finishes
                // after about two polls instead of a real minute.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
                Intent next = shadowOf(game).peekNextStartedActivity();
                return next != null && CertificationActivity.class.getName().equals(next.getComponent().getClassName());
            });
            HeartbeatManager.getInstance().end();
            // Heartbeats go out on parallel threads: an "alive" may arrive after the "end".
            Wait.until("heartbeat end", () -> StubServer.received("auth/heartbeat").stream()
                    .anyMatch(r -> "end".equals(r.params.get("action_type"))));
        } finally {
            JdApi.guestMinutes = guest;
        }
    }
}
