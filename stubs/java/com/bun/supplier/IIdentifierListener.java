// Stand-in for the device-identifier SDK (com.bun, newer package layout): its result callback.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
