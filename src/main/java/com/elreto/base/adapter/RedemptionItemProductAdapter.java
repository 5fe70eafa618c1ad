/*
 * Binds exchange products into item_redemption rows with name, attribute, shown price, quantity, a
 * struck-through gray price, a checkbox and a Glide image. Tapping the row does not change the
 * bean. It reports the checkbox, the opposite of the current checked state and the position to the
 * listener, which must update the bean and the box itself.
 */
package com.elreto.base.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.R;
import com.elreto.base.model.ExchangeProductListBean;
import com.elreto.base.view.check.SmoothCheckBox;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;

import java.util.List;

public class RedemptionItemProductAdapter extends CommonAdapter<ExchangeProductListBean> {

    /**
     * Receives the row's checkbox, the state the row should move to and the row position.
     */
    public interface RedemptionItemProductOnClickListener {
        void onItemProductOnclick(SmoothCheckBox checkBox, boolean isChecked, int position);
    }

    private RedemptionItemProductOnClickListener listener;

    public RedemptionItemProductAdapter(Context context, List<ExchangeProductListBean> data, RedemptionItemProductOnClickListener listener) {
        super(context, data, R.layout.item_redemption);
        this.listener = listener;
    }

    @Override
    public void convert(final ViewHolder viewHolder, final int position, final ExchangeProductListBean item) {
        viewHolder.setText(R.id.product_name, item.name);
        viewHolder.setText(R.id.product_property, item.attribute);
        viewHolder.setText(R.id.show_price, item.getShowUnitPriceStr());
        viewHolder.setText(R.id.product_quantity, "x" + item.quantity);
        TextView grayPrice = viewHolder.getView(R.id.gray_price);
        grayPrice.setText(item.getGrayUnitPriceStr());
        // OR-ing keeps the paint's other flags and only ever adds strike-through, so every gray
        // price is shown struck through.
        grayPrice.getPaint().setFlags(grayPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        final SmoothCheckBox cart_box = viewHolder.getView(R.id.cart_box);
        // Sets the box from the bean on every bind, since recycled rows would otherwise keep the
        // previous item's state.
        cart_box.setCheckedNoListener(item.isChecked, item.isChecked);

        ImageView product_image = viewHolder.getView(R.id.product_image);
        RequestOptions options = RequestOptions.placeholderOf(R.drawable.loading_spinner)
                .error(R.drawable.loading_spinner)
                .fitCenter();
        // Requests the path with the 400x400 suffix and shows the 40x40 suffix as a thumbnail
        // until it arrives; the spinner drawable serves as both placeholder and error image.
        Glide.with(context).load(item.image + "_400x400.ashx").apply(options)
                .thumbnail(Glide.with(context).load(item.image + "_40x40.ashx")).into(product_image);

        viewHolder.getView(R.id.item_onclick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends the negated state; item.isChecked itself is left unchanged here.
                    listener.onItemProductOnclick(cart_box, !item.isChecked, position);
                }
            }
        });
    }
}
