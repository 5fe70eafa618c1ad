/*
 * Groups the product lines of one sub-order with that sub-order's number, freight and surcharge.
 */
package com.elreto.base.model.member;

import java.io.Serializable;
import java.util.ArrayList;

public class SubOrder implements Serializable {
    public String subOrderNo;
    public String moneyItemFreight;
    public String moneyItemSurcharge;

    public ArrayList<ProductInOrder> productList;

}
