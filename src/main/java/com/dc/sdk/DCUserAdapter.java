/*
 * Base user plugin in which every IUser action is empty and only isSupportMethod must be written.
 */
package com.dc.sdk;

/**
 * 用户插件基类，未覆盖的方法什么都不做
 */
public abstract class DCUserAdapter implements IUser {

	public abstract boolean isSupportMethod(String methodName);

	/**
	 * Subclasses override login and whatever else they support; any call left unoverridden is
	 * silently ignored.
	 */
	public void login() {
	}

	public void loginCustom(String customParams) {
	}

	public void switchLogin() {
	}

	public void logout() {
	}

	public void exit() {
	}

	public void realNameRegister() {
	}

	public void postGiftCode(String giftCode) {
	}

	/**
	 * False tells the caller that no account center was shown.
	 */
	public boolean showAccountCenter() {
		return false;
	}

	public void submitExtraData(UserExtraData extraData) {
	}
}
