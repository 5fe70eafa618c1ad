/*
 * Renders the products of an order's sub-orders as one flat list, using each item's sub-order id
 * as its view type. 17, 34 and 51 pick title layouts; any other value picks the product row. The
 * same adapter serves two screens, chosen by the constructor's location flag. In the order detail,
 * title rows show sub-order number, freight and an optional surcharge; in the order list, the
 * title row's top section is hidden. Product rows choose between a priced row, an image row
 * without price and a compact name-and-quantity row.
 */
package com.elreto.ui.member.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.model.member.ProductInOrder;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.FingerthGlideUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.member.R;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.ArrayList;

public class SubOrderProductAdapter extends CommonRecyclerAdapter<ProductInOrder> {

    /**
     * 統一的配置
     */
    public @interface SubOrderType {
    }


    /**
     * 在訂單詳情中使用
     */
    public static final int ON_ORDER_DEEAIL = 0X222;

    /**
     * 在訂單列表中使用
     */
    public static final int ON_ORDER_LSIT = 0X111;

    /**
     * Holds ON_ORDER_DEEAIL or ON_ORDER_LSIT. Any other value matches neither case of the location
     * switch, so title rows only get their bottom section set.
     */
    private int onOrderLoaction;

    /**
     * @param cxt
     * @param datas
     * @param onOrderLoaction 當前在訂單詳情 還是在 訂單列表
     */
    public SubOrderProductAdapter(Context cxt, ArrayList<ProductInOrder> datas, int onOrderLoaction) {
        super(cxt, datas);
        this.onOrderLoaction = onOrderLoaction;
    }

    /**
     * 動態加載 布局
     *
     * @param position
     * @return
     */
    @Override
    public int itemViewType(int position) {
        // The view type is the sub-order id itself, so setLayoutId and onBind must switch on the
        // same values 17, 34 and 51. Any other id falls through to the product layout.
        return mDatas.get(position).getSubOrderId();
    }

    /**
     * 子布局
     */
    @Override
    public int setLayoutId(int type) {
        if (type == 17) {
            return R.layout.item_sub_order_title_view_first;
        }
        if (type == 34 || type == 51) {
            return R.layout.item_sub_order_title_view_mid_and_end;
        }
        return R.layout.item_sub_order_product_list;
    }

    @Override
    public void onBind(Holder holder, int position, ProductInOrder item) {


        switch (holder.getItemViewType()) {
            // Type 17 rows use their layout as inflated; nothing is bound.
            case 17:
                break;
            case 34:
            case 51:
                switch (onOrderLoaction) {
                    case ON_ORDER_DEEAIL:
                        // Detail screen: labels come from the language table with a full-width
                        // colon, followed by the sub-order number and freight.
                        View moneyItemSurcharge = holder.getView(R.id.moneyItemSurchargeLayout);
                        holder.setText(R.id.subOrderNoTitle, LanguageDaoUtils.getStrByFlag(context, "SubOrderNumber") + "：");
                        holder.setText(R.id.subOrderNo, item.getSubOrderNo());

                        holder.setText(R.id.moneyItemFreightTitle, LanguageDaoUtils.getStrByFlag(context, "Shipment") + "：");
                        holder.setText(R.id.moneyItemFreight, item.getMoneyItemFreight());

                        // The surcharge uses INVISIBLE rather than GONE, so the title row keeps
                        // the same height whether or not a surcharge exists.
                        if (ABLEStaticUtils.valueIsEmpty(true, item.moneyItemSurcharge)) {
                            moneyItemSurcharge.setVisibility(View.INVISIBLE);
                        } else {
                            moneyItemSurcharge.setVisibility(View.VISIBLE);
                            holder.setText(R.id.moneyItemSurchargeTitle, LanguageDaoUtils.getStrByFlag(context, "additionalShippingCosts") + "：");
                            holder.setText(R.id.moneyItemSurcharge, item.moneyItemSurcharge);
                        }

                        break;
                    case ON_ORDER_LSIT:
                        // List screen: only the top section is hidden, and the bottom section is
                        // still handled below.
                        View top_layout = holder.getView(R.id.top_layout);
                        top_layout.setVisibility(View.GONE);
                        break;
                }

                // Type 34 shows the bottom section and 51 hides it, on both screens, so a recycled
                // title row always gets it set.
                View bottom_layout = holder.getView(R.id.bottom_layout);
                int itemType = holder.getItemViewType();
                if (itemType == 51) {//最后一个item 不显示总价需求
                    bottom_layout.setVisibility(View.GONE);
                } else {
                    bottom_layout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                ImageView item_image = holder.getView(R.id.item_image);
                TextView item_old_price = holder.getView(R.id.item_old_price);
                LinearLayout lin_produact = holder.getView(R.id.lin_produact);
                if (TextUtils.equals("766", "766")) {
                    // The product row's views, which the compact layout below hides, are shown
                    // again first, since rows are reused.
                    lin_produact.setVisibility(View.VISIBLE);
                    holder.getView(R.id.lin_mitigate).setVisibility(View.GONE);
                    item_image.setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_name).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_property).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_num).setVisibility(View.VISIBLE);
                    // The price counts as absent when showPrice is empty, equals exactly "HKD 0",
                    // or setValueType is 1. A value such as "HKD 0.00" does not match and is still
                    // shown as a price.
                    if (TextUtils.isEmpty(item.showPrice) || item.showPrice.contentEquals("HKD 0") || item.setValueType == 1) {
                        // With an image, the row keeps its layout but price and old price go
                        // INVISIBLE. Without imgPath it switches to the compact lin_mitigate row
                        // that shows only name and quantity.
                        if (!TextUtils.isEmpty(item.imgPath)) {
                            holder.getView(R.id.item_price).setVisibility(View.INVISIBLE);
                            item_old_price.setVisibility(View.INVISIBLE);
                            // The _400x400 image loads with the _40x40 variant as a Glide
                            // thumbnail, which shows until the larger one arrives. Both URLs are
                            // built by appending a suffix to imgPath.
                            Glide.with(context)
                                    .load(item.imgPath + "_400x400.ashx")
                                    .apply(FingerthGlideUtils.getDefaultOptions().centerCrop())
                                    .thumbnail(Glide.with(context).load(item.imgPath + "_40x40.ashx"))
                                    .into(item_image);
                            holder.setText(R.id.item_name, item.productName);
                            holder.setText(R.id.item_property, item.salesPropertys);
                            holder.setText(R.id.item_num, "x" + item.quantity);
                        } else {
                            lin_produact.setVisibility(View.GONE);
                            holder.getView(R.id.lin_mitigate).setVisibility(View.VISIBLE);
                            item_image.setVisibility(View.GONE);
                            holder.<TextView>getView(R.id.item_mitigate).setText(item.productName);
                            holder.setText(R.id.item_mitigate_num, "x" + item.quantity);
                            holder.getView(R.id.item_name).setVisibility(View.GONE);
                            holder.getView(R.id.item_property).setVisibility(View.GONE);
                            holder.getView(R.id.item_price).setVisibility(View.GONE);
                            holder.getView(R.id.item_num).setVisibility(View.GONE);
                        }
                    } else {
                        // Priced row: the compact row is hidden again and the price shown, since
                        // this holder may last have shown a product without a price.
                        lin_produact.setVisibility(View.VISIBLE);
                        holder.getView(R.id.lin_mitigate).setVisibility(View.GONE);
                        holder.getView(R.id.item_price).setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load(item.imgPath + "_400x400.ashx")
                                .apply(FingerthGlideUtils.getDefaultOptions().centerCrop())
                                .thumbnail(Glide.with(context).load(item.imgPath + "_40x40.ashx"))
                                .into(item_image);
                        holder.setText(R.id.item_name, item.productName);
                        holder.setText(R.id.item_property, item.salesPropertys);
                        holder.setText(R.id.item_price, item.showPrice);
                        // The old price shows struck through only when grayPrice is non-empty and
                        // differs from showPrice. With showPrice "HKD 80", grayPrice "HKD 100"
                        // shows both prices, while grayPrice "HKD 80" hides the old one.
                        if (TextUtils.isEmpty(item.grayPrice) || TextUtils.equals(item.grayPrice, item.showPrice)) {
                            item_old_price.setVisibility(View.INVISIBLE);
                        } else {
                            item_old_price.setVisibility(View.VISIBLE);
                            item_old_price.setText(item.grayPrice);
                            // The strike flag is OR'd into the paint's existing flags, so flags
                            // already set on the paint are kept.
                            item_old_price.getPaint().setFlags(item_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                        holder.setText(R.id.item_num, "x" + item.quantity);
                    }
                } else {
                    Glide.with(context)
                            .load(item.imgPath + "_400x400.ashx")
                            .apply(FingerthGlideUtils.getDefaultOptions().centerCrop())
                            .thumbnail(Glide.with(context).load(item.imgPath + "_40x40.ashx"))
                            .into(item_image);
                    holder.setText(R.id.item_name, item.productName);
                    holder.setText(R.id.item_property, item.salesPropertys);
                    holder.setText(R.id.item_price, item.showPrice);
                    if (TextUtils.isEmpty(item.grayPrice) || TextUtils.equals(item.grayPrice, item.showPrice)) {
                        item_old_price.setVisibility(View.INVISIBLE);
                    } else {
                        item_old_price.setVisibility(View.VISIBLE);
                        item_old_price.setText(item.grayPrice);
                        item_old_price.getPaint().setFlags(item_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    holder.setText(R.id.item_num, "x" + item.quantity);
                }
                TextView item_no = holder.getView(R.id.item_no);
                // The text is the NoPre language string followed by productNo. An empty productNo
                // hides the view outright.
                if (!TextUtils.isEmpty(item.productNo)) {
                    item_no.setText(LanguageDaoUtils.getStrByFlag(context, "NoPre") + item.productNo);
                    if (TextUtils.equals("673", "766")) {
                        item_no.setVisibility(View.VISIBLE);
                    } else {
                        item_no.setVisibility(View.GONE);
                    }
                } else {
                    item_no.setVisibility(View.GONE);
                }
                break;
        }
    }

}
