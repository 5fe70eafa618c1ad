/*
 * Callbacks the product list presenter uses to hand banner data, refresh and load-more outcomes,
 * add-to-cart results, collection results and add-on services to the screen.
 */
package com.elreto.ui.product.mvp.productlist;

import com.elreto.base.model.product.ProductListBannerBean;
import com.elreto.base.model.product.ProductListBeanV5;
import com.elreto.base.model.search.RemovalServiceBean;

public interface ProductListView {
    void onGetBannerDataSuccessfulListener(ProductListBannerBean productListBannerBean);

    void onRefreshDataSuccessfulListener(ProductListBeanV5 productListBean, boolean addList);

    void onRefreshDataErrorListener();

    void onShowFootViewListener(boolean isShow);

    void onLoadingMoreSuccessfulListener(ProductListBeanV5 productListBean);

    void onLoadingMoreErrorListener();

    void onLoadingMoreNoMoreListener();

    void onAddCarListener(boolean isAddSuccess, String msg);

    /**
     * Receives the collection result relayed by the presenter's onCollectionListener.
     */
    void onSearchFactorListener(String msg, int isup);

    void onMoreProductRemovalService(RemovalServiceBean removalServiceBean);
}
