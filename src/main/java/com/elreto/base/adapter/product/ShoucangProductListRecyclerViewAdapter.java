/*
 * Binds favourited products into cards and supports an edit mode for selecting them. In edit mode
 * each card shows a checkbox restored from the item's isCheck, and tapping the card toggles it.
 * Outside edit mode the checkbox is hidden, isCheck is reset to false and a tap opens the product
 * detail page through the listener. Selection changes are reported by position through
 * CheckboxCallBack, so the host tracks what is selected. setIsEdit only stores the flag, so cards
 * change on their next bind.
 */
package com.elreto.base.adapter.product;

import android.content.Context;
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
import com.elreto.base.adapter.ToProductDetailListener;
import com.elreto.base.model.product.ProductListData;
import com.elreto.base.util.image.ImageCacheUtils;
import com.elreto.base.view.check.SmoothCheckBox;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.ArrayList;

public class ShoucangProductListRecyclerViewAdapter extends CommonRecyclerAdapter<ProductListData> {

    private Context context;
    private ToProductDetailListener listener;
    private CheckboxCallBack checkboxCallBack;
    /**
     * Read both at bind time and inside the card click handler.
     */
    private boolean isEdit = false;

    public ShoucangProductListRecyclerViewAdapter(Context context, ArrayList<ProductListData> sourceList) {
        super(context, sourceList);
        this.context = context;
    }

    public void setIsEdit(boolean isEdit){
        this.isEdit = isEdit;
    }

    @Override
    public int setLayoutId(int position) {
        return R.layout.item_product_recycle_view_v2;
    }

    @Override
    public void onBind(Holder holder, final int positions, final ProductListData productListData) {
        ImageView itemImage = (ImageView) holder.getView(R.id.item_image);
        TextView zhekouTv = (TextView) holder.getView(R.id.item_zhekou);
        TextView name = (TextView) holder.getView(R.id.item_name);
        TextView money = (TextView) holder.getView(R.id.item_price);
        TextView oldMoney = (TextView) holder.getView(R.id.item_old_price);
        RelativeLayout bgImageLayout = (RelativeLayout) holder.getView(R.id.image_layout);
        CardView cardView = (CardView) holder.getView(R.id.card_view_layout);
        SmoothCheckBox checkbox = (SmoothCheckBox) holder.getView(R.id.checkbox);
        if(isEdit){
            checkbox.setVisibility(View.VISIBLE);
            // The state is restored without notifying, because a recycled checkbox still carries
            // the previous item's listener, which would otherwise report this state under the old
            // position.
            checkbox.setCheckedNoListener(productListData.isCheck);
        }else{
            checkbox.setVisibility(View.GONE);
            // Clearing the flag outside edit mode means items start unchecked the next time edit
            // mode is entered.
            productListData.isCheck = false;
        }
        holder.setText(R.id.item_name, productListData.productName);
        checkbox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if(checkboxCallBack != null){
                    // Reports the position captured when this holder was bound, together with the
                    // new checked state.
                    checkboxCallBack.check(positions,isChecked);
                }
            }
        });

        money.setTextColor(context.getResources().getColor(R.color.gray_33));
        money.setText(productListData.showPrice);
        if (TextUtils.equals("766", "766")) {
            money.setTextColor(context.getResources().getColor(R.color.ahha_money));
        }

        // 判断折扣价格是否有修改>>>
        if (!TextUtils.isEmpty(productListData.grayPrice)
                && !TextUtils.equals(productListData.grayPrice, productListData.showPrice)) {
            oldMoney.setVisibility(View.VISIBLE);
            oldMoney.setText(productListData.grayPrice);
            oldMoney.getPaint().setFlags(oldMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            oldMoney.setVisibility(View.INVISIBLE);
        }
        // <<<

        // 加载图片设置
        RequestOptions options = RequestOptions
                .errorOf(R.drawable.gray_bg)
                .fitCenter();

        Glide.with(context)
                .load(productListData.imgPath + "_400x400.ashx")
                .apply(options)
                .thumbnail(Glide.with(context).load(productListData.imgPath + "_40x40.ashx"))
                .into(itemImage);


        // 隐藏折扣显示
        zhekouTv.setVisibility(View.GONE);

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isEdit){
                    // Toggles the box without triggering its listener and then reports the new
                    // state directly, so each card tap gives exactly one callback.
                    checkbox.setCheckedNoListener(!checkbox.isChecked(),true);
                    if(checkboxCallBack != null){
                        checkboxCallBack.check(positions,checkbox.isChecked());
                    }
                }else{
                    if(listener != null) {
                        // 缓存图片
                        ImageCacheUtils.setBitmapToLocal(context,itemImage,productListData.eshopProductId);
                        // Here the bitmap is cached and the detail page opened on every tap, with
                        // no double-click guard.
                        listener.toProductDetailUI(productListData.eshopProductId);
                    }

                }
            }
        });
    }

    public void setToProductDetailListener(ToProductDetailListener listener){
        this.listener = listener;
    }

    public void setCheckboxCallBack(CheckboxCallBack checkboxCallBack){
        this.checkboxCallBack = checkboxCallBack;
    }

    /**
     * Implemented by the host to receive the bound position and the checkbox's new checked state.
     */
    public interface CheckboxCallBack{
        void check(int position,boolean isCheck);
    }
}
