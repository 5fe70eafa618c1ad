/*
 * Builds the body for submitting the cart. It copies member, platform and option fields from a
 * ProductPromotionsBean built on the same cart data. It then walks the cart items and collects the
 * chosen promotion products into selectedList and the pack lines into packInfo. Where consecutive
 * items share a non-gift promotion, only the last of that run contributes, so each promotion's
 * selections are added once. Lists left empty are set to null. If the cart list itself is null,
 * both stay null.
 */
package com.elreto.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.elreto.base.model.cart.CommonShopCartData;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopCartSubmitRequestBean implements Serializable {
    public ArrayList<Integer> products;
    public int commUserId;
    public String platform;
    public String platformId;
    public String language;
    public int memberId;
    public ArrayList<Option> options;
    public ArrayList<SelectedPromotionProduct> selectedList;
    public ArrayList<PackInfo> packInfo;

    public ShopCartSubmitRequestBean(Context context,CommonShopCartData mData) {
        ProductPromotionsBean bean = new ProductPromotionsBean(context,mData);
        products = bean.products;
        commUserId = bean.commUserId;
        platform = bean.platform;
        platformId = "766";
        language = bean.language;
        memberId = bean.memberId;
        // Each source option is copied into an inner Option, with promotionId turned into a String
        // by concatenation.
        options = new ArrayList<>();
        if (bean.options != null) {
            for (int i = 0; i < bean.options.size(); i++) {
                Option option = new Option();
                option.quantity = bean.options.get(i).quantity;
                option.unitPrice = bean.options.get(i).unitPrice;
                option.parentId = bean.options.get(i).parentId;
                option.productId = bean.options.get(i).productId;
                option.selected = bean.options.get(i).selected;
                option.group = bean.options.get(i).group;
                try {
                    option.promotionId = "" + bean.options.get(i).promotionId;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                options.add(option);
            }
        }

        // Returning here leaves selectedList and packInfo null, not empty.
        if (mData.list == null) return;
        selectedList = new ArrayList<>();
        packInfo = new ArrayList<>();

        int listSize = mData.list.size();
        // The counter only moves by one at the end of each pass; second is just a look-ahead at
        // the next item.
        for (int first = 0; first < listSize; ) {

            CommonShopCartData.CartItem firstCartItem = mData.list.get(first);
            boolean addItem;
            int second = first + 1;
            if (second < listSize) {
                CommonShopCartData.CartItem secondCartItem = mData.list.get(second);
                // The item is skipped when it and the next item both have promotions, its category
                // is not gift, and both carry the same promotionId. Example: A (promo 5, plural),
                // B (promo 5), C (promo 7) skips A and processes B and C. Gift items are never
                // skipped this way because each carries its own product's gifts.
                addItem = !(firstCartItem.hasPromotions() && secondCartItem.hasPromotions()
                        && !TextUtils.equals(firstCartItem.promotions.category.toLowerCase(), "gift")
                        && secondCartItem.promotions.promotionId == firstCartItem.promotions.promotionId);
            } else {
                addItem = true;
            }

            if (addItem) {
                // Sales type 102 contributes selected promotion products, 119 contributes a
                // PackInfo, and other types add nothing.
                if (firstCartItem.shopSales.getsalesType() == 102) {
                    if (firstCartItem.hasPromotions()) {
                        switch (firstCartItem.promotions.category.toLowerCase()) {
                            case "single":
                                // For single, getMatch must pass the member-points check and the
                                // exchange must report a checked product. Then every checked
                                // exchange product is added.
                                if (firstCartItem.promotions.getMatch()) {
                                    if (firstCartItem.promotions.exchange != null &&
                                            firstCartItem.promotions.exchange.exchangeProductList != null &&
                                            firstCartItem.promotions.exchange.hasChecked()) {
                                        for (int j = 0; j < firstCartItem.promotions.exchange.exchangeProductList.size(); j++) {
                                            ExchangeProductListBean bean1 = firstCartItem.promotions.exchange.exchangeProductList.get(j);
                                            if (bean1.isChecked) {
                                                SelectedPromotionProduct product = new SelectedPromotionProduct(firstCartItem.promotions.promotionId, bean1);
                                                selectedList.add(product);
                                            }
                                        }
                                    }
                                }
                                break;
                            case "gift":
                                // Gifts count only when the cart line is selected (isSelect 1),
                                // and each carries the line product's id as mainPOSChildProductId.
                                if (firstCartItem.shopSales.isSelect == 1) {
                                    if (firstCartItem.promotions.product != null &&
                                            firstCartItem.promotions.product.hasGifts()) {
                                        for (int j = 0; j < firstCartItem.promotions.product.gifts.giftProductList.size(); j++) {
                                            ExchangeProductListBean bean1 = firstCartItem.promotions.product.gifts.giftProductList.get(j);
                                            if (bean1.isChecked) {
                                                SelectedPromotionProduct product = new SelectedPromotionProduct(firstCartItem.promotions.promotionId, bean1, firstCartItem.promotions.product.productId);
                                                selectedList.add(product);
                                            }
                                        }
                                    }
                                }
                                break;
                            case "sufficereduction":
                                // Full-reduction and multi-buy promotions need no chosen products,
                                // so they add nothing.
                                break;
                            case "plural":
                                break;
                            case "sufficegift":
                                // sufficetogift adds checked gifts without calling getMatch, while
                                // sufficetoexchange requires getMatch first. Each tags its entries
                                // with its own sufficeMode string.
                                if (!TextUtils.isEmpty(firstCartItem.promotions.mode)) {
                                    switch (firstCartItem.promotions.mode.toLowerCase()) {
                                        case "sufficetogift":
                                            if (firstCartItem.promotions.giftProductList != null &&
                                                    firstCartItem.promotions.giftProductList.size() > 0) {
                                                for (int k = 0; k < firstCartItem.promotions.giftProductList.size(); k++) {
                                                    ExchangeProductListBean bean2 = firstCartItem.promotions.giftProductList.get(k);
                                                    if (bean2.isChecked) {
                                                        SelectedPromotionProduct product = new SelectedPromotionProduct(firstCartItem.promotions.promotionId, bean2, null, "SufficeToGift");
                                                        selectedList.add(product);
                                                    }
                                                }
                                            }
                                            break;
                                        case "sufficetoexchange":
                                            if (firstCartItem.promotions.getMatch() &&
                                                    firstCartItem.promotions.exchangeProductList != null &&
                                                    firstCartItem.promotions.exchangeProductList.size() > 0) {

                                                for (int k = 0; k < firstCartItem.promotions.exchangeProductList.size(); k++) {
                                                    ExchangeProductListBean bean2 = firstCartItem.promotions.exchangeProductList.get(k);
                                                    if (bean2.isChecked) {
                                                        SelectedPromotionProduct product = new SelectedPromotionProduct(firstCartItem.promotions.promotionId, bean2, null, "SufficeToExchange");
                                                        selectedList.add(product);
                                                    }
                                                }
                                            }
                                            break;
                                    }
                                }
                                break;
                        }
                    }
                } else if (firstCartItem.shopSales.getsalesType() == 119) {
                    // selected is true only when isSelect equals 1.
                    PackInfo info = new PackInfo(Integer.valueOf(firstCartItem.shopSales.getQuantity()), firstCartItem.shopSales.promotionId, firstCartItem.shopSales.assembleKey, firstCartItem.shopSales.isSelect == 1);
                    packInfo.add(info);
                }
            }

            first++;
        }

        // Empty lists become null, so an empty selection sends null rather than an empty array.
        if (selectedList.size() < 1) {
            selectedList = null;
        }
        if (packInfo.size() < 1) {
            packInfo = null;
        }
    }

    public class Option implements Serializable {
        public int quantity;
        public double unitPrice;
        public int parentId;
        public int productId;
        public boolean selected;
        public String group;
        public String promotionId;
    }

    /**
     * One chosen gift or exchange product, with its string ids parsed into ints.
     */
    public class SelectedPromotionProduct implements Serializable {
        public int promotionId;
        public int parentId;
        public int productId;
        public Integer mainPOSChildProductId;
        public int quantity;
        public String sufficeMode;

        public SelectedPromotionProduct(int promotionId, ExchangeProductListBean bean) {
            this(promotionId, bean, null);
        }

        public SelectedPromotionProduct(int promotionId, ExchangeProductListBean bean, String mainPOSChildProductId) {
            this(promotionId, bean, mainPOSChildProductId, null);
        }

        public SelectedPromotionProduct(int promotionId, ExchangeProductListBean bean, String mainPOSChildProductId, String sufficeMode) {
            this.promotionId = promotionId;
            // sufficeMode is assigned inside the try after the parses, so a non-numeric parentId,
            // productId or quantity leaves it null. The fields that were not yet set keep 0 or
            // null.
            try {
                this.parentId = Integer.parseInt(bean.parentId);
                this.productId = Integer.parseInt(bean.productId);
                this.quantity = Integer.parseInt(bean.quantity);
                // An empty or null id leaves mainPOSChildProductId null instead of 0.
                if (!TextUtils.isEmpty(mainPOSChildProductId)) {
                    this.mainPOSChildProductId = Integer.parseInt(mainPOSChildProductId);
                }

                this.sufficeMode = sufficeMode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class PackInfo implements Serializable {
        public Integer quantity;
        public int promotionId;
        public String assembleKey;
        public boolean selected;

        public PackInfo(Integer quantity, int promotionId, String assembleKey, boolean selected) {
            this.quantity = quantity;
            this.promotionId = promotionId;
            this.assembleKey = assembleKey;
            this.selected = selected;
        }
    }

}
