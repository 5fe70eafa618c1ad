/*
 * Connects the home screen view to an HFModelImpl: each request method forwards to the model with
 * this presenter as the listener, and each model callback is handed on to the view, sometimes
 * under a different method name. The presenter keeps no data of its own beyond the view and model
 * references.
 */
package com.elreto.ui.main.fragment.mvp.home.v4;

import android.app.Activity;

import com.elreto.base.model.product.ProductRemovalServiceBean;
import com.elreto.base.model.search.RemovalServiceBean;
import com.elreto.base.model.setting.HomeLayoutDataBean;

import java.util.List;

/**
 * Presenter
 */
public class HFPresenterImpl implements HFPresenter, OnHFModelListener {

    /**
     * Target of every forwarded callback; most callbacks skip forwarding when it is null.
     */
    private HFView hView;
    private HFModel hModel;

    //建構函數
    public HFPresenterImpl(HFView view) {
        super();
        hView = view;
        // Each presenter creates its own model instance rather than receiving one from outside.
        hModel = new HFModelImpl();
    }

    @Override
    public void firstEntry(Activity activity) {
        hModel.firstEntry(activity, this);
    }

    @Override
    public void getHomeLayoutDataOnLine(Activity activity) {
        hModel.getHomeLayoutDataOnLine(activity, this);
    }

    @Override
    public void getProductOnUnlimited(Activity activity, String moduleId, int pageIndex) {
        hModel.getProductOnUnlimited(activity, moduleId, pageIndex, this);
    }

    @Override
    public void getHomeAddCar(Activity activity, String productId, String memberId, List<ProductRemovalServiceBean> removalServices) {
        hModel.getHomeAddCar(activity, productId, memberId, removalServices, this);
    }

    @Override
    public void getHomeCollect(Activity activity, String productId, String likeStr) {
        hModel.getCollect(activity, productId, likeStr, this);
    }

    @Override
    public void getHomeRemovalService(Activity activity, String eshopProductId) {
        hModel.getHomeRemovalServiceModel(activity, eshopProductId, this);
    }

    @Override
    public void onGetCacheData(boolean showStatus, boolean isUnlimited) {
        if (hView != null) {
            hView.onGetCacheData(showStatus, isUnlimited);
        }
    }

    @Override
    public void onGetOnLineData(boolean showStatus, boolean isUnlimited) {
        if (hView != null) {
            hView.onGetOnLineData(showStatus, isUnlimited);
        }
    }

    /**
     * loadDataSuccess is the model's isSuccess flag; the stored layout passes through unchanged
     * and may be null.
     */
    @Override
    public void onGetProductOnUnlimitedListener(boolean hasMore, boolean loadDataSuccess, HomeLayoutDataBean beanCache) {
        if (hView != null) {
            hView.onGetProductOnUnlimitedListener(hasMore, loadDataSuccess, beanCache);
        }
    }

    /**
     * Only successful cart additions reach here, because the model calls back only on a true
     * status.
     */
    @Override
    public void onGetAddCarData(boolean status, String msg) {
        if (hView != null) {
            hView.onAddCarData(status, msg);
        }
    }

    /**
     * The model calls this only after the server returns code 0; likeStrInt is the likeStr given
     * to getHomeCollect, parsed to an int.
     */
    @Override
    public void onCollectionListener(String eshopProductId, int likeStrInt) {
        if (hView != null) {
            hView.onLikeStrData(eshopProductId, likeStrInt);
        }
    }

    /**
     * Fires only for a response with data, so a failed lookup leaves the view without a callback.
     */
    @Override
    public void onHomeRemovalServiceListener(RemovalServiceBean homeRemovalServiceListener) {
        hView.onHomeRemovalService(homeRemovalServiceListener);
    }
}
