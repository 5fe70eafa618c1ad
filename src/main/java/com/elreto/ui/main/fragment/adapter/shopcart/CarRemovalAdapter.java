/*
 * Shows removal-service rows read-only: each bind makes the row container visible and fills in the
 * service name, the price string and the selected count as text.
 */
package com.elreto.ui.main.fragment.adapter.shopcart;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.base.model.cart.ShopCartV5Bean;
import com.elreto.ui.main.fragment.R;

import java.util.List;

public class CarRemovalAdapter extends BaseQuickAdapter<ShopCartV5Bean.ShopCartCommonSales.RemovalServicesBean, BaseViewHolder> {
    public Context mContext;
    public int width;

    public CarRemovalAdapter(Context mContext, List<ShopCartV5Bean.ShopCartCommonSales.RemovalServicesBean> data, int width) {
        super(R.layout.car_removal_item, data);
        this.mContext = mContext;
        this.width = width;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCartV5Bean.ShopCartCommonSales.RemovalServicesBean item) {
        helper.getView(R.id.lin_removal).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_removal_title, item.removalServiceName);
        helper.setText(R.id.tv_removal_price, item.salesPriceStr);
        // The count is turned into a string because passing an int to setText would be taken as a
        // string resource id.
        helper.setText(R.id.tv_removal_price_num, String.valueOf(item.quantity));
    }
}
