/*
 * Concrete binding for the bottom bar layout. mapBindings fills a 16-entry array, slot 0 being the
 * root and slots 1 to 15 coming from the id table. The private constructor casts those slots into
 * the parent's fields. No values are bound, so a rebind only sets and clears one dirty bit.
 */
package com.elreto.ui.product.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.ui.product.R;

public class IncludeProductDetailBottomV5BindingImpl extends IncludeProductDetailBottomV5Binding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot; for example, R.id.car_iv maps to 6, and bindings[6] becomes
        // carIv. The root has no entry, so slot 0 is found from its binding tag.
        sViewsWithIds.put(R.id.product_detail_bottom_layout, 1);
        sViewsWithIds.put(R.id.home_layout, 2);
        sViewsWithIds.put(R.id.home_iv, 3);
        sViewsWithIds.put(R.id.home_tv, 4);
        sViewsWithIds.put(R.id.car_layout, 5);
        sViewsWithIds.put(R.id.car_iv, 6);
        sViewsWithIds.put(R.id.car_tv, 7);
        sViewsWithIds.put(R.id.shouchang_layout, 8);
        sViewsWithIds.put(R.id.shouchang_iv, 9);
        sViewsWithIds.put(R.id.shouchang_tv, 10);
        sViewsWithIds.put(R.id.share_layout, 11);
        sViewsWithIds.put(R.id.share_tv, 12);
        sViewsWithIds.put(R.id.tv_compare_view, 13);
        sViewsWithIds.put(R.id.product_detail_bottom_btn_add_cart, 14);
        sViewsWithIds.put(R.id.product_detail_bottom_btn_buy_now, 15);
    }

    public IncludeProductDetailBottomV5BindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 is one more than the highest slot, 15; a slot that no view matches stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private IncludeProductDetailBottomV5BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[7]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (LinearLayout) bindings[1]
            , (FrameLayout) bindings[0]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[12]
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[13]
            );
        // Clears the marker tag that mapBindings used to identify the root, leaving that view's
        // tag free for other code.
        this.productDetailBottomLayoutGroup.setTag(null);
        // Stores this binding on the root, so a later lookup for that root view returns this
        // object.
        setRootTag(root);
        // Runs after every field is assigned, because it schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means invalidateAll ran and executeBindings has not cleared the bits yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Ignores both arguments and returns true for any id; nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing ever triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bits is the whole rebind; no view is written.
            mDirtyFlags = 0;
        }
    }
    /**
     * Replaced by 0x1 when the constructor calls invalidateAll, because field initializers run
     * before the constructor body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
