/*
 * Receives search conditions and keyword suggestions relayed by the presenter.
 */
package com.elreto.search.mvp.search;

import com.elreto.base.model.search.SearchConditionBean;

public interface SearchView {

    void onSearchFactorListener(SearchConditionBean searchConditionBean);

    void onKeywordAutoListener(String[] list);
}
