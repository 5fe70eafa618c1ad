/*
 * Binds each removal service of a product into an order_removal_item row; OrderProductListAdapter
 * nests it under a product card. Each row shows the service name, a price built from the area
 * currency, a space and salesPrice, and "x" followed by the quantity.
 */
package com.elreto.base.adapter.product;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.base.R;
import com.elreto.base.model.member.RemovalServiceBean;
import com.elreto.base.util.AppAreaUtils;

import java.util.List;

public class OrderRemovalAdapter extends BaseQuickAdapter<RemovalServiceBean, BaseViewHolder> {

    public Context mContext;
    public OrderRemovalAdapter(Context context, List<RemovalServiceBean> data) {
        super(R.layout.order_removal_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RemovalServiceBean item) {
        helper.getView(R.id.lin_removal).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_removal_title, item.removalServiceName);

        // A new AppAreaUtils is created on every bind only to read the currency for this context.
        AppAreaUtils appAreaUtils = new AppAreaUtils();
        helper.setText(R.id.tv_removal_price, appAreaUtils.getCurrency(mContext) + " " + item.salesPrice);
        helper.setText(R.id.tv_removal_price_num, "x" + String.valueOf(item.quantity));

    }


}
