/*
 * Sends the SDK's login requests to the server as async GET calls and turns each JSON reply into
 * local state and UI steps. Every success path stores the access token, the real-name flag and a
 * methodType (1 for username/password, 3 for token) in shared preferences, which AutoLoginHelper
 * later reads to choose its replay. On success the LoginListener gets the reply with message set
 * to "success"; on failure it gets "fail", after an error dialog is shown or LoginDialog is
 * reopened. passwordLogin may go on to certification or to checkBindPhone, a second request that
 * can open the phone-binding screen.
 */
package com.eldevex.jdsdk.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alteto.reportsdk.utils.LogUtils;
import com.eldevex.jdsdk.activity.BandPhoneActivity;
import com.eldevex.jdsdk.activity.CertificationActivity;
import com.eldevex.jdsdk.activity.CoolProgressBarDialog;
import com.eldevex.jdsdk.activity.LoginDialog;
import com.eldevex.jdsdk.activity.QuickRegisterPhone;
import com.eldevex.jdsdk.listener.LoginListener;
import com.eldevex.jdsdk.util.ErrorDialogHelper;
import com.eldevex.jdsdk.util.HttpUtil2;
import com.eldevex.jdsdk.utils.JSONUtils;
import com.eldevex.jdsdk.util.CustomDialog;
import com.eldevex.jdsdk.util.SharedPrefsUtils;
import com.eldevex.jdsdk.util.ToastUtils;
import com.reyun.tracking.sdk.Tracking;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginApi {
    // 拉起实名认证的标志位
    public static boolean needCertification = false;
    /**
     * Bound to the main looper, so runnables posted from HTTP callbacks run on the UI thread,
     * where dialogs and activities are touched.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Checks a saved access token with the server. On code 1 it saves the returned token and
     * username and sets methodType 3, then on the UI thread reports success, dismisses the dialog
     * and finishes the activity. It differs from autoTokenLogin in the dialog type, in dismissing
     * the dialog when no reply arrives, and in finishing the activity.
     */
    public static void tokenLogin(final Activity activity, String access_token, final LoginListener listener, final CoolProgressBarDialog progressDialog) {
        String url = "https://api.sdkserver.example/index.php?r=auth/checkAccessToken&access_token="+access_token+"&imei="+Tracking.getDeviceId();
        HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback() {
            @Override
            public void onStringLoaded(String jsonResult) {
                LogUtils.logInfo(LoginDialog.class, "result："+ (jsonResult == null ? "null" : "received"));

                try {
                    // A null result stands for a failed request; a synthetic reply with code 0 is
                    // sent so the listener still hears back.
                    if (jsonResult == null) {
                        final JSONObject object = new JSONObject();
                        object.put("code",0);
                        object.put("message","fail");
                        progressDialog.dismiss();
                        listener.onResult(object);
                    } else {
                        final JSONObject object = new JSONObject(jsonResult);
                        // Only code 1 counts as success. The token and username come from the
                        // nested result object, and getString throws if either is missing, which
                        // lands in the catch below with no listener call.
                        if (JSONUtils.getInt(object, "code", 0) == 1) {
                            final String token = object.getJSONObject("result").getString("access_token");
                            final String username = object.getJSONObject("result").getString("username");
                            LoginDialog.isLogin = true;
                            object.put("message","success");
                            SharedPrefsUtils.getInstance(activity).putString("token",token);
                            // is_certificate 1 means the account is real-name verified; a missing
                            // key gives optInt 0, so the flag is saved as false.
                            SharedPrefsUtils.getInstance(activity).putBoolean("isRealName", object.getJSONObject("result").optInt("is_certificate") == 1);
                            SharedPrefsUtils.getInstance(activity).putString("username",username);
                            SharedPrefsUtils.getInstance(activity).putInt("methodType",3);
                            // The listener call, dismiss, toast and finish run through
                            // runOnUiThread; the failure branch below calls the listener directly
                            // from the callback instead.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onResult(object);
                                    progressDialog.dismiss();
                                    ToastUtils.showShort(activity, username + "欢迎回来");
                                    activity.finish();
                                }
                            });

                        } else {
                            ErrorDialogHelper.showErrorAfterDismiss(progressDialog, activity, object);
                            // The message is replaced by "fail" after the error dialog call, so
                            // the listener gets the server reply with that one field changed.
                            object.put("message","fail");
                            listener.onResult(object);
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Token check used by AutoLoginHelper for methodType 3. AutoLoginHelper dismisses the dialog
     * before calling, so a null reply leaves it as it is here. On success the activity is not
     * finished.
     */
    public static void autoTokenLogin(final Activity activity, String token, final LoginListener listener, final CustomDialog progressDialog) {
        String url = "https://api.sdkserver.example/index.php?r=auth/checkAccessToken&access_token="+token+"&imei="+Tracking.getDeviceId();
        HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback() {
            @Override
            public void onStringLoaded(String jsonResult) {
                LogUtils.logInfo(LoginDialog.class, "result："+ (jsonResult == null ? "null" : "received"));

                try {
                    if (jsonResult == null) {
                        final JSONObject object = new JSONObject();
                        object.put("code",0);
                        object.put("message","fail");
                        listener.onResult(object);
                    } else {
                        final JSONObject object = new JSONObject(jsonResult);
                        if (JSONUtils.getInt(object, "code", 0) == 1) {
                            final String token = object.getJSONObject("result").getString("access_token");
                            final String username = object.getJSONObject("result").getString("username");
                            LoginDialog.isLogin = true;
                            object.put("message","success");
                            SharedPrefsUtils.getInstance(activity).putString("token",token);
                            SharedPrefsUtils.getInstance(activity).putBoolean("isRealName", object.getJSONObject("result").optInt("is_certificate") == 1);
                            SharedPrefsUtils.getInstance(activity).putString("username",username);
                            SharedPrefsUtils.getInstance(activity).putInt("methodType",3);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onResult(object);
                                    ToastUtils.showShort(activity, username + "欢迎回来");
                                    progressDialog.dismiss();
                                }
                            });
                        } else {
                            ErrorDialogHelper.showErrorAfterDismiss(progressDialog, activity, object);
                            object.put("message","fail");
                            listener.onResult(object);
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Username/password login from a login screen. On code 1 it adds HDChannelId (the package_id)
     * to the reply and saves the token, real-name flag, methodType 1 and the credentials that
     * AutoLoginHelper replays. Then, on the UI thread, it reports, opens QuickRegisterPhone and
     * finishes the current activity.
     */
    public static void accountLogin(final Activity activity, String username, String password, String game_id, String package_id,
                         final LoginListener listener, final Dialog progressDialog) {
        // Username and password go through Uri.encode so their characters cannot break the query:
        // a password a&b is sent as a%26b. game_id and package_id are appended as they are.
        String url = "https://api.sdkserver.example/index.php?r=auth/authorize&UnallowToke=true&username="+Uri.encode(username)+"&password="+Uri.encode(password)+
                "&game_id="+game_id+"&package_id="+package_id;
        HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback() {
            @Override
            public void onStringLoaded(String jsonResult) {
                LogUtils.logInfo(LoginDialog.class, "result："+ (jsonResult == null ? "null" : "received"));

                try {
                    if (jsonResult == null) {
                        final JSONObject object = new JSONObject();
                        object.put("code",0);
                        object.put("message","fail");
                        progressDialog.dismiss();
                        listener.onResult(object);
                    } else {
                        final JSONObject object = new JSONObject(jsonResult);
                        if (JSONUtils.getInt(object, "code", 0) == 1) {
                            final String token = object.getJSONObject("result").getString("access_token");
                            LoginDialog.isLogin = true;
                            object.put("HDChannelId",package_id);
                            object.put("message","success");
                            SharedPrefsUtils.getInstance(activity).putString("token",token);
                            SharedPrefsUtils.getInstance(activity).putBoolean("isRealName", object.getJSONObject("result").optInt("is_certificate") == 1);
                            SharedPrefsUtils.getInstance(activity).putInt("methodType",1);
                            SharedPrefsUtils.getInstance(activity).putString("username",username);
                            SharedPrefsUtils.getInstance(activity).putString("password",password);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onResult(object);
                                    progressDialog.dismiss();
                                    ToastUtils.showShort(activity, username + "欢迎回来");
                                    activity.startActivity(new Intent(activity,QuickRegisterPhone.class));
                                    activity.finish();
                                }
                            });

                        } else {
                            ErrorDialogHelper.showErrorAfterDismiss(progressDialog, activity, object);
                            object.put("message","fail");
                            listener.onResult(object);
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the same request as accountLogin, but the follow-up depends on the account. The
     * success steps run one second later on the main handler and then start certification when
     * is_certificate is 0, or checkBindPhone when the reply carries an empty phone.
     * isLoginActivity false, as AutoLoginHelper passes it, turns a failure into reopening
     * LoginDialog; true finishes the calling activity on success.
     */
    public static void passwordLogin(final Activity activity, String username, String password, final String game_id, final String package_id,
                         final LoginListener listener, final Dialog progressDialog, final boolean isLoginActivity) {
        String url = "https://api.sdkserver.example/index.php?r=auth/authorize&UnallowToke=true&username=" + Uri.encode(username) + "&password=" + Uri.encode(password) +
                "&game_id=" + game_id + "&package_id=" + package_id;
        HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback() {
            @Override
            public void onStringLoaded(String jsonResult) {
                try {
                    // A missing reply becomes code 0 and follows the failure branch; its message
                    // is then replaced by "fail" at the end of that branch, so the listener never
                    // sees the network text.
                    final JSONObject object = jsonResult == null ? new JSONObject().put("code", 0).put("message", "网络请求失败") : new JSONObject(jsonResult);
                    // getInt is strict: a reply without code throws JSONException and ends in the
                    // outer catch with no listener call.
                    if (object.getInt("code") == 1) {
                            // The success steps wait 1000 ms and run on the main looper, so the
                            // dialog and activity calls below happen on the UI thread.
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        final String token = object.getJSONObject("result").getString("access_token");
                                        // getInt throws when is_certificate is absent. Because
                                        // this comes before any save, such a reply stores nothing,
                                        // and the generic catch leaves the listener unnotified.
                                        int is_certificate = object.getJSONObject("result").getInt("is_certificate");
                                        LoginDialog.isLogin = true;
                                        object.put("message", "success");
                                        SharedPrefsUtils.getInstance(activity).putString("token", token);
                                        SharedPrefsUtils.getInstance(activity).putString("username", username);
                                        SharedPrefsUtils.getInstance(activity).putString("password", password);
                                        SharedPrefsUtils.getInstance(activity).putBoolean("isRealName", is_certificate == 1);
                                        SharedPrefsUtils.getInstance(activity).putInt("methodType", 1);
                                        progressDialog.dismiss();
                                        ToastUtils.showShort(activity, username + "欢迎回来");
                                        // Certification comes first, so an unverified account
                                        // never reaches the phone check. For example,
                                        // is_certificate 1 with phone "" triggers checkBindPhone,
                                        // while a non-empty phone starts nothing more.
                                        if (is_certificate == 0) {
                                            startCertification(activity);
										}else {
											// getString throws if phone is absent; that skips the
											// finish and the listener call, although the
											// preferences are already written.
											String phone  = object.getJSONObject("result").getString("phone");
											if (TextUtils.isEmpty(phone)){
												checkBindPhone(activity,username,game_id,package_id);
											}
										}
                                        if (isLoginActivity) {
											activity.finish();
										}
                                        // The listener is told last, after any follow-up screen
                                        // has been started.
                                        listener.onResult(object);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 1000);



					} else {
						// From auto login (isLoginActivity false), a failure sends the user back
						// to LoginDialog to log in by hand; from a login screen, the error is
						// shown in place.
						if (!isLoginActivity) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
                                    progressDialog.dismiss();
                                    Intent intent = new Intent(activity.getApplicationContext(), LoginDialog.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									activity.getApplicationContext().startActivity(intent);
								}
							});
						} else {
							ErrorDialogHelper.showErrorAfterDismiss(progressDialog, activity, object);
						}
						// The listener is called from the HTTP callback, not from the runnable
						// above, so it can run before LoginDialog opens.
						object.put("message", "fail");
						listener.onResult(object);
					}
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			}
		});
	}

    /**
     * 拉起实名认证页面
     */
    private static void startCertification(Activity activity){
        // The flag is set before startActivity, so it is already true when CertificationActivity
        // is created.
        needCertification = true;
        Intent intent = new Intent(activity, CertificationActivity.class);
        intent.putExtra("isDisplay",1);
        activity.startActivity(intent);
    }

    /**
     * 判断是否需要绑定手机号
     * @param activity
     */
    public static void checkBindPhone(final Activity activity,String username,String game_id ,String package_id){
        // Asks the server for the phone bound to username. Only a code 1 reply with an empty phone
        // opens BandPhoneActivity; a code other than 1 shows the error dialog, and any other phone
        // value does nothing.
        String url = "https://api.sdkserver.example/index.php?r=user/callphonenumbyusername&username="+Uri.encode(username)+"&game_id="+game_id+
                "&package_id="+package_id;
        HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback() {
            @Override
            public void onStringLoaded(String jsonResult) {
                LogUtils.logInfo(LoginApi.class, "jsonResult："+ jsonResult);

                try {
                    // String.valueOf turns a null reply into "null", which JSONObject rejects with
                    // JSONException, so a failed request only prints a stack trace.
                    final JSONObject object = new JSONObject(String.valueOf(jsonResult));
                    if(object.getInt("code")==1){
                        String phone = object.getJSONObject("result").getString("phone");
                        if (phone.equals("")) {
                            // Started through mainHandler so the activity launch happens on the UI
                            // thread.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(activity,BandPhoneActivity.class);
                                    activity.startActivity(intent);
                                }
                            });
                        }
                    }else {
                        ErrorDialogHelper.showError(activity,object);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


}
