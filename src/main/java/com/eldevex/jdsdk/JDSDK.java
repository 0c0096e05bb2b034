/*
 * Wraps a third-party game SDK (the _65SDK, _65User and _65Pay singletons) behind static methods
 * that a game calls from its Activity. It turns that SDK's numeric result codes into JSONObjects
 * with a "message" field and sends them to SDKListener callbacks. init stores the Activity in
 * mActivity and registers one I65SDKListener, and nearly every later call uses that stored
 * Activity, so init must run first. Login, SwitchAccount, LogoutListener, order and exit each
 * store a listener in a static field that the matching callback reads when the result arrives.
 * Role data that LoginReport and UpGradeReport save through SPUtils is read back when pay
 * parameters are built. After order sets isPay, the next Resume asks the server to verify
 * lastOrderNo through checkOrder.
 */
package com.eldevex.jdsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;

import com._65.sdk.I65SDKListener;
import com._65.sdk.PayParams;
import com._65.sdk.UserExtraData;
import com._65.sdk._65SDK;
import com._65.sdk.plugin._65Pay;
import com._65.sdk.plugin._65User;
import com.alteto.reportsdk.sdk.HodoTrack;
import com.alteto.reportsdk.utils.LogUtils;
import com.eldevex.jdsdk.XuYang.Initialize;
import com.eldevex.jdsdk.XuYang.XuYangAuth;
import com.eldevex.jdsdk.XuYang.XuYangPay;
import com.eldevex.jdsdk.activity.CertificationActivity;
import com.eldevex.jdsdk.activity.CoolProgressBarDialog;
import com.eldevex.jdsdk.activity.TipsActivity;
import com.eldevex.jdsdk.activity.WebViewDialog;
import com.eldevex.jdsdk.config.Config;
import com.eldevex.jdsdk.listener.SDKListener;
import com.eldevex.jdsdk.report.CreateRole;
import com.eldevex.jdsdk.report.LoginReport;
import com.eldevex.jdsdk.report.UpGradeReport;
import com.eldevex.jdsdk.util.ErrorDialogHelper;
import com.eldevex.jdsdk.util.HttpUtil2;
import com.eldevex.jdsdk.utils.HttpUtils;
import com.eldevex.jdsdk.utils.ParameterUtils;
import com.eldevex.jdsdk.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JDSDK {
    /**
     * Set to true by order and cleared by Resume once it has started checkOrder, so each order is
     * verified on at most one resume.
     */
    public static boolean isPay = false;
    /**
     * These three values are filled only by order and read by checkOrder, so a check always uses
     * the token and ids captured by the most recent order call.
     */
    private static String access_token;
    private static String game_id;
    private static String package_id;

    /**
     * H5Order calls this on the UI thread, and only when the server answers with code 1.
     */
    public interface OrderCallback {
        void onOrderCreated(String orderNo, String session);
    }

    /**
     * Set in init and read by the lifecycle, report, pay and order methods; it stays null until
     * init runs.
     */
    static public Activity mActivity;
    /**
     * Bound to the main looper, so runnables that checkOrder posts from its HTTP callback run on
     * the UI thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Each listener field holds only the most recent one passed in. Callbacks read the field when
     * the result arrives, so if Login is called twice before a result, only the second listener
     * hears it.
     */
    public static SDKListener loginListener;
    public static SDKListener payListener;
    public static SDKListener exitGameListener;
    public static SDKListener userSwitchListener;
    /**
     * Set by the static XuYangPay method when a payment starts, and passed to checkOrder on the
     * next Resume.
     */
    private static String lastOrderNo;

    //初始化旭阳sdk
    public static void init(Activity activity, SDKListener listener) {
        Log.e("JDSDK", "init: ");
        mActivity = activity;


        //用于监听登录，支付初始化情况
        Log.e("JDSDK", "旭阳准备初始化: ");
        // The listener is registered before the final _65SDK init call, so no init result can
        // arrive while no listener is in place.
        _65SDK.getInstance().setSDKListener(new I65SDKListener() {
            @Override
            public void onResult(int code, String msg) {
                Log.d("JDSDK", "onResult: " + msg);
            }

            //初始化结果返回
            @Override
            public void onInitResult(int code, final String msg) {
                // The follow-up Initialize call is moved onto the main thread through
                // runOnMainThread. Only code 1 reaches Initialize.init with the game's listener;
                // any other code is only logged, and that listener is not called.
                _65SDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 1) {
                            Log.d("JDSDK", "初始化成功: " + msg);
                            Initialize.getInstance().init(activity, listener);
                        } else {
                            Log.d("JDSDK", "初始化失败: " + msg);
                        }
                    }
                });
            }

            //登录结果返回
            @Override
            public void onLoginResult(int code, String msg) {
                // Code 4 is success. The JSON must carry s_token and s_uid, which the server-side
                // login check needs. A parse failure is only printed; any other code reports
                // "fail" to loginListener.
                if (code == 4) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        Log.d("JDSDK", "登录成功");
                        Log.d("JDSDK", "s_uid: " + jsonObject.getString("s_uid"));
                        // checkLogin receives loginListener, so the server-side login verification
                        // reports to the same listener that Login stored. If either key is
                        // missing, getString throws and control lands in the catch below.
                        XuYangAuth.getInstance().checkLogin(activity, jsonObject.getString("s_token"), jsonObject.getString("s_uid"), loginListener);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d("JDSDK", "登陆失败:" + msg);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("message", "fail");
                        jsonObject.put("info", msg);
                        // The game receives {"message":"fail","info":msg}, where info holds the
                        // SDK's raw message.
                        loginListener.onComplete(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            //切换账号回调
            @Override
            public void onSwitchAccount(int code, String msg) {
                // The logout JSON goes to the listener that SwitchAccount or LogoutListener stored.
                if (code == 35) {
                    Log.d("JDSDK", "切换成功:" + msg);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("message", "logout");
                        jsonObject.put("info", "账号退出成功");
                        // userSwitchListener is set only by SwitchAccount or LogoutListener. Any
                        // code other than 35 is logged and the game is not told.
                        userSwitchListener.onComplete(jsonObject);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.d("JDSDK", "切换失败:" + msg);
                }

            }

            // Anti-addiction results are not passed to any listener.
            @Override
            public void onAntiAddiction(int code, String msg) {

            }

            //支付回调结果
            @Override
            public void onPayResult(int code, String msg) {
                Log.d("JDSDK", "onPayResult: " + msg);
                // Code 10 sends {"message":"success"}. Codes 11 and 33 both send "fail" with the
                // SDK message as info, and any other code is only logged. payListener may hear
                // about the same order a second time from checkOrder when the game resumes.
                if (code == 10) {
                    Log.d("JDSDK", "支付成功，请在游戏内发货");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("message", "success");
                        payListener.onComplete(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (code == 11) {
                    Log.d("JDSDK", "支付失败:" + msg);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("message", "fail");
                        jsonObject.put("info", msg);
                        payListener.onComplete(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (code == 33) {
                    Log.d("JDSDK", "取消支付:" + msg);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("message", "fail");
                        jsonObject.put("info", msg);
                        payListener.onComplete(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            //游戏退出回调
            @Override
            public void onExit(int code, String msg) {
                // Only code 8 ends the game; every other code leaves it running.
                if (code == 8) {//游戏退出
                    Log.d("JDSDK", "cp实现退出游戏的处理,code = " + code);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("message", "exit");
                        jsonObject.put("bounced", "false");
                        // exit() replaces exitGameListener with its own wrapper right after
                        // calling _65User.exit. If the SDK calls back later, this reaches the
                        // wrapper, which hands a JSON without "code" on to the game's listener.
                        // Without exit(listener) (back key) there is no listener to tell.
                        if (exitGameListener != null) {
                            exitGameListener.onComplete(jsonObject);
                        }
                        // The process is killed right after the listener returns, so any work the
                        // listener hands to another thread or posts for later will not run.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {//游戏停留在当前界面
                    Log.d("JDSDK", "不做处理,停留游戏,code = " + code);
                }
            }

            @Override
            public void onLogoutResult(int code, String msg) {
                // Logout results are only logged and never forwarded.
                if (code == 8) {
                    Log.d("JDSDK", "onLogoutResult: ");
                }
            }
        });
        _65SDK.getInstance().init(activity);
    }


    /**
     * Start and the other lifecycle forwarders pass the stored mActivity rather than a parameter,
     * so they must be called from the Activity that was given to init.
     */
    public static void Start() {
        _65SDK.getInstance().onStart(mActivity);
    }


    /**
     * The intent is forwarded twice, to the normal hook and then to the launcher hook.
     */
    public static void NewInstance(Intent intent) {
        _65SDK.getInstance().onNewIntent(intent, mActivity);
        _65SDK.getInstance().onLanuncherNewIntent(intent, mActivity);
        Log.d("JDSDK", "NewInstance: ");
    }

    public static void Restart() {
        _65SDK.getInstance().onRestart(mActivity);
    }

    /**
     * Both float-window calls go straight to _65User and do not check whether init has run.
     */
    public static void ShowSdkFloatWindow() {
        _65User.getInstance().showSdkFloatWindow();
    }

    public static void HideSdkFloatWindow() {
        _65User.getInstance().hideSdkFloatWindow();
    }

    /**
     * onBackPressed and onKeyDown call exit without setting exitGameListener. They reuse whatever
     * it already holds, which after one exit(listener) call is still that call's wrapper.
     */
    public static void onBackPressed() {
        _65User.getInstance().exit();
    }

    //打印cp传递的数据
    public static void SubmitData(String roleId, String roleName, long roleLevel, long roleCtime, String zoneId, String zoneName) {
        Log.d("JDSDK", "CP传递过来的数据 -- roleId：" + roleId + ",roleName:" + roleName + ",roleLevel:" + roleLevel + ",roleCtime:" + roleCtime + ",zoneId:" + zoneId + ",zoneName:" + zoneName);
    }

    public static void SubmitData(String roleId, String roleName, long roleLevel, long roleCtime, String zoneId, String zoneName, String chapter) {
        Log.d("JDSDK", "CP传递过来的数据 -- roleId：" + roleId + ",roleName:" + roleName + ",roleLevel:" + roleLevel + ",roleCtime:" + roleCtime + ",zoneId:" + zoneId + ",zoneName:" + zoneName + ",chapter：" + chapter);
    }

    public static void ChangePlayerName(String roleId, String serverId, String roleName) {

    }

    public static void logout() {
        _65User.getInstance().logout();
    }


    /**
     * HodoTrack is given only the grant results and the stored Activity; the full request goes to
     * _65SDK afterwards.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        HodoTrack.onRequestPermissionsResult(mActivity, grantResults);
        _65SDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public static void ActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        _65SDK.getInstance().onActivityResult(requestCode, resultCode, data, mActivity);
        Log.d("JDSDK", "ActivityResult: ");
    }


    public static void onConfigurationChanged(Configuration newConfig) {
        _65SDK.getInstance().onConfigurationChanged(newConfig, mActivity);
    }

    /**
     * For example, order sets isPay, the payment screen covers the game, and returning to the game
     * runs this method. The check starts, isPay is cleared, and later resumes do not check again.
     */
    public static void Resume() {
        _65SDK.getInstance().onResume(mActivity);
        _65SDK.getInstance().onLanuncherResume(mActivity);
        Log.d("JDSDK", "isPay: " + isPay);
        if (isPay) {
            checkOrder(lastOrderNo, payListener);
            isPay = false;
        }
    }

    public static void Pause() {
        _65SDK.getInstance().onPause(mActivity);
        _65SDK.getInstance().onLanuncherPause(mActivity);
        Log.d("JDSDK", "Pause: ");
    }

    public static void Stop() {
        _65SDK.getInstance().onStop(mActivity);
        Log.d("JDSDK", "Stop: ");
    }

    public static void Destroy() {
        _65SDK.getInstance().onDestroy(mActivity);
    }

    /**
     * Returns false for every key, including back, so the key event always counts as not consumed.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            _65User.getInstance().exit();
        }
        return false;
    }

    /**
     * Saves role data under keys that XuYangPay and UpGradeReport read later; rank is stored as
     * "serverName", and totalCharge as the int "vip_level". The create time sent is the current
     * time in seconds, not createRole, so 5999 ms becomes 5.
     */
    public static void LoginReport(String memberID, String roleName, String level, int serverID, String rank, int zoneID, long createRole, long loginTime, int totalCharge) {


        Log.d("JDSDK", "LoginReport: ");
        LoginReport.report(mActivity, memberID, String.valueOf(serverID));
        SPUtils.getInstance(mActivity).put("serverName", rank);
        SPUtils.getInstance(mActivity).put("roleName", roleName);
        SPUtils.getInstance(mActivity).put("serverID", serverID + "");
        SPUtils.getInstance(mActivity).put("roleID", memberID);
        SPUtils.getInstance(mActivity).put("player_level", level);
        SPUtils.getInstance(mActivity).put("vip_level", totalCharge);

        //等级报备
        String level2 = SPUtils.getInstance(mActivity).getString("player_level");
        UserExtraData userExtraData = new UserExtraData();
        userExtraData.setRoleLevel(level2);
        userExtraData.setRoleName(roleName);
        userExtraData.setServerID(serverID);
        userExtraData.setRoleID(memberID);
        userExtraData.setServerName(rank);
        userExtraData.setRolePartyName("无");
        // The three report methods differ here: CreateRoleReport uses 2, LoginReport 3 and
        // UpGradeReport 4.
        userExtraData.setDataType(3);
        //创建时间
        userExtraData.setCreateRoleTime(System.currentTimeMillis() / 1000);
        _65User.getInstance().submitExtraData(userExtraData);
    }

    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric zoneID, and by then
     * CreateRole.report has already run. The level comes from the stored "player_level".
     */
    public static void CreateRoleReport(String account, String zoneID, String rank, String name) {


        Log.d("JDSDK", "CreateRoleReport: ");
        CreateRole.report(mActivity, account, zoneID, rank, name);

        //等级报备
        String level = SPUtils.getInstance(mActivity).getString("player_level");
        UserExtraData userExtraData = new UserExtraData();
        userExtraData.setRoleLevel(level);
        userExtraData.setRoleName(name);
        userExtraData.setServerID(Integer.parseInt(zoneID));
        userExtraData.setRoleID(account);
        userExtraData.setServerName(rank);
        userExtraData.setRolePartyName("无");
        userExtraData.setDataType(2);
        //创建时间
        userExtraData.setCreateRoleTime(System.currentTimeMillis() / 1000);

        _65User.getInstance().submitExtraData(userExtraData);
    }

    /**
     * The new level is stored first, so a later XuYangPay call sends it. Role name and server name
     * come from what LoginReport saved last.
     */
    public static void UpGradeReport(String account, String zoneID, String level) {


        Log.d("JDSDK", "UpGradeReport: ");
        UpGradeReport.report(mActivity, account, zoneID, level);
        SPUtils.getInstance(mActivity).put("player_level", level);
        String rank = SPUtils.getInstance(mActivity).getString("serverName");
        String name = SPUtils.getInstance(mActivity).getString("roleName");


        //等级报备
        UserExtraData userExtraData = new UserExtraData();
        userExtraData.setRoleLevel(level);
        userExtraData.setRoleName(name);
        userExtraData.setServerID(Integer.parseInt(zoneID));
        userExtraData.setRoleID(account);
        userExtraData.setServerName(rank);
        userExtraData.setRolePartyName("无");
        userExtraData.setDataType(4);
        //创建时间
        userExtraData.setCreateRoleTime(System.currentTimeMillis() / 1000);

        _65User.getInstance().submitExtraData(userExtraData);
    }


    /**
     * The amount is cast to int, which truncates it: 6.99 becomes 6. isPay is set before
     * createOrder runs, so the next Resume starts a check whether or not an order was created.
     */
    public static void order(double amount, String productName, String productRemark, final String orderId, String notifyUrl, String serverId, String roleName, String extension, SDKListener listener) {
        payListener = listener;
        //获取token，游戏id，渠道id
        access_token = SPUtils.getInstance(mActivity).getString("access_token");
        game_id = ParameterUtils.getMetaData(mActivity, "JDAppId");
        package_id = ParameterUtils.getMetaData(mActivity, "JDChannelId");

        isPay = true;
        Log.d("JDSDK", "access_token present: " + (access_token != null));
        Log.d("JDSDK", "game_id: " + game_id);
        Log.d("JDSDK", "package_id: " + package_id);
        XuYangPay.getInstance().createOrder(mActivity, (int) amount, productName, productRemark, orderId, notifyUrl, serverId, roleName, extension, listener);

    }

    /**
     * Reads the role data that LoginReport and UpGradeReport saved. order_no is kept in
     * lastOrderNo for the verification on resume.
     */
    public static void XuYangPay(Activity context, final int amount, final String order_no, final String name, final String description) {
        lastOrderNo = order_no;
        Log.d("JDSDK", "Order: " + lastOrderNo);
        String serverName = SPUtils.getInstance(context).getString("serverName");
        String roleName = SPUtils.getInstance(context).getString("roleName");
        String serverID = SPUtils.getInstance(context).getString("serverID");
        String roleID = SPUtils.getInstance(context).getString("roleID");
        String player_level = SPUtils.getInstance(context).getString("player_level");
        int vip_level = SPUtils.getInstance(context).getInt("vip_level");
        Log.e("JDSDK", "player_level: " + player_level);
        // The SPUtils values are read on the calling thread and captured by the runnable, which
        // builds and submits the payment on the main thread.
        _65SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PayParams payParams = new PayParams();
                payParams.setAppName("神道");
                // amount is used for both buy count and price. order_no is sent as both the
                // pass-through extension and the order id.
                payParams.setBuyNum(amount);
                payParams.setCoinNum(100);
                payParams.setExtension(order_no);// 透传参数自定义
                payParams.setPrice(amount);
                payParams.setProductName(name);
                payParams.setProductDesc(description);
                payParams.setRoleId(roleID);
                // Integer.parseInt throws here if the stored level is missing or not numeric, and
                // the pay call below is then never reached.
                payParams.setRoleLevel(Integer.parseInt(player_level));
                payParams.setRoleName(roleName);
                payParams.setServerId(serverID);
                payParams.setServerName(serverName);
                payParams.setVip(vip_level + "");
                /**
                 * 设置厂商的商品唯一id
                 */
                payParams.setProductId("82946");
                /**
                 * 设置RMB兑换聚合单位的比例
                 */
                payParams.setRatio(1);
                /**
                 * 设置厂商订单号
                 */
                payParams.setOrderID(order_no);
                Log.d("JDSDK", "run: " + payParams.toString());
                _65Pay.getInstance().pay(payParams);
            }
        });
    }


    /**
     * H5 下单：成功时 orderCallback 收到订单号和支付页面（session）
     */
    public static void H5Order(int amount, String productName, String productRemark, String orderId, String extension, OrderCallback orderCallback) {
        // The progress dialog is dismissed on every branch below, either directly or through
        // ErrorDialogHelper.
        CoolProgressBarDialog dialog = CoolProgressBarDialog.createProgressDialog(mActivity, 0, null);
        // Every parameter, the first included, is joined with "&", so CREATEORDER_URL must already
        // contain a query part.
        String url = Config.CREATEORDER_URL + "&access_token=" + SPUtils.getInstance(mActivity).getString("access_token")
                + "&game_id=" + ParameterUtils.getMetaData(mActivity, "JDAppId") + "&package_id=" + ParameterUtils.getMetaData(mActivity, "JDChannelId")
                + "&amount=" + amount + "&exorderno=" + orderId + "&remark=" + productName + "&desc=" + productRemark + "&EXT=" + extension;
        // Routes the server code to success, real-name certification, a tips screen, or an error
        // dialog.
        HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback() {
            @Override
            public void onStringLoaded(String json) {
                try {
                    final JSONObject orderJson = new JSONObject(json);
                    LogUtils.logInfo(WebViewDialog.class, "orderJson：" + orderJson.toString());
                    int code = orderJson.getInt("code");
                    Intent intent;
                    if (code == 1) {
                        // Only the success branch is moved to the UI thread before it calls
                        // orderCallback. The two certification codes start activities straight
                        // from the callback.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final String orderNo = orderJson.getJSONObject("result").getString("order_no");
                                    final String session = orderJson.getJSONObject("result").getString("session");
                                    orderCallback.onOrderCreated(orderNo, session);
                                    dialog.dismiss();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }
                        });
                    } else if (code == 7000001) {
                        intent = new Intent(mActivity, CertificationActivity.class);
                        intent.putExtra("isDisplay", 2);
                        mActivity.startActivity(intent);
                        dialog.dismiss();
                    } else if (code == 7000002) {
                        intent = new Intent(mActivity, TipsActivity.class);
                        intent.putExtra("isDisplay", false);
                        mActivity.startActivity(intent);
                        dialog.dismiss();
                    } else {
                        // For any other code, the helper dismisses the dialog and shows the error.
                        ErrorDialogHelper.showErrorAfterDismiss(dialog, mActivity, orderJson);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        });
    }

    private static void checkOrder(String order, final SDKListener listener) {
        // The token, game id and package id are the values order stored, not fresh reads.
        String url = "https://api.sdkhost.example/index.php?r=order/check&order_no=" + order
                + "&access_token=" + access_token + "&game_id=" + game_id + "&package_id=" + package_id;
        Log.d("JDSDK", "checkOrder: " + order);
        HttpUtils.doGetAsyn(mActivity, url, new HttpUtils.CallBack() {
            @Override
            public void onRequestComplete(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Android's org.json getString also turns a numeric value into a string, so
                    // both 1 and "1" count as success.
                    String code = jsonObject.getString("code");

                    if (code.equals("1")) {
                        // The server's JSON is passed on whole, with "message" overwritten, so the
                        // listener sees every server field as well.
                        jsonObject.put("message", "success");
                        listener.onComplete(jsonObject);
                        Log.d("JDSDK", "checkOrder");
                    } else {
                        final String message = jsonObject.getString("message");
                        // The server's message is only logged on the main thread; the listener
                        // sees "message":"fail" in its place.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                Log.e("JDSDK:", "message" + message);

                            }
                        });
                        jsonObject.put("message", "fail");
                        listener.onComplete(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    try {
                        // When the reply cannot be parsed or has no "code", a fresh failure JSON
                        // is sent so the listener always gets an answer.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("message", "fail");
                        jsonObject.put("info", "检查订单异常");
                        listener.onComplete(jsonObject);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }

            }
        });

    }


    public static void exit(SDKListener listener) {
        exitGameListener = listener;
        _65User.getInstance().exit();
        exitGameListener = new SDKListener() {
            @Override
            public void onComplete(JSONObject jsonObject) {
                // A JSON without "code", such as the one onExit builds, is passed through
                // unchanged. Code 0 becomes {"message":"exit","bounced":"true"}, and any other
                // code is dropped.
                if (!jsonObject.has("code")) {
                    listener.onComplete(jsonObject);
                    return;
                }
                try {
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        JSONObject jsonObject1 = new JSONObject();
                        try {
                            jsonObject1.put("message", "exit");
                            jsonObject1.put("bounced", "true");
                            listener.onComplete(jsonObject1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * SwitchAccount and LogoutListener do the same thing. Each stores the listener and starts
     * switchLogin, and the result arrives in onSwitchAccount.
     */
    public static void SwitchAccount(SDKListener listener) {
        userSwitchListener = listener;
        _65User.getInstance().switchLogin();
    }

    public static void LogoutListener(SDKListener listener) {
        userSwitchListener = listener;
        _65User.getInstance().switchLogin();
    }


    /**
     * The result arrives in onLoginResult, which either sends the token to XuYangAuth.checkLogin
     * or sends "fail" to this listener.
     */
    public static void Login(SDKListener listener) {
        loginListener = listener;
        _65User.getInstance().login();
    }
}
