/*
 * Wraps one AddressListBean.AddressListData; the field is private and readable only through
 * getAddress, so receivers cannot replace it.
 */
package com.elreto.base.eventbus;

import com.elreto.base.model.member.AddressListBean;

public class ShippintAddressSelectEvent {
    private AddressListBean.AddressListData address;

    public ShippintAddressSelectEvent(AddressListBean.AddressListData address) {
        this.address = address;
    }

    public AddressListBean.AddressListData getAddress() {
        return address;
    }
}
