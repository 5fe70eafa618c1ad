/*
 * Receives self-pickup list data (ok responses only), detail results with their ok flag, and
 * detail request failures.
 */
package com.elreto.ui.buy.mvp.buy.ziquaddress.v2;

import com.elreto.base.model.ZiQuAddressBeanV6;
import com.elreto.base.model.ZiQuDetailedAddressBeanV2;

public interface ZiQuAddressViewV2 {

    public void onGetZiQuAddressDataSuccessfulListener(ZiQuAddressBeanV6 object);

    public void onGetZiQuDetailAddressDataSuccessfulListener(boolean isOk,ZiQuDetailedAddressBeanV2 object);

    public void onGetZiQuDetailAddressDataFailListener();
}
