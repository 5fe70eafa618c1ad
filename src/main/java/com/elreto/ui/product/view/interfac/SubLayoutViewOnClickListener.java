package com.elreto.ui.product.view.interfac;

/**
 * Describe：产品详情界面- SubLayoutView 的点击回调
 */
public interface SubLayoutViewOnClickListener {

    void onItemClick(String productID);         // 相关产品 Item 点击事件回调

    /**
     * 到货通知
     *
     * @param productSkuId
     * @param productSkuName
     * @param imgUrl
     */
    void onItemArrivalNoticeClick(String productID, String productSkuId, String productSkuName, String imgUrl);

    void onItemBuyNowClick(String productID, String productSkuId);         // 购买按钮回调

    /**
     * Callback for the more action. It carries no product data.
     */
    void onMoreClick();

}
