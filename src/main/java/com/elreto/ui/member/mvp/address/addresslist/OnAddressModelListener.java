/*
 * Callbacks AddressModelImpl raises after its requests; they mirror AddressView so the presenter
 * can relay each one directly.
 */
package com.elreto.ui.member.mvp.address.addresslist;

import com.elreto.base.model.member.AddressListBean;

public interface OnAddressModelListener {

    void onEndRefreshingListener();

    void onGetAddressListDataSuccessfulListener(AddressListBean listBean);

    void onGetAddressListDataNullListener();

    void onSetDefaultAddressListener();
}
