/*
 * The events an ad attribution plugin receives, from init and the Activity lifecycle through
 * registration, login and payment steps.
 */
package com._65.sdk.adPlatform;

import android.app.Activity;
import android.content.Context;

import com._65.sdk.PayParams;
import com.dc.sdk.SDKParams;

/**
 * 广告归因插件，插件类型由参数 TTBUYNumber 指定
 */
public interface IThreeAdPlatform {

    void adInit(SDKParams params, Context context);

    void adCreate(Activity activity);

    void adReuse(Activity activity);

    void adPause(Activity activity);

    void adDestory(Activity activity);

    void adExitApp(Activity activity);

    void adRegister();

    void adLogin(String user);

    void adClickPay(PayParams payParams);

    void adPayComplete(String transactionid);

    void adOtherEvent();
}
