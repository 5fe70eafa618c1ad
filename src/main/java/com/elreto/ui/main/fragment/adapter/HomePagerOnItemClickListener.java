/*
 * Callbacks through which the banner pager asks its host to open a product or a web page.
 */
package com.elreto.ui.main.fragment.adapter;

public interface HomePagerOnItemClickListener {

    // 跳转到商品详情
    void startToProductDetailListener(String eshopProductId);

    // 跳转到指定网页
    void startToLinkWebListener(String url);
}
