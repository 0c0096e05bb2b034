/*
 * Creates a payment order on the SDK server and hands it to the payment step. createOrder combines
 * the access token saved by XuYangAuth with the game's order details into an order/create request
 * and sends it asynchronously. When the reply's code is 1, it stores game_user_id, reports an
 * order event and passes the server's order_no to JDSDK.XuYangPay. The listener is told only of
 * failures, through fail, which XuYangAuth also uses.
 */
package com.eldevex.jdsdk.XuYang;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.eldevex.jdsdk.JDSDK;
import com.eldevex.jdsdk.listener.SDKListener;
import com.eldevex.jdsdk.report.JDGameTracking;
import com.eldevex.jdsdk.utils.HttpUtils;
import com.eldevex.jdsdk.utils.SPUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class XuYangPay {
    private static volatile XuYangPay INSTANCE;

    public static XuYangPay getInstance(){
        if (INSTANCE == null){
            synchronized (XuYangPay.class){
                if (INSTANCE == null){
                    INSTANCE = new XuYangPay();
                }
            }
        }
        return INSTANCE;
    }

    public void createOrder(final Activity activity, final int amount, final String name,
                            final String description, final String orderId,final String notifyUrl,final String server, final String role, final String extra, final SDKListener listener){
        // extra is the only argument given a null default. A null in any other string argument
        // makes URLEncoder.encode throw a NullPointerException, which the
        // UnsupportedEncodingException catch does not stop, so it leaves createOrder.
        String ext = extra == null ? "" : extra;
        Log.e("JDSDK", "code: "+orderId );
        String createOrder = "";
        try {
            createOrder = "https://api.sdkserver.example/index.php?r=order/create" +
                    "&access_token=" + URLEncoder.encode(SPUtils.getInstance(activity).getString("access_token"), "utf-8") +
                    "&amount=" + URLEncoder.encode(String.valueOf(amount), "utf-8") +
                    "&notifyurl=" + URLEncoder.encode(notifyUrl, "utf-8") +
                    "&exorderno=" + URLEncoder.encode(orderId, "utf-8") +
                    "&player=" + URLEncoder.encode(role, "utf-8") +
                    "&server=" + URLEncoder.encode(server, "utf-8") +
                    "&remark=" + URLEncoder.encode(name, "utf-8") +
                    "&desc=" + URLEncoder.encode(description, "utf-8") +
                    "&EXT=" + URLEncoder.encode(ext, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // the access token is masked before the url is logged
        Log.d("JDSDK", "createOrder: "+ createOrder.replaceAll("access_token=[^&]*", "access_token=***"));
        HttpUtils.doGetAsyn(activity, createOrder, new HttpUtils.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                Log.d("JDSDK", "createOrder：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 1){
                        String order_no = jsonObject.getJSONObject("result").getString("order_no");
                        Log.e("JDSDK", "onRequestComplete: "+order_no );
                        String game_user_id = jsonObject.getJSONObject("result").getString("game_user_id");
                        // game_user_id is saved for later use, replacing any earlier value.
                        SPUtils.getInstance(activity).put("game_user_id", game_user_id);
                        JDGameTracking.getInstance().orderTracking(activity, order_no, amount, game_user_id);
                        // The payment step gets the server's order_no, not the caller's orderId,
                        // which was sent only as exorderno.
                        JDSDK.XuYangPay(activity, amount, order_no, name, description);
                    }else {
                        Toast.makeText(activity,"创建订单失败，请重试", Toast.LENGTH_SHORT).show();
                        // A reply code other than 1 shows a toast and also reports
                        // {"message":"fail"} to the listener.
                        fail("创建订单失败", listener);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    fail("创建订单失败", listener);
                }
            }
        });
    }

    /** Tells the listener {"message": "fail", "info": info}; the sign-in uses it too. */
    static void fail(String info, SDKListener listener){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("message", "fail");
            jsonObject.put("info", info);
            // The listener is called inside the try block, so it is skipped if building the JSON
            // throws.
            listener.onComplete(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
