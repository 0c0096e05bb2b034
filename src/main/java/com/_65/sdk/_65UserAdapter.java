/*
 * Base for channel user adapters: it gives empty defaults for the user calls, so a subclass
 * overrides only what its channel handles. Each subclass must still define isSupportMethod.
 */
package com._65.sdk;

import android.app.Activity;

/**
 * 抽象用户类
 *
 */
public abstract class _65UserAdapter implements IUser {

	public void showSdkFloatWindow(){}

	public void hideSdkFloatWindow(){}

	public void submitExtraData(UserExtraData userExtraData){}

	/**
	 * Returns false, so a subclass that does not override this reports no account center.
	 */
	public boolean showAccountCenter(){
		return false;
	}
	public void createRole(UserExtraData userExtraData){}
	public void enterGame(UserExtraData userExtraData){}

	public void postGiftCode(String giftCode){}

	public void loginCustom(String customJson){}

	public abstract boolean isSupportMethod(String method);

	public void login(){}

	public void logout(){}

	public void switchLogin(){}

	public void exit(){}

	public void queryAntiAddiction(){}

	public void realNameRegister(){};

	public void goToChannelGameCenter(Activity activity) {
	}
}
