package com.elreto.base.adapter.listview;

/**
 * Banner tap callback: one method takes a link, the other a product id.
 */
public interface OnClickProductListV3BannerListener {

    void onClickBannerProductDetailWebView(String link);
    void onClickBannerProductDetail(String productId);

}
