/*
 * Abstract base for channel adapters. initSDK(Activity, SDKParams) copies channel parameters into
 * static fields and derives aid and cpsId from the logic channel, then calls parseSDKParams and
 * the subclass initSDK in that order. Loading parameters also starts a background activation post
 * whose successful reply sets up crash reporting and, in mixture mode, reloads parameters from the
 * CP set. subRoleMsg posts role data to the main roleUrl and, after a success in mixture mode,
 * posts it again with CP identifiers. The static fields are shared by every adapter instance.
 */
package com._65.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com._65.sdk.utils.ApplicationUtil;
import com._65.sdk.utils.ParamsUtil;
import com._65.sdk.utils.SharedPreferencesHelper;
import com._65.sdk.utils.ThreadUtil;
import com._65.sdk.utils._65HttpUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.dc.sdk.SDKParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract  class _65SDKAdapter2 implements ISDK2 {

    /**
     * Overwritten on each getChannelParams call, so a reload with the CP set changes where later
     * activation posts go.
     */
    private static String activeUrl = "";
    protected String roleUrl;
    /**
     * 1 selects the main parameter set for activation; a mixture-mode success raises it to 2,
     * selecting the CP set, and the loop ends at 3.
     */
    protected int isCheckActiveNumber = 1;
    protected boolean inited = false;
    protected boolean initSuccess = false;
    protected String loginUrl = "";
    public Activity context;
    public static String cid = "";
    public static String cpsId;
    public static String ad_type = "";
    public static String gname = "";
    public static String gid = "";
    public static String devicetoken = "";
    public static String _65AppKey = "";
    public static String cver = "";
    public static String ctype = "";
    public static String PrivateKey;
    public static boolean isLandscape;
    public static String aid;
    public static String firmName;
    private onSubDataListener subDataListener;
    private Handler mHandler = new Handler();

    @Override
    public void initSDK(Activity context, SDKParams params) {
        // Channel fields are filled before parseSDKParams and initSDK run, so subclasses can read
        // them there.
        getChannelParams(context, params);

        parseSDKParams(params);

        initSDK(context);
    }

    private void getChannelParams(final Activity context, SDKParams params) {

        this.context = context;

        activeUrl = params.getString("activeUrl");
        cid = params.getString("CID");
        gid = params.getString("GameID");
        devicetoken = ApplicationUtil.getIMEI(context);
        PrivateKey = params.getString("PrivateKey");
        isLandscape = params.getBoolean("isLandscape");
        loginUrl = params.getString("loginUrl");
        roleUrl = params.getString("roleUrl");
        cver = params.getString("cver");
        ctype = params.getString("ctype");
        String logicChannel = _65SDK.getInstance().getLogicChannel(context);
        // "120&35" gives aid "120" and cpsId "35"; a channel without "&" becomes the whole aid
        // with cpsId "0".
        if (logicChannel.contains("&")) {
            String[] split = logicChannel.split("&");
            aid = String.valueOf(split[0]);
            cpsId = String.valueOf(split[1]);
        } else {
            aid = logicChannel;
            cpsId = "0";
        }

        // The derived ids are written back into the same SDKParams, so later readers of that set
        // see them.
        params.put("aid",aid);
        params.put("cpsid",cpsId);

        // Optional keys overwrite the static fields only when present, otherwise the earlier value
        // remains.
        if (params.contains("ad_type")) {
            ad_type = params.getString("ad_type");
        }
        if (params.contains("GAME_NAME")) {
            gname = params.getString("GAME_NAME");
        }
        if (params.contains("_65AppKey")) {
            _65AppKey = params.getString("_65AppKey");
        }
        if (params.contains("firmName")) {
            firmName = params.getString("firmName");
        }

        // The activation request runs on a ThreadUtil worker instead of the calling thread.
        ThreadUtil.INST.excute(new Runnable() {
            @Override
            public void run() {
                while (isCheckActiveNumber < 3) {
                    // The worker prepares a Looper before posting and enters Looper.loop()
                    // afterwards, which blocks this thread until that looper quits.
                    Looper.prepare();
                    SDKParams sdkParams = isCheckActiveNumber == 1 ? _65SDK.getInstance().getSDKParams() :  _65SDK.getInstance().getcpxySDKParams();
                    String result = _65HttpUtils.httpPost(activeUrl, ParamsUtil.activeMap(aid, sdkParams));
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // A reply without a code counts as 0, which this branch treats as
                            // success.
                            int code = object.optInt("code", 0);
                            if (code == 0 && object.has("game_params")) {
                                // Crash reporting is started with the app_id from game_params, the
                                // channel ctype and the app's package name.
                                String bugly_app_id = object.optJSONObject("game_params").optString("app_id");
                                CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
                                strategy.setAppChannel(ctype);
                                strategy.setAppPackageName(context.getPackageName());
                                CrashReport.initCrashReport(context, bugly_app_id, true, strategy);
                            }
                            // In mixture mode a success advances the counter and reruns the
                            // parameter load with the CP set, which overwrites the static fields
                            // and starts another activation worker.
                            if (code == 0 && _65SDK.getInstance().getIsMaxtureJfStatus()) {
                                isCheckActiveNumber++;
                                if (_65SDK.getInstance().getcpxySDKParams() != null) {
                                    getChannelParams(context,_65SDK.getInstance().getcpxySDKParams());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Looper.loop();
                }
            }
        });
    }

    protected abstract void initSDK(Activity context);

    protected  abstract void parseSDKParams(SDKParams params);

    @Override
    public abstract void exit();

    protected boolean isInited() {
        return inited;
    }

    //提交角色信息
    protected void subRoleMsg(final UserExtraData userExtraData) {
        // Builds the role report on a worker thread: role fields go in as one JSON string
        // alongside device, channel and user ids, and the map is posted to the main roleUrl.
        ThreadUtil.INST.excute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "send_role");
                JSONObject object = new JSONObject();
                try {
                    object.put("roleName", userExtraData.getRoleName());
                    object.put("roleId", userExtraData.getRoleID());
                    object.put("roleLevel", userExtraData.getRoleLevel());
                    object.put("rolePartyName", userExtraData.getRolePartyName());
                    object.put("createRoleTime", userExtraData.getCreateRoleTime());
                    object.put("serverID", userExtraData.getServerID());
                    object.put("serverName", userExtraData.getServerName());
                } catch (JSONException e) {
                    // A JSON failure is printed and the fields added so far are still sent.
                    e.printStackTrace();
                }
                params.put("roleData", object.toString());
                params.put("s_uid", _65SDK.getInstance().getUid()); //统一Key定义为: s_uid
                params.put("cver", cver);
                params.put("type", "1");
                params.put("equipmentidfv", SharedPreferencesHelper.getInstance().getActiveIdfv(context));
                params.put("equipmentid", devicetoken);
                // ctype, cid and gid come from the main parameter set at call time, not from the
                // static fields.
                params.put("ctype", _65SDK.getInstance().getSDKParams().getString("ctype"));
                params.put("cid", _65SDK.getInstance().getSDKParams().getString("CID"));
                params.put("gid", _65SDK.getInstance().getSDKParams().getString("GameID"));
                params.put("aid", aid);
                params.put("cps_id", cpsId);
                params.put("channel_result",userExtraData.getChannal_result());
                String url = _65SDK.getInstance().getSDKParams().getString("roleUrl");
                String result = _65HttpUtils.httpPost(url, params);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jobj = new JSONObject(result);
                        // A reply without a code counts as 1, a failure, so no second report is
                        // made.
                        int code = jobj.optInt("code", 1);
                        if (code == 0 && _65SDK.getInstance().getIsMaxtureJfStatus()) {
                            //二次数据上报
                            params.put("cid",_65SDK.getInstance().getcpxySDKParams().getString("CID") );
                            params.put("gid",_65SDK.getInstance().getcpxySDKParams().getString("GameID") );
                            params.put("aid","0");
                            params.put("ctype",_65SDK.getInstance().getcpxySDKParams().getString("ctype") );
                            String httpUrl = _65SDK.getInstance().getcpxySDKParams().getString("roleUrl");
                            _65HttpUtils.httpPost(httpUrl, params);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // callback on submit data interface
    public interface onSubDataListener {
        /**
         * Invoked when submitted data is to be reported to the implementer.
         */
        public void onSubData();
    }

}
