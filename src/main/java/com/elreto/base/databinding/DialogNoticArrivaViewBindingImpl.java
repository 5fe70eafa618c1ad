/*
 * Builds the arrival-notice dialog binding from an inflated root. The public constructor runs
 * mapBindings with sViewsWithIds to collect the fourteen views that have ids into slots 1 to 14.
 * The private constructor casts each slot to its field type and hands them to
 * DialogNoticArrivaViewBinding. Dirty state is kept in mDirtyFlags: invalidateAll sets it,
 * executeBindings clears it under the object's lock, and hasPendingBindings reports whether it is
 * non-zero.
 */
package com.elreto.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.R;

/**
 * Concrete binding for the arrival-notice dialog. It has no variables or expressions, so
 * executeBindings only clears the dirty flag.
 */
public class DialogNoticArrivaViewBindingImpl extends DialogNoticArrivaViewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no includes, so mapBindings gets no include mapping.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot number here must match the bindings[] index cast in the private constructor.
        // For example, R.id.btn_send goes to slot 14, which becomes btnSend.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.tv_hint, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_email, 5);
        sViewsWithIds.put(R.id.tv_phone, 6);
        sViewsWithIds.put(R.id.et_email, 7);
        sViewsWithIds.put(R.id.ll_mobile, 8);
        sViewsWithIds.put(R.id.tv_phone_code, 9);
        sViewsWithIds.put(R.id.et_phone, 10);
        sViewsWithIds.put(R.id.ll_code, 11);
        sViewsWithIds.put(R.id.et_sms_code, 12);
        sViewsWithIds.put(R.id.send_code, 13);
        sViewsWithIds.put(R.id.btn_send, 14);
    }

    public DialogNoticArrivaViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 must equal the highest slot plus one; slot 0 is the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DialogNoticArrivaViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so no observable fields are tracked. This matches
        // onFieldChange below, which returns false for every call.
        super(bindingComponent, root, 0
            , (TextView) bindings[14]
            , (EditText) bindings[7]
            , (EditText) bindings[10]
            , (EditText) bindings[12]
            , (View) bindings[2]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[13]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[1]
            );
        // Clears the root's layout tag after mapping; setRootTag then links the root to this
        // binding.
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so executeBindings runs after construction.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared, so every id is reported as set and the value is not stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so the binding counts as pending until executeBindings clears it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
