/*
 * Holds one removal service line: its id, name, sales price and quantity. The values sit in
 * private fields behind plain getters and setters with no checks, so any value, including a zero
 * or negative quantity, is stored as given.
 */
package com.elreto.base.model;

public class RemovalListBean {
    private int removalServiceId;
    private double salesPrice;
    private String removalServiceName;
    private int quantity;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getRemovalServiceId() {
        return removalServiceId;
    }

    public void setRemovalServiceId(int removalServiceId) {
        this.removalServiceId = removalServiceId;
    }

    public String getRemovalServiceName() {
        return removalServiceName;
    }

    public void setRemovalServiceName(String removalServiceName) {
        this.removalServiceName = removalServiceName;
    }

    public double getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(double salesPrice) {
        this.salesPrice = salesPrice;
    }
}
