/*
 * Declares the operations the product detail view asks of its presenter: loading the product,
 * comments, suggestions and the comparison list, showing the property popup, buying, adding to the
 * cart, collecting and saving images. Most signatures match ProductDetailModelImpl's methods,
 * minus the listener argument.
 */
package com.elreto.ui.product.mvp.detail;

import android.app.Activity;

import com.elreto.base.model.ProductCouponBean;
import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.ProductDetailBean;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.model.product.ProductRemovalServiceBean;
import com.elreto.base.model.product.PropertyBean;
import com.elreto.base.view.product.CouponCombinationView;

import java.util.List;

public interface ProductDetailPresenter {

    void getCommentConfig(Activity activity);

    void addProductComparison(Activity activity, String posProductId, String eshopProductId, String imageUrl);

    void getProductComparisonList(Activity activity);

    void onGetProductData(Activity activity, ProductDetailBody body,ProductChildBean childBean);

    /**
     * Unlike the model's void evaluation call, this returns a boolean, whose meaning is set by the
     * implementation.
     */
    boolean onEvaluationListData(Activity activity, String posCustomerId, String eshopCustomerId, String thisPageNum, String pageSize);

    void downImage(Activity activity,ProductDetailBean productDetailBean);

    void onShowpropertyPopupWindow(Activity activity,String posProductId, String eshopProductId,PropertyBean propertyBean,ProductChildBean childBean);

    /**
     * Takes the same arguments as ProductDetailModelImpl.onBuyNow, where login, property selection
     * and child product matching are checked in that order.
     */
    void onBuyNow(boolean isDetailProductPrice,Activity activity, String cxKey, int sum, PropertyBean.ChildsBean[] storageChildrenBean, ProductDetailBean productDetailBean,PropertyBean propertyBean,ProductChildBean childBean,CouponCombinationView mCouponCombinationView,ProductCouponBean productCouponBeanData,List<ProductRemovalServiceBean> list);

    /**
     * Arguments match ProductDetailModelImpl.onAddShopCart, which validates selections before
     * checking login.
     */
    void onAddShopCart(boolean isDetailProductPrice, final Activity activity, String cxKey, int sum, PropertyBean.ChildsBean[] storageChildrenBean, ProductChildBean childBean, CouponCombinationView mCouponCombinationView, ProductCouponBean productCouponBeanData,List<ProductRemovalServiceBean> list);

    void onCollection(Activity activity, String eshopProductId, String like);

    void onGetProductByLike(Activity activity, ProductDetailBody body);

}
