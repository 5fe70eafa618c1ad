/*
 * Connects the view and the model. It creates its own SelectAddressModelImpl, passes itself to the
 * model as the listener, and forwards each result to the view unchanged.
 */
package com.elreto.ui.buy.mvp.buy.selectaddress;

import android.app.Activity;

import com.elreto.base.model.member.AddressListBean;

public class SelectAddressPresenterImpl implements  SelectAddressPresenter, OnSelectAddressModelListener{
    private SelectAddressModel sModel;
    private SelectAddressView sView;

    public SelectAddressPresenterImpl(SelectAddressView sView) {
        this.sView = sView;
        sModel = new SelectAddressModelImpl();
    }


    @Override
    public void onGetAddressList(Activity activity) {
        // The activity goes on to the model, which uses it for the dialog and the request.
        sModel.onGetAddressList(activity, this);
    }



    @Override
    public void onGetAddressListSuccessfulListener(boolean isSuccessful, AddressListBean alb) {
        // If the view is null, the result is dropped.
        if(sView != null){
            sView.onGetAddressListSuccessfulListener(isSuccessful, alb);
        }
    }

}
