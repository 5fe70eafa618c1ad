/*
 * Builds one ViewPager page per delivery note entry of OrderDetailBeanV7, using the vp_delive_note
 * layout. Each page shows a title numbered from the second page on, a block of label/value rows
 * (courier number with a copy option, logistics status, shipping method, delivery time, receiver,
 * harvest address), the delivery note number in the footer, and a ListView of the products in that
 * shipment. Label strings are looked up in LanguageDaoUtils by key, and both coloured blocks take
 * AppInfoUtils' button color. The product list gets a new anonymous CommonAdapter on every
 * convert. That adapter loads each image with a thumbnail, joins the properties, and shows the
 * shipped quantity only when it differs from the ordered quantity.
 */
package com.elreto.ui.member.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.elreto.base.model.member.OrderDetailBeanV7;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.FingerthGlideUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitleValueAndCopyView;
import com.elreto.base.view.TitleValueView;
import com.elreto.ui.member.R;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;
import com.fingerth.commonadapter.pageradapter.CommonPagerAdapter;
import com.fingerth.commonadapter.pageradapter.PagerHolder;

import java.util.List;

public class NewDeliveNoteVpAdapter extends CommonPagerAdapter<OrderDetailBeanV7.DeliveryNoteDetailsBean> {

    public NewDeliveNoteVpAdapter(Context context, List<OrderDetailBeanV7.DeliveryNoteDetailsBean> dataList) {
        super(context, dataList, R.layout.vp_delive_note);
    }

    @Override
    public void convert(PagerHolder holder, int position, OrderDetailBeanV7.DeliveryNoteDetailsBean item) {
        String no = "";
        // Page index 0 keeps the plain label; index n > 0 appends n + 1, so the second page reads
        // label + "2".
        if (position == 0) {
            no = "";
        } else {
            no = String.valueOf(position + 1);
        }
        holder.setText(R.id.order_title, LanguageDaoUtils.getStrByFlag(context, "Invoice") + no);//发货单
        LinearLayout middle_layout = (LinearLayout) holder.getView(R.id.data_layout);
        LinearLayout top_layout = (LinearLayout) holder.getView(R.id.top_layout);
        // The button color string is parsed twice, and parseColor throws IllegalArgumentException
        // if it is not a recognised color format.
        top_layout.setBackgroundColor(Color.parseColor(AppInfoUtils.getBtnColor()));
        middle_layout.setBackgroundColor(Color.parseColor(AppInfoUtils.getBtnColor()));
        // Removes rows left by an earlier convert on this same page view; without this each rebind
        // would add six more rows.
        middle_layout.removeAllViews();

        TitleValueAndCopyView expressNumberView = new TitleValueAndCopyView(context);
        expressNumberView.setTitleValue(LanguageDaoUtils.getStrByFlag(context, "ExpressNumber"), item.courierNo);//快递单号

        TitleValueView logisticsStatusView = new TitleValueView(context);
        logisticsStatusView.setTitleValue(LanguageDaoUtils.getStrByFlag(context, "LogisticsStatus"), item.status);//物流状态

        TitleValueView deliveryMethodView = new TitleValueView(context);
        deliveryMethodView.setTitleValue(LanguageDaoUtils.getStrByFlag(context, "DeliveryMethod"), item.shipping);//配送方式

        TitleValueView deliverTimeView = new TitleValueView(context);
        deliverTimeView.setTitleValue(LanguageDaoUtils.getStrByFlag(context, "DeliveryTime"), item.deliveryTime);//发货日期

        TitleValueView receiverView = new TitleValueView(context);
        // Receiver name and phone are shown in one value, separated by a space; null parts print
        // as "null".
        receiverView.setTitleValue(LanguageDaoUtils.getStrByFlag(context, "Receiver"), item.receiverName + " " + item.receiverPhone);//收件人

        TitleValueView shippingAddressView = new TitleValueView(context);
        shippingAddressView.setTitleValue(LanguageDaoUtils.getStrByFlag(context, "ShippingAddress"), item.harvestAddress);//收货地址

        // These six views appear in exactly this order inside the data block.
        middle_layout.addView(expressNumberView);
        middle_layout.addView(logisticsStatusView);
        middle_layout.addView(deliveryMethodView);
        middle_layout.addView(deliverTimeView);
        middle_layout.addView(receiverView);
        middle_layout.addView(shippingAddressView);

        holder.setText(R.id.bottom_title, LanguageDaoUtils.getStrByFlag(context, "ShipmentNumber"));//发货单号
        // Footer shows the delivery note number under its localized label.
        holder.setText(R.id.bottom_value, item.deliveryNoteNo);

        //发货信息
        ListView listView = (ListView) holder.getView(R.id.product_list_view);
        // A new adapter per page over this shipment's products; its rows come from
        // item_delive_note_product.
        CommonAdapter listAdapter = new CommonAdapter<OrderDetailBeanV7.ProductsBean>(context, item.products, R.layout.item_delive_note_product) {
            @Override
            public void convert(ViewHolder holder, int position, OrderDetailBeanV7.ProductsBean temp) {
                // Below, the full-size request uses productImg + "_400x400.ashx" with center crop,
                // while a productImg + "_40x40.ashx" request fills in as the thumbnail first.
                ImageView productImage = (ImageView) holder.getView(R.id.product_image);
                LinearLayout product_total_layout = (LinearLayout) holder.getView(R.id.total_layout);
                //商品图片
                Glide.with(context)
                        .load(temp.productImg + "_400x400.ashx")
                        .apply(FingerthGlideUtils.getDefaultOptions().centerCrop())
                        .thumbnail(Glide.with(context).load(temp.productImg + "_40x40.ashx"))
                        .into(productImage);
                // The first property starts the string and later ones add ";" before them; e.g.
                // two properties give "A:1;B:2", and none leave "".
                String string_property = "";
                for (int property_i = 0; property_i < temp.propertys.size(); property_i++) {
                    if (property_i == 0)
                        string_property = temp.propertys.get(property_i).property + ":" + temp.propertys.get(property_i).propertyValue;
                    else
                        string_property = string_property + ";" + temp.propertys.get(property_i).property + ":" + temp.propertys.get(property_i).propertyValue;
                }

                holder.setText(R.id.product_name, temp.productName);//商品名称
                holder.setText(R.id.product_property, string_property);//商品属性
                holder.setText(R.id.product_price, temp.price);
                // Ordered quantity, e.g. 5 is shown as "x5".
                holder.setText(R.id.product_num, "x" + temp.quantity);

                //总的商品数量大于1，且不等于发货数量则显示总的商品数量，否则不显示
                if ((temp.quantity >= 2) && (temp.quantity != temp.deliveryquantity)) {
                    // Example: ordered 4 and shipped 1 shows the shipment count line; ordered 1
                    // always hides it. Hiding it explicitly matters because ListView reuses rows.
                    product_total_layout.setVisibility(View.VISIBLE);
                    holder.setText(R.id.product_delivery_num, LanguageDaoUtils.getStrByFlag(context, "TheNumberOfShipments") + "：" + temp.deliveryquantity + LanguageDaoUtils.getStrByFlag(context, "piece"));//发货数量
                } else {
                    product_total_layout.setVisibility(View.GONE);
                }
            }
        };
        // Each convert replaces the product list's adapter, so the list always shows the current
        // note's products.
        listView.setAdapter(listAdapter);
    }
}
