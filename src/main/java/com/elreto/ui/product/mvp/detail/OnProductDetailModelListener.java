/*
 * Declares the callbacks through which a product-detail model reports results back to its caller.
 * The results include comment settings, detail, properties, child products, recommendations,
 * evaluations, comparison data and coupons. Other callbacks signal a login requirement, a finish,
 * a popup or the start of buy-now shipping. An implementer must supply all of them, even those a
 * given request never triggers.
 */
package com.elreto.ui.product.mvp.detail;

import com.elreto.base.model.ProductCouponBean;
import com.elreto.base.model.cart.ShopCartBean;
import com.elreto.base.model.product.CommentConfigBean;
import com.elreto.base.model.product.EvaluationBean;
import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.ProductDetailBean;
import com.elreto.base.model.product.ProductListBeanV5;
import com.elreto.base.model.product.ProductRemovalServiceBean;
import com.elreto.base.model.product.PropertyBean;

import java.util.ArrayList;
import java.util.List;

public interface OnProductDetailModelListener {
    void onCommentConfigBeanListener(CommentConfigBean value);

    /**
     * The boolean comes before the property data, and the posProductId for that data is passed
     * with it.
     */
    void onSelectPropertyDataListener(boolean b, PropertyBean propertyBean, String posProductId);

    void onProductDetailBeanListener(ProductDetailBean pdb);

    void onToLogin();

    void onCollectionListener(int i);

    void onFinishThis85Listener();

    void onShowpropertyPopupWindowListener();

    void onGetProductByRecommendListener(boolean b, ProductListBeanV5 productListBeanV5);

    void onGetProductByLikeListener(boolean b, ProductListBeanV5 productListBeanV5);

    /**
     * Overloaded with the next method: this form carries the full cart, its items and display
     * values, and the other carries only the user, language id, counsel text and removal services.
     */
    void onStartToBuyNowShippingListener(double customerType, String freeshippingRemark, ShopCartBean shopCartBean, ArrayList<ShopCartBean.ShopCartItems> shopCartItems, String userid, String currencyCodeSymbol, String customerCouncel, List<ProductRemovalServiceBean> removalServices);

    void onStartToBuyNowShippingListener(String userid, int languageId, String customerCouncel, List<ProductRemovalServiceBean> removalServices);

    void onGetEvaluationListListener(EvaluationBean evaluationBean);

    void onGetChiLdProductsDataListener(ProductChildBean productChildBean);

    void onProductComparisonListListener(String productComparison);

    void onGetCouponDataSuccessfulListener(ProductCouponBean bean);
}
