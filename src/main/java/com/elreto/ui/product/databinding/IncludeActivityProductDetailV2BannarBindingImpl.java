/*
 * Concrete banner binding with no variables and no includes: the tree walk fills 6 slots, the
 * constructor casts them into the parent's fields, and a binding pass only clears the dirty flag.
 * When embedded, the v2 or v6 parent binding drives its invalidation, pending checks, execution
 * and lifecycle owner.
 */
package com.elreto.ui.product.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elreto.ui.product.R;

public class IncludeActivityProductDetailV2BannarBindingImpl extends IncludeActivityProductDetailV2BannarBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The banner contains no includes, so mapBindings receives null for them.
        sIncludes = null;
        // Slot 0 is the root vpLayout and ids fill 1 to 5; for example R.id.count_tv maps to 5,
        // which the constructor hands over as countTv.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_bg, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.re_img_cont, 3);
        sViewsWithIds.put(R.id.current_tv, 4);
        sViewsWithIds.put(R.id.count_tv, 5);
    }

    public IncludeActivityProductDetailV2BannarBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private IncludeActivityProductDetailV2BannarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.elreto.base.view.product.ProductDetailViewPager) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Only the root was found by binding tag, so only its tag is cleared; the views found by
        // id are left alone.
        this.vpLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; setting it makes hasPendingBindings true until the next
                // pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to push into the views, so clearing the flag is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
