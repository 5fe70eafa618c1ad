/*
 * Shows the product rows of an order confirmation or order detail screen in one RecyclerView,
 * where each item's product type doubles as its view type. itemViewType reports that type,
 * setLayoutId picks a layout for it and onBind fills the views that layout holds, so the three
 * must agree on which view ids exist for a type. Types 20, 18, 21, 119, 136 and 321 get their own
 * layouts and branches; every other type, including 85 and 102, uses the confirm-order layout and
 * the default branch, which draws a product card with prices, quantity, a delete action and a
 * nested list of removal services. Clicks are not handled here but posted as EventBus events for
 * subscribers.
 */
package com.elreto.base.adapter.product;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.R;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.ConfirmOrderDelectInvalidProductsEvent;
import com.elreto.base.eventbus.OrderDelectEvent;
import com.elreto.base.model.member.ProductForOrder;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderProductListAdapter extends CommonRecyclerAdapter<ProductForOrder> {
    public OrderProductListAdapter(Context context, List<ProductForOrder> datas) {
        super(context, datas);
    }

    @Override
    public int itemViewType(int position) {
        // The model's product type is returned unchanged, so a new type value needs matching
        // entries in setLayoutId and onBind or it falls to their defaults.
        return mDatas.get(position).getProductType();
    }

    @Override
    public int setLayoutId(int viewType) {
        int layoutId;
        // Types not listed here, such as 85, share the confirm-order layout with 102, which is why
        // onBind's default branch serves both.
        switch (viewType) {
            case 20: // item_product_rv_order_product_promotions_sales_selected
                layoutId = R.layout.item_product_rv_order_product_promotions_sales_selected;
                break;
            case 21: // item_product_rv_order_product_promotions_end
                layoutId = R.layout.item_product_rv_order_product_promotions_end;
                break;
            case 18: // item_product_rv_order_prouct_promotions_first
                layoutId = R.layout.item_product_rv_order_prouct_promotions_first;
                break;
            case 119: // 中间商品区域--闪购&不加入活动的数据
                layoutId = R.layout.item_product_rv_order_product_mid_in_sales_and_invalid;
                break;
            case 102:
                layoutId = R.layout.item_product_rv_order_product_in_confirm_order;
                break;
            case 136://无效的按
                layoutId = R.layout.item_product_rv_order_product_in_invalid_end;
                break;
            case 321://赠品
                ABLELogUtils.e("m_tag_order_gift","-显示赠品布局:");
                layoutId = R.layout.item_product_rv_order_product_promotions_sales_selected_gif;
                break;


            default:
                layoutId = R.layout.item_product_rv_order_product_in_confirm_order;
                break;
        }
        return layoutId;
    }

    @Override
    public void onBind(Holder holder, int position, ProductForOrder productForOrderModel) {
        // Switch labels need not be ordered, so this default branch, though written first, runs
        // only for types with no case below; 20, 119, 21, 18, 136 and 321 never reach it.
        switch (holder.getItemViewType()) {
            default:
                // These ids come from the confirm-order layout, so any type routed to this branch
                // must be mapped to that layout in setLayoutId.
                CardView cardView = holder.getView(R.id.card_view_layout);
                LinearLayout lin_delete = holder.getView(R.id.view_group);
                int type = holder.getItemViewType();
                // Set on each bind so the posted OrderDelectEvent carries the current row's
                // eshopProductId together with the adapter's context.
                lin_delete.setOnClickListener(view -> {
                    EventBus.getDefault().post(new OrderDelectEvent(context, productForOrderModel.eshopProductId));
                });
                View view_margin = holder.getView(R.id.item_no_purchase_margin);
                TextView no_purchase = holder.getView(R.id.item_product_purchase);
                // Only 85 and 102 change the card here: 85 shows the spacer and hides the reason,
                // 102 hides the spacer and shows the reason text, each with its own card colour.
                // Other default-branch types keep the layout's own look, since a holder is only
                // reused for rows of its own view type.
                switch (type) {
                    case 85:
                        cardView.setCardBackgroundColor(Color.parseColor("#F8F8F8"));
                        view_margin.setVisibility(View.VISIBLE);
                        no_purchase.setVisibility(View.GONE);
                        break;
                    case 102:
                        cardView.setCardBackgroundColor(Color.parseColor("#EFEFEF"));
                        view_margin.setVisibility(View.GONE);
                        no_purchase.setVisibility(View.VISIBLE);
                        no_purchase.setText(productForOrderModel.reason);
                        break;
                }

                ImageView item_image = holder.getView(R.id.item_image);
                TextView item_old_price = holder.getView(R.id.item_old_price);
                // The spinner drawable serves both while loading and on failure, and the image is
                // scaled to fit centered.
                RequestOptions options1 = RequestOptions.placeholderOf(R.drawable.loading_spinner).error(R.drawable.loading_spinner).fitCenter();
                if (TextUtils.equals("766", "766")) {
                    // A row counts as a regular product when showPrice is non-empty and not
                    // exactly "HKD 0"; because the check is an exact comparison, a string such as
                    // "HKD 0.5" still takes this path.
                    if (!TextUtils.isEmpty(productForOrderModel.showPrice) && !productForOrderModel.showPrice.contentEquals("HKD 0")) {
                        //普通商品
                        holder.getView(R.id.lin_mitigate).setVisibility(View.GONE);
                        holder.getView(R.id.item_name).setVisibility(View.VISIBLE);
                        holder.getView(R.id.item_property).setVisibility(View.VISIBLE);
                        holder.getView(R.id.item_price).setVisibility(View.VISIBLE);
                        holder.getView(R.id.item_num).setVisibility(View.VISIBLE);
                        item_image.setVisibility(View.VISIBLE);
                        // Loads the _400x400.ashx variant of imgPath and shows the _40x40.ashx
                        // variant as a thumbnail until the larger one arrives.
                        Glide.with(context).load(productForOrderModel.imgPath + "_400x400.ashx").apply(options1)
                                .thumbnail(Glide.with(context).load(productForOrderModel.imgPath + "_40x40.ashx")).into(item_image);


                        holder.setText(R.id.item_name, productForOrderModel.productName);
                        holder.setText(R.id.item_property, productForOrderModel.propertyString);
                        holder.setText(R.id.item_price, productForOrderModel.showPrice);
                        // The old price appears only when non-empty and different from showPrice,
                        // struck through by OR-ing the flag into the paint; the flag is never
                        // cleared in this branch, so an unused old price just gets empty text.
                        if (!TextUtils.isEmpty(productForOrderModel.grayPrice)
                                && !(TextUtils.equals(productForOrderModel.grayPrice, productForOrderModel.showPrice))) {
                            //灰度价不相同的时候
                            item_old_price.setText(productForOrderModel.grayPrice);
                            item_old_price.getPaint().setFlags(item_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            item_old_price.setText("");
                        }
                        // A package shows quantity then pack size, e.g. quantity 2 and
                        // packQuantity 3 give "2 x3"; other categories, including an empty one,
                        // give "x2". The category is lower-cased first, so "Package" matches too.
                        if (!TextUtils.isEmpty(productForOrderModel.category) && TextUtils.equals("package", productForOrderModel.category.toLowerCase())) {
                            holder.setText(R.id.item_num, productForOrderModel.quantity + " x" + productForOrderModel.packQuantity);
                        } else {
                            holder.setText(R.id.item_num, "x" + productForOrderModel.quantity);
                        }
                    } else {
                        // Zero or empty price: type 85 collapses to a compact name-and-quantity
                        // row, type 102 still draws the full card, and any other type leaves the
                        // views as the layout or an earlier bind left them.
                        int type1 = holder.getItemViewType();
                        switch (type1) {
                            case 85:
                                // The compact row replaces image, name, property, price and
                                // quantity, which are all hidden so only lin_mitigate shows.
                                holder.getView(R.id.lin_mitigate).setVisibility(View.VISIBLE);
                                holder.setText(R.id.item_mitigate, productForOrderModel.productName);
                                if (!TextUtils.isEmpty(productForOrderModel.category) && TextUtils.equals("package", productForOrderModel.category.toLowerCase())) {
                                    holder.setText(R.id.item_mitigate_num, productForOrderModel.quantity + " x" + productForOrderModel.packQuantity);
                                } else {
                                    holder.setText(R.id.item_mitigate_num, "x" + productForOrderModel.quantity);
                                }
                                holder.getView(R.id.item_name).setVisibility(View.GONE);
                                holder.getView(R.id.item_property).setVisibility(View.GONE);
                                holder.getView(R.id.item_price).setVisibility(View.GONE);
                                holder.getView(R.id.item_num).setVisibility(View.GONE);
                                item_image.setVisibility(View.GONE);
                                break;
                            case 102:
                                holder.getView(R.id.lin_mitigate).setVisibility(View.GONE);
                                Glide.with(context).load(productForOrderModel.imgPath + "_400x400.ashx").apply(options1)
                                        .thumbnail(Glide.with(context).load(productForOrderModel.imgPath + "_40x40.ashx")).into(item_image);

                                holder.setText(R.id.item_name, productForOrderModel.productName);
                                holder.setText(R.id.item_property, productForOrderModel.propertyString);
                                holder.setText(R.id.item_price, productForOrderModel.showPrice);
                                if (!TextUtils.isEmpty(productForOrderModel.grayPrice)
                                        && !(TextUtils.equals(productForOrderModel.grayPrice, productForOrderModel.showPrice))) {
                                    //灰度价不相同的时候
                                    item_old_price.setText(productForOrderModel.grayPrice);
                                    item_old_price.getPaint().setFlags(item_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                } else {
                                    item_old_price.setText("");
                                }
                                if (!TextUtils.isEmpty(productForOrderModel.category) && TextUtils.equals("package", productForOrderModel.category.toLowerCase())) {
                                    holder.setText(R.id.item_num, productForOrderModel.quantity + " x" + productForOrderModel.packQuantity);
                                } else {
                                    holder.setText(R.id.item_num, "x" + productForOrderModel.quantity);
                                }
                                break;
                        }

                    }
                } else {
                    Glide.with(context).load(productForOrderModel.imgPath + "_400x400.ashx").apply(options1)
                            .thumbnail(Glide.with(context).load(productForOrderModel.imgPath + "_40x40.ashx")).into(item_image);
                    holder.setText(R.id.item_name, productForOrderModel.productName);
                    /**
                     * 商品的货号由虚线与无效的一起显示,从确认订单和订单详情接口传过来
                     */
                    TextView item_no = holder.getView(R.id.item_no);
                    if (TextUtils.isEmpty(productForOrderModel.confirmOroductNo) && TextUtils.isEmpty(productForOrderModel.orderDetailOroductNo)) {
                        item_no.setVisibility(View.GONE);
                    } else {

                        item_no.setVisibility(View.VISIBLE);


                        if (!TextUtils.isEmpty(productForOrderModel.orderDetailOroductNo)) {
                            item_no.setText(LanguageDaoUtils.getStrByFlag(context, "NoPre") + productForOrderModel.orderDetailOroductNo + "");
                        }
                        if (!TextUtils.isEmpty(productForOrderModel.confirmOroductNo)) {
                            //由于订单详情和确认订单同一个布局，确认订单如果返回了数据，订单详情优先显示确认订单的数据
                            item_no.setText(LanguageDaoUtils.getStrByFlag(context, "NoPre") + productForOrderModel.confirmOroductNo + "");
                        }
                    }
                    holder.setText(R.id.item_property, productForOrderModel.propertyString); //规格
                    holder.setText(R.id.item_price, productForOrderModel.showPrice);         //新价

                    if (!TextUtils.isEmpty(productForOrderModel.grayPrice)
                            && !(TextUtils.equals(productForOrderModel.grayPrice, productForOrderModel.showPrice))) {
                        //灰度价不相同的时候
                        item_old_price.setVisibility(View.VISIBLE);
                        item_old_price.setText(productForOrderModel.grayPrice);
                        item_old_price.getPaint().setFlags(item_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        //防止灰度价为空、或者为0的时候不显示
                        item_old_price.setVisibility(View.INVISIBLE);
                    }


                    if (!TextUtils.isEmpty(productForOrderModel.category) && TextUtils.equals("package", productForOrderModel.category.toLowerCase())) {
                        holder.setText(R.id.item_num, productForOrderModel.quantity + " x" + productForOrderModel.packQuantity);
                    } else {
                        holder.setText(R.id.item_num, "x" + productForOrderModel.quantity);
                    }
                }
                /**
                 * 增加配送的服务
                 */
                RecyclerView rv_order_removal = holder.getView(R.id.rv_order_removal);
                // A fresh vertical layout manager is set on each bind; the removal list is shown
                // only when it is non-null with at least one entry, otherwise its container is
                // hidden and the previous adapter is left in place.
                rv_order_removal.setLayoutManager((new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)));

                if (productForOrderModel.removalServices != null && productForOrderModel.removalServices.size() > 0) {
                    holder.getView(R.id.rv_removal).setVisibility(View.VISIBLE);
                    // Each bind builds a new OrderRemovalAdapter over the model's own list.
                    rv_order_removal.setAdapter(new OrderRemovalAdapter(context, productForOrderModel.removalServices));
                } else {
                    holder.getView(R.id.rv_removal).setVisibility(View.GONE);
                }
                break;
            case 20://sale, mid
                // Case 20 fills a selected promotion product: category label, name, property, "x"
                // plus quantity and the current price.
                holder.setText(R.id.category_tv, productForOrderModel.getCategoryStrForSelectProduct());
                holder.setText(R.id.product_name, productForOrderModel.productName);
                holder.setText(R.id.product_property, productForOrderModel.propertyString);
                holder.setText(R.id.quantity, "x" + productForOrderModel.quantity);
                holder.setText(R.id.show_price, productForOrderModel.showPrice);
                TextView one_price_tv = holder.getView(R.id.one_price_tv);
                TextView id_show_show_price = holder.getView(R.id.show_price);
                TextView id_show_gray_price = holder.getView(R.id.gray_price);  //与id_show_show_price比较去判断这个控件是否显示
                // Equal prices hide the old price with INVISIBLE, keeping its space; a differing
                // old price is shown only for category "single", or for "sufficegift" whose mode
                // is "sufficetoexchange". Both are lower-cased before comparing, so category must
                // be non-null when the prices differ, while a null or empty mode simply hides the
                // old price.
                if (TextUtils.equals(productForOrderModel.showPrice, productForOrderModel.grayPrice)) {
                    id_show_gray_price.setVisibility(View.INVISIBLE);
                } else {
                    //根据活动额type显示第二个价格
                    switch (productForOrderModel.category.toLowerCase()) {
                        case "single": // 定价
                            id_show_gray_price.setVisibility(View.VISIBLE);
                            id_show_gray_price.setText(productForOrderModel.grayPrice);
                            id_show_gray_price.getPaint().setFlags(id_show_gray_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            break;
                        case "sufficegift": //減其他
                            if (!TextUtils.isEmpty(productForOrderModel.mode)) {
                                switch (productForOrderModel.mode.toLowerCase()) {
                                    case "sufficetoexchange": // 换购
                                        id_show_gray_price.setVisibility(View.VISIBLE);
                                        id_show_gray_price.setText(productForOrderModel.grayPrice);
                                        id_show_gray_price.getPaint().setFlags(id_show_gray_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        break;
                                    case "sufficegift": //赠品
                                    default:
                                        id_show_gray_price.setVisibility(View.INVISIBLE);
                                        break;
                                }
                            } else {
                                id_show_gray_price.setVisibility(View.INVISIBLE);
                            }
                            break;
                        default: // 不显示第二个（其实如果showPrice等于grayPrice，不用走这一步）
                            id_show_gray_price.setVisibility(View.INVISIBLE);
                            break;
                    }
                }

                ImageView productImageView = holder.getView(R.id.iv);
                // When isStartSingle is true the label is followed by fixedPrice, e.g. a
                // fixedPrice of 10 appends "10".
                if (productForOrderModel.isStartSingle) {
                    //true显示定价兑换
                    one_price_tv.setVisibility(View.VISIBLE);
                    one_price_tv.setText(LanguageDaoUtils.getStrByFlag("TheRedemptionGoods") + productForOrderModel.fixedPrice);//1为定价兑换 0无打折
                } else {
                    one_price_tv.setVisibility(View.GONE);
                }
                // An isFixedPrice of 1 strikes through the current price and hides the old one,
                // overriding the category choice above; any other value removes the strike flag
                // with AND NOT, since a reused holder may still carry it from a fixed-price row.
                if (productForOrderModel.isFixedPrice == 1) { //商品详情1为定价兑换
                    id_show_show_price.getPaint().setFlags(id_show_show_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    id_show_gray_price.setVisibility(View.INVISIBLE);
                } else {
                    id_show_show_price.getPaint().setFlags(id_show_show_price.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                RequestOptions options = RequestOptions.placeholderOf(R.drawable.loading_spinner).error(R.drawable.loading_spinner).fitCenter();
                // Here imgPath is loaded as given, without a size suffix, with a thumbnail
                // requested at 30 percent of the target size.
                Glide.with(context).load(productForOrderModel.imgPath).apply(options).thumbnail(0.3F).into(productImageView);
                break;
            // Types 119 and 21 bind nothing; their rows show only what their layouts contain.
            case 119:
                break;
            case 21://end
                //活动的最后一个
                break;
            // Case 18 heads a promotion group with its category label, a title row that is hidden
            // when the title is empty, and a discount text.
            case 18:
                holder.setText(R.id.promotions_category_tv, productForOrderModel.getCategoryStr());
                if (!TextUtils.isEmpty(productForOrderModel.title)) {
                    holder.getView(R.id.tv_combination).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_combination, productForOrderModel.title);
                } else {
                    holder.getView(R.id.tv_combination).setVisibility(View.GONE);
                }
                // Only "plural", "package" and "sufficereduction" show the "Less" label plus
                // discount, and only when discount is non-empty; every other case blanks the text
                // so a reused holder shows nothing stale. The category is lower-cased, so it must
                // be non-null.
                switch (productForOrderModel.category.toLowerCase()) {
                    case "plural"://复数
                    case "package":
                    case "sufficereduction":
                        if (!TextUtils.isEmpty(productForOrderModel.discount)) {
                            holder.setText(R.id.promotions_tv, LanguageDaoUtils.getStrByFlag("Less") + productForOrderModel.discount);
                        } else {
                            holder.setText(R.id.promotions_tv, "");
                        }
                        break;

                    default:
                        holder.setText(R.id.promotions_tv, "");
                        break;
                }
                break;
            case 136://无效的按
                holder.setText(R.id.invalid_tv, LanguageDaoUtils.getStrByFlag(context, "ExpiredGoods")); //此处的中文可以做到设置的相应语言变換
                TextView delect_invalid_tv = holder.getView(R.id.delect_invalid_tv);
                // The clear button shows only when this header is not the first row, e.g. hidden
                // at position 0 and shown at position 3; tapping it posts a
                // ConfirmOrderDelectInvalidProductsEvent with no payload.
                if (position != 0) {
                    delect_invalid_tv.setVisibility(View.VISIBLE);
                    delect_invalid_tv.setText(LanguageDaoUtils.getStrByFlag(context, "ClearTheFailureOfGoods"));
                    delect_invalid_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //清空失效商品
                            EventBus.getDefault().post(new ConfirmOrderDelectInvalidProductsEvent());
                        }
                    });
                } else {
                    delect_invalid_tv.setVisibility(View.GONE);
                }
                break;
            case 321: //全场送  赠品,

                // Case 321 reuses the category label and puts the text from getGiftStr into the
                // name view.
                holder.setText(R.id.category_tv, productForOrderModel.getCategoryStrForSelectProduct());
                holder.setText(R.id.product_name, productForOrderModel.getGiftStr());
                break;


        }
    }


}
