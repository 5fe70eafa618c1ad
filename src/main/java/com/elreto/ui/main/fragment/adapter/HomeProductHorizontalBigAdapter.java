/*
 * Shows one product per page in a horizontal pager of large product cards, using the
 * item_product_grid_view_c2 layout handed to the base pager adapter. convert fills in the name and
 * price. It shows a struck-through old price only when that price differs from the shown price,
 * loads an 800x800 image with a 40x40 thumbnail, and wires the card click. A click stores the
 * displayed image under the product id and then reports that id to the listener.
 */
package com.elreto.ui.main.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.model.product.ProductListData;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.image.ImageCacheUtils;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.view.interf.HomeSubLayoutViewOnClickListener;
import com.fingerth.commonadapter.pageradapter.CommonPagerAdapter;
import com.fingerth.commonadapter.pageradapter.PagerHolder;

import java.util.List;

public class HomeProductHorizontalBigAdapter extends CommonPagerAdapter<ProductListData> {
    private HomeSubLayoutViewOnClickListener listener;

    /**
     * The listener may be null; clicks are then ignored.
     */
    public HomeProductHorizontalBigAdapter(Context context, List<ProductListData> productListData, HomeSubLayoutViewOnClickListener listener) {
        super(context, productListData, R.layout.item_product_grid_view_c2);
        this.listener = listener;
    }

    @Override
    public void convert(PagerHolder holder, int position, final ProductListData productListData) {
        // The context from the base adapter is cast to Activity to read the screen width, so this
        // adapter must be built with an Activity. The image area is then made a square as wide as
        // the screen: on a 1080 px wide screen it is 1080 by 1080 px.
        CardView cardView = (CardView) holder.getView(R.id.card_view_layout);
        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.image_layout);
        final ImageView itemIcon = (ImageView) holder.getView(R.id.item_image);
        TextView oldPrice = (TextView) holder.getView(R.id.item_old_price);
        TextView price = (TextView) holder.getView(R.id.item_price);
        //透過ABLEStaticUtils.getSysWidth((Activity) context)取得裝置寬度
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(ABLEStaticUtils.getSysWidth((Activity) context), (int) (ABLEStaticUtils.getSysWidth((Activity) context) * 1f)));

        holder.setText(R.id.item_name, productListData.productName);
        itemIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        price.setTextColor(context.getResources().getColor(R.color.gray_33));


        price.setText(productListData.showPrice);
        if (TextUtils.equals("766", "766") ||
                TextUtils.equals("673", "766")) {

            price.setTextColor(context.getResources().getColor(R.color.ahha_money));
        }

        // An old price appears only when it is non-empty and not equal to showPrice. Otherwise the
        // view is INVISIBLE rather than GONE, so the card keeps its height. The strike-through
        // flag is OR-ed into the paint's existing flags.
        if (!TextUtils.isEmpty(productListData.grayPrice)) {
            if (!TextUtils.equals(productListData.grayPrice, productListData.showPrice)) {
                oldPrice.setVisibility(View.VISIBLE);
                oldPrice.setText(productListData.grayPrice);
                oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                oldPrice.setVisibility(View.INVISIBLE);
            }
        } else {
            oldPrice.setVisibility(View.INVISIBLE);
        }

        // Glide shows the small 40x40 rendition as a thumbnail while the 800x800 one loads; each
        // URL is built by appending a size suffix to imgPath.
        Glide.with(context)
                .load(productListData.imgPath + "_800x800.ashx")
                .thumbnail(Glide.with(context).load(productListData.imgPath + "_40x40.ashx"))
                .into(itemIcon);

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                // Products with an empty id or the id "0" do nothing on click. For the rest, the
                // current bitmap is stored locally under the id before the listener is told.
                if (!TextUtils.isEmpty(productListData.eshopProductId) && !TextUtils.equals("0", productListData.eshopProductId)) {
                    ImageCacheUtils.setBitmapToLocal(context, itemIcon, productListData.eshopProductId);
                    listener.onItemClick(productListData.eshopProductId);
                }
            }
        });
    }
}
