// Stand-in for the XY channel SDK (com.xuyang.sdk): the results it reports to the game.
package com.xuyang.sdk.interfaces;

import com.xuyang.sdk.model.UserModel;

public interface ISdkListener {
    void onInitCallback(int code, String data);

    void onLoginCallback(UserModel data);

    void onPayCallback(String data);

    void onTTResightCallback();

    void onqueryAntiAddictionCallback(int code, String data);

    void onLogoutCallback(int code, String data);

    void onSwitchAccountCallback();
}
