/*
 * Contract for the Me screen's presenter: the same three fetches as MeModel, with the listener
 * supplied by the presenter itself.
 */
package com.elreto.ui.main.fragment.mvp.me.v3;

import android.app.Activity;

public interface MePresenter {
    /* 獲取會員顯示數據 */
    void onGetMemberInfo(Activity activity);

    /* 獲取評言數量 */
    void onGetTips(Activity activity);

    /* 獲取訂單數量 */
    void onGetRemainTips(Activity activity);
}
