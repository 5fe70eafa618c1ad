/*
 * Loads the address list through AllRequestUtils and shows a progress dialog while the request
 * runs. Each outcome becomes one listener call: true with the bean, or false with null.
 */
package com.elreto.ui.buy.mvp.buy.selectaddress;

import android.app.Activity;

import com.elreto.base.model.member.AddressListBean;
import com.elreto.base.util.AllRequestUtils;
import com.elreto.base.util.dialog.DiaLogUtils;

public class SelectAddressModelImpl implements SelectAddressModel {

    @Override
    public void onGetAddressList(Activity activity, OnSelectAddressModelListener listener) {
        // The dialog is dismissed in both callbacks below, so it closes on success, on a false
        // status and on failure.
        DiaLogUtils.showProgress(activity, true);

        AllRequestUtils requestUtils = new AllRequestUtils();
        requestUtils.onGetAddressList(activity, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean status, Object object) {
                DiaLogUtils.dismissProgress();
                AddressListBean alb;
                // A false status is reported the same way as a failed request, with false and
                // null.
                if (status) {
                    // On a true status the callback object is cast to AddressListBean.
                    alb = (AddressListBean) object;
                    // With a null listener the result is dropped, but the dialog is still
                    // dismissed.
                    if (listener != null) {
                        listener.onGetAddressListSuccessfulListener(true, alb);
                    }
                } else {
                    if (listener != null) {
                        listener.onGetAddressListSuccessfulListener(false, null);
                    }
                }
            }

            @Override
            public void failListener() {
                DiaLogUtils.dismissProgress();
                if (listener != null) {
                    listener.onGetAddressListSuccessfulListener(false, null);
                }
            }
        });
    }
}
