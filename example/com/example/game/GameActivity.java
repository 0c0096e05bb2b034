/*
 * Plays the part of a game in one Activity. onCreate builds a TextView, then initializes
 * OnlyPlatform with this Activity as both context and OnlyInitListener, so init, login, pay and
 * logout results come back through the callbacks here and are appended by show. The public login,
 * submitRole, pay, logout and exit methods each hand one request to OnlyPlatform and return
 * without waiting. The remaining overrides pass the Activity's lifecycle, new intents, activity
 * results and permission results on to OnlySDK.
 */
package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zallazo.sdk.OnlySDK;
import com.zallazo.sdk.PayParams;
import com.zallazo.sdk.UserExtraData;
import com.zallazo.sdk.platform.OnlyInitListener;
import com.zallazo.sdk.platform.OnlyPlatform;

/**
 * The shortest game: it calls the SDK as a game does and shows each result it gets.
 */
public class GameActivity extends Activity implements OnlyInitListener {
    /**
     * Package-private so a class in the same package can read the accumulated text; it is null
     * until onCreate runs, so show must not be called before then.
     */
    TextView results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created and set before init, so a result callback that arrives during init already has a
        // view to append to.
        results = new TextView(this);
        setContentView(results);
        OnlyPlatform.getInstance().init(this, this);
    }

    /** Shows a result line (and prints it, for the runner). */
    void show(String line) {
        results.append(line + "\n");
        System.out.println(line);
    }

    @Override
    public void onInitResult(int code, String msg) {
        show("init: " + code);
    }

    @Override
    public void onLoginResult(int code, String msg) {
        // Code 4 shows the message alone; any other code shows code and message, e.g. code 5 with
        // "failed" gives "login: 5 failed".
        show("login: " + (code == 4 ? msg : code + " " + msg));
    }

    @Override
    public void onPayResult(int code, String msg) {
        show("pay: " + code + " " + msg);
    }

    @Override
    public void onLogout() {
        show("logout");
    }

    public void login() {
        OnlyPlatform.getInstance().login();
    }

    /** Role data: created, entered the game, levelled up. */
    public void submitRole() {
        // Each pair is {data type, role level}: the same role is reported three times, and only
        // the last report raises its level from 1 to 2.
        int[][] steps = {{2, 1}, {3, 1}, {4, 2}};
        for (int[] step : steps) {
            UserExtraData role = new UserExtraData();
            role.setDataType(step[0]);
            role.setRoleID("role-1");
            role.setRoleName("hero");
            role.setRoleLevel(String.valueOf(step[1]));
            role.setServerID(1);
            role.setServerName("server-1");
            // Milliseconds divided by 1000, so the time is in seconds.
            role.setRoleCreateTime(System.currentTimeMillis() / 1000);
            OnlyPlatform.getInstance().submitExtraData(role);
        }
    }

    /** One product: 60 gems for 6 yuan. */
    public void pay() {
        PayParams params = new PayParams();
        params.setPrice(600);
        params.setProductName("gems");
        params.setProductDesc("60 gems");
        // Built from the current time in milliseconds, so each call sends a different order id
        // from earlier calls.
        params.setOrderID("game-order-" + System.currentTimeMillis());
        params.setPayNotifyUrl("http://game.example/notify");
        params.setServerId("1");
        params.setRoleName("hero");
        params.setExtension("example");
        OnlyPlatform.getInstance().pay(params);
    }

    public void logout() {
        OnlyPlatform.getInstance().logout();
    }

    public void exit() {
        OnlyPlatform.getInstance().exit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        OnlySDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        OnlySDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        // The SDK hears of pause, stop and destroy before super runs, while start and resume reach
        // it after super, so it sees the Activity already running on the way in and not yet torn
        // down on the way out.
        OnlySDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        OnlySDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        OnlySDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        OnlySDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnlySDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OnlySDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
