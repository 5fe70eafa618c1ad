/*
 * Contract for fetching search conditions and keyword suggestions, with results reported through
 * an OnSearchModelListener.
 */
package com.elreto.search.mvp.search;

import android.app.Activity;

public interface SearchModel {

    void onGetSearchFactor(Activity activity, OnSearchModelListener listener);

    void onKeywordAuto(Activity activity, String keyword, OnSearchModelListener listener);
}
