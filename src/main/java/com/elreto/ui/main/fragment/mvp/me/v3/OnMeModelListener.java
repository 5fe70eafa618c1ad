/*
 * Callbacks through which MeModelImpl reports its three results; MePresenterImpl implements them
 * and relays each call to MeView unchanged.
 */
package com.elreto.ui.main.fragment.mvp.me.v3;

import com.elreto.ui.main.fragment.bean.OrderRemainTipsBean;
import com.elreto.ui.main.fragment.bean.OrderTipsBean;

public interface OnMeModelListener {
    void onGetMemberInfoListener(boolean isSuccess);

    void onGetTipsListener(boolean isSuccess,OrderTipsBean orderTipsBean);

    void onGetRemainTipsListener(boolean isSuccess, OrderRemainTipsBean orderRemainTipsBean);
}
