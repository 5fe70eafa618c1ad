/*
 * Drives an order-list screen by building request maps, posting them through RequestDataTool,
 * parsing the JSON replies with Gson or JSONObject, and turning the results into OrderListView
 * callbacks, dialogs, toasts and EventBus events. Paging has two steps: refreshingOrderList always
 * asks for page 1 and reports either onGetOrderListListener or onEmptyListener, while
 * loadingMoreOrderList asks for a page the caller supplies and reports through
 * onLoadingMoreOrderListener. The presenter keeps no page counter, so the caller must track the
 * index. Order actions (delete, cancel, confirm, buy again) show their outcome in dialogs and post
 * events so other subscribers reload, instead of editing the list here. Every failure callback
 * ends the view's loading state or dismisses the progress dialog, then toasts a localized
 * network-error text.
 */
package com.elreto.ui.member.mvp.order.orderlist;

import android.app.Activity;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.BuyAgainEvent;
import com.elreto.base.eventbus.OrderListRefreshEvent;
import com.elreto.base.eventbus.OrderTipsEvent;
import com.elreto.base.eventbus.ShopCartRefreshEvent;
import com.elreto.base.model.member.BuyAgainBean;
import com.elreto.base.model.member.OrderListBeanV5;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 訂單列表
 */
public class OrderListPresenter {

    /**
     * Log tag shared by the request and response logs of load-more, delete, buy-again and the
     * cancel popup.
     */
    private static final String TAG = "tag_OrderListPresenter";

    /**
     * The only state the presenter keeps. It is never reassigned after construction, so the null
     * checks below only guard against a null view being passed in.
     */
    private OrderListView oView;

    //初始化一頁多少個
    private int pageSize = 10;

    public OrderListPresenter(OrderListView view) {
        oView = view;
    }

    /**
     * 刷新List  用於加載第1頁
     */
    public void refreshingOrderList(final Activity activity, final int orderStatus) {
        // The status filter and page index are added on top of the base parameters that getMapV5
        // returns for this activity.
        Map<String, String> maps = ABLEHttpsUrl.getMapV5(activity);
        maps.put("status", orderStatus + "");
        // A refresh always restarts at page 1, whatever page was loaded before.
        maps.put("pageIndex", "1");
        RequestDataTool.getInstance(activity).requestDataUseHeadPOST("https://api.example/mall/api/order/getPagedlistV7", maps,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String data) {
                        // The pull-to-refresh indicator is stopped before parsing, so it ends even
                        // when the body is empty or malformed.
                        if (oView != null) {
                            oView.endRefreshing();
                        }
                        // Stays null if Gson throws, which sends a malformed body down the same
                        // empty-page branch as a reply with no orders.
                        OrderListBeanV5 bean = null;
                        try {
                            bean = new Gson().fromJson(data, OrderListBeanV5.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A missing data object, a null list and a zero-size list all count as
                        // empty, and all of them show the empty page.
                        if (bean != null && bean.data != null && bean.data.orderList != null && bean.data.orderList.size() > 0) {
                            if (oView != null) {
                                oView.onGetOrderListListener(bean);
                                // The footer is only considered when this first page is also the
                                // last one. For example, totalPages 1 with count 8 shows it, while
                                // count 5 or totalPages 2 does not.
                                if (bean.data.totalPages <= 1) {
                                    if (bean.data.count >= 7) { //判断是否需要显示底部View
                                        oView.onShowFootView();
                                    }
                                }
                            }
                        } else {
                            if (oView != null) {
                                oView.onEmptyListener();
                            }
                        }
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String data) {
                        if (oView != null) {
                            oView.endRefreshing();
                        }
                        // The view gets no callback besides endRefreshing, so it keeps whatever
                        // list it had before the failed refresh.
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    }
                });
    }

    /**
     * 加載更多  用於加載第2頁 之後的Url
     */
    public void loadingMoreOrderList(final Activity activity, int orderStatus, final int pageIndex) {
        // Same request as the refresh except for pageIndex, which the caller supplies and which is
        // not checked against totalPages here.
        Map<String, String> maps = ABLEHttpsUrl.getMapV5(activity);
        maps.put("status", orderStatus + "");
        maps.put("pageIndex", pageIndex + "");
        ABLELogUtils.setTag(TAG, "==獲取訂單列表== pageIndex==" + pageIndex);
        RequestDataTool.getInstance(activity).requestDataUseHeadPOST("https://api.example/mall/api/order/getPagedlistV7", maps,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String data) {
                        // pageSize is only reported in this log line and is never put into the
                        // request map, so the server decides the real page length.
                        ABLELogUtils.setTag(TAG, "==獲取訂單列表==第" + pageIndex + "页:" + pageSize + "个" + data);
                        // Called first so the load-more spinner stops on every reply, including
                        // empty or unparseable ones.
                        if (oView != null) {
                            oView.endLoadingMore();
                        }
                        OrderListBeanV5 bean = null;
                        try {
                            bean = new Gson().fromJson(data, OrderListBeanV5.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Unlike the refresh path, an empty or malformed page triggers no view
                        // callback beyond endLoadingMore, so the orders already loaded stay on
                        // screen.
                        if (bean != null && bean.data != null && bean.data.orderList != null && bean.data.orderList.size() > 0) {
                            if (oView != null) {
                                oView.onLoadingMoreOrderListener(bean);
                                // The footer appears once the requested page reaches the last
                                // page. For example, pageIndex 3 with totalPages 3 and count 12
                                // shows it, while count 6 does not, because of the threshold of 7.
                                if (bean.data.totalPages <= pageIndex) {
                                    if (bean.data.count >= 7) { //判断是否需要显示底部View
                                        oView.onShowFootView();
                                    }
                                }
                            }
                        }
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String data) {
                        if (oView != null) {
                            oView.endLoadingMore();
                        }
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    }
                });
    }

    /**
     * 刪除訂單
     */
    public void deleteOrder(final Activity activity, String orderNumber) {
        // Delete builds its parameters with getMap and posts them with requestDataUsePOST, not the
        // V5 map and head POST that the list requests use.
        Map<String, String> params = ABLEHttpsUrl.getMap(activity);
        // The id is sent wrapped in square brackets, so "A123" goes out as "[A123]".
        params.put("orderId", "[" + orderNumber + "]");
        // The progress dialog opens before the request and is only dismissed explicitly on a parse
        // exception or a network failure.
        DiaLogUtils.showProgress(activity, LanguageDaoUtils.getStrByFlag(activity, "loading"));
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.example/mall/api/order/DeleteOrderV5", params,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String data) {
                        ABLELogUtils.setTag(TAG, "刪除訂單:" + data);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String s = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            // Success here is the string code "0". Any other code shows the server
                            // message in an info dialog and posts no events.
                            if (TextUtils.equals("0", s)) {
                                DiaLogUtils.showSuccess(activity, message);
                                // The list and the order tips are refreshed through events instead
                                // of direct view calls, so any subscriber reloads, not just this
                                // view.
                                EventBus.getDefault().post(new OrderListRefreshEvent());
                                EventBus.getDefault().post(new OrderTipsEvent());
                            } else {
                                DiaLogUtils.showInfo(activity, message);
                            }
                        } catch (Exception e) {
                            // A reply missing "code" or "message", or one that is not JSON, lands
                            // here. Dismissing the progress dialog keeps it from staying open with
                            // no result shown.
                            e.printStackTrace();
                            DiaLogUtils.dismissProgress();
                        }
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String data) {
                        DiaLogUtils.dismissProgress();
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    }
                });
    }

    /**
     * 取消訂單
     */
    public void cancelOrder(final Activity activity, String orderNumber) {
        // The request itself is built by AllRequestUtils, and this callback only interprets the
        // reply string.
        AllRequestUtils.cancelOrder(activity, orderNumber, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isSucceed, Object data) {
                try {
                    // Casts the callback payload to String, so a payload of any other type throws
                    // here and ends in the catch branch below.
                    JSONObject jsonObject = new JSONObject((String) data);
                    String s = jsonObject.getString("status");
                    String msg = jsonObject.getString("msg");
                    // Cancel and confirm treat status "100" as success, read from the "status" and
                    // "msg" fields, unlike delete's "code" of "0".
                    if (TextUtils.equals("100", s)) {
                        DiaLogUtils.showSuccess(activity, msg);
                        EventBus.getDefault().post(new OrderListRefreshEvent());
                        EventBus.getDefault().post(new OrderTipsEvent());
                    } else {
                        DiaLogUtils.showInfo(activity, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DiaLogUtils.dismissProgress();
                }
            }

            @Override
            public void failListener() {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }


    /**
     * 確認訂單
     */
    public void confirmOrder(final Activity activity, String orderNumber, final String status) {
        // The status argument is forwarded to AllRequestUtils. It is a separate value from the
        // reply's "status" field that is checked below.
        AllRequestUtils.confirmOrder(activity, orderNumber, status, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isSucceed, Object data) {
                try {
                    JSONObject jsonObject = new JSONObject((String) data);
                    String s = jsonObject.getString("status");
                    String msg = jsonObject.getString("msg");
                    if (TextUtils.equals("100", s)) {
                        DiaLogUtils.showSuccess(activity, msg);
                        if (oView != null) {
                            // At this point s is always "100" because of the check above, so the
                            // view receives the reply status, not the status passed to
                            // confirmOrder.
                            oView.onConfirmOrderSuccessfulListener(s);
                        }
                        // Unlike delete and cancel, confirm posts only the list refresh and no
                        // OrderTipsEvent.
                        EventBus.getDefault().post(new OrderListRefreshEvent());
                    } else {
                        DiaLogUtils.showInfo(activity, msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    DiaLogUtils.dismissProgress();
                }
            }

            @Override
            public void failListener() {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /**
     * 再次購買
     */
    public void orderBuyAgain(final Activity activity, String orderNumber) {
        // Buy-again sends the order number unwrapped, without the brackets that deleteOrder adds.
        Map<String, String> maps = ABLEHttpsUrl.getMapV5(activity);
        maps.put("orderId", orderNumber);
        DiaLogUtils.showProgress(activity, LanguageDaoUtils.getStrByFlag(activity, "loading"));
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.example/mall/api/Order/BuyAgain", maps,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String data) {
                        ABLELogUtils.setTag(TAG, "再次购买响应:" + data);
                        // The progress dialog and the refresh indicator are both cleared before
                        // parsing, so they close on every reply.
                        DiaLogUtils.dismissProgress();
                        if (oView != null) {
                            oView.endRefreshing();
                        }
                        try {
                            BuyAgainBean bean = new Gson().fromJson(data, BuyAgainBean.class);
                            // Only code 0 counts as success, and a non-zero code gives no user
                            // feedback here. BuyAgainEvent carries the activity so its subscriber
                            // can act on that screen.
                            if (bean != null && bean.getCode() == 0) {
                                // The cart refresh is posted right after, because buying again
                                // changes the shopping-cart contents.
                                EventBus.getDefault().post(new BuyAgainEvent(activity));
                                EventBus.getDefault().post(new ShopCartRefreshEvent());//refresh shopcart
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String data) {
                        DiaLogUtils.dismissProgress();
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    }
                });
    }
    /**
     * 取消訂單彈出框頁面
     */
    public void cancelOrderPopow(final Activity activity) {
        // Only the base V5 parameters are sent, with no order id or status added.
        Map<String, String> maps = ABLEHttpsUrl.getMapV5(activity);
        DiaLogUtils.showProgress(activity, LanguageDaoUtils.getStrByFlag(activity, "loading"));
        // Posts to the same endpoint as orderBuyAgain and handles the reply identically, apart
        // from the log text.
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.example/mall/api/Order/BuyAgain", maps,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String data) {
                        ABLELogUtils.setTag(TAG, "取消訂單列表响应:" + data);
                        DiaLogUtils.dismissProgress();
                        if (oView != null) {
                            oView.endRefreshing();
                        }
                        try {
                            BuyAgainBean bean = new Gson().fromJson(data, BuyAgainBean.class);
                            // A code of 0 posts the same buy-again and cart-refresh events as
                            // orderBuyAgain.
                            if (bean != null && bean.getCode() == 0) {
                                EventBus.getDefault().post(new BuyAgainEvent(activity));
                                EventBus.getDefault().post(new ShopCartRefreshEvent());//refresh shopcart
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String data) {
                        DiaLogUtils.dismissProgress();
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    }
                });
    }
}
