// Stand-in for the device-identifier SDK (com.bun.miitmdid, older package layout): its result
// callback.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
