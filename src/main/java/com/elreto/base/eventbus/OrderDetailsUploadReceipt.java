/*
 * Carries a payment id and one picture-list string, both fixed at construction and read only
 * through getters.
 */
package com.elreto.base.eventbus;

//订单詳情，上傳收據成功
public class OrderDetailsUploadReceipt {
    private int payId;
    private String mPicList;

    public OrderDetailsUploadReceipt(int payId, String picList) {
        this.payId = payId;
        this.mPicList = picList;
    }

    public int getPayId() {
        return payId;
    }

    public String getmPicList() {
        return mPicList;
    }
}
