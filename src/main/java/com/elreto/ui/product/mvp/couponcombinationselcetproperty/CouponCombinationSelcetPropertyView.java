package com.elreto.ui.product.mvp.couponcombinationselcetproperty;

import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.ProductDetailBean;
import com.elreto.base.model.product.PropertyBean;

/**
 * The bundle item property picker screen.
 */
public interface CouponCombinationSelcetPropertyView {

    /**
     * @param imageUrl     thumbnail of the first product image, "" when there is none
     * @param imageUrlTemp all product images, null when there are none
     */
    void onShowImageViewListener(String imageUrl, String[] imageUrlTemp);

    /**
     * Any of the three may be null when its response could not be read.
     */
    void onGetData(ProductDetailBean pdb, PropertyBean propertyBean, ProductChildBean pcb);
}
