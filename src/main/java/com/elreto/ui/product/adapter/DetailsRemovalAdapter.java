/*
 * Shows the names of removal-service products and keeps a map from position to checked state, so
 * getSelectedItem can return the chosen beans. The map is keyed by index into mList, which the
 * constructor sets to the same list the base class displays.
 */
package com.elreto.ui.product.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.base.model.product.ProductDetailBean;
import com.elreto.ui.product.R;

import java.util.ArrayList;
import java.util.List;

public class DetailsRemovalAdapter  extends BaseQuickAdapter<ProductDetailBean.ProductDetailData.RemovalServiceProductsBean, BaseViewHolder> {

    private List<ProductDetailBean.ProductDetailData.RemovalServiceProductsBean> mList;
    /**
     * Positions never put here read as false.
     */
    private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
    private boolean mIsSelectable = false;
    public Context mContext;
    public DetailsRemovalAdapter(Context context,List<ProductDetailBean.ProductDetailData.RemovalServiceProductsBean> data) {
        super(R.layout.removal_item, data);
        mList = data;
        mContext =  context;
    }

    /**
     * Replaces only the list that getSelectedItem scans and drops every selection. Rows on screen
     * still come from the list given to the base class, and no change is notified.
     */
    public void updateDataSet(List<ProductDetailBean.ProductDetailData.RemovalServiceProductsBean> data) {
        mList = data;
        mSelectedPositions = new SparseBooleanArray();
    }

    /**
     * Walks mList by index and keeps each item whose position is marked true; with marks at 0 and
     * 2 of 4 items it returns those two, in order. An empty list yields an empty result.
     */
    public List<ProductDetailBean.ProductDetailData.RemovalServiceProductsBean> getSelectedItem() {
        List<ProductDetailBean.ProductDetailData.RemovalServiceProductsBean> selection = new ArrayList<ProductDetailBean.ProductDetailData.RemovalServiceProductsBean>();
        for (int i = 0; i < mList.size(); i++) {
            if (isItemChecked(i)) {
                selection.add(mList.get(i));
            }
        }
        return selection;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductDetailBean.ProductDetailData.RemovalServiceProductsBean item) {
        helper.setText(R.id.tv_removal_title, item.productName);
    }

    private void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.put(position, isChecked);
    }

    /**
     * SparseBooleanArray.get returns false for a position with no entry.
     */
    private boolean isItemChecked(int position) {
        return mSelectedPositions.get(position);
    }

    private boolean isSelectable() {
        return mIsSelectable;
    }

    private void setSelectable(boolean selectable) {
        mIsSelectable = selectable;
    }
}
