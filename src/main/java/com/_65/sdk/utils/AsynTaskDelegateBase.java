/*
 * Handles the raw login reply from the server. execute checks the code field, pulls the ids and
 * token from the JSON, and stores ptype and project on the SDK singleton. It then hands on to
 * sendLoginResult, which saves the token and ids in the SDK and in shared preferences before
 * reporting. Results go out as onSwitchAccount code 35 when built with switchAccountFlag, and
 * otherwise as onLoginResult code 4, or code 5 on failure. In the mixed mode the reply is first
 * posted on to a second login URL by JfLoginSend.
 */
package com._65.sdk.utils;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com._65.sdk._65SDK;
import com._65.sdk.verify.UToken;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AsynTaskDelegateBase implements AsynTaskDelegate {

	private static String TAG = AsynTaskDelegateBase.class.getSimpleName();
	/**
	 * Fixed at construction; true sends a successful login to onSwitchAccount instead of
	 * onLoginResult.
	 */
	private boolean switchAccountFlag = false;
	public AsynTaskDelegateBase(boolean switchAccountFlag) {
		this.switchAccountFlag = switchAccountFlag;
	}
	public AsynTaskDelegateBase() {

	}
	private JSONObject getJSONObject(String json) {
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 返回给游戏服登录的相关信息
	private void sendLoginResult(String loginJson, String s_uid,
			String login_uid, String login_token, String appChannelUid) {
		UToken uToken = new UToken();
		uToken.setUserID(login_uid);
		uToken.setToken(login_token);
		_65SDK.getInstance().setTokenData(uToken);
		_65SDK.getInstance().setUid(login_uid);
		SharedPreferencesHelper.getInstance().setUserUId(
				_65SDK.getInstance().getContext(), login_uid);
		SharedPreferencesHelper.getInstance().setUserChannelId(
				_65SDK.getInstance().getContext(), s_uid);
		_65SDK.getInstance().setChannelUserId(s_uid);
		_65SDK.getInstance().setAppChannelName(appChannelUid);
		if (switchAccountFlag) {
			_65SDK.getInstance().onSwitchAccount(35, loginJson);
		} else {
			if (_65SDK.getInstance().getIsMaxtureJfStatus()) {
				// An empty reply in the mixed mode sends no result at all.
				if (!TextUtils.isEmpty(loginJson)) {
					try {
						JSONObject jsonObject = new JSONObject();

						JSONObject loginObject = new JSONObject(loginJson);
						// getString throws when either key is missing, which lands in the catch
						// and reports code 5.
						String login_uid_jf = loginObject.getString("s_uid");
						String token_jf = loginObject.getString("s_token");

						jsonObject.put("65_token", token_jf);
						jsonObject.put("65_uid", login_uid_jf);

						JfLoginSend jfLoginSend = new JfLoginSend(
								_65SDK.getInstance().getcpxySDKParams().getString("loginUrl"),
								ParamsUtil.loginMap(jsonObject.toString(), _65SDK.getInstance().getcpxySDKParams()));
						jfLoginSend.execute();
					} catch (Exception e) {
						e.printStackTrace();
						_65SDK.getInstance().onLoginResult(5, "login fail");
					}

				}
			} else {
				_65SDK.getInstance().onLoginResult(4, loginJson);
			}
		}
	}

	@SuppressLint("StaticFieldLeak")
	class JfLoginSend extends AsyncTask<Void, Void, String> {
		private String loingUrl;
		private Map<String, String> loginParams;

		public JfLoginSend(String loingUrl, Map<String, String> loginParams) {
			this.loingUrl = loingUrl;
			this.loginParams = loginParams;
		}
		@Override
		protected String doInBackground(Void... voids) {
			return _65HttpUtils.httpPost(loingUrl, loginParams);
		}

		@Override
		protected void onPostExecute(String result) {
			// Any non-empty reply counts as success and is passed on unparsed.
			if (!TextUtils.isEmpty(result)) {
				try {
					_65SDK.getInstance().onLoginResult(4, result);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				_65SDK.getInstance().onLoginResult(5, "login fail");
			}
		}
	}


	@Override
	public void execute(String loginResult) {
		// the result carries the login token, so only its arrival is logged
		Log.d(TAG, "65 login request servers result received");
		String str_loginReseult = loginResult;
		String code = "";
		// This first parse only looks for code -9. A null or invalid reply throws here, is
		// printed, and falls through to the checks below.
		try {
			JSONObject jsonObject = new JSONObject(str_loginReseult);
			code = jsonObject.optString("code", "");
			String msg = jsonObject.optString("msg", "");
			if (TextUtils.equals("-9", code)) {
				Toast.makeText(_65SDK.getInstance().getContext(),"未成年人22:00-08:00,禁止登录",Toast.LENGTH_LONG).show();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (str_loginReseult == null) {
			Toast.makeText(_65SDK.getInstance().getContext(),"login fail, login result is null",Toast.LENGTH_LONG).show();
			_65SDK.getInstance().onLoginResult(5, "login fail");
		} else {
			JSONObject loginResultJson = getJSONObject(str_loginReseult);
			if (loginResultJson == null) {
				// Invalid JSON shows a toast but sends no login result.
				Toast.makeText(_65SDK.getInstance().getContext(),"login fail, login result json is null",Toast.LENGTH_LONG).show();
			} else {
				// 分发渠道uid
				String appChannelUid = loginResultJson.optString("c_uid");
				// 后台渠道uid
				String channelUid = loginResultJson.optString("s_uid");
				// 后台token
				String s_token = loginResultJson.optString("s_token");
				String mAppProject = loginResultJson.optString("app_project");// app项目标识
				String mAppChannel = loginResultJson.optString("appchannel");// app
																				// 分配编码渠道uid
				String ptype = loginResultJson.optString("ptype", "0");
				_65SDK.getInstance().setOtherParams(ptype);
				_65SDK.getInstance().setAppProject(mAppProject);
				// Without s_uid, only a toast is shown and no result is sent.
				if (TextUtils.isEmpty(channelUid)) {
				        Toast.makeText(_65SDK.getInstance().getContext(),"get uid,token fail",Toast.LENGTH_LONG).show();
				} else {
					// Arguments go by position: c_uid fills the s_uid parameter, and s_uid fills
					// login_uid and becomes the token's user id.
					sendLoginResult(str_loginReseult, appChannelUid, channelUid,
							s_token, mAppChannel);
				}
			}
		}
	}

}
