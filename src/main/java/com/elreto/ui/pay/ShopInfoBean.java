package com.elreto.ui.pay;

/**
 * One cart line in the PayMe payment request's merchant data.
 */
public class ShopInfoBean {
    private String name;
    private String sku;
    private String currencyCode;
    private double price;
    private int quantity;

    public ShopInfoBean(String name, String sku, String currencyCode, double price, int quantity) {
        this.name = name;
        this.sku = sku;
        this.currencyCode = currencyCode;
        this.price = price;
        this.quantity = quantity;
    }
}
