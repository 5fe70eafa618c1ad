/*
 * Turns a cart response into one flat list of display rows and keeps that list's promotion state,
 * selection totals and price in step. The constructor lays out sales rows, then an invalid-section
 * title row and the invalid rows. setPromotions reorders those rows under the promotions that
 * cover them and sets the checked flags of each promotion's gift or exchange products from the
 * saved choices in the four GiftOrSingleProductBean lists. clearProducts rebuilds those saved
 * lists from the current checked flags. computeTotalPrice and initSelectNumAndAllSelect then read
 * the list to post a price event and to refresh the select-all flag and count.
 */
package com.elreto.base.model.cart;

import android.text.TextUtils;

import com.elreto.base.eventbus.ShopCartTotalPriceEvent;
import com.elreto.base.model.ExchangeProductListBean;
import com.elreto.base.model.ShopCartPromotions;
import com.elreto.base.model.ShopCartPromotionsItem;
import com.elreto.base.util.CommonUtils;
import com.elreto.base.util.number.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the row list plus saved gift and exchange choices; none of its methods synchronise, so all
 * calls are expected on one thread.
 */
public class CommonShopCartData {

    /**
     * Copied from the server data and also used as the text of the invalid-section title row that
     * the constructor builds.
     */
    public String invalidTotalNum = "";//总失效数量
    /**
     * Kept as a string; getSelectNum parses it, and initSelectNumAndAllSelect overwrites it with
     * the summed quantity of the selected valid rows.
     */
    public String selectNum = "";

    /**
     * Display order: after the constructor, the sales rows come in server order, then, if any
     * invalid items exist, one title row followed by the invalid rows; setPromotions later
     * rebuilds this order.
     */
    public List<CartItem> list = new ArrayList<>();

    /**
     * Starts as the server value; initSelectNumAndAllSelect sets it to 1 or 0.
     */
    public int isAllSelect;//是否已全选

    /**
     * Saved exchange choices for single-product promotions, matched by promotion id in
     * setPromotions and refilled by clearProducts.
     */
    private List<GiftOrSingleProductBean> singleList;
    /**
     * Saved gift choices; unlike the other three lists, clearProducts records the owning row's
     * posChildProductId, so lookups also pass a product id.
     */
    private List<GiftOrSingleProductBean> giftList;
    /**
     * Saved gift choices for sufficegift promotions in sufficetogift mode.
     */
    private List<GiftOrSingleProductBean> sufficeToGiftList;
    /**
     * Saved exchange choices for sufficegift promotions in sufficetoexchange mode.
     */
    private List<GiftOrSingleProductBean> sufficeToExchangeList;
    /**
     * True only when the server sent at least one sales item; setPromotions does nothing while it
     * is false.
     */
    private boolean hasSales;
    /**
     * With a null bean every field keeps its default, and the four saved-choice lists stay null,
     * so clearProducts needs an instance built from a non-null bean; the bean's own four lists
     * must be non-null, since ArrayList.addAll throws on a null argument.
     */
    public CommonShopCartData(ShopCartV5Bean bean) {
        if (bean != null) {

            // Fresh lists are made so that clearProducts, which clears and refills them, does not
            // change the lists held by the bean.
            singleList = new ArrayList<>();
            giftList = new ArrayList<>();
            sufficeToGiftList = new ArrayList<>();
            sufficeToExchangeList = new ArrayList<>();

            singleList.addAll(bean.singleList);
            giftList.addAll(bean.giftList);
            sufficeToGiftList.addAll(bean.sufficeToGiftList);
            sufficeToExchangeList.addAll(bean.sufficeToExchangeList);

            if (bean.data != null) {
                this.invalidTotalNum = bean.data.invalidTotalNum;
                this.isAllSelect = bean.data.isAllSelect;
                this.selectNum = bean.data.selectNum;
                // Recorded here because setPromotions only rearranges the list when sales rows
                // exist.
                hasSales = bean.data.salesList!=null&&bean.data.salesList.size()>0;
                boolean hasInvalid = bean.data.invalidList != null && bean.data.invalidList.size() > 0;
                if(hasSales){
                    // Each sales item gets its own CartItem wrapper with no promotions yet;
                    // setPromotions attaches them later.
                    for (int i = 0; i < bean.data.salesList.size(); i++) {
                        CartItem item = new CartItem();
                        item.shopSales = bean.data.salesList.get(i);
                        // The category compare ignores case, so "Package" and "PACKAGE" both take
                        // this branch.
                        if(TextUtils.equals(bean.data.salesList.get(i).category.toLowerCase(),"package")){
                            // Type 119 is the value computeTotalPrice treats as a package row,
                            // pricing it from its promotion's package total instead of its item
                            // price.
                            item.shopSales.setsalesType(119);
                        }
                        list.add(item);
                    }
                }

                // The title row is added only when invalid items exist, so a cart without invalid
                // items has no title row.
                if (hasInvalid) {
                    CartItem item = new CartItem();
                    // ShopCartCommonSales is an inner class of ShopCartV5Bean, so a throwaway
                    // outer instance is created only to construct the title row's sales object.
                    item.shopSales = new ShopCartV5Bean().new ShopCartCommonSales();
                    // String concatenation with "" turns a null invalidTotalNum into the text
                    // "null" rather than throwing.
                    item.shopSales.setTypeForInvalidSalesTitle(bean.data.invalidTotalNum + "");
                    list.add(item);

                    for (int i = 0; i < bean.data.invalidList.size(); i++) {
                        CartItem item2 = new CartItem();
                        item2.shopSales = bean.data.invalidList.get(i);
                        // Invalid rows get type 85 for packages and 136 otherwise;
                        // computeTotalPrice prices only types 102 and 119, so invalid rows never
                        // add to the total.
                        if(TextUtils.equals(bean.data.invalidList.get(i).category.toLowerCase(),"package")){
                            item2.shopSales.setsalesType(85);
                        }else {
                            item2.shopSales.setsalesType(136);
                        }
                        list.add(item2);
                    }
                }

            }

        }
    }

    /**
     * Runs in two passes per promotion: first it sets isChecked and itemId on the promotion's gift
     * or exchange products from the saved choices, then it moves the cart rows that the promotion
     * covers from a snapshot back into list. Excepted rows follow, and finally rows that fail
     * isValidSalesType. When promotions is null or both its list and excepts are empty, list is
     * left exactly as it was.
     */
    public void setPromotions(ShopCartPromotions promotions) {
        if(!hasSales){
            return;
        }

        boolean promotionsHasList = false;
        boolean promotionsHasExcepts = false;

        if (promotions != null) {
            // Only the first element is checked for null; a null element further along would still
            // be read by the loops below.
            promotionsHasList = promotions.list != null && promotions.list.size() > 0 && promotions.list.get(0) != null;
            promotionsHasExcepts = promotions.excepts != null && promotions.excepts.size() > 0 && promotions.excepts.get(0) != null;
        }

        CommonUtils utils = new CommonUtils();
        if (promotionsHasList || promotionsHasExcepts) {
            // The snapshot lets rows be re-added in promotion order; rows are appended without a
            // contains check in the promotion pass, so a row matching two promotion products is
            // added twice.
            List<CartItem> list2 = new ArrayList<>(list);
            list.clear();

            if (promotionsHasList) {
                for (int i = 0; i < promotions.list.size(); i++) {
                    ShopCartPromotions.ListBean bean = promotions.list.get(i);
                    // This first switch only updates checked state on the promotion's own product
                    // lists; no cart rows are moved until the second switch further down.
                    switch (bean.category.toLowerCase()) {
                        case "single":
                            // Every exchange product is unchecked and its itemId cleared first, so
                            // a promotion that does not match, or whose saved choices do not fit,
                            // shows nothing selected.
                            if (bean.hasExchange()) {
                                //商品换购（单品换购）
                                List<ExchangeProductListBean> productList = bean.result.exchange.exchangeProductList;

                                int productLength = productList.size();
                                for (int j = 0; j < productLength; j++) {
                                    productList.get(j).isChecked = false;
                                    productList.get(j).itemId = 0;
                                }

                                if (bean.result.match) {
                                    // Saved exchange choices that CommonUtils.getSingleList picks
                                    // out of singleList for this promotion id; with none found
                                    // nothing is re-checked.
                                    List<GiftOrSingleProductBean> list1 = utils.getSingleList(singleList, bean.promotionId);
                                    if (list1.size() > 0) {
                                        switch (bean.result.exchange.mode.toLowerCase()) {
                                            case "optional":
                                                // In optional mode the limit is the smaller of the
                                                // product count and the optional quantity, for
                                                // example 5 products with optional quantity 2 give a
                                                // limit of 2.
                                                int optionalQuantity = bean.result.exchange.getOptionalQuantity();
                                                if (productLength > optionalQuantity) {
                                                    productLength = optionalQuantity;
                                                }

                                                // With that limit of 2, two saved choices are
                                                // restored, but three saved choices restore nothing;
                                                // the loop below still scans every product, not just
                                                // the first two.
                                                if (list1.size() <= productLength) {

                                                    for (int k = 0; k < productList.size(); k++) {
                                                        ExchangeProductListBean productListBean = productList.get(k);

                                                        for (int j = 0; j < list1.size(); j++) {
                                                            if (TextUtils.equals(list1.get(j).posChildProductId, productListBean.productId)) {
                                                                productListBean.isChecked = true;
                                                                productListBean.itemId = list1.get(j).itemId;
                                                            }
                                                        }
                                                    }

                                                }
                                                break;
                                            case "all":

                                                // In all mode the saved choices are restored only if
                                                // they cover exactly the offered products, for
                                                // example 3 offered and 3 saved that
                                                // CommonUtils.isContains accepts; 2 saved restore
                                                // nothing.
                                                boolean isContains = utils.isContains(productList, list1);

                                                if (list1.size() == productLength && isContains) {
                                                    for (int j = 0; j < productLength; j++) {
                                                        ExchangeProductListBean productListBean = productList.get(j);
                                                        for (int k = 0; k < list1.size(); k++) {
                                                            if (TextUtils.equals(list1.get(k).posChildProductId, productListBean.productId)) {
                                                                productListBean.isChecked = true;
                                                                productListBean.itemId = list1.get(k).itemId;
                                                            }
                                                        }
                                                    }

                                                }
                                                break;
                                        }
                                    }
                                }
                            }
                            break;
                        case "gift":
                            // Gift promotions are handled per product of the promotion result,
                            // since each product can carry its own gift list.
                            for (int j = 0; j < bean.result.products.size(); j++) {
                                ShopCartPromotions.ProductsBean productsBean = bean.result.products.get(j);
                                if (productsBean.hasGifts()) {

                                    // Saved gifts are looked up by both promotion id and the
                                    // product id that owns the gifts, matching how clearProducts
                                    // records them.
                                    List<GiftOrSingleProductBean> list1 = utils.getGiftList(giftList, bean.promotionId, productsBean.productId);
                                    boolean isContains = utils.isContains(productsBean.gifts.giftProductList, list1);

                                    int productLength = productsBean.gifts.giftProductList.size();
                                    int optionalQuantity = productsBean.gifts.getOptionalQuantity();

                                    // length is the number of gifts the user may pick, the smaller
                                    // of the list size and the optional quantity, used only by the
                                    // optional branch.
                                    int length = productLength;
                                    if (length > optionalQuantity) {
                                        length = optionalQuantity;
                                    }

                                    switch (productsBean.gifts.givingType.toLowerCase()) {
                                        case "optional":
                                            for (int k = 0; k < productLength; k++) {
                                                productsBean.gifts.giftProductList.get(k).isChecked = false;
                                                productsBean.gifts.giftProductList.get(k).itemId = 0;
                                            }

                                            // Saved gifts are restored only when their count
                                            // equals that limit and all are contained in the
                                            // offer; otherwise the first optionalQuantity gifts
                                            // are checked by default, for example 4 gifts with
                                            // quantity 2 check gifts 0 and 1 and leave itemId at
                                            // 0.
                                            if (list1.size() == length && isContains) {
                                                for (int k = 0; k < productLength; k++) {
                                                    ExchangeProductListBean productList = productsBean.gifts.giftProductList.get(k);

                                                    for (int l = 0; l < list1.size(); l++) {
                                                        if (TextUtils.equals(list1.get(l).posChildProductId, productList.productId)) {
                                                            productList.isChecked = true;
                                                            productList.itemId = list1.get(l).itemId;
                                                        }
                                                    }
                                                }
                                            } else {
                                                for (int k = 0; k < productLength; k++) {
                                                    productsBean.gifts.giftProductList.get(k).isChecked = k < optionalQuantity;
                                                }
                                            }

                                            break;
                                        case "all":
                                            // In all mode every gift is checked regardless of
                                            // saved choices; the saved choices only supply
                                            // itemIds, and only when they match the offered gifts
                                            // exactly in count and content.
                                            for (int k = 0; k < productLength; k++) {
                                                productsBean.gifts.giftProductList.get(k).isChecked = true;
                                                productsBean.gifts.giftProductList.get(k).itemId = 0;
                                            }

                                            if (list1.size() == productLength && isContains) {
                                                for (int k = 0; k < productLength; k++) {

                                                    ExchangeProductListBean productList = productsBean.gifts.giftProductList.get(k);
                                                    for (int e = 0; e < list1.size(); e++) {
                                                        if (TextUtils.equals(list1.get(e).posChildProductId, productList.productId)) {
                                                            /**
                                                             * 赋值
                                                             */
                                                            productList.itemId = list1.get(e).itemId;
                                                        }
                                                    }
                                                }
                                            }

                                            break;
                                    }


                                }

                            }
                            break;
                        case "sufficegift":
                            // Only matched promotions with a non-empty mode are processed;
                            // unmatched sufficegift promotions keep whatever checked state their
                            // products already had.
                            if (bean.result.match && !TextUtils.isEmpty(bean.result.mode)) {
                                switch (bean.result.mode.toLowerCase()) {
                                    case "sufficetogift":
                                        //凑单赠品
                                        if (bean.result.giftProductList != null && bean.result.giftProductList.size() > 0) {
                                            // Unlike plain gifts, saved choices here are looked up
                                            // by promotion id alone.
                                            List<GiftOrSingleProductBean> list1 = utils.getSingleList(sufficeToGiftList, bean.promotionId);

                                            boolean isContains = utils.isContains(bean.result.giftProductList, list1);

                                            int productLength = bean.result.giftProductList.size();

                                            switch (bean.result.givingType.toLowerCase()) {
                                                case "optional":

                                                    for (int j = 0; j < productLength; j++) {
                                                        bean.result.giftProductList.get(j).isChecked = false;
                                                        bean.result.giftProductList.get(j).itemId = 0;
                                                    }

                                                    // The optional quantity is read from the result
                                                    // field directly here, while the single and gift
                                                    // branches call getOptionalQuantity.
                                                    int optionalQuantity = bean.result.optionalQuantity;
                                                    int length = productLength;
                                                    if (length > optionalQuantity) {
                                                        length = optionalQuantity;
                                                    }

                                                    // Same rule as plain gifts: exact count at the limit
                                                    // plus containment restores the saved choices; any
                                                    // other case checks the first optionalQuantity
                                                    // gifts.
                                                    if (list1.size() == length && isContains) {
                                                        for (int j = 0; j < productLength; j++) {
                                                            ExchangeProductListBean productListBean = bean.result.giftProductList.get(j);

                                                            for (int k = 0; k < list1.size(); k++) {
                                                                if (TextUtils.equals(list1.get(k).posChildProductId, productListBean.productId)) {
                                                                    productListBean.isChecked = true;
                                                                    productListBean.itemId = list1.get(k).itemId;
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        for (int j = 0; j < productLength; j++) {
                                                            bean.result.giftProductList.get(j).isChecked = j < optionalQuantity;
                                                        }
                                                    }
                                                    break;
                                                case "all":


                                                    // All gifts are checked first; the saved choices
                                                    // below only fill in itemIds when they match the
                                                    // offer exactly.
                                                    for (int j = 0; j < productLength; j++) {
                                                        bean.result.giftProductList.get(j).isChecked = true;
                                                        bean.result.giftProductList.get(j).itemId = 0;
                                                    }

                                                    if (list1.size() == productLength && isContains) {
                                                        for (int j = 0; j < productLength; j++) {
                                                            ExchangeProductListBean productListBean = bean.result.giftProductList.get(j);

                                                            for (int k = 0; k < list1.size(); k++) {
                                                                if (TextUtils.equals(list1.get(k).posChildProductId, productListBean.productId)) {
                                                                    productListBean.itemId = list1.get(k).itemId;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    break;
                                            }
                                        }
                                        break;
                                    case "sufficetoexchange":
                                        //凑单换购
                                        if (bean.result.exchangeProductList != null && bean.result.exchangeProductList.size() > 0) {

                                            int productLength = bean.result.exchangeProductList.size();

                                            // Exchange products start unchecked with itemId 0 in
                                            // both modes, so nothing is pre-selected by default.
                                            for (int j = 0; j < productLength; j++) {
                                                bean.result.exchangeProductList.get(j).isChecked = false;
                                                bean.result.exchangeProductList.get(j).itemId = 0;
                                            }

                                            List<GiftOrSingleProductBean> list1 = utils.getSingleList(sufficeToExchangeList, bean.promotionId);

                                            switch (bean.result.givingType.toLowerCase()) {
                                                case "optional":

                                                    int optionalQuantity = bean.result.optionalQuantity;
                                                    int length = productLength;
                                                    if (length > optionalQuantity) {
                                                        length = optionalQuantity;
                                                    }

                                                    // Optional exchange restores saved choices whenever
                                                    // their count does not exceed the limit, with no
                                                    // containment check; saved ids that match no offered
                                                    // product are simply ignored by the inner loop.
                                                    if (list1.size() <= length) {

                                                        for (int j = 0; j < productLength; j++) {
                                                            ExchangeProductListBean productListBean = bean.result.exchangeProductList.get(j);

                                                            for (int k = 0; k < list1.size(); k++) {
                                                                if (TextUtils.equals(list1.get(k).posChildProductId, productListBean.productId)) {
                                                                    productListBean.isChecked = true;
                                                                    productListBean.itemId = list1.get(k).itemId; //赋值
                                                                }
                                                            }
                                                        }
                                                    }

                                                    break;
                                                case "all":
                                                    // All mode needs an exact match in count and
                                                    // content, otherwise every exchange product stays
                                                    // unchecked.
                                                    boolean isContains = utils.isContains(bean.result.exchangeProductList, list1);

                                                    if (list1.size() == productLength && isContains) {
                                                        for (int j = 0; j < productLength; j++) {
                                                            ExchangeProductListBean productListBean = bean.result.exchangeProductList.get(j);

                                                            for (int k = 0; k < list1.size(); k++) {
                                                                if (TextUtils.equals(list1.get(k).posChildProductId, productListBean.productId)) {
                                                                    productListBean.isChecked = true;
                                                                    productListBean.itemId = list1.get(k).itemId; //赋值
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
                            break;
                    }

                    // Rows are attached only when the promotion result lists products, for package
                    // promotions as well; a promotion without products moves no rows.
                    if (bean.result != null && bean.result.products != null && bean.result.products.size() > 0) {
                        switch (bean.category.toLowerCase()) {
                            // Package rows are matched by assembleKey against the promotion group
                            // and by promotion id, and each gets a ShopCartPromotionsItem built
                            // from the whole promotion.
                            case "package":
                                for (int j = 0; j < list2.size(); j++) {
                                    CartItem item = list2.get(j);
                                    if (TextUtils.equals(item.shopSales.assembleKey, bean.group) && item.shopSales.promotionId == bean.promotionId) {
                                        item.promotions = new ShopCartPromotionsItem(bean);
                                        list.add(item);
                                    }
                                }
                                break;
                            default:
                                // Other categories match rows by posChildProductId for each
                                // product; the product index j is passed on so the item knows
                                // which product entry it belongs to.
                                for (int j = 0; j < bean.result.products.size(); j++) {
                                    ShopCartPromotions.ProductsBean productsBean = bean.result.products.get(j);
                                    for (int k = 0; k < list2.size(); k++) {
                                        CartItem item = list2.get(k);
                                        if (TextUtils.equals(item.shopSales.posChildProductId, productsBean.productId)) {
                                            item.promotions = new ShopCartPromotionsItem(bean, j);
                                            list.add(item);
                                        }
                                    }
                                }
                                break;
                        }

                    }
                }
            }

            // Rows named in excepts are appended without promotions, and the contains check keeps
            // a row already placed under a promotion from being added again.
            if (promotionsHasExcepts) {

                for (int i = 0; i < promotions.excepts.size(); i++) {
                    ShopCartPromotions.Excepts excepts = promotions.excepts.get(i);

                    for (int j = 0; j < list2.size(); j++) {
                        // An except applies only when it has no group or a non-positive promotion
                        // id, and its productId must equal the row's posChildProductId.
                        if ((TextUtils.isEmpty(excepts.group) || excepts.promotionId <= 0) && TextUtils.equals(list2.get(j).shopSales.posChildProductId, excepts.productId)) {
                            if (!list.contains(list2.get(j))) {
                                list2.get(j).promotions = null;
                                list.add(list2.get(j));
                            }
                        }
                    }
                }
            }

            // When the rebuilt list differs in size from the snapshot, rows that fail
            // isValidSalesType are appended from the snapshot; rows that pass it but matched no
            // promotion or except are not re-added here.
            if (list.size() != list2.size()) {
                for (int i = 0; i < list2.size(); i++) {
                    if (!list2.get(i).shopSales.isValidSalesType()) {
                        list.add(list2.get(i));
                    }
                }
            }

            // Only the local snapshot is cleared; the CartItem objects themselves now live in
            // list.
            list2.clear();

        }
    }

    /**
     * 判断是否还有正常的列表
     */
    public boolean hasValidList() {
        // Returns true at the first row whose sales type is valid; an empty list gives false.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).shopSales.isValidSalesType()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Parses the stored string as a double and truncates it, so "3.7" gives 3; a null or
     * unparsable value is caught and gives -1.
     */
    public int getSelectNum() {
        double i = -1;
        try {
            i = Double.parseDouble(selectNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) i;
    }

    /**
     * 计算总价
     */
    public void computeTotalPrice() {

        // Both maps are keyed by promotion id, so when several rows share one promotion its extra
        // price or discount is counted once, with the last row's value kept.
        Map<String, Double> map = new HashMap<>();//换购差额
        Map<String, Double> discount = new HashMap<>();//满减折扣

        // numPrice sums selected row prices plus exchange extras; discountPrice sums the
        // per-promotion discounts.
        double numPrice = 0, discountPrice = 0;
        for (int i = 0; i < list.size(); i++) {
            CartItem item = list.get(i);
            // Only types 102 and 119 are priced; the invalid types and the title row are skipped.
            switch (item.shopSales.getsalesType()) {
                case 102:
                    // Unselected rows contribute neither price nor promotion entries.
                    if (item.shopSales.isSelect == 1) {
                        numPrice += item.getItemPrice(item.shopSales.removalServices);
                        if (item.hasPromotions()) {
                            switch (item.promotions.category.toLowerCase()) {
                                case "single":
                                    // A single-product exchange adds its price only when the
                                    // promotion matches and at least one exchange product is
                                    // checked.
                                    if (item.promotions.getMatch() && item.promotions.exchange != null && item.promotions.exchange.exchangeProductList != null && item.promotions.exchange.hasChecked()) {
                                        map.put(item.promotions.promotionId + "", item.promotions.exchange.getNumPrice());
                                    }
                                    break;
                                case "sufficereduction":
                                    if (item.promotions.getMatch()) {
                                        discount.put(item.promotions.promotionId + "", item.promotions.getDiscount());
                                    }
                                    break;
                                case "sufficegift":
                                    // With a non-empty mode only sufficetoexchange adds an
                                    // exchange price and other modes add nothing; a matched
                                    // promotion with an empty mode is treated as a discount
                                    // instead.
                                    if (item.promotions.getMatch() && !TextUtils.isEmpty(item.promotions.mode)) {
                                        switch (item.promotions.mode.toLowerCase()) {
                                            case "sufficetoexchange":

                                                //凑单换购
                                                map.put(item.promotions.promotionId + "", item.promotions.getSufficeToExchangeNumPrice());

                                                break;
                                        }

                                    } else if (item.promotions.getMatch()) {
                                        discount.put(item.promotions.promotionId + "", item.promotions.getDiscount());
                                    }
                                    break;
                                case "plural":
                                    if (item.promotions.getMatch()) {
                                        discount.put(item.promotions.promotionId + "", item.promotions.getDiscount());
                                    }
                                    break;
                            }
                        }
                    }
                    break;
                case 119:
                    // A package row needs an attached promotion to be priced at all, and then uses
                    // the package total rather than getItemPrice.
                    if (item.shopSales.isSelect == 1 && item.hasPromotions()) {
                        //计算套装总价格
                        numPrice += item.promotions.getPackageTotalPriceDouble();
                    }
                    break;
            }

        }

        // Exchange extras are added once per promotion after all rows have been read.
        for (Map.Entry<String, Double> entry : map.entrySet()) {
            numPrice += entry.getValue();
        }

        for (Map.Entry<String, Double> entry : discount.entrySet()) {
            discountPrice += entry.getValue();
        }

        NumberUtils number = new NumberUtils();
        //总价格
        numPrice -= discountPrice;
        if (numPrice < 0) {
            numPrice = 0;
        }
        String price_total = number.showPriceStr(numPrice);

        //优惠价格
        String price_discount = "";
        // The discount text stays empty when there is no positive discount, and the event always
        // carries both strings.
        if (discountPrice > 0) {
            price_discount = number.showPriceStr(discountPrice);
        }

        //通过EventBus通知外层ui更新
        EventBus.getDefault().post(new ShopCartTotalPriceEvent(price_total, price_discount));
    }

    /**
     * 计算全选
     */
    public void initSelectNumAndAllSelect() {
        // allSelect starts at 1 and drops to 0 at the first valid row that is not selected, never
        // returning to 1; rows with a null shopSales or an invalid type are ignored.
        int allSelect = 1;
        int selectNum = 0;
        //判断购物车是否全选
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).shopSales != null && list.get(i).shopSales.isValidSalesType()) {
                    if (allSelect == 1 && list.get(i).shopSales.isSelect == 1) {
                        allSelect = 1;
                    } else {
                        allSelect = 0;
                    }
                    // The count sums quantities, not rows, for example two selected rows with
                    // quantities 2 and 3 give 5.
                    if (list.get(i).shopSales.isSelect == 1) {
                        selectNum += list.get(i).shopSales.getQuantity();
                    }
                }
            }
        }

        // Without this check a list with no valid rows would leave allSelect at 1 and show
        // everything selected, so that case forces 0.
        if (hasValidList()) {
            isAllSelect = allSelect;
        } else {
            isAllSelect = 0;
        }
        // The local selectNum shadows the field, so the field is written through this.
        this.selectNum = selectNum + "";
    }

    /**
     * Applies checkedList through CommonUtils.checkList to the matching product list of every row
     * carrying this promotion id; productId only narrows gift promotions, where the row's
     * promotion product must have that id.
     */
    public void setSelectedProduct(int promotionId, String productId, List<ExchangeProductListBean> checkedList) {
        if (list != null && list.size() > 0) {
            CommonUtils utils = new CommonUtils();

            for (int i = 0; i < list.size(); i++) {
                CartItem item = list.get(i);
                if (item.hasPromotions() && item.promotions.promotionId == promotionId) {
                    switch (item.promotions.category.toLowerCase()) {
                        case "single":
                            if (item.promotions.exchange != null) {
                                utils.checkList(item.promotions.exchange.exchangeProductList, checkedList);
                            }
                            break;
                        case "gift":


                            if (item.promotions.product != null &&
                                    item.promotions.product.gifts != null &&
                                    TextUtils.equals(item.promotions.product.productId, productId)) {
                                utils.checkList(item.promotions.product.gifts.giftProductList, checkedList);
                            }

                            break;
                        case "sufficegift":
                            // For sufficegift rows an empty mode leaves the lists untouched.
                            if (!TextUtils.isEmpty(item.promotions.mode)) {
                                switch (item.promotions.mode.toLowerCase()) {
                                    case "sufficetogift":
                                        //凑单赠品

                                        utils.checkList(item.promotions.giftProductList, checkedList);

                                        break;
                                    case "sufficetoexchange":
                                        //凑单换购

                                        utils.checkList(item.promotions.exchangeProductList, checkedList);
                                        break;

                                }

                            }


                            break;
                        default:
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the four saved-choice lists from the checked flags now on the rows, so a later
     * setPromotions can restore them by promotion id; it throws if the instance was built from a
     * null bean.
     */
    public void clearProducts() {
        singleList.clear();
        giftList.clear();
        sufficeToGiftList.clear();
        sufficeToExchangeList.clear();

        for (int i = 0; i < list.size(); i++) {
            CartItem item = list.get(i);
            // Only rows that pass isSalesType and carry promotions are read.
            if (item.shopSales.isSalesType() && item.hasPromotions()) {
                switch (item.promotions.category.toLowerCase()) {
                    case "single":
                        // Single exchanges are saved only when the promotion's isEnd flag is set;
                        // the gift case below has no such condition.
                        if (item.promotions.isEnd && item.promotions.exchange != null && item.promotions.exchange.exchangeProductList != null) {
                            for (int j = 0; j < item.promotions.exchange.exchangeProductList.size(); j++) {
                                if (item.promotions.exchange.exchangeProductList.get(j).isChecked) {
                                    singleList.add(new GiftOrSingleProductBean(item.promotions.promotionId,
                                            "",
                                            item.promotions.exchange.exchangeProductList.get(j)));
                                }
                            }
                        }

                        break;
                    case "gift":

                        if (item.promotions.product != null &&
                                item.promotions.product.gifts != null &&
                                item.promotions.product.gifts.giftProductList != null) {
                            for (int j = 0; j < item.promotions.product.gifts.giftProductList.size(); j++) {
                                if (item.promotions.product.gifts.giftProductList.get(j).isChecked) {
                                    // Gift choices record the row's posChildProductId so they can
                                    // later be matched per product; the other three lists record
                                    // an empty product id.
                                    giftList.add(new GiftOrSingleProductBean(item.promotions.promotionId,
                                            item.shopSales.posChildProductId,
                                            item.promotions.product.gifts.giftProductList.get(j)));
                                }
                            }
                        }
                        break;
                    case "sufficegift":
                        if (!TextUtils.isEmpty(item.promotions.mode)) {
                            switch (item.promotions.mode.toLowerCase()) {
                                case "sufficetogift":
                                    //凑单赠品
                                    if (item.promotions.isEnd && item.promotions.giftProductList != null) {
                                        for (int j = 0; j < item.promotions.giftProductList.size(); j++) {
                                            if (item.promotions.giftProductList.get(j).isChecked) {
                                                sufficeToGiftList.add(new GiftOrSingleProductBean(item.promotions.promotionId,
                                                        "",
                                                        item.promotions.giftProductList.get(j)));
                                            }
                                        }
                                    }

                                    break;
                                case "sufficetoexchange":
                                    //凑单换购
                                    if (item.promotions.isEnd && item.promotions.exchangeProductList != null) {
                                        for (int j = 0; j < item.promotions.exchangeProductList.size(); j++) {
                                            if (item.promotions.exchangeProductList.get(j).isChecked) {
                                                sufficeToExchangeList.add(new GiftOrSingleProductBean(item.promotions.promotionId,
                                                        "",
                                                        item.promotions.exchangeProductList.get(j)));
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

    /**
     * Inner class, so each row holds a reference to its CommonShopCartData; it pairs a sales entry
     * with the promotion item that setPromotions attaches, which stays null for rows outside any
     * promotion.
     */
    public class CartItem {
        public ShopCartV5Bean.ShopCartCommonSales shopSales;
        public ShopCartPromotionsItem promotions;

        @Override
        public String toString() {
            // Debug text shows the promotion title and start flag when a promotion is attached,
            // otherwise the eshop product id.
            if (promotions != null) {
                return "Item{s=" + shopSales.posChildProductId + ", p=" + promotions.title + ", isStart=" + promotions.isStart + "}";
            }
            return "Item{s=" + shopSales.eshopProductId + ", p= null}";
        }

        public boolean hasPromotions() {
            return promotions != null;
        }

        /**
         * With a promotion product the price text comes from that product for the promotion's
         * category; otherwise the row's own showPrice is used.
         */
        public String getUnitPriceStr() {
            if (promotions != null && promotions.product != null) {
                return promotions.product.getUnitPriceStr(promotions.category);
            }
            return shopSales.showPrice;
        }

        /**
         * Adds the removal services' salesPrice times quantity to the base price, for example
         * numPrice 10 with quantity 3 and one service of 5 with quantity 2 give 30 plus 10, which
         * is 40.
         */
        public double getItemPrice(List<ShopCartV5Bean.ShopCartCommonSales.RemovalServicesBean> removalServices) {
            double refresh_numPrice = 0;
            if (removalServices != null && removalServices.size() > 0) {
                for (ShopCartV5Bean.ShopCartCommonSales.RemovalServicesBean removalServicesBean : removalServices) {
                    refresh_numPrice += (removalServicesBean.salesPrice * removalServicesBean.quantity);
                }
            }

            // When a promotion product exists its category total replaces numPrice times quantity;
            // the removal service sum is added in both cases.
            if (promotions != null && promotions.product != null) {
                return promotions.product.getTotalPrice(promotions.category) + refresh_numPrice;
            }
            return shopSales.numPrice * shopSales.getQuantity() + refresh_numPrice;
        }
    }


}
