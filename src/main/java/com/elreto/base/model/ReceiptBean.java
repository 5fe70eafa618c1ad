package com.elreto.base.model;

import java.util.List;

/**
 * One in-store receipt in receipt/GetReceiptListV5.
 */
public class ReceiptBean {
    public String receiptId;
    public String receiptNo;
    public String receiptMoney;
    public String currencyStr;
    public String receiptStatusStr;
    public String createT;
    public String quantity;
    public List<ProductListBean> productList;

    /**
     * The item count shown as "There N Products": the quantity field truncated to a whole number,
     * or the number of product rows when the quantity is missing or unparsable.
     */
    public String getQuantityStr() {
        try {
            return "" + (int) Double.parseDouble(quantity);
        } catch (Exception e) {
            return "" + (productList == null ? 0 : productList.size());
        }
    }

    public static class ProductListBean {
        public String productImg;
        public String productName;
        public String barcode;
    }
}
