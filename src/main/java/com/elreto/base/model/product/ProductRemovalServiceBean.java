/*
 * Holds one extra service attached to a cart add, as in AddCarBean.removeItem, stored as an item
 * id and a quantity, with value-based equality over both fields.
 */
package com.elreto.base.model.product;

import java.io.Serializable;
import java.util.Objects;

public class ProductRemovalServiceBean implements Serializable {
    public int removeItemId;
    public int quantity;

    public ProductRemovalServiceBean() {
    }


    /**
     * Lists both fields, for example ProductRemovalServiceBean{removeItemId=13, quantity=1}.
     */
    @Override
    public String toString() {
        return "ProductRemovalServiceBean{" +
                "removeItemId=" + removeItemId +
                ", quantity=" + quantity +
                '}';
    }

    public ProductRemovalServiceBean(int removeItemId, int quantity) {
        this.removeItemId = removeItemId;
        this.quantity = quantity;
    }

    public int getRemoveItemId() {
        return removeItemId;
    }

    public void setRemoveItemId(int removeItemId) {
        this.removeItemId = removeItemId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Two entries are equal only when both removeItemId and quantity match, so the same service
     * with quantities 1 and 2 counts as two different values; hashCode hashes the same two fields,
     * which keeps hash-based sets and maps consistent with this rule.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ProductRemovalServiceBean that = (ProductRemovalServiceBean) o;
        return removeItemId == that.removeItemId && quantity == that.quantity;
    }

    @Override
    public int hashCode() {
        return Objects.hash(removeItemId, quantity);
    }
}
