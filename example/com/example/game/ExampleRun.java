package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com._65.sdk.XyPermissionActivity;
import com.eldevex.jdsdk.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.JdApi;
import stubserver.OnlyApi;
import stubserver.StubServer;

/**
 * The host for the example game: Robolectric plays the device, the stand-in server plays the
 * backends. It launches the game, drives the screens the SDK opens (the permission screen, the exit
 * dialog's cancel) and lets the game print each result. Run by the README's start command; it is
 * not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    private static void waitFor(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        System.out.println(what + ": no answer");
    }

    @Test
    public void play() throws Exception {
        StubServer.start();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
        GameActivity game = controller.get();
        Settings.Secure.putString(game.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "e8a1c0ffee000001");
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        controller.setup();

        // The SDK opens its permission screen; the player answers it.
        Intent permissions = shadowOf(game).getNextStartedActivity();
        Robolectric.buildActivity(XyPermissionActivity.class, permissions).setup();
        waitFor("init", () -> text(game).contains("init: "));

        game.login();
        waitFor("login", () -> text(game).contains("login: "));

        int roles = JdApi.ROLES.size();
        int stats = OnlyApi.STATS.size();
        game.submitRole();
        waitFor("role data", () -> JdApi.ROLES.size() >= roles + 3 && OnlyApi.STATS.size() >= stats + 3);
        game.show("role data: create, enter game and level up accepted (" + (JdApi.ROLES.size() - roles)
                + " role reports, " + (OnlyApi.STATS.size() - stats) + " stat reports)");

        int orders = JdApi.ORDERS.size();
        game.pay();
        // The SDK stores the answer's game_user_id in the same step that keeps the order number,
        // which the resume checks.
        waitFor("order", () -> JdApi.ORDERS.size() > orders
                && !SPUtils.getInstance(game).getString("game_user_id").isEmpty());
        controller.pause().resume();
        waitFor("order check", () -> StubServer.last("order/check") != null);
        String check = StubServer.last("order/check").params.get("order_no");
        game.show("pay: order " + check + " created; the check says "
                + ("1".equals(JdApi.ORDERS.get(check).get("status")) ? "paid" : "unpaid (billing is a stand-in), so no pay result"));

        game.logout();
        waitFor("logout", () -> text(game).contains("logout"));

        game.exit();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(game.getResources().getIdentifier("btn_cancel", "id", game.getPackageName())).performClick();
        game.show("exit: the exit dialog was shown; cancel kept the game running");
        controller.pause().stop().destroy();
    }

    private static String text(GameActivity game) {
        return game.results.getText().toString();
    }
}
