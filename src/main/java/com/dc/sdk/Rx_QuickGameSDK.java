/*
 * Connects a host game framework (DCSDK) to the QuickSDK channel SDK. A lazily created singleton
 * reads product code, key and orientation from SDKParams. initSDK then registers an activity
 * callback that forwards lifecycle events to Sdk; on onCreate it registers result notifiers and
 * starts channel init, first obtaining storage and phone-state permissions on API 23 and above.
 * login, logout, pay, exit and submitExtraData pass requests to the channel SDK. Notifiers report
 * back through DCSDK.onResult codes, onLoginResult, onLogout and onSwitchAccount. Init runs only
 * once DCSDK delivers onCreate to the callback that initSDK registered.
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
import android.text.TextUtils;
import android.util.Log;

import com.dc.sdk.utils.SPUtils;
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
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Rx_QuickGameSDK {
	private String quick_game_productKey;
	private String quick_game_productCode;
	private String quick_game_orientation;
	/**
	 * Shared across pay calls. It is incremented when the role level or VIP text is missing and
	 * overwritten by parsed VIP digits. Its value after the role-level step is sent as the user
	 * level, and its value after the VIP step is sent as the VIP level.
	 */
	private int level = 0;
	/**
	 * Set before channel init starts and cleared only when the permission request is denied, so
	 * exactly one of onCreate or onRequestPermissionResult goes on to call Sdk.init.
	 */
	private boolean isInit = false;
	/**
	 * Makes onPause and onResume forward only on a state change, so two resumes in a row reach Sdk
	 * once.
	 */
	private boolean isResume = false;//增加生命周期标记
	/**
	 * Requested in this order by both the RxPermissions flow and the code-1 re-request;
	 * onRequestPermissionResult checks the results by position in the same order.
	 */
	private static String[] PERMISSIONS_STORAGE = {  
		    Manifest.permission.READ_EXTERNAL_STORAGE,
		    Manifest.permission.WRITE_EXTERNAL_STORAGE,
		    Manifest.permission.READ_PHONE_STATE};

	private Rx_QuickGameSDK(){}
	private static Rx_QuickGameSDK instance = null;
	/**
	 * Creates the single instance on first call; all state below lives in this one object.
	 */
	public static Rx_QuickGameSDK getInstance(){
		if(instance == null){
			instance = new Rx_QuickGameSDK();
		}
		return instance;
	}
	/**
	 * Keys that are absent come back from getString as null and are stored as null.
	 */
	private void parseSDKParams(SDKParams sdkParams) {
		quick_game_productCode = sdkParams.getString("quick_game_productCode");
		quick_game_productKey= sdkParams.getString("quick_game_productKey");
		quick_game_orientation =  sdkParams.getString("quick_game_orientation");
	}

	/**
	 * 初始化SDK
	 * 
	 * @param sdkParams
	 *            SDKParams
	 */
	public void initSDK(SDKParams sdkParams) {
		parseSDKParams(sdkParams);
		initSDK();
	}

	/**
	 * 用sdkParams的值进行初始化SDK
	 */
	public void initSDK() {
		// Only registers the adapter; the channel work happens later, when DCSDK invokes these
		// callbacks. Exceptions thrown during registration are printed and swallowed.
		try {
			DCSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent data) {
					Sdk.getInstance().onActivityResult(DCSDK.getInstance().getContext(), requestCode, resultCode, data);
				}

				@Override
				public void onPause() {
					if (isResume) {
						isResume = false;
						Sdk.getInstance().onPause(DCSDK.getInstance().getContext());
					}
				}

				@Override
				public void onResume() {
					if (!isResume) {
						isResume = true;
						Sdk.getInstance().onResume(DCSDK.getInstance().getContext());
					}
				}

				@Override
				public void onNewIntent(Intent intent) {
					Sdk.getInstance().onNewIntent(intent);
				}

				// Stop, destroy and restart are forwarded every time, unlike pause and resume.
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
					// 保存渠道ID
					SPUtils.putInt(DCSDK.getInstance().getContext(), "SDKID", Extend.getInstance().getChannelType());//渠道ID
					// 设置SDK打开时的横竖屏方向,非必须
					if (quick_game_orientation.equals("0")) {
						QuickSDK.getInstance().setIsLandScape(true);// true为横屏,false为竖屏
					} else {
						QuickSDK.getInstance().setIsLandScape(false);
					}
					// From API 23 onward, dangerous permissions must be granted at runtime before
					// init.
					if (Build.VERSION.SDK_INT >= 23) {
						// A repeated onCreate is a no-op once init has begun.
						if (isInit) {
							return;
						}
						isInit = true;
						
						// Notifiers are set before Sdk.onCreate and init so the init result
						// reaches the InitNotifier.
						initQkNotifiers();
						Sdk.getInstance().onCreate(DCSDK.getInstance().getContext());
						Log.i("dcsdk","begin granted:---------1");
						RxPermissions rxPermission = new RxPermissions(DCSDK.getInstance().getContext());
						// RxPermissions emits true only when all three permissions are granted.
						rxPermission.request(PERMISSIONS_STORAGE).subscribe(new Consumer<Boolean>() {

							@Override
							public void accept(Boolean granted) throws Exception {
								Log.i("dcsdk","begin granted:"+granted);
								if(granted) {
									Log.i("dcsdk","begin granted:---------4");
									Sdk.getInstance().init(DCSDK.getInstance().getContext(), quick_game_productCode, quick_game_productKey);
								} else {
									Log.i("dcsdk", "begin granted:---------3");
									// Init is still to come: the re-request's result runs it.
									isInit = false;
									// Request code 1 matches the only code that
									// onRequestPermissionResult handles.
									ActivityCompat.requestPermissions(DCSDK.getInstance().getContext(), PERMISSIONS_STORAGE, 1);
								}
								
							}
							
						});
						

					} else {
						// Below API 23, permissions are granted at install, so init runs at once.
						if (isInit) {
							return;
						}
						isInit = true;
						initQkNotifiers();
						Sdk.getInstance().onCreate(DCSDK.getInstance().getContext());
						Sdk.getInstance().init(DCSDK.getInstance().getContext(), quick_game_productCode, quick_game_productKey);
					}
				}

				@Override
				public void onStart() {
					Sdk.getInstance().onStart(DCSDK.getInstance().getContext());

				}

				@Override
				public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
					// Results are checked by how many permissions are listed. Three must all be
					// granted in order; two must be the storage pair, both granted; one must be
					// READ_EXTERNAL_STORAGE granted. Any other length, including zero, inits
					// without checking grants. Sdk.onCreate is not repeated here because the
					// denied branch already ran it.
					if (requestCode == 1) {
						if(permissions.length==3){
							if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)
									&& grantResults[0] == PackageManager.PERMISSION_GRANTED
									&& permissions[1].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
									&& grantResults[1] == PackageManager.PERMISSION_GRANTED
									&&  permissions[2].equals(Manifest.permission.READ_PHONE_STATE)
									&& grantResults[2] == PackageManager.PERMISSION_GRANTED) {
								if (isInit) {
									return;
								}
								isInit = true;
								initQkNotifiers();
								Sdk.getInstance().init(DCSDK.getInstance().getContext(), quick_game_productCode, quick_game_productKey);
							}

						} else if(permissions.length==2){
							if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)
									&& grantResults[0] == PackageManager.PERMISSION_GRANTED
									&& permissions[1].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
									&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
								if (isInit) {
									return;
								}
								isInit = true;
								initQkNotifiers();
								Sdk.getInstance().init(DCSDK.getInstance().getContext(), quick_game_productCode, quick_game_productKey);
							}
						}else {
							if (permissions.length != 1
									|| (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
								if (isInit) {
									return;
								}
								isInit = true;
								initQkNotifiers();
								Sdk.getInstance().init(DCSDK.getInstance().getContext(), quick_game_productCode, quick_game_productKey);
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
	 * 登录接口
	 */
	public void login() {
		// Posted to the main thread; the login outcome arrives later through the LoginNotifier.
		DCSDK.getInstance().runOnMainThread((new Runnable() {
			@Override
			public void run() {
				User.getInstance().login(DCSDK.getInstance().getContext());
			}
		}));
	}

	/**
	 * 构造支付功能
	 * 
	 * @param payParams
	 *            PayParams
	 */
	public void pay(PayParams payParams) {

		String productName = payParams.getProductName();
		String productDes = payParams.getProductDesc();
		int price = payParams.getPrice();
		int productCount = payParams.getBuyNum();
		String callbackUrl = payParams.getOrderID();
		String productID = payParams.getProductId();

		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		// Each empty role field is replaced with a fixed placeholder so the channel always
		// receives a value.
		if (TextUtils.isEmpty(payParams.getServerId())) {
			gameRoleInfo.setServerID("111");// 服务器Id
		} else {
			gameRoleInfo.setServerID(payParams.getServerId());// 服务器Id
		}
		if (TextUtils.isEmpty(payParams.getServerName())) {
			gameRoleInfo.setServerName("新服");// 服务器名称
		} else {
			gameRoleInfo.setServerName(payParams.getServerName());// 服务器名称
		}
		if (TextUtils.isEmpty(payParams.getRoleName())) {
			gameRoleInfo.setGameRoleName("我是最强的角色名称");// 角色名称
		} else {
			gameRoleInfo.setGameRoleName(payParams.getRoleName());// 角色名称
		}
		if (TextUtils.isEmpty(payParams.getRoleId())) {
			gameRoleInfo.setGameRoleID("10001");// 角色Id
		} else {
			gameRoleInfo.setGameRoleID(payParams.getRoleId());// 角色Id
		}
		// Example: with level at 0, role level 0 and VIP empty, the user level is sent as "1" and
		// the VIP level as "2"; the next such call sends "3" and "4".
		if (payParams.getRoleLevel() == 0) {
			level++;
			gameRoleInfo.setGameUserLevel(level + "");
		} else {
			gameRoleInfo.setGameUserLevel(payParams.getRoleLevel() + "");
		}
		if (TextUtils.isEmpty(payParams.getVip())) {
			level++;
		} else {
			// Non-digits are stripped before parsing, so "VIP12" gives 12. "VIP" strips to an
			// empty string, parseInt throws, and level is incremented instead.
			String regEx = "[^0-9]";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(payParams.getVip());
			try {
				level = Integer.parseInt(m.replaceAll("").trim());
			} catch (Exception e) {
				level++;
			}
		}
		gameRoleInfo.setPartyName("");// 帮派
		gameRoleInfo.setVipLevel(level + "");
		// Balance is set only when the product description is empty; otherwise it stays unset.
		if (TextUtils.isEmpty(payParams.getProductDesc())) {
			gameRoleInfo.setGameBalance(payParams.getCoinNum() + "");// 游戏币余额
		}

		final OrderInfo orderInfo = new OrderInfo();
		orderInfo.setCount(productCount);// 购买数量
		orderInfo.setGoodsName(productName);// 商品名称
		orderInfo.setGoodsDesc(productDes);// 商品描述
		orderInfo.setCpOrderID(callbackUrl);// CP订单号
		// Price is in fen and sent in yuan with its fraction, e.g. 650 becomes 6.5.
		orderInfo.setAmount(price / 100.0);// 价格（单位:元）
		orderInfo.setPrice(price / 100.0);// 价格（单位:元）
		orderInfo.setGoodsID(productID);// 商品id
		if (TextUtils.isEmpty(payParams.getExtension())) {
			// A fixed extras string is used when the caller passes no extension.
			orderInfo.setExtrasParams("透传参数");// 透传信息
		} else {
			orderInfo.setExtrasParams(payParams.getExtension());// 透传信息
		}
		// 提交数据
		User.getInstance().setGameRoleInfo(DCSDK.getInstance().getContext(), gameRoleInfo, false);
		// 支付
		final GameRoleInfo userInfo2 = gameRoleInfo;
		// Role info is submitted synchronously above as a non-creation update before the payment
		// call is posted to the main thread; the outcome arrives through the PayNotifier.
		DCSDK.getInstance().runOnMainThread((new Runnable() {
			@Override
			public void run() {
				Payment.getInstance().pay(DCSDK.getInstance().getContext(), orderInfo, userInfo2);
			}
		}));
	}

	/**
	 * 注销
	 */
	public void logout() {
		// The result comes back through the LogoutNotifier, which calls DCSDK.onLogout on success.
		DCSDK.getInstance().runOnMainThread((new Runnable() {
			@Override
			public void run() {
				// 注销功能调用
				User.getInstance().logout(DCSDK.getInstance().getContext());
			}
		}));
	}

	/**
	 * 退出游戏，SDK不显示自己的退出框时弹出确认框
	 */
	public void exit() {
		DCSDK.getInstance().runOnMainThread((new Runnable() {
			@Override
			public void run() {
				// When the channel shows its own exit dialog, Sdk.exit is called directly.
				// Otherwise a local confirmation is shown, and Cancel just dismisses it. A
				// successful exit ends in the ExitNotifier.
				if (QuickSDK.getInstance().isShowExitDialog()) {
					Sdk.getInstance().exit(DCSDK.getInstance().getContext());
				} else {
					new AlertDialog.Builder(DCSDK.getInstance().getContext()).setTitle("退出")
							.setMessage("是否退出游戏?")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Sdk.getInstance().exit(DCSDK.getInstance().getContext());
								}
							})
							.setNegativeButton("取消", null)
							.show();
				}
			}
		}));
	}



	/**
	 * 提交游戏角色信息
	 * 
	 * @param extraData
	 *            UserExtraData
	 */
	public void submitExtraData(UserExtraData extraData) {

		// Caller data is copied field by field; gender, power, profession and friend list are
		// fixed values.
		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		// 角色信息设置
		// 服务器id
		gameRoleInfo.setServerID(extraData.getServerID() + "");
		// 服务器名称
		gameRoleInfo.setServerName(extraData.getServerName());
		// 角色名字
		gameRoleInfo.setGameRoleName(extraData.getRoleName());
		// 角色id
		gameRoleInfo.setGameRoleID(extraData.getRoleID());
		// 角色余额（游戏内货币余额）
		gameRoleInfo.setGameBalance(extraData.getMoneyNum() + "");
		// vip等级
		gameRoleInfo.setVipLevel(extraData.getVip());
		// 角色等级
		gameRoleInfo.setGameUserLevel(extraData.getRoleLevel());
		// 所属帮派
		gameRoleInfo.setPartyName(extraData.getPartyName());

		gameRoleInfo.setPartyId(extraData.getPartyID());
		// 角色性别
		gameRoleInfo.setGameRoleGender("无");
		// 角色战力
		gameRoleInfo.setGameRolePower("38");
		// 帮派内角色id
		gameRoleInfo.setPartyRoleId(extraData.getRoleID());
		// 帮派内角色名称
		gameRoleInfo.setPartyRoleName(extraData.getRoleName());
		// 角色所属职业id
		gameRoleInfo.setProfessionId("38");
		// 角色所属职业
		gameRoleInfo.setProfession("法师");
		// 好友列表
		gameRoleInfo.setFriendlist("无");
		// Data type 2 marks role creation and is submitted with true. The creation time is
		// normalised to a 10-digit seconds value: a 13-digit millisecond value keeps its first 10
		// digits, and a shorter value is replaced by the current time in seconds.
		if (extraData.getDataType() == 2) {
			String roleCreateTime = String.valueOf(extraData.getRoleCreateTime());
			// 创建角色的时间。单位为秒，为10位整数的时间戳
			if (!TextUtils.isEmpty(roleCreateTime)) {
				if (roleCreateTime.length() == 10) {
					gameRoleInfo.setRoleCreateTime(roleCreateTime);
				} else if (roleCreateTime.length() > 10) {
					gameRoleInfo.setRoleCreateTime(roleCreateTime.substring(0, 10));
				} else {
					gameRoleInfo.setRoleCreateTime(System.currentTimeMillis() / 1000 + "");
				}
			} else {
				gameRoleInfo.setRoleCreateTime(System.currentTimeMillis() / 1000 + "");
			}
			User.getInstance().setGameRoleInfo(DCSDK.getInstance().getContext(), gameRoleInfo, true);
		} else {
			User.getInstance().setGameRoleInfo(DCSDK.getInstance().getContext(), gameRoleInfo, false);
		}

	}

	


	/**
	 * Returns true only when all three permissions are already granted. Otherwise it requests them
	 * with code 1, so the result goes to the same handler as the in-init request, and returns
	 * false before the user has answered.
	 */
	public static boolean verifyStoragePermissions(Activity activity) {  
        // Check storage and phone state permissions
		boolean f = true;
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);   
        int phonePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);   
        if (writePermission != PackageManager.PERMISSION_GRANTED ||readPermission != PackageManager.PERMISSION_GRANTED ||phonePermission != PackageManager.PERMISSION_GRANTED ) {  
            ActivityCompat.requestPermissions(  
                    activity,  
                    PERMISSIONS_STORAGE,  
                    1  
            );  
            Log.i("NeoX","begin requestPermissionsstorage");
            f = false;
        } else {
        	Log.i("NeoX","verifyStoragePermissions is already ok");
        }
        return f;
    }  

	/**
	 * Result codes sent to DCSDK are 1 for init success, 2 for init failure, 5 for login failure,
	 * 10 for pay success, 11 for pay failure and 33 for pay cancel. It is called once per path
	 * that sets isInit.
	 */
	private void initQkNotifiers() {
		QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {
                    @Override
                    public void onSuccess() {
                        DCSDK.getInstance().onResult(1, "init success.");
                    }
                    @Override
                    public void onFailed(String message, String trace) {
                        DCSDK.getInstance().onResult(2, "init Failed.message:" + message);
                    }
                })
                // 登录账号的回调
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        DCSDK.getInstance().onResult(5, "login Failed.message:" + message);
                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // A null userInfo reports nothing to DCSDK.
                        if (userInfo != null) {
                            final UserParams params = new UserParams();
                            params.setToken(userInfo.getToken());
                            params.setUserId(userInfo.getUID());
                            params.setUserName(userInfo.getUserName());
                            // A new login carries only its own real-name data.
                            realUserInfo = null;
                            // 105: 获取实名认证信息
                            if (Extend.getInstance().isFunctionSupported(105)) {
                                Extend.getInstance().callFunctionWithParamsCallBack(DCSDK.getInstance().getContext(), 105, new BaseCallBack() {
                                    @Override
                                    public void onSuccess(Object... object) {
                                        // An empty or null result completes the login as a failed
                                        // query does, without real-name data.
                                        if (object != null && object.length > 0) {
                                            // The first result element is cast to JSONObject; its
                                            // text is stored as the real-name data.
                                            JSONObject jsonObject = (JSONObject) object[0];
                                            Log.d("json","=========="+jsonObject.toString());
                                            try {
                                                realUserInfo=jsonObject.toString();
                                                // A false resumeGame reports a code-5 login failure
                                                // instead of a login result. A missing key throws
                                                // JSONException and the login proceeds.
                                                boolean resumeGame = jsonObject.getBoolean("resumeGame");
                                                if(!resumeGame){
                                                    DCSDK.getInstance().onResult(5, "login Failed.message:");
                                                }else {
                                                    realNameLoginResult(params);
                                                }
                                            }catch (JSONException e){
                                                realNameLoginResult(params);
                                            }
                                        } else {
                                            realNameLoginResult(params);
                                        }
                                    }
                                    @Override
                                    public void onFailed(Object... object) {
                                        realNameLoginResult(params);
                                    }
                                });
                            }else {
                                realNameLoginResult(params);
                            }
                        }
                    }
                })
                // 注销账号的回调
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onFailed(String message, String trace) {
                    }

                    @Override
                    public void onSuccess() {
                        DCSDK.getInstance().onLogout();
                    }
                })
                // 切换账号成功的回调
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        if (userInfo != null) {
                            // Only the switch event is signalled; the new account's details are
                            // not passed on.
                            DCSDK.getInstance().onSwitchAccount();
                        }
                    }
                })
                // 购买道具的回调，PAY_JUST_FINISHED/PAY_FINISH 视为支付成功
                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onCancel(String orderID) {
                        DCSDK.getInstance().onResult(33, "pay Cancel--cpOrderID:" + orderID);
                    }

                    @Override
                    public void onFailed(String orderID, String message, String trace) {
                        // Failures whose message contains these markers are reported as pay
                        // success, code 10.
                        if (message.contains("PAY_JUST_FINISHED") || message.contains("PAY_FINISH")) {
                            DCSDK.getInstance().onResult(10, "pay Successe");
                        } else {
                            DCSDK.getInstance().onResult(11, "pay Failed.message:" + message + "--cpOrderID:" + orderID);
                        }
                    }

                    @Override
                    public void onSuccess(String orderID, String channelOrderID, String extrasParams) {
                        DCSDK.getInstance().onResult(10, "pay Successe");
                    }
                })
                // 退出游戏的回调
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onFailed(String message, String trace) {
                    }

                    @Override
                    public void onSuccess() {
                        // Finishes the activity, then ends the process.
                        DCSDK.getInstance().getContext().finish();
                        System.exit(0);
                    }
                });
	}
        /**
         * Written by the 105 query callback and read by realNameLoginResult; it holds the last
         * query text, or null.
         */
        private String realUserInfo;

                    /**
                     * Attaches the current real-name data, possibly null, to the params and
                     * reports the login result.
                     */
                    private void realNameLoginResult(UserParams params){
                        params.setRealUserInfo(realUserInfo);
                        DCSDK.getInstance().onLoginResult(params);
                    }
}
