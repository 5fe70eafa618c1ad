/*
 * Declares the typed view holder for the product detail bottom bar layout. It has public final
 * fields for the home, cart, favourite and share entries, the compare text, the add-to-cart and
 * buy-now buttons, and the container layouts. Static factories either inflate
 * R.layout.include_product_detail_bottom_v5 or wrap a view already inflated from it. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 * IncludeProductDetailBottomV5BindingImpl supplies the views to the constructor by position.
 */
package com.elreto.ui.product.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.ui.product.R;

/**
 * Abstract so callers can depend on this type while IncludeProductDetailBottomV5BindingImpl does
 * the view lookup and the rebind overrides.
 */
public abstract class IncludeProductDetailBottomV5Binding extends ViewDataBinding {

    public final ImageView carIv;

    public final LinearLayout carLayout;

    public final TextView carTv;

    public final ImageView homeIv;

    public final LinearLayout homeLayout;

    public final TextView homeTv;

    /**
     * A TextView, not a Button, so click handling has to be attached by the code that owns this
     * binding.
     */
    public final TextView productDetailBottomBtnAddCart;

    public final TextView productDetailBottomBtnBuyNow;

    public final LinearLayout productDetailBottomLayout;

    /**
     * The Impl fills this from bindings[0], so it is the layout's root FrameLayout, with
     * productDetailBottomLayout (slot 1) inside it.
     */
    public final FrameLayout productDetailBottomLayoutGroup;

    public final LinearLayout shareLayout;

    public final TextView shareTv;

    public final ImageView shouchangIv;

    public final LinearLayout shouchangLayout;

    public final TextView shouchangTv;

    public final TextView tvCompareView;

    /**
     * Parameter order must match the Impl's super call exactly; several views share a type, so a
     * swap of, say, carTv and homeTv would compile and put the wrong view in each field.
     */
    protected IncludeProductDetailBottomV5Binding(Object _bindingComponent, View _root,
                                                  int _localFieldCount, ImageView carIv,
                                                  LinearLayout carLayout, TextView carTv,
                                                  ImageView homeIv, LinearLayout homeLayout,
                                                  TextView homeTv,
                                                  TextView productDetailBottomBtnAddCart,
                                                  TextView productDetailBottomBtnBuyNow,
                                                  LinearLayout productDetailBottomLayout,
                                                  FrameLayout productDetailBottomLayoutGroup,
                                                  LinearLayout shareLayout,
                                                  TextView shareTv, ImageView shouchangIv,
                                                  LinearLayout shouchangLayout,
                                                  TextView shouchangTv,
                                                  TextView tvCompareView) {
        // ViewDataBinding keeps the component and root and sizes its observer slots from
        // _localFieldCount, which is 0 from the Impl.
        super(_bindingComponent, _root, _localFieldCount);
        this.carIv = carIv;
        this.carLayout = carLayout;
        this.carTv = carTv;
        this.homeIv = homeIv;
        this.homeLayout = homeLayout;
        this.homeTv = homeTv;
        this.productDetailBottomBtnAddCart = productDetailBottomBtnAddCart;
        this.productDetailBottomBtnBuyNow = productDetailBottomBtnBuyNow;
        this.productDetailBottomLayout = productDetailBottomLayout;
        this.productDetailBottomLayoutGroup = productDetailBottomLayoutGroup;
        this.shareLayout = shareLayout;
        this.shareTv = shareTv;
        this.shouchangIv = shouchangIv;
        this.shouchangLayout = shouchangLayout;
        this.shouchangTv = shouchangTv;
        this.tvCompareView = tvCompareView;
    }

    /**
     * Root supplies layout params, and attachToRoot decides whether the inflated bar is also added
     * to it; the component may be null if no default was set.
     */
    public static IncludeProductDetailBottomV5Binding inflate(LayoutInflater inflater,
                                                              ViewGroup root,
                                                              boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeProductDetailBottomV5Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates and binds in one step, so every field is filled on return.
        return ViewDataBinding.<IncludeProductDetailBottomV5Binding>inflateInternal(inflater, R.layout.include_product_detail_bottom_v5, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment; the caller must add getRoot() to a container
     * itself.
     */
    public static IncludeProductDetailBottomV5Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeProductDetailBottomV5Binding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<IncludeProductDetailBottomV5Binding>inflateInternal(inflater, R.layout.include_product_detail_bottom_v5, null, false, component);
    }

    /**
     * The view must be the root of a layout inflated from include_product_detail_bottom_v5,
     * because the lookup is keyed on that layout id.
     */
    public static IncludeProductDetailBottomV5Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeProductDetailBottomV5Binding bind(View view, Object component) {
        // The library bind returns a general ViewDataBinding, hence the cast.
        return (IncludeProductDetailBottomV5Binding) bind(component, view, R.layout.include_product_detail_bottom_v5);
    }
}
