/*
 * Lays out the products of productCouponBean.data.pList with a separator row between each pair.
 * Even positions use type 0x11 and show a product card; odd positions use type 0x22 and inflate
 * the add layout with nothing bound. Taps on a card are sent to OnClickCouponItemListener: the
 * card asks for product detail by EshopProductId, and the property button passes the list index
 * plus both product ids. refreshAdapter swaps in a new bean and redraws every row.
 */
package com.elreto.base.adapter.couponcombination;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.model.ProductCouponBean;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEViewTouchDelegateUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.FingerthGlideUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

public class CouponRecyclerViewAdapter extends RecyclerView.Adapter<CouponRecyclerViewAdapter.CouponViewHolder> {

    private Context context;

    /**
     * Every row index is derived from this bean. Replacing it must go through refreshAdapter so
     * the row count and bindings follow.
     */
    private ProductCouponBean productCouponBean;

    private OnClickCouponItemListener listener;

    public CouponRecyclerViewAdapter(Context context, ProductCouponBean bean, OnClickCouponItemListener listener) {
        this.context = context;
        this.productCouponBean = bean;
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds all rows, so the tags and listeners take indexes into the new
     * bean.
     */
    public void refreshAdapter(ProductCouponBean bean) {
        this.productCouponBean = bean;
        notifyDataSetChanged();

    }


    @Override
    public int getItemCount() {
        // Products plus the separators between them. Example: 3 products give 5 rows: product,
        // separator, product, separator, product.
        return productCouponBean.data.pList.size() * 2 - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position parity picks the type: position 4 gives 0x11, position 3 gives 0x22. Since
        // positions are non-negative, only 0 and 1 occur.
        switch (position % 2) {
            case 0:
                return 0x11;
            case 1:
                return 0x22;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0x11:
                View empty = View.inflate(context, R.layout.item_coupon_combination_recycler, null);
                return new CouponViewHolder(empty, viewType);
            case 0x22:
                View add = View.inflate(context, R.layout.item_coupon_combination_recycler_add, null);
                return new CouponViewHolder(add, viewType);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(final CouponViewHolder viewHolder, int position) {
        // Only product rows are bound; separator holders have no fields looked up and keep their
        // inflated layout.
        if (viewHolder.getItemViewType() == 0x11 ) {
            // 偶数位置是商品，除以 2 得到商品列表中的下标
            int realPosition = position / 2;
            // The list index is stored as a tag on both clickable views, so the listeners read it
            // from the clicked view at tap time. Example: position 4 gives index 2.
            viewHolder.layout.setTag(realPosition);
            viewHolder.select_proprety.setTag(realPosition);

            FingerthGlideUtils.loadC(context, productCouponBean.data.pList.get(realPosition).ImgPath, viewHolder.pic);
            viewHolder.name.setText(productCouponBean.data.pList.get(realPosition).ProductName);
            viewHolder.pri.setText(productCouponBean.data.pList.get(realPosition).PriceStr);
            viewHolder.des.setText(productCouponBean.data.pList.get(realPosition).propertyStr);

            viewHolder.select_proprety.setText(LanguageDaoUtils.getStrByFlag(context, "SelectProperties"));
            // The button color string from AppInfoUtils goes through Color.parseColor, which
            // throws if the format is not recognised.
            viewHolder.select_proprety.setBackgroundColor(Color.parseColor(AppInfoUtils.getBtnColor()));

            // Rows without propertyStr hide the button and stop its clicks. The else branch makes
            // it visible again, because a recycled holder may have been hidden.
            if (TextUtils.isEmpty(productCouponBean.data.pList.get(realPosition).propertyStr)){
                viewHolder.select_proprety.setVisibility(View.GONE);
                viewHolder.select_proprety.setClickable(false);
            }else {
                viewHolder.select_proprety.setVisibility(View.VISIBLE);
                // Passes 10dp, converted to pixels, for each of the four sides of the button's
                // touch area.
                ABLEViewTouchDelegateUtils.expandViewTouchDelegate(viewHolder.select_proprety, ABLEStaticUtils.dp2px(context, 10), ABLEStaticUtils.dp2px(context, 10), ABLEStaticUtils.dp2px(context, 10), ABLEStaticUtils.dp2px(context, 10));
                viewHolder.select_proprety.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null){
                            // The cast relies on the Integer tag set on this button during
                            // binding.
                            int temp = (Integer) v.getTag();
                            listener.toSelcetPropert(temp, productCouponBean.data.pList.get(temp).EshopProductId,productCouponBean.data.pList.get(temp).POSChildProductId );
                        }
                    }
                });
            }

            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int temp = (Integer) v.getTag();
                        listener.toProductDetail(productCouponBean.data.pList.get(temp).EshopProductId);
                    }
                }
            });
        }
    }

    /**
     * Views are looked up only for type 0x11; a 0x22 holder keeps every field null, which is why
     * binding checks the type first.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private ImageView pic;
        private TextView name;
        private TextView pri;
        private TextView des;
        private Button select_proprety;

        /**
         * tag receives the view type chosen in onCreateViewHolder.
         */
        public CouponViewHolder(View itemView, int tag) {
            super(itemView);
            if (tag == 0x11) {
                layout = (LinearLayout) itemView.findViewById(R.id.coupon_product_layout);
                pic = (ImageView) itemView.findViewById(R.id.coupon_product_pic);
                name = (TextView) itemView.findViewById(R.id.coupon_product_name);
                pri = (TextView) itemView.findViewById(R.id.coupon_product_pri);
                des = (TextView) itemView.findViewById(R.id.coupon_product_des);
                select_proprety = (Button) itemView.findViewById(R.id.coupon_product_select_proprety);
            }
        }
    }

}
