package com.elreto.base.model.product;

/**
 * The product chosen on the detail page, handed to the promotion pages.
 */
public class Product2Bean {
    public String posChildProductId;
    public String eshopProductID;
    public int quantity;
    public String name;
    public String image;
    public String showPrice;
    public String attribute;

    public Product2Bean(String posChildProductId, String eshopProductID, int quantity) {
        this.posChildProductId = posChildProductId;
        this.eshopProductID = eshopProductID;
        this.quantity = quantity;
    }
}
