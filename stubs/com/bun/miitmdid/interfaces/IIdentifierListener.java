package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID SDK's listener: it is handed the identifier supplier.
 */
public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
