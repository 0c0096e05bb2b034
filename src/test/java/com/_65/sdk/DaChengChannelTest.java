package com._65.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com._65.sdk.plugin._65Pay;
import com._65.sdk.plugin._65User;
import com.dc.sdk.DCSDK;
import com.dc.sdk.analytics.DCDManager;
import com.dc.sdk.plugin.DCTrackingIO;
import com.dc.sdk.tracking.TrackingStandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;

import stubserver.ChannelApi;
import stubserver.DcApi;
import stubserver.StubServer;
import testsupport.Recorder;
import testsupport.Wait;

/** The daCheng channel: the 65 layer with the daCheng plugin map, over DCPlatform and the aggregator. */
@RunWith(RobolectricTestRunner.class)
public class DaChengChannelTest {
    /** What the first init told the game: the aggregator initialises once per process. */
    private static final Recorder FIRST_INIT = new Recorder();
    private final Recorder results = new Recorder();
    private Activity game;

    private static I65SDKListener recordingTo(final Recorder r) {
        return new I65SDKListener() {
            public void onResult(int code, String msg) { r.add("result", code, msg); }
            public void onInitResult(int code, String msg) { r.add("init", code, msg); }
            public void onLoginResult(int code, String msg) { r.add("login", code, msg); }
            public void onSwitchAccount(int code, String msg) { r.add("switch", code, msg); }
            public void onAntiAddiction(int code, String msg) { r.add("anti", code, msg); }
            public void onPayResult(int code, String msg) { r.add("pay", code, msg); }
            public void onExit(int code, String msg) { r.add("exit", code, msg); }
            public void onLogoutResult(int code, String msg) { r.add("logout", code, msg); }
        };
    }

    /** Loads the daCheng plugin map into the 65 plugin factory, as the app's configuration would. */
    @SuppressWarnings("unchecked")
    private static void loadDaChengPluginMap() throws Exception {
        Properties map = new Properties();
        try (InputStream in = DaChengChannelTest.class.getResourceAsStream("/dacheng/65_plugin_config.properties")) {
            map.load(in);
        }
        Field plugins = PluginFactory.class.getDeclaredField("supportedPlugins");
        plugins.setAccessible(true);
        Map<Integer, String> supported = (Map<Integer, String>) plugins.get(PluginFactory.getInstance());
        supported.clear();
        for (String type : map.stringPropertyNames()) {
            supported.put(Integer.valueOf(type), map.getProperty(type));
        }
    }

    @Before
    public void initDaCheng() throws Exception {
        StubServer.start();
        ChannelApi.hour = () -> 12;
        loadDaChengPluginMap();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // A device answers the old Settings.System key from the secure table; Robolectric keeps two.
        Settings.System.putString(game.getContentResolver(), Settings.System.ANDROID_ID, "dc0ffee1");
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (FIRST_INIT.events.isEmpty()) {
            _65SDK.getInstance().setSDKListener(recordingTo(FIRST_INIT));
        }
        _65SDK.getInstance().setSDKListener(recordingTo(results));

        final int devices = DcApi.DEVICES.size();
        _65SDK.getInstance().init(game);
        Intent permissionScreen = shadowOf(game).getNextStartedActivity();
        Robolectric.buildActivity(XyPermissionActivity.class, permissionScreen).setup();
        Wait.until("device report", () -> DcApi.DEVICES.size() > devices);
        Wait.until("first init", () -> FIRST_INIT.first("init") != null);
    }

    private String login() throws Exception {
        _65User.getInstance().login();
        Wait.until("login result", () -> results.first("login") != null);
        return results.first("login");
    }

    @Test
    public void initRunsTheAppProxyAndTheAggregatorThroughDCPlatform() {
        assertEquals("init 1 init success", FIRST_INIT.first("init"));
        assertTrue(DCDManager.getInstance().isInit);
        assertEquals(com.dc.sdk.utils.GUtils.getDeviceID(game), DcApi.DEVICES.get(DcApi.DEVICES.size() - 1).get("deviceId"));
        int noxPaths = game.getResources().getIdentifier("nox_file_paths", "xml", game.getPackageName());
        assertNotEquals(0, noxPaths);
        assertEquals(noxPaths, com.ralriro.sd.yeshen.R.xml.nox_file_paths);
    }

    @Test
    public void loginGoesThroughTheAggregatorDCAuthAndThe65Login() throws Exception {
        String login = login();
        assertTrue(login, login.startsWith("login 4 "));
        StubServer.Received auth = StubServer.last("/auth");
        assertEquals(DCSDK.getInstance().getUToken().getUserID(), auth.params.get("userId"));
        JSONObject channel = new JSONObject(StubServer.last("/login.php").params.get("channel_result"));
        assertEquals(auth.params.get("userId"), channel.getString("userId"));
        assertEquals(DcApi.USERS.get(auth.params.get("userId")), channel.getString("sign"));
    }

    @Test
    public void refusedAuthGivesCode5() throws Exception {
        try {
            // The aggregator signs this device's user in under the same uid each time: ban it.
            login();
            DcApi.BANNED.add(DCSDK.getInstance().getUToken().getUserID());
            results.events.clear();
            assertEquals("login 5 登陆失败", login());
            DcApi.BANNED.clear();
            // The 65 login server does not answer.
            results.events.clear();
            StubServer.answerNext("/login.php", null);
            assertEquals("login 5 login fail", login());
        } finally {
            DcApi.BANNED.clear();
        }
    }

    private PayParams order(String orderId) {
        PayParams params = new PayParams();
        params.setOrderID(orderId);
        params.setPrice(6);
        params.setProductName("diamonds");
        params.setProductId("p-60");
        params.setServerId("12");
        return params;
    }

    @Test
    public void payGetsAServerOrderAndTheAggregatorAnswersUnpaid() throws Exception {
        login();
        int orders = DcApi.ORDERS.size();
        _65Pay.getInstance().pay(order("game-order-1"));
        Wait.until("pay result", () -> results.first("pay") != null);
        assertEquals("pay 11 pay success", results.first("pay"));
        assertEquals(orders + 1, DcApi.ORDERS.size());
        Map<String, String> order = DcApi.ORDERS.values().toArray(new Map[0])[orders];
        assertEquals("game-order-1", order.get("cpOrderId"));
        assertEquals("600", order.get("price"));
        assertEquals("0", order.get("status"));
    }

    @Test
    public void withoutTokenOrWithARefusedOrderNothingIsPaid() throws Exception {
        login();
        int orders = DcApi.ORDERS.size();
        DcApi.USERS.clear();
        _65Pay.getInstance().pay(order("game-order-2"));
        Wait.until("pay result", () -> results.first("pay") != null);
        assertEquals(orders, DcApi.ORDERS.size());

        _65User.getInstance().logout();
        Wait.until("logout", () -> DCSDK.getInstance().getUToken() == null);
        int orderRequests = StubServer.received("/order").size();
        results.events.clear();
        _65Pay.getInstance().pay(order("game-order-3"));
        Wait.until("pay result", () -> results.first("pay") != null);
        assertEquals("pay 11 pay success", results.first("pay"));
        assertEquals(orderRequests, StubServer.received("/order").size());
    }

    @Test
    public void roleDataIsReportedSignedToDCAndTo65WithTheSignedInUser() throws Exception {
        for (String device : new String[]{"dc-dev-1", "dc-dev-2"}) {
            Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, device);
            results.events.clear();
            login();
            com.dc.sdk.verify.DCToken user = DCSDK.getInstance().getUToken();
            String roleId = "dc-r-" + device;
            UserExtraData role = new UserExtraData();
            role.setDataType(2);
            role.setRoleID(roleId);
            role.setRoleName("mage");
            role.setRoleLevel("Lv7");
            role.setServerID(3);
            role.setServerName("s3");
            _65User.getInstance().submitExtraData(role);
            Wait.until("DC role report", () -> DcApi.ROLES.stream().anyMatch(r -> roleId.equals(r.get("roleId"))));
            Map<String, String> report = DcApi.ROLES.stream().filter(r -> roleId.equals(r.get("roleId"))).findFirst().get();
            assertEquals("7", report.get("roleLevel"));
            assertEquals(user.getUserID(), report.get("userId"));
            assertEquals(user.getUserName(), report.get("userName"));
            assertEquals("100", report.get("gameCoin"));
            Wait.until("65 role report", () -> StubServer.received("/role.php").stream().anyMatch(r -> r.params.get("roleData").contains(roleId)));
        }
    }

    /** Sets the real-name age the aggregator keeps for its signed-in user. */
    @SuppressWarnings("unchecked")
    private static void certify(int age) throws Exception {
        Field ages = com.quicksdk.User.class.getDeclaredField("ages");
        ages.setAccessible(true);
        ((Map<String, Integer>) ages.get(com.quicksdk.User.getInstance())).put(DCSDK.getInstance().getUToken().getUserID(), age);
    }

    @Test
    public void theAggregatorsRealNameStateGivesTheAntiAddictionResult() throws Exception {
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "dc-real-name");
        login();
        assertEquals("anti 47 未实名", results.first("anti"));
        certify(30);
        results.events.clear();
        login();
        assertEquals("anti 40 已成年", results.first("anti"));
        certify(15);
        results.events.clear();
        login();
        assertEquals("anti 41 未成年", results.first("anti"));
    }

    @Test
    public void logoutSwitchAndExitAsDaChengMapsThem() throws Exception {
        login();
        _65User.getInstance().logout();
        Wait.until("switch from the aggregator's logout", () -> results.first("switch") != null);
        assertEquals("logout 8 switch success", results.first("logout"));
        assertEquals("switch 35 switch success", results.first("switch"));

        _65User.getInstance().exit();
        Wait.until("exit dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Wait.settle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void notInitialisedPlatformAnswersCode3() throws Exception {
        DcApi.refuseDevices = true;
        try {
            final int devices = DcApi.DEVICES.size();
            final Recorder dc = new Recorder();
            com.dc.sdk.platform.DCPlatform.getInstance().init(game, new com.dc.sdk.platform.DCInitListener() {
                public void exitSuc() { dc.add("exit", 0, ""); }
                public void onInitResult(int code, String message) { dc.add("init", code, message); }
                public void onLoginResult(int code, com.dc.sdk.verify.DCToken token) { dc.add("login", code, ""); }
                public void onSwitchAccount(com.dc.sdk.verify.DCToken token) { dc.add("switch", 0, ""); }
                public void onPayResult(int code, String message) { dc.add("pay", code, message); }
                public void onLogout() { dc.add("logout", 0, ""); }
            });
            Wait.until("refused device report", () -> DcApi.DEVICES.size() > devices);
            Wait.settle();
            assertFalse(DCDManager.getInstance().isInit);
            int auths = StubServer.received("/auth").size();
            com.dc.sdk.platform.DCPlatform.getInstance().login(game);
            assertEquals("init 3 初始化失败", dc.first("init 3"));
            Wait.settle();
            assertEquals(auths, StubServer.received("/auth").size());
        } finally {
            DcApi.refuseDevices = false;
        }
    }

    @Test
    public void deviceReplyWithAnUpdateDownloadsItAndOpensTheInstaller() throws Exception {
        File update = new File(game.getCacheDir(), "dc_update.apk");
        update.delete();
        DcApi.latestVersion = 2;
        try {
            final int devices = DcApi.DEVICES.size();
            _65SDK.getInstance().init(game);
            Robolectric.buildActivity(XyPermissionActivity.class, shadowOf(game).getNextStartedActivity()).setup();
            Wait.until("installer", () -> {
                Intent next = shadowOf(game.getApplication()).peekNextStartedActivity();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction());
            });
            assertEquals("update 2", new String(Files.readAllBytes(update.toPath())));
            Intent install = shadowOf(game.getApplication()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.ralriro.sd.fileprovider", install.getData().getAuthority());
        } finally {
            DcApi.latestVersion = 0;
        }
    }

    @Test
    public void trackingEventsReachTheTrackingPlugin() {
        DCTrackingIO.getInstance().registerWithAccountID("acc-9");
        DCTrackingIO.getInstance().submitOrder("o-9", "gems", 6f);
        assertTrue(TrackingStandIn.EVENTS.contains("register acc-9"));
        assertTrue(TrackingStandIn.EVENTS.contains("order o-9 gems 6.0"));
    }

    @Test
    public void authIsSignedWithTheAppKey() {
        com.dc.sdk.UserParams user = new com.dc.sdk.UserParams();
        user.setUserId("sign-u1");
        user.setUserName("qk_sign");
        user.setToken("t-1");
        assertTrue(com.dc.sdk.verify.DCProxy.auth(user).isSuc());

        String key = DCSDK.getInstance().getAppKey();
        DCSDK.getInstance().getSDKParams().put("DC_APPKEY", "not-the-key");
        try {
            assertFalse(com.dc.sdk.verify.DCProxy.auth(user).isSuc());
        } finally {
            DCSDK.getInstance().getSDKParams().put("DC_APPKEY", key);
        }
    }
}
