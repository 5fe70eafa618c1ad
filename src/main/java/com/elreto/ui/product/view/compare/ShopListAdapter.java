/*
 * Lists the products that can be added to the comparison. Each row shows the image, title and
 * prices, plus a Join or Joined button based on whether AppUtils already holds the
 * posChildProductId. A tap on the button adds or removes that id in the stored compare list,
 * redraws the rows so the labels change, and then fires the refresh callback.
 */
package com.elreto.ui.product.view.compare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.model.ProductCompareData;
import com.elreto.base.util.AppUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.product.R;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.List;

public class ShopListAdapter extends CommonRecyclerAdapter<ProductCompareData.ProductCouponData
        .ProductDetailData> {

    /**
     * Passed through to AppUtils.addCompareShopData with each product added.
     */
    private String productType;
    private OnRefreshCompareProductList onRefreshCompareProductList;

    @Override
    public int setLayoutId(int position) {
        return R.layout.item_shop_list_layout;
    }

    public ShopListAdapter(Context context, String productType, List<ProductCompareData
            .ProductCouponData.ProductDetailData> data,
                    OnRefreshCompareProductList onRefreshCompareProductList) {
        super(context, data);
        this.productType = productType;
        this.onRefreshCompareProductList = onRefreshCompareProductList;
    }

    @Override
    public void onBind(Holder holder, int position,
                       final ProductCompareData.ProductCouponData.ProductDetailData dataBean) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
        Glide.with(context).load(dataBean.imgUrl).into(imageView);

        ((TextView) holder.getView(R.id.tv_title)).setText(dataBean.name);
        ((TextView) holder.getView(R.id.tv_price)).setText(dataBean.displayPrice);

        ((TextView) holder.getView(R.id.tv_join)).setTag(dataBean.posChildProductId);

        TextView join_view = (TextView) holder.getView(R.id.tv_join);
        // The label is read from the stored compare list on every bind, so it always matches what
        // AppUtils holds.
        if (AppUtils.isContainsShop(dataBean.posChildProductId)) {
            join_view.setText(LanguageDaoUtils.getStrByFlag("Joined"));
        } else {
            join_view.setText(LanguageDaoUtils.getStrByFlag("Join"));
        }

        // The old price is struck through only when it is present and differs from displayPrice,
        // and is hidden otherwise.
        if (dataBean.grayPrice != null && !dataBean.grayPrice.equals(dataBean.displayPrice)) {
            holder.getView(R.id.tv_grayPrice).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_grayPrice, dataBean.grayPrice);
            ((TextView) holder.getView(R.id.tv_grayPrice)).getPaint().setFlags(Paint
                    .STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.getView(R.id.tv_grayPrice).setVisibility(View.GONE);
        }

        join_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current stored state decides the action, so repeated taps toggle between
                // adding and removing. The context passed to the constructor must be an Activity,
                // or the cast fails when the button is tapped.
                if (AppUtils.isContainsShop(dataBean.posChildProductId)) {
                    AppUtils.deleteCompareShopData((Activity) context, dataBean.posChildProductId);
                } else {
                    AppUtils.addCompareShopData((Activity) context, dataBean.posChildProductId,
                            productType);
                }
                // Redraws every row so that the Join and Joined labels match the stored list
                // again.
                notifyDataSetChanged();

                onRefreshCompareProductList.onRefreshProductList();
            }
        });
    }
}
