/*
 * Describes one line of an order submission, either by product IDs and quantity or by an
 * assembleKey with a promotion ID.
 */
package com.elreto.base.model.member;

import java.io.Serializable;

/**
 * 说明：提交订单需要的信息
 */
public class ConfirmOrderProductIdsModel implements Serializable {

    public String pOSChildProductId;
    public int quantity;
    public String eshopProductId;
    public String assembleKey;
    public int promotionId;


    @Override
    public String toString() {
        // Prints only pOSChildProductId, quantity and eshopProductId, so entries built by the
        // promotion constructor show null IDs.
        return "ConfirmOrderProductIdsModel{" +
                "pOSChildProductId='" + pOSChildProductId + '\'' +
                ", quantity=" + quantity +
                ", eshopProductId='" + eshopProductId + '\'' +
                '}';
    }

    public ConfirmOrderProductIdsModel(String pOSChildProductId, int quantity, String eshopProductId) {
        this.pOSChildProductId = pOSChildProductId;
        this.quantity = quantity;
        this.eshopProductId = eshopProductId;
    }

    /**
     * Leaves both ID fields null and uses the promotion fields instead.
     */
    public ConfirmOrderProductIdsModel(int quantity, String assembleKey, int promotionId) {
        this.quantity = quantity;
        this.assembleKey = assembleKey;
        this.promotionId = promotionId;
    }
}
