/*
 * Signs a XuYang user into the SDK's own account system in two chained asynchronous requests.
 * checkLogin exchanges the XuYang uid and token for an account_id, and only its success callback
 * starts jdLogin. jdLogin then authorizes with a username and password derived from that id,
 * asking the server to auto-register. A successful sign-in stores the access token and the
 * real-name flag, reports either a register or a login event, and passes the response, tagged
 * "success", to the listener. A failure at either step reaches the listener through
 * XuYangPay.fail.
 */
package com.eldevex.jdsdk.XuYang;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.eldevex.jdsdk.listener.SDKListener;
import com.eldevex.jdsdk.report.JDGameTracking;
import com.eldevex.jdsdk.util.SharedPrefsUtils;
import com.eldevex.jdsdk.utils.DeviceUtils;
import com.eldevex.jdsdk.utils.HttpUtils;
import com.eldevex.jdsdk.utils.ParameterUtils;
import com.eldevex.jdsdk.utils.SPUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class XuYangAuth {
    /**
     * Held in a volatile field for the double-checked lock in getInstance.
     */
    private static volatile XuYangAuth INSTANCE;

    public static XuYangAuth getInstance() {
        if (INSTANCE == null) {
            synchronized (XuYangAuth.class) {
                if (INSTANCE == null) {
                    INSTANCE = new XuYangAuth();
                }
            }
        }
        return INSTANCE;
    }

    public static final int SIGN_IN_INTENT = 3000;
    public static final int CERTIFICATION_INTENT = 4000;


    /**
     * token and uid must be non-null. URLEncoder.encode throws on null, the catch leaves loginUrl
     * empty, and that empty URL is still passed to the request.
     */
    public void checkLogin(final Activity activity, final String token, final String uid, final SDKListener listener) {
        String loginUrl = "";

            try {
                loginUrl = "https://api.sdkserver.example/index.php?r=user/getuserforandroid&type=xuyang&s_uid="+ URLEncoder.encode(uid, "utf-8")+"&s_token="+URLEncoder.encode(token, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        HttpUtils.doGetAsyn(activity, loginUrl, new HttpUtils.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                Log.d("JDSDK", "校验登录：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 1){
                        // account_id is read from the nested "result" object. If it is missing,
                        // the JSONException below turns this into a failure report.
                        String account_id = jsonObject.getJSONObject("result").getString("account_id");
                        jdLogin(activity, account_id, listener);
                    }else {
                        Toast.makeText(activity,"登录校验失败，请联系客服", Toast.LENGTH_SHORT).show();
                        // The listener receives {"message":"fail","info":"登录校验失败"}, the same shape
                        // used by every failure path here.
                        XuYangPay.fail("登录校验失败", listener);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    XuYangPay.fail("登录校验失败", listener);
                }
            }
        });
    }

    private void jdLogin(final Activity activity, String accountId, final SDKListener listener) {
        String JDAppId = ParameterUtils.getMetaData(activity, "JDAppId");
        String JDChannelId = ParameterUtils.getMetaData(activity, "JDChannelId");
        // For example, accountId "123" gives username "XuYang123" and password "123".
        String username = "XuYang" + accountId;
        String authUrl = "";
            try {
                authUrl = "https://api.sdkserver.example/index.php?r=auth/Authorize" +
                        "&username=" + URLEncoder.encode(username, "utf-8") +
                        "&password=" + URLEncoder.encode(accountId, "utf-8") +
                        "&game_id=" + URLEncoder.encode(JDAppId, "utf-8") +
                        "&package_id=" + URLEncoder.encode(JDChannelId, "utf-8") +
                        "&auto_register=true" +
                        "&imei=" + URLEncoder.encode(DeviceUtils.getDeviceId(activity), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        HttpUtils.doGetAsyn(activity, authUrl, new HttpUtils.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                // the access token is masked before the response is logged
                Log.d("JDSDK", "经典登录：" + String.valueOf(result)
                        .replaceAll("\"access_token\"\\s*:\\s*\"[^\"]*\"", "\"access_token\":\"***\""));
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 1) {
                        String accessToken = jsonObject.getJSONObject("result").getString("access_token");
                        // XuYangPay.createOrder reads this "access_token" entry, so an order can
                        // only be built after this sign-in has succeeded.
                        SPUtils.getInstance(activity).put("access_token", accessToken);
                        // The account screens read the same token under "token".
                        SPUtils.getInstance(activity).put("token", accessToken);
                        // optInt returns 0 when "is_certificate" is absent, so a missing field
                        // stores false.
                        SharedPrefsUtils.getInstance(activity).putBoolean("isRealName", jsonObject.getJSONObject("result").optInt("is_certificate") == 1);
                        String gameuserkey = jsonObject.getJSONObject("result").getString("gameuserkey");
                        // is_new decides which tracking event is sent. The request above set
                        // auto_register=true, so the server may create the account on this call.
                        boolean isNew = jsonObject.getJSONObject("result").getInt("is_new") == 1;

                        if (isNew){
                            JDGameTracking.getInstance().registerTracking(activity, gameuserkey);
                        }else {
                            JDGameTracking.getInstance().loginTracking(activity, gameuserkey);
                        }

                        // The listener's success and failure results are told apart by the
                        // "message" key.
                        jsonObject.put("message", "success");
                        listener.onComplete(jsonObject);
                    } else {
                        Toast.makeText(activity, "登录失败，请联系客服", Toast.LENGTH_SHORT).show();
                        XuYangPay.fail("登录失败", listener);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    XuYangPay.fail("登录失败", listener);
                }
            }
        });
    }
}
