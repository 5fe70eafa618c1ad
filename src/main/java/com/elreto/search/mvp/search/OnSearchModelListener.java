/*
 * Callback through which the search model hands back parsed search conditions and keyword
 * suggestions.
 */
package com.elreto.search.mvp.search;

import com.elreto.base.model.search.SearchConditionBean;

public interface OnSearchModelListener {

    void onSearchFactorListener(SearchConditionBean searchConditionBean);

    void onKeywordAutoListener(String[] list);
}
