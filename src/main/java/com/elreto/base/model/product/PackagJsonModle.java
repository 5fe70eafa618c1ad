package com.elreto.base.model.product;

/**
 * One product of a package promotion, sent as jsonContent when the package is added to the cart.
 */
public class PackagJsonModle {
    public String quantity;
    public int promotionId;
    public String parentId;
    public String productId;

    public PackagJsonModle(String quantity, int promotionId, String parentId, String productId) {
        this.quantity = quantity;
        this.promotionId = promotionId;
        this.parentId = parentId;
        this.productId = productId;
    }
}
