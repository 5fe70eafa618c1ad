/*
 * Declares what a product-list screen asks of its presenter: the first load chosen by flag,
 * further pages by index and size, adding a product with removal services to the cart, setting a
 * product's collection state, and fetching removal services.
 */
package com.elreto.ui.product.mvp.productlist;

import android.app.Activity;

import com.elreto.base.model.product.ProductListBeanV5;
import com.elreto.base.model.product.ProductRemovalServiceBean;

import java.util.List;

public interface ProductListPresenter {
    void onGetProductListData(Activity activity, int flag, String myClassId, String productID, String productName, String sortBy);

    boolean onLoadingMoreData(Activity activity, int from, String myClassId, ProductListBeanV5 productListBean, String productID, String productName, String sortBy, int pageIndex, int pageSize);

    void onGetAddCar(Activity activity, String mProductId, String shopQuantity, List<ProductRemovalServiceBean> productRemovalServiceList);

    void onGetCollect(Activity mContext, String mProductId, String isCollection);

    void getMoreProductRemovalService(Activity mContext, String mProductId);

}
