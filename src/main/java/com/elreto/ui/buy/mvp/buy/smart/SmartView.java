/*
 * Receives cabinet results: types arrive only for ok responses, areas arrive with their ok flag,
 * and area request failures are reported separately.
 */
package com.elreto.ui.buy.mvp.buy.smart;

import com.elreto.base.model.buy.SmartCabinetAreaBean;
import com.elreto.base.model.buy.SmartCabinetTypeBean;

public interface SmartView {

    public void onGetSmartCabinetTypeSuccessfulListener(SmartCabinetTypeBean object);

    public void onGetSmartCabinetAreaSuccessfulListener(boolean isOk, SmartCabinetAreaBean smart);

    public void onGetSmartCabinetAreaFailListener();
}
