/*
 * Payment adapter that sends every pay request to EldeVex and reports support for any method name.
 */
package com.zallazo.sdk;

public class JingDianPay implements IPay {
    @Override
    public void pay(PayParams payParams) {
        EldeVex.getInstance().pay(payParams);
    }

    @Override
    public boolean isSupportMethod(String s) {
        return true;
    }
}
