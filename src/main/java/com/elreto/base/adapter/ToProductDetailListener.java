package com.elreto.base.adapter;

/**
 *   商城首页加入收藏跳转商品详情
 */
public interface ToProductDetailListener {

    /**
     * 加入收藏
     * @param productId 商品ID
     * @param shopId    商城ID
     */
    void toCollect(String productId, String shopId);

    /**
     * 加入购物车
     * @param productId 商品ID
     * @param showStatus 类型
     */
    void toAddCar(String productId, String showStatus);

    /**
     * 查看商品详情
     * @param productId 商品ID
     */
    void toProductDetailUI(String productId);


    /**
     * 请跳转登录界面
     */
    void toLogin();

    /**
     * 立即购买
     * @param productId 商品ID
     * @param showStatus 类型
     */
    void onItemBuyNowClick(String productId, String showStatus);

    /**
     * 有货提醒
     *
     * @param productId 商品ID
     * @param shopId    商城ID
     * @param name      商品名称
     * @param imagePath 商品图片
     */
    void onItemArrivalNoticeClick(String productId, String shopId, String name, String imagePath);
}
