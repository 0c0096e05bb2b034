/*
 * Obtains the device's OAID through the MdidSdkHelper library and hands it to a registered
 * AppIdsUpdater. initOaid starts the library with this singleton as its listener. For some return
 * codes it also initializes ThreeAdPlatform at once. The library later calls OnSupport, which
 * posts the id to the updater one second later through mHandler. setAppIdsUpdater must therefore
 * be called before that delayed post runs.
 */
package com._65.sdk.oaid;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alteto.reportsdk.sdk.MiitHelper.AppIdsUpdater;
import com._65.sdk._65SDK;
import com._65.sdk.adPlatform.ThreeAdPlatform;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MiitOaidHelper implements IIdentifierListener {
    private static MiitOaidHelper instance;
    private AppIdsUpdater mAppIdsUpdater;
    /**
     * Created along with the singleton, so callbacks run on the looper of the thread that first
     * calls getInstance.
     */
    private Handler mHandler = new Handler();

    public static MiitOaidHelper getInstance() {
        if (instance == null) {
            instance = new MiitOaidHelper();
        }
        return instance;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // No id is delivered when the supplier is null or isSupport is false, so the updater is
        // then never called.
        if (_supplier == null) {
            return;
        }

        if(isSupport){
            final String oaid = _supplier.getOAID();
            String vaid = _supplier.getVAID();
            String aaid = _supplier.getAAID();
            // The id is delivered after a 1000 ms delay. If the supplier's OAID is null or empty,
            // a fixed fallback string is passed instead.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(oaid)) {
                        mAppIdsUpdater.onIdsValid("123456789");
                    } else {
                        mAppIdsUpdater.onIdsValid(oaid);
                    }
                }
            }, 1 * 1000);
        }
    }

    public void initOaid(Context context) {
        try {
            JLibrary.InitEntry(context);
            // re is the library's result code. Any code other than the four checked below skips
            // the ad platform init here. Exceptions from either call are only printed.
            int re = MdidSdkHelper.InitSdk(context, true, this);

            // For these result codes the ad platform is initialized right away
            if (re == 1008612) {
                ThreeAdPlatform.getInstance().init(_65SDK.getInstance().getSDKParams(), context);
            } else if (re == 1008613) {
                ThreeAdPlatform.getInstance().init(_65SDK.getInstance().getSDKParams(), context);
            } else if (re == 1008611) {
                ThreeAdPlatform.getInstance().init(_65SDK.getInstance().getSDKParams(), context);
            } else if (re == 1008615) {
                ThreeAdPlatform.getInstance().init(_65SDK.getInstance().getSDKParams(), context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAppIdsUpdater(AppIdsUpdater mAppIdsUpdater) {
        this.mAppIdsUpdater = mAppIdsUpdater;
    }
}
