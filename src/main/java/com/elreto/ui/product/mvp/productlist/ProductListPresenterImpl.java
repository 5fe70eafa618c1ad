/*
 * Forwards product list, paging, add-to-cart, collection and add-on service requests to a
 * ProductListModeImpl created in the constructor, passing itself as the model's listener. The
 * model reports back through the OnProductListModeListener methods, and each one relays the result
 * to the view. So a call goes view → presenter → model, and the result comes back model →
 * presenter → view. Every relay first checks that the view is non-null.
 */
package com.elreto.ui.product.mvp.productlist;

import android.app.Activity;

import com.elreto.base.model.product.ProductListBannerBean;
import com.elreto.base.model.product.ProductListBeanV5;
import com.elreto.base.model.product.ProductRemovalServiceBean;
import com.elreto.base.model.search.RemovalServiceBean;

import java.util.List;

public class ProductListPresenterImpl implements ProductListPresenter, OnProductListModeListener {
    /**
     * Created once in the constructor and never reassigned; each request passes this presenter as
     * the callback target, so the model's results always come back through the listener methods
     * below.
     */
    private ProductListMode pMode;
    /**
     * Each listener method checks this for null before forwarding, so a callback that arrives with
     * no view attached is dropped.
     */
    private ProductListView pView;

    public ProductListPresenterImpl(ProductListView pView) {
        this.pView = pView;
        pMode = new ProductListModeImpl();
    }

    @Override
    public void onGetProductListData(Activity activity, int productListType, String themeId, String sortType, String searches, String brandEshopId) {
        pMode.onGetProductListData(activity, productListType, themeId, sortType, searches, brandEshopId, this);
    }

    @Override
    public boolean onLoadingMoreData(Activity activity, int productListType, String themeId, ProductListBeanV5 productListBean, String sortType, String searches, String brandEshopId, int categoryId, int position) {
        // The model's boolean is returned unchanged; the presenter adds no paging logic of its
        // own.
        return pMode.onLoadingMoreData(activity, productListType, themeId, productListBean, sortType, searches, brandEshopId, categoryId, position, this);
    }

    @Override
    public void onGetAddCar(Activity activity, String productId, String productNumber, List<ProductRemovalServiceBean> mainServiceList) {
        // Maps the view-facing add-to-cart request onto the model's getHomeAddCar; the result
        // comes back through onAddCarListener.
        pMode.getHomeAddCar(activity, productId, productNumber, mainServiceList, this);
    }

    @Override
    public void onGetCollect(Activity activity, String id, String flag) {
        pMode.getCollect(activity, id, flag, this);
    }

    /**
     * 获取全部商品附加服务
     *
     * @param activity
     * @param productId
     */
    @Override
    public void getMoreProductRemovalService(Activity activity, String productId) {
        // The result arrives later through onMoreProductRemovalServiceListener.
        pMode.getMoreProductRemovalServiceModel(activity, productId, this);
    }

    @Override
    public void onGetBannerDataSuccessfulListener(ProductListBannerBean productListBannerBean) {
        if (pView != null)
            pView.onGetBannerDataSuccessfulListener(productListBannerBean);
    }

    @Override
    public void onRefreshDataSuccessfulListener(ProductListBeanV5 productListBean, boolean addList) {
        if (pView != null)
            pView.onRefreshDataSuccessfulListener(productListBean, addList);
    }

    @Override
    public void onRefreshDataErrorListener() {
        if (pView != null)
            pView.onRefreshDataErrorListener();
    }

    @Override
    public void onShowFootViewListener(boolean isShow) {
        if (pView != null)
            pView.onShowFootViewListener(isShow);
    }

    @Override
    public void onLoadingMoreSuccessfulListener(ProductListBeanV5 productListBean) {
        if (pView != null)
            pView.onLoadingMoreSuccessfulListener(productListBean);
    }

    @Override
    public void onLoadingMoreErrorListener() {
        if (pView != null)
            pView.onLoadingMoreErrorListener();
    }

    @Override
    public void onLoadingMoreNoMoreListener() {
        if (pView != null)
            pView.onLoadingMoreNoMoreListener();
    }

    @Override
    public void onAddCarListener(boolean isAddSuccess, String msg) {
        if (pView != null)
            pView.onAddCarListener(isAddSuccess, msg);
    }

    /**
     * The collection outcome is delivered to the view's onSearchFactorListener, with msg and isup
     * passed through unchanged.
     */
    @Override
    public void onCollectionListener(String msg, int isup) {
        if (pView != null)
            pView.onSearchFactorListener(msg, isup);
    }

    @Override
    public void onMoreProductRemovalServiceListener(RemovalServiceBean removalServiceBean) {
        // Completes the round trip started by getMoreProductRemovalService.
        if (pView != null) pView.onMoreProductRemovalService(removalServiceBean);
    }

}
