/*
 * Starts loading the address list for the calling view.
 */
package com.elreto.ui.buy.mvp.buy.selectaddress;

import android.app.Activity;

public interface SelectAddressPresenter {

    void onGetAddressList(Activity activity);
}
