/*
 * Callbacks a product list model uses to report back to its caller. They cover a first load or
 * refresh, load-more success, load-more errors, the end of the data, footer visibility, banner
 * data, removal-service data, per-product collection state and the add-to-cart result.
 */
package com.elreto.ui.product.mvp.productlist;

import com.elreto.base.model.product.ProductListBannerBean;
import com.elreto.base.model.product.ProductListBeanV5;
import com.elreto.base.model.search.RemovalServiceBean;

public interface OnProductListModeListener {
    void onRefreshDataSuccessfulListener(ProductListBeanV5 listBean, boolean isPullToRefresh);

    void onRefreshDataErrorListener();

    void onLoadingMoreSuccessfulListener(ProductListBeanV5 listBean);

    void onLoadingMoreErrorListener();

    void onLoadingMoreNoMoreListener();

    void onShowFootViewListener(boolean isShowFootView);

    void onGetBannerDataSuccessfulListener(ProductListBannerBean bannerBean);

    void onMoreProductRemovalServiceListener(RemovalServiceBean bean);

    void onCollectionListener(String productId, int collectionState);

    void onAddCarListener(boolean isAdd, String message);
}
