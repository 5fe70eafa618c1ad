/*
 * Loads the address list for an activity and reports through OnSelectAddressModelListener.
 */
package com.elreto.ui.buy.mvp.buy.selectaddress;

import android.app.Activity;

public interface SelectAddressModel {

    /**
     * 地址列表
     */
    void onGetAddressList(Activity activity, OnSelectAddressModelListener listener);


}
