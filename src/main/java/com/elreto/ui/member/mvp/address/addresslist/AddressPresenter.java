/*
 * Actions the address list screen asks of its presenter: load the list, delete one address by id,
 * and make an address the default.
 */
package com.elreto.ui.member.mvp.address.addresslist;

import android.app.Activity;

import com.elreto.base.model.member.AddressListBean;

public interface AddressPresenter {

    void onGetAddressList(Activity activity);

    void onDeleteAddress(Activity activity, String addressID);

    void onSetDefaultAddress(Activity activity, AddressListBean.AddressListData listData);
}
