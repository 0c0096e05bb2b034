/*
 * Singleton bridge between the game-side _65SDK and the DCPlatform channel SDK. initSDK must run
 * first: it stores the activity, registers one listener that turns DCPlatform's init, login,
 * switch, pay and logout callbacks into _65SDK result codes, and forwards activity lifecycle
 * events to DCSDK. Login and pay then reuse state that those callbacks and submitExtraData leave
 * behind: the channel user id from a successful login, and the last role id and name.
 * submitExtraData also keeps the role creation time in shared preferences, so later enter-game and
 * level-up reports can reuse it.
 */
package com._65.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com._65.sdk.utils.AsynTaskDelegateBase;
import com._65.sdk.utils.ParamsUtil;
import com._65.sdk.utils.ReqTask;
import com._65.sdk.utils.SharedPreferencesHelper;
import com.dc.sdk.DCSDK;
import com.dc.sdk.SDKParams;
import com.dc.sdk.platform.DCExitListener;
import com.dc.sdk.platform.DCInitListener;
import com.dc.sdk.platform.DCPlatform;
import com.dc.sdk.verify.DCToken;

import org.json.JSONException;
import org.json.JSONObject;

public class daChengSDK extends _65SDKAdapter2 {
    /**
     * Activity from initSDK; the exit dialogs and the shared-preferences calls in submitExtraData
     * use it, so they need initSDK to have run first.
     */
    private Activity mContext;
    /**
     * Set only by onInitResult: true on code 1, false on code 2.
     */
    private boolean isInit = false;
    private String appID;
	private String payKey;
    private String accessToken;
    private String expiresIn;
    private String refrestoken;
    private String openId;
    private int pay_orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Holds only the host part of the activeUrl parameter, as stripped by parseSDKParams.
     */
    private String hostUrl; //域名
    /**
     * Set from the token on a successful login (code 4) and sent as the user id with every pay
     * request.
     */
    private String mUserId;//渠道用户id
	/**
	 * Last role name and id from submitExtraData; pay falls back to them when its params leave
	 * these empty.
	 */
	private String mRoleName;
	private String mRoleID;
    private static final int RNA_REQUEST = 2;
    private static daChengSDK instance;
    private String TAG = getClass().getSimpleName();


	private daChengSDK() {
	}

	/**
	 * 单例模式
	 */

	public static daChengSDK getInstance() {
		// Created lazily on the first call; the private constructor leaves this as the only way to
		// get an instance.
		if (instance == null) {
			instance = new daChengSDK();
		}
		return instance;
	}

	@Override
	public void exit() {
		// When DCPlatform calls onGameExit, a confirm dialog appears: the positive button only
		// dismisses it, and the neutral button finishes the activity and then kills the process.
		DCPlatform.getInstance().exitSDK(new DCExitListener() {
			@Override
			public void onGameExit() {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("退出确认");
				builder.setMessage("主公，现在还早，要不要再玩一会？");
				builder.setCancelable(true);
				builder.setPositiveButton("好吧",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder.setNeutralButton("一会再玩",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mContext.finish();
								// Finishing the activity alone would leave the process running;
								// killProcess ends it right after.
								android.os.Process.killProcess(android.os.Process.myPid());
							}
						});
				builder.show();
			}
		});
	}

	@Override
	public void hideSdkFloatWindow() {

	}

	@Override
	protected void initSDK(Activity activity) {
        mContext = activity;
        // This one listener receives every later channel result, so init must come before login,
        // pay and logout.
        DCPlatform.getInstance().init(activity, new DCInitListener() {
			@Override
			public void exitSuc() {
				// Shows the same exit confirmation as exit(), here triggered by DCPlatform's
				// exitSuc callback.
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("退出确认");
				builder.setMessage("主公，现在还早，要不要再玩一会？");
				builder.setCancelable(true);
				builder.setPositiveButton("好吧",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
											int which) {
							}
						});
				builder.setNeutralButton("一会再玩",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								mContext.finish();
								android.os.Process.killProcess(android.os.Process.myPid());
							}
						});
				builder.show();
			}

			@Override
			public void onInitResult(int code, String message) {
				// Only codes 1 and 2 are handled; any other code leaves isInit unchanged and
				// reports nothing to _65SDK.
				switch (code) {
					case 1://初始化成功
						isInit = true;
						_65SDK.getInstance().onInitResult(1, "init success");
						break;
					case 2://初始化失败
						isInit = false;
						Log.e("sdkdev", "init failed:" + message);
						_65SDK.getInstance().onInitResult(2, "init success");
						break;
				}

			}

			/**
			 * 登陆回调
			 */
			@Override
			public void onLoginResult(int code, DCToken token) {
                // Code 5 is reported as a login failure and code 4 is handled as success; any
                // other code is ignored.
                if (code == 5) {//失败
				    _65SDK.getInstance().onLoginResult(5, "登陆失败");
				}else if (code == 4) {//渠道sdk的用户id
                  mUserId = token.getUserID();
                  String sign = token.getSign();
                  String realNameInfo = token.getRealNameInfo();
                  //告诉服务器
				  try {
					  JSONObject reqParams = new JSONObject();
					  reqParams.putOpt("userId",mUserId);
					  reqParams.putOpt("sign",sign);
					  // Starts a ReqTask to loginUrl with the channel user id and sign, wrapped by
					  // ParamsUtil.loginMap; the JSON step comes first, so a JSONException skips
					  // the request.
					  new ReqTask(new AsynTaskDelegateBase(), ParamsUtil.loginMap(reqParams.toString()), loginUrl).execute();

				  } catch (JSONException e) {
					  e.printStackTrace();
				  }
				  // realNameInfo is parsed as JSON. When isRealUser is "1", the value under key
				  // "30" decides the result: at least 18 gives 40, and below 18 gives 41 (for
				  // example 17 gives 41). Any other isRealUser gives 47. A parse failure is only
				  // printed, so no anti-addiction result is sent.
				  try {
					  JSONObject object = new JSONObject(realNameInfo);
					  if (TextUtils.equals("1",object.optString("isRealUser"))){
						  if (object.optInt("30")>=18) {
							  _65SDK.getInstance().onAntiAddiction(40, "已成年");
						  }else {
							  _65SDK.getInstance().onAntiAddiction(41, "未成年");
						  }

					  }else {
						  _65SDK.getInstance().onAntiAddiction(47, "未实名");
					  }

				  } catch (Exception e) {
					  e.printStackTrace();
				  }
				}
			}

			/**
			 * 切换账号回调
			 */
			@Override
			public void onSwitchAccount(DCToken token) {
				Log.e(TAG, "onSwitchAccount1");
				// A channel account switch reaches the game as code 35, the same code that
				// onLogout and switchLogin use.
				_65SDK.getInstance().onSwitchAccount(35, "switch success");

			}

			/**
			 * 支付回调
			 */
			@Override
			public void onPayResult(int code, String message) {
				// Channel codes 10, 11 and 33 pass through unchanged, and 34 is reported as 11;
				// other codes are dropped.
				switch (code) {
				case 10:
                    _65SDK.getInstance().onPayResult(10, "pay success");
					break;
				case 11:
					_65SDK.getInstance().onPayResult(11, "pay success");
					break;
				case 34:
                    _65SDK.getInstance().onPayResult(11, "pay success");
					break;
                    case 33:
                        _65SDK.getInstance().onPayResult(33, "pay success");
				}
			}

			@Override
			public void onLogout() {
				Log.e(TAG, "onLogout1");
				// A channel logout is reported to the game as an account switch (35), not as a
				// logout result.
				_65SDK.getInstance().onSwitchAccount(35, "switch success");

			}
		});

		// Each lifecycle hook forwards to the matching DCSDK call; onCreate and onBackPressed
		// forward nothing.
		_65SDK.getInstance().setActivityCallback(new IActivityCallback() {

			@Override
			public void onResume(Activity activity) {
				DCSDK.getInstance().onResume();
			}

			@Override
			public void onRestart(Activity activity) {
				DCSDK.getInstance().onRestart();
			}

			@Override
			public void onPause(Activity activity) {
				DCSDK.getInstance().onPause();
			}

			@Override
			public void onStop(Activity activity) {
				DCSDK.getInstance().onStop();
			}

			@Override
			public void onStart(Activity activity) {
				DCSDK.getInstance().onStart();
			}

			@Override
			public void onNewIntent(Intent intent, Activity activity) {
				DCSDK.getInstance().onNewIntent(intent);
			}

			@Override
			public void onDestroy(Activity activity) {
				DCSDK.getInstance().onDestroy();
			}

			@Override
			public void onConfigurationChanged(Configuration newConfig, Activity activity) {
				DCSDK.getInstance().onConfigurationChanged(newConfig);
			}

			@Override
			public void onCreate(Bundle savedInstanceState, Activity activity) {

			}

			@Override
			public void onBackPressed(Activity activity) {

			}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
				DCSDK.getInstance().onActivityResult(requestCode, resultCode, data);
			}
		});
	}

	@Override
	public void login(Activity activity) {//登录
        // Login is not started here: a LOGIN message is queued, and mHandler calls DCPlatform
        // login about 2 seconds later. Each call queues its own message.
        mHandler.sendEmptyMessageDelayed(LOGIN, 2000);
	}

    //切换用户
	@Override
	public void logout(Activity activity) {
		Log.e(TAG, "onLogout2");
		DCPlatform.getInstance().logout();

		// The game is told the logout finished (code 8) right after asking DCPlatform, without
		// waiting for a channel callback.
		_65SDK.getInstance().onLogoutResult(8,"switch success");
	}//切换用户

	@Override
	public void onAntiAddiction() {
        //查询防沉迷
	}

	@Override
	protected void parseSDKParams(SDKParams params) {
		// Each key is optional, and a missing key leaves its field as it was.
		if(params.contains("PayKey")){
			payKey = params.getString("PayKey");
		}
		if(params.contains("AppID")){
			appID = params.getString("AppID");
		}
        if (params.contains("activeUrl")) {
            hostUrl = params.getString("activeUrl");
            // Keeps only the host, dropping scheme, path and query from the configured URL.
            hostUrl = Uri.parse(hostUrl).getHost();
        }
	}
	private static final int LOGIN = 0;

    @Override
	public void pay(Activity activity, PayParams params) {
        // Builds the channel's own PayParams from the game's; a buy count of 1 and a coin count of
        // 100 are fixed for every order.
        final com.dc.sdk.PayParams payParams = new com.dc.sdk.PayParams();
        payParams.setCpOrderId(params.getOrderID());//游戏订单号
        payParams.setBuyNum(1);//购买数量
        payParams.setCoinNum(100);//购买个数
        payParams.setExtension(params.getExtension());//附加数据
		// For example, a price of 6 is sent as 600.
		payParams.setPrice(params.getPrice()*100);// 价格分
        payParams.setProductId(params.getProductId() + "");// 货物id
		// A missing name or description defaults to ten times the price followed by the diamond
		// label, so a price of 6 gives "60钻石".
		if (!TextUtils.isEmpty(params.getProductName())) {
			payParams.setProductName(params.getProductName());
		} else {
			if (TextUtils.equals(gid,"624")){
				payParams.setProductName((params.getPrice()*10) + "钻石");
			}else {
				payParams.setProductName((params.getPrice()*10) + "钻石");
			}
		}
		if (!TextUtils.isEmpty(params.getProductDesc())) {
			payParams.setProductDesc(params.getProductDesc());
		} else {
			if (TextUtils.equals(gid,"624")){
				payParams.setProductDesc((params.getPrice()*10) + "钻石");
			}else {
				payParams.setProductDesc((params.getPrice()*10) + "钻石");
			}
		}
		// Role id and name fall back to the last values from submitExtraData; before any submit
		// they are null.
		if (!TextUtils.isEmpty(params.getRoleId())){
			payParams.setRoleId(params.getRoleId());
		}else {
			payParams.setRoleId(mRoleID);//角色Id;
		}
		if (!TextUtils.isEmpty(params.getRoleName())){
			payParams.setRoleName(params.getRoleName());
		}else {
			payParams.setRoleName(mRoleName);
		}
        payParams.setRoleLevel(params.getRoleLevel());//角色等级
        payParams.setServerId(params.getServerId() + "");// 服务器id
        payParams.setServerName(params.getServerName());
        payParams.setVip(params.getVip() + "");//VIP等级
        payParams.setSignType("MD5");
        // Null until a login callback with code 4 has set it.
        payParams.setUserId(mUserId);//渠道用户ID
        DCPlatform.getInstance().pay(activity, payParams);
	}

	@Override
	public void showSdkFloatWindow() {

	}

	@Override
	public void submitExtraData(UserExtraData userExtraData) {
		//调用api
		subRoleMsg(userExtraData);
        // Kept for pay, which uses them when its params leave role id or name empty.
        mRoleID = userExtraData.getRoleID();
		mRoleName = userExtraData.getRoleName();
        final com.dc.sdk.UserExtraData _userExtraData = new com.dc.sdk.UserExtraData();
        int dataType = userExtraData.getDataType();

        // Type 2 and any unknown type are sent as type 2, with the current time as creation time,
        // and that time is also stored. Types 3 and 4 read the stored time back, or use the
        // current time if nothing was stored.
        if (dataType==2){
            _userExtraData.setDataType(2);//数据类型
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferencesHelper.getInstance().setLoginHttpResult(mContext, String.valueOf(currentTimeMillis));
            _userExtraData.setRoleCreateTime(currentTimeMillis);//角色创建时间
        }else if (dataType==3){
			_userExtraData.setDataType(3);//数据类型
			// On entering the game, the stored creation time is reused: a role created at time T
			// is reported with T again, not with the login time.
			String loginHttpResult = SharedPreferencesHelper.getInstance().getLoginHttpResult(mContext);
			Log.e(TAG, "roleCreateTime1="+loginHttpResult);
			if ("".equals(loginHttpResult)) {
				loginHttpResult = "" + System.currentTimeMillis();
				Log.e(TAG, "roleCreateTime2="+loginHttpResult);
			}
			Log.e(TAG, "roleCreateTime3="+loginHttpResult);
			_userExtraData.setRoleCreateTime(Long.valueOf(loginHttpResult));//角色创建时间
		}else if (dataType==4){
			_userExtraData.setDataType(4);//数据类型
			String loginHttpResult = SharedPreferencesHelper.getInstance().getLoginHttpResult(mContext);
			if ("".equals(loginHttpResult))
				loginHttpResult = "" + System.currentTimeMillis();
			// The level-up time is also the stored creation time, not the current time, unless
			// nothing is stored.
			_userExtraData.setRoleLevelUpTime(Long.valueOf(loginHttpResult));//角色升级时间
		}else {
			_userExtraData.setDataType(2);//数据类型
			long currentTimeMillis = System.currentTimeMillis();
			SharedPreferencesHelper.getInstance().setLoginHttpResult(mContext, String.valueOf(currentTimeMillis));
			_userExtraData.setRoleCreateTime(currentTimeMillis);//角色创建时间
		}
        _userExtraData.setRoleID(userExtraData.getRoleID());//角色ID
        _userExtraData.setRoleName(userExtraData.getRoleName());//角色名
        _userExtraData.setRoleLevel(userExtraData.getRoleLevel() + "");//角色等级
        _userExtraData.setServerID(userExtraData.getServerID());//服务器ID
        _userExtraData.setServerName(userExtraData.getServerName());//服务器名
        // From here on, money, gender, profession, power and guild fields are fixed values, the
        // same for every role.
        _userExtraData.setMoneyNum(100);//用户当前钻石余额
        _userExtraData.setVip(userExtraData.getVipLevel() + "");//VIP等级
        _userExtraData.setRoleGender(1);//性别
        _userExtraData.setProfessionID("职业ID");//职业ID
        _userExtraData.setProfessionName("职业名称");//职业名称
        _userExtraData.setPower("战力");
        _userExtraData.setPartyID("帮会，公会ID");
        _userExtraData.setPartyName("帮会，公会名称");
        _userExtraData.setPartyMasterID("帮会，公会会长ID");
        _userExtraData.setPartyMasterName("帮会，公会会长名称");
        DCPlatform.getInstance().submitExtraData(_userExtraData);

	}

	@Override
	public void switchLogin() {
		Log.e(TAG, "onSwitchAccount2");
		// Reports a switch (35) at once without calling DCPlatform.
		_65SDK.getInstance().onSwitchAccount(35, "switch success");

	}

	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * first creates the singleton; login depends on it for the delayed start.
	 */
	@SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case LOGIN://登录
                DCPlatform.getInstance().login(context);
                break;
            }
        }
    };
}
