/*
 * Binds product cards that switch between a browsing mode, where a tap opens product detail, and
 * an edit mode, where each card shows a checkbox and a tap toggles it. The isEdit flag is set
 * through setIsEdit and read both while binding and at click time. Rows already on screen change
 * their checkbox visibility only when they are rebound. Selection lives in each item's isCheck
 * field: onBind restores it in edit mode and resets it to false otherwise. Changes are reported by
 * position through CheckboxCallBack.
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

import java.util.List;

public class SixthCategory2ProductListRecyclerViewAdapter extends CommonRecyclerAdapter<ProductListData> {
    private ToProductDetailListener listener;
    /**
     * Because the click handler reads this flag at tap time, a tap follows the current mode even
     * on a row that was bound under the other mode.
     */
    private boolean isEdit = false;
    private CheckboxCallBack checkboxCallBack;
    /**
     * Holds the same context that is passed to the superclass; onBind uses it for colour resources
     * and for Glide.
     */
    private Context context;

    public SixthCategory2ProductListRecyclerViewAdapter(Context context, List<ProductListData> dataList) {
        super(context, dataList);
        this.context = context;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    public int setLayoutId(int viewType) {
        return R.layout.item_product_recycle_view_v3;
    }

    @Override
    public void onBind(Holder holder, final int position, final ProductListData productListBean) {
        final ImageView itemIcon = (ImageView) holder.getView(R.id.item_image);
        TextView itemZhekou = (TextView) holder.getView(R.id.item_zhekou);
        TextView itemName = (TextView) holder.getView(R.id.item_name);
        TextView itemPrice = (TextView) holder.getView(R.id.item_price);
        TextView oldPrice = (TextView) holder.getView(R.id.item_old_price);
        RelativeLayout image_layout = (RelativeLayout) holder.getView(R.id.image_layout);
        CardView cardView = (CardView) holder.getView(R.id.card_view_layout);
        final SmoothCheckBox checkbox = (SmoothCheckBox) holder.getView(R.id.checkbox);

        // Outside edit mode the item's isCheck is cleared, so selections are dropped as rows are
        // rebound. For example, a checked item that is rebound after setIsEdit(false) comes back
        // unchecked.
        if (isEdit) {
            checkbox.setVisibility(View.VISIBLE);
            checkbox.setCheckedNoListener(productListBean.isCheck);
        } else {
            checkbox.setVisibility(View.GONE);
            productListBean.isCheck = false;
        }

        holder.setText(R.id.item_name, productListBean.productName);

        // The listener is attached only after the stored state has been applied, and it reports
        // the position captured at this bind. It does not write isCheck, so the owner of the
        // callback must keep that field in step.
        checkbox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (checkboxCallBack != null) {
                    checkboxCallBack.check(position ,isChecked);
                }
            }
        });

        itemPrice.setTextColor(context.getResources().getColor(R.color.gray_33));
        itemPrice.setText(productListBean.showPrice);
        // The old price shows struck through only when it is non-empty and different from
        // showPrice; otherwise it is INVISIBLE, so the layout keeps its size.
        if (!TextUtils.isEmpty(productListBean.grayPrice) && !TextUtils.equals(productListBean.grayPrice, productListBean.showPrice)) {
            oldPrice.setVisibility(View.VISIBLE);
            oldPrice.setText(productListBean.grayPrice);
            oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            oldPrice.setVisibility(View.INVISIBLE);
        }

        RequestOptions options = RequestOptions.errorOf(R.drawable.gray_bg).fitCenter();
        Glide.with(context)
                .load(productListBean.imgPath + "_400x400.ashx")
                .apply(options)
                .thumbnail(Glide.with(context).load(productListBean.imgPath + "_40x40.ashx"))
                .into(itemIcon);

        itemZhekou.setVisibility(View.GONE);

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the tap flips the checkbox through setCheckedNoListener, then calls
                // the callback itself with the new state instead of opening detail.
                if (isEdit) {
                    checkbox.setCheckedNoListener(!checkbox.isChecked(), true);
                    if (checkboxCallBack != null) {
                        checkboxCallBack.check(position ,checkbox.isChecked());
                    }
                } else {
                    // In browsing mode the tap caches the displayed bitmap under the product id,
                    // then asks the listener to open detail. Nothing happens if no listener is
                    // set.
                    if (listener != null) {
                        ImageCacheUtils.setBitmapToLocal(context, itemIcon, productListBean.eshopProductId);
                        listener.toProductDetailUI(productListBean.eshopProductId);
                    }
                }
            }
        });
    }

    public void setToProductDetailListener(ToProductDetailListener listener) {
        this.listener = listener;
    }

    public void setCheckboxCallBack(CheckboxCallBack checkboxCallBack) {
        this.checkboxCallBack = checkboxCallBack;
    }

    /**
     * Receives the adapter position and the new checked state for each toggle, whether it comes
     * from the checkbox itself or from a card tap.
     */
    public interface CheckboxCallBack {
        void check(int position, boolean isCheck);
    }
}
