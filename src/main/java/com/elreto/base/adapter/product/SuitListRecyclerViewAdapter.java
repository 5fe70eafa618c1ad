/*
 * Binds suit entries into grid cards with name, price, an optional struck-through old price and an
 * image, and forwards card taps to a ToSuitDetailListener with the suit's id. Each bind recomputes
 * padding, image layout params and price visibility from the item, so recycled views carry over
 * only the strike-through paint flag.
 */
package com.elreto.base.adapter.product;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.R;
import com.elreto.base.adapter.ToSuitDetailListener;
import com.elreto.base.model.SuitPageListBean;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.params.ParamsUtils_C2;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.ArrayList;

public class SuitListRecyclerViewAdapter extends CommonRecyclerAdapter<SuitPageListBean.PackageProductDataBean> {
    private ToSuitDetailListener listener;
    /**
     * Kept as an Activity and passed both to the superclass and to Glide.with, which ties image
     * loads to that Activity's lifecycle.
     */
    private Activity context;

    public SuitListRecyclerViewAdapter(Activity context, ArrayList<SuitPageListBean.PackageProductDataBean> dataList) {
        super(context, dataList);
        this.context = context;
    }

    @Override
    public int setLayoutId(int viewType) {
        return R.layout.item_suit_recycle_view;
    }

    @Override
    public void onBind(Holder holder, final int position, final SuitPageListBean.PackageProductDataBean suitBean) {
        final ImageView itemIcon = (ImageView) holder.getView(R.id.item_image);
        TextView itemPrice = (TextView) holder.getView(R.id.item_price);
        TextView oldPrice = (TextView) holder.getView(R.id.item_old_price);
        RelativeLayout image_layout = (RelativeLayout) holder.getView(R.id.image_layout);
        CardView cardView = (CardView) holder.getView(R.id.card_view_layout);
        // Even positions pad 2.5dp top and right, and odd positions pad 2.5dp left and top, so
        // adjacent cards in a two-column grid split the gap between them.
        if (position%2 == 0) {
            cardView.setContentPadding(0, ABLEStaticUtils.dp2px(context, 2.5f), ABLEStaticUtils.dp2px(context, 2.5f) ,0);
        } else {
            cardView.setContentPadding(ABLEStaticUtils.dp2px(context, 2.5f), ABLEStaticUtils.dp2px(context, 2.5f) , 0, 0);
        }

        image_layout.setLayoutParams(ParamsUtils_C2.getGridViewItemLinearLayoutLayoutParams(context));

        holder.setText(R.id.item_name, suitBean.suitName);
        itemPrice.setText(suitBean.showPrice);
        // The old price appears struck through only when it is non-empty and different from
        // showPrice. INVISIBLE keeps the card height fixed when it is hidden.
        if (!TextUtils.isEmpty(suitBean.grayPrice) && !TextUtils.equals(suitBean.grayPrice, suitBean.showPrice)) {
            oldPrice.setVisibility(View.VISIBLE);
            oldPrice.setText(suitBean.grayPrice);
            oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            oldPrice.setVisibility(View.INVISIBLE);
        }

        // centerCrop fills the image area and may cut off the edges. The 40x40 variant serves as a
        // thumbnail first, and a failed 400x400 load shows gray_bg.
        RequestOptions options = RequestOptions.errorOf(R.drawable.gray_bg).centerCrop();
        Glide.with(context).load(suitBean.imagePath + "_400x400.ashx").apply(options).thumbnail(Glide.with(context).load(suitBean.imagePath + "_40x40.ashx")).into(itemIcon);

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setToSuitDetailListener supplies a listener. Unlike the
                // product lists, no image is cached before the listener is called.
                if (listener != null) {
                    listener.toSuitDetailUI(suitBean.id);
                }
            }
        });
    }

    public void setToSuitDetailListener(ToSuitDetailListener listener) {
        this.listener = listener;
    }

}
