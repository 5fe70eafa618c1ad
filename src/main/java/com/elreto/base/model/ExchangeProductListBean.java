/*
 * One product inside an exchange offer, with its price, discount, checked state and identifiers.
 * The price helpers derive the unit price as salesPrice minus reduction and format it through
 * NumberUtils. The numeric id and quantity strings are parsed on demand with defaults.
 */
package com.elreto.base.model;

import com.elreto.base.util.number.NumberUtils;

import java.io.Serializable;

public class ExchangeProductListBean implements Serializable {

    public String image;
    public String quantity;
    public String productNo;
    public int itemId;
    public String barcode;
    public String attribute;
    public String name;
    private double salesPrice;
    public boolean isChecked;
    private double reduction;

    public String sequence; //排序
    public String productId;
    public String parentId;

    public String getShowUnitPriceStr() {
        // Shows the unit price after the discount is taken off.
        return new NumberUtils().showPriceStr(salesPrice - reduction);
    }

    public String getGrayUnitPriceStr() {
        // The undiscounted price is returned only when a reduction applies, and "" otherwise, so
        // no struck-through price shows for full-price items.
        if (reduction > 0) {
            return new NumberUtils().showPriceStr(salesPrice);
        }
        return "";
    }

    public String getGrayUnitPriceStrForTotalPrice() {
        return new NumberUtils().showPriceStr(salesPrice);
    }

    /**
     * Example: salesPrice 10, reduction 2 and quantity "3" give (10 - 2) * 3 = 24.
     */
    public double getTotalPrice() {
        return (salesPrice - reduction) * getQuantity();
    }

    public int getQuantity() {
        // Defaults to 1, so a missing or unparsable quantity counts as a single item rather than
        // zero.
        int quantityInt = 1;
        try {
            quantityInt = Integer.parseInt(this.quantity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return quantityInt;
    }

    public int getProductId() {
        // An unparsable productId gives 0, and the same applies to parentId below.
        int productIdInt = 0;
        try {
            productIdInt = Integer.parseInt(productId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return productIdInt;
    }

    public int getParentId() {
        int parentIdInt = 0;
        try {
            parentIdInt = Integer.parseInt(parentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parentIdInt;
    }
}
