/*
 * Registers accounts in two steps. First, fetchRandomAccount asks the server for a generated
 * username and password, stores them in shared preferences under "name" and "pwd", and hands them
 * to a CredentialCallback. Then registerAccount or quickRegister sends that pair to its own
 * endpoint and, on a success code, logs in through LoginApi. Replies arrive on HttpUtil2's
 * background thread, so each path that dismisses the progress dialog or shows a toast goes through
 * runOnUiThread. A failed fetch and a reply that cannot be parsed both end in showFailure, which
 * dismisses the dialog and toasts the server message or a fixed fallback text.
 */
package com.eldevex.jdsdk.account;

import android.app.Activity;
import android.app.Dialog;

import com.alteto.reportsdk.utils.LogUtils;
import com.eldevex.jdsdk.activity.CoolProgressBarDialog;
import com.eldevex.jdsdk.activity.LoginDialog;
import com.eldevex.jdsdk.config.Config;
import com.eldevex.jdsdk.config.ErrorCode;
import com.eldevex.jdsdk.listener.LoginListener;
import com.eldevex.jdsdk.util.DeviceUtil;
import com.eldevex.jdsdk.util.HttpUtil2;
import com.eldevex.jdsdk.util.SharedPrefsUtils;
import com.eldevex.jdsdk.util.ToastUtils;
import com.eldevex.jdsdk.utils.JSONUtils;
import com.reyun.tracking.sdk.Tracking;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountRegister {

  /**
   * Runs asynchronously and calls back on HttpUtil2's worker thread. The reply must hold a
   * "result" object with "username" and "password". If it does not, or if result is null because
   * the request failed, the JSONException or NullPointerException is caught. In that case
   * onFailure gets the reply's "message" or the fallback text.
   */
  public static void fetchRandomAccount(final Activity activity, String gameId, String packageId,
                                        final CredentialCallback callback){
    // gameId and packageId are appended as raw query parameters, with no URL encoding.
    final String url = Config.RANDOM_URL+"&game_id="+gameId+"&package_id="+packageId;
    HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback()
    {
      public void onStringLoaded(String result)
      {
        try
        {
          JSONObject json = new JSONObject(result);
          String username = json.getJSONObject("result").getString("username");
          String password = json.getJSONObject("result").getString("password");
          LogUtils.logInfo(AccountRegister.class,"result："+username);
          // Saved before the callback runs, so the generated pair stays stored even if the later
          // registration fails.
          SharedPrefsUtils.getInstance(activity).putString("name",username);
          SharedPrefsUtils.getInstance(activity).putString("pwd",password);
          callback.onCredentials(username,password);

        }
        catch (JSONException | NullPointerException e)
        {
          e.printStackTrace();
          callback.onFailure(JSONUtils.getString(result, "message", "请求异常"));
        }
      }
    });
  }



  /**
   * @apiDescription 用于游戏快速注册 生成随机账号密码
   *
   * @requiredParam game_id
   *          含义：游戏id
   *          说明：游戏id
   * @requiredParam package_id
   *          含义：包id
   *          说明：包id
   * @param activity
   *          含义：活动对象
   *          说明：活动对象
   * @param gameId
   *          含义：游戏id
   *          说明：游戏id
   * @param packageId
   *          含义：包id
   *          说明：包id
   */
  public static void registerAccount(final Activity activity, final String gameId, final String packageId,final LoginListener loginListener,final Dialog progressDialog){


    // Chains the credential fetch into the register request; registration starts only once
    // onCredentials fires with a generated pair.
    fetchRandomAccount(activity, gameId, packageId, new CredentialCallback()
    {
      @Override
      public void onCredentials(final String username,final String password)
      {
        // Besides the credentials, the request carries the tracking library's device id as idfa
        // and an MD5 hex of the build fingerprint as identif.
        final String url = Config.REGISTER_URL + "&username="+ username+"&password="+password+"&game_id="+gameId+"&package_id="+packageId+"&idfa="+ Tracking.getDeviceId()+"&identif="+ DeviceUtil.getFingerprintHash();
        HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback()
        {
          @Override
          public void onStringLoaded(String result)
          {

            try
            {

              JSONObject json = new JSONObject(result);
              // Read with optString before the code check so the non-success branch can toast it;
              // a missing key gives an empty string.
              final String message = json.optString("message");


              // Only the success code 1 moves on to login; any other code dismisses the dialog and
              // toasts the server's message.
              if (json.getInt("code") == ErrorCode.SUCCESS)
              {
                json.put("message","success");

                // The line above sets "message" to "success", so this test holds whenever the code
                // equals SUCCESS.
                if(json.getString("message").equals("success")){
                  // Kept under separate keys from the "name" and "pwd" entries written by
                  // fetchRandomAccount.
                  SharedPrefsUtils.getInstance(activity).putString("quickUsername",username);
                  SharedPrefsUtils.getInstance(activity).putString("quickPassword",password);
                  LoginDialog.isRegist = true;
                  // The progress dialog is handed on to LoginApi here rather than dismissed in
                  // this method.
                  LoginApi.accountLogin(activity, username, password, gameId,packageId, loginListener,progressDialog);
                }

              }
              else
              {
                activity.runOnUiThread(new Runnable()
                {
                  @Override
                  public void run()
                  {
                    progressDialog.dismiss();
                    ToastUtils.showShort(activity, message);
                  }
                });

              }

            }
            catch (JSONException | NullPointerException e)
            {
              e.printStackTrace();
              // Calls the enclosing CredentialCallback's onFailure, so a bad register reply ends
              // in the same showFailure path as a failed fetch.
              onFailure(JSONUtils.getString(result, "message", "请求异常"));
            }

          }
        });
      }

      @Override
      public void onFailure(String message)
      {
        showFailure(activity, progressDialog, message);
      }
    });
  }

  /**
   * 用于游戏快速注册
   *
   * @requiredParam game_id
   *          含义：游戏id
   *          说明：游戏id
   * @requiredParam package_id
   *          含义：包id
   *          说明：包id
   * @param activity
   *          含义：活动对象
   *          说明：活动对象
   * @param phone
   *          含义：手机号
   *          说明：手机号
   * @param gameId
   *          含义：游戏id
   *          说明：游戏id
   * @param packageId
   *          含义：包id
   *          说明：包id
   */

  public static void quickRegister(final Activity activity, final String phone, final String gameId, final String packageId, final LoginListener loginListener, final CoolProgressBarDialog progressDialog){
    // Same two-step flow as registerAccount, with three differences. The second request also sends
    // the phone number and sends the device id as imei. On success it logs in with
    // LoginApi.passwordLogin instead of accountLogin. It does not store the pair under the quick
    // keys.
    fetchRandomAccount(activity, gameId, packageId, new CredentialCallback()
    {
      @Override
      public void onCredentials(final String username, final String password)
      {
        final String url = Config.QUICKREGISTER_URL + "&username="+username + "&password="+password+"&phone="+phone+"&game_id="+gameId+"&package_id="+packageId+"&imei="+ Tracking.getDeviceId();
        // Only the base endpoint is logged, not the full URL that carries the credentials.
        LogUtils.logInfo(LoginApi.class,"手机号注册 url："+Config.QUICKREGISTER_URL);
        HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback()
        {
          @Override
          public void onStringLoaded(String result)
          {
            LogUtils.logInfo(LoginApi.class, "手机号注册  result："+result);

            try
            {
              JSONObject json = new JSONObject(result);
              int code = json.getInt("code");
              final String message = json.optString("message");

              if (code== ErrorCode.SUCCESS)
              {
                    LoginDialog.isRegist = true;
                    LoginApi.passwordLogin(activity, username, password, gameId, packageId, loginListener,progressDialog, true);
              }
              else
              {
                activity.runOnUiThread(new Runnable()
                {
                  @Override
                  public void run()
                  {
                    progressDialog.dismiss();
                    ToastUtils.showShort(activity, message);
                  }
                });

              }

            }
            catch (JSONException | NullPointerException e)
            {
              e.printStackTrace();
              // Routes parse failures to this callback's onFailure, which shows the same
              // dismiss-and-toast result as a failed fetch.
              onFailure(JSONUtils.getString(result, "message", "请求异常"));
            }

          }
        });
      }

      @Override
      public void onFailure(String message)
      {
        showFailure(activity, progressDialog, message);
      }
    });
  }

  /**
   * Shared by both register flows. Posting to the UI thread is needed because callers run on
   * HttpUtil2's worker thread, and Android dialogs and toasts must be touched from the main
   * thread.
   */
  private static void showFailure(final Activity activity, final Dialog progressDialog, final String message)
  {
    activity.runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        progressDialog.dismiss();
        ToastUtils.showShort(activity, message);
      }
    });
  }

  /**
   * Receives the outcome of fetchRandomAccount on the network thread: either the generated pair,
   * or a message to show the user.
   */
  public interface CredentialCallback {
    void onCredentials(String username, String password);

    void onFailure(String message);
  }


}
