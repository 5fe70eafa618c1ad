/*
 * Declares the callbacks a home-screen model uses to hand back recommendation, banner and
 * two-picture data, each paired with a show flag, plus requests to open a product detail page or a
 * web link.
 */
package com.elreto.ui.main.fragment.mvp.home;

import com.elreto.base.model.RecommandListBean;
import com.elreto.ui.main.fragment.bean.BannerBean;
import com.elreto.ui.main.fragment.bean.HomeTwoPicBean;

public interface OnHomeFragmentModelListener {

    /**
     * Each of the three data types has two callbacks with identical parameters, told apart only by
     * method name.
     */
    void onRecommandListCacheDataFirst(boolean shoStatus, RecommandListBean mRecommandListBean);

    void onBannerCacheDataFirst(boolean showStatus, BannerBean mBannerBean);

    void onTwoPicCacheDataFirst(boolean showStatus, HomeTwoPicBean mHomeTwoPicBean);

    void onRecommandData(boolean showStatus, RecommandListBean mRecommandListBean);

    void onBannerData(boolean showStatus, BannerBean mBannerBean);

    void onTwoPicData(boolean showStatus, HomeTwoPicBean mHomeTwoPicBean);

    void onStartToProductDetailListener(String SkuCode);

    void onStartToLinkWebListener(String mUrl);
}
