package com.elreto.ui.product.mvp.suitlist;

import com.elreto.base.model.SuitPageListBean;

/**
 * The suit (product set) list screen, driven by SuitListPresenter.
 */
public interface SuitListView {

    /**
     * @param isHave whether the first page holds any suit
     */
    void onRefreshDataSuccessfulListener(boolean isHave, SuitPageListBean bean);

    void onRefreshDataErrorListener();

    void onShowFootViewListener(boolean isSetFootView);

    /**
     * @param isHave whether the next page holds any suit
     */
    void onLoadingMoreSuccessfulListener(boolean isHave, SuitPageListBean bean);

    void onLoadingMoreErrorListener();
}
