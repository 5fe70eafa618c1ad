package com.elreto.ui.member.mvp.order.detail.v3;

import com.elreto.base.model.member.OrderDetailBeanV7;
import com.elreto.ui.member.order.ABLEOrderDetailActivityV3;

import java.util.List;

/**
 * 订单详情
 */

public interface OrderDetailV3View {
    /**
     * 获取订单详情
     *
     * @param d 数据
     */
    void onGetOrderDetailSuccessListener(OrderDetailBeanV7 d);

    /**
     * 获取订单详情失败
     */
    void onGetOrderDetailErrorListener();

    /**
     * 确认订单成功
     *
     * @param state 订单状态
     */
    void onConfirmOrderSuccessfulListener(String state);

    /**
     * 取消订单成功
     */
    void onCancelOrderSuccessfulListener();

    /**
     * 开启/禁用 下拉刷新
     */
    void endRefreshing();

    /**
     * 上传图片完成
     */
    void onUploadPhtotSuccessfulListener(List<ABLEOrderDetailActivityV3.ImageData> selectPriList);

    /**
     * 提交收据完成
     */
    void onUploadFileSuccessfulListener();


}
