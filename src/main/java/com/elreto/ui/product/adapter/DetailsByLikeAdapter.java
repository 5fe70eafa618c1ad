/*
 * Adapter for a list of ProductListBeanV5 items, each row inflated from
 * view_product_list_small_v2, keeping the context it was built with.
 */
package com.elreto.ui.product.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.base.model.product.ProductListBeanV5;
import com.elreto.ui.product.R;

import java.util.List;

public class DetailsByLikeAdapter extends BaseQuickAdapter<ProductListBeanV5, BaseViewHolder> {

    private Context mContext;

    /**
     * The layout id is fixed here, so callers only supply the context and the list.
     */
    public DetailsByLikeAdapter(Context context, List<ProductListBeanV5> data) {
        super(R.layout.view_product_list_small_v2, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductListBeanV5 item) {

    }

}
