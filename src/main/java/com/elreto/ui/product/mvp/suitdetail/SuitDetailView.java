/*
 * Callbacks SuitDetailPresenter uses to report detail loading, a required login, buy-now
 * navigation, cart completion and collection changes back to the bundle detail screen.
 */
package com.elreto.ui.product.mvp.suitdetail;

import com.elreto.base.model.SuitDetailBean;
import com.elreto.base.model.cart.ShopCartBean;
import com.elreto.base.model.product.ProductRemovalServiceBean;

import java.util.ArrayList;
import java.util.List;

public interface SuitDetailView {
    void onSuitDetailBeanListener(SuitDetailBean detailsBean);

    void onSuitDetailBeanErrorListener();

    void onToLogin();

    /**
     * Called after a delayed wait following a successful add to cart, only in the branch guarded
     * by the literal comparison.
     */
    void onFinishThis85Listener();

    /**
     * onBuyNow passes the matched child id (or an empty string), the quantity, the eshop product
     * id and the service list as received.
     */
    void onStartToBuyNowShippingListener(String posChildProductId, int proNum, String eshopProductId,List<ProductRemovalServiceBean> upgradeServicePriceList);

    void onStartToBuyNowShippingListener(double weight, String memberId, ShopCartBean sc, ArrayList<ShopCartBean.ShopCartItems> list,
                                         String eshopId, String weightUnit, String currency, List<ProductRemovalServiceBean> upgradeServicePriceList);

    /**
     * The flag is the request flag parsed to an int, for example "-1" becomes -1.
     */
    void onCollectionListener(String id, int flag);
}
