/*
 * Bridges the OnlySDK host layer to the JDSDK channel library. Each public method starts a JDSDK
 * call and turns the JSON reply its SDKListener receives into OnlySDK callbacks: onResult codes,
 * onLoginResult or onLogout. Every listener branches on the reply's "message" string. initSDK both
 * starts JDSDK initialization and installs an activity callback that forwards lifecycle events to
 * JDSDK; JingDianUser calls it from its constructor. The one lazily created instance is shared by
 * all callers.
 */
package com.zallazo.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.alteto.reportsdk.sdk.HodoTrack;
import com.dc.sdk.ActivityCallbackAdapter;
import com.eldevex.jdsdk.JDSDK;
import com.eldevex.jdsdk.listener.SDKListener;

import org.json.JSONException;
import org.json.JSONObject;

public class EldeVex {

    /**
     * Single shared instance, created on the first getInstance call and then returned to every
     * later caller.
     */
    private static EldeVex instance;

    private EldeVex() {
    }

    public static EldeVex getInstance() {
        if (instance == null) {
            instance = new EldeVex();
        }
        return instance;
    }

    /**
     * Asks JDSDK to exit and acts only when the reply's message is "exit". A "bounced" value of
     * "true" shows the confirmation dialog, and any other value ends the process at once. Other
     * messages, or a reply missing either key (which raises JSONException), leave the app running.
     */
    public void exit() {
        JDSDK.exit(new SDKListener() {
            @Override
            public void onComplete(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("message").equals("exit")) {
                        if (jsonObject.getString("bounced").equals("true")) {
                            againExit();
                        } else {
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * Builds the dialog on OnlySDK's stored context. Being cancelable, it can be dismissed with
     * the back key, which keeps the game running just as the positive button does; only the
     * neutral button ends the process.
     */
    private void againExit() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(OnlySDK
                .getInstance().getContext());
        dialog.setTitle("退出确认");
        dialog.setMessage("您还要在玩一会儿吗？");
        dialog.setCancelable(true);

        // Empty handler: the button only dismisses the dialog, so the player stays in the game.
        dialog.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.setNeutralButton("一会再玩",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        android.os.Process.killProcess(android.os.Process
                                .myPid());
                        System.exit(0);
                    }
                });
        dialog.show();
    }

    /**
     * Starts JDSDK initialization with OnlySDK's context. A "success" message reports onResult
     * code 1 with "suc". Any other message, or a reply without "message", reports code 2 with
     * "fail" and logs the raw reply.
     */
    public void initSDK() {
        JDSDK.init(OnlySDK.getInstance().getContext(), new SDKListener() {
            @Override
            public void onComplete(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("message").equals("success")) {
                        OnlySDK.getInstance().onResult(1, "suc");
                    } else {
                        OnlySDK.getInstance().onResult(2, "fail");
                        Log.e("OnlySDK", jsonObject.toString());
                    }
                } catch (JSONException e) {
                    OnlySDK.getInstance().onResult(2, "fail");
                    Log.e("OnlySDK", jsonObject.toString());
                }
            }
        });
        // Registered right after init is requested rather than inside its listener, so lifecycle
        // forwarding is in place whatever init reports. Each override calls super first and then
        // the matching JDSDK hook.
        OnlySDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                JDSDK.ActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                JDSDK.Destroy();
            }

            @Override
            public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                JDSDK.NewInstance(intent);
            }

            @Override
            public void onPause() {
                super.onPause();
                JDSDK.Pause();
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions,
                                                  int[] grantResults) {
                super.onRequestPermissionResult(requestCode, permissions, grantResults);
                // Permission results go to HodoTrack instead of JDSDK, and only the grant array is
                // passed on.
                HodoTrack.onRequestPermissionsResult(OnlySDK.getInstance().getContext(), grantResults);
            }

            @Override
            public void onRestart() {
                super.onRestart();
                JDSDK.Restart();
            }

            @Override
            public void onResume() {
                super.onResume();
                JDSDK.Resume();
            }

            @Override
            public void onStart() {
                super.onStart();
                JDSDK.Start();
            }

            @Override
            public void onStop() {
                super.onStop();
                JDSDK.Stop();
            }
        });
    }

    /**
     * Handles three reply messages independently: "success", "logout" and "fail"; any other
     * message is ignored. A JSONException, such as a success reply without result.user_id, reports
     * code 5 with "fail".
     */
    public void login() {
        JDSDK.Login(new SDKListener() {
            @Override
            public void onComplete(JSONObject jsonObject) {
                try {
                    String message = jsonObject.getString("message");
                    if (message.equals("success")) {
                        // Re-keys the credentials for OnlySDK: a result of {user_id: "42",
                        // access_token: "abc"} becomes the string {"userId":"42","token":"abc"}.
                        String uid = jsonObject.getJSONObject("result")
                                .getString("user_id");
                        String token = jsonObject.getJSONObject("result")
                                .getString("access_token");
                        JSONObject paramsJson = new JSONObject();
                        paramsJson.put("userId", uid);
                        paramsJson.put("token", token);
                        OnlySDK.getInstance().onLoginResult(
                                paramsJson.toString());
                    }

                    if (message.equals("logout")) {
                        OnlySDK.getInstance().onLogout();
                    }

                    if (message.equals("fail")) {
                        Log.e("OnlySDK", "sdk fail");
                        OnlySDK.getInstance().onResult(5, "fail");
                    }
                } catch (JSONException e) {
                    Log.e("OnlySDK", "login json err");
                    OnlySDK.getInstance().onResult(5, "fail");
                }
            }
        });
    }

    /**
     * Hands JDSDK a listener that forwards a "logout" message to OnlySDK.onLogout; other messages
     * are ignored, and JSON errors are only printed.
     */
    public void logout() {
        JDSDK.LogoutListener(new SDKListener() {
            @Override
            public void onComplete(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("message").equals("logout")) {
                        OnlySDK.getInstance().onLogout();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Orders through JDSDK with the price divided by 100, so 600 becomes 6. A "success" reply
     * reports code 10 with "suc", a reply without "message" reports code 10 with "fail", and any
     * other message reports nothing.
     */
    public void pay(final PayParams payParams) {
        JDSDK.order(payParams.getPrice() / 100, payParams.getProductName(),
                payParams.getProductDesc(), payParams.getOrderID(),
                payParams.getPayNotifyUrl(), payParams.getServerId(),
                payParams.getRoleName(), payParams.getExtension(),
                new SDKListener() {
                    @Override
                    public void onComplete(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getString("message").equals(
                                    "success")) {
                                OnlySDK.getInstance().onResult(10, "suc");
                            }
                        } catch (JSONException e) {
                            OnlySDK.getInstance().onResult(10, "fail");
                        }
                    }
                });
    }

    /**
     * Sends a type-specific JDSDK report for data types 2, 3 and 4, then sends the generic
     * SubmitData for every type, including those with no specific report.
     */
    public void submitData(UserExtraData userExtraData) {

        // 2: role created
        if (userExtraData.getDataType() == 2) {

            JDSDK.CreateRoleReport(userExtraData.getRoleID(), userExtraData.getServerID() + "", userExtraData.getServerName(), userExtraData.getRoleName());

        }
        // 3: entered game
        if (userExtraData.getDataType() == 3) {

            JDSDK.LoginReport(userExtraData.getRoleID(), userExtraData.getRoleName(),
                    userExtraData.getRoleLevel() + "", userExtraData.getServerID(),
                    userExtraData.getServerName(), 0,
                    userExtraData.getRoleCreateTime(), userExtraData.getRoleLevelUpTime(), 1);

        }
        // 4: level up
        if (userExtraData.getDataType() == 4) {
            JDSDK.UpGradeReport(userExtraData.getRoleID(), userExtraData.getServerID() + "",
                    userExtraData.getRoleLevel());

        }

        // The role level is parsed as a long. A non-numeric level therefore throws
        // NumberFormatException out of this method, after any type-specific report above has
        // already been sent.
        JDSDK.SubmitData(userExtraData.getRoleID(), userExtraData.getRoleName(),
                Long.parseLong(userExtraData.getRoleLevel()), userExtraData.getRoleCreateTime(),
                userExtraData.getServerID() + "", userExtraData.getServerName());

    }
}
