/*
 * Converts category, order-confirmation, order-detail, cart and receipt beans into flat lists of
 * rows for display, along with small helpers for localized labels and for filtering IDs. The order
 * formatters tag each row with an integer product type: 18 is built from the promotion itself, 21
 * closes a promotion block, 119 and 136 wrap invalid items of type 102, and 321 marks gift rows.
 * getRvLayoutParams reads those same types back to estimate a height. getOldList, isChangeList and
 * checkList work on one exchange-product list: a snapshot of its checked flags is taken, compared
 * later, and copied onto a mark list. Labels come from LanguageDaoUtils lookups by flag.
 */
package com.elreto.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.ExchangeProductListBean;
import com.elreto.base.model.FifthCategoryModel;
import com.elreto.base.model.NameValueModel;
import com.elreto.base.model.ReceiptDetailBean;
import com.elreto.base.model.ShopCartPromotions;
import com.elreto.base.model.SixthCategoryModel;
import com.elreto.base.model.cart.CommonShopCartData;
import com.elreto.base.model.cart.GiftOrSingleProductBean;
import com.elreto.base.model.member.ComfirmOrderBeanV2;
import com.elreto.base.model.member.OrderDetailBeanV7;
import com.elreto.base.model.member.ProductForOrder;
import com.elreto.base.model.product.LoveClassBean;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings(value = "android")
public class CommonUtils {
    public final static String PLATFORM_ANDROID = "Android";

    /**
     * Flattens the category tree one level deep, so each top-level entry is followed directly by
     * its children; grandchildren are not visited. Only the entry at index 0 is built with the
     * true flag. A null bean, data or list gives an empty list.
     */
    public List<FifthCategoryModel> formatFifthCategoryModel(LoveClassBean categoryBean) {
        List<FifthCategoryModel> models = new ArrayList<>();
        if (categoryBean != null && categoryBean.data != null && categoryBean.data.list != null && categoryBean.data.list.size() > 0) {
            for (int i = 0; i < categoryBean.data.list.size(); i++) {
                models.add(new FifthCategoryModel(categoryBean.data.list.get(i), i == 0));
                if (categoryBean.data.list.get(i).child != null && categoryBean.data.list.get(i).child.size() > 0) {
                    for (int j = 0; j < categoryBean.data.list.get(i).child.size(); j++) {
                        models.add(new FifthCategoryModel(categoryBean.data.list.get(i).child.get(j)));
                    }
                }
            }
        }
        return models;
    }

    /**
     * Uses the same flattening as formatFifthCategoryModel, but the result always starts with a
     * localized "AllProducts" entry, even for null input. Top-level entries are built with 1 and
     * children with 2. For example, one parent with two children gives AllProducts, parent(1),
     * child(2), child(2).
     */
    public List<SixthCategoryModel> formatSixthCategoryModel(LoveClassBean categoryBean) {
        List<SixthCategoryModel> models = new ArrayList<>();
        models.add(new SixthCategoryModel(LanguageDaoUtils.getStrByFlag("AllProducts")));
        if (categoryBean != null && categoryBean.data != null && categoryBean.data.list != null && categoryBean.data.list.size() > 0) {
            for (int i = 0; i < categoryBean.data.list.size(); i++) {
                models.add(new SixthCategoryModel(categoryBean.data.list.get(i), 1));
                if (categoryBean.data.list.get(i).child != null && categoryBean.data.list.get(i).child.size() > 0) {
                    for (int j = 0; j < categoryBean.data.list.get(i).child.size(); j++) {
                        models.add(new SixthCategoryModel(categoryBean.data.list.get(i).child.get(j), 2));
                    }
                }
            }
        }
        return models;
    }

    /**
     * 格式化订单详情
     */
    public ArrayList<ProductForOrder> formatOrderDetailProductList(OrderDetailBeanV7.OrderDetailData detailData) {
        // For each promotion the result holds a type 18 row, the promotion's product rows and then
        // a type 21 row. One row per item outside any promotion comes after all promotion blocks.
        // A null detailData gives an empty list.
        ArrayList<ProductForOrder> result = new ArrayList<>();
        if (detailData == null) {
            return result;
        }
        if (detailData.promotionDetails != null && detailData.promotionDetails.size() > 0) {
            for (int i = 0; i < detailData.promotionDetails.size(); i++) {
                OrderDetailBeanV7.PromotionDetailsBean promotionDetailsBean = detailData.promotionDetails.get(i);
                if (promotionDetailsBean != null) {
                    result.add(new ProductForOrder(promotionDetailsBean, 18));
                    if (promotionDetailsBean.promotionProductDetails != null && promotionDetailsBean.promotionProductDetails.size() > 0) {
                        // 对数据排序
                        for (int k = 1; k < promotionDetailsBean.promotionProductDetails.size(); k++) {
                            // Moves every entry with gift 0 to the front of the promotion's own
                            // list in place, so the bean passed in is changed. Each match is
                            // inserted at index 0, so matches come out in reverse order: [A1, B0,
                            // C0] becomes [B0, A1, C0] at k=1 and [C0, B0, A1] at k=2. Index 0 is
                            // never tested; if it holds gift 0 it stays in the front group,
                            // because later matches are only inserted before it.
                            if (promotionDetailsBean.promotionProductDetails.get(k).gift == 0) {
                                promotionDetailsBean.promotionProductDetails.add(0, promotionDetailsBean.promotionProductDetails.remove(k));
                            }
                        }

                        for (int k = 0; k < promotionDetailsBean.promotionProductDetails.size(); k++) {
                            OrderDetailBeanV7.ProductDetailsBean productDetailsBean = promotionDetailsBean.promotionProductDetails.get(k);
                            ProductForOrder productsBean = new ProductForOrder(promotionDetailsBean, productDetailsBean);
                            // Maps gift to a row type: 0 gives 19, 1 gives 20 and 2 gives 321. Any
                            // other value keeps whatever type the constructor set.
                            switch (productDetailsBean.gift) {
                                case 0:
                                    productsBean.setProductType(19);
                                    break;
                                case 1:
                                    // This is true for the first gift-1 row that directly follows
                                    // the gift-0 group put first by the sort above. The flag and
                                    // the fixed price are passed only when isFixedPrice is 1.
                                    boolean isFirst = k > 0 && promotionDetailsBean.promotionProductDetails.get(k - 1).gift == 0;
                                    if (promotionDetailsBean.isFixedPrice == 1) {
                                        productsBean.setProductType(20, isFirst, promotionDetailsBean.fixedPrice, promotionDetailsBean.isFixedPrice);
                                    } else {
                                        productsBean.setProductType(20);
                                    }
                                    break;
                                case 2:
                                    productsBean.setProductType(321);
                                    break;
                            }
                            ABLELogUtils.e("m_tag_lll", "pro.getProductType" + productsBean.getProductType());
                            result.add(productsBean);
                        }
                    }
                    // The closing row carries no product data and is added even when the promotion
                    // has no products.
                    result.add(new ProductForOrder(21));
                }
            }
        }
        // Items without a promotion get no opening or closing row of their own.
        if(detailData.noActivityDetails!=null&&detailData.noActivityDetails.size()>0){
            for (int i = 0; i < detailData.noActivityDetails.size(); i++) {
                result.add(new ProductForOrder(detailData.noActivityDetails.get(i)));
            }
        }
        return result;
    }

    /**
     * 格式化订单
     */
    public ArrayList<ProductForOrder> formatOrderProductList(ComfirmOrderBeanV2.OrderProductList orderProductList) {
        // orderProductList is dereferenced without a null check, so it must be non-null.
        ArrayList<ProductForOrder> result = new ArrayList<>();
        boolean hasPromotion = orderProductList.promotionsSalesList != null && orderProductList.promotionsSalesList.size() > 0;
        if (hasPromotion) {
            for (int i = 0; i < orderProductList.promotionsSalesList.size(); i++) {
                ComfirmOrderBeanV2.PromotionsSales promotionsSales = orderProductList.promotionsSalesList.get(i);
                if (promotionsSales != null) {
                    result.add(new ProductForOrder(promotionsSales, 18));
                    if (promotionsSales.productItem != null && promotionsSales.productItem.size() > 0) {
                        // All of a promotion's products are added first. A second pass then adds
                        // the selected gifts of every product as type 321 rows, so gifts are
                        // grouped after all the products rather than placed under each one.
                        for (int j = 0; j < promotionsSales.productItem.size(); j++) {
                            ComfirmOrderBeanV2.ProductItem productsBean = promotionsSales.productItem.get(j);
                            result.add(new ProductForOrder(promotionsSales, productsBean));
                        }
                        for (int j = 0; j < promotionsSales.productItem.size(); j++) {
                            ComfirmOrderBeanV2.ProductItem productsBean = promotionsSales.productItem.get(j);
                            if (productsBean.selectedGiftList != null && productsBean.selectedGiftList.size() > 0) {
                                for (int k = 0; k < productsBean.selectedGiftList.size(); k++) {
                                    result.add(new ProductForOrder(promotionsSales, productsBean.selectedGiftList.get(k), 321));
                                }
                            }
                        }
                    }

                    if (promotionsSales.exchangeList != null && promotionsSales.exchangeList.size() > 0) {
                        for (int j = 0; j < promotionsSales.exchangeList.size(); j++) {
                            ProductForOrder productForOrder = new ProductForOrder(promotionsSales, promotionsSales.exchangeList.get(j));
                            // category is lowercased without a null check, so it must be set
                            // whenever exchangeList is non-empty; mode may be empty. A
                            // "sufficegift" promotion in "sufficetogift" mode shows exchanges as
                            // gift rows (321). Otherwise they are type 20, and with a fixed price
                            // only the first exchange (j == 0) is flagged as first.
                            if (TextUtils.equals(promotionsSales.category.toLowerCase(), "sufficegift") && !TextUtils.isEmpty(promotionsSales.mode) && TextUtils.equals(promotionsSales.mode.toLowerCase(), "sufficetogift")) {
                                productForOrder.setProductType(321);
                            } else if (promotionsSales.isFixedPrice == 1) {
                                productForOrder.setProductType(20, j == 0, promotionsSales.fixedPrice, promotionsSales.isFixedPrice);
                            } else {
                                productForOrder.setProductType(20);
                            }
                            result.add(productForOrder);
                        }
                    }

                    // The closing row is added after the products, gifts and exchanges of the
                    // promotion.
                    result.add(new ProductForOrder(21));
                }
            }
        }
        if (orderProductList.unPromotionSalesList != null && orderProductList.unPromotionSalesList.size() > 0) {
            for (int i = 0; i < orderProductList.unPromotionSalesList.size(); i++) {
                ProductForOrder productForOrder = new ProductForOrder(orderProductList.unPromotionSalesList.get(i));
                result.add(productForOrder);
            }
        }

        // The invalid section is added only when the first invalid item has a non-empty
        // posChildProductId. It is wrapped by a 119 row and a 136 row, and each item becomes a
        // type 102 row with no promotion.
        if (orderProductList.invalidList != null && orderProductList.invalidList.size() > 0 && !TextUtils.isEmpty(orderProductList.invalidList.get(0).posChildProductId)) {
            result.add(new ProductForOrder(119));
            for (int i = 0; i < orderProductList.invalidList.size(); i++) {
                result.add(new ProductForOrder(null, orderProductList.invalidList.get(i), 102));
            }
            result.add(new ProductForOrder(136));
        }
        return result;
    }

    /**
     * @param context    context
     * @param DataBeans dataBeans
     */
    public LinearLayout.LayoutParams getRvLayoutParams(Context context, List<ProductForOrder> DataBeans) {
        // Estimates a total height in pixels by starting at 30dp and adding a fixed amount per row
        // type, so it must stay in step with the types the formatters above produce. For example,
        // a promotion row (18), one product row and a closing row (21) give 30 + 30 + 110 + 10 =
        // 180dp.
        int height = ABLEStaticUtils.dp2px(context, 30);
        if (DataBeans != null && DataBeans.size() > 0) {
            for (int i = 0; i < DataBeans.size(); i++) {
                switch (DataBeans.get(i).getProductType()) {
                    case 18:
                        height += ABLEStaticUtils.dp2px(context, 30);
                        break;
                    // Any type not listed in this switch counts as a product row of 110dp, plus
                    // 18dp when isStartSingle is set.
                    default:
                        if (DataBeans.get(i).isStartSingle) {
                            height += ABLEStaticUtils.dp2px(context, 18);
                        }
                        height += ABLEStaticUtils.dp2px(context, 110);
                        break;
                    case 119:
                        height += ABLEStaticUtils.dp2px(context, 55);
                        break;
                    case 136:
                    case 21:
                        height += ABLEStaticUtils.dp2px(context, 10);
                        break;
                    case 321:
                        height += ABLEStaticUtils.dp2px(context, 35);
                        break;
                }
            }
        }
        // The width fills the parent; only the height is computed.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    /**
     * 获取无效包件的单品id
     */
    public String getInvalidPackageIds(List<CommonShopCartData.CartItem> cartItemList, List<ShopCartPromotions.Excepts> excepts) {

        // Both lists must be non-null. excepts is always iterated, while cartItemList is read only
        // when at least one promotion ID was found.
        List<String> packageIds = new ArrayList<>();
        List<Integer> promotionIds = new ArrayList<>();

        // 获取促销id
        for (int i = 0; i < excepts.size(); i++) {
            ShopCartPromotions.Excepts tmp = excepts.get(i);
            // IDs of 0 or below are ignored, and promotionId and invalidPromotionId feed the same
            // list without duplicates.
            if (tmp.promotionId > 0 && !promotionIds.contains(tmp.promotionId)) {
                promotionIds.add(tmp.promotionId);
            }

            if (tmp.invalidPromotionId > 0 && !promotionIds.contains(tmp.invalidPromotionId)) {
                promotionIds.add(tmp.invalidPromotionId);
            }
        }

        // 获取包件的单品id
        if (promotionIds.size() > 0) {
            for (int i = 0; i < cartItemList.size(); i++) {
                CommonShopCartData.CartItem tmp = cartItemList.get(i);
                // Only cart items whose shopSales category equals "package", ignoring case, are
                // considered; shopSales must be non-null for every item examined.
                if (!TextUtils.isEmpty(tmp.shopSales.category)) {
                    if (TextUtils.equals(tmp.shopSales.category.toLowerCase(), "package")) {
                        for (int j = 0; j < promotionIds.size(); j++) {
                            if (tmp.shopSales.promotionId == promotionIds.get(j)) {
                                // The item ID is stored as a string and deduplicated, so an item
                                // matched through several promotion IDs is listed once.
                                if (!packageIds.contains(tmp.shopSales.itemId + "")) {
                                    packageIds.add(tmp.shopSales.itemId + "");
                                }
                            }
                        }
                    }
                }
            }
        }

        // Joins the IDs with commas and no spaces, so 12 and 7 give "12,7"; no matches give an
        // empty string.
        StringBuilder temp = new StringBuilder();
        if (packageIds.size() > 0) {
            for (int i = 0; i < packageIds.size(); i++) {
                if (i == 0) {
                    temp = new StringBuilder(packageIds.get(i));
                } else {
                    temp.append(",");
                    temp.append(packageIds.get(i));
                }
            }
        }
        return temp.toString();
    }

    /**
     * 排除
     */
    public String[] checkItem(String[] postIds, List<ExchangeProductListBean> mlList) {
        // Keeps, in their original order, only those postIds that equal some productId in mlList.
        // IDs that are not found are dropped, and duplicates in postIds are kept. Null input or no
        // matches return an empty array, never null.
        List<String> mStrList = new ArrayList<>();
        if (postIds != null && mlList != null) {
            for (int i = 0; i < postIds.length; i++) {
                boolean isIn = false;
                for (int j = 0; j < mlList.size(); j++) {
                    if (TextUtils.equals(postIds[i], mlList.get(j).productId)) {
                        isIn = true;
                    }
                }
                if (isIn) {
                    mStrList.add(postIds[i]);
                }
            }
        }


        if (mStrList.size() > 0) {
            String[] newPostId = new String[mStrList.size()];
            for (int i = 0; i < mStrList.size(); i++) {
                newPostId[i] = mStrList.get(i);
            }
            return newPostId;
        }
        return new String[]{};
    }

    public String toStr(String[] strs) {
        // Builds a debug string with a trailing separator: {"a","b"} gives "Arr = [ a , b ,  ]
        // ......", and null or empty input gives "Arr = [  ] ......".
        StringBuilder result = new StringBuilder("Arr = [ ");
        if (strs != null && strs.length > 0) {
            for (String str : strs) {
                result.append(str).append(" , ");
            }
        }
        result.append(" ] ......");
        return result.toString();
    }

    /**
     * 获取类别文字
     */
    public String getCategoryStr(String category) {
        // With no mode, a "sufficegift" category always falls through to the SufficeGift label.
        return getCategoryStrForConfirmOrder(category, null);
    }

    /**
     * 获取类别文字
     */
    public String getCategoryStrForConfirmOrder(String category, String mode) {
        // Matches the lowercased category against the known kinds and returns the localized label
        // with surrounding spaces trimmed; category must be non-null. An unknown category comes
        // back unchanged, in its original case.
        switch (category.toLowerCase()) {
            case "single":
                return LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.app, "Single").trim();
            case "sufficereduction":
                return LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.app, "SufficeReduction").trim();
            case "package":
                return LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.app, "Package").trim();
            case "gift":
                return LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.app, "Gift").trim();
            case "sufficegift":
                // For "sufficegift", mode picks a more specific label. "sufficetogift" shows the
                // Gift label and "sufficetoexchange" the Single label; any other or empty mode
                // gives the SufficeGift label.
                if (!TextUtils.isEmpty(mode)) {
                    switch (mode.toLowerCase()) {
                        case "sufficetogift":
                            return LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.app, "Gift").trim();
                        case "sufficetoexchange":
                            return LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.app, "Single").trim();
                    }
                }
                return LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.app, "SufficeGift").trim();
            case "plural":
                return LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.app, "Plural").trim();
        }
        return category;
    }

    public String getItemCanBeRedeemedString(int num) {
        // 0 and 1 use the singular text and any other count, negatives included, uses the plural;
        // {X} is replaced by the number. For example, 3 uses ItemsCanBeRedeemed with {X} set to 3.
        return (num==1||num==0)
                ? LanguageDaoUtils.getStrByFlag("ItemCanBeRedeemed").replace("{X}", "" + num)
                : LanguageDaoUtils.getStrByFlag("ItemsCanBeRedeemed").replace("{X}", "" + num);
    }

    /**
     * Returns the entries of promotion pid in input order; a null list gives an empty list.
     */
    public List<GiftOrSingleProductBean> getSingleList(List<GiftOrSingleProductBean> singleProductBeanList, int pid) {
        List<GiftOrSingleProductBean> returnList = new ArrayList<>();
        if (singleProductBeanList != null) {
            for (int i = 0; i < singleProductBeanList.size(); i++) {
                if (singleProductBeanList.get(i).promotionId == pid) {
                    returnList.add(singleProductBeanList.get(i));
                }
            }
        }
        return returnList;
    }

    /**
     * Works like getSingleList but also requires giftKey to equal key. TextUtils.equals treats two
     * nulls as equal, so a null key matches entries whose giftKey is null.
     */
    public List<GiftOrSingleProductBean> getGiftList(List<GiftOrSingleProductBean> singleProductBeanList, int pid, String key) {
        List<GiftOrSingleProductBean> returnList = new ArrayList<>();
        if (singleProductBeanList != null) {
            for (int i = 0; i < singleProductBeanList.size(); i++) {
                if (singleProductBeanList.get(i).promotionId == pid && TextUtils.equals(singleProductBeanList.get(i).giftKey, key)) {
                    returnList.add(singleProductBeanList.get(i));
                }
            }
        }
        return returnList;
    }

    public boolean isContains(List<ExchangeProductListBean> mEList, List<GiftOrSingleProductBean> mSList) {
        // Counts matching pairs across the two lists and returns true when the count equals the
        // size of mSList. Pairs are counted, so a productId repeated in mEList counts one entry
        // more than once. An empty mSList gives true.
        int count = 0;
        for (int i = 0; i < mEList.size(); i++) {
            for (int j = 0; j < mSList.size(); j++) {
                if (TextUtils.equals(mSList.get(j).posChildProductId, mEList.get(i).productId)) {
                    count++;
                }
            }
        }
        return count == mSList.size();
    }

    public boolean isChangeList(List<Boolean> oldList, List<ExchangeProductListBean> eProductLists) {
        // Compares a snapshot from getOldList with the current checked flags, position by
        // position, and returns true once any position differs; no further positions are compared
        // after the first difference. eProductLists must be at least as long as oldList. A null or
        // empty oldList returns false.
        boolean isSame = true;
        if (oldList != null && oldList.size() > 0) {
            for (int i = 0; i < oldList.size(); i++) {
                if (isSame) {
                    isSame = (oldList.get(i) == eProductLists.get(i).isChecked);
                }
            }
        }
        return !isSame;
    }

    public void checkList(ArrayList<ExchangeProductListBean> orderSingleMarkList, List<ExchangeProductListBean> eProductLists) {
        // Copies each product's checked flag onto every mark-list entry with the same productId
        // and resets that entry's itemId to 0, changing the mark list in place. eProductLists must
        // be non-null whenever the mark list is non-empty.
        if (orderSingleMarkList != null && orderSingleMarkList.size() > 0) {
            for (int i = 0; i < eProductLists.size(); i++) {
                for (int j = 0; j < orderSingleMarkList.size(); j++) {
                    ExchangeProductListBean tmp = orderSingleMarkList.get(j);
                    if (TextUtils.equals(eProductLists.get(i).productId, tmp.productId)) {
                        tmp.isChecked = eProductLists.get(i).isChecked;
                        tmp.itemId = 0;
                    }
                }
            }
        }
    }

    public List<Boolean> getOldList(List<ExchangeProductListBean> eProductLists) {
        // Takes a snapshot of the checked flags in list order for isChangeList to compare against
        // later.
        List<Boolean> checkList = new ArrayList<>();
        for (int i = 0; i < eProductLists.size(); i++) {
            checkList.add(eProductLists.get(i).isChecked);
        }
        return checkList;
    }

    public List<ReceiptDetailBean.PListBean> formatReceiptProductList(List<ReceiptDetailBean.ProductListBean> productList) {
        // Concatenates every product's pList in order and skips null sublists; productList itself
        // must be non-null.
        List<ReceiptDetailBean.PListBean> result = new ArrayList<>();
        for (int i = 0; i < productList.size(); i++) {
            if (productList.get(i).pList != null) {
                result.addAll(productList.get(i).pList);
            }
        }
        return result;
    }

    public List<NameValueModel> getReceiptAmount(ReceiptDetailBean.ReceiptDetailData dataBean) {
        // Builds name/value rows for the receipt: the goods amount, one row per preferential
        // labelled by its type, then tax, payment and redemption rows. Each value is currencyStr,
        // a space and the raw amount text.
        List<NameValueModel> result = new ArrayList<>();
        if (dataBean.productInfo != null) {
            result.add(new NameValueModel(LanguageDaoUtils.getStrByFlag("TheAmountOfGoods") + "：", dataBean.currencyStr + " " + dataBean.productInfo.productTotalMoney));
        }

        ReceiptDetailBean.ReceiptBasicBean basicBean = dataBean.receiptBasic;
        if (dataBean.preferential != null && dataBean.preferential.size() > 0) {
            for (int i = 0; i < dataBean.preferential.size(); i++) {
                result.add(new NameValueModel(dataBean.preferential.get(i).type, dataBean.currencyStr + " " + dataBean.preferential.get(i).couponMoney));
            }
        }

        if (dataBean.receiptBasic != null) {
            // Each amount is parsed on its own, so a null or non-numeric value only drops its own
            // row. Amounts of 0 or below are also left out: taxMoney "0.00" adds no tax row, while
            // "1.5" does.
            try {
                if (Double.parseDouble(dataBean.receiptBasic.taxMoney) > 0) {
                    result.add(new NameValueModel(LanguageDaoUtils.getStrByFlag("saleTax") + "：", dataBean.currencyStr + " " + dataBean.receiptBasic.taxMoney));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (Double.parseDouble(dataBean.receiptBasic.paidMoney) > 0) {
                    result.add(new NameValueModel(LanguageDaoUtils.getStrByFlag("payment") + "：", dataBean.currencyStr + " " + dataBean.receiptBasic.paidMoney));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (Double.parseDouble(dataBean.receiptBasic.backMoney) > 0) {
                    result.add(new NameValueModel(LanguageDaoUtils.getStrByFlag("Redemption") + "：", dataBean.currencyStr + " " + dataBean.receiptBasic.backMoney));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
