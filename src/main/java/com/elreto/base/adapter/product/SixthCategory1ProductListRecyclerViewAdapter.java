/*
 * Binds product list entries into grid cards showing name, current price, an optional
 * struck-through old price and an image, and forwards card taps to a detail listener. All work
 * happens per row in onBind. The only shared state is the listener, which is read at click time,
 * so it can be set before or after binding. The discount badge views in the layout are always
 * hidden here.
 */
package com.elreto.base.adapter.product;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.R;
import com.elreto.base.adapter.ToProductDetailListener;
import com.elreto.base.model.product.ProductListData;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.image.ImageCacheUtils;
import com.elreto.base.util.params.ParamsUtils_C2;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.List;

public class SixthCategory1ProductListRecyclerViewAdapter extends CommonRecyclerAdapter<ProductListData> {
    /**
     * Null until setToProductDetailListener is called; while it is null, card taps do nothing.
     */
    private ToProductDetailListener listener;

    public SixthCategory1ProductListRecyclerViewAdapter(Context context, List<ProductListData> dataList) {
        super(context, dataList);
    }

    @Override
    public int setLayoutId(int viewType) {
        return R.layout.item_product_recycle_view_v4;
    }

    @Override
    public void onBind(Holder holder, final int position, final ProductListData productListBean) {
        final ImageView itemIcon = (ImageView) holder.getView(R.id.item_image);
        FrameLayout bgZhekouLayout = (FrameLayout) holder.getView(R.id.bg_zhekou_layout);
        TextView itemZhekou = (TextView) holder.getView(R.id.item_zhekou);
        TextView itemName = (TextView) holder.getView(R.id.item_name);
        TextView itemPrice = (TextView) holder.getView(R.id.item_price);
        TextView oldPrice = (TextView) holder.getView(R.id.item_old_price);
        RelativeLayout image_layout = (RelativeLayout) holder.getView(R.id.image_layout);
        View zhekou_view_bg = holder.getView(R.id.zhekou_view_bg);
        CardView cardView = (CardView) holder.getView(R.id.card_view_layout);

        // Even positions get 2.5dp of top and right content padding and odd positions get 2.5dp of
        // left and top, so in a two-column layout neighbouring cards split the gap; for example
        // position 4 pads right and position 5 pads left.
        if (position%2 == 0) {
            cardView.setContentPadding(0, ABLEStaticUtils.dp2px(context, 2.5f), ABLEStaticUtils.dp2px(context, 2.5f) ,0);
        } else {
            cardView.setContentPadding(ABLEStaticUtils.dp2px(context, 2.5f), ABLEStaticUtils.dp2px(context, 2.5f) , 0, 0);
        }

        image_layout.setLayoutParams(ParamsUtils_C2.getGridViewItemLinearLayoutLayoutParams(context));

        holder.setText(R.id.item_name, productListBean.productName);
        itemPrice.setText(productListBean.showPrice);

        // The old price shows only when it is non-empty and differs from showPrice, so equal
        // strings hide it. INVISIBLE rather than GONE keeps the card height the same either way.
        if (!TextUtils.isEmpty(productListBean.grayPrice) && !TextUtils.equals(productListBean.grayPrice, productListBean.showPrice)) {
            oldPrice.setVisibility(View.VISIBLE);
            oldPrice.setText(productListBean.grayPrice);
            // OR-ing keeps the paint's other flags. The strike flag is not removed in the else
            // branch, which has no visible effect while the view is hidden.
            oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            oldPrice.setVisibility(View.INVISIBLE);
        }

        RequestOptions options = RequestOptions.errorOf(R.drawable.gray_bg).fitCenter();
        // Glide shows the 40x40 variant as a thumbnail until the 400x400 variant loads, and falls
        // back to gray_bg if the main load fails. Both URLs are built by appending a suffix to
        // imgPath.
        Glide.with(context)
                .load(productListBean.imgPath + "_400x400.ashx")
                .apply(options)
                .thumbnail(Glide.with(context).load(productListBean.imgPath + "_40x40.ashx"))
                .into(itemIcon);

        // The discount label and both of its backgrounds are hidden for every item, whatever the
        // data.
        itemZhekou.setVisibility(View.GONE);
        bgZhekouLayout.setVisibility(View.GONE);
        zhekou_view_bg.setVisibility(View.GONE);

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The bitmap on display is stored under the product id before the listener is
                    // asked to open the detail screen.
                    ImageCacheUtils.setBitmapToLocal(context, itemIcon, productListBean.eshopProductId);
                    listener.toProductDetailUI(productListBean.eshopProductId);
                }
            }
        });
    }

    public void setToProductDetailListener(ToProductDetailListener listener) {
        this.listener = listener;
    }

}
