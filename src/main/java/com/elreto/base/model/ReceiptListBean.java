/*
 * Holds one page of receipts under data, together with the total page and record counts.
 */
package com.elreto.base.model;

import java.util.List;

public class ReceiptListBean {
    public ReceiptListData data;

    public static class ReceiptListData {
        public List<ReceiptBean> receiptList;
        public int totalPage;
        public int totoalRecord;
    }
}
