/*
 * Concrete binding for the v6 layout: a single tree walk fills 20 slots, the constructor casts
 * them into the parent's view fields, and three included layouts get child bindings, for a bottom
 * bar, the banner and the product detail section. Invalidation, pending checks, execution and the
 * lifecycle owner all go from this binding to the three children in one fixed order: banner,
 * product detail, bottom bar. The layout declares no variables or observable fields, so this
 * binding's own pass only resets its dirty flag.
 */
package com.elreto.ui.product.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elreto.ui.product.R;

public class AbleActivityProductDetailV6BindingImpl extends AbleActivityProductDetailV6Binding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 20 slots: 0 to 4 are tagged layout views, 5 to 7 the three include bindings, and 8 to 19
        // views found by id.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(20);
        // The bottom-bar include sits inside the LinearLayout in slot 2 and its binding is stored
        // in slot 7.
        sIncludes.setIncludes(2, 
            new String[] {"include_product_detail_bottom_v5"},
            new int[] {7},
            new int[] {R.layout.include_product_detail_bottom_v5});
        // The banner include sits inside slot 3, the collapsing toolbar layout, and its binding
        // lands in slot 5.
        sIncludes.setIncludes(3, 
            new String[] {"include_activity_product_detail_v2_bannar"},
            new int[] {5},
            new int[] {R.layout.include_activity_product_detail_v2_bannar});
        // Product detail include: container in slot 4, binding in slot 6.
        sIncludes.setIncludes(4, 
            new String[] {"include_activity_product_detail_v2_product_detail"},
            new int[] {6},
            new int[] {R.layout.include_activity_product_detail_v2_product_detail});
        // For example R.id.tv_compare_size maps to 19, and bindings[19] becomes tvCompareSize.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fm_webview, 8);
        sViewsWithIds.put(R.id.app_bar, 9);
        sViewsWithIds.put(R.id.my_toolbar, 10);
        sViewsWithIds.put(R.id.toolbar_menu, 11);
        sViewsWithIds.put(R.id.item_detail_container, 12);
        sViewsWithIds.put(R.id.more_product_layout, 13);
        sViewsWithIds.put(R.id.buttom_more_layout, 14);
        sViewsWithIds.put(R.id.bottom_more_tv, 15);
        sViewsWithIds.put(R.id.no_product_bottom_tv, 16);
        sViewsWithIds.put(R.id.rl_whatapp_details, 17);
        sViewsWithIds.put(R.id.rl_compare_layout, 18);
        sViewsWithIds.put(R.id.tv_compare_size, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Filled from slot 7, the bottom-bar include inside the container of slot 2.
     */
    @NonNull
    private final com.elreto.ui.product.databinding.IncludeProductDetailBottomV5Binding mboundView21;
    /**
     * Filled from slot 5, even though the container it sits in is slot 3.
     */
    @NonNull
    private final com.elreto.ui.product.databinding.IncludeActivityProductDetailV2BannarBinding mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Filled from slot 6, the include inside the container of slot 4.
     */
    @NonNull
    private final com.elreto.ui.product.databinding.IncludeActivityProductDetailV2ProductDetailBinding mboundView41;

    public AbleActivityProductDetailV6BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an Object[20] filled by walking the tree from root, before any cast
        // happens.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private AbleActivityProductDetailV6BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes rootUi and slot 3 becomes toolbarLayout, which also contains the banner
        // include.
        super(bindingComponent, root, 0
            , (android.support.design.widget.AppBarLayout) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[8]
            , (android.support.v4.widget.NestedScrollView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.support.v7.widget.Toolbar) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.support.design.widget.CollapsingToolbarLayout) bindings[3]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.TextView) bindings[19]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Slots 0 to 4 were found by binding tag, so those tags are cleared; slots 1 and 3 are
        // cleared through their fields below.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.elreto.ui.product.databinding.IncludeProductDetailBottomV5Binding) bindings[7];
        // Each include is registered with this binding as its parent, so a pass here can drive all
        // three.
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (com.elreto.ui.product.databinding.IncludeActivityProductDetailV2BannarBinding) bindings[5];
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (com.elreto.ui.product.databinding.IncludeActivityProductDetailV2ProductDetailBinding) bindings[6];
        setContainedBinding(this.mboundView41);
        this.rootUi.setTag(null);
        this.toolbarLayout.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Marks this binding and its children dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The order banner, product detail, bottom bar repeats in hasPendingBindings,
        // setLifecycleOwner and executeBindings.
        mboundView3.invalidateAll();
        mboundView41.invalidateAll();
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns at the first dirty binding, own flag first, then the children in the fixed
            // order.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each include receives the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView41.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The reset happens under the lock before the children execute, so any flag set during
            // their run stays non-zero for the next pass.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the children's pending work inside this pass.
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView41);
        executeBindingsOn(mboundView21);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False for every field id: nothing is observed, so nothing triggers a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
