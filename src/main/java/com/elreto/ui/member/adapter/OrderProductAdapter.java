/*
 * Binds one product row of an order detail. The image is loaded by appending size suffixes to the
 * product image path: a 400x400 version, center-cropped with default options, with a 40x40 version
 * as its thumbnail. Name, joined properties, price and quantity are set, and the total section is
 * hidden.
 */
package com.elreto.ui.member.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.elreto.base.model.product.OrderDetailBean;
import com.elreto.base.util.FingerthGlideUtils;
import com.elreto.ui.member.R;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;

import java.util.List;

/**
 * 已废弃
 */
@Deprecated
public class OrderProductAdapter extends CommonAdapter<OrderDetailBean.OdbProducts> {

    public OrderProductAdapter(Context context, List<OrderDetailBean.OdbProducts> list) {
        super(context, list, R.layout.item_delive_note_product);
    }

    @Override
    public void convert(ViewHolder holder, int position, OrderDetailBean.OdbProducts t) {
        ImageView productImage = (ImageView) holder.getView(R.id.product_image);
        LinearLayout totalLayout = (LinearLayout) holder.getView(R.id.total_layout);
        // Both sizes come from the same base path. For example, path "p" requests "p_400x400.ashx"
        // with "p_40x40.ashx" as thumbnail.
        Glide.with(context).load(t.ProductImg + "_400x400.ashx").apply(FingerthGlideUtils.getDefaultOptions().centerCrop()).thumbnail(Glide.with(context).load(t.ProductImg + "_40x40.ashx")).into(productImage);
        String pro = "";
        // Pairs are joined as "Property:Value" with ";" between them. For example, Color Red and
        // Size M give "Color:Red;Size:M", and an empty list gives "".
        for (int i = 0; i < t.propertys.size(); i++) {
            if (i == 0) {
                pro = t.propertys.get(i).Property + ":" + t.propertys.get(i).PropertyValue;
            } else {
                pro = pro + ";" + t.propertys.get(i).Property + ":" + t.propertys.get(i).PropertyValue;
            }
        }
        holder.setText(R.id.product_name, t.ProductName);
        holder.setText(R.id.product_property, pro);
        holder.setText(R.id.product_price, t.Price);
        holder.setText(R.id.product_num, "x" + t.Quantity);
        totalLayout.setVisibility(View.GONE);
    }
}
