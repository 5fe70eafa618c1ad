/*
 * Binds one product row of a sub-order. The image is loaded from size-suffixed variants of the
 * image path: 400x400 center-cropped, with a 40x40 thumbnail. Name, sales properties, shown price
 * and quantity are set. A struck-through original price is shown only when it differs from the
 * shown price.
 */
package com.elreto.ui.member.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.model.member.ProductInOrder;
import com.elreto.base.util.FingerthGlideUtils;
import com.elreto.ui.member.R;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;

import java.util.List;

/**
 * 已废弃
 */
@Deprecated
public class OrderProductV5Adapter extends CommonAdapter<ProductInOrder> {

    public OrderProductV5Adapter(Context context, List<ProductInOrder> list) {
        super(context, list, R.layout.item_sub_order_product_list);
    }

    @Override
    public void convert(ViewHolder holder, int position, ProductInOrder t) {
        ImageView productImage = (ImageView) holder.getView(R.id.item_image);
        TextView itemOldPrice = (TextView) holder.getView(R.id.item_old_price);
        // The suffixes are appended to the stored path, for example "p_400x400.ashx" for the main
        // image and "p_40x40.ashx" for the thumbnail.
        Glide.with(context)
                .load(t.imgPath + "_400x400.ashx")
                .apply(FingerthGlideUtils.getDefaultOptions().centerCrop())
                .thumbnail(Glide.with(context).load(t.imgPath + "_40x40.ashx"))
                .into(productImage);
        holder.setText(R.id.item_name, t.productName);
        holder.setText(R.id.item_property, t.salesPropertys);
        holder.setText(R.id.item_price, t.showPrice);
        // An empty gray price, or one equal to the shown price, hides the old price. INVISIBLE
        // keeps its space in the layout, so rows stay aligned.
        if (TextUtils.isEmpty(t.grayPrice) || TextUtils.equals(t.grayPrice, t.showPrice)) {
            itemOldPrice.setVisibility(View.INVISIBLE);
        } else {
            itemOldPrice.setVisibility(View.VISIBLE);
            itemOldPrice.setText(t.grayPrice);
            // OR-ing in the strike-through flag keeps the paint's existing flags. For example,
            // gray "20" with shown "15" displays "20" struck through.
            itemOldPrice.getPaint().setFlags(itemOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        holder.setText(R.id.item_num, "x" + t.quantity);
    }
}
