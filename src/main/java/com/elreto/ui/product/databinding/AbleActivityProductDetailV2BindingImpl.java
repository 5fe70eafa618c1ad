/*
 * Concrete binding for the v2 product detail screen: one walk over the inflated tree fills an
 * array of slots numbered by the static tables, and the constructor casts those slots into the
 * parent's view fields. The two included layouts, banner and product detail, get their own child
 * bindings, and invalidation, pending checks, execution and the lifecycle owner are all passed on
 * to both after this object handles its own dirty flag. No variables or observable fields are
 * declared, so a binding pass here does nothing beyond clearing the flag and running the children.
 */
package com.elreto.ui.product.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elreto.ui.product.R;

public class AbleActivityProductDetailV2BindingImpl extends AbleActivityProductDetailV2Binding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 22 slots in total: 0 to 3 are tagged views of the layout, 4 and 5 hold the two include
        // bindings, and 6 to 21 are views found by id below.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(22);
        // Both includes sit inside the view in slot 2, the LinearLayout exposed as
        // scrollTopLinearLayout; names, slot numbers and layout ids must stay in the same order
        // across the three arrays.
        sIncludes.setIncludes(2, 
            new String[] {"include_activity_product_detail_v2_bannar", "include_activity_product_detail_v2_product_detail"},
            new int[] {4, 5},
            new int[] {R.layout.include_activity_product_detail_v2_bannar,
                R.layout.include_activity_product_detail_v2_product_detail});
        // Maps resource ids to slots; for example R.id.top_tv1 goes to 9, and the constructor
        // later reads bindings[9] as topTv1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 6);
        sViewsWithIds.put(R.id.bottom_drag_tv, 7);
        sViewsWithIds.put(R.id.top_tab_layout, 8);
        sViewsWithIds.put(R.id.top_tv1, 9);
        sViewsWithIds.put(R.id.top_tv2, 10);
        sViewsWithIds.put(R.id.top_line1, 11);
        sViewsWithIds.put(R.id.top_line2, 12);
        sViewsWithIds.put(R.id.popup_bg, 13);
        sViewsWithIds.put(R.id.product_detail_bottom_layout, 14);
        sViewsWithIds.put(R.id.shouchang_layout, 15);
        sViewsWithIds.put(R.id.shouchang_iv, 16);
        sViewsWithIds.put(R.id.shouchang_tv, 17);
        sViewsWithIds.put(R.id.share_layout, 18);
        sViewsWithIds.put(R.id.share_tv, 19);
        sViewsWithIds.put(R.id.product_detail_bottom_btn_add_cart, 20);
        sViewsWithIds.put(R.id.product_detail_bottom_btn_buy_now, 21);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Filled from slot 4, the banner include, not from slot 2.
     */
    @NonNull
    private final com.elreto.ui.product.databinding.IncludeActivityProductDetailV2BannarBinding mboundView2;
    /**
     * Filled from slot 5, the product detail include.
     */
    @NonNull
    private final com.elreto.ui.product.databinding.IncludeActivityProductDetailV2ProductDetailBinding mboundView21;
    @NonNull
    private final android.widget.ScrollView mboundView3;

    public AbleActivityProductDetailV2BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings visits the tree from root and returns the filled Object[22], so every entry
        // exists before the private constructor casts it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private AbleActivityProductDetailV2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the real view class in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[14]
            , (com.elreto.base.view.scrollviewcontainer.ScrollViewContainer) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Slots 0 to 3 were found through the library's binding tags, so those tags are cleared
        // here, leaving the tag free for other use; views found by id carry no such tag.
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.elreto.ui.product.databinding.IncludeActivityProductDetailV2BannarBinding) bindings[4];
        // Marks this binding as the include's parent, so the child's rebind requests go through
        // this binding.
        setContainedBinding(this.mboundView2);
        this.mboundView21 = (com.elreto.ui.product.databinding.IncludeActivityProductDetailV2ProductDetailBinding) bindings[5];
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (android.widget.ScrollView) bindings[3];
        this.mboundView3.setTag(null);
        this.rootUi.setTag(null);
        this.scrollTopLinearLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this layout uses; together with the children's
                // invalidation it makes the next pass treat everything as changed.
                mDirtyFlags = 0x1L;
        }
        // Children are invalidated before requestRebind so that the single scheduled pass finds
        // them dirty too.
        mboundView2.invalidateAll();
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flag first, then each include in turn; true as soon as any of the three
        // has work left.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables; nothing is stored, and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both includes so all three bindings share it.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared before the children run; a change that arrives during the pass
            // sets it again and leads to another pass.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending work inside this pass, banner first, then
        // product detail.
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView21);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever asks for a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
