/*
 * Operations a product list data source must offer: loading a first page or further pages,
 * fetching removal-service data for a product, adding to the cart and collecting. Each reports its
 * outcome through the OnProductListModeListener it receives. The only direct result is the boolean
 * returned by onLoadingMoreData.
 */
package com.elreto.ui.product.mvp.productlist;

import android.app.Activity;

import com.elreto.base.model.product.ProductListBeanV5;
import com.elreto.base.model.product.ProductRemovalServiceBean;

import java.util.List;

public interface ProductListMode {
    /**
     * The pageType arguments below take one of these four codes, which choose the kind of list to
     * request.
     */
    int PAGE_TYPE_PRODUCT_LIST = 0;// 分类列表和品牌列表 和 搜索逻辑
    int PAGE_TYPE_HOME_RECOMMENDED = 1;// 客户首页推荐
    int PAGE_TYPE_MAY_LIKE = 2;// 客户可能喜欢
    int PAGE_TYPE_MAY_LIKE_RECOMMENDED = 3;// 猜你喜欢

    //获取商品列表
    void onGetProductListData(Activity activity, int pageType, String keyword, String systemCatId, String brandCatId,
                              String catId, OnProductListModeListener onProductListModeListener);

    //获取更多商品列表
    boolean onLoadingMoreData(Activity activity, int pageType, String uId, ProductListBeanV5 listBean, String keyword, String systemCatId, String brandCatId, int pageIndex,
                              int pageSize, OnProductListModeListener onProductListModeListener);

    //获取更多的商品链接副表
    void getMoreProductRemovalServiceModel(Activity activity, String commodityID, OnProductListModeListener onProductListModeListener);

    //列表加购物车
    void getHomeAddCar(Activity activity, String productCode, String shippingTypeID, final List<ProductRemovalServiceBean> bean, OnProductListModeListener listener);

    //列表首页收藏
    void getCollect(Activity activity, String mStr, String mS, OnProductListModeListener productListModeListener);
}
