/*
 * Wraps one ConfirmOrderAddressModel by reference, so later changes to that model show through the
 * event.
 */
package com.elreto.base.eventbus;

import com.elreto.base.model.ConfirmOrderAddressModel;

public class ConfirmOrderAddressSelectPickupMethodEvent {
    public ConfirmOrderAddressModel confirmOrderModel;
    public ConfirmOrderAddressSelectPickupMethodEvent(ConfirmOrderAddressModel confirmOrderModel) {
        this.confirmOrderModel = confirmOrderModel;
    }
}
