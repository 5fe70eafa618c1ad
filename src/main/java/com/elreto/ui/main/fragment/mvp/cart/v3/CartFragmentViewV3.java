/*
 * Callbacks the cart presenter uses to report results: cart load success with a source flag or
 * error, end of refresh, user-confirmed deletions, recommendation pages with footer visibility,
 * and successful collection. The presenter holds only this interface and checks it for null before
 * each call.
 */
package com.elreto.ui.main.fragment.mvp.cart.v3;

import com.elreto.base.model.cart.ShopCartV5Bean;
import com.elreto.base.model.search.SearchProductListBean;

public interface CartFragmentViewV3 {

    /**
     * 获取购物数据成功
     */
    void onGetCartDataSuccessListener(ShopCartV5Bean shopCartV5Bean, String initSource);

    /**
     * 获取购物数据错误
     */
    void onGetCartDataErrorListener();

    /**
     * 结束刷新
     */
    void endRefreshing();

    /**
     * 删除选中的购物车商品
     */
    void onDeleteShopCart(String initSource);

    /**
     * 清空失效商品
     */
    void onDeleteAllInvalidProducts();

    /**
     * 列表数据为空时获取推荐商品
     */
    void onNoneCartGetRecommendProductlistListener(boolean hasData, int pagetIndex, SearchProductListBean searchProductListBean);

    /**
     * 推荐商品是否显示脚布局
     */
    void onRecShowFootViewListener(boolean isShow);

    /**
     * 收藏成功
     */
    void onCollectionSuccessListener();
}
