/*
 * Screen callbacks relayed by the presenter: refresh finished, list loaded, list empty, default
 * address set.
 */
package com.elreto.ui.member.mvp.address.addresslist;

import com.elreto.base.model.member.AddressListBean;

public interface AddressView {

    void onEndRefreshingListener();

    void onGetAddressListDataSuccessfulListener(AddressListBean listBean);

    void onGetAddressListDataNullListener();

    void onSetDefaultAddressListener();
}
