/*
 * Binds each product line of a receipt detail: image, name, barcode, a price pair, discount,
 * quantity and an optional gift tag. The currency prefix given to the constructor is stored once
 * with a trailing space and placed before every price shown.
 */
package com.elreto.ui.main.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.model.ReceiptDetailBean;
import com.elreto.base.util.FingerthGlideUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.main.fragment.R;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.List;

public class SubReceiptProductAdapter extends CommonRecyclerAdapter<ReceiptDetailBean.PListBean> {

    private String currencyStr;

    public SubReceiptProductAdapter(Context context, List<ReceiptDetailBean.PListBean> list, String currencyStr) {
        super(context, list);
        // The space is added here so each price reads like "USD 9.90". A null currencyStr becomes
        // the text "null " through Java string concatenation.
        this.currencyStr = currencyStr + " ";
    }

    @Override
    public int setLayoutId(int i) {
        return R.layout.item_sub_receipt_detail_product_list;
    }

    @Override
    public void onBind(Holder holder, int i, ReceiptDetailBean.PListBean bean) {
        ImageView item_image = holder.getView(R.id.item_image);
        TextView sale_price = holder.getView(R.id.sale_price);
        TextView price = holder.getView(R.id.price);
        TextView gift_tv = holder.getView(R.id.gift_tv);

        // Loads productImg with a 400x400 suffix, center-cropped over the default
        // FingerthGlideUtils options, with the 40x40-suffixed URL as the thumbnail.
        Glide.with(context).load(bean.productImg + "_400x400.ashx").apply(FingerthGlideUtils.getDefaultOptions()
                .centerCrop()).thumbnail(Glide.with(context).load(bean.productImg + "_40x40.ashx")).into(item_image);

        holder.setText(R.id.item_name, bean.productName);
        holder.setText(R.id.item_property, bean.barcode);

        // When itemPrice is present it is the main price, and singlePrice appears beside it only
        // when the two strings differ.
        if (!TextUtils.isEmpty(bean.itemPrice)) {
            //itemPrice存在时
            price.setVisibility(View.VISIBLE);

            // The prices are compared as text. singlePrice "10.00" with itemPrice "8.00" shows
            // both, while equal strings hide sale_price so the same price is not shown twice.
            if (TextUtils.equals(bean.singlePrice, bean.itemPrice)) {
                sale_price.setVisibility(View.GONE);
            } else {
                sale_price.setVisibility(View.VISIBLE);
                sale_price.setText(currencyStr + bean.singlePrice);
            }
            price.setText(currencyStr + bean.itemPrice);
        } else {
            //itemPrice不存在时
            price.setVisibility(View.GONE);

            // With no itemPrice, singlePrice is the only price shown.
            sale_price.setVisibility(View.VISIBLE);
            sale_price.setText(currencyStr + bean.singlePrice);
        }

        holder.setText(R.id.discount, bean.getDisStr());
        holder.setText(R.id.quantity, bean.getQuantityStr());

        // Only the value 1 marks a gift, and the localized label is trimmed before it is
        // displayed.
        if (1 == bean.isGifts) {
            gift_tv.setVisibility(View.VISIBLE);
            gift_tv.setText(LanguageDaoUtils.getStrByFlag("Gift").trim());
        } else {
            gift_tv.setVisibility(View.GONE);
        }
    }
}
