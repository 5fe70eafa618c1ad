/*
 * Connects the view to CarCommodityModelImpl. Requests from the view are forwarded to the model
 * with the presenter itself as the listener, and each model callback is passed on to the view when
 * one is set.
 */
package com.elreto.ui.main.fragment.mvp.cart.merchandise;

import android.app.Activity;

import com.elreto.base.model.ProductCouponBean;
import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.ProductDetailBean;
import com.elreto.base.model.product.PropertyBean;

public class CarCommodityPresenterImpl implements CarCommodityPropertyPresenter, OnCarCommodityModelListener {
    private CarCommodityModel pModel;
    private CarCommoditylView pView;

    /**
     * Always builds its own CarCommodityModelImpl, so the model cannot be supplied from outside.
     */
    public CarCommodityPresenterImpl(CarCommoditylView pView){
        this.pView = pView;
        this.pModel = new CarCommodityModelImpl();
    }

    @Override
    public void onGetProperty(boolean isShowPopupWindow, Activity activity, String posProductId) {
        pModel.getProperty(isShowPopupWindow, activity, posProductId, this);
    }

    @Override
    public void onGetChiLdProducts(boolean isShowPopupWindow, Activity activity, String posProductId) {
        pModel.getChiLdProducts(isShowPopupWindow, activity, posProductId, this);
    }

    @Override
    public void downImage(Activity context, ProductDetailBean productDetailBean) {
        pModel.downImage(context, productDetailBean);
    }

    @Override
    public void onShowCarpropertyPopupWindow(Activity activity, String posProductId, String selectPropertyTv, PropertyBean propertyBean, ProductChildBean productChildBean) {
        // posProductId goes into the model's second parameter slot, which the implementation uses
        // as the product id.
        pModel.onShowpropertyPopupWindow(activity, posProductId, selectPropertyTv, propertyBean, productChildBean, this);
    }

    @Override
    public void onGetCouponDataSuccessfulListener(ProductCouponBean productCouponBean) {
        // pView is set only in the constructor, so these null checks matter only when the
        // presenter was built with a null view.
        if(pView != null){
            pView.onGetCouponDataSuccessfulListener(productCouponBean);
        }
    }

    @Override
    public void onSelectPropertyDataListener(boolean isSuccess, PropertyBean propertyBean, String Value) {
        if(pView != null){
            pView.onSelectPropertyDataListener(isSuccess, propertyBean, Value);
        }
    }

    @Override
    public void onGetChiLdProductsDataListener(ProductChildBean productChildBean) {
        if(pView != null){
            pView.onGetChiLdProductsDataListener(productChildBean);
        }
    }

    @Override
    public void onShowpropertyPopupWindowListener() {
        if(pView != null){
            pView.onShowpropertyPopupWindowListener();
        }
    }

    @Override
    public void onToLogin() {
        if(pView != null){
            pView.onToLogin();
        }
    }
}
