/*
 * Adapts the DCUserAdapter calls to the Rx_QuickGameSDK singleton. The constructor passes DCSDK's
 * SDK params to its initSDK, and login, exit, logout and submitExtraData are forwarded one to one.
 */
package com.dc.sdk;

import android.app.Activity;

import com.dc.sdk.utils.Arrays;

public class QuickGameUser extends DCUserAdapter {

	/**
	 * isSupportMethod answers true only for these four names.
	 */
	private String[] supportedMethods = { "login", "exit", "logout",
			"submitExtraData" };

	public QuickGameUser(Activity context) {
		Rx_QuickGameSDK.getInstance().initSDK(DCSDK.getInstance().getSDKParams());
	}

	@Override
	public void login() {
		Rx_QuickGameSDK.getInstance().login();

	}

	@Override
	public void exit() {
		Rx_QuickGameSDK.getInstance().exit();
	}

	@Override
	public void logout() {
		Rx_QuickGameSDK.getInstance().logout();
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
		Rx_QuickGameSDK.getInstance().submitExtraData(extraData);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

}
