/*
 * Wraps the com.bun.miitmdid identifier library to fetch the OAID asynchronously. getDeviceIds
 * starts SDK initialization with this object as the listener; when the library calls OnSupport
 * with a supplier, the OAID is read, the supplier is shut down and the value is handed to the
 * AppIdsUpdater given at construction.
 */
package com.alteto.reportsdk.sdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {
    private AppIdsUpdater listener;
    public MiitHelper(AppIdsUpdater listener) {
        this.listener = listener;
    }

    // 这里通过反射调用获取OAID
    private int callFromReflect(Context ctx) {
        return MdidSdkHelper.InitSdk(ctx, true, this);
    }
    // 这里通过非反射调用获取OAID
    private int directCall(Context ctx) {
        return new MdidSdk().InitSdk(ctx, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // With no supplier the listener is never called, so the caller keeps its previous OAID.
        if (supplier == null) {
            return;
        }
        // 获取OAID信息
        String oaid = supplier.getOAID();

        // The supplier is shut down only after the OAID is read; isSupport is not consulted.
        supplier.shutDown();
        if (listener != null)
            listener.onIdsValid(oaid);
    }

    public void getDeviceIds(Context cxt) {
        // 通过反射动态调用
        // The InitSdk return code is only logged.
        int code = callFromReflect(cxt);
        // The result code is only logged; the OAID, if any, arrives later through OnSupport.
        Log.d(getClass().getSimpleName(), "return value: " + code);
    }

    // OAID获取结果回调
    public interface AppIdsUpdater {
        void onIdsValid(@NonNull String oaid);
    }
}
