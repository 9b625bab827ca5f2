/*
 * Callback that receives the TransferChooseAddrResult once an address has been chosen.
 */
package com.veltavel.privatecar.callbacks;

import com.veltavel.privatecar.entities.TransferChooseAddrResult;

public interface ChooseAddrCallback {
    void onAddressChosen(TransferChooseAddrResult result);
}
