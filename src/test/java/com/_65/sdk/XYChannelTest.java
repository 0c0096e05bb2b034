/*
 * Robolectric tests of the XY channel as a game drives it through _65SDK, _65User and _65Pay, with
 * HTTP answered by StubServer and its ChannelApi and JdApi handlers. Before each test, setUp pins
 * the stub's hour to noon, fixes the device id and grants permissions. It then runs init, finishes
 * the XyPermissionActivity that init starts, and waits for the init result. Each SDK callback is
 * stored in a Recorder as "kind code msg", and the tests compare those strings. The tests cover
 * activation, login, night-time refusal, order queries and their retries, the H5 pay page, role
 * reports, dialogs, the float window, lifecycle, crash upload and the heartbeat service.
 */
package com._65.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import com._65.sdk.adPlatform.AdPlatformStandIn;
import com._65.sdk.plugin._65Pay;
import com._65.sdk.plugin._65User;
import com._65.sdk.service.HeartbeatService;
import com.xuyang.sdk.GameSDK;

import com.xuyang.sdk.model.UserModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.ChannelApi;
import stubserver.JdApi;
import stubserver.StubServer;
import testsupport.Recorder;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class XYChannelTest {
    /**
     * One Recorder per test instance, so results.first(kind) gives the first event of that kind in
     * this test, read as "kind code msg", e.g. "init 1 init success".
     */
    private final Recorder results = new Recorder();
    private Activity game;

    private final I65SDKListener listener = new I65SDKListener() {
        public void onResult(int code, String msg) { results.add("result", code, msg); }
        public void onInitResult(int code, String msg) { results.add("init", code, msg); }
        public void onLoginResult(int code, String msg) { results.add("login", code, msg); }
        public void onSwitchAccount(int code, String msg) { results.add("switch", code, msg); }
        public void onAntiAddiction(int code, String msg) { results.add("anti", code, msg); }
        public void onPayResult(int code, String msg) { results.add("pay", code, msg); }
        public void onExit(int code, String msg) { results.add("exit", code, msg); }
        public void onLogoutResult(int code, String msg) { results.add("logout", code, msg); }
    };

    @Before
    public void initXY() throws Exception {
        StubServer.start();
        // Hour 12 keeps the stub outside the night window; only the night test sets 23.
        ChannelApi.hour = () -> 12;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // A fixed id keeps the device identity the same across tests; the login test swaps in a
        // new one.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a0b1c2d3");
        // Granted before init, so the permission screen that init starts finds them already held.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        _65SDK.getInstance().setSDKListener(listener);

        _65SDK.getInstance().init(game);
        // Robolectric only records started activities, so the test builds XyPermissionActivity
        // from the recorded intent itself; the init result comes only after that.
        Intent permissionScreen = shadowOf(game).getNextStartedActivity();
        assertEquals(XyPermissionActivity.class.getName(), permissionScreen.getComponent().getClassName());
        Robolectric.buildActivity(XyPermissionActivity.class, permissionScreen).setup();
        Wait.until("init result", () -> results.first("init") != null);
    }

    /**
     * Waits for the first login callback and returns it as "login code msg".
     */
    private String login() throws Exception {
        _65User.getInstance().login();
        Wait.until("login result", () -> results.first("login") != null);
        return results.first("login");
    }

    @Test
    public void initBuildsThePluginsAndActivates() throws Exception {
        assertEquals("init 1 init success", results.first("init"));
        Wait.until("activation", () -> StubServer.last("/active.php") != null);
        StubServer.Received active = StubServer.last("/active.php");
        // The activation must carry aid 100 and cps_id 7 and pass ChannelApi.signed; the ad
        // platform must have seen "init 9".
        assertEquals("100", active.params.get("aid"));
        assertEquals("7", active.params.get("cps_id"));
        assertTrue(ChannelApi.signed(active.params));
        assertTrue(AdPlatformStandIn.EVENTS.contains("init 9"));
    }

    @Test
    public void loginSignsInThroughXYAndTheLoginApi() throws Exception {
        // A user the channel has just made: its first sign-in is a registration.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "fresh" + System.nanoTime());
        AdPlatformStandIn.EVENTS.clear();
        String login = login();
        assertTrue(AdPlatformStandIn.EVENTS.toString(), AdPlatformStandIn.EVENTS.contains("register"));
        // Code 4 is followed by the JSON reply; after the prefix is cut off, its s_uid must match
        // the SDK uid and appear in the ad platform's login event.
        assertTrue(login, login.startsWith("login 4 "));
        JSONObject reply = new JSONObject(login.substring("login 4 ".length()));
        assertEquals(_65SDK.getInstance().getUid(), reply.getString("s_uid"));
        assertTrue(ChannelApi.signed(StubServer.last("/login.php").params));
        assertTrue(AdPlatformStandIn.EVENTS.contains("login " + reply.getString("s_uid")));
    }

    /**
     * Writes the private age, ageLevel and loginTime fields of the UserModel singleton by
     * reflection; the two int fields share a name/value loop, and loginTime is a long, so it is
     * set on its own. The singleton outlives a test, so callers reset it in finally.
     */
    private static void setUser(int age, int ageLevel, long loginTime) throws Exception {
        UserModel user = UserModel.getInstance();
        for (Object[] field : new Object[][]{{"age", age}, {"ageLevel", ageLevel}}) {
            java.lang.reflect.Field f = UserModel.class.getDeclaredField((String) field[0]);
            f.setAccessible(true);
            f.setInt(user, (Integer) field[1]);
        }
        java.lang.reflect.Field time = UserModel.class.getDeclaredField("loginTime");
        time.setAccessible(true);
        time.setLong(user, loginTime);
    }

    @Test
    public void certifiedMinorAtNightIsRefusedWithAToast() throws Exception {
        // A 15-year-old with ageLevel 1, logged in now, while the stub reports hour 23.
        setUser(15, 1, System.currentTimeMillis());
        ChannelApi.hour = () -> 23;
        try {
            // The count taken before login lets the wait spot the new request; settle lets the
            // reply's callbacks run before the asserts.
            int before = StubServer.received("/login.php").size();
            _65User.getInstance().login();
            Wait.until("login request", () -> StubServer.received("/login.php").size() > before);
            Wait.settle();
            // Anti-addiction code 41 and the toast are expected, and no login callback at all.
            assertEquals("anti 41 未成年", results.first("anti"));
            assertEquals("未成年人22:00-08:00,禁止登录", ShadowToast.getTextOfLatestToast());
            assertNull(results.first("login"));
        } finally {
            // Reset to age 0 so later tests in the same JVM do not inherit a minor.
            setUser(0, 0, System.currentTimeMillis());
        }
    }

    @Test
    public void xyInitFailureAndSignedOutUserGiveCodes2And5() throws Exception {
        // Calling GameSDK.init again with an empty string and XYSdk's own listener makes the
        // newest event "init 2 init fail"; the first event is still setUp's success, hence the
        // check on the last one.
        GameSDK.getInstance().init(game, "", XYSdk.getInstance().listener);
        assertEquals("init 2 init fail", results.events.get(results.events.size() - 1));

        _65User.getInstance().login();
        Wait.settle();
        // After the failed init, login reports code 5.
        assertEquals("login 5 login fail", results.first("login"));
    }

    /**
     * Price 600 with a product name holding spaces and "&", so the H5 test can check its URL
     * encoding.
     */
    private PayParams order(String orderId) {
        PayParams params = new PayParams();
        params.setOrderID(orderId);
        params.setPrice(600);
        params.setProductName("60 diamonds & gems");
        params.setServerName("s1");
        params.setExtension("ext-1");
        return params;
    }

    @Test
    public void payQueriesTheOrderAndReportsAPaidOneToTheAdPlatform() throws Exception {
        login();
        // JdApi.ORDERS answers order queries by order number; status "0" marks the order unpaid.
        Map<String, String> unpaid = new HashMap<>();
        unpaid.put("status", "0");
        unpaid.put("amount", "6");
        JdApi.ORDERS.put("xy-unpaid", unpaid);
        _65Pay.getInstance().pay(order("xy-unpaid"));
        Wait.until("order query", () -> StubServer.last("/api/common/1.0.0/query_order_mgame.php") != null
                && "xy-unpaid".equals(StubServer.last("/api/common/1.0.0/query_order_mgame.php").params.get("order_num")));
        Wait.settle();
        // clickPay is reported when pay starts, but payComplete is not reported for status 0.
        assertTrue(AdPlatformStandIn.EVENTS.contains("clickPay xy-unpaid"));
        assertTrue(!AdPlatformStandIn.EVENTS.contains("payComplete xy-unpaid"));
        // An unpaid order is asked again every 3 minutes, three times; the next order starts over.
        String query = "/api/common/1.0.0/query_order_mgame.php";
        // Each round settles first, so the retry is posted before three minutes of main-looper
        // time pass, then waits for one more query; three rounds give three retries.
        for (int i = 0; i < 3; i++) {
            int asked = StubServer.received(query).size();
            Wait.settle();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(3));
            Wait.until("re-query", () -> StubServer.received(query).size() > asked);
        }
        // A fourth three-minute wait brings no query, so an unpaid order is retried at most three
        // times.
        int asked = StubServer.received(query).size();
        Wait.settle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(3));
        Wait.settle();
        assertEquals(asked, StubServer.received(query).size());
        // A new order gets its first query plus a retry after three minutes, so the retry count
        // starts over per order.
        JdApi.ORDERS.put("xy-unpaid2", unpaid);
        _65Pay.getInstance().pay(order("xy-unpaid2"));
        Wait.until("order query", () -> StubServer.received(query).size() == asked + 1);
        Wait.settle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(3));
        Wait.until("re-query of the next order", () -> StubServer.received(query).size() == asked + 2);

        // The copy with status "1" reads as paid, and payComplete follows for that order.
        Map<String, String> paid = new HashMap<>(unpaid);
        paid.put("status", "1");
        JdApi.ORDERS.put("xy-paid", paid);
        _65Pay.getInstance().pay(order("xy-paid"));
        Wait.until("paid order", () -> AdPlatformStandIn.EVENTS.contains("payComplete xy-paid"));
    }

    @Test
    public void h5PayDialogLoadsThePayPageOrTheErrorPage() throws Exception {
        // Game 1001 in H5_PAY_GAMES sends pay through the web dialog; the set is static, so it is
        // cleared in finally.
        ChannelApi.H5_PAY_GAMES.add("1001");
        try {
            login();
            _65Pay.getInstance().pay(order("h5-1"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Views are looked up by resource name through getIdentifier rather than through an R
            // constant.
            final WebView page = dialog.findViewById(game.getResources().getIdentifier("wv", "id", game.getPackageName()));
            Wait.until("pay page", () -> shadowOf(page).getLastLoadedUrl() != null);
            assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("https://pay.two.example/pages/unionPay/pay_androidv2.html?&s_uid="));
            assertTrue(shadowOf(page).getLastLoadedUrl().contains("transactionId=h5-1"));
            // The URL must end with the product name encoded, e.g. "60 diamonds & gems" becomes
            // "60%20diamonds%20%26%20gems", so the "&" cannot split the query string.
            assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("&amount=60%20diamonds%20%26%20gems"));
            assertTrue(page.getSettings().getJavaScriptEnabled());
            // The close button must dismiss the dialog.
            dialog.findViewById(game.getResources().getIdentifier("close_webview", "id", game.getPackageName())).performClick();
            assertTrue(!dialog.isShowing());

            // With ChannelApi.SIGN_INS emptied, the next pay must load the bundled error.html
            // instead of the pay page.
            ChannelApi.SIGN_INS.clear();
            _65Pay.getInstance().pay(order("h5-2"));
            final WebView errorPage = ShadowDialog.getLatestDialog().findViewById(
                    game.getResources().getIdentifier("wv", "id", game.getPackageName()));
            Wait.until("error page", () -> shadowOf(errorPage).getLastLoadedUrl() != null);
            assertEquals("file:///android_asset/error.html", shadowOf(errorPage).getLastLoadedUrl());
        } finally {
            ChannelApi.H5_PAY_GAMES.clear();
        }
    }

    @Test
    public void roleDataGoesToXYAndTheRoleReport() throws Exception {
        login();
        UserExtraData role = new UserExtraData();
        // Type 2 role data must reach /role.php with this role in roleData, the SDK uid as s_uid,
        // and the UserModel uid under 65_uid in channel_result.
        role.setDataType(2);
        role.setRoleID("r-7");
        role.setRoleName("hero");
        role.setRoleLevel("3");
        role.setServerID(12);
        role.setServerName("s12");
        _65User.getInstance().submitExtraData(role);
        Wait.until("role report", () -> StubServer.received("/role.php").stream().anyMatch(r -> r.params.get("roleData").contains("r-7")));
        StubServer.Received report = StubServer.last("/role.php");
        assertEquals(_65SDK.getInstance().getUid(), report.params.get("s_uid"));
        assertEquals(UserModel.getInstance().getUid(), new JSONObject(report.params.get("channel_result")).getString("65_uid"));
        assertEquals("hero", new JSONObject(report.params.get("roleData")).getString("roleName"));
    }

    @Test
    public void logoutAndSwitchAccountReportTheirCodes() throws Exception {
        // Logout must report code 8 and switch code 35; the messages are compared exactly as sent,
        // spelling included.
        _65User.getInstance().logout();
        _65User.getInstance().switchLogin();
        Wait.settle();
        assertEquals("logout 8 logout sucess", results.first("logout"));
        assertEquals("switch 35 switch sucess", results.first("switch"));
    }

    @Test
    public void exitShowsTheDialogWhoseCancelClosesIt() throws Exception {
        // The exit dialog offers btn_ok and btn_cancel, and cancel closes it.
        _65User.getInstance().exit();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(game.getResources().getIdentifier("btn_ok", "id", game.getPackageName())));
        dialog.findViewById(game.getResources().getIdentifier("btn_cancel", "id", game.getPackageName())).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void floatWindowAntiAddictionAndPlayTimeLimit() throws Exception {
        login();
        // Hiding first gives a baseline count with no float view; showing adds exactly one child
        // to the content view, and hiding removes it.
        _65User.getInstance().hideSdkFloatWindow();
        Wait.settle();
        ViewGroup content = game.findViewById(android.R.id.content);
        int views = content.getChildCount();
        _65User.getInstance().showSdkFloatWindow();
        assertEquals(views + 1, content.getChildCount());
        _65User.getInstance().hideSdkFloatWindow();
        Wait.settle();
        assertEquals(views, content.getChildCount());

        // The default user from setUp gets code 40 at once, with no wait.
        _65User.getInstance().queryAntiAddiction();
        assertEquals("anti 40 已成年", results.first("anti"));

        try {
            // The minor's fields are set before login and set again after the login call, so they
            // hold those values when XYSdk.start runs; loginTime 0 is the epoch. An alert dialog
            // showing is the expected outcome.
            setUser(15, 1, 0);
            _65User.getInstance().login();
            setUser(15, 1, 0);
            XYSdk.getInstance().start();
            Wait.until("play-time notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        } finally {
            setUser(0, 0, System.currentTimeMillis());
        }
    }

    @Test
    public void lifecycleReachesXYAndTheAdPlatform() {
        // Cleared, so only these four calls count; each event carries the activity's local class
        // name.
        AdPlatformStandIn.EVENTS.clear();
        _65SDK.getInstance().onCreate(null, game);
        _65SDK.getInstance().onResume(game);
        _65SDK.getInstance().onPause(game);
        _65SDK.getInstance().onDestroy(game);
        String name = game.getLocalClassName();
        assertTrue(AdPlatformStandIn.EVENTS.containsAll(java.util.Arrays.asList(
                "create " + name, "resume " + name, "pause " + name, "destroy " + name)));
    }

    @Test
    public void anUncaughtExceptionOnAWorkerIsLoggedAndUploaded() throws Exception {
        // No handler is installed here: the test counts on the CatchError handler from setUp's
        // init to log and upload the worker's crash.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        int uploads = ChannelApi.CRASH_LOGS.size();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker crashed");
        });
        worker.start();
        worker.join();
        Wait.until("crash log upload", () -> ChannelApi.CRASH_LOGS.size() > uploads);
        // The new upload sits at the index equal to the count taken before the crash.
        assertTrue(ChannelApi.CRASH_LOGS.get(uploads).get("errorLog").contains("worker crashed"));
        File[] logs = new File(Environment.getExternalStorageDirectory(), "65sdk/errorlog").listFiles();
        assertTrue(logs != null && logs.length > 0);
        assertTrue(new String(java.nio.file.Files.readAllBytes(logs[0].toPath())).contains("worker crashed"));
    }

    /** A device's ActivityManager hands back an ArrayList, as _65SDK.isWorked expects. */
    @Implements(ActivityManager.class)
    public static class DeviceActivityManager extends ShadowActivityManager {
        @Implementation
        @Override
        protected List<ActivityManager.RunningServiceInfo> getRunningServices(int maxNum) {
            // Copies the shadow's list into a new ArrayList with the same entries.
            return new ArrayList<>(super.getRunningServices(maxNum));
        }
    }

    @Test
    @Config(shadows = DeviceActivityManager.class)
    public void heartbeatServiceRequestsItsUrlForEachAccount() throws Exception {
        // Two accounts in turn show that each start sends its own account as uid.
        for (String account : new String[]{"acc-1", "acc-2"}) {
            _65SDK.getInstance().startHeartServer(game, "online", account);
            Intent intent = shadowOf(game).getNextStartedService();
            assertEquals(HeartbeatService.class.getName(), intent.getComponent().getClassName());
            // Robolectric records the start but does not run it, so the service is built from the
            // intent and given one start command with flags 0 and start id 1.
            ServiceController<HeartbeatService> service = Robolectric.buildService(HeartbeatService.class, intent).create().startCommand(0, 1);
            try {
                Wait.until("heartbeat", () -> StubServer.received("/online.html").stream().anyMatch(r -> account.equals(r.params.get("uid"))));
                StubServer.Received beat = StubServer.last("/online.html");
                assertEquals("1001.stats.example", beat.host);
                assertEquals(account, beat.params.get("uid"));
                assertEquals(_65SDK.getInstance().getSDKParams().getString("CID"), beat.params.get("cid"));
            } finally {
                // Destroyed in finally, so the service stops before the next account's check.
                service.destroy();
            }
        }
    }
}
