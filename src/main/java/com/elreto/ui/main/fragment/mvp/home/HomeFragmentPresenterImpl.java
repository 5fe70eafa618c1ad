/*
 * Connects HomeFragmentView to HomeFragmentModelImpl. View requests are forwarded to the model
 * with the presenter itself as the listener. Each listener callback is relayed unchanged to the
 * view method of the same name. Every relay first checks the view for null, so a null view turns
 * all callbacks into no-ops.
 */
package com.elreto.ui.main.fragment.mvp.home;

import android.app.Activity;

import com.elreto.base.model.RecommandListBean;
import com.elreto.ui.main.fragment.bean.BannerBean;
import com.elreto.ui.main.fragment.bean.HomeTwoPicBean;

public class HomeFragmentPresenterImpl implements HomeFragmentPresenter, OnHomeFragmentModelListener{
    private HomeFragmentView hView;
    private HomeFragmentModel hModel;

    public HomeFragmentPresenterImpl(HomeFragmentView hView) {
        this.hView = hView;
        // The model is created here and is never reassigned, so each presenter has its own model
        // instance.
        hModel = new HomeFragmentModelImpl();
    }


    @Override
    public void onGetCacheDataFirst(Activity activity) {
        // The cached sections arrive through the callbacks below before this call returns, because
        // the model calls the listener directly while reading the cache.
        hModel.onGetCacheDataFirst(activity, this);
    }

    @Override
    public void onDoRefresh(Activity activity) {
        // Network results arrive later through onBannerData, onTwoPicData and onRecommandData, in
        // that order. A failed banner or two-picture request skips that section's callback.
        hModel.onDoRefresh(activity, this);
    }

    @Override
    public void onClickTwoPic(Activity activity, HomeTwoPicBean bean, int position) {
        // Navigation results come back through onStartToProductDetailListener or
        // onStartToLinkWebListener, or not at all when the tap cannot be resolved.
        hModel.onClickTwoPic(activity, bean, position, this);
    }

    @Override
    public void onBannerCacheDataFirst(boolean isSuccess, BannerBean bannerBean) {
        if (hView != null) {
            hView.onBannerCacheDataFirst(isSuccess, bannerBean);
        }
    }

    @Override
    public void onTwoPicCacheDataFirst(boolean isSuccess, HomeTwoPicBean homeTwoPicBean) {
        // homeTwoPicBean may be null here because the model does not replace an unreadable
        // two-picture cache.
        if (hView != null) {
            hView.onTwoPicCacheDataFirst(isSuccess, homeTwoPicBean);
        }
    }

    @Override
    public void onRecommandListCacheDataFirst(boolean isSuccess, RecommandListBean recommandListBean) {
        if (hView != null) {
            hView.onRecommandListCacheDataFirst(isSuccess, recommandListBean);
        }
    }

    @Override
    public void onBannerData(boolean isSuccess, BannerBean bannerBean) {
        if (hView != null) {
            hView.onBannerData(isSuccess, bannerBean);
        }
    }

    @Override
    public void onTwoPicData(boolean isSuccess, HomeTwoPicBean homeTwoPicBean) {
        if (hView != null) {
            // homeTwoPicBean is null when the network response could not be parsed.
            hView.onTwoPicData(isSuccess, homeTwoPicBean);
        }
    }

    @Override
    public void onRecommandData(boolean isSuccess, RecommandListBean recommandListBean) {
        // recommandListBean is null here when the network request failed, and non-null with an
        // empty list when the response was unusable.
        if (hView != null) {
            hView.onRecommandData(isSuccess, recommandListBean);
        }
    }

    @Override
    public void onStartToProductDetailListener(String productId) {
        // Runs only after the product detail request confirms a non-empty posProductId.
        if (hView != null) {
            hView.onStartToProductDetailListener(productId);
        }
    }

    @Override
    public void onStartToLinkWebListener(String linkUrl) {
        if (hView != null) {
            hView.onStartToLinkWebListener(linkUrl);
        }
    }

}
