/*
 * Concrete binding that finds the views of the product detail layout and hands them to the
 * abstract parent. A static table maps view ids to slots 2 to 41. mapBindings walks the inflated
 * tree once and fills a 42-entry array, with slot 0 for the root and slot 1 for an unnamed
 * LinearLayout. The private constructor then casts each slot into the parent's positional
 * parameters. Nothing is bound to any view: invalidateAll sets one dirty bit and schedules a
 * rebind, and executeBindings only clears the bits.
 */
package com.elreto.ui.product.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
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

public class IncludeActivityProductDetailV2ProductDetailBindingImpl extends IncludeActivityProductDetailV2ProductDetailBinding  {

    /**
     * Null tells mapBindings that no included layouts need their own nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example, R.id.all_evaluate maps
        // to 39, and bindings[39] becomes allEvaluate. Slots 0 and 1 have no entry, so mapBindings
        // can fill them only from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_details_tag, 2);
        sViewsWithIds.put(R.id.product_detail_name, 3);
        sViewsWithIds.put(R.id.shop_no, 4);
        sViewsWithIds.put(R.id.product_detail_price_layout_line, 5);
        sViewsWithIds.put(R.id.product_detail_price_layout, 6);
        sViewsWithIds.put(R.id.product_detail_dis_price, 7);
        sViewsWithIds.put(R.id.product_detail_old_price, 8);
        sViewsWithIds.put(R.id.lin_whatsapp, 9);
        sViewsWithIds.put(R.id.tv_whatsapp, 10);
        sViewsWithIds.put(R.id.showPromotionsView, 11);
        sViewsWithIds.put(R.id.product_detail_select_property_layout, 12);
        sViewsWithIds.put(R.id.product_detail_select_property_value, 13);
        sViewsWithIds.put(R.id.product_property_value, 14);
        sViewsWithIds.put(R.id.buy_num_relative, 15);
        sViewsWithIds.put(R.id.buy_num_nodes, 16);
        sViewsWithIds.put(R.id.product_detail_inventory, 17);
        sViewsWithIds.put(R.id.buy_num_btn_minus, 18);
        sViewsWithIds.put(R.id.buy_num_edit, 19);
        sViewsWithIds.put(R.id.buy_num_btn_plus, 20);
        sViewsWithIds.put(R.id.quantity_purchase_nodes_tv, 21);
        sViewsWithIds.put(R.id.tv_ArrivalNotice, 22);
        sViewsWithIds.put(R.id.rv_removal, 23);
        sViewsWithIds.put(R.id.coupon_combination_parent_layout, 24);
        sViewsWithIds.put(R.id.tv_synopsis, 25);
        sViewsWithIds.put(R.id.product_detail_summary, 26);
        sViewsWithIds.put(R.id.lin_wb_detail_desc, 27);
        sViewsWithIds.put(R.id.product_detail_desc, 28);
        sViewsWithIds.put(R.id.lin_specification, 29);
        sViewsWithIds.put(R.id.tv_specification, 30);
        sViewsWithIds.put(R.id.tv_evaluate, 31);
        sViewsWithIds.put(R.id.lin_evaluate, 32);
        sViewsWithIds.put(R.id.tv_all_evaluate, 33);
        sViewsWithIds.put(R.id.tv_picture_evaluate, 34);
        sViewsWithIds.put(R.id.tv_video_evaluate, 35);
        sViewsWithIds.put(R.id.tv_look_all, 36);
        sViewsWithIds.put(R.id.rv_table_view, 37);
        sViewsWithIds.put(R.id.comment_viewPager, 38);
        sViewsWithIds.put(R.id.all_evaluate, 39);
        sViewsWithIds.put(R.id.picture_evaluate, 40);
        sViewsWithIds.put(R.id.video_evaluate, 41);
    }
    /**
     * The view in slot 1 has no public field in the parent, so it is kept here; the constructor
     * clears its tag.
     */
    private final LinearLayout mboundView1;

    public IncludeActivityProductDetailV2ProductDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 42 is one more than the highest slot, 41; a slot that no view matches stays null, and
        // the parent field for it would be null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private IncludeActivityProductDetailV2ProductDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observable is ever registered and onFieldChange is never asked
        // to react.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[39]
            , (ImageButton) bindings[18]
            , (ImageButton) bindings[20]
            , (EditText) bindings[19]
            , (TextView) bindings[16]
            , (RelativeLayout) bindings[15]
            , (ViewPager) bindings[38]
            , (FrameLayout) bindings[24]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[32]
            , (LinearLayout) bindings[29]
            , (LinearLayout) bindings[27]
            , (LinearLayout) bindings[9]
            , (RecyclerView) bindings[40]
            , (MerchantWebView) bindings[28]
            , (TextView) bindings[7]
            , (TextView) bindings[17]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[6]
            , (View) bindings[5]
            , (RelativeLayout) bindings[12]
            , (TextView) bindings[13]
            , (WebView) bindings[26]
            , (TextView) bindings[14]
            , (TextView) bindings[21]
            , (RecyclerView) bindings[2]
            , (RecyclerView) bindings[23]
            , (RecyclerView) bindings[37]
            , (TextView) bindings[4]
            , (ShowPromotionsView) bindings[11]
            , (TextView) bindings[33]
            , (TextView) bindings[22]
            , (TextView) bindings[31]
            , (TextView) bindings[36]
            , (TextView) bindings[34]
            , (TextView) bindings[30]
            , (TextView) bindings[25]
            , (TextView) bindings[35]
            , (TextView) bindings[10]
            , (RecyclerView) bindings[41]
            );
        // Clears the marker tags that mapBindings used to find slots 0 and 1, leaving those views'
        // tags free for other code.
        this.linDetaisl.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root, so a later lookup for that root view returns this same
        // object.
        setRootTag(root);
        // Called last, after every field is assigned, because it schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough; any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame instead of running it now.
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
        // Ignores both arguments, keeps nothing, and returns true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to react to, so no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the dirty bits, so after one pass hasPendingBindings returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    /**
     * The initializer runs after super() and before the constructor body, so the all-ones value
     * holds only until the constructor's invalidateAll sets it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
