/*
 * Callbacks the home screen implements: one per section for cached data, one per section for
 * network data, and two for navigation after a picture tap.
 */
package com.elreto.ui.main.fragment.mvp.home;

import com.elreto.base.model.RecommandListBean;
import com.elreto.ui.main.fragment.bean.BannerBean;
import com.elreto.ui.main.fragment.bean.HomeTwoPicBean;

public interface HomeFragmentView {
    //缓存数据
    void onBannerCacheDataFirst(boolean isSuccess, BannerBean bannerBean);
    /**
     * Unlike the other two cache callbacks, this one may receive a null bean when the cached JSON
     * cannot be parsed.
     */
    void onTwoPicCacheDataFirst(boolean isSuccess, HomeTwoPicBean homeTwoPicBean);
    void onRecommandListCacheDataFirst(boolean isSuccess, RecommandListBean recommandListBean);

    //网络获取数据
    void onBannerData(boolean isSuccess, BannerBean bannerBean);              //获取到banner数据
    void onTwoPicData(boolean isSuccess, HomeTwoPicBean homeTwoPicBean);      //获取到两张图片数据
    void onRecommandData(boolean isSuccess, RecommandListBean recommandListBean);   //获取到推荐数据

    /**
     * Called only when the product detail response has a non-empty posProductId. The argument is
     * the tapped item's own product id.
     */
    void onStartToProductDetailListener(String productId);
    /**
     * Receives the item's Link exactly as stored, and only when it is non-empty.
     */
    void onStartToLinkWebListener(String linkUrl);
}
