/*
 * Drives the report SDK's static entry points under Robolectric and checks the JSON reports the
 * stub server collects. Each test picks a fresh random app key in setUp, and reports() keeps only
 * the server's reports with that key, so reports from any other test never count. phoneState()
 * edits the package's permission state before each initReport, because READ_PHONE_STATE decides
 * whether a report goes out at once or waits for onRequestPermissionsResult.
 */
package com.alteto.reportsdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import stubserver.ReportApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HodoTrackTest {
    private Activity activity;
    /**
     * Random per test so that reports() can pick this test's reports out of everything in the
     * server's list.
     */
    private String appKey;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // A fully set-up activity gives the SDK a live context, and its shadow records the
        // permission requests the SDK makes.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        appKey = UUID.randomUUID().toString();
    }

    /** The reports the stand-in received for this test's app key, waiting for count of them. */
    private List<JSONObject> reports(int count) throws Exception {
        List<JSONObject> mine = new ArrayList<>();
        // Scans at least once, then polls every 100 ms until count matching reports are seen or
        // 100 rounds (about 10 s) pass. With count 0 it sleeps once and returns whatever has
        // arrived, which lets a test check that nothing was sent. The result may hold more than
        // count entries.
        for (int i = 0; i == 0 || i < 100 && mine.size() < count; i++) {
            Thread.sleep(100);
            // Rebuilt each round, so a report is never counted twice.
            mine.clear();
            // Reads REPORTS under the ReportApi class lock, the same lock the other tests take
            // before reading this list.
            synchronized (ReportApi.class) {
                for (JSONObject r : ReportApi.REPORTS) {
                    if (r.getString("app_key").equals(appKey)) {
                        mine.add(r);
                    }
                }
            }
        }
        return mine;
    }

    /** Grants or revokes READ_PHONE_STATE as PackageManager.checkPermission sees it. */
    private void phoneState(boolean granted) {
        // The permission list is changed on this info and written back at the end, which is what
        // the package manager's check then reads.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        List<String> requested = new ArrayList<>(Arrays.asList(info.requestedPermissions));
        // Removed first, so repeated calls never list the permission twice and a false call leaves
        // it unrequested.
        requested.remove(Manifest.permission.READ_PHONE_STATE);
        if (granted) {
            requested.add(Manifest.permission.READ_PHONE_STATE);
            // Being listed as requested is not enough; the application shadow must also grant it.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        info.requestedPermissions = requested.toArray(new String[0]);
    }

    @Test
    public void firstRunReportsInstallThenLaterRunsStartup() throws Exception {
        phoneState(true);

        HodoTrack.initReport(activity, appKey, "pkg-1");
        // The first initReport for a new key is reported as install.
        assertEquals("install", reports(1).get(0).getString("what"));
        // A second call with the same key is reported as startup, so the first-run state survives
        // between calls.
        HodoTrack.initReport(activity, appKey, "pkg-1");

        // Index 1 is the second call's report, because reports() keeps the server's arrival order.
        List<JSONObject> sent = reports(2);
        assertEquals("startup", sent.get(1).getString("what"));
        assertEquals("pkg-1", sent.get(1).getString("packageId"));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = com.zallazo.sdk.OnlyPlatformTest.RefusingTelephony.class)
    public void aPhoneThatRefusesItsIdsStillReportsTheDeviceContext() throws Exception {
        phoneState(true);
        HodoTrack.initReport(activity, appKey, "pkg-4");
        JSONObject context = reports(1).get(0).getJSONObject("context");
        // The refusing telephony shadow from the Config makes both ids fall back to
        // ParamsBean.UNKNOWN while the context is still sent.
        assertEquals(ParamsBean.UNKNOWN, context.getString("imei"));
        assertEquals(ParamsBean.UNKNOWN, context.getString("imsi"));
    }

    @Test
    public void withoutPhoneStateItAsksAndReportsOnceGranted() throws Exception {
        phoneState(false);

        HodoTrack.initReport(activity, appKey, "pkg-2");
        // Without the permission, initReport asks for READ_PHONE_STATE instead of reporting.
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // A denied answer must send nothing: the 1 s sleep plus reports(0)'s single 100 ms poll
        // give a late report time to show up before the list is checked for emptiness.
        HodoTrack.onRequestPermissionsResult(activity, new int[]{PackageManager.PERMISSION_DENIED});
        Thread.sleep(1000);
        assertTrue("sent before the grant", reports(0).isEmpty());

        phoneState(true);
        HodoTrack.onRequestPermissionsResult(activity, new int[]{PackageManager.PERMISSION_GRANTED});
        // Waits for the install report, then waits again so that a second, duplicate report would
        // be caught by the size check.
        reports(1);
        Thread.sleep(1000);
        List<JSONObject> sent = reports(1);
        assertEquals(1, sent.size());
        JSONObject install = sent.get(0);
        assertEquals("install", install.getString("what"));
        assertEquals("pkg-2", install.getString("packageId"));
    }

    @Test
    public void eventReportsReachTheReportApiWithTheirFields() throws Exception {
        phoneState(true);
        HodoTrack.initReport(activity, appKey, "pkg-3");
        // Each reports(n) waits for the previous event to land, so the five reports keep call
        // order and indexes 1 to 4 match the four event calls.
        reports(1);

        HodoTrack.resgisterReport(activity, "u1");
        reports(2);
        HodoTrack.loginReport(activity, "u1");
        reports(3);
        HodoTrack.startpayReport(activity, "6", "order-9", "u1");
        reports(4);
        HodoTrack.paymentReport(activity, "6", "order-9", "u1");

        List<JSONObject> sent = reports(5);
        assertEquals("register", sent.get(1).getString("what"));
        assertEquals("u1", sent.get(1).getJSONObject("other_params").getString("game_user_id"));
        assertEquals("login", sent.get(2).getString("what"));
        JSONObject startpay = sent.get(3);
        assertEquals("startpay", startpay.getString("what"));
        assertEquals("order-9", startpay.getJSONObject("other_params").getString("ordernum"));
        // startpay carries no pay_status; only the payment report adds pay_status "1".
        assertTrue(!startpay.getJSONObject("other_params").has("pay_status"));
        JSONObject payment = sent.get(4);
        assertEquals("payment", payment.getString("what"));
        assertEquals("1", payment.getJSONObject("other_params").getString("pay_status"));
        // last() gives the newest request to that path; its scheme shows the report went over
        // HTTPS.
        assertEquals("https", StubServer.last("report/android").scheme);
    }

    @Test
    public void oaidComesFromTheDeviceIdentifierSdk() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // A one-element array lets the anonymous callback hand the value out; the assertion right
        // after relies on getDeviceIds calling back before it returns.
        final String[] got = new String[1];
        new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void onIdsValid(String oaid) {
                got[0] = oaid;
            }
        }).getDeviceIds(activity);
        assertEquals("a1b2c3d4", got[0]);

        // initOaid runs before getOAID and getDeviceId, which then both answer the same ANDROID_ID
        // value.
        HodoTrack.initOaid(activity);
        assertEquals("a1b2c3d4", HodoTrack.getOAID());
        assertEquals("a1b2c3d4", HodoTrack.getDeviceId(activity));
    }

    @Test
    public void deviceHelpersGiveTheDeviceValues() {
        // A device answers the old Settings.System key from the secure table; Robolectric keeps two.
        Settings.System.putString(activity.getContentResolver(), Settings.System.ANDROID_ID, "feedbeef");
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("861234567890123");

        phoneState(false);
        // Without the permission, ParamsBean.getIMEI answers "unknown" instead of reading the
        // telephony service.
        assertEquals("unknown", ParamsBean.getIMEI(activity));

        phoneState(true);
        // With the permission, HodoTrack and ParamsBean both return the device id set on the
        // telephony shadow.
        assertEquals("861234567890123", HodoTrack.getIMEI(activity));
        assertEquals("861234567890123", ParamsBean.getDeviceId(activity));
        // getandroid returns the value written to Settings.System at the start of this test.
        assertEquals("feedbeef", HodoTrack.getandroid(activity));
    }
}
