/*
 * Presenter contract that starts loading the news label list for an activity.
 */
package com.elreto.ui.main.fragment.mvp.news.newssearch;

import android.app.Activity;

public interface NewsSearchPresenter {
    void onGetLabelList(Activity activity);
}
