// Stand-in for the XY channel SDK (com.xuyang.sdk): init, sign-in of a user of its own making
// (a newly made one's first sign-in is reported as a registration), billing (not rebuilt: it
// answers unpaid, handing back only the order) and its float button.
package com.xuyang.sdk;

import android.app.Activity;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.xuyang.sdk.bean.GameData;
import com.xuyang.sdk.bean.PayParams;
import com.xuyang.sdk.interfaces.ISdkListener;
import com.xuyang.sdk.model.UserModel;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class GameSDK {
    /** Init result codes: 13 success, 14 failure. */
    public static final int INIT_SUCCESS = 13;
    public static final int INIT_FAIL = 14;

    private static final GameSDK INSTANCE = new GameSDK();

    private ISdkListener listener;
    private Activity activity;
    private boolean initialised;
    private GameData gameData;
    private Button floatButton;
    /** The uids of the users it has made. */
    private final Set<String> users = new HashSet<>();

    public static GameSDK getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String aid, ISdkListener listener) {
        this.activity = activity;
        this.listener = listener;
        initialised = !TextUtils.isEmpty(aid);
        listener.onInitCallback(initialised ? INIT_SUCCESS : INIT_FAIL, initialised ? "init success" : "aid missing");
    }

    public void setSDKListener(ISdkListener listener) {
        this.listener = listener;
    }

    /**
     * Signs in this device's user with a fresh token; before init the login fails. The first
     * sign-in of a user it has just made is reported as a registration first.
     */
    public void login() {
        UserModel user = UserModel.getInstance();
        if (initialised) {
            String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            String uid = String.valueOf(Math.abs(String.valueOf(androidId).hashCode()));
            boolean made = users.add(uid);
            user.signIn(uid, UUID.randomUUID().toString().replace("-", ""), made);
            if (made) {
                listener.onTTResightCallback();
            }
        } else {
            user.signOut();
        }
        listener.onLoginCallback(user);
    }

    /** Hands back the order id: the order stays unpaid. */
    public void pay(Activity activity, PayParams params) {
        listener.onPayCallback(UserModel.getInstance().isLogin() ? params.getOrderID() : "");
    }

    /** 1 once the user is certified by real name, else 0. */
    public int getRealInfoCode() {
        return UserModel.getInstance().getAge() > 0 ? 1 : 0;
    }

    public void onqueryAntiAddictionCallback(int code, String data) {
        listener.onqueryAntiAddictionCallback(code, data);
    }

    public void uploadGameData(GameData data) {
        gameData = data;
    }

    public void showFloatButton(Activity activity) {
        if (floatButton != null) {
            return;
        }
        floatButton = new Button(activity);
        floatButton.setText("XY");
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.addView(floatButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void hideFloatButton() {
        if (floatButton != null) {
            ((ViewGroup) floatButton.getParent()).removeView(floatButton);
            floatButton = null;
        }
    }

    public void onSDKResume() {
    }

    public void onSDKPause() {
    }
}
