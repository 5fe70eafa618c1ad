/*
 * Drives the order detail screen: loading the detail, confirming or cancelling the order,
 * uploading an image and submitting a payment receipt. Each method sends one request through
 * AllRequestUtils or RequestDataTool and turns the reply into calls on an OrderDetailV3View,
 * progress dialogs and toasts. Confirm and cancel treat status "100" in the JSON reply as success
 * and then post an OrderListRefreshEvent on the default EventBus. The upload writes the returned
 * URL into the caller's image list, and submitReceipt sends a URL together with the order and pay
 * ids.
 */
package com.elreto.ui.member.mvp.order.detail.v3;

import android.app.Activity;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.OrderListRefreshEvent;
import com.elreto.base.model.login.UpLoadPicBean;
import com.elreto.base.model.member.OrderDetailBeanV7;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.member.bean.ReceIptPayBean;
import com.elreto.ui.member.order.ABLEOrderDetailActivityV3;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderDetailV3Presenter {
    private static final String TAG = "OrderDetailV3Presenter";
    /**
     * Receives every result; it is set once, in the constructor.
     */
    private OrderDetailV3View oView;

    public OrderDetailV3Presenter(OrderDetailV3View oView) {
        this.oView = oView;
    }

    /**
     * 获取订单详情
     *
     * @param activity 上下文
     * @param orderId  订单id
     */
    public void onGetOrderDetail(Activity activity, String orderId) {
        // Both outcomes call endRefreshing first, so the refresh indicator stops whether or not
        // the detail loaded; a null view makes either callback do nothing.
        AllRequestUtils.onGetOrderDetail(activity, orderId, new AllRequestUtils.RequestCallBack<OrderDetailBeanV7>() {
            @Override
            public void successListener(boolean isSuccess, OrderDetailBeanV7 oDetailV7) {
                if (oView == null) {
                    return;
                }
                oView.endRefreshing();
                if (isSuccess) {
                    // Before the view sees the detail, its order id and order number are stored
                    // through ABLEStaticUtils.setOrderDesc.
                    ABLEStaticUtils.setOrderDesc(oDetailV7.data.orderId, oDetailV7.data.orderNo);
                    oView.onGetOrderDetailSuccessListener(oDetailV7);
                } else {
                    oView.onGetOrderDetailErrorListener();
                }
            }

            @Override
            public void failListener() {
                if (oView == null) {
                    return;
                }
                oView.endRefreshing();
                oView.onGetOrderDetailErrorListener();
            }
        });
    }

    /**
     * 确认订单
     *
     * @param activity 上下文
     * @param orderId  订单id
     * @param payId    支付方式
     */
    public void confirmOrder(final Activity activity, String orderId, String payId) {
        // The untyped RequestCallBack hands over the reply as an Object, which is cast to String
        // and parsed as JSON; isSuccess is not read.
        AllRequestUtils.confirmOrder(activity, orderId, payId, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isSuccess, Object data) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject((String) data);
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("msg");
                    // Status "100" counts as success: the server msg appears in a success dialog,
                    // the view gets the status, and OrderListRefreshEvent lets EventBus
                    // subscribers refresh their order lists. Any other status shows msg in an info
                    // dialog.
                    if (TextUtils.equals("100", status)) {
                        DiaLogUtils.showSuccess(activity, msg);
                        if (oView != null) {
                            oView.onConfirmOrderSuccessfulListener(status);
                        }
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
     * 取消订单
     *
     * @param activity  上下文
     * @param orderCode 订单编号
     */
    public void cancelOrder(final Activity activity, String orderCode) {
        // Same flow as confirmOrder: the order code goes to AllRequestUtils.cancelOrder, and
        // status "100" means the order was cancelled.
        AllRequestUtils.cancelOrder(activity, orderCode, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isSuccess, Object data) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject((String) data);
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("msg");

                    if (TextUtils.equals("100", status)) {
                        DiaLogUtils.showSuccess(activity, msg);
                        if (oView != null) {
                            oView.onCancelOrderSuccessfulListener();

                        }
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
     * 上传图片
     *
     * @param activity
     * @param file
     * @param url
     */
    public void toUploadFile(final Activity activity, final File file, String url, final List<ABLEOrderDetailActivityV3.ImageData> selectPicList) {
        // The dialog opened here is closed on every path of both callbacks.
        DiaLogUtils.showProgress(activity, LanguageDaoUtils.getStrByFlag(activity, "uploadData"));
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);

        ABLELogUtils.w("m_tag_sb: ", "上傳參數为:" + GsonUtil.obj2Json(map));
        ABLELogUtils.w("m_tag_sb: ", "上傳文件名为:" + file.getName());
        ABLELogUtils.w("m_tag_sb ", "上傳文件为:" + file.getPath());
        ABLELogUtils.w("m_tag_sb ", "上傳文件为:" + file.getAbsolutePath());
        // The file is uploaded under its own name, with the plain getMap parameters.
        RequestDataTool.getInstance(activity).upLoadFile(activity, "https://api.shop.example/api/file/upload", map, file.getName(), file, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG, "图片上传返回数据" + json);
                UpLoadPicBean uploadBean = null;
                try {
                    uploadBean = new Gson().fromJson(json, UpLoadPicBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uploadBean != null) {
                    if (uploadBean.data != null && !TextUtils.isEmpty(uploadBean.data.Url)) {
                        DiaLogUtils.dismissProgress();
                        ABLELogUtils.w("m_tag_sb =上传成功返回url为: ", GsonUtil.obj2Json(selectPicList));
                        // Every entry whose path equals file.getPath() gets the returned URL, so
                        // repeated entries for one path all receive it; the whole list, changed in
                        // place, then goes to the view.
                        for (int i=0; i<selectPicList.size(); i++) {
                            if (TextUtils.equals(selectPicList.get(i).path, file.getPath())) {
                                selectPicList.get(i).url = uploadBean.data.Url;
                            }
                        }

                        ABLELogUtils.e("m_tag_sb =上传成功返回url为: ", uploadBean.data.Url);
                        ABLELogUtils.d("m_tag_sb =上传成功返回selectPicList为: ", GsonUtil.obj2Json(selectPicList));
                        oView.onUploadPhtotSuccessfulListener(selectPicList);
                    }else {
                        DiaLogUtils.dismissProgress();
                        // A reply without a Url shows the server msg in an error dialog; prefixing
                        // with "" turns a null msg into "null".
                        DiaLogUtils .showError(activity,""+uploadBean.msg);
                    }
                } else {
                    // An unparseable reply only closes the dialog and logs the raw JSON; the view
                    // is not called.
                    DiaLogUtils.dismissProgress();
                    ABLELogUtils.setTag(TAG, json);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /**
     * 多段付款 提交收据
     *
     * @param activity
     * @param url
     * @param orderId
     * @param payId
     */
    public void submitReceipt(final Activity activity, String url, String orderId, String payId) {
        DiaLogUtils.showProgress(activity, LanguageDaoUtils.getStrByFlag(activity, "uploadData"));
        // The receipt POST carries the shared getMap parameters plus orderId, the uploaded url and
        // payId.
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);
        map.put("orderId", orderId);
        map.put("url", url);
        map.put("payId", payId);

        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/api/order/UploadPayBankTrans", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag("m_tag_loadReceipt", "多段付款-提交收據上传返回数据" + json);

                // The dialog closes before parsing, so it goes away even when the reply cannot be
                // read.
                DiaLogUtils.dismissProgress();
                ReceIptPayBean iptPayBean = null;
                try {
                    iptPayBean = new Gson().fromJson(json, ReceIptPayBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (iptPayBean != null) {
                    // Code 0 means the receipt was accepted and the view is told; any other code
                    // shows the server message as a toast. A null bean produces no message.
                    if (iptPayBean.getCode() == 0) {
                        if (oView != null) {
                            oView.onUploadFileSuccessfulListener();
                        }
                    } else {
                        ABLEToastUtils.showToast(activity, iptPayBean.getMessage());
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

}
