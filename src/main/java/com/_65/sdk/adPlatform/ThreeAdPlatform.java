/*
 * Forwards app lifecycle, login, register and payment events to a single ad-platform plugin that
 * is chosen at init time. init reads the "TTBUYNumber" parameter and parses it as an integer. It
 * asks PluginFactory for the matching plugin, casts the result to IThreeAdPlatform and immediately
 * calls adInit on it. Every other method only passes its call to that plugin when one is set.
 * Calls made before init, or when the parameter is absent or empty, therefore do nothing.
 */
package com._65.sdk.adPlatform;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com._65.sdk.PayParams;
import com._65.sdk.PluginFactory;
import com.dc.sdk.SDKParams;

public class ThreeAdPlatform {
	private static ThreeAdPlatform instance;
	/**
	 * Only init assigns this, and it stays null unless a non-empty TTBUYNumber was configured.
	 */
	private IThreeAdPlatform mIThreeAdPlatform;
	
	private void adInit(SDKParams mSDKParams,Context context){
		if(mIThreeAdPlatform != null){
			mIThreeAdPlatform.adInit(mSDKParams,context);
		}
	}
	
	/**
	 * Creates the shared instance on first use, without any synchronization.
	 */
	public static ThreeAdPlatform getInstance(){
		if(instance == null){
			instance = new ThreeAdPlatform();
		}
		return instance;
	}
	 
	public void adClickPay(PayParams mPayParams){
		if(mIThreeAdPlatform != null){
			mIThreeAdPlatform.adClickPay(mPayParams);
		}
	}
	
	public void adCreate(Activity activity){
		if(mIThreeAdPlatform != null){
			mIThreeAdPlatform.adCreate(activity);
		}
	}
	
	public void adDestory(Activity activity){
		if(mIThreeAdPlatform != null){
			mIThreeAdPlatform.adDestory(activity);
		}
	}
	
	public void adExitApp(Activity activity){
		if(mIThreeAdPlatform != null){
			mIThreeAdPlatform.adExitApp(activity);
		}
	}
	
	public void adLogin(String user){
		if(mIThreeAdPlatform != null){
			mIThreeAdPlatform.adLogin(user);
		}
	}
	
	public void adOtherEvent(){
		if(mIThreeAdPlatform != null){
			mIThreeAdPlatform.adOtherEvent();
		}
	}
	
	public void adPause(Activity activity){
		if(mIThreeAdPlatform != null){
			mIThreeAdPlatform.adPause(activity);
		}
	}
	
	public void adPayComplete(String transactionid){
		if(mIThreeAdPlatform != null){
			mIThreeAdPlatform.adPayComplete(transactionid);
		}
	}
	
	public void adRegister(){
		if(mIThreeAdPlatform != null){
			mIThreeAdPlatform.adRegister();
		}
	}
	
	public void adReuse(Activity activity){
		if(mIThreeAdPlatform != null){
			mIThreeAdPlatform.adReuse(activity);
		}
	}
	
	public void init(SDKParams mSDKParams,Context context){
		
		// Integer.valueOf throws NumberFormatException for a non-numeric value, so in that case no
		// plugin is set.
		if(mSDKParams.contains("TTBUYNumber")&&!TextUtils.isEmpty(mSDKParams.getString("TTBUYNumber"))){
			String AdNumber = mSDKParams.getString("TTBUYNumber");
			Log.e("gdt",AdNumber+"adtype");
			mIThreeAdPlatform = (IThreeAdPlatform) PluginFactory.getInstance().initPlugin(Integer.valueOf(AdNumber));
			adInit(mSDKParams,context);
		}
	}
}
