/*
 * Drives the SDK the way a game does, through the OnlyPlatform singleton, against a StubServer
 * whose static request and record lists the tests read. Each test first captures the current size
 * of a list, acts, then polls with Wait.until until that list grows or a listener event arrives,
 * because the SDK works on other threads. The Recorder logs every listener callback as an "event
 * code message" line. Tests that change shared settings restore them in finally blocks so that
 * later tests see the defaults.
 */
package com.zallazo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com._65.sdk.XyPermissionActivity;
import com._65.sdk.adPlatform.AdPlatformStandIn;
import com.alteto.reportsdk.sdk.HodoTrack;
import com.zallazo.sdk.activitys.XPayActivity;
import com.zallazo.sdk.platform.OnlyInitListener;
import com.zallazo.sdk.platform.OnlyPlatform;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Map;

import stubserver.ChannelApi;
import stubserver.JdApi;
import stubserver.OnlyApi;
import stubserver.StubServer;
import testsupport.Recorder;
import testsupport.Wait;

/** The game's view of the SDK: OnlyPlatform over JingDian, JDSDK, the 65 layer and the XY channel. */
@RunWith(RobolectricTestRunner.class)
public class OnlyPlatformTest {
    /**
     * Shared with the listener below; the helper methods read its lines to find the init, login
     * and pay results.
     */
    private final Recorder game = new Recorder();
    private Activity activity;

    private final OnlyInitListener listener = new OnlyInitListener() {
        public void onInitResult(int code, String msg) { game.add("init", code, msg); }
        public void onLoginResult(int code, String msg) { game.add("login", code, msg); }
        public void onPayResult(int code, String msg) { game.add("pay", code, msg); }
        public void onLogout() { game.add("logout", 0, ""); }
    };

    /**
     * Needs the stub server from setUp to be running, since init starts network work.
     */
    private void start() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Fixes ANDROID_ID to a known value so that reports can be matched to it; the
        // refusing-telephony test expects exactly this id.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0a1b2c3d");
        Settings.System.putString(activity.getContentResolver(), Settings.System.ANDROID_ID, "0a1b2c3d");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        OnlyPlatform.getInstance().init(activity, listener);
        // Robolectric only records started activities, so the permission screen that init asked
        // for is built from that intent here to run its lifecycle.
        Intent permissionScreen = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(XyPermissionActivity.class, permissionScreen).setup();
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Replaces ChannelApi.hour with a supplier that always returns 12, so each test sees the
        // same hour.
        ChannelApi.hour = () -> 12;
    }

    private void startAndInit() throws Exception {
        start();
        Wait.until("init", () -> game.first("init") != null);
    }

    private JSONObject login() throws Exception {
        OnlyPlatform.getInstance().login();
        Wait.until("login", () -> game.first("login") != null);
        // Recorder lines look like "login 4 {...}", so cutting that prefix leaves the JSON
        // message; this assumes the login code is 4.
        return new JSONObject(game.first("login").substring("login 4 ".length()));
    }

    private void role(int type, String level) {
        UserExtraData role = new UserExtraData();
        role.setDataType(type);
        role.setRoleID("g-r1");
        role.setRoleName("monk");
        role.setRoleLevel(level);
        role.setServerID(7);
        role.setServerName("s7");
        OnlyPlatform.getInstance().submitExtraData(role);
    }

    @Test
    public void appStartLoadsEveryLayerOnce() {
        // No start() is called here, so these values must already have been loaded by application
        // startup.
        assertEquals("5001", OnlySDK.getInstance().getSDKParams().getString("OnlyAppId"));
        assertEquals("1001", com._65.sdk._65SDK.getInstance().getSDKParams().getString("GameID"));
        assertNotNull(com.eldevex.jdsdk.app.JDApplication.getInstance());
    }

    @Test
    public void initSucceedsOnceTheChannelAndTheDeviceReportDo() throws Exception {
        // The stub lists are static and may already hold entries, so growth is measured from this
        // count rather than from zero.
        int devices = OnlyApi.DEVICES.size();
        startAndInit();
        assertEquals("init 1 check init suc", game.first("init"));
        assertTrue(OnlyApi.DEVICES.size() > devices);
        assertEquals("6001", OnlyApi.DEVICES.get(OnlyApi.DEVICES.size() - 1).get("channelId"));
        assertEquals("1.0", OnlyApi.DEVICES.get(OnlyApi.DEVICES.size() - 1).get("version"));
    }

    @Test
    public void aDeviceReportWithABadSignIsRefusedAndInitNeverSucceeds() throws Exception {
        String key = OnlySDK.getInstance().getSDKParams().getString("OnlyAppKey");
        OnlySDK.getInstance().getSDKParams().put("OnlyAppKey", "not-the-key");
        // The params object is shared, so the real key is put back even if an assertion fails;
        // otherwise later tests would send bad signs.
        try {
            int devices = OnlyApi.DEVICES.size();
            int requests = StubServer.received("/v1/device").size();
            start();
            Wait.until("device report", () -> StubServer.received("/v1/device").size() > requests);
            Wait.until("channel init", () -> OnlySDK.getInstance().channelInit);
            // After the request and the channel init are both seen, the looper is run a while
            // longer so that a late success would still be caught.
            Wait.settle();
            assertEquals(devices, OnlyApi.DEVICES.size());
            assertNull(game.first("init"));
        } finally {
            OnlySDK.getInstance().getSDKParams().put("OnlyAppKey", key);
        }
    }

    @Test
    public void loginGivesTheGameUserIdAndToken() throws Exception {
        startAndInit();
        JSONObject login = login();
        String token = login.getString("token");
        // The token resolves to an account through TOKENS and then ACCOUNTS; that account's id
        // must be the one given to the game.
        assertEquals(login.getString("userId"), String.valueOf(JdApi.ACCOUNTS.get(JdApi.TOKENS.get(token)).userId));
    }

    @Test
    public void roleDataReachesJDThe65LayerAndTheStatReportOfTheSignedInUser() throws Exception {
        startAndInit();
        String first = login().getString("userId");
        int jd = JdApi.ROLES.size();
        int stats = OnlyApi.STATS.size();
        role(2, "1");
        role(3, "1");
        role(4, "2");
        // Three submissions should give three JD role reports and three stat reports.
        Wait.until("JD role reports", () -> JdApi.ROLES.size() >= jd + 3);
        Wait.until("stat reports", () -> OnlyApi.STATS.size() >= stats + 3);
        // Only the third submission has level "2", so this waits for it to reach the 65 layer's
        // role.php call.
        Wait.until("65 role report", () -> StubServer.received("/role.php").stream().anyMatch(r -> r.params.get("roleData").contains("\"roleLevel\":\"2\"")));
        assertEquals("monk", OnlyApi.STATS.get(OnlyApi.STATS.size() - 1).get("roleName"));
        assertEquals(first, OnlyApi.STATS.get(OnlyApi.STATS.size() - 1).get("userId"));

        // Another channel user signs in on this device and reports a role.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "4e5f6a7b");
        // Lets pending work finish before the second login, so that it runs with the new
        // ANDROID_ID.
        Wait.settle();
        OnlyPlatform.getInstance().login();
        // A one-element array, because a lambda can only capture effectively final locals.
        String[] second = new String[1];
        Wait.until("second user", () -> {
            // Iterates over a copy, because the listener may add lines from other threads while
            // this loop runs. Non-login lines count as the first user's id; for the events "login
            // 4 {userId:A}" and "login 4 {userId:B}" with A first, second[0] ends as B.
            for (String e : new ArrayList<>(game.events)) {
                String id = e.startsWith("login 4 ") ? new JSONObject(e.substring(8)).getString("userId") : first;
                second[0] = id.equals(first) ? second[0] : id;
            }
            return second[0] != null;
        });
        Wait.settle();
        int before = OnlyApi.STATS.size();
        role(3, "2");
        Wait.until("stat report", () -> OnlyApi.STATS.size() > before);
        // The first stat report after the switch must carry the second user's id, not the one from
        // the earlier login.
        assertEquals(second[0], OnlyApi.STATS.get(before).get("userId"));
    }

    @Test
    public void payIsAnsweredUnpaidUntilTheOrderIsPaid() throws Exception {
        startAndInit();
        login();
        role(3, "5");
        int orders = JdApi.ORDERS.size();
        PayParams params = new PayParams();
        params.setPrice(600);
        params.setProductName("gems");
        params.setProductDesc("60 gems");
        params.setOrderID("game-1");
        params.setServerId("7");
        params.setRoleName("monk");
        params.setExtension("ext");
        params.setPayNotifyUrl("http://game.example/notify");
        OnlyPlatform.getInstance().pay(params);
        Wait.until("JD order", () -> JdApi.ORDERS.size() > orders);
        // Takes the order added by this pay call, which assumes that ORDERS iterates in insertion
        // order.
        Map<String, String> order = new ArrayList<>(JdApi.ORDERS.values()).get(orders);
        // A price of 600 arrives as amount "6" in the JD order, a factor of 100.
        assertEquals("6", order.get("amount"));

        // Resuming makes the SDK check the order; since the order is still unpaid, the game must
        // get no pay result.
        OnlySDK.getInstance().onResume();
        Wait.until("order check", () -> StubServer.last("order/check") != null);
        Wait.settle();
        assertNull(game.first("pay"));

        // The player pays again; that order is paid before the game comes back.
        OnlyPlatform.getInstance().pay(params);
        Wait.until("second JD order", () -> JdApi.ORDERS.size() > orders + 1);
        String second = new ArrayList<>(JdApi.ORDERS.keySet()).get(orders + 1);
        // Waits until the channel has queried this order before it is marked paid.
        Wait.until("channel pay", () -> StubServer.received("/api/common/1.0.0/query_order_mgame.php").stream()
                .anyMatch(r -> second.equals(r.params.get("order_num"))));
        // Marks the order paid in the stub, so the check after the next resume finds it paid and
        // the game gets "pay 10 suc".
        JdApi.ORDERS.get(second).put("status", "1");
        OnlySDK.getInstance().onResume();
        Wait.until("paid", () -> game.first("pay") != null);
        assertEquals("pay 10 suc", game.first("pay"));
    }

    @Test
    public void logoutReachesTheGame() throws Exception {
        startAndInit();
        OnlyPlatform.getInstance().logout();
        Wait.until("logout", () -> game.first("logout") != null);
    }

    @Test
    public void exitOpensTheChannelDialogAndCancelKeepsTheGame() throws Exception {
        startAndInit();
        OnlyPlatform.getInstance().exit();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Looks up the cancel button by its resource name and presses it; the dialog must close
        // while the game activity keeps running.
        exit.findViewById(activity.getResources().getIdentifier("btn_cancel", "id", activity.getPackageName())).performClick();
        Wait.settle();
        assertTrue(!exit.isShowing());
        assertTrue(!activity.isFinishing());
    }

    /** A phone that refuses the IMEI to apps, as Android 10 and later do. */
    @Implements(TelephonyManager.class)
    public static class RefusingTelephony extends ShadowTelephonyManager {
        /**
         * Each override throws SecurityException, as the platform does for apps that lack access
         * to device identifiers, so the SDK has to fall back to another id.
         */
        @Implementation
        protected String getDeviceId() {
            throw new SecurityException("getDeviceId: The user does not meet the requirements to access device identifiers.");
        }

        @Implementation
        protected String getImei() {
            throw new SecurityException("getImei: The user does not meet the requirements to access device identifiers.");
        }

        @Implementation
        protected String getSubscriberId() {
            throw new SecurityException("getSubscriberId: The user does not meet the requirements to access device identifiers.");
        }
    }

    @Test
    @Config(shadows = RefusingTelephony.class)
    public void onAPhoneThatRefusesTheImeiInitAndLoginWorkAndReportsCarryADeviceId() throws Exception {
        // With no IMEI and no oaid, the device id in reports can only come from the ANDROID_ID set
        // in start().
        ReflectionHelpers.setStaticField(HodoTrack.class, "oaid", "unknown"); // not known before login
        int devices = OnlyApi.DEVICES.size();
        startAndInit();
        // Indexing at the earlier size picks the first device report made during this test.
        assertEquals("0a1b2c3d", OnlyApi.DEVICES.get(devices).get("deviceId"));
        login();
        int stats = OnlyApi.STATS.size();
        role(3, "1");
        Wait.until("stat report", () -> OnlyApi.STATS.size() > stats);
        assertEquals("0a1b2c3d", OnlyApi.STATS.get(stats).get("deviceId"));
    }

    @Test
    public void lifecycleIsForwardedDownToTheChannel() throws Exception {
        startAndInit();
        // Cleared after init, so only the calls made below are counted.
        AdPlatformStandIn.EVENTS.clear();
        OnlySDK.getInstance().onStart();
        OnlySDK.getInstance().onPause();
        OnlySDK.getInstance().onDestroy();
        String name = activity.getLocalClassName();
        // Passing the event list as the message shows what arrived if the check fails; onStart is
        // called but not asserted.
        assertTrue(AdPlatformStandIn.EVENTS.toString(), AdPlatformStandIn.EVENTS.contains("pause " + name));
        assertTrue(AdPlatformStandIn.EVENTS.contains("destroy " + name));
    }

    @Test
    public void deviceReplyAskingForAnUpdateDownloadsItAndOpensTheInstaller() throws Exception {
        // A latest version code of 3 makes the stub's device reply ask for an update; it is reset
        // in the finally block so that other tests get no update.
        OnlyApi.latestVersionCode = 3;
        try {
            startAndInit();
            Wait.until("installer", () -> {
                // Peeks without consuming, so that the intent is still there to read once the wait
                // ends.
                Intent next = shadowOf(activity.getApplication()).peekNextStartedActivity();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction());
            });
            Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The APK is offered through this content provider authority rather than through a
            // file URI.
            assertEquals("com.ralriro.sd.onlyprovider", install.getData().getAuthority());
        } finally {
            OnlyApi.latestVersionCode = 0;
        }
    }

    @Test
    public void payPageLoadsCopiesAndGoesBack() throws Exception {
        Intent intent = new Intent().putExtra("url", "http://api.only.example/pay.html?order=o-1").putExtra("orderId", "o-1");
        // Builds the pay page directly from the url and orderId extras, without going through
        // pay().
        XPayActivity page = Robolectric.buildActivity(XPayActivity.class, intent).setup().get();
        WebView web = page.findViewById(page.getResources().getIdentifier("core_h5_webaccount", "id", page.getPackageName()));
        assertEquals("http://api.only.example/pay.html?order=o-1", shadowOf(web).getLastLoadedUrl());

        // The bridge's class is not referenced here, so copyToClipboard is called through
        // reflection under the name "platform" that the page registered.
        Object bridge = shadowOf(web).getJavascriptInterface("platform");
        bridge.getClass().getMethod("copyToClipboard", String.class).invoke(bridge, "o-1");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("o-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // Pressing the back-to-game button must finish the pay page.
        page.findViewById(page.getResources().getIdentifier("core_h5_backgame", "id", page.getPackageName())).performClick();
        assertTrue(page.isFinishing());
    }
}
