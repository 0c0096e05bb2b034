package com.alteto.reportsdk.sdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

/**
 * This class bridges the MSA identifier SDK callback to an AppIdsUpdater. Only the OAID is passed
 * on.
 */
public class MiitHelper implements IIdentifierListener {
    private AppIdsUpdater _listener;
    public MiitHelper(AppIdsUpdater listener) {
        _listener = listener;
    }

    // 这里通过反射调用获取OAID
    private int CallFromReflect(Context ctx) {
        return MdidSdkHelper.InitSdk(ctx, true, this);
    }
    // 这里通过非反射调用获取OAID
    private int DirectCall(Context ctx) {
        return new MdidSdk().InitSdk(ctx, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // When the SDK gives no supplier, the listener is never called, so the caller's OAID keeps
        // its previous value.
        if (_supplier == null) {
            return;
        }
        // 获取OAID信息
        String oaid = _supplier.getOAID();

        // The supplier is shut down after a single read, so each getDeviceIds call yields at most
        // one callback.
        _supplier.shutDown();
        if (_listener != null)
            _listener.OnIdsAvalid(oaid);
    }

    public void getDeviceIds(Context cxt) {
        // 通过反射动态调用
        long lStart = System.currentTimeMillis();
        // The InitSdk return code is only logged, and the measured time is not used.
        int nres = CallFromReflect(cxt);
        long lEnd = System.currentTimeMillis();
        long offset = lEnd - lStart;
        Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(nres));
    }

    // OAID获取结果回调
    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String oaid);
    }
}
