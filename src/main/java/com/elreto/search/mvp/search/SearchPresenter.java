/*
 * Presenter contract the view calls to request search conditions and keyword suggestions.
 */
package com.elreto.search.mvp.search;

import android.app.Activity;

public interface SearchPresenter {

    void onGetSearchFactor(Activity activity);

    void onKeywordAuto(Activity activity, String keyword);

}
