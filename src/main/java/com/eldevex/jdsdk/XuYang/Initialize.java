/*
 * Asks the SDK server for the game's settings at start-up. init builds a GET URL from the
 * "JDAppId" and "JDChannelId" manifest metadata plus two device identifiers, and sends it
 * asynchronously. When the reply's "code" is 1, the parsed JSON gets a "message" of "success" and
 * goes to the listener. Any other code shows a toast, and the listener is never called.
 */
package com.eldevex.jdsdk.XuYang;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.eldevex.jdsdk.listener.SDKListener;
import com.eldevex.jdsdk.utils.DeviceUtils;
import com.eldevex.jdsdk.utils.HttpUtils;
import com.eldevex.jdsdk.utils.ParameterUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Initialize {
    /**
     * volatile is needed so the double-checked lock in getInstance cannot hand out a half-built
     * instance.
     */
    private static volatile Initialize INSTANCE;

    public static Initialize getInstance(){
        if (INSTANCE == null){
            synchronized (Initialize.class){
                if (INSTANCE == null){
                    INSTANCE = new Initialize();
                }
            }
        }
        return INSTANCE;
    }

    public void init(final Activity activity, final SDKListener listener){
        String initUrl = "https://api.sdkserver.example/index.php?r=game/setting" +
                "&game_id=" + ParameterUtils.getMetaData(activity, "JDAppId") +
                "&package_id=" + ParameterUtils.getMetaData(activity, "JDChannelId") +
                "&idfa=" + DeviceUtils.getDeviceId(activity) +
                "&identif=" + DeviceUtils.getUUID();
        HttpUtils.doGetAsyn(activity, initUrl, new HttpUtils.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                Log.d("JDSDK", "init：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing or non-numeric "code" throws a JSONException, which is only
                    // printed, so the listener hears nothing.
                    if (jsonObject.getInt("code") == 1){
                        jsonObject.put("message", "success");
                        listener.onComplete(jsonObject);
                    }else {
                        Toast.makeText(activity,"初始化失败，请检查参数", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
