// Stand-in for the aggregator SDK (com.quicksdk): sign-in of a user of its own making, and the
// real-name state of the users it made.
package com.quicksdk;

import android.app.Activity;
import android.provider.Settings;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class User {
    private static final User INSTANCE = new User();

    private UserInfo userInfo;
    private GameRoleInfo roleInfo;
    /** The certified age by uid; a user without one is not certified by real name. */
    private final Map<String, Integer> ages = new HashMap<>();

    public static User getInstance() {
        return INSTANCE;
    }

    /** Signs in this device's user with a fresh token; it fails before init. */
    public void login(Activity activity) {
        if (!Sdk.getInstance().isInitialised()) {
            QuickSDK.getInstance().loginNotifier.onFailed("not initialised", "");
            return;
        }
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uid = UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes()).toString().substring(0, 8);
        userInfo = new UserInfo(uid, "qk_" + uid, UUID.randomUUID().toString());
        QuickSDK.getInstance().loginNotifier.onSuccess(userInfo);
    }

    public void logout(Activity activity) {
        if (userInfo == null) {
            QuickSDK.getInstance().logoutNotifier.onFailed("not logged in", "");
            return;
        }
        userInfo = null;
        roleInfo = null;
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** The certified age of a user, 0 while not certified. */
    int getAge(String uid) {
        Integer age = ages.get(uid);
        return age == null ? 0 : age;
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        this.roleInfo = roleInfo;
    }
}
