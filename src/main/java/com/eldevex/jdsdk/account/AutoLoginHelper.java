/*
 * Resumes a saved login at startup by reading the methodType that LoginApi stores after a
 * successful login. For 1 or 3 it shows a welcome dialog and, after 3000 ms on a Timer thread,
 * replays the password or token login; for other values it opens LoginDialog for manual login. The
 * static skipAutoLogin flag can stop the pending timed login before it fires.
 */
package com.eldevex.jdsdk.account;

import android.app.Activity;
import android.content.Intent;

import com.eldevex.jdsdk.activity.LoginDialog;
import com.eldevex.jdsdk.listener.LoginListener;
import com.eldevex.jdsdk.util.MetaDataUtils;
import com.eldevex.jdsdk.util.CustomDialog;
import com.eldevex.jdsdk.util.DialogUtil;
import com.eldevex.jdsdk.util.SharedPrefsUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AutoLoginHelper {
	
	/**
	 * Checked when the timer fires; if it is true at that moment, the delayed login is not run. It
	 * is reset to false at each autoLogin call.
	 */
	public static boolean skipAutoLogin;
	
	/**自动登录
	 */
	public static void autoLogin(final Activity activity, final LoginListener listener){
		skipAutoLogin = false;
		// Set before branching, so it is in place whichever path follows.
		LoginDialog.mLoginListener = listener;
		int methodType = SharedPrefsUtils.getInstance(activity).getInt("methodType");
		String game_id = MetaDataUtils.getMetaData(activity, "JDAppId");
		String package_id = MetaDataUtils.getMetaData(activity, "JDChannelId");
		// 1 and 3 are the values LoginApi writes after password and token logins; any value other
		// than 1, 2 or 3 opens LoginDialog with the flag extra.
		if(methodType==1){
            final String username = SharedPrefsUtils.getInstance(activity).getString("username");
            final String password = SharedPrefsUtils.getInstance(activity).getString("password");
            final CustomDialog progressCancelableDialog = DialogUtil.buildLoginDialog(activity,"欢迎回来" + username,"切换登录", "自动登录中请稍后.....");
            progressCancelableDialog.show();
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
                    if(!skipAutoLogin){
                        progressCancelableDialog.dismiss();
                        // Passing false makes a failed login reopen LoginDialog instead of showing
                        // an error dialog.
                        LoginApi.passwordLogin(activity, username, password, game_id, package_id, listener, progressCancelableDialog,false);
                        timer.cancel();
                    }
				}
			}, 3000);
		}else if(methodType ==2){
			Intent intent = new Intent(activity.getApplicationContext(), LoginDialog.class);
			// Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("isLogin",false);
			activity.getApplicationContext().startActivity(intent);
		}else if(methodType == 3){
			final String username = SharedPrefsUtils.getInstance(activity).getString("username");
            final String access_token = SharedPrefsUtils.getInstance(activity).getString("token");
			final CustomDialog progressCancelableDialog = DialogUtil.buildLoginDialog(activity,"欢迎回来" + username,"切换登录", "自动登录中请稍后.....");
			progressCancelableDialog.show();
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if(!skipAutoLogin){
						progressCancelableDialog.dismiss();
						LoginApi.autoTokenLogin(activity,access_token,listener,progressCancelableDialog);
						timer.cancel();
					}
				}
			}, 3000);
		}else{
			Intent intent = new Intent(activity.getApplicationContext(), LoginDialog.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("flag",true);
			activity.getApplicationContext().startActivity(intent);
		}
	}

}
