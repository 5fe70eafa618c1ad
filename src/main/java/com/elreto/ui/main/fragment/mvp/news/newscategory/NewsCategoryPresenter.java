/*
 * Declares the presenter call that starts loading news categories.
 */
package com.elreto.ui.main.fragment.mvp.news.newscategory;

import android.app.Activity;

public interface NewsCategoryPresenter {
    void getCategoryData(Activity mActivity);
}
