/*
 * Robolectric tests for SDK parts outside any one channel, each run against a StubServer started
 * in setUp. The first test checks that the configuration and application are in place at app
 * start. It then names GameApplicationListener in the package meta-data and expects the attach,
 * create and terminate proxies to reach it in that order. Other tests send signed login params to
 * the stub, run a crash through CatchError to a log file and an upload, and advance the main
 * looper so that the OAID reaches its updater.
 */
package com._65.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com._65.sdk.errorlog.CatchError;
import com._65.sdk.oaid.MiitOaidHelper;
import com._65.sdk.utils.ParamsUtil;
import com._65.sdk.utils._65HttpUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.ChannelApi;
import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class FrameworkPartsTest {

    /** An application listener as a game names it in the meta-data. */
    public static class GameApplicationListener implements IApplicationListener {
        /**
         * Static, because the SDK builds the listener from its class name in the meta-data and the
         * test never holds that instance. It is shared across tests, so it must be cleared before
         * each check.
         */
        static final List<String> CALLS = new ArrayList<>();

        public void onProxyAttachBaseContext(Context base) { CALLS.add("attach"); }
        public void onProxyConfigurationChanged(Configuration config) { CALLS.add("config"); }
        public void onProxyCreate(Application application) { CALLS.add("create"); }
        public void onTerminate() { CALLS.add("terminate"); }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        // The SDK's HTTP calls go to this stub, so it must be up before any SDK call in a test.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void appStartLoadsTheConfigurationAndTheMetaDataListeners() {
        // The configuration is already readable here, before any init call, with GameID "1001".
        assertEquals("1001", _65SDK.getInstance().getSDKParams().getString("GameID"));
        assertSame(app, _65SDK.getInstance().getApplication());

        // The shadow's package info is edited in place, so the next meta-data read by the SDK sees
        // the new entry; metaData is null when the manifest declares none, hence the guard.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString("_65_Game_Application", GameApplicationListener.class.getName());
        // Cleared just before the three calls, so the list shows only this sequence; no
        // configuration change is sent, so "config" is not expected.
        GameApplicationListener.CALLS.clear();
        _65SDK.getInstance().onAppAttachBaseContext(app, app);
        _65SDK.getInstance().onAppCreate(app);
        _65SDK.getInstance().onTerminate();
        assertEquals("[attach, create, terminate]", GameApplicationListener.CALLS.toString());
    }

    @Test
    public void loginParamsAreSignedAndATamperedOneIsRefused() throws Exception {
        // init needs a live Activity; built with setup() it has gone through create, start and
        // resume.
        _65SDK.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get());
        Map<String, String> params = ParamsUtil.loginMap("{\"65_uid\":\"u1\",\"65_token\":\"t1\"}",
                _65SDK.getInstance().getSDKParams());
        String url = _65SDK.getInstance().getSDKParams().getString("loginUrl");

        // The untouched, signed map gets code "0"; changing aid afterwards leaves the old sign in
        // place, and the stub answers "sign error".
        assertEquals("0", new JSONObject(_65HttpUtils.httpPost(url, params)).getString("code"));
        params.put("aid", "999");
        JSONObject refused = new JSONObject(_65HttpUtils.httpPost(url, params));
        assertEquals("sign error", refused.getString("msg"));
    }

    @Test
    public void crashIsWrittenToStorageAndPosted() throws Exception {
        // init replaces the process-wide default handler, so the previous one is kept and put back
        // in finally to keep it from leaking into later tests.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            CatchError.getInstance().init(app);
            assertSame(CatchError.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

            // Called directly rather than thrown, so the test thread lives on; logs[0] assumes
            // this call left at least one file in the log directory.
            CatchError.getInstance().handleException(new IllegalStateException("boom-65"));
            File[] logs = new File(Environment.getExternalStorageDirectory(), Constants.ERROR_LOG_PATH).listFiles();
            assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("boom-65"));
            // The upload is asynchronous, so the wait checks the newest entry for this test's
            // marker text.
            Wait.until("crash upload", () -> !ChannelApi.CRASH_LOGS.isEmpty()
                    && ChannelApi.CRASH_LOGS.get(ChannelApi.CRASH_LOGS.size() - 1).get("errorLog").contains("boom-65"));
            assertEquals(app.getPackageName(), StubServer.last("/crash.php").params.get("packageName"));

            // After the upload the crash goes on to the system handler, which ends the app.
            final List<Throwable> ended = new java.util.concurrent.CopyOnWriteArrayList<>();
            // The recording handler is installed before init runs again, so it is the default
            // handler in place when CatchError takes over; join makes sure the worker's crash has
            // been handled before ended is read.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> ended.add(e));
            CatchError.getInstance().init(app);
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("boom-main");
            });
            worker.start();
            worker.join();
            assertEquals("boom-main", ended.get(0).getMessage());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void oaidReachesTheUpdaterASecondLater() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "oaid-65");
        // A one-element array lets the lambda store the id it receives.
        final String[] got = new String[1];
        MiitOaidHelper.getInstance().setAppIdsUpdater(id -> got[0] = id);
        MiitOaidHelper.getInstance().initOaid(app);
        // Nothing arrives synchronously; only after one second of main-looper time does the
        // updater receive the ANDROID_ID value set above.
        assertEquals(null, got[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("oaid-65", got[0]);
    }
}
