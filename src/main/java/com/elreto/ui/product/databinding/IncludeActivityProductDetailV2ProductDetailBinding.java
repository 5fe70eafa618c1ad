/*
 * Declares the typed view holder for the product detail include layout: one public final field per
 * named view, each assigned once by the constructor, plus static factories that either inflate the
 * layout or wrap a view that is already inflated. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.include_activity_product_detail_v2_product_detail. The overloads without a component
 * argument fill it in from DataBindingUtil.getDefaultComponent().
 * IncludeActivityProductDetailV2ProductDetailBindingImpl finds the views and passes them up in
 * constructor order, so every field is set by the time a factory returns.
 */
package com.elreto.ui.product.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreto.base.util.MerchantWebView;
import com.elreto.ui.product.R;
import com.elreto.ui.product.view.ShowPromotionsView;

/**
 * Abstract so callers can work against this type while the Impl subclass in this package supplies
 * the view lookup and the rebind overrides that ViewDataBinding requires.
 */
public abstract class IncludeActivityProductDetailV2ProductDetailBinding extends ViewDataBinding {

    /**
     * The Impl fills this from bindings[39], the slot its id table assigns to R.id.all_evaluate;
     * every other field follows the same id-to-slot pairing.
     */
    public final RecyclerView allEvaluate;

    public final ImageButton buyNumBtnMinus;

    public final ImageButton buyNumBtnPlus;

    public final EditText buyNumEdit;

    public final TextView buyNumNodes;

    public final RelativeLayout buyNumRelative;

    public final ViewPager commentViewPager;

    public final FrameLayout couponCombinationParentLayout;

    /**
     * The Impl fills this from bindings[0], the slot that mapBindings reserves for the root, so
     * this field holds the layout's outer LinearLayout rather than a nested child.
     */
    public final LinearLayout linDetaisl;

    public final LinearLayout linEvaluate;

    public final LinearLayout linSpecification;

    public final LinearLayout linWbDetailDesc;

    public final LinearLayout linWhatsapp;

    public final RecyclerView pictureEvaluate;

    /**
     * Typed as MerchantWebView, unlike productDetailSummary, which is a plain WebView, so callers
     * can use MerchantWebView's own methods here without a cast.
     */
    public final MerchantWebView productDetailDesc;

    public final TextView productDetailDisPrice;

    public final TextView productDetailInventory;

    public final TextView productDetailName;

    public final TextView productDetailOldPrice;

    public final LinearLayout productDetailPriceLayout;

    /**
     * Held only as a View, so callers get View methods alone unless they cast.
     */
    public final View productDetailPriceLayoutLine;

    public final RelativeLayout productDetailSelectPropertyLayout;

    public final TextView productDetailSelectPropertyValue;

    public final WebView productDetailSummary;

    public final TextView productPropertyValue;

    public final TextView quantityPurchaseNodesTv;

    public final RecyclerView rvDetailsTag;

    public final RecyclerView rvRemoval;

    public final RecyclerView rvTableView;

    public final TextView shopNo;

    /**
     * Typed as the module's own ShowPromotionsView, so the Impl's cast of bindings[11] fails if
     * the layout puts a different view type under R.id.showPromotionsView.
     */
    public final ShowPromotionsView showPromotionsView;

    public final TextView tvAllEvaluate;

    public final TextView tvArrivalNotice;

    public final TextView tvEvaluate;

    public final TextView tvLookAll;

    public final TextView tvPictureEvaluate;

    public final TextView tvSpecification;

    public final TextView tvSynopsis;

    public final TextView tvVideoEvaluate;

    public final TextView tvWhatsapp;

    public final RecyclerView videoEvaluate;

    /**
     * Positional constructor: the Impl casts each slot of its bindings array and passes it in
     * exactly this order. Any added, removed or reordered parameter needs the matching change in
     * the Impl's super call. Otherwise views of the same type land silently in the wrong field,
     * and a type mismatch throws ClassCastException at the cast.
     */
    protected IncludeActivityProductDetailV2ProductDetailBinding(Object _bindingComponent,
                                                                 View _root, int _localFieldCount,
                                                                 RecyclerView allEvaluate,
                                                                 ImageButton buyNumBtnMinus,
                                                                 ImageButton buyNumBtnPlus,
                                                                 EditText buyNumEdit,
                                                                 TextView buyNumNodes,
                                                                 RelativeLayout buyNumRelative,
                                                                 ViewPager commentViewPager,
                                                                 FrameLayout couponCombinationParentLayout,
                                                                 LinearLayout linDetaisl,
                                                                 LinearLayout linEvaluate,
                                                                 LinearLayout linSpecification,
                                                                 LinearLayout linWbDetailDesc,
                                                                 LinearLayout linWhatsapp,
                                                                 RecyclerView pictureEvaluate,
                                                                 MerchantWebView productDetailDesc,
                                                                 TextView productDetailDisPrice,
                                                                 TextView productDetailInventory,
                                                                 TextView productDetailName,
                                                                 TextView productDetailOldPrice,
                                                                 LinearLayout productDetailPriceLayout,
                                                                 View productDetailPriceLayoutLine,
                                                                 RelativeLayout productDetailSelectPropertyLayout,
                                                                 TextView productDetailSelectPropertyValue,
                                                                 WebView productDetailSummary,
                                                                 TextView productPropertyValue,
                                                                 TextView quantityPurchaseNodesTv,
                                                                 RecyclerView rvDetailsTag,
                                                                 RecyclerView rvRemoval,
                                                                 RecyclerView rvTableView,
                                                                 TextView shopNo,
                                                                 ShowPromotionsView showPromotionsView,
                                                                 TextView tvAllEvaluate,
                                                                 TextView tvArrivalNotice,
                                                                 TextView tvEvaluate,
                                                                 TextView tvLookAll,
                                                                 TextView tvPictureEvaluate,
                                                                 TextView tvSpecification,
                                                                 TextView tvSynopsis,
                                                                 TextView tvVideoEvaluate,
                                                                 TextView tvWhatsapp,
                                                                 RecyclerView videoEvaluate) {
        // Must run first; ViewDataBinding keeps the component and root here and sizes its observer
        // slots from _localFieldCount, which the Impl passes as 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.allEvaluate = allEvaluate;
        this.buyNumBtnMinus = buyNumBtnMinus;
        this.buyNumBtnPlus = buyNumBtnPlus;
        this.buyNumEdit = buyNumEdit;
        this.buyNumNodes = buyNumNodes;
        this.buyNumRelative = buyNumRelative;
        this.commentViewPager = commentViewPager;
        this.couponCombinationParentLayout = couponCombinationParentLayout;
        this.linDetaisl = linDetaisl;
        this.linEvaluate = linEvaluate;
        this.linSpecification = linSpecification;
        this.linWbDetailDesc = linWbDetailDesc;
        this.linWhatsapp = linWhatsapp;
        this.pictureEvaluate = pictureEvaluate;
        this.productDetailDesc = productDetailDesc;
        this.productDetailDisPrice = productDetailDisPrice;
        this.productDetailInventory = productDetailInventory;
        this.productDetailName = productDetailName;
        this.productDetailOldPrice = productDetailOldPrice;
        this.productDetailPriceLayout = productDetailPriceLayout;
        this.productDetailPriceLayoutLine = productDetailPriceLayoutLine;
        this.productDetailSelectPropertyLayout = productDetailSelectPropertyLayout;
        this.productDetailSelectPropertyValue = productDetailSelectPropertyValue;
        this.productDetailSummary = productDetailSummary;
        this.productPropertyValue = productPropertyValue;
        this.quantityPurchaseNodesTv = quantityPurchaseNodesTv;
        this.rvDetailsTag = rvDetailsTag;
        this.rvRemoval = rvRemoval;
        this.rvTableView = rvTableView;
        this.shopNo = shopNo;
        this.showPromotionsView = showPromotionsView;
        this.tvAllEvaluate = tvAllEvaluate;
        this.tvArrivalNotice = tvArrivalNotice;
        this.tvEvaluate = tvEvaluate;
        this.tvLookAll = tvLookAll;
        this.tvPictureEvaluate = tvPictureEvaluate;
        this.tvSpecification = tvSpecification;
        this.tvSynopsis = tvSynopsis;
        this.tvVideoEvaluate = tvVideoEvaluate;
        this.tvWhatsapp = tvWhatsapp;
        this.videoEvaluate = videoEvaluate;
    }

    /**
     * Use this when a parent is known: root supplies layout params, and attachToRoot decides
     * whether the inflated view is also added to it. The component comes from
     * DataBindingUtil.getDefaultComponent(), which stays null unless one was set.
     */
    public static IncludeActivityProductDetailV2ProductDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeActivityProductDetailV2ProductDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the fixed layout through DataBindingUtil and binds the result,
        // so the returned object already has every view field filled.
        return ViewDataBinding.<IncludeActivityProductDetailV2ProductDetailBinding>inflateInternal(inflater, R.layout.include_activity_product_detail_v2_product_detail, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the new root gets no parent layout params and is not attached; the
     * caller must add getRoot() to a container itself.
     */
    public static IncludeActivityProductDetailV2ProductDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeActivityProductDetailV2ProductDetailBinding inflate(LayoutInflater inflater, Object component) {
        // The null root and false match the no-parent case above.
        return ViewDataBinding.<IncludeActivityProductDetailV2ProductDetailBinding>inflateInternal(inflater, R.layout.include_activity_product_detail_v2_product_detail, null, false, component);
    }

    /**
     * For a view that was already inflated from this layout, such as the root of an include. The
     * view must be that layout's root, because the lookup is keyed on this layout's id.
     */
    public static IncludeActivityProductDetailV2ProductDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeActivityProductDetailV2ProductDetailBinding bind(View view, Object component) {
        // The library bind returns a general ViewDataBinding, hence the cast to this type.
        return (IncludeActivityProductDetailV2ProductDetailBinding) bind(component, view, R.layout.include_activity_product_detail_v2_product_detail);
    }
}
