/*
 * Transparent start-up activity that, on API 23 and above, asks for phone state and storage
 * permissions that are not yet granted. Once the request is answered, or when nothing needs
 * asking, it initializes the user plugin, pay plugin and ad platform and then finishes. Denial
 * does not block initialization.
 */
package com._65.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com._65.sdk.adPlatform.ThreeAdPlatform;
import com._65.sdk.plugin._65Pay;
import com._65.sdk.plugin._65User;
import com.dc.sdk.SDKParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请页面
 */

public class XyPermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private SDKParams mSdkParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mSdkParams = _65SDK.getInstance().getSDKParams();
        List<String> reqPermissions = new ArrayList<>();
        // Below API 23 permissions are granted at install, so init runs at once.
        boolean b = Build.VERSION.SDK_INT >= 23;
        if (b) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                reqPermissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                reqPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                reqPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (!reqPermissions.isEmpty()) {
                // Request code 1 is the one onRequestPermissionsResult checks.
                ActivityCompat.requestPermissions(this, reqPermissions.toArray(new String[reqPermissions.size()])
                        , 1);
            } else {
                initSdk();
                finish();
            }
        } else {
            initSdk();
            finish();
        }
    }


    private void initSdk() {
        _65User.getInstance().init();
        _65Pay.getInstance().init();
        ThreeAdPlatform.getInstance().init(mSdkParams, getApplicationContext());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches initialize, so the result code does not change the outcome.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            initSdk();
        } else {
            Log.e("pengxiongwei", "55555");
            initSdk();
        }
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result, as when the request is interrupted, does neither init nor
                // finish.
                if (grantResults.length > 0) {
                    List<String> requester = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        int result = grantResults[i];
                        String permission = permissions[i];
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            requester.add(permission);
                        }
                    }
                    // Denied permissions are collected, but init runs either way.
                    if (!requester.isEmpty()) {
                        initSdk();
                    } else {
                        initSdk();
                    }
                    finish();
                }
                break;
        }
    }

}
