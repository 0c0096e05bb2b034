/*
 * Reacts to Wi-Fi and connectivity broadcasts. It logs Wi-Fi on/off state and Wi-Fi connection
 * status. On a general connectivity change it logs which network came up, or, when the network is
 * lost or unavailable, shows a non-cancelable prompt that can open the system settings. The three
 * action checks are separate if blocks, but an intent carries one action, so at most one branch
 * runs per broadcast.
 */
package com.eldevex.jdsdk.utils;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

public class NetworkConnectChangedReceiver extends BroadcastReceiver
{
    /**
     * 获取连接类型
     */
    private String getConnectionType(int type)
    {
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE)
        {
            connType = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI)
        {
            connType = "WIFI网络";
        }
        return connType;
    }

    @Override
    public void onReceive(final Context context, Intent intent)
    {
        if ("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction()))
        {
            //这个监听wifi的打开与关闭，与wifi的连接无关
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            // A missing extra defaults to 0. The state is only logged, since neither switch case
            // does anything.
            Log.e("TAG", "wifiState:" + wifiState);
            switch (wifiState)
            {
                case WifiManager.WIFI_STATE_DISABLED:
                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                    break;
            }
        }

        //这个监听wifi的连接状态即是否连上了一个有效无線路由
        if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction()))
        {
            Parcelable parcelableExtra = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // The extra is checked for null before the cast, since the intent may not carry it.
            if (null != parcelableExtra)
            {
                //获取联网状态的NetWorkInfo对象
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                //获取的State对象则代表着连接成功与否等状态
                NetworkInfo.State state = networkInfo.getState();
                //判断网络是否已经连接
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                Log.e("TAG", "isConnected:" + isConnected);
            }
        }

        //判断网络连接，，这个方法不仅仅是针对wifi
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()))
        {
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // A null NetworkInfo means nothing is logged or shown.
            if (info != null)
            {
                //如果当前的网络连接成功并且网络连接可用
                if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable())
                {
                    // Connected networks of other types are ignored silently.
                    if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE)
                    {
                        Log.i("TAG", getConnectionType(info.getType()) + "连上");
                    }
                } else
                {
                    // Any state other than connected-and-available counts as a disconnect here,
                    // including connecting.
                    Log.i("TAG", getConnectionType(info.getType()) + "断开");

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示");
                    builder.setMessage("网络已断开，是否连接网络？");
                    builder.setCancelable(false);
                    // Empty handler: the button press alone closes the dialog. Because the dialog
                    // is not cancelable, this and the positive button are the only ways out.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                            // NEW_TASK is needed because the context may not be an Activity, and
                            // starting an activity from a non-Activity context requires a new
                            // task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    // A receiver context has no window token, so the dialog is given an overlay
                    // window type (the system alert type before Android 8) in order to be shown at
                    // all. This requires the app to hold the system alert window permission.
                    alertDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    alertDialog.show();
                }
            }
        }
    }
}
