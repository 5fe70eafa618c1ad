/*
 * Declares the callbacks a home screen sub-layout fires on taps: section and category "more"
 * links, item keys, message URLs, filtered product lists, arrival notices and web links.
 */
package com.elreto.ui.main.fragment.view.interf;

public interface HomeSubLayoutViewOnClickListener {
    void onMoreClick(String ebModuleId,String title);//点击section父布局
    void onMoreModuleClick(String ebModuleId,String title);//点击分类里的section父布局
    void onItemClick(String key);//点击子布局
    void onMessageClick(String url);
    void onItemBuyNowClick(String filterCriteria,String title);//跳转到有条件过滤的商品列表页面
    void onItemArrivalNoticeClick(String productID,String commentCount,String finalPrice,String productName);//点击到货通知的跳转
    void onLinkClick(String linkUrl, String title);//点击跳转到WebView
}
