/*
 * Bridges the DCSDK host to QuickSDK through one lazily created instance. initSDK(SDKParams)
 * stores the product code, key and orientation, then installs an activity callback that forwards
 * lifecycle events to Sdk. That callback's onCreate registers the QuickSDK notifiers once and
 * starts init, first asking for storage and phone permissions on API 23 and later. login, logout
 * and exit, and the payment call in pay, run on the main thread, and the notifiers turn QuickSDK
 * results into DCSDK onResult codes, login, logout and switch-account events. The fields isInit,
 * isResume, isOnCreate, isPermission and level are state shared across these calls.
 */
package com.dc.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickGameSDK {

	private static QuickGameSDK instance;
	private String quick_game_productCode;
	private String quick_game_productKey;
	private String quick_game_orientation;
	/**
	 * Set when init() schedules Sdk.init and again by the init success notifier; login() does
	 * nothing while it is false.
	 */
	private boolean isInit = false ;
	/**
	 * Becomes true once a permission request is issued and is never set back, so each later result
	 * for request 1 calls init().
	 */
	private boolean isPermission = false ;
	/**
	 * Remembers whether the last forwarded event was a resume, so repeated onResume or onPause
	 * calls reach Sdk only once.
	 */
	private boolean isResume = false;
	/**
	 * Guards the one-time QuickSDK onCreate, notifier registration and orientation setup.
	 */
	private boolean isOnCreate = false;
	/**
	 * JSON text from the extended login call; null until one arrives, and attached to every later
	 * login result.
	 */
	private String realUserInfo ;
	/**
	 * Counter shared by all pay calls for role and VIP level.
	 */
	private int level = 0;
	private static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE
	};
	/**
	 * Permissions found missing by the latest verifyStoragePermissions call.
	 */
	List<String> permissionList = new ArrayList<String>();
	private QuickGameSDK(){
	}

	public static QuickGameSDK getInstance() {
		if (instance == null) {
			instance = new QuickGameSDK() ;
		}
		return instance;
	}

	/**
	 * The orientation value is compared with "0" in the callback's onCreate, so these fields must
	 * be filled before the activity's onCreate arrives.
	 */
	private void parseSDKParams(SDKParams params) {
		 quick_game_productCode = params.getString("quick_game_productCode");
		 quick_game_productKey = params.getString("quick_game_productKey");
		 quick_game_orientation = params.getString("quick_game_orientation");
	}

	public void initSDK(SDKParams params) {
		this.parseSDKParams(params);
		this.initSDK();
	}

	/**
	 * Only installs the activity callback; the QuickSDK work starts when DCSDK delivers onCreate.
	 * Called directly, the product fields keep whatever they held.
	 */
	public void initSDK() {

		try {
			System.out.println("dcsdk-----------init sdk");
			DCSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent data) {
					Sdk.getInstance().onActivityResult(DCSDK.getInstance().getContext(), requestCode, resultCode, data);
				}

				@Override
				public void onPause() {
					// isResume pairs pause with resume: a second onPause with no resume in between
					// is dropped, and likewise for onResume.
					if(isResume) {
						isResume = false;
						Sdk.getInstance().onPause(DCSDK.getInstance().getContext());
					}
				}

				@Override
				public void onResume() {
					if(!isResume){
						isResume = true;
						Sdk.getInstance().onResume(DCSDK.getInstance().getContext());
					}
				}

				@Override
				public void onNewIntent(Intent intent) {
					Sdk.getInstance().onNewIntent(intent);
				}

				@Override
				public void onStop() {
					Sdk.getInstance().onStop(DCSDK.getInstance().getContext());
				}

				@Override
				public void onDestroy() {
					Sdk.getInstance().onDestroy(DCSDK.getInstance().getContext());
				}

				@Override
				public void onRestart() {
					Sdk.getInstance().onRestart(DCSDK.getInstance().getContext());
				}

				@Override
				public void onCreate() {
					// Only the first onCreate creates the QuickSDK session, registers notifiers
					// and sets landscape when quick_game_orientation is "0", portrait otherwise.
					// The permission check and init below run on each onCreate, but init() itself
					// runs Sdk.init once.
					if(!isOnCreate){
						System.out.println("dcsdk-----------quick OnCreate sdk");
						isOnCreate = true;
						Sdk.getInstance().onCreate(DCSDK.getInstance().getContext());
						initQkNotifiers();
						if(quick_game_orientation.equals("0")){
							QuickSDK.getInstance().setIsLandScape(true);
						}else{
							QuickSDK.getInstance().setIsLandScape(false);
						}
					}
					// From API 23, init waits until every permission in PERMISSIONS_STORAGE is
					// granted. If any is missing, a request with code 1 is made and init is left
					// to onRequestPermissionResult.
					if (Build.VERSION.SDK_INT >= 23) {
						if (verifyStoragePermissions(DCSDK.getInstance().getContext())){
							init();
						}
					}else {
						init();
					}
				}

				@Override
				public void onStart() {
					Sdk.getInstance().onStart(DCSDK.getInstance().getContext());
				}

				@Override
				public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
					// Only request code 1, the one issued by verifyStoragePermissions, is handled.
					// An empty grantResults array, given when the request is interrupted, is
					// ignored.
					if (requestCode==1){
						if (grantResults.length>0) {
							List<String> deniedPermissionList = new ArrayList<>();
							List<String> grantedPermissionList = new ArrayList<>();
							// Splits the answered permissions by result; the two lists are only
							// logged.
							for (int i = 0; i < grantResults.length; i++) {
								if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
									String permission = permissions[i];
									deniedPermissionList.add(permission);
								} else {
									String permission = permissions[i];
									grantedPermissionList.add(permission);
								}
							}
							System.out.println("dcsdk-----------quick init sdk--isInit:"+ grantedPermissionList.size()+ "--"+ deniedPermissionList.size());
							if (grantedPermissionList.contains(permissionList)){
								System.out.println("dcsdk-----------quick init sdk--onRequestPermissionResult");
								permissionList.clear();
							}
							for (int i = 0; i < grantedPermissionList.size(); i++) {
								System.out.println("dcsdk-----------quick grantedPermissions :"+ grantedPermissionList.get(i));
							}
							for (int i = 0; i < permissionList.size(); i++) {
								System.out.println("dcsdk-----------quick permissionList :"+ permissionList.get(i));
							}
							// init() runs whether the permissions were granted or denied, since
							// isPermission is set whenever a request was made.
							if (isPermission){
								init();
							}

						}


					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts to the main thread, where the isInit check and set make Sdk.init run once even if
	 * onCreate and the permission result both call init().
	 */
	private void init() {
		DCSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (!isInit) {
					isInit = true;
					Sdk.getInstance().init(DCSDK.getInstance().getContext(),quick_game_productCode, quick_game_productKey);
				}
			}
		});
	}
	/**
	 * Collects the ungranted entries of PERMISSIONS_STORAGE and requests only those. For example,
	 * with both storage permissions granted and phone state missing, only READ_PHONE_STATE is
	 * requested and false is returned. Returns true when nothing is missing.
	 */
	public boolean verifyStoragePermissions(Activity activity) {
		permissionList.clear();
		for (String s : PERMISSIONS_STORAGE) {
			//收集尚未授予的权限
			if (ContextCompat.checkSelfPermission(activity, s) != PackageManager.PERMISSION_GRANTED) {
				permissionList.add(s);
			}
		}
		System.out.println("dcsdk-----------quick init sdk--isInit:"+ permissionList.toString());
		if (!permissionList.isEmpty()) {
			isPermission = true;
			ActivityCompat.requestPermissions(activity, permissionList.toArray(new String[permissionList.size()]), 1);
			return false;
		}
		return true;
	}

	public void login() {
		// Before init, a login call is dropped with no result reported.
		if (isInit) {
			DCSDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					User.getInstance().login(DCSDK.getInstance().getContext());
				}
			});
		}
	}

	/**
	 * Builds role and order info from PayParams, putting fixed defaults in empty server and role
	 * fields. It reports the role to QuickSDK with the flag false, then starts payment on the main
	 * thread.
	 */
	public void pay(PayParams params) {
		final GameRoleInfo roleInfo = new GameRoleInfo();
		if(TextUtils.isEmpty(params.getServerId())){
			roleInfo.setServerID("111");
		}else {
			roleInfo.setServerID(params.getServerId());
		}
		if(TextUtils.isEmpty(params.getServerName())){
			roleInfo.setServerName("新服");
		}else {
			roleInfo.setServerName(params.getServerName());
		}
		if(TextUtils.isEmpty(params.getRoleName())){
			roleInfo.setGameRoleName("我是最强的角色名称");
		}else {
			roleInfo.setGameRoleName(params.getRoleName());
		}
		if(TextUtils.isEmpty(params.getRoleId())){
			roleInfo.setGameRoleID("10001");
		}else {
			roleInfo.setGameRoleID(params.getRoleId());
		}
		// level is shared by every pay call. With no role level, each call raises it by one before
		// use, so repeated calls send 1, 2, 3 and so on.
		if(params.getRoleLevel() == 0){
			roleInfo.setGameUserLevel(++level+""); // 游戏角色等级
		}else {
			roleInfo.setGameUserLevel(params.getRoleLevel()+""); // 游戏角色等级
		}

		// vip等级
		if(TextUtils.isEmpty(params.getVip())){
			level++;
		}else {
			// 去掉非数字字符
			String regEx="[^0-9]";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(params.getVip());
			try{
				level = Integer.parseInt(m.replaceAll("").trim());
			}catch (Exception e){
				level++;
			}
		}
		roleInfo.setVipLevel(level+"");// 游戏角色vip等级
		// The balance is set only when the product description is empty.
		if(!TextUtils.isEmpty(params.getProductDesc())){

		}else {
			roleInfo.setGameBalance(params.getCoinNum()+""); // 游戏角色游戏币余额
		}
		roleInfo.setPartyName(""); // 游戏帮派名
		final OrderInfo orderInfo = new OrderInfo();
		// For a product named "元宝" the product description becomes the goods name.
		if(params.getProductName().equals("元宝")){
			orderInfo.setGoodsName(params.getProductDesc());
		}else {
			orderInfo.setGoodsName(params.getProductName());
		}
		orderInfo.setCount(params.getBuyNum()); // 购买数量
		orderInfo.setCpOrderID(params.getOrderID());
		// The price is in fen and sent in yuan with its fraction, e.g. 650 becomes 6.5.
		orderInfo.setAmount(params.getPrice()/100.0); // 单位为元
		orderInfo.setPrice(params.getPrice()/100.0); // 单位为元
		orderInfo.setGoodsID(params.getProductId()); // 商品ID
		if(TextUtils.isEmpty(params.getExtension())){
			orderInfo.setExtrasParams("透传参数"); // 透传参数
		}else {
			orderInfo.setExtrasParams(params.getExtension()); // 透传参数
		}
		// The role info is set on the calling thread, while the payment call itself is posted to
		// the main thread.
		User.getInstance().setGameRoleInfo(DCSDK.getInstance().getContext(), roleInfo, false);
		DCSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Payment.getInstance().pay(DCSDK.getInstance().getContext(), orderInfo, roleInfo);
			}
		});
	}

	public void logout() {
		DCSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				User.getInstance().logout(DCSDK.getInstance().getContext());
			}
		});

	}

	public void exit() {
		DCSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// When QuickSDK shows its own exit dialog, exit is called at once. Otherwise a
				// local confirm dialog calls it from the positive button, and the negative button
				// only closes the dialog. A successful exit reaches the exit notifier, which
				// finishes the activity and ends the process.
				if(QuickSDK.getInstance().isShowExitDialog()){
					Sdk.getInstance().exit(DCSDK.getInstance().getContext());
				}else {
					new AlertDialog.Builder(DCSDK.getInstance().getContext())
							.setTitle("退出")
							.setMessage("是否退出游戏?")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
															int which) {
											Sdk.getInstance().exit(DCSDK.getInstance().getContext());
										}
									})
							.setNegativeButton("取消", null)
							.show();
				}

			}
		});
	}

	/**
	 * Copies the extra data into GameRoleInfo. Gender, power, profession and friend list are fixed
	 * values, and the role id and name are reused as the party role fields.
	 */
	public void submitExtraData(UserExtraData extraData) {
		GameRoleInfo roleInfo = new GameRoleInfo();
		roleInfo.setServerID(String.valueOf(extraData.getServerID())); // 游戏区服ID
		roleInfo.setServerName(extraData.getServerName()); // 游戏区服名称
		roleInfo.setGameRoleName(extraData.getRoleName()); // 游戏角色名称
		roleInfo.setGameRoleID(extraData.getRoleID()); // 游戏角色ID
		roleInfo.setGameBalance(extraData.getMoneyNum()+""); // 游戏角色游戏币余额
		roleInfo.setVipLevel(extraData.getVip()); // 游戏角色vip等级
		roleInfo.setGameUserLevel(extraData.getRoleLevel()); // 游戏角色等级
		roleInfo.setPartyName(extraData.getPartyName()); // 游戏帮派名
		roleInfo.setPartyId(extraData.getPartyID());//游戏帮派id
		roleInfo.setGameRoleGender("无"); // 游戏角色性别
		roleInfo.setGameRolePower("38"); // 游戏角色战力值
		roleInfo.setPartyRoleId(extraData.getRoleID()); // 游戏角色所属帮派id的ID
		roleInfo.setPartyRoleName(extraData.getRoleName()); // 游戏角色所属帮派id的名称
		roleInfo.setProfessionId("38"); // 游戏角色职业id
		roleInfo.setProfession("法师"); // 游戏角色职业名称
		roleInfo.setFriendlist("无"); // 游戏角色好友关系列表


		// Data type 2 passes true to setGameRoleInfo with a 10-character create time. A time of
		// exactly 10 characters is kept and a longer one is cut, e.g. "1234567890123" becomes
		// "1234567890". Shorter or empty values fall back to the current time in seconds.
		if(extraData.getDataType() == 2){
			String times = String.valueOf(extraData.getRoleCreateTime());
			if(!TextUtils.isEmpty(times)){
				if(times.length() == 10){
					roleInfo.setRoleCreateTime(times);
				}else if(times.length() > 10){
					roleInfo.setRoleCreateTime(times.substring(0,10));
				}else {
					roleInfo.setRoleCreateTime(System.currentTimeMillis()/1000+"");
				}
			}else {
				roleInfo.setRoleCreateTime(System.currentTimeMillis()/1000+"");
			}
			User.getInstance().setGameRoleInfo(DCSDK.getInstance().getContext(), roleInfo, true);
		}else {
			User.getInstance().setGameRoleInfo(DCSDK.getInstance().getContext(), roleInfo, false);
		}
	}


	/**
	 * Registers one handler per QuickSDK notifier, each reporting to DCSDK through onResult codes
	 * or its logout and switch-account hooks. The logout, switch-account and exit failure handlers
	 * and the switch-account cancel do nothing.
	 */
	private void initQkNotifiers(){
		QuickSDK.getInstance()
				.setInitNotifier(new InitNotifier(){

					@Override
					public void onSuccess() {
						// Also sets isInit, which init() already set when it scheduled Sdk.init.
						isInit = true;
						DCSDK.getInstance().onResult(1,"init success.");
					}

					@Override
					public void onFailed(String errorMessage, String trace) {
						DCSDK.getInstance().onResult(2,"init Failed.message:"+ errorMessage);
					}
				})
				.setLoginNotifier(new LoginNotifier(){

					@Override
					public void onSuccess(UserInfo userInfo) {
						// A null userInfo ends here with no result reported.
						if (userInfo != null){
							final UserParams params = new UserParams();
							params.setToken(userInfo.getToken());
							params.setUserId(userInfo.getUID());
							params.setUserName(userInfo.getUserName());

							// When extended function 105 is supported, its JSON reply decides the
							// outcome. resumeGame false reports failure code 5, while true or a
							// JSON error continues the login. A callback failure also continues,
							// but a success with no arguments reports nothing.
							if (Extend.getInstance().isFunctionSupported(105)){
								Extend.getInstance().callFunctionWithParamsCallBack(DCSDK.getInstance().getContext(), 105,new BaseCallBack() {
									@Override
									public void onSuccess(Object... args) {
										if(args != null && args.length > 0){
											JSONObject jsonObject = (JSONObject)args[0];
											Log.d("json", "==========" + jsonObject.toString());
											try {
												realUserInfo= jsonObject.toString();
												boolean resumeGame = jsonObject.getBoolean("resumeGame");
												if (!resumeGame){
													DCSDK.getInstance().onResult(5,"login Failed.message:");
													return;
												}else {
													realNameLoginResult(params);
												}
											} catch (JSONException e) {
												realNameLoginResult(params);
											}


										}
									}

									@Override
									public void onFailed(Object... args) {
										realNameLoginResult(params);
									}
								});
							}else {
								realNameLoginResult(params);
							}

						}
					}

					@Override
					public void onCancel() {
						DCSDK.getInstance().onResult(6,"login CANCEL.");
					}

					@Override
					public void onFailed(String errorMessage, String trace) {
						DCSDK.getInstance().onResult(5,"login Failed.message:"+ errorMessage);
					}
				})
				.setLogoutNotifier(new LogoutNotifier(){

					@Override
					public void onSuccess() {
						DCSDK.getInstance().onLogout();
					}

					@Override
					public void onFailed(String errorMessage, String trace) {

					}
				})
				.setSwitchAccountNotifier(new SwitchAccountNotifier(){

					@Override
					public void onSuccess(UserInfo userInfo) {
						if (userInfo != null){
							DCSDK.getInstance().onSwitchAccount();
						}
					}

					@Override
					public void onCancel() {

					}

					@Override
					public void onFailed(String errorMessage, String trace) {

					}
				})
				.setPayNotifier(new PayNotifier(){

					@Override
					public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
						DCSDK.getInstance().onResult(10,"pay Successe");
					}

					@Override
					public void onCancel(String cpOrderID) {
						DCSDK.getInstance().onResult(33,"pay Cancel--cpOrderID:"+cpOrderID);
					}

					@Override
					public void onFailed(String cpOrderID, String errorMessage, String orderStatus) {
						// Failure messages containing PAY_JUST_FINISHED or PAY_FINISH are reported
						// with the same code 10 as a success.
						if(errorMessage.contains("PAY_JUST_FINISHED") || errorMessage.contains("PAY_FINISH")){
							DCSDK.getInstance().onResult(10,"pay Successe");
						}else {
							DCSDK.getInstance().onResult(11,"pay Failed.message:"+errorMessage+"--cpOrderID:"+cpOrderID);
						}
					}
				})
				.setExitNotifier(new ExitNotifier(){

					@Override
					public void onSuccess() {
						// Finishes the activity, then ends the whole process.
						DCSDK.getInstance().getContext().finish();
						System.exit(0);
					}

					@Override
					public void onFailed(String errorMessage, String trace) {

						}
				});
	}
	/**
	 * Attaches the last stored realUserInfo, which may be null or left from an earlier login,
	 * before passing the params to DCSDK.
	 */
	private void realNameLoginResult(UserParams params){
		params.setRealUserInfo(realUserInfo);
		DCSDK.getInstance().onLoginResult(params);
	}
}
