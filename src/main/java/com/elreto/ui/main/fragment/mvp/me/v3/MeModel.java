/*
 * Contract for the Me screen's model: three asynchronous fetches, each reporting its result back
 * through the given OnMeModelListener.
 */
package com.elreto.ui.main.fragment.mvp.me.v3;

import android.app.Activity;

public interface MeModel {
    /* 獲取會員顯示數據 */
    void onGetMemberInfo(Activity activity,OnMeModelListener listener);

    /* 獲取評言數量 */
    void onGetTips(Activity activity,OnMeModelListener listener);

    /* 獲取訂單數量 */
    void onGetRemainTips(Activity activity,OnMeModelListener listener);
}
