/*
 * Exposes the views of the able_activity_product_detail_v2 layout as typed public fields and
 * offers static factories that either inflate that layout or attach to a view tree that is already
 * inflated. Every factory ends in the data binding library, which picks the concrete subclass for
 * this layout id and passes the views it found into the protected constructor, so callers only
 * ever hold this abstract type. The fields are final and set once, in that constructor, so a
 * binding points at the same view objects for as long as it lives.
 */
package com.elreto.ui.product.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elreto.ui.product.R;

public abstract class AbleActivityProductDetailV2Binding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView bottomDragTv;
    @NonNull
    public final android.widget.FrameLayout popupBg;
    @NonNull
    public final android.widget.TextView productDetailBottomBtnAddCart;
    @NonNull
    public final android.widget.TextView productDetailBottomBtnBuyNow;
    @NonNull
    public final android.widget.LinearLayout productDetailBottomLayout;
    @NonNull
    public final com.elreto.base.view.scrollviewcontainer.ScrollViewContainer rootLayout;
    @NonNull
    public final android.widget.RelativeLayout rootUi;
    @NonNull
    public final android.widget.LinearLayout scrollTopLinearLayout;
    @NonNull
    public final android.widget.LinearLayout shareLayout;
    @NonNull
    public final android.widget.TextView shareTv;
    @NonNull
    public final android.widget.ImageView shouchangIv;
    @NonNull
    public final android.widget.LinearLayout shouchangLayout;
    @NonNull
    public final android.widget.TextView shouchangTv;
    @NonNull
    public final android.view.View topLine1;
    @NonNull
    public final android.view.View topLine2;
    @NonNull
    public final android.widget.LinearLayout topTabLayout;
    @NonNull
    public final android.widget.TextView topTv1;
    @NonNull
    public final android.widget.TextView topTv2;
    /**
     * Receives views the subclass has already found and cast, and only stores them;
     * localFieldCount tells the base class how many observable fields to track, and the subclass
     * passes 0.
     */
    protected AbleActivityProductDetailV2Binding(Object bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.TextView bottomDragTv, android.widget.FrameLayout popupBg, android.widget.TextView productDetailBottomBtnAddCart
        , android.widget.TextView productDetailBottomBtnBuyNow, android.widget.LinearLayout productDetailBottomLayout
        , com.elreto.base.view.scrollviewcontainer.ScrollViewContainer rootLayout, android.widget.RelativeLayout rootUi
        , android.widget.LinearLayout scrollTopLinearLayout, android.widget.LinearLayout shareLayout, android.widget.TextView shareTv
        , android.widget.ImageView shouchangIv, android.widget.LinearLayout shouchangLayout, android.widget.TextView shouchangTv
        , android.view.View topLine1, android.view.View topLine2, android.widget.LinearLayout topTabLayout
        , android.widget.TextView topTv1, android.widget.TextView topTv2
    ) {
        // The base constructor records the component and the root view before any field is
        // assigned.
        super(bindingComponent, root_, localFieldCount);
        // Assignment order does not matter, but the parameter order must match the subclass's
        // super call one for one, since several parameters share a type (TextView, LinearLayout)
        // and a swap would still compile.
        this.bottomDragTv = bottomDragTv;
        this.popupBg = popupBg;
        this.productDetailBottomBtnAddCart = productDetailBottomBtnAddCart;
        this.productDetailBottomBtnBuyNow = productDetailBottomBtnBuyNow;
        this.productDetailBottomLayout = productDetailBottomLayout;
        this.rootLayout = rootLayout;
        this.rootUi = rootUi;
        this.scrollTopLinearLayout = scrollTopLinearLayout;
        this.shareLayout = shareLayout;
        this.shareTv = shareTv;
        this.shouchangIv = shouchangIv;
        this.shouchangLayout = shouchangLayout;
        this.shouchangTv = shouchangTv;
        this.topLine1 = topLine1;
        this.topLine2 = topLine2;
        this.topTabLayout = topTabLayout;
        this.topTv1 = topTv1;
        this.topTv2 = topTv2;
    }
    @NonNull
    public static AbleActivityProductDetailV2Binding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot) {
        // Shorthand for the four-argument overload, using whatever component DataBindingUtil holds
        // as the default.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AbleActivityProductDetailV2Binding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout into root, attaching the result only when
        // attachToRoot is true, and returns the binding the library builds for that layout id.
        return (AbleActivityProductDetailV2Binding)android.databinding.ViewDataBinding.<AbleActivityProductDetailV2Binding>inflateInternal(inflater, R.layout.able_activity_product_detail_v2, root, attachToRoot, component);
    }
    @NonNull
    public static AbleActivityProductDetailV2Binding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent, so the returned root view is detached and its XML layout
        // params are not resolved against any container.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AbleActivityProductDetailV2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null root with attachToRoot false means the caller must add the returned root view to
        // a container.
        return (AbleActivityProductDetailV2Binding)android.databinding.ViewDataBinding.<AbleActivityProductDetailV2Binding>inflateInternal(inflater, R.layout.able_activity_product_detail_v2, null, false, component);
    }
    public static AbleActivityProductDetailV2Binding bind(@NonNull android.view.View view) {
        // Meant for a view tree already inflated from this layout, with view being its root.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AbleActivityProductDetailV2Binding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The layout id tells the library which concrete binding to build for the view; the cast
        // narrows the ViewDataBinding result to this type.
        return (AbleActivityProductDetailV2Binding)bind(component, view, R.layout.able_activity_product_detail_v2);
    }
}
