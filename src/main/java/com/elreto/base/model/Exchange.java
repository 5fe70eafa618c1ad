/*
 * Describes a redeemable exchange offer whose text fields arrive as strings and are parsed on
 * demand, with parse failures falling back to 0. getOptionalQuantity caps how many products may be
 * picked at the list size. getNumPrice prices the offer either by summing the checked
 * ExchangeProductListBean totals or by a fixed amount, depending on pricing.
 */
package com.elreto.base.model;

import android.text.TextUtils;

import com.elreto.base.util.number.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class Exchange implements Serializable {
    public String mode;
    public String pricing;
    public String optionalQuantity;
    public String exchangeAmounts;
    public ArrayList<ExchangeProductListBean> exchangeProductList;

    private String exchangePoints;  //设置积分

    /**
     * exchangeProductList must be non-null because its size is read directly; the loop stops at
     * the first checked product.
     */
    public boolean hasChecked() {
        boolean hasChecked = false;
        for (int i = 0; i < exchangeProductList.size(); i++) {
            if (exchangeProductList.get(i).isChecked) {
                hasChecked = true;
                break;
            }
        }
        return hasChecked;
    }

    public int getOptionalQuantity() {
        int optionalQuantityInt = 0;
        // A null or non-numeric optionalQuantity leaves the value at 0.
        try {
            optionalQuantityInt =  Integer.parseInt(optionalQuantity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (exchangeProductList != null) {
            int exchangeProductListSize = exchangeProductList.size();
            // Capped at the number of products: "5" with three products returns 3. A null list
            // returns 0.
            if (optionalQuantityInt > exchangeProductListSize) {
                return exchangeProductListSize;
            }
            return optionalQuantityInt;
        }
        return 0;
    }

    public double getNumPrice() {
        // mode is only checked for emptiness; its value never affects the price.
        if (TextUtils.isEmpty(mode) || TextUtils.isEmpty(pricing) || exchangeProductList == null) {
            return 0;
        }
        double numPrice = 0;
        // Matching ignores case, so "EACH" and "Fixed" both work. "each" sums getTotalPrice of the
        // checked products only, "fixed" uses exchangeAmounts, and any other value gives 0.
        switch (pricing.toLowerCase()) {
            case "each":
                for (int i = 0; i < exchangeProductList.size(); i++) {
                    if (exchangeProductList.get(i).isChecked) {
                        numPrice += exchangeProductList.get(i).getTotalPrice();
                    }
                }
                break;
            case "fixed":
                numPrice = getExchangeAmounts();
                break;
        }
        return numPrice;
    }

    public double getExchangeAmounts() {
        double price = 0;
        // A null or unparsable amount gives 0, and that also makes a "fixed" offer cost 0.
        try {
            price = Double.parseDouble(exchangeAmounts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return price;
    }

    public String getExchangeAmountsStr() {
        return new NumberUtils().showPriceStr(getExchangeAmounts());
    }

    public int getExchangePoints() {
        int exchangePointsInt = 0;
        try {
            // A null or unparsable points string gives 0.
            exchangePointsInt = Integer.parseInt(exchangePoints);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exchangePointsInt;
    }
}
