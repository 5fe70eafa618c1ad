/*
 * Binds shopping-cart rows for a RecyclerView and turns user actions on them into EventBus events.
 * Each item's shopSales sales type is the view type, and one integer selects both the layout in
 * setLayoutId and the binding branch in onBind. The types are bundle rows, expired product rows,
 * expired bundle rows, a header for the expired section, and ordinary product rows, which have
 * promotion and removal-service sub-views. Quantity buttons, the quantity dialog, check boxes,
 * clicks and long clicks update the visible row at once, then post events with the bound position.
 * The screen handles the real cart change.
 */
package com.elreto.ui.main.fragment.adapter.shopcart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.adapter.ToCarAdapterListener;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.DeleteAllInvalidProductsEvent;
import com.elreto.base.eventbus.RemovalCartItemClickEvent;
import com.elreto.base.eventbus.ShopCartItemCheckEvent;
import com.elreto.base.eventbus.ShopCartItemClickEvent;
import com.elreto.base.eventbus.ShopCartItemNumEvent;
import com.elreto.base.eventbus.ShopCartItemOnLongClickEvent;
import com.elreto.base.eventbus.ToRedemptionActivityEvent;
import com.elreto.base.model.SufficeToGiftModel;
import com.elreto.base.model.cart.CommonShopCartData;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.dialog.AlertDialogUtils2;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.ImageCacheUtils;
import com.elreto.base.view.ProductItemView;
import com.elreto.base.view.ShopCartChangePromotionsPopupWindow;
import com.elreto.base.view.ShopCartPromotionsChangeView;
import com.elreto.base.view.ShopCartPromotionsItemView;
import com.elreto.base.view.ShopCartPromotionsSingleItemView;
import com.elreto.base.view.ShopCartPromotionsSufficeToGiftItemView;
import com.elreto.base.view.check.SmoothCheckBox;
import com.elreto.ui.main.fragment.R;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter is its own click listener only for the delete-all-expired text in the header row.
 * Every other listener is an anonymous class made during each bind.
 */
public class ShopCartAdapter extends CommonRecyclerAdapter<CommonShopCartData.CartItem> implements View.OnClickListener {
    public static final String TAG = "m_tag_123456-ShopCartAdapter";
    /**
     * This is the parent view passed to the change-promotions popup window when a row's
     * promotion-change view is tapped.
     */
    private ViewGroup rootView;
    /**
     * This width is passed unchanged to each removal-service adapter made in onBind.
     */
    private int width;
    /**
     * This is 10dp converted to pixels in the constructor. It is used as the top padding of the
     * item group view when a promotion banner is shown or the item has no promotions.
     */
    private int paddingSize;
    private List<CommonShopCartData.CartItem> carDatas;
    private ToCarAdapterListener listener;
    /**
     * Each bind of an ordinary row with removal services replaces this reference, so it always
     * points at the adapter of the row bound most recently.
     */
    private CarRemovalAdapter carRemovalAdapter;
    private String removalListBean;

    /**
     * The same list is passed to the base adapter and kept here. setNewData can then refill it in
     * place instead of swapping the reference. The 10dp padding is converted once here, not on
     * every bind.
     */
    public ShopCartAdapter(Context context, List<CommonShopCartData.CartItem> carDatas, ViewGroup rootView, int width, ToCarAdapterListener listener) {
        super(context, carDatas);
        this.rootView = rootView;
        this.carDatas = carDatas;
        this.width = width;
        paddingSize = ABLEStaticUtils.dp2px(context, 10);
        this.listener = listener;
    }

    /**
     * Clears and refills the shared list in place, then redraws every row. Passing an empty list
     * leaves the cart showing no rows.
     */
    public void setNewData(List<CommonShopCartData.CartItem> list) {
        carDatas.clear();
        carDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The view type is the raw sales type of the item's shopSales. setLayoutId and onBind must use
     * matching case values, or a row would be inflated with one layout and bound by the branch for
     * another.
     */
    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).shopSales.getsalesType();
    }

    /**
     * Maps each known sales type to its layout, and every other value to the ordinary product
     * layout. Each branch also sets a separate log tag marker before returning.
     */
    @Override
    public int setLayoutId(int viewType) {
        switch (viewType) {
            case 119:
                ABLELogUtils.setTag(TAG, "4");
                return R.layout.item_shopcart_recycle_view_package;
            case 153:
                ABLELogUtils.setTag(TAG, "3");
                return R.layout.item_shopcart_recycle_view_invalid_title;
            case 136:
                ABLELogUtils.setTag(TAG, "1");
                return R.layout.item_shopcart_recycle_view_invalid;
            case 85:
                ABLELogUtils.setTag(TAG, "2");
                return R.layout.item_shopcart_recycle_view_package_invalid;
            default:
                ABLELogUtils.setTag(TAG, "5");
                return R.layout.item_shopcart_recycle_view;
        }
    }

    /**
     * Binds by the holder's view type, not by re-reading the item, so it uses the same branch
     * chosen when the layout was inflated. Every listener captures the position given here and
     * casts the context to Activity. Events carry the bind-time index, and the adapter must be
     * built with an Activity context.
     */
    @Override
    public void onBind(Holder holder, int position, final CommonShopCartData.CartItem sales) {
        switch (holder.getItemViewType()) {
            case 119:
                final TextView topViewCategoryTv = holder.getView(R.id.top_view_category_tv);
                final SmoothCheckBox cart_box2 = holder.getView(R.id.cart_box);
                final LinearLayout packageLayout = holder.getView(R.id.package_layout);
                final ImageButton btn_minus = holder.getView(R.id.btn_minus);
                final ImageButton btn_plus = holder.getView(R.id.btn_plus);
                final TextView num_tv = holder.getView(R.id.num_tv);

                // Restores the check state from isSelect == 1 without firing a listener. The
                // listener from an earlier bind of this recycled holder is still attached at this
                // point.
                cart_box2.setCheckedNoListener(sales.shopSales.isSelect == 1);
                topViewCategoryTv.setText(sales.promotions.getCategoryStr());

                // Recycled holders keep the product views from the last item, so the container is
                // emptied before one ProductItemView is added for each index of
                // promotions.products.
                packageLayout.removeAllViews();
                if (sales.promotions.products != null && sales.promotions.products.size() > 0) {
                    for (int j = 0; j < sales.promotions.products.size(); j++) {
                        packageLayout.addView(new ProductItemView(context, sales, j));
                    }
                }
                //套装价
                holder.setText(R.id.package_price, LanguageDaoUtils.getStrByFlag("Less") + sales.promotions.getDiscountWithCurrencySymbol() + "\r\n" + LanguageDaoUtils.getStrByFlag(context, "PackagePrice") + "：" + sales.promotions.getPackageTotalPrice());
                //数量
                num_tv.setText(sales.promotions.packetQty + "");

                // A quantity above 1 gets the normal minus icon. Exactly 1 or less gets the
                // pressed icon, which marks that decrementing is no longer possible.
                if (sales.shopSales.getQuantity() > 1) {
                    Glide.with(context).load(R.drawable.detail_sku_sn_minus_normal).thumbnail(0.3f).into(btn_minus);
                } else {
                    Glide.with(context).load(R.drawable.detail_sku_sn_minus_press).thumbnail(0.3f).into(btn_minus);
                }
                Glide.with(context).load(R.drawable.detail_sku_sn_plus_normal).thumbnail(0.3f).into(btn_plus);

                cart_box2.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                        EventBus.getDefault().post(new ShopCartItemCheckEvent((Activity) context, position, isChecked));
                    }
                });


                btn_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current quantity is read back from the text view, not from the
                        // model. Several taps in a row therefore build on each other before the
                        // screen reloads data.
                        int quantity = Integer.parseInt("" + num_tv.getText().toString());
                        // A bundle never goes below 1. At 1 a tap does nothing. From 2, it shows
                        // 1, marks the item selected, posts quantity 1, and switches to the
                        // pressed minus icon.
                        if (quantity > 1) {
                            quantity--;
                            num_tv.setText("" + quantity);
                            sales.shopSales.isSelect = 1;
                            cart_box2.setCheckedNoListener(true);
                            EventBus.getDefault().post(new ShopCartItemNumEvent((Activity) context, position, quantity));
                            if (quantity == 1) {
                                Glide.with(context).load(R.drawable.detail_sku_sn_minus_press).thumbnail(0.3f).into(btn_minus);
                            }
                        }
                    }
                });

                btn_plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Bundle increments have no upper limit here. Going from 1 to 2 is the
                        // only step that restores the normal minus icon.
                        int quantity = Integer.parseInt("" + num_tv.getText().toString());
                        quantity++;
                        num_tv.setText("" + quantity);
                        sales.shopSales.isSelect = 1;
                        cart_box2.setCheckedNoListener(true);
                        EventBus.getDefault().post(new ShopCartItemNumEvent((Activity) context, position, quantity));
                        if (quantity == 2) {
                            Glide.with(context).load(R.drawable.detail_sku_sn_minus_normal).thumbnail(0.3f).into(btn_minus);
                        }
                    }
                });
                num_tv.setOnClickListener((v) -> {
                    new AlertDialogUtils2().showInputDialog((Activity) context, new AlertDialogUtils2.ConfirmDialogListener() {
                        @Override
                        public void onClickButton(boolean isLeft, boolean hasInput, String input) {
                            // Input that is not a number leaves quantity at 0, so it is ignored
                            // like zero or negative input. Valid input is shown as the raw typed
                            // text: typing "007" shows "007" and posts 7.
                            if (hasInput) {
                                int quantity = 0;
                                try {
                                    quantity = Integer.parseInt(input);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (quantity > 0) {
                                    num_tv.setText(input);
                                    sales.shopSales.isSelect = 1;
                                    cart_box2.setCheckedNoListener(true);
                                    EventBus.getDefault().post(new ShopCartItemNumEvent((Activity) context, position, quantity));
                                    if (quantity >= 2) {
                                        Glide.with(context).load(R.drawable.detail_sku_sn_minus_normal).thumbnail(0.3f).into(btn_minus);
                                    }
                                }
                            }
                        }
                    });
                });
                break;
            case 136:
                View bottomView = holder.getView(R.id.bottom_view);
                // The bottom spacer is shown only on the last row of the whole list. For example,
                // with five items only position 4 shows it.
                if (position == mDatas.size() - 1) {
                    bottomView.setVisibility(View.VISIBLE);
                } else {
                    bottomView.setVisibility(View.GONE);

                }
                RequestOptions options = RequestOptions
                        .placeholderOf(R.drawable.loading_spinner)
                        .error(R.drawable.loading_spinner)
                        .fitCenter();
                ImageView invalidProductImage = holder.getView(R.id.invalid_product_image);
                // The full image loads from imgPath with a "_400x400.ashx" suffix. A "_40x40.ashx"
                // request serves as the thumbnail while it loads, and the spinner covers both
                // loading and failure.
                Glide.with(context).load(sales.shopSales.imgPath + "_400x400.ashx").apply(options).thumbnail(Glide.with(context).load(sales.shopSales.imgPath + "_40x40.ashx")).into(invalidProductImage);
                holder.setText(R.id.invalid_tab, LanguageDaoUtils.getStrByFlag(context, "Expired"));
                holder.setText(R.id.invalid_product_name, sales.shopSales.productName);
                holder.setText(R.id.invalid_product_property, sales.shopSales.salesPropertys);
                holder.setText(R.id.invalid_product_reason, sales.shopSales.invalidReason);
                break;

            case 85:
                View bottomView2 = holder.getView(R.id.bottom_view);
                if (position == mDatas.size() - 1) {
                    bottomView2.setVisibility(View.VISIBLE);
                } else {
                    bottomView2.setVisibility(View.GONE);
                }
                holder.setText(R.id.invalid_tab, LanguageDaoUtils.getStrByFlag(context, "Expired"));
                holder.setText(R.id.invalid_product_reason, sales.shopSales.invalidReason);
                holder.setText(R.id.invalid_top_view_category_tv, sales.shopSales.getCategory());
                // Expired bundles add one ProductItemView for each index of
                // shopSales.packageProductDto. Live bundles use promotions.products instead. The
                // container is emptied first for the same recycling reason as in live bundles.
                LinearLayout invalidPackageLayout = holder.getView(R.id.invalid_package_layout);
                invalidPackageLayout.removeAllViews();
                if (sales.shopSales.packageProductDto != null && sales.shopSales.packageProductDto.size() > 0) {
                    for (int j = 0; j < sales.shopSales.packageProductDto.size(); j++) {
                        ProductItemView productItemView = new ProductItemView(context, sales, j);
                        invalidPackageLayout.addView(productItemView);
                    }
                }
                break;
            default:
                View itemGroupView = holder.getView(R.id.item_group_view);
                final SmoothCheckBox cartBox = holder.getView(R.id.cart_box);
                View noPurchaseMarginView = holder.getView(R.id.view_no_purchase_margin);
                TextView productPropertyTv = holder.getView(R.id.cart_product_property);
                TextView productPurchaseTv = holder.getView(R.id.cart_product_purchase);
                final ImageButton minusBtn = holder.getView(R.id.cart_btn_minus);
                final ImageButton plusBtn = holder.getView(R.id.cart_btn_plus);
                final TextView numTv = holder.getView(R.id.cart_num_tv);
                LinearLayout promotionsTopLayout = holder.getView(R.id.promotions_top_view_layout);
                TextView topViewCategoryTv2 = holder.getView(R.id.top_view_category_tv);
                TextView topViewTv = holder.getView(R.id.top_view_tv);
                TextView topViewRightTv = holder.getView(R.id.top_view_right_tv);
                View topViewRightLayout = holder.getView(R.id.top_view_right_layout);
                LinearLayout promotionsLayout = holder.getView(R.id.promotions_layout);
                View productLine1 = holder.getView(R.id.product_line1);
                cartBox.setCheckedNoListener(sales.shopSales.isSelect == 1);
                TextView tvModify = holder.getView(R.id.tv_removal_right);
                tvModify.setText(LanguageDaoUtils.getStrByFlag(context, "modify"));
                RecyclerView rvRemoval = holder.getView(R.id.rv_removal);
                // A new layout manager is set on every bind. Removal services are deduplicated by
                // their equals method before a new CarRemovalAdapter is built, and the block is
                // shown only when the list is non-empty.
                rvRemoval.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                LinearLayout linItemRemoval = holder.getView(R.id.lin_item_removal);
                TextView tvTheOld = holder.getView(R.id.tv_the_old);
                if (sales.shopSales.removalServices != null && sales.shopSales.removalServices.size() > 0) {
                    linItemRemoval.setVisibility(View.VISIBLE);
                    rvRemoval.setVisibility(View.VISIBLE);
                    tvTheOld.setText(LanguageDaoUtils.getStrByFlag(context, "RemovalService"));
                    carRemovalAdapter = new CarRemovalAdapter(context, sales.shopSales.removalServices.stream().distinct().collect(Collectors.toList()), width);
                    rvRemoval.setAdapter(carRemovalAdapter);
                } else {
                    linItemRemoval.setVisibility(View.GONE);
                    rvRemoval.setVisibility(View.GONE);
                }

                RequestOptions options2 = RequestOptions
                        .placeholderOf(R.drawable.loading_spinner)
                        .error(R.drawable.loading_spinner)
                        .fitCenter();
                ImageView cart_product_image = holder.getView(R.id.cart_product_image);
                Glide.with(context).load(sales.shopSales.imgPath + "_400x400.ashx").apply(options2).thumbnail(Glide.with(context).load(sales.shopSales.imgPath + "_40x40.ashx")).into(cart_product_image);
                holder.setText(R.id.cart_product_name, sales.shopSales.productName);
                // The product number row shows only when productNo is non-empty. It is prefixed
                // with the localized "NoPre" text.
                if (!TextUtils.isEmpty(sales.shopSales.productNo)) {
                    holder.getView(R.id.item_no).setVisibility(View.VISIBLE);
                    String tip = LanguageDaoUtils.getStrByFlag(context, "NoPre");
                    holder.setText(R.id.item_no, tip + sales.shopSales.productNo);
                } else {
                    holder.getView(R.id.item_no).setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(sales.shopSales.salesPropertys)) {
                    productPropertyTv.setVisibility(View.VISIBLE);
                    holder.setText(R.id.cart_product_property, sales.shopSales.salesPropertys);
                } else {
                    productPropertyTv.setVisibility(View.GONE);
                }
                // With no purchase-limit text, the limit line is hidden and a margin view takes
                // its space. With limit text but no properties, the limit line gets a fixed 30dp
                // height. When both are present, the margin view is hidden and the limit line
                // wraps its content.
                if (TextUtils.isEmpty(sales.shopSales.quantityPurchaseStr)) {
                    productPurchaseTv.setVisibility(View.GONE);
                    noPurchaseMarginView.setVisibility(View.VISIBLE);
                } else {
                    productPurchaseTv.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(sales.shopSales.salesPropertys)) {
                        productPropertyTv.setVisibility(View.GONE);
                        productPurchaseTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ABLEStaticUtils.dp2px(context, 30)));
                    } else {
                        productPropertyTv.setVisibility(View.VISIBLE);
                        noPurchaseMarginView.setVisibility(View.GONE);
                        productPurchaseTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                    holder.setText(R.id.cart_product_purchase, sales.shopSales.quantityPurchaseStr);
                }

                holder.setText(R.id.cart_show_price, sales.getUnitPriceStr());

                // An item with promotions either gets a banner (when the promotion has started) or
                // just the separator line. Its sub-views are then rebuilt below. An item with no
                // promotions hides all promotion views and keeps the 10dp top padding.
                if (sales.hasPromotions()) {
                    if (sales.promotions.isStart) {
                        promotionsTopLayout.setVisibility(View.VISIBLE);
                        productLine1.setVisibility(View.GONE);
                        topViewCategoryTv2.setText(sales.promotions.getCategoryStr());
                        // The category is compared in lower case, so "Gift" and "GIFT" both blank
                        // the guide text. Any other category shows the promotion's guiding text.
                        if (TextUtils.equals(sales.promotions.category.toLowerCase(), "gift")) {
                            topViewTv.setText("");
                        } else {
                            topViewTv.setText(sales.promotions.getGuiding());
                        }
                        itemGroupView.setPadding(0, paddingSize, 0, 0);
                        String topRightTitle = sales.promotions.getTopRightTitle();
                        // The top-right hint needs both a non-empty title and a matched promotion.
                        // The banner click checks getMatch again when tapped, so an unmatched
                        // promotion makes the click do nothing.
                        if (!TextUtils.isEmpty(topRightTitle) && sales.promotions.getMatch()) {
                            topViewRightLayout.setVisibility(View.VISIBLE);
                            topViewRightTv.setText(topRightTitle);
                        } else {
                            topViewRightLayout.setVisibility(View.GONE);
                        }
                        promotionsTopLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (sales.promotions.getMatch()) {
                                    EventBus.getDefault().post(new ToRedemptionActivityEvent(sales.promotions, (Activity) context));
                                }
                            }
                        });
                    } else {
                        promotionsTopLayout.setVisibility(View.GONE);
                        productLine1.setVisibility(View.VISIBLE);
                        itemGroupView.setPadding(0, 0, 0, 0);
                    }

                    // The sub-view container is shown and rebuilt only if at least one of five
                    // promotion kinds applies. The container is cleared first because recycled
                    // rows still hold the previous item's views.
                    if (sales.promotions.hasOtherPromotions() || sales.promotions.hasGift() || sales.promotions.hasSelectedProduct() || sales.promotions.hasSufficeToGift() || sales.promotions.hasSufficeToExchange()) {
                        promotionsLayout.setVisibility(View.VISIBLE);
                        promotionsLayout.removeAllViews();

                        if (sales.promotions.hasOtherPromotions()) {
                            ShopCartPromotionsChangeView shopCartPromotionsChangeView = new ShopCartPromotionsChangeView(context, sales.promotions);
                            promotionsLayout.addView(shopCartPromotionsChangeView);
                            shopCartPromotionsChangeView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new ShopCartChangePromotionsPopupWindow((Activity) context, rootView, sales).showPopupWindow();
                                }
                            });
                        }

                        // Adds one row for each checked gift only. The first row added gets
                        // isFirstOne true even if earlier gifts were unchecked. For example, with
                        // gifts [unchecked, checked, checked], index 1 is marked first and index 2
                        // is not. isOptional compares givingType to "optional" ignoring case.
                        if (sales.promotions.hasGift()) {
                            boolean isFirstOne = true;
                            for (int i = 0; i < sales.promotions.product.gifts.giftProductList.size(); i++) {
                                if (sales.promotions.product.gifts.giftProductList.get(i).isChecked) {
                                    boolean isOptional = TextUtils.equals("optional", sales.promotions.product.gifts.givingType.toLowerCase());
                                    promotionsLayout.addView(new ShopCartPromotionsItemView(context, sales.promotions.promotionId, sales.promotions.product.productId, sales.promotions.product.gifts, i, isFirstOne, isOptional));
                                    isFirstOne = false;
                                }
                            }
                        }

                        // Exchange rows appear only once the promotion has ended. For "fixed"
                        // pricing, the first checked product gets the first-row flag and the
                        // exchange amounts. "each" uses the shorter constructor, and any other
                        // pricing adds nothing.
                        if (sales.promotions.isEnd && sales.promotions.hasSelectedProduct()) {
                            switch (sales.promotions.exchange.pricing.toLowerCase()) {
                                case "fixed":
                                    boolean isFirstOne = true;
                                    for (int i = 0; i < sales.promotions.exchange.exchangeProductList.size(); i++) {
                                        if (sales.promotions.exchange.exchangeProductList.get(i).isChecked) {
                                            promotionsLayout.addView(new ShopCartPromotionsSingleItemView(context, sales.promotions.exchange.exchangeProductList.get(i), isFirstOne, sales.promotions.exchange.getExchangeAmounts()));
                                            isFirstOne = false;
                                        }
                                    }
                                    break;
                                case "each":
                                    for (int i = 0; i < sales.promotions.exchange.exchangeProductList.size(); i++) {
                                        if (sales.promotions.exchange.exchangeProductList.get(i).isChecked) {
                                            promotionsLayout.addView(new ShopCartPromotionsSingleItemView(context, sales.promotions.exchange.exchangeProductList.get(i)));
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        // A new SufficeToGiftModel is built for each checked gift, from the same
                        // promotion-level fields and the full gift list. The index i tells the
                        // item view which gift it shows.
                        if (sales.promotions.isEnd && sales.promotions.hasSufficeToGift()) {
                            boolean isFirstOne = true;
                            for (int i = 0; i < sales.promotions.giftProductList.size(); i++) {
                                if (sales.promotions.giftProductList.get(i).isChecked) {
                                    SufficeToGiftModel sufficeToGiftModel = new SufficeToGiftModel(sales.promotions.mode, sales.promotions.pricing, sales.promotions.givingType, sales.promotions.getOptionalQuantity(), sales.promotions.exchangeAmount, sales.promotions.exchangePoints, sales.promotions.giftProductList);
                                    promotionsLayout.addView(new ShopCartPromotionsSufficeToGiftItemView(context, sales.promotions.promotionId, sufficeToGiftModel, i, isFirstOne));
                                    isFirstOne = false;
                                }
                            }
                        }

                        // Works like the exchange block above, but reads pricing, products and
                        // amounts from the promotion itself instead of its exchange object.
                        if (sales.promotions.isEnd && sales.promotions.hasSufficeToExchange()) {
                            switch (sales.promotions.pricing.toLowerCase()) {
                                case "fixed":
                                    boolean isFirstOne = true;
                                    for (int i = 0; i < sales.promotions.exchangeProductList.size(); i++) {
                                        if (sales.promotions.exchangeProductList.get(i).isChecked) {
                                            promotionsLayout.addView(new ShopCartPromotionsSingleItemView(context, sales.promotions.exchangeProductList.get(i), isFirstOne, sales.promotions.getExchangeAmounts()));
                                            isFirstOne = false;
                                        }
                                    }
                                    break;
                                case "each":
                                    for (int i = 0; i < sales.promotions.exchangeProductList.size(); i++) {
                                        if (sales.promotions.exchangeProductList.get(i).isChecked) {
                                            promotionsLayout.addView(new ShopCartPromotionsSingleItemView(context, sales.promotions.exchangeProductList.get(i)));
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                    } else {

                        promotionsLayout.setVisibility(View.GONE);

                    }


                } else {

                    promotionsTopLayout.setVisibility(View.GONE);
                    itemGroupView.setPadding(0, paddingSize, 0, 0);
                    promotionsLayout.setVisibility(View.GONE);
                    productLine1.setVisibility(View.GONE);

                }

                // The check box reports every user toggle with the bound position. The event
                // handler, not this adapter, updates isSelect.
                cartBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                        EventBus.getDefault().post(new ShopCartItemCheckEvent((Activity) context, position, isChecked));
                    }
                });

                numTv.setText(sales.shopSales.getQuantity() + "");

                if (sales.shopSales.getQuantity() > 1) {
                    Glide.with(context).load(R.drawable.detail_sku_sn_minus_normal).thumbnail(0.3f).into(minusBtn);
                } else {
                    Glide.with(context).load(R.drawable.detail_sku_sn_minus_press).thumbnail(0.3f).into(minusBtn);
                }

                // The maximum counts as a cap only when quantityMin is positive. Otherwise -1
                // means no cap. For example, quantityMin 0 with quantityMax 5 gives no cap, so the
                // plus icon stays normal.
                int quantityMax;
                if (sales.shopSales.quantityMin > 0) {
                    quantityMax = sales.shopSales.quantityMax;
                } else {
                    quantityMax = -1;
                }

                if (quantityMax > 0 && sales.shopSales.getQuantity() >= quantityMax) {
                    Glide.with(context).load(R.drawable.detail_sku_sn_plus_press).thumbnail(0.3f).into(plusBtn);
                } else {
                    Glide.with(context).load(R.drawable.detail_sku_sn_plus_normal).thumbnail(0.3f).into(plusBtn);
                }

                minusBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int quantity = Integer.parseInt(numTv.getText().toString());
                        int quantityMax;
                        if (sales.shopSales.quantityMin > 0) {
                            quantityMax = sales.shopSales.quantityMax;
                        } else {
                            quantityMax = -1;
                        }

                        // Decrements only above 1. If the shown value is still above the cap after
                        // subtracting one, it jumps straight to the cap. For example, with cap 5
                        // and 8 shown, 7 > 5, so 5 is shown and posted. The icons are then updated
                        // for reaching 1 or dropping below the cap.
                        if (quantity > 1) {
                            if (quantityMax > 0 && quantity - 1 > quantityMax) {
                                quantity = quantityMax;
                            } else {
                                quantity--;
                            }
                            numTv.setText("" + quantity);
                            sales.shopSales.isSelect = 1;
                            cartBox.setCheckedNoListener(true);
                            EventBus.getDefault().post(new ShopCartItemNumEvent((Activity) context, position, quantity));
                            if (quantity == 1) {
                                Glide.with(context).load(R.drawable.detail_sku_sn_minus_press).thumbnail(0.3f).into(minusBtn);
                            }

                            if (quantityMax > 0 && quantity < quantityMax) {
                                Glide.with(context).load(R.drawable.detail_sku_sn_plus_normal).thumbnail(0.3f).into(plusBtn);
                            }

                        }
                    }
                });

                plusBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int quantity = Integer.parseInt("" + numTv.getText().toString());
                        // The app-level canbuyzero flag chooses the rule. When it is 0, increments
                        // are limited by inventory, or by the smaller of inventory and quantityMax
                        // when quantityMax is positive. This branch reads quantityMax directly,
                        // without the quantityMin check. It does not mark the item selected.
                        if (AppInfoUtils.getAppInfo(context).data.canbuyzero == 0) {
                            if (sales.shopSales.quantityMax <= 0) {
                                quantity++;
                                // With no maximum, reaching stock shows the stock count, grays the
                                // plus icon, shows a toast and posts the stock count. For example,
                                // with inventory 5 and 4 shown, the next tap gives 5 >= 5. That
                                // still posts 5 but also shows the limit toast.
                                if (quantity >= sales.shopSales.inventory) {
                                    numTv.setText(String.valueOf(sales.shopSales.inventory));
                                    Glide.with(context).load(R.drawable.detail_sku_sn_plus_press).thumbnail(0.3f).into(plusBtn);
                                    String quantityPurchaseStr = LanguageDaoUtils.getStrByFlag(context, "QuantityPurchase");
                                    // The localized limit message uses a placeholder. The brace
                                    // characters are removed and the word "quantity" is replaced
                                    // with the stock count, so "{quantity}" becomes "5" when
                                    // inventory is 5.
                                    quantityPurchaseStr = quantityPurchaseStr.replaceAll("[{]", "").replaceAll("quantity", String.valueOf(sales.shopSales.inventory)).replaceAll("[}]", "");
                                    ABLEToastUtils.showToast(context, quantityPurchaseStr);
                                    EventBus.getDefault().post(new ShopCartItemNumEvent((Activity) context, position, sales.shopSales.inventory));
                                } else {
                                    numTv.setText(quantity + "");
                                    EventBus.getDefault().post(new ShopCartItemNumEvent((Activity) context, position, quantity));
                                }
                            } else {
                                quantity++;
                                // With a positive maximum, the shown value is clamped to the
                                // smaller limit. For example, with inventory 10, quantityMax 3 and
                                // 3 shown, 4 > min(10, 3) = 3, so 3 is shown and posted again. No
                                // toast is shown.
                                if (quantity > min(sales.shopSales.inventory, sales.shopSales.quantityMax)) {
                                    numTv.setText(String.valueOf(min(sales.shopSales.inventory, sales.shopSales.quantityMax)));
                                    EventBus.getDefault().post(new ShopCartItemNumEvent((Activity) context, position, min(sales.shopSales.inventory, sales.shopSales.quantityMax)));
                                } else {
                                    numTv.setText(quantity + "");
                                    EventBus.getDefault().post(new ShopCartItemNumEvent((Activity) context, position, quantity));
                                }

                            }
                        } else {
                            // When canbuyzero is not 0, increments have no limit. Like the minus
                            // path, this marks the item selected and rechecks the box. It also
                            // restores the minus icon when moving from 1 to 2.
                            quantity++;
                            numTv.setText(quantity + "");
                            sales.shopSales.isSelect = 1;
                            cartBox.setCheckedNoListener(true);
                            EventBus.getDefault().post(new ShopCartItemNumEvent((Activity) context, position, quantity));
                            if (quantity == 2) {
                                Glide.with(context).load(R.drawable.detail_sku_sn_minus_normal).thumbnail(0.3f).into(minusBtn);
                            }
                        }

                    }
                });

                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialogUtils2().showInputDialog((Activity) context, new AlertDialogUtils2.ConfirmDialogListener() {
                            @Override
                            public void onClickButton(boolean isLeft, boolean hasInput, String input) {
                                if (hasInput) {
                                    int quantity = 0;
                                    try {
                                        quantity = Integer.parseInt(input);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Typed values of 0, negative numbers, or text that is not a
                                    // number are dropped because parsing failures leave quantity
                                    // at 0. Positive values go through the same inventory and
                                    // maximum rules as the plus button, but are checked against
                                    // the typed number instead of an increment.
                                    if (quantity > 0) {
                                        int quantityMax;
                                        if (sales.shopSales.quantityMin > 0) {
                                            quantityMax = sales.shopSales.quantityMax;
                                        } else {
                                            quantityMax = -1;
                                        }


                                        // Going over the capped maximum only shows the item's own
                                        // limit text here. Processing then continues, so the rules
                                        // below still decide what is shown and posted.
                                        if (quantityMax > 0 && quantity > quantityMax) {
                                            ABLEToastUtils.showToast(context, sales.shopSales.quantityPurchaseStr);
                                        }
                                        if (AppInfoUtils.getAppInfo(context).data.canbuyzero == 0) {
                                            if (sales.shopSales.quantityMax <= 0) {
                                                // For example, with canbuyzero 0, quantityMax 0,
                                                // inventory 4 and a typed 9, the value 9 >= 4 shows
                                                // 4, grays the plus icon, shows the stock toast and
                                                // posts 4.
                                                if (quantity >= sales.shopSales.inventory) {
                                                    numTv.setText(String.valueOf(sales.shopSales.inventory));
                                                    Glide.with(context).load(R.drawable.detail_sku_sn_plus_press).thumbnail(0.3f).into(plusBtn);
                                                    String quantityPurchaseStr = LanguageDaoUtils.getStrByFlag(context, "QuantityPurchase");
                                                    quantityPurchaseStr = quantityPurchaseStr.replaceAll("[{]", "").replaceAll("quantity", String.valueOf(sales.shopSales.inventory)).replaceAll("[}]", "");
                                                    ABLEToastUtils.showToast(context, quantityPurchaseStr);
                                                    EventBus.getDefault().post(new ShopCartItemNumEvent((Activity) context, position, sales.shopSales.inventory));
                                                } else {
                                                    numTv.setText(quantity + "");
                                                    EventBus.getDefault().post(new ShopCartItemNumEvent((Activity) context, position, quantity));
                                                }
                                            } else {
                                                if (quantity > min(sales.shopSales.inventory, sales.shopSales.quantityMax)) {
                                                    numTv.setText(String.valueOf(min(sales.shopSales.inventory, sales.shopSales.quantityMax)));
                                                    EventBus.getDefault().post(new ShopCartItemNumEvent((Activity) context, position, min(sales.shopSales.inventory, sales.shopSales.quantityMax)));
                                                } else {
                                                    numTv.setText(quantity + "");
                                                    EventBus.getDefault().post(new ShopCartItemNumEvent((Activity) context, position, quantity));
                                                }
                                            }
                                        } else {
                                            // When canbuyzero is not 0, the typed value is
                                            // accepted as is. The plus icon is grayed only when it
                                            // equals the capped maximum exactly, and the minus
                                            // icon returns to normal for any value of 2 or more.
                                            if (quantityMax > 0 && quantity == quantityMax) {
                                                Glide.with(context).load(R.drawable.detail_sku_sn_plus_press).thumbnail(0.3f).into(plusBtn);
                                            }
                                            numTv.setText(quantity + "");
                                            sales.shopSales.isSelect = 1;
                                            cartBox.setCheckedNoListener(true);
                                            EventBus.getDefault().post(new ShopCartItemNumEvent((Activity) context, position, quantity));
                                            if (quantity >= 2) {
                                                Glide.with(context).load(R.drawable.detail_sku_sn_minus_normal).thumbnail(0.3f).into(minusBtn);
                                            }
                                        }


                                    }
                                }
                            }
                        });

                    }
                };
                numTv.setOnClickListener(onClickListener);

                holder.getView(R.id.item_shapcart_parent_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's current image is cached locally under the product id before
                        // the detail event is posted. The ProductDetailBody is built with that id
                        // and 0.
                        ImageCacheUtils.setBitmapToLocal(context, cart_product_image, sales.shopSales.eshopProductId);
                        EventBus.getDefault().post(new ShopCartItemClickEvent((Activity) context, new ProductDetailBody(sales.shopSales.eshopProductId, 0)));
                        ABLELogUtils.e(TAG, "进入详情商品ID为:" + sales.shopSales.eshopProductId);
                    }
                });

                holder.getView(R.id.item_shapcart_parent_layout).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The long-press menu index is posted unchanged with the item's shopSales:
                        // 0 for the favorites entry, 1 for delete. Returning true consumes the
                        // long press, so the normal row click does not also fire.
                        String[] cars = {LanguageDaoUtils.getStrByFlag(context, "AddToFavorites"), LanguageDaoUtils.getStrByFlag(context, "delete")};
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setItems(cars, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                EventBus.getDefault().post(new ShopCartItemOnLongClickEvent((Activity) context, which, sales.shopSales));
                            }
                        });
                        builder.create().show();//创建并显示AlertDialog对象
                        return true;
                    }
                });
                holder.getView(R.id.cart_product_property).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the properties text passes the product's ids and image path to
                        // the listener given to the constructor, with no event involved.
                        listener.toPropertyPw(sales.shopSales.posProductId, sales.shopSales.eshopProductId, sales.shopSales.posChildProductId, sales.shopSales.imgPath);
                    }
                });
                // The removal-service click posts the quantity currently shown, parsed from the
                // text view, not the stored model quantity. It is posted with the product id.
                linItemRemoval.setOnClickListener(v -> EventBus.getDefault().post(new RemovalCartItemClickEvent((Activity) context, Integer.parseInt(numTv.getText().toString()), sales.shopSales.eshopProductId)));
                break;
            case 153:
                // The expired-item count is set only when the text is non-empty and not the
                // literal string "null". Otherwise the text view keeps its previous content.
                if (!TextUtils.isEmpty(sales.shopSales.invalidTotalNumStr) && !TextUtils.equals(sales.shopSales.invalidTotalNumStr, "null")) {
                    holder.setText(R.id.invalid_product_total_num, sales.shopSales.invalidTotalNumStr);
                }
                TextView delectAllInvalidTv = holder.getView(R.id.delect_all_invalid_product);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(LanguageDaoUtils.getStrByFlag(context, "ClearTheFailureOfGoods"));
                stringBuilder.append(LanguageDaoUtils.getStrByFlag(context, "ExpiredGoods"));
                delectAllInvalidTv.setText(stringBuilder);
                // The delete-all text is built from two localized strings joined with no
                // separator. Its click goes to this adapter's onClick, not to an anonymous
                // listener.
                delectAllInvalidTv.setOnClickListener(this);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the delete-all-expired view is handled, and any other view passed in is ignored.
        // The adapter's context must be an Activity for the cast in the event.
        if (v.getId() == R.id.delect_all_invalid_product) {
            EventBus.getDefault().post(new DeleteAllInvalidProductsEvent((Activity) context));
        }
    }

    /**
     * Returns the smaller of two ints, or a when they are equal. For example, min(10, 3) gives 3.
     * It caps quantities by both inventory and quantityMax.
     */
    public static int min(int a, int b) {
        return a > b ? b : a;
    }

}
