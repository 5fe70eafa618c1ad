/*
 * Connects the address list view to AddressModelImpl. Each view request goes to the model with
 * this presenter as listener, and each model callback is relayed to the view unchanged. The view
 * is held from construction and checked for null before every relay, and the model is created here
 * rather than passed in.
 */
package com.elreto.ui.member.mvp.address.addresslist;

import android.app.Activity;

import com.elreto.base.model.member.AddressListBean;

public class AddressPresenterImpl implements AddressPresenter, OnAddressModelListener {

    private AddressView aView;
    private AddressModel aModel;

    public AddressPresenterImpl(AddressView aView) {
        this.aView = aView;
        aModel = new AddressModelImpl();
    }

    @Override
    public void onGetAddressList(Activity activity) {
        // Passing this makes the presenter receive the model's callbacks, which it forwards to
        // aView.
        aModel.onGetAddressList(activity, this);
    }

    @Override
    public void onDeleteAddress(Activity activity, String addressID) {
        aModel.onDeleteAddress(activity, addressID, this);
    }

    @Override
    public void onSetDefaultAddress(Activity activity, AddressListBean.AddressListData listData) {
        aModel.onSetDefaultAddress(activity, listData, this);
    }

    @Override
    public void onEndRefreshingListener() {
        if (aView != null) {
            aView.onEndRefreshingListener();
        }
    }

    @Override
    public void onGetAddressListDataSuccessfulListener(AddressListBean listBean) {
        if (aView != null) {
            aView.onGetAddressListDataSuccessfulListener(listBean);
        }
    }

    @Override
    public void onGetAddressListDataNullListener() {
        if (aView != null) {
            aView.onGetAddressListDataNullListener();
        }
    }

    @Override
    public void onSetDefaultAddressListener() {
        if (aView != null) {
            aView.onSetDefaultAddressListener();
        }
    }
}
