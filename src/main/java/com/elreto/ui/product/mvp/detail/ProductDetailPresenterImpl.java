/*
 * Connects the product detail screen to its data layer. Each request method passes the caller's
 * Activity and arguments unchanged to a ProductDetailModelImpl, and all but downImage also pass
 * this object as the OnProductDetailModelListener. The model reports results by calling the
 * listener methods here. Each of those forwards its arguments to the ProductDetailView given to
 * the constructor, and skips the call when that view is null. The presenter keeps no data of its
 * own beyond the two references, so the view gets results in the order, and on the thread, that
 * the model calls back.
 */
package com.elreto.ui.product.mvp.detail;

import android.app.Activity;

import com.elreto.base.model.ProductCouponBean;
import com.elreto.base.model.cart.ShopCartBean;
import com.elreto.base.model.product.CommentConfigBean;
import com.elreto.base.model.product.EvaluationBean;
import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.ProductDetailBean;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.model.product.ProductListBeanV5;
import com.elreto.base.model.product.ProductRemovalServiceBean;
import com.elreto.base.model.product.PropertyBean;
import com.elreto.base.view.product.CouponCombinationView;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailPresenterImpl implements ProductDetailPresenter, OnProductDetailModelListener {
    /**
     * Target of every callback. Each forwarding method checks it for null first, so a presenter
     * built with a null view drops results instead of throwing.
     */
    private ProductDetailView pView;
    /**
     * Assigned only in the constructor, so every request from this presenter goes to the same
     * ProductDetailModelImpl instance.
     */
    private ProductDetailModel pModel;

    /**
     * The model is built here rather than passed in, so a caller supplies only the view.
     */
    public ProductDetailPresenterImpl(ProductDetailView pView) {
        this.pView = pView;
        pModel = new ProductDetailModelImpl();
    }


    @Override
    public void onGetProductData(Activity mActivity, ProductDetailBody pBody, ProductChildBean childBean) {
        pModel.onGetProductData(mActivity, pBody, childBean, this);
    }

    @Override
    public void getCommentConfig(Activity mActivity) {
        pModel.onCommentConfig(mActivity, this);
    }

    @Override
    public void addProductComparison(Activity mActivity, String index, String mStr, String image) {
        pModel.addProductComparison(mActivity, index, mStr, image, this);
    }

    @Override
    public void getProductComparisonList(Activity mActivity) {
        pModel.getProductComparisonList(mActivity, this);
    }

    @Override
    public boolean onEvaluationListData(Activity mActivity, String pageNo, String aId, String pageSize, String recordCount) {
        // Passing this as the listener is what routes the model's results into the callback
        // methods below.
        pModel.onGetEvaluationList(mActivity, pageNo, aId, pageSize, recordCount, this);
        // The return value is fixed at false and says nothing about the request. Evaluation data
        // can reach the view only through the listener callbacks.
        return false;
    }

    @Override
    public void downImage(Activity mActivity, ProductDetailBean mImageCache) {
        // No listener is passed here, unlike every other request, so the outcome of the image
        // download is never relayed back through this presenter.
        pModel.downImage(mActivity, mImageCache);
    }

    @Override
    public void onShowpropertyPopupWindow(Activity mActivity, String pFlag, String mStr, PropertyBean mBean, ProductChildBean nChBean) {
        pModel.onShowpropertyPopupWindow(mActivity, pFlag, mStr, mBean, nChBean,this);
    }

    @Override
    public void onBuyNow(boolean isAddCart, Activity mActivity, String mStr, int num, PropertyBean.ChildsBean[] mBean,
                         ProductDetailBean pBean, PropertyBean pfBean, ProductChildBean chBean, CouponCombinationView couponView,
                         ProductCouponBean mCanBean, List<ProductRemovalServiceBean> bean) {
        // Arguments keep their order, with this appended. pBean and pfBean are the only extras
        // compared with onAddShopCart.
        pModel.onBuyNow(isAddCart, mActivity, mStr, num, mBean, pBean, pfBean, chBean, couponView, mCanBean, bean, this);
    }

    @Override
    public void onAddShopCart(boolean isAddCart, Activity mActivity, String mStr, int num, PropertyBean.ChildsBean[] mBean,
                              ProductChildBean chBean, CouponCombinationView couponView, ProductCouponBean mCanBean, List<ProductRemovalServiceBean> bean) {
        pModel.onAddShopCart(isAddCart, mActivity, mStr, num, mBean, chBean, couponView, mCanBean, bean, this);
    }

    @Override
    public void onCollection(Activity mActivity, String mStr, String mS) {
        pModel.onCollection(mActivity, mStr, mS, this);
    }

    @Override
    public void onGetProductByLike(Activity mActivity, ProductDetailBody pfBean) {
        pModel.onGetProductByLike(mActivity, pfBean, this);
    }

    @Override
    public void onProductComparisonListListener(String mStr) {
        // Every listener method below follows this pattern: pass the arguments on unchanged when a
        // view exists, and otherwise do nothing.
        if (pView != null) {
            pView.onProductComparisonListListener(mStr);
        }
    }

    @Override
    public void onProductDetailBeanListener(ProductDetailBean bean) {
        if (pView != null) {
            pView.onProductDetailBeanListener(bean);
        }
    }

    @Override
    public void onCommentConfigBeanListener(CommentConfigBean bean) {
        if (pView != null) {
            pView.onCommentConfigBeanListener(bean);
        }
    }

    @Override
    public void onGetEvaluationListListener(EvaluationBean bean) {
        if (pView != null) {
            // The view's method is named onGetEvaluationListener, unlike this listener method, so
            // renaming one side does not rename the other.
            pView.onGetEvaluationListener(bean);
        }
    }


    @Override
    public void onGetCouponDataSuccessfulListener(ProductCouponBean mCanBean) {
        if (pView != null) {
            pView.onGetCouponDataSuccessfulListener(mCanBean);
        }
    }

    @Override
    public void onSelectPropertyDataListener(boolean isAddCard, PropertyBean bean, String num) {
        if (pView != null) {
            pView.onSelectPropertyDataListener(isAddCard, bean, num);
        }
    }

    @Override
    public void onGetChiLdProductsDataListener(ProductChildBean mBean) {
        if (pView != null) {
            pView.onGetChiLdProductsDataListener(mBean);
        }
    }

    @Override
    public void onShowpropertyPopupWindowListener() {
        if (pView != null) {
            pView.onShowpropertyPopupWindowListener();
        }
    }

    /**
     * There are two buy-now shipping overloads. One takes a double total, a cart bean and an item
     * list, and the other takes a String total and an int weight. Each forwards to the view
     * overload with matching parameter types.
     */
    @Override
    public void onStartToBuyNowShippingListener(double priceTotal, String weight, ShopCartBean mBean, ArrayList<ShopCartBean.ShopCartItems> list, String filter, String num, String pageSize, final List<ProductRemovalServiceBean> bean1) {
        if (pView != null) {
            pView.onStartToBuyNowShippingListener(priceTotal, weight, mBean, list, filter, num, pageSize, bean1);
        }
    }

    @Override
    public void onStartToBuyNowShippingListener(String priceTotal, int weight, String filter, final List<ProductRemovalServiceBean> bean1) {
        if (pView != null) {
            pView.onStartToBuyNowShippingListener(priceTotal, weight,filter, bean1);
        }
    }

    @Override
    public void onToLogin() {
        if (pView != null) {
            pView.onToLogin();
        }
    }

    @Override
    public void onFinishThis85Listener() {
        if (pView != null) {
            pView.onFinishThis85Listener();
        }
    }

    @Override
    public void onCollectionListener(int mInt) {
        if (pView != null) {
            pView.onCollectionListener(mInt);
        }
    }

    @Override
    public void onGetProductByLikeListener(boolean isLike, ProductListBeanV5 mBean) {
        if (pView != null) {
            pView.onGetProductByLikeListener(isLike, mBean);
        }
    }

    @Override
    public void onGetProductByRecommendListener(boolean isLike, ProductListBeanV5 mBean) {
        if (pView != null) {
            pView.onGetProductByRecommendListener(isLike, mBean);
        }
    }
}
