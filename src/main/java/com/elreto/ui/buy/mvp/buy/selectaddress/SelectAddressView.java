/*
 * Receives the address list result and its success flag.
 */
package com.elreto.ui.buy.mvp.buy.selectaddress;

import com.elreto.base.model.member.AddressListBean;

public interface SelectAddressView {

    void onGetAddressListSuccessfulListener(boolean isSuccessful, AddressListBean alb);
}
