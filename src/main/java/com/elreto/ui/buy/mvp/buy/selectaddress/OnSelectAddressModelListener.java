/*
 * Callback through which the address model returns the list result and its status.
 */
package com.elreto.ui.buy.mvp.buy.selectaddress;

import com.elreto.base.model.member.AddressListBean;

public interface OnSelectAddressModelListener {

    void onGetAddressListSuccessfulListener(boolean isSuccessful, AddressListBean alb);
}
