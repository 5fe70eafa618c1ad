package com.elreto.base.model.cart;

/**
 * One product inside a package line of the cart.
 */
public class PackageChildProductBean {
    public int productId;
    public int parentId;
    public int quantity;
    public String productName;
    public String salesPropertys;
    public String imgPath;
    private double unitPrice;

    public double getUnitPrice() {
        return unitPrice;
    }
}
