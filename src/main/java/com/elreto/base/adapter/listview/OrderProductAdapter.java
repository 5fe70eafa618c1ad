/*
 * Lists the cart items of an order, showing image, name, unit price, quantity, a property summary
 * and, for items flagged isCoupon, a promotion line. getView reuses an OrderProductListHolder kept
 * in the view tag and builds the property text from detail or SalesPropertys. It fills the
 * promotion area either with the package name and saving, or with the Information template
 * rendered as HTML. setList replaces the list and redraws.
 */
package com.elreto.base.adapter.listview;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.model.cart.ShopCartBean;
import com.elreto.base.util.FingerthGlideUtils;

import java.util.List;

public class OrderProductAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference and read on every getCount and getView call, so it must be non-null.
     */
    private List<ShopCartBean.ShopCartItems> list;

    public OrderProductAdapter(Context context, List<ShopCartBean.ShopCartItems> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<ShopCartBean.ShopCartItems> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderProductListHolder holder = null;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_order_product_listview, null);
            holder = new OrderProductListHolder();
            holder.itemOrderPductImage = (ImageView) convertView.findViewById(R.id.item_order_product_listview_image);
            holder.itemOrderPductName = (TextView) convertView.findViewById(R.id.item_order_product_listview_name);
            holder.itemOrderPductPrice = (TextView) convertView.findViewById(R.id.item_order_product_listview_price);
            holder.itemOrderPductNum = (TextView) convertView.findViewById(R.id.item_order_product_listview_num);
            holder.itemOrderPductProperty = (TextView) convertView.findViewById(R.id.item_order_product_listview_property);
            holder.itemCouponLayout = (LinearLayout) convertView.findViewById(R.id.item_coupon_layout);//礼品包LinearLayout
            holder.itemCouponTv = (TextView) convertView.findViewById(R.id.item_coupon_tv);//礼品包信息/促销满减信息
            holder.itemCouponSaveMoney = (TextView) convertView.findViewById(R.id.item_coupon_save_money);//优惠金额
            convertView.setTag(holder);
        } else {
            holder = (OrderProductListHolder) convertView.getTag();
        }

        ShopCartBean.ShopCartItems shopCartItems = list.get(position);
        // Starts empty, so an item with neither detail nor SalesPropertys shows a blank property
        // line.
        String attributes = "";
        // A non-empty detail wins. Otherwise the properties are joined as Name:Value pairs
        // separated by ';', so Color/Red and Size/M give "Color:Red;Size:M".
        if (TextUtils.isEmpty(shopCartItems.detail)) {
            if (shopCartItems.SalesPropertys != null && shopCartItems.SalesPropertys.size() > 0) {
                for (int i = 0; i < shopCartItems.SalesPropertys.size(); i++) {
                    if (i == 0) {
                        attributes = shopCartItems.SalesPropertys.get(i).PropertyName + ":" + shopCartItems.SalesPropertys.get(i).Value;
                    } else {
                        attributes = attributes + ";" + shopCartItems.SalesPropertys.get(i).PropertyName + ":" + shopCartItems.SalesPropertys.get(i).Value;
                    }
                }
            }
        } else {
            attributes = shopCartItems.detail;
        }

        holder.itemOrderPductName.setText(shopCartItems.ProductName);
        // Quantity gets an x prefix, so 3 shows as "x3".
        holder.itemOrderPductNum.setText("x" + shopCartItems.Quantity);
        holder.itemOrderPductPrice.setText(shopCartItems.PriceStr);
        FingerthGlideUtils.loadC(context, shopCartItems.ImgPath + "_400x400.ashx", holder.itemOrderPductImage);
        holder.itemOrderPductProperty.setText(attributes);

        // Visibility is set in both branches, so a recycled row never keeps another item's
        // promotion area.
        if (shopCartItems.isCoupon) {//礼品包促销不为空
            holder.itemCouponLayout.setVisibility(View.VISIBLE);
            if (shopCartItems.hasCoupon) {//礼品包存在，显示优惠详情
                // Set back to VISIBLE here because the else branch hides it and the row may be
                // recycled.
                holder.itemCouponSaveMoney.setVisibility(View.VISIBLE);
                holder.itemCouponTv.setText(shopCartItems.PackageName);
                holder.itemCouponSaveMoney.setText(shopCartItems.SavingMoney);
            } else {//礼品包不存在，否则显示提示信息
                holder.itemCouponSaveMoney.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(shopCartItems.Information)) {
                    // Each placeholder becomes its value wrapped in a red font tag. For example,
                    // "Buy {X} more of {Y}" with LackQuantity 2 and ProductName Tea becomes "Buy
                    // <font color='#EE0000'>2</font> more of <font color='#EE0000'>Tea</font>",
                    // which Html.fromHtml renders with red values. {Z} takes DecreaseNumber the
                    // same way.
                    String xyz = shopCartItems.Information.replace("{X}", "<font color='#EE0000'>" + shopCartItems.LackQuantity + "</font>")
                            .replace("{Y}", "<font color='#EE0000'>" + shopCartItems.ProductName + "</font>")
                            .replace("{Z}", "<font color='#EE0000'>" + shopCartItems.DecreaseNumber + "</font>");
                    holder.itemCouponTv.setText(Html.fromHtml(xyz));
                } else {
                    // Cleared so a recycled row does not show the previous item's message.
                    holder.itemCouponTv.setText("");
                }
            }
        } else {//礼品包促销为空
            // Hiding the whole layout also hides the text and saving views, so they are not reset
            // here.
            holder.itemCouponLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the eight child views found once per inflated row, and getView stores it in the view's
     * tag.
     */
    private static class OrderProductListHolder {
        ImageView itemOrderPductImage;//图片
        TextView itemOrderPductName;//名称
        TextView itemOrderPductPrice;//单价
        TextView itemOrderPductNum;//数量
        TextView itemOrderPductProperty;//属性
        private LinearLayout itemCouponLayout;//礼品包LinearLayout
        private TextView itemCouponTv;//礼品包信息
        private TextView itemCouponSaveMoney;//优惠金额
    }
}
