/*
 * Contract for the address list data layer: fetch the list, delete an address, and mark one as
 * default, each reporting back through an OnAddressModelListener.
 */
package com.elreto.ui.member.mvp.address.addresslist;

import android.app.Activity;

import com.elreto.base.model.member.AddressListBean;

public interface AddressModel {

    void onGetAddressList(Activity activity, OnAddressModelListener onAddressModelListener);

    void onDeleteAddress(Activity activity, String addressID, OnAddressModelListener onAddressModelListener);

    void onSetDefaultAddress(Activity activity, AddressListBean.AddressListData listData, OnAddressModelListener onAddressModelListener);
}
