// Stand-in for the device-identifier SDK (com.bun.miitmdid, older package layout): the ids it
// supplies.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    void shutDown();
}
