package com._65.sdk;

import android.app.Activity;

/**
 * XY渠道支付类
 *
 */
public class XYPay implements IPay {

	private Activity context;

	public XYPay(Activity activity) {
		this.context = activity;
	}

	/**
	 * Reports every payment method as supported, so each pay request goes on to the channel.
	 */
	@Override
	public boolean isSupportMethod(String method) {
		return true;
	}

	@Override
	public void pay(PayParams params) {
		XYSdk.getInstance().pay(context, params);
	}
}
