/*
 * Holds one removal service added to a product: its id, name, sales price text and quantity.
 */
package com.elreto.base.model.member;

import java.io.Serializable;

public class RemovalServiceBean implements Serializable {

    public int removalServiceId;
    public String removalServiceName;
    public String salesPrice;
    public int quantity;
}
