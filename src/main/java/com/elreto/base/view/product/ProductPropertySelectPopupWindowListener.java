/*
 * Callbacks from the property popup to its host: add-to-cart with selection and quantity, buy-now,
 * image taps, dismissal after selection, and the price range.
 */
package com.elreto.base.view.product;

import android.widget.ImageView;

import com.elreto.base.model.product.PropertyBean;

public interface ProductPropertySelectPopupWindowListener {

    void onClickAddCartInPropertySelectPopupWindow(PropertyBean.ChildsBean[] selectBeans, int buyNum);

    void onClickBuyNowInPropertySelectPopupWindow();

    void onClickPicPopupWindow(ImageView iv, String[] imgPathArr);

    void onPropertySelected();      //选择属性

    void onProperPrice(String minPrice,String maxPrice);            //显示价格

    void onShopAttribute(String name,String value);                 //购物属性
}
