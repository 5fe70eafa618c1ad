/*
 * Turns one promotion entry from the cart response into a row the cart screen can display. It
 * holds either the promotion's full product list or the single product at a given index, and marks
 * whether that row is first or last. Its getters work out values on each call from the copied
 * fields. These include the optional quantity capped by list size, whether the member's current
 * integral meets the points the promotion needs, package totals, guiding text with exchange-rate
 * amounts filled in, exchange totals and the top-right title. Selection-dependent results read the
 * isChecked flags on the exchange and gift lists, so they change as the user ticks items.
 */
package com.elreto.base.model;

import android.text.TextUtils;

import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.model.member.MemberInfoBeanV6;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.CommonUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.number.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopCartPromotionsItem  implements Serializable {
    //promotion group
    public String group;
    /**
     * isStart is true only for index 0. isEnd is true when index equals the last product index, so
     * an item built with index -1 has isEnd true only when the product list is empty.
     */
    public boolean isStart, isEnd;
    public String top_right_title;//右上前点击标题
    //优惠项目标题
    public String title;
    //满多少元，减多少
    public String guiding;
    /**
     * Each entry is parsed as a number, scaled by the exchange rate and substituted for the
     * matching {i} placeholder in guiding by getGuiding.
     */
    public ArrayList<String> guidingParams;
    //优惠类型
    public String category;
    //结束时间
    public String endTime;
    //是否能与优惠券叠加
    public boolean allowCoupon;
    //是否免运费
    public boolean freeShipping;
    public int promotionId;

    //是否符合此优惠活动。true：符合  false：不符合。
    public boolean match;
    //需要购买的最小数量
    public String minimumQuantity;
    //需要购买的最大数量
    public String maximumQuantity;
    //折扣
    private double discount;
    //赠送积分
    public double points;
    //选择的兑换商品
    public Exchange exchange;
    //需要购买的商品信息
    public ArrayList<ShopCartPromotions.ProductsBean> products;
    /**
     * Set only by the indexed constructor, which leaves products null; the -1 constructor does the
     * opposite. hasOtherPromotions and hasGift read product, so they expect an item built with an
     * index.
     */
    public ShopCartPromotions.ProductsBean product;

    public String mode;
    public String pricing;
    public String givingType;
    /**
     * Kept private so callers go through getOptionalQuantity, which may cap it by list size.
     */
    private int optionalQuantity;
    public String exchangeAmount;
    public int exchangePoints;
    public ArrayList<ExchangeProductListBean> giftProductList;
    public ArrayList<ExchangeProductListBean> exchangeProductList;
    public int packetQty;
    /**
     * Combined with packetQty and discount in getPackageTotalPriceDouble and getPackageTotalPrice.
     */
    private double packetUnitPrice;

    public ShopCartPromotionsItem (ShopCartPromotions.ListBean data){
        // Index -1 tells the other constructor to keep the whole products list rather than pick
        // one entry.
        this(data,-1);
    }

    public ShopCartPromotionsItem (ShopCartPromotions.ListBean data, int index) {

        group = data.group;
        promotionId = data.promotionId;
        title = data.title;
        guiding = data.guiding;
        guidingParams = data.guidingParams;
        category = data.category;
        endTime = data.endTime;
        allowCoupon = data.allowCoupon;
        freeShipping = data.freeShipping;
        match = data.result.match;
        minimumQuantity = data.result.minimumQuantity;
        maximumQuantity = data.result.maximumQuantity;
        discount = data.result.discount;
        points = data.result.points;
        exchange = data.result.exchange;
        // Any index other than -1 is used directly with get, so it must lie within
        // data.result.products.
        if (index == -1) {
            products = data.result.products;
        } else {
            product = data.result.products.get(index);
        }
        mode = data.result.mode;
        pricing = data.result.pricing;
        givingType = data.result.givingType;
        optionalQuantity = data.result.optionalQuantity;
        exchangeAmount = data.result.exchangeAmount;
        exchangePoints = data.result.exchangePoints;
        giftProductList = data.result.giftProductList;
        exchangeProductList = data.result.exchangeProductList;
        packetQty = data.result.packetQty;
        packetUnitPrice = data.result.packetUnitPrice;

        isStart = (index == 0);
        isEnd = (index == (data.result.products.size() - 1));
    }


    /**
     * Only for category sufficegift with mode sufficetogift or sufficetoexchange is the stored
     * value capped at the size of the matching list. For example, optionalQuantity 3 with two gift
     * products returns 2. In every other case, including a null list, the stored value is returned
     * as is.
     */
    public int getOptionalQuantity() {
        int size;
        switch (category.toLowerCase()) {
            case "sufficegift":
            if (!TextUtils.isEmpty(mode)) {
                switch (mode.toLowerCase()) {
                    case "sufficetogift":
                    if (giftProductList != null) {
                        size = giftProductList.size();
                        return optionalQuantity <= size ? optionalQuantity : size;
                    }
                    break;
                    case "sufficetoexchange":
                    if (exchangeProductList != null) {
                        size = exchangeProductList.size();
                        return optionalQuantity <= size ? optionalQuantity : size;
                    }
                    break;
                }
            }
        }
        return optionalQuantity;
    }


    /**
     * Returns 0 when exchangeAmount is null or not numeric, because parseDouble throws and the
     * catch only prints the trace.
     */
    public double getExchangeAmounts() {
        double exchangeAmounts = 0;
        try {
            exchangeAmounts = Double.parseDouble(exchangeAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exchangeAmounts;
    }


    public String getCategoryStr() {
        CommonUtils mCommonUtils = new CommonUtils();
        return mCommonUtils.getCategoryStr(category.toLowerCase());
    }

    /**
     * Reads the logged-in member's integral at call time and returns the raw match flag when no
     * member info exists. When match is true, single with an exchange needs integral at least
     * equal to the exchange points, sufficereduction returns true, and sufficegift needs integral
     * at least equal to exchangePoints. When match is false, sufficereduction and plural return
     * true anyway. For example, match false, sufficegift, integral 500 and exchangePoints 300
     * gives true.
     */
    public boolean getMatch() {
        MemberInfoBeanV6 info = MemberInfoUtilsV5.getAppInfo(ABLEBaseApplication.app);
        if (info != null && info.data != null) {
            if (match) {
                switch (category.toLowerCase()) {
                    case "single":
                        //兑换
                        if (exchange != null) {
                            return info.data.integral >= exchange.getExchangePoints();
                        }
                        break;
                    case "sufficereduction":
                        //满减
                        return true;
                    case "sufficegift":
                        //送换购赠品的优惠
                        return info.data.integral >= exchangePoints;
                    case "plural":
                        //多买多折
                        break;
                }
            } else {
                switch (category.toLowerCase()) {
                    case "sufficereduction":
                    case "plural":
                        return true;
                    case "sufficegift":
                        return info.data.integral >= exchangePoints;
                }
            }
        }
        return match;
    }


    public double getDiscount() {
        return discount;
    }

    public String getDiscountWithCurrencySymbol() {
        NumberUtils numberUtils = new NumberUtils();
        return numberUtils.showPriceStr(discount);
    }

    public Double getPackageTotalPriceDouble() {
        // For example, unit price 10, quantity 3 and discount 5 gives 25.
        return packetUnitPrice * packetQty - discount;
    }

    public String getPackageTotalPrice() {
        NumberUtils utils = new NumberUtils();
        return utils.showPriceStr(packetUnitPrice * packetQty - discount);
    }

    /**
     * @return guiding with its placeholders such as {0}, {1} replaced by the converted amounts
     */
    public String getGuiding() {
        // An empty guiding falls back to the title, so callers get display text either way.
        if (TextUtils.isEmpty(guiding)) {
            return title;
        }
        if (guidingParams != null && guidingParams.size() > 0) {
            String rs = guiding;
            // Example: guiding "Spend {0} save {1}", params "100" and "10", rate 2 gives
            // formatMoney(200) and formatMoney(20) in those places.
            for (int i = 0; i < guidingParams.size(); i++) {

                // This local shadows the discount field. A parameter that fails to parse is shown
                // as a formatted 0, not skipped.
                double discount = 0;
                try {
                    double parsed = Double.parseDouble(guidingParams.get(i));

                    discount = new AppAreaUtils().getExchangeRate() * parsed;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String discountWithCurrencySymbol = new NumberUtils().formatMoney(discount);
                rs = rs.replace("{" + i + "}", discountWithCurrencySymbol);
            }
            return rs;
        }

        return guiding;
    }

    /**
     * Returns 0 when mode, pricing or exchangeProductList is missing; mode is only checked for
     * emptiness, not for its value. Fixed pricing charges exchangeAmount once if any exchange
     * product is checked. Each pricing sums getTotalPrice of the checked products. Any other
     * pricing yields 0.
     */
    public double getSufficeToExchangeNumPrice() {

        double totalPrice = 0;
        if (TextUtils.isEmpty(mode)) {
            return totalPrice;
        }
        if (TextUtils.isEmpty(pricing)) {//Empty Pricing
            return totalPrice;
        }
        if (exchangeProductList == null) {//Empty exchangeProductList
            return totalPrice;
        }

        switch (pricing.toLowerCase()) {
            case "fixed":
            if (hasSufficeToExchangeChecked()) {
                totalPrice = getSufficeToExchangeAmounts();
            }
            break;
            case "each":
            for (int i = 0; i < exchangeProductList.size(); i++) {
                if (exchangeProductList.get(i).isChecked) {
                    totalPrice += exchangeProductList.get(i).getTotalPrice();
                }
            }
            break;
        }

        return totalPrice;
    }

    public double getSufficeToExchangeAmounts() {
        double rs = 0;
        try {
            rs = Double.parseDouble(exchangeAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }

    public String getSufficeToExchangeAmountsStr() {
        NumberUtils numberUtils = new NumberUtils();
        return numberUtils.showPriceStr(getSufficeToExchangeAmounts());
    }

    private boolean hasSufficeToExchangeChecked() {
        boolean result = false;

        for (int i = 0; i < exchangeProductList.size(); i++) {
            if (exchangeProductList.get(i).isChecked) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * The later givingType block overrides what the exchange block set. The result is stored in
     * top_right_title, so a value from an earlier call is returned again when neither block
     * assigns a new one. Only an empty title falls back to the Gotogether text for the three
     * listed categories, otherwise to "".
     */
    public String getTopRightTitle() {
        if (exchange != null) {
            switch (exchange.mode.toLowerCase()) {
                case "all":
                case "optional":
                if (hasSelectedProduct()) {
                    top_right_title = LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.app, "Reredemption");
                } else {
                    top_right_title = LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.app, "ToRedeem");
                }
                break;
            }
        }

        // hasSufficeToExchange also requires mode sufficetoexchange, so any other mode with these
        // givingTypes resolves to the ToRedeem text.
        if (mode != null && givingType != null && exchangeProductList != null) {
            switch (givingType.toLowerCase()) {
                case "all":
                case "optional":
                if (hasSufficeToExchange()) {
                    top_right_title = LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.app, "Reredemption");
                } else {
                    top_right_title = LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.app, "ToRedeem");
                }
                break;
            }
        }

        if (TextUtils.isEmpty(top_right_title)) {
            top_right_title = "";
            switch (category.toLowerCase()) {
                case "sufficegift":
                case "plural":
                case "sufficereduction":
                top_right_title = LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.app, "Gotogether");
                break;
            }
        }

        return top_right_title;
    }

    public boolean hasOtherPromotions() {
        return product.otherPromotions != null && product.otherPromotions.size() > 0;
    }

    public boolean hasGift() {
        return product.gifts != null && product.gifts.giftProductList != null && product.gifts.giftProductList.size() > 0;
    }

    /**
     * True once any product in the exchange's list is checked; false when the exchange or its list
     * is null or empty.
     */
    public boolean hasSelectedProduct() {
        boolean result = false;

        if (exchange != null && exchange.exchangeProductList != null && exchange.exchangeProductList.size() > 0) {
            for (int i = 0; i < exchange.exchangeProductList.size(); i++) {
                if (exchange.exchangeProductList.get(i).isChecked) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public boolean hasSufficeToGift() {
        return mode != null && TextUtils.equals(mode.toLowerCase(), "sufficetogift") && giftProductList != null && giftProductList.size() > 0;
    }

    /**
     * Requires mode sufficetoexchange, a non-empty exchangeProductList and at least one checked
     * entry.
     */
    public boolean hasSufficeToExchange() {
        boolean result = false;

        if (mode != null && TextUtils.equals(mode.toLowerCase(), "sufficetoexchange") && exchangeProductList != null && exchangeProductList.size() > 0) {
            for (int i = 0; i < exchangeProductList.size(); i++) {
                if (exchangeProductList.get(i).isChecked) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }
}
