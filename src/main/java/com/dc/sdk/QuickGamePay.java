package com.dc.sdk;

import android.app.Activity;

/**
 * 支付类
 *
 */
public class QuickGamePay implements IPay {

	public QuickGamePay(Activity activity) {
	}

	/**
	 * Reports every payment method as supported, so each pay request goes on to the channel.
	 */
	@Override
	public boolean isSupportMethod(String methodName) {
		return true;
	}

	@Override
	public void pay(PayParams params) {
		Rx_QuickGameSDK.getInstance().pay(params);
	}
}
