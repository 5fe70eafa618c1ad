package com.elreto.ui.member.mvp.order.orderlist;

import com.elreto.base.model.member.OrderListBeanV5;

/**
 * Callbacks from OrderListPresenter, made when network replies arrive, so after the request call
 * returns.
 */
public interface OrderListView {
    //表示刷新結束  用於集合下拉刷新   上滑加載更多
    void endRefreshing();
    //表示加載更多結束 用於集合 下拉刷新   上滑加載更多
    void endLoadingMore();

    //獲取訂單數據List
    void onGetOrderListListener(OrderListBeanV5 bean);
    //加載更多獲取訂單數據
    void onLoadingMoreOrderListener(OrderListBeanV5 bean);

    // 沒有獲取數據 顯示缺省頁
    void onEmptyListener();
    //顯示底部View
    void onShowFootView();
    //訂單確認成功
    void onConfirmOrderSuccessfulListener(String status);
}
