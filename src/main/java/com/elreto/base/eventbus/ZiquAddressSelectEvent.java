/*
 * Wraps one ZiQuDetailedAddressBeanV2.ZiQuDetailedAddressData in a public field, stored exactly as
 * passed to the constructor.
 */
package com.elreto.base.eventbus;

import com.elreto.base.model.ZiQuDetailedAddressBeanV2;

public class ZiquAddressSelectEvent {
    public ZiQuDetailedAddressBeanV2.ZiQuDetailedAddressData ziquAddress;

    public ZiquAddressSelectEvent(ZiQuDetailedAddressBeanV2.ZiQuDetailedAddressData ziquAddress) {
        this.ziquAddress = ziquAddress;
    }
}
