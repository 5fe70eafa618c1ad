/*
 * Exposes the views of the include_activity_product_detail_v2_bannar layout, with vpLayout as its
 * root, a ProductDetailViewPager, an ImageView, an inner RelativeLayout and two TextViews, and
 * supplies static inflate and bind entry points for it. The v2 and v6 product detail bindings in
 * this document hold it as a child binding, but these factories also inflate it on its own, with
 * the library creating the concrete subclass and passing the located views into the constructor.
 */
package com.elreto.ui.product.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elreto.ui.product.R;

public abstract class IncludeActivityProductDetailV2BannarBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView countTv;
    @NonNull
    public final android.widget.TextView currentTv;
    @NonNull
    public final android.widget.RelativeLayout reImgCont;
    @NonNull
    public final android.widget.ImageView viewBg;
    @NonNull
    public final com.elreto.base.view.product.ProductDetailViewPager viewPager;
    /**
     * The layout's root view; the subclass passes slot 0 here.
     */
    @NonNull
    public final android.widget.RelativeLayout vpLayout;
    /**
     * Only stores the references; the views already sit in the tree the subclass walked.
     */
    protected IncludeActivityProductDetailV2BannarBinding(Object bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.TextView countTv, android.widget.TextView currentTv, android.widget.RelativeLayout reImgCont
        , android.widget.ImageView viewBg, com.elreto.base.view.product.ProductDetailViewPager viewPager
        , android.widget.RelativeLayout vpLayout
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.countTv = countTv;
        this.currentTv = currentTv;
        this.reImgCont = reImgCont;
        this.viewBg = viewBg;
        this.viewPager = viewPager;
        this.vpLayout = vpLayout;
    }
    @NonNull
    public static IncludeActivityProductDetailV2BannarBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeActivityProductDetailV2BannarBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the banner layout into root, attaching it only when
        // attachToRoot is true.
        return (IncludeActivityProductDetailV2BannarBinding)android.databinding.ViewDataBinding.<IncludeActivityProductDetailV2BannarBinding>inflateInternal(inflater, R.layout.include_activity_product_detail_v2_bannar, root, attachToRoot, component);
    }
    @NonNull
    public static IncludeActivityProductDetailV2BannarBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Parentless shorthand using the default component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeActivityProductDetailV2BannarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // The root view comes back detached; the caller adds it to a container.
        return (IncludeActivityProductDetailV2BannarBinding)android.databinding.ViewDataBinding.<IncludeActivityProductDetailV2BannarBinding>inflateInternal(inflater, R.layout.include_activity_product_detail_v2_bannar, null, false, component);
    }
    public static IncludeActivityProductDetailV2BannarBinding bind(@NonNull android.view.View view) {
        // For a banner tree already inflated elsewhere, passing its vpLayout root.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IncludeActivityProductDetailV2BannarBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The layout id tells the library to build the banner binding for this view.
        return (IncludeActivityProductDetailV2BannarBinding)bind(component, view, R.layout.include_activity_product_detail_v2_bannar);
    }
}
