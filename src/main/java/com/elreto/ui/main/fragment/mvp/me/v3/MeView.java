/*
 * Callbacks the Me screen implements to receive results from MePresenterImpl; the bean arguments
 * are null when a request fails or its body does not parse.
 */
package com.elreto.ui.main.fragment.mvp.me.v3;

import com.elreto.ui.main.fragment.bean.OrderRemainTipsBean;
import com.elreto.ui.main.fragment.bean.OrderTipsBean;

public interface MeView {
    /* 獲取會員顯示數據 */
    void onGetMemberInfoListener(boolean isSuccess);

    /* 獲取評言數量 */
    void onGetTipsListener(boolean isSuccess,OrderTipsBean orderTipsBean);

    /* 獲取訂單數量 */
    void onGetRemainTipsListener(boolean isSuccess, OrderRemainTipsBean orderRemainTipsBean);
}
