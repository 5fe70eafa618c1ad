/*
 * Binds each entry of the compare slot list to a slot view. A product entry shows its image,
 * title, price and delete button. A null entry shows the numbered add slot. Both buttons send
 * clicks to the listener passed in, which AddShopComparePopupWindow handles by view id.
 */
package com.elreto.ui.product.view.compare;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.model.ProductCompareData;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.product.R;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.List;

public class ShopCompareAdapter extends CommonRecyclerAdapter<ProductCompareData.ProductCouponData.ProductDetailData> {

    private View.OnClickListener onClickListener;

    public ShopCompareAdapter(Context context, List<ProductCompareData.ProductCouponData
            .ProductDetailData> data, View.OnClickListener onClickListener) {
        super(context, data);
        this.onClickListener = onClickListener;
    }

    @Override
    public int setLayoutId(int position) {
        return R.layout.item_product_compare_layout;
    }

    @Override
    public void onBind(Holder holder, int position,
                       ProductCompareData.ProductCouponData.ProductDetailData dataBean) {
        // Every branch sets the visibility of ll_un_add_view and tv_grayPrice, so a recycled view
        // does not keep the state of its previous slot.
        if (dataBean != null) {
            //item
            holder.getView(R.id.ll_un_add_view).setVisibility(View.GONE);

            ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
            Glide.with(context).load(dataBean.imgUrl).into(imageView);

            ((TextView) holder.getView(R.id.tv_title)).setText(dataBean.name);

            ((TextView) holder.getView(R.id.tv_price)).setText(dataBean.displayPrice);

            ((TextView) holder.getView(R.id.tv_delete)).setText(LanguageDaoUtils.getStrByFlag
                    ("delete"));

            ((TextView) holder.getView(R.id.tv_delete)).setTag(dataBean.posChildProductId);
            ((TextView) holder.getView(R.id.tv_delete)).setOnClickListener(onClickListener);


            // The old price is shown struck through only when it is present and differs from the
            // display price. If grayPrice equals displayPrice, it stays hidden.
            if (dataBean.grayPrice != null && !dataBean.grayPrice.equals(dataBean.displayPrice)) {
                holder.getView(R.id.tv_grayPrice).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_grayPrice, dataBean.grayPrice);
                ((TextView) holder.getView(R.id.tv_grayPrice)).getPaint().setFlags(Paint
                        .STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.getView(R.id.tv_grayPrice).setVisibility(View.GONE);
            }
        } else {
            //添加产品
            holder.getView(R.id.ll_un_add_view).setVisibility(View.VISIBLE);

            holder.getView(R.id.tv_grayPrice).setVisibility(View.GONE);

            ((TextView) holder.getView(R.id.tv_number)).setText("" + (position + 1));

            ((TextView) holder.getView(R.id.tv_add_shop)).setText("+" + LanguageDaoUtils
                    .getStrByFlag("Addproduct"));
            ((TextView) holder.getView(R.id.tv_add_shop)).setOnClickListener(onClickListener);
        }
    }
}
