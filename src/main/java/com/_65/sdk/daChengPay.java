/*
 * Payment entry for this channel: it keeps the activity it was built with and hands each pay
 * request, with that activity, to the daChengSDK singleton.
 */
package com._65.sdk;

import android.app.Activity;

/**
 * 支付类
 *
 */
public class daChengPay implements IPay {

	private Activity context;

	public daChengPay(Activity activity) {
		this.context = activity;
	}


	@Override
	public boolean isSupportMethod(String method) {
		return true;
	}

	@Override
	public void pay(PayParams params) {
		daChengSDK.getInstance().pay(context, params);
	}
}
