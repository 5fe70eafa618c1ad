/*
 * Callback from the model to its presenter; both methods match
 * CouponCombinationSelcetPropertyView's, so results can be handed on unchanged.
 */
package com.elreto.ui.product.mvp.couponcombinationselcetproperty;

import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.ProductDetailBean;
import com.elreto.base.model.product.PropertyBean;

/**
 * Receives what CouponCombinationSelcetPropertyModel loaded.
 */
public interface OnCouponCombinationSelcetPropertyModelListener {

    void onShowImageViewListener(String imageUrl, String[] imageUrlTemp);

    void onGetData(ProductDetailBean pdb, PropertyBean propertyBean, ProductChildBean pcb);
}
