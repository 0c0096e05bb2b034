/*
 * Reports device and player data to a server over signed HTTP GET requests, and signals SDK init
 * success. collectDeviceInfo fills an ODevice from device utilities. submitDeviceInfo sends that
 * device to /v1/device; on code 1 it stores the returned game URL and switch value, may queue a
 * version check on the UI thread, sets isSubmit and calls checkInit. checkInit reports success
 * only when isSubmit and the channel init flag are both set. submitUserInfo sends a user event to
 * /v1/stat and only logs the reply. Both submit methods wait for the response and catch every
 * exception by logging it.
 */
package com.zallazo.sdk.analytics;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.dc.sdk.utils.DCHttpUtils;
import com.dc.sdk.utils.GUtils;
import com.zallazo.sdk.OnlySDK;
import com.zallazo.sdk.download.OnlyDownLoadHelper;
import com.zallazo.sdk.platform.OnlyPlatform;
import com.zallazo.sdk.utils.EncryptUtils;
import com.zallazo.sdk.utils.XGUtils;

import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONObject;

public class ODManager {

    /**
     * Set to true only after the server accepts the device info; nothing in this class resets it.
     */
    public static boolean isSubmit = false;

    private static ODManager instance;

    private ODManager() {

    }

    /**
     * Creates the single instance on the first call and returns that same object afterwards.
     */
    public static ODManager getInstance() {
        if (null == instance) {
            instance = new ODManager();

        }
        return instance;
    }

    /**
     * Calls onInitResult(1, ...) only when the device info was accepted and OnlySDK's channelInit
     * is true; otherwise it only logs and does nothing.
     */
    public void checkInit() {
        Log.e("OnlySDK", "submit device info suc. and to check init ");
        if (isSubmit && OnlySDK.getInstance().channelInit) {
            OnlySDK.getInstance().onInitResult(1, "check init suc");
        }
    }


    /**
     * 收集设备信息
     */
    public ODevice collectDeviceInfo(Activity act, Integer appId, Integer channelId, Integer subChannel){
        // Returns null if any step throws; a null device passed to submitDeviceInfo fails inside
        // its try block and is only logged.
        ODevice device = null;
        try {
            device = new ODevice();
            device.setAppID(appId);
            device.setChannelID(channelId);
            device.setSubChannelID(OnlySDK.getInstance().getSubChannel());
            device.setDeviceID(GUtils.getDeviceID(act));
            device.setMac(GUtils.getMacAddress(act));
            device.setDeviceType(Build.MODEL);
            device.setDeviceOS(1);//1.android
            device.setDeviceDpi(GUtils.getScreenDpi(act));
            device.setNet(GUtils.GetNetworkType(act));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("OnlySDK",e.getMessage());
            device = null;
        }
        return device;
    }

    /**
     * 提交设备信息
     */
    public void submitDeviceInfo(final Activity context,String baseUrl,ODevice device){
        try{
            Log.d("OnlySDK","begin submit device info to onlyserver");
            // TreeMap keeps the keys sorted, so genSign sees the parameters in a stable order
            // whatever the insertion order; sign is added after signing, so it is not part of its
            // own input.
            TreeMap<String,String> argMap = new TreeMap<>();
            argMap.put("appId",device.getAppID()+"");
            argMap.put("deviceId",device.getDeviceID());
            argMap.put("mac",device.getMac());
            argMap.put("model",device.getDeviceType());
            // deviceOS 1 maps to "android" and any other value to "iOS"; collectDeviceInfo always
            // sets 1.
            argMap.put("os",device.getDeviceOS()==1?"android":"iOS");
            argMap.put("osv",Build.VERSION.SDK_INT+"");
            argMap.put("version",GUtils.getPackageInfo(context).versionName+"");
            argMap.put("versionCode",GUtils.getPackageInfo(context).versionCode+"");
            String area = Locale.getDefault().getCountry();
            argMap.put("area",area==null?"CN":area);
            // Each '×' in the dpi string becomes '*', e.g. a value of "1080×1920" is sent as
            // "1080*1920".
            argMap.put("resolution",device.getDeviceDpi().replace("×","*"));
            argMap.put("net",device.getNet()+"");
            argMap.put("channelId",device.getChannelID()+"");
            // ts is Unix time in whole seconds, e.g. 1700000000123 ms becomes "1700000000".
            argMap.put("ts",(System.currentTimeMillis()/1000)+"");
            final String sign = EncryptUtils.genSign(argMap);
            argMap.put("sign",sign);
            final String url = baseUrl+"/v1/device";
            String result = DCHttpUtils.httpGet(url,argMap);
            Log.d("OnlySDK","The sign is "+sign+" The result is "+result);
            // An empty or whitespace-only reply is ignored without any log; a reply that is not
            // JSON throws and ends up in the catch.
            if(result != null && result.trim().length() > 0){
                JSONObject jObject = new JSONObject(result);
                final int code = jObject.getInt("code");
                if(code == 1){
                    Log.d("OnlySDK","submit device info success");
                    // data and gameUrl are required, because getJSONObject and getString throw if
                    // they are absent and abort before isSubmit is set; updateType and shadowType
                    // default to 0.
                    JSONObject dataObject = jObject.getJSONObject("data");
                    String gameUrl = dataObject.getString("gameUrl");
                    OnlyPlatform.getInstance().setH5gameUrl(gameUrl);
                    final int updateType = dataObject.optInt("updateType",0);
                    XGUtils.XSwitch = dataObject.optInt("shadowType",0);
                    // A nonzero updateType also requires updateUrl and packageSign. checkVersion
                    // is posted to the activity's UI thread, so this method can run on a worker
                    // thread.
                    if(updateType!=0){
                        final String fileUrl = dataObject.getString("updateUrl");
                        final String fileMd5 = dataObject.getString("packageSign");
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OnlyDownLoadHelper.getInstance().checkVersion(fileUrl,context,fileMd5,updateType);
                            }
                        });
                    }
                    // isSubmit is set once the update check is queued, not after that check has
                    // run.
                    isSubmit = true;
                    checkInit();
                }else{
                    Log.d("OnlySDK","submit device info failed. the state is "+code);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("OnlySDK","submit device info failed.\n"+e.getMessage());
        }
    }

    /**
     * 提交用户信息
     */
    public void submitUserInfo(Activity context,String baseUrl,OnlyUserLog userLog){
        try {
            Log.d("OnlySDK", "begin submit user info to onlyserver:"+userLog.getOpType());
            TreeMap<String,String> argMap = new TreeMap<>();
            // Uses the same signing scheme as the device submit: a sorted map, ts in seconds, and
            // sign computed over all other fields before it is appended.
            argMap.put("userId",userLog.getUserID()+"");
            argMap.put("appId",userLog.getAppID()+"");
            argMap.put("channelId",userLog.getChannelID()+"");
            argMap.put("serverId",userLog.getServerID());
            argMap.put("serverName",userLog.getServerName());
            argMap.put("roleId",userLog.getRoleID());
            argMap.put("roleName",userLog.getRoleName());
            argMap.put("roleLevel",userLog.getRoleLevel());
            argMap.put("deviceId",userLog.getDeviceID());
            argMap.put("type",userLog.getOpType()+"");
            argMap.put("money",userLog.getMoneyNum()+"");
            argMap.put("roleCreateTime",userLog.getRoleCreateTime()+"");
            argMap.put("vip",userLog.getVip()+"");
            argMap.put("ts",(System.currentTimeMillis()/1000)+"");
            argMap.put("os","android");
            argMap.put("model",Build.MODEL);
            // These values are read from OnlySDK's stored context rather than from the Activity
            // passed in.
            argMap.put("resolution",GUtils.getScreenDpi(OnlySDK.getInstance().getContext()).replace("×","*"));
            argMap.put("net",GUtils.GetNetworkType(OnlySDK.getInstance().getContext()));
            argMap.put("mac",GUtils.getMacAddress(OnlySDK.getInstance().getContext()));
            argMap.put("osv",Build.VERSION.SDK_INT+"");
            String area = Locale.getDefault().getCountry();
            argMap.put("area",area==null?"CN":area);
            argMap.put("version", GUtils.getPackageInfo(OnlySDK.getInstance().getContext()).versionName + "");
            final String sign = EncryptUtils.genSign(argMap);
            argMap.put("sign",sign);
            final String url = baseUrl+"/v1/stat";
            String result = DCHttpUtils.httpGet(url,argMap);
            Log.d("OnlySDK","The sign is "+sign+" The result is "+result);
            // The reply is only logged; no state changes whether code is 1 or not.
            if(result != null && result.trim().length() > 0){
                JSONObject jObject = new JSONObject(result);
                int code = jObject.getInt("code");
                if(code == 1){
                    Log.d("OnlySDK","submit user info success");
                }else{
                    Log.d("OnlySDK","submit user info failed. the state is "+code);
                }
            }
        } catch (Exception e) {
            Log.e("OnlySDK","submit user info failed.\n"+e.getMessage());
            e.printStackTrace();
        }

    }
}
