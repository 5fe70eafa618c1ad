/*
 * Callbacks the product detail screen implements to receive the results the presenter relays from
 * the model. There is one method per kind of result: the detail bean, comment settings, comparison
 * list, evaluation page, coupon data, property selection, child product, buy-now shipping data, a
 * login prompt and collection state.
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

public interface ProductDetailView {
    void onProductDetailBeanListener(ProductDetailBean bean);

    void onCommentConfigBeanListener(CommentConfigBean bean);

    void onProductComparisonListListener(String mStr);

    void onGetCouponDataSuccessfulListener(ProductCouponBean mCanBean);

    void onGetEvaluationListener(EvaluationBean mEvBean);


    void onSelectPropertyDataListener(boolean isAddCard, PropertyBean pfBean, String mStr);

    void onGetChiLdProductsDataListener(ProductChildBean mBean);

    void onShowpropertyPopupWindowListener();

    /**
     * The two overloads differ only in argument types. This one takes a double total and a String
     * weight, and the next takes a String total and an int weight. Java picks between them by the
     * static types at the call site.
     */
    void onStartToBuyNowShippingListener(double priceTotal, String weight, ShopCartBean mBean, ArrayList<ShopCartBean.ShopCartItems> list, String filter, String num, String pageSize, final List<ProductRemovalServiceBean> bean1);

    void onStartToBuyNowShippingListener(String priceTotal, int weight, String st, final List<ProductRemovalServiceBean> bean1);

    void onToLogin();

    void onFinishThis85Listener();

    void onCollectionListener(int mInt);

    void onGetProductByLikeListener(boolean isLike, ProductListBeanV5 mBean);

    void onGetProductByRecommendListener(boolean isLike, ProductListBeanV5 mBean);
}
