/*
 * Builds the promotion report for a shopping cart: one row per sales-type cart item, plus one row
 * for each selected gift or exchange product of its promotion. It then applies the expired-rule
 * exceptions from ShopCartPromotions. Rows whose product matches an exception take the first
 * replacement promotion or lose their promotion, and the cart items with the same itemId get the
 * same change, so the constructor mutates cartData. When any replacement is found, a
 * ChangePromotionsEvent for the activity is posted on the default EventBus, and getJsonStr
 * serializes the rows.
 */
package com.elreto.base.model.cart;

import android.app.Activity;
import android.text.TextUtils;

import com.elreto.base.eventbus.ChangePromotionsEvent;
import com.elreto.base.model.ExchangeProductListBean;
import com.elreto.base.model.ShopCartPromotions;
import com.elreto.base.model.product.ProductRemovalServiceBean;
import com.elreto.base.util.gson.GsonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

public class PromotionReportBody {
    /**
     * Rows in cart order: each item's main row comes first, followed directly by its selected
     * promotion-product rows.
     */
    public List<PromotionReportBean> options;
    /**
     * Set only when some exception offers a replacement promotion; a promotion removed with no
     * replacement leaves it false.
     */
    public boolean isRefresh;
    public PromotionReportBody(Activity activity,CommonShopCartData cartData, ShopCartPromotions cartPromotions){
        options = new ArrayList<>();
        // cartData.list and each item's shopSales must be non-null; items for which isSalesType()
        // is false add no rows at all.
        for (int i = 0; i < cartData.list.size(); i++) {
            CommonShopCartData.CartItem item = cartData.list.get(i);
            if (item.shopSales.isSalesType()){
                options.add(new PromotionReportBean(item));
                if (item.hasPromotions()){
                    // Lowercased, so category must be non-null whenever hasPromotions() is true.
                    // Categories other than the three below, such as package, add only the main
                    // row.
                    switch (item.promotions.category.toLowerCase()){
                        case "gift":
                            if (item.promotions.product != null && item.promotions.product.gifts != null && item.promotions.product.gifts.giftProductList != null) {
                                for (int j = 0; j < item.promotions.product.gifts.giftProductList.size(); j++) {
                                    // Only checked entries become rows; gift entries are added
                                    // whether or not the promotion isEnd.
                                    if (item.promotions.product.gifts.giftProductList.get(j).isChecked){
                                        options.add(new PromotionReportBean(item,item.promotions.product.gifts.giftProductList.get(j)));
                                    }
                                }
                            }
                            break;
                        case "single":
                            // Exchange products count only once isEnd is true; before that the
                            // item reports only its main row.
                            if (item.promotions.isEnd){
                                if (item.promotions.exchange != null && item.promotions.exchange.exchangeProductList != null) {
                                    for (int j = 0; j < item.promotions.exchange.exchangeProductList.size(); j++) {
                                        if (item.promotions.exchange.exchangeProductList.get(j).isChecked){
                                            options.add(new PromotionReportBean(item, item.promotions.exchange.exchangeProductList.get(j)));
                                        }
                                    }
                                }
                            }
                            break;
                        case "sufficegift":
                            // A null or empty mode adds no extra rows, and an unrecognised mode
                            // falls through the inner switch the same way.
                            if (!TextUtils.isEmpty(item.promotions.mode)){
                                switch (item.promotions.mode.toLowerCase()){
                                    case "sufficetogift":
                                        if (item.promotions.isEnd){
                                            if (item.promotions.giftProductList != null) {
                                                for (int j = 0; j < item.promotions.giftProductList.size(); j++) {
                                                    if (item.promotions.giftProductList.get(j).isChecked){
                                                        options.add(new PromotionReportBean(item, item.promotions.giftProductList.get(j)));
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    case "sufficetoexchange":
                                        if (item.promotions.isEnd){
                                            if (item.promotions.exchangeProductList != null) {
                                                for (int j = 0; j < item.promotions.exchangeProductList.size(); j++) {
                                                    if (item.promotions.exchangeProductList.get(j).isChecked){
                                                        options.add(new PromotionReportBean(item, item.promotions.exchangeProductList.get(j)));
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                }
                            }
                            break;
                    }
                }
            }
        }

        //加上过期的阶梯规则
        if (cartPromotions != null && cartPromotions.excepts != null && cartPromotions.excepts.size() > 0 && cartPromotions.excepts.get(0) != null){
            // Runs after every row exists, so an exception can reach main rows and
            // promotion-product rows alike; matching is by productId only.
            for (int i = 0; i < cartPromotions.excepts.size(); i++) {
                ShopCartPromotions.Excepts except = cartPromotions.excepts.get(i);
                // Exceptions with an invalidPromotionId of 0 or less are ignored.
                if (except.invalidPromotionId > 0){
                    ShopCartPromotions.OtherPromotionsBean promotionsBean = null;
                    if (except.otherPromotions != null && except.otherPromotions.size() > 0){
                        // Only the first replacement is used. With none, promotionsBean stays null
                        // and the matching rows are stripped of their promotion.
                        promotionsBean = except.otherPromotions.get(0);
                        isRefresh = true;
                    }
                    for (int a = 0; a < options.size(); a++) {
                        if (TextUtils.equals(options.get(a).productId,except.productId)){
                            options.get(a).changePromotions(promotionsBean);
                            for (int j = 0; j < cartData.list.size(); j++) {
                                // Copies the row's new promotion back onto the cart item with the
                                // same itemId. Example: for except productId "P1" whose first
                                // other promotion has category "single" and id 7, row P1 gets
                                // single and 7, and so does its cart item. With no other
                                // promotions the row gets "" and null, and the cart item gets 0
                                // and "".
                                if (cartData.list.get(j).shopSales.itemId == options.get(a).itemId){
                                    if (options.get(a).promotionId != null){
                                        cartData.list.get(j).shopSales.promotionId = options.get(a).promotionId;
                                        cartData.list.get(j).shopSales.category = options.get(a).category;
                                    }else {
                                        cartData.list.get(j).shopSales.promotionId = 0;
                                        cartData.list.get(j).shopSales.category = "";
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Posted after all exceptions are applied, so listeners see the updated cartData once.
        if (isRefresh){
            EventBus.getDefault().post(new ChangePromotionsEvent(activity));
        }
    }

    /**
     * One line of the report. The first constructor describes a cart item; the second describes a
     * gift or exchange product chosen under that item's promotion.
     */
    public class PromotionReportBean{
        public int itemId;//购物车列表id
        public String productId;//pos商品id
        public String eshopId;//商品ID
        public int quantity;//商品数量
        public int isChecked;//商品选中状态 0:没选中购物车 1:选中购物车
        public int gift;// 是否赠品 0:主体主品  1：单品换购商品或券兑换商品 2：赠品
        public String giftKey;//赠品主附品对应pos_productId
        public String parentId;//兑换商品使用，表示是哪个商品换购的
        public String category;//当前促销品所对应的促销规则 single:单品换购  sufficeGift：满送促销
        public Integer promotionId;//当前促销品所对应的促销规则id;
        public String assembleKey;//套装key
        public int isSuit;//是否是套装的主品，1：是  0：不是
        public String jsonContent;//套装的json结构
        public List<ProductRemovalServiceBean> removeItem;//拆收费服务

        /**
         * Defaults describe an item with no promotion: gift 0, empty keys, a null promotionId and
         * an empty JSON array in jsonContent.
         */
        public PromotionReportBean(CommonShopCartData.CartItem cartItem) {
            itemId = cartItem.shopSales.itemId;
            productId = cartItem.shopSales.posChildProductId;
            eshopId = cartItem.shopSales.eshopProductId;
            quantity = cartItem.shopSales.getQuantity();
            isChecked = cartItem.shopSales.isSelect;
            gift = 0;
            giftKey = "";
            category = "";
            promotionId = null;
            assembleKey = "";
            jsonContent = "[]";
            if (cartItem.hasPromotions()){
                category = cartItem.promotions.category;
                promotionId = cartItem.promotions.promotionId;
                // The match ignores case, but category keeps its original case as stored above.
                // For package promotions assembleKey is the promotion's group, and jsonContent
                // becomes a JSON array with one PackageItemBean per product, all carrying the same
                // promotionId.
                if (TextUtils.equals(cartItem.promotions.category.toLowerCase(),"package")){
                    assembleKey = cartItem.promotions.group;
                    if (cartItem.promotions.products != null && cartItem.promotions.products.size() > 0){
                        List<PackageItemBean> packageItemBeans = new ArrayList<>();
                        for (int i = 0; i < cartItem.promotions.products.size(); i++) {
                            packageItemBeans.add(new PackageItemBean(cartItem.promotions.promotionId,cartItem.promotions.products.get(i)));
                        }
                        if (packageItemBeans.size() > 0){
                            Gson gson = new Gson();
                            jsonContent = gson.toJson(packageItemBeans);
                        }
                    }
                }
            }
            isSuit = cartItem.shopSales.isSuit;

            // removeItem stays null when the item has no removal services. Otherwise distinct()
            // drops entries that ProductRemovalServiceBean.equals treats as equal and keeps the
            // first in encounter order.
            List<ProductRemovalServiceBean> itemList = new ArrayList<>();
            if (cartItem.shopSales.removalServices != null && cartItem.shopSales.removalServices.size() > 0){
                for (ShopCartV5Bean.ShopCartCommonSales.RemovalServicesBean removalServiceBean : cartItem.shopSales.removalServices) {
                    ProductRemovalServiceBean item = new ProductRemovalServiceBean();
                    item.setRemoveItemId(removalServiceBean.removalServiceId);
                    item.setQuantity(removalServiceBean.quantity);
                    itemList.add(item);
                }
            }
            if (itemList.size() > 0) {
                removeItem = itemList.stream().distinct().collect(Collectors.toList());
            }
        }

        /**
         * Selected products are always reported as checked and never as suit main items; itemId,
         * productId and parentId come from the chosen product, not from the cart item.
         */
        public PromotionReportBean(CommonShopCartData.CartItem cartItem, ExchangeProductListBean giftProductListBean) {
            itemId = giftProductListBean.itemId;
            productId = giftProductListBean.productId;
            parentId = giftProductListBean.parentId;
            quantity = giftProductListBean.getQuantity();
            isChecked = 1;
            isSuit = 0;
            assembleKey = "";
            jsonContent = "[]";
            category = cartItem.promotions.category;
            promotionId = cartItem.promotions.promotionId;
            String isUseItem = cartItem.promotions.category.toLowerCase();
            // Maps the promotion kind to the gift code: gift gives 2 and sets giftKey to the main
            // item's posChildProductId, single gives 1, and sufficegift gives 1 for
            // sufficetoexchange and 2 for sufficetogift. Any other category or mode leaves gift at
            // 0, and for other categories giftKey stays null.
            switch (isUseItem) {
                case "gift":
                    gift = 2;
                    giftKey = cartItem.shopSales.posChildProductId;
                    break;
                case "single":
                    gift = 1;
                    giftKey = "";
                    break;
                case "sufficegift":
                    // mode must be non-null here; the report constructor only reaches this for
                    // non-empty modes.
                    String mode = cartItem.promotions.mode.toLowerCase();
                    switch (mode) {
                        case "sufficetoexchange":
                            gift = 1;
                            break;
                        case "sufficetogift":
                            gift = 2;
                            break;
                    }
                    giftKey = "";
                    break;
            }
        }

        /**
         * A null bean clears the promotion, which makes the report constructor reset the matching
         * cart item to promotionId 0 and an empty category.
         */
        public void changePromotions(ShopCartPromotions.OtherPromotionsBean promotionsBean){
            if (promotionsBean != null){
                category = promotionsBean.category;
                promotionId = promotionsBean.promotionId;
            }else {
                category = "";
                promotionId = null;
            }
        }
    }

    /**
     * Element of a package row's jsonContent array.
     */
    public class PackageItemBean{
        public int promotionId;//赠品、超值换购规则id
        public int parentId;//当前促销品所对应的促销规则促销品id,单品换购exchangeProductId，赠品giftProductId,满送下的单品换购exchangeProductId，满送下的赠品giftProductId
        public int quantity;//赠品数量，可能与促销规则中的数量不一致
        public int pOSChildProductId;//pos子商品id

        public PackageItemBean(int promotionId, ShopCartPromotions.ProductsBean productsBean) {
            this.promotionId = promotionId;
            parentId = productsBean.parentId;
            quantity = productsBean.quantity;
            // A non-numeric or null productId leaves pOSChildProductId at 0 instead of failing the
            // report.
            try {
                pOSChildProductId = Integer.parseInt(productsBean.productId);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Serializes only options, so isRefresh is not part of the output. Each row's jsonContent is
     * written as a string value that holds JSON, not as a nested array.
     */
    public String getJsonStr(){
        GsonUtils gsonUtils = new GsonUtils();
        return gsonUtils.getGson().toJson(options);
    }
}
