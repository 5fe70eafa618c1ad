/*
 * Gives typed access to the views of the able_activity_product_detail_v6 layout, a product detail
 * screen built around an AppBarLayout with a collapsing toolbar, a nested scroll container and a
 * web view frame, and supplies the static inflate and bind entry points for it. Callers go through
 * inflate or bind, the data binding library creates the concrete subclass for this layout id, and
 * that subclass feeds the located views into the protected constructor, which fixes them in final
 * fields. No variables are exposed, only views.
 */
package com.elreto.ui.product.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elreto.ui.product.R;

public abstract class AbleActivityProductDetailV6Binding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @NonNull
    public final android.widget.TextView bottomMoreTv;
    @NonNull
    public final android.widget.LinearLayout buttomMoreLayout;
    @NonNull
    public final android.widget.FrameLayout fmWebview;
    @NonNull
    public final android.support.v4.widget.NestedScrollView itemDetailContainer;
    @NonNull
    public final android.widget.LinearLayout moreProductLayout;
    @NonNull
    public final android.support.v7.widget.Toolbar myToolbar;
    @NonNull
    public final android.widget.TextView noProductBottomTv;
    @NonNull
    public final android.widget.RelativeLayout rlCompareLayout;
    @NonNull
    public final android.widget.RelativeLayout rlWhatappDetails;
    @NonNull
    public final android.widget.RelativeLayout rootUi;
    @NonNull
    public final android.support.design.widget.CollapsingToolbarLayout toolbarLayout;
    @NonNull
    public final android.widget.ImageButton toolbarMenu;
    @NonNull
    public final android.widget.TextView tvCompareSize;
    /**
     * The parameter order must match the subclass's super call exactly; rlCompareLayout,
     * rlWhatappDetails and rootUi are all RelativeLayout, so swapping any two would compile and
     * bind the wrong view.
     */
    protected AbleActivityProductDetailV6Binding(Object bindingComponent, android.view.View root_, int localFieldCount
        , android.support.design.widget.AppBarLayout appBar, android.widget.TextView bottomMoreTv
        , android.widget.LinearLayout buttomMoreLayout, android.widget.FrameLayout fmWebview
        , android.support.v4.widget.NestedScrollView itemDetailContainer, android.widget.LinearLayout moreProductLayout
        , android.support.v7.widget.Toolbar myToolbar, android.widget.TextView noProductBottomTv
        , android.widget.RelativeLayout rlCompareLayout, android.widget.RelativeLayout rlWhatappDetails
        , android.widget.RelativeLayout rootUi, android.support.design.widget.CollapsingToolbarLayout toolbarLayout
        , android.widget.ImageButton toolbarMenu, android.widget.TextView tvCompareSize
    ) {
        // Passes localFieldCount through unchanged; the subclass supplies 0 because the layout
        // observes nothing.
        super(bindingComponent, root_, localFieldCount);
        this.appBar = appBar;
        this.bottomMoreTv = bottomMoreTv;
        this.buttomMoreLayout = buttomMoreLayout;
        this.fmWebview = fmWebview;
        this.itemDetailContainer = itemDetailContainer;
        this.moreProductLayout = moreProductLayout;
        this.myToolbar = myToolbar;
        this.noProductBottomTv = noProductBottomTv;
        this.rlCompareLayout = rlCompareLayout;
        this.rlWhatappDetails = rlWhatappDetails;
        this.rootUi = rootUi;
        this.toolbarLayout = toolbarLayout;
        this.toolbarMenu = toolbarMenu;
        this.tvCompareSize = tvCompareSize;
    }
    @NonNull
    public static AbleActivityProductDetailV6Binding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AbleActivityProductDetailV6Binding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params and the caller must add the
        // returned view itself.
        return (AbleActivityProductDetailV6Binding)android.databinding.ViewDataBinding.<AbleActivityProductDetailV6Binding>inflateInternal(inflater, R.layout.able_activity_product_detail_v6, root, attachToRoot, component);
    }
    @NonNull
    public static AbleActivityProductDetailV6Binding inflate(@NonNull android.view.LayoutInflater inflater) {
        // The parentless variant; it delegates with the default component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AbleActivityProductDetailV6Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so no layout params from the XML root are applied until the view is
        // added to a container.
        return (AbleActivityProductDetailV6Binding)android.databinding.ViewDataBinding.<AbleActivityProductDetailV6Binding>inflateInternal(inflater, R.layout.able_activity_product_detail_v6, null, false, component);
    }
    public static AbleActivityProductDetailV6Binding bind(@NonNull android.view.View view) {
        // For a view tree that was inflated from this layout some other way, passing its root
        // view.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AbleActivityProductDetailV6Binding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The layout id selects which concrete binding the library builds for the view.
        return (AbleActivityProductDetailV6Binding)bind(component, view, R.layout.able_activity_product_detail_v6);
    }
}
