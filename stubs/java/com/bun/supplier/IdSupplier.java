// Stand-in for the device-identifier SDK (com.bun, newer package layout): the ids it supplies.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
