/*
 * Callbacks a product grid uses to report item taps, buy-now taps and arrival-notice requests,
 * keyed by product ids.
 */
package com.elreto.base.adapter.product;

public interface OnClickProductListGrideListener {
    //产品被点击
    void onItemClick(String eshopProductId);
    //立即购买
    void onItemBuyNowClick(String productId, String eshopProductId);
    //到货通知
    void onItemArrivalNoticeClick(String productName,String productId, String eshopProductId, String imgPath);

}
