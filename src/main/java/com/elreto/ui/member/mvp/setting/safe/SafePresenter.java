/*
 * Interface with a single method that receives the calling Activity and returns nothing.
 */
package com.elreto.ui.member.mvp.setting.safe;

import android.app.Activity;

public interface SafePresenter {
    /**
     * Results are not returned to the caller because the method is void.
     */
    void onGetSafeContent(Activity activity);
}
