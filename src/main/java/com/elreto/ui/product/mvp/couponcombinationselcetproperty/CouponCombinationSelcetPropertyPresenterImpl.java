/*
 * Connects a property-selection view to its model. The presenter builds the model itself and
 * passes itself as the model's listener. Each model callback is forwarded to the view only while
 * the view reference is non-null.
 */
package com.elreto.ui.product.mvp.couponcombinationselcetproperty;

import android.app.Activity;

import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.ProductDetailBean;
import com.elreto.base.model.product.PropertyBean;

public class CouponCombinationSelcetPropertyPresenterImpl implements
        CouponCombinationSelcetPropertyPresenter, OnCouponCombinationSelcetPropertyModelListener {
    private CouponCombinationSelcetPropertyModel cModel;
    private CouponCombinationSelcetPropertyView cView;

    public CouponCombinationSelcetPropertyPresenterImpl(CouponCombinationSelcetPropertyView cView) {
        this.cView = cView;
        // The model is always created here, so each presenter gets its own model instance and its
        // own stored response state.
        this.cModel = new CouponCombinationSelcetPropertyModelImpl();
    }

    @Override
    public void onGetProductData(Activity activity, String eshopProductId) {
        // Passing this as the listener routes the model's image and data results back through the
        // two callbacks below.
        cModel.onGetProductData(activity, eshopProductId, this);
    }

    @Override
    public void onShowImageViewListener(String imageUrl, String[] imageUrlTemp) {
        // A null view makes the result be dropped instead of throwing.
        if (cView != null) {
            cView.onShowImageViewListener(imageUrl, imageUrlTemp);
        }
    }

    @Override
    public void onGetData(ProductDetailBean pdb, PropertyBean propertyBean, ProductChildBean pcb) {
        if (cView != null) {
            cView.onGetData(pdb, propertyBean, pcb);
        }
    }
}
