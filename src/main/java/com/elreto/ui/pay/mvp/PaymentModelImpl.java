/*
 * Runs the payment steps of a normal order or of a stored-value coupon purchase, and reports
 * results to an OnPaymentModelListener. It fetches order details and payment-method lists,
 * prepares payments, and starts PayPal, WeChat Pay and Alipay flows as well as the bank-transfer,
 * cash-on-delivery, purchase-order, Cybersource and PayMe requests. Each request is sent through
 * RequestDataTool with success and failure callbacks, using a parameter map from
 * ABLEHttpsUrl.getMap or getMapV5. The most recently parsed method list is kept in payStyleBean,
 * and onChangePayment reads it. After an SDK reports success, the constructor's orderId is marked
 * paid through AllRequestUtils2, and delayed background threads post dialog and listener calls
 * back to the UI thread.
 */
package com.elreto.ui.pay.mvp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.LogisticsBody;
import com.elreto.base.model.member.OrderDetailBeanV7;
import com.elreto.base.model.pay.PayPalBean;
import com.elreto.base.model.pay.PayStyleBean;
import com.elreto.base.model.pay.PaypalResultBean;
import com.elreto.base.model.pay.PrePay;
import com.elreto.base.model.pay.WxPayConstantsBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils;
import com.elreto.base.util.AllRequestUtils2;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.gson.GsonUtils;
import com.elreto.base.util.pay.DESUtil;
import com.elreto.base.util.pay.alipay.PayResult;
import com.elreto.base.util.pay.alipay.PayResultV1;
import com.elreto.ui.pay.PayOrderInfoBean;
import com.google.gson.Gson;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalItem;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalPaymentDetails;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * One instance serves one payment. The orderId and payType given to the constructor are what the
 * mark-paid helpers and the order/coupon branches read later; the orderId parameter passed to each
 * method only goes into that method's request.
 */
public class PaymentModelImpl implements PaymentModel {
    private static final String TAG = "tag_PaymentModelImpl";
    /**
     * Holds the method list from the latest getPayType response parsed by onGetPayment,
     * onNewGetPayment or onCouponGetPayment. onChangePayment needs it to be non-null, with the
     * chosen index inside its data list.
     */
    private PayStyleBean payStyleBean;
    public String orderId;
    /**
     * Shared by the two delayed threads in alipayCallBack. One thread assigns the dialog it shows,
     * and the later thread dismisses whatever this field holds at that moment.
     */
    private ProgressDialog alipayDialog;
    /**
     * Values other than 0 or 1 match none of the branches that test this field. Those methods then
     * send no orderId, and a confirmed payment is not marked paid.
     */
    public int payType = 0;//0 = 支付單 1 = 購物券

    /**
     * Both values are stored as given, with no range check. Pass the orderId that must be marked
     * paid after a successful SDK payment.
     */
    public PaymentModelImpl(String orderId, int payType) {
        this.orderId = orderId;
        this.payType = payType;
    }

    /*获取订单详情*/
    @Override
    public void onGetOrderDetail(Activity activity, String orderId, OnPaymentModelListener listener) {
        // A blocking loading dialog stays up until either callback closes it. Each dismiss is
        // wrapped in try/catch because the activity may no longer have a window when the response
        // arrives.
        ProgressDialog pDialog = ProgressDialog.show(activity, "", LanguageDaoUtils.getStrByFlag(activity, "loading"));
        // Only a success callback with state true reaches the listener. When state is false, only
        // the dialog closes. On failure, the user sees a network-error toast and the listener is
        // not called.
        AllRequestUtils.onGetOrderDetail(activity, orderId, new AllRequestUtils.RequestCallBack<OrderDetailBeanV7>() {
            @Override
            public void successListener(boolean state, OrderDetailBeanV7 bean) {
                if (state) {
                    if (listener != null) {
                        listener.onGetOrderDetailSuccessfulListener(bean);
                    }
                }
                // The dismiss runs after the listener returns, so anything the listener shows
                // first appears while the loading dialog is still up.
                try {
                    pDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failListener() {
                try {
                    pDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /*獲取支付方式*/
    @Override
    public void onGetPayment(Activity activity, String orderId, String category, OnPaymentModelListener listener) {
        // Uses the V5 parameter map. orderNo identifies the order, and payNo is added only for a
        // non-empty category: null or "" leaves it out and asks for the unfiltered list.
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        map.put("orderNo", orderId);
        if (!TextUtils.isEmpty(category)) {
            map.put("payNo", category);
        }
        // A GET to the getPayType endpoint. The raw body is logged before parsing, which helps
        // when the first entry has no Flag.
        RequestDataTool.getInstance(activity).requestDataUseGet("https://mall.example/mall/api/checkout/getPayType", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                Log.e("tag_PaymentModelImpl", "原版付款方式返回:xxxxx" + json);
                Gson gson = new Gson();
                // Cleared before parsing, so a body Gson cannot read leaves the field null instead
                // of keeping the previous list.
                payStyleBean = null;
                try {
                    payStyleBean = gson.fromJson(json, PayStyleBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A list counts only if it has at least one entry and its first entry has a
                // non-empty Flag. For example, data=[{Flag:""},{Flag:"PayPal"}] goes to the error
                // callback even though the second entry is usable.
                if (payStyleBean != null && payStyleBean.data != null && payStyleBean.data.size() > 0) {
                    if (!TextUtils.isEmpty(payStyleBean.data.get(0).Flag)) {
                        if (listener != null) {
                            // Unlike onNewGetPayment, no entry is pre-checked here, so selection
                            // is left to whatever the server's Seleted and check fields say.
                            listener.onGetPaymentSuccessfulListener(payStyleBean);
                        }
                    } else {
                        if (listener != null) {
                            listener.onGetPaymentErrorfulListener();
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onGetPaymentErrorfulListener();
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String json) {
                if (listener != null) {
                    listener.onGetPaymentErrorfulListener();
                }
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /*獲取支付方式，首項預設選中*/
    @Override
    public void onNewGetPayment(Activity activity, int payType, OnPaymentModelListener listener) {
        // The payType argument shadows the field of the same name. Only this argument decides
        // whether category=Coupon is added. No order number is sent, so the list depends only on
        // the common parameters.
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        if (payType == 1) {
            map.put("category", "Coupon");//儲值優惠卷傳Coupon 一般訂單不用傳了就。
        }
        RequestDataTool.getInstance(activity).requestDataUseGet("https://mall.example/mall/api/checkout/getPayType", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                // Logs the raw response under the class tag before it is parsed into the shared
                // payStyleBean.
                Log.e("tag_PaymentModelImpl", "付款方式返回:xxxxx" + json);
                Gson gson = new Gson();
                payStyleBean = null;
                try {
                    payStyleBean = gson.fromJson(json, PayStyleBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (payStyleBean != null && payStyleBean.data != null && payStyleBean.data.size() > 0) {
                    if (!TextUtils.isEmpty(payStyleBean.data.get(0).Flag)) {
                        // The first method is marked checked so that it starts out selected.
                        // Seleted stays as the server sent it, whereas onChangePayment sets both
                        // flags.
                        payStyleBean.data.get(0).check = true;
                        if (listener != null) {
                            listener.onGetPaymentSuccessfulListener(payStyleBean);
                        }
                    } else {
                        if (listener != null) {
                            listener.onGetPaymentErrorfulListener();
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onGetPaymentErrorfulListener();
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String json) {
                if (listener != null) {
                    listener.onGetPaymentErrorfulListener();
                }
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /*初始化付款*/
    @Override
    public void onInitPrePay(Activity activity, String orderId, String paymentFlag, String bankCode, OnPaymentModelListener listener) {
        // Uses the plain getMap (not the V5 map). It sends orderId and the chosen paymentFlag to
        // the PrePayV5 endpoint, with bankCode added as payNo only when it is non-empty.
        ProgressDialog pDialog = ProgressDialog.show(activity, "", LanguageDaoUtils.getStrByFlag(activity, "loading"));
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);
        map.put("orderId", orderId);
        map.put("paymentFlag", paymentFlag);
        if (!TextUtils.isEmpty(bankCode)) {
            map.put("payNo", bankCode);
        }
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://mall.example/mall/api/checkout/PrePayV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                // The dialog is closed before parsing, so it closes whatever the body contains.
                try {
                    pDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                PrePay prePay = null;
                try {
                    prePay = gson.fromJson(json, PrePay.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Logs the parsed object re-serialized to JSON, not the raw body. A failed parse
                // therefore logs a null object.
                ABLELogUtils.e("m_tag_PrePaySuccess", "接收到付款方式結果:" + GsonUtil.obj2Json(prePay));
                // Success needs both the wrapper and its data object. For example,
                // {"status":100,"data":null} goes to onInitPrePayErrorfulLListener.
                if (prePay != null && prePay.data != null) {
                    if (listener != null) {
                        listener.onInitPrePaySuccessfulListener(prePay);
                    }
                } else {
                    listener.onInitPrePayErrorfulLListener();
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String json) {
                try {
                    pDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On a transport failure the dialog closes and a toast is shown. The listener is
                // not told about the failure.
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /*Change payment method*/
    @Override
    public void onChangePayment(int index, OnPaymentModelListener listener) {
        // Flag and PayUrl are read before the loop rewrites the flags. With three methods and
        // index 1, the loop leaves check as false/true/false and Seleted as 0/1/0. The listener
        // then receives the same payStyleBean object together with the second entry's Flag and
        // PayUrl.
        String flag = payStyleBean.data.get(index).Flag;
        String PayUrl = payStyleBean.data.get(index).PayUrl;
        for (int i = 0; i < payStyleBean.data.size(); i++) {
            payStyleBean.data.get(i).check = i == index;
            payStyleBean.data.get(i).Seleted = i == index ? 1 : 0;
        }
        // The updated list is passed by reference, so the listener sees the flags this loop just
        // set.
        if (listener != null) {
            listener.onChangePaymentListener(payStyleBean, flag, PayUrl);
        }
    }

    /*open_paypal*/
    @Override
    public void onGetPaypalData(Activity activity, String orderId, OnPaymentModelListener listener) {
        /*取得Paypal帳號及付款的款項,貨幣類型*/
        Map map = ABLEHttpsUrl.getMap(activity);
        // For both known payType values the order id is sent as text. Only the coupon case adds
        // category=Coupon. For any other payType the request carries no orderId.
        if (payType == 0) {
            map.put("orderId", "" + orderId);
        } else if (payType == 1) {
            map.put("orderId", "" + orderId);
            map.put("category", "Coupon");//儲值優惠卷傳Coupon 一般訂單不用傳了就。
        }
        // A POST to the PayPal data endpoint. The response carries the status, the server message
        // and the data that openPaypal turns into an SDK configuration and payment.
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://mall.example/mall/api/pay/GetPayPalPayStr", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag("tag_PaymentModelImpl", "新版Paypal支付数据：" + json);
                PayPalBean payPalBean = null;
                try {
                    payPalBean = new Gson().fromJson(json, PayPalBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null bean means the body did not parse. Only status 100 with non-null data
                // reaches openPaypal, and every other case ends in onDismissPayPalDialogListener.
                if (payPalBean != null) {
                    if (payPalBean.status == 100) {
                        if (payPalBean.data != null) {
                            // A non-empty items list selects the itemized payment (type 1). A
                            // missing or empty list selects the single-amount payment (type 2),
                            // which uses data.amount.
                            if (payPalBean.data.items != null && payPalBean.data.items.size() > 0) {
                                openPaypal(1, payPalBean, listener);
                            } else {
                                openPaypal(2, payPalBean, listener);
                            }
                        } else {
                            if (listener != null) {
                                listener.onDismissPayPalDialogListener();
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onDismissPayPalDialogListener();
                        }
                        // For a non-100 status, the server's own msg is shown as the toast text
                        // instead of the generic network error.
                        ABLEToastUtils.showToast(activity, payPalBean.msg);
                    }
                } else {
                    if (listener != null) {
                        listener.onDismissPayPalDialogListener();
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String json) {
                if (listener != null) {
                    listener.onDismissPayPalDialogListener();
                }
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    @Override
    public void onPayPalBackResult(Activity activity, Intent data, int requestCode, int resultCode, OnPaymentModelListener listener) {
        // Only requestCode 1 is handled as the PayPal result. Any other request code, a result
        // other than RESULT_OK, a missing confirmation, an unusable response or an exception ends
        // in onDismissPayPalDialogListener.
        if (requestCode == 1) {//PayPal支付開啟
            if (resultCode == Activity.RESULT_OK) {
                // Reads the PaymentConfirmation parcelable that the PayPal SDK puts in the result
                // intent under its confirmation key.
                PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
                if (confirm != null) {
                    PaypalResultBean paypalResultBean = null;
                    try {
                        // The confirmation is serialized to JSON and mapped onto PaypalResultBean
                        // so that response.state can be read. A parse failure leaves the bean
                        // null, which leads to the dismiss branch below.
                        paypalResultBean = new Gson().fromJson(confirm.toJSONObject().toString(), PaypalResultBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (paypalResultBean != null && paypalResultBean.response != null) {
                            String isSuccess = paypalResultBean.response.state;
                            // Only the state "approved" counts as paid. Any other state, or a null
                            // one, closes the PayPal dialog without marking anything paid.
                            if (TextUtils.equals(isSuccess, "approved")) {
                                //這裡需要調用支付結束的接口
                                if (this.payType == 0) {
                                    // Marks the constructor's orderId paid with the payment name
                                    // "PayPal". The coupon branch below uses the online-order call
                                    // with type "1" instead.
                                    setOrderHavePay("PayPal");
                                } else if (this.payType == 1) {
                                    setOnLineOrderHavePay("1", "PayPal");
                                }
                                // Two independent threads do the waiting so the UI thread never
                                // sleeps. After about 1 s the success dialog is requested, and
                                // after about 3 s the PayPal dialog is dismissed and
                                // onToPaySuccessListener fires. The success dialog is therefore up
                                // for roughly 2 s. Both calls are posted with runOnUiThread
                                // because dialogs must be touched on that thread.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        SystemClock.sleep(1000);
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (listener != null) {
                                                    listener.onPaypaSuccessfulShowDialogListener();
                                                }
                                            }
                                        });
                                    }
                                }.start();
                                new Thread() {
                                    @Override
                                    public void run() {
                                        /*這裡需要等待幾麻飲延遲一下取消弹窗*/
                                        SystemClock.sleep(3000);
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (listener != null) {
                                                    listener.onDismissPayPalDialogListener();
                                                    listener.onToPaySuccessListener();
                                                }
                                            }
                                        });
                                    }
                                }.start();
                            } else {
                                if (listener != null) {
                                    listener.onDismissPayPalDialogListener();
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onDismissPayPalDialogListener();
                            }
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.onDismissPayPalDialogListener();
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onDismissPayPalDialogListener();
                    }
                }
            } else {
                if (listener != null) {
                    listener.onDismissPayPalDialogListener();
                }
            }
        } else {
            if (listener != null) {
                listener.onDismissPayPalDialogListener();
            }
        }
    }

    /*BankTransfer*/
    @Override
    public void onBankTransfer(Activity activity, String orderId, String paymentFlag, OnPaymentModelListener listener) {
        // Bank transfer is sent to the SetCashOnDelivery endpoint with paytype 2 and the chosen
        // paymentFlag. Cash on delivery (paytype 1) and purchase order (paytype 3) use the same
        // endpoint without paymentFlag.
        ProgressDialog mDialog = ProgressDialog.show(activity, "", LanguageDaoUtils.getStrByFlag(activity, "OrderSubmission"));
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);
        map.put("orderId", orderId);
        map.put("paymentFlag", paymentFlag);
        map.put("paytype", "2");
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://mall.example/mall/api/checkout/SetCashOnDelivery", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                try {
                    // status and msg are read with getString, which throws when either key is
                    // missing. The request then lands in the outer catch, which shows the
                    // network-error toast.
                    JSONObject object = new JSONObject(json);
                    String status = object.getString("status");
                    String msg = object.getString("msg");
                    // org.json coerces a numeric status to text, so both "100" and 100 in the body
                    // compare equal to "100".
                    if (TextUtils.equals(status, "100")) {
                        // Keeps the submission dialog up for about 3 s before dismissing it and
                        // calling onToBankTransferListener on the UI thread.
                        new Thread() {
                            @Override
                            public void run() {
                                /*這裡需要等待幾麻飲延遲一下取消弹窗*/
                                SystemClock.sleep(3000);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mDialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (listener != null) {
                                            listener.onToBankTransferListener();
                                        }
                                    }
                                });
                            }
                        }.start();
                    } else {
                        // A refused request closes the dialog at once and shows the server's msg.
                        // The listener is not called.
                        try {
                            mDialog.dismiss();
                            ABLEToastUtils.showToast(activity, msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        mDialog.dismiss();
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String json) {
                // A transport failure closes the dialog and shows the network-error toast. The
                // inner try protects against an activity that has already closed.
                try {
                    mDialog.dismiss();
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /*CashOnDelivery*/
    @Override
    public void onCashOnDelivery(Activity activity, String orderId, OrderDetailBeanV7 orderDetailBean, OnPaymentModelListener listener) {
        // Cash on delivery uses paytype 1 and sends no paymentFlag. The order detail is only used
        // inside the status-100 branch.
        ProgressDialog mDialog = ProgressDialog.show(activity, "", LanguageDaoUtils.getStrByFlag(activity, "OrderSubmission"));
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);
        map.put("orderId", orderId);
        map.put("paytype", "1");
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://mall.example/mall/api/checkout/SetCashOnDelivery", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    String status = object.getString("status");
                    String msg = object.getString("msg");
                    if (TextUtils.equals(status, "100")) {
                        if (TextUtils.equals("766", "30")) {
                            try {
                                if (orderDetailBean != null && orderDetailBean.data != null) {
                                    String logisticsHaCode = orderDetailBean.data.getOneProductId();
                                    if (!TextUtils.isEmpty(logisticsHaCode)) {
                                        LogisticsBody model = new LogisticsBody(logisticsHaCode);
                                        JSONObject jsonObject = new JSONObject(new Gson().toJson(model));
                                        RequestDataTool.getInstance(activity).requestDataUsePOSTForJsonObject("http://logistics.example:8080/LogisticsAPI/api/Logistics", jsonObject, null, null);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Same 3 s hold as bank transfer, but the flow finishes through
                        // onToCashOnDeliveryListener.
                        new Thread() {
                            @Override
                            public void run() {
                                /*這裡需要等待幾麻飲延遲一下取消弹窗*/
                                SystemClock.sleep(3000);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mDialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (listener != null) {
                                            listener.onToCashOnDeliveryListener();
                                        }
                                    }
                                });
                            }
                        }.start();
                    } else {
                        // A non-100 status shows the server message. The dialog is dismissed
                        // inside the same try, so if dismissing throws, the toast is skipped too.
                        try {
                            mDialog.dismiss();
                            ABLEToastUtils.showToast(activity, msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        mDialog.dismiss();
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String json) {
                try {
                    mDialog.dismiss();
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /*PurchaseOrder*/
    @Override
    public void onPurchaseOrder(Activity activity, String orderId, OrderDetailBeanV7 orderDetailBean, OnPaymentModelListener listener) {
        // A purchase order goes to the same endpoint with paytype 3 and follows the
        // cash-on-delivery handling step for step.
        ProgressDialog mDialog = ProgressDialog.show(activity, "", LanguageDaoUtils.getStrByFlag(activity, "OrderSubmission"));
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);
        map.put("orderId", orderId);
        map.put("paytype", "3");
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://mall.example/mall/api/checkout/SetCashOnDelivery", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    String status = object.getString("status");
                    String msg = object.getString("msg");
                    if (TextUtils.equals(status, "100")) {
                        if (TextUtils.equals("766", "30")) {
                            try {
                                if (orderDetailBean != null && orderDetailBean.data != null) {
                                    String logisticsHaCode = orderDetailBean.data.getOneProductId();
                                    if (!TextUtils.isEmpty(logisticsHaCode)) {
                                        LogisticsBody model = new LogisticsBody(logisticsHaCode);
                                        JSONObject jsonObject = new JSONObject(new Gson().toJson(model));
                                        RequestDataTool.getInstance(activity).requestDataUsePOSTForJsonObject("http://logistics.example:8080/LogisticsAPI/api/Logistics", jsonObject, null, null);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        new Thread() {
                            @Override
                            public void run() {
                                /*這裡需要等待幾麻飲延遲一下取消弹窗*/
                                SystemClock.sleep(3000);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mDialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (listener != null) {
                                            // Success is reported through the cash-on-delivery
                                            // callback, so the listener cannot tell a purchase
                                            // order from cash on delivery by this call.
                                            listener.onToCashOnDeliveryListener();
                                        }
                                    }
                                });
                            }
                        }.start();
                    } else {
                        try {
                            mDialog.dismiss();
                            ABLEToastUtils.showToast(activity, msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        mDialog.dismiss();
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String json) {
                try {
                    mDialog.dismiss();
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /*opne_wx_pay*/
    @Override
    public void onGetWYParamsFromServer(Activity activity, String orderId, OnPaymentModelListener listener) {
        // Raw Map, so the order id is put in as "" + orderId. A null orderId is therefore sent as
        // the text "null".
        Map map = ABLEHttpsUrl.getMap(activity);
        // For payType 0 or 1 a shared preference records which kind of payment was started. For
        // other payType values neither the orderId nor the preference is written.
        if (payType == 0) {
            map.put("orderId", "" + orderId);
            ABLESharedPreferencesUtils.setwxpayCountTip(activity, "0");//0表示訂單
        } else if (payType == 1) {
            map.put("orderId", "" + orderId);
            map.put("category", "Coupon");//儲值優惠卷傳Coupon 一般訂單不用傳了就。
            ABLESharedPreferencesUtils.setwxpayCountTip(activity, "1");//1表示儲值優惠券
        }
        // A POST to the WeChat Pay endpoint. There is no progress dialog on this path, unlike the
        // coupon variant.
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://mall.example/mall/api/pay/GetWeChatPayStr", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag("tag_ABLEPaymentActivity", "微信付款数据：" + json);
                WxPayConstantsBean wxPayConstantsBean = null;
                try {
                    // Parsed with the Gson instance from GsonUtils rather than a plain Gson, so
                    // that instance's settings apply to WxPayConstantsBean.
                    wxPayConstantsBean = (new GsonUtils()).getGson().fromJson(json, WxPayConstantsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Status 100 with data goes to genPayReq. A non-100 status shows the server
                // message and clears the preference to "". A body that does not parse, or status
                // 100 with null data, ends with no callback and the preference still set.
                if (wxPayConstantsBean != null) {
                    if (wxPayConstantsBean.status == 100) {
                        if (wxPayConstantsBean.data != null) {
                            genPayReq(wxPayConstantsBean, listener);
                        }
                    } else {
                        ABLEToastUtils.showToast(activity, wxPayConstantsBean.msg + "");
                        ABLESharedPreferencesUtils.setwxpayCountTip(activity, "");
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String json) {
                // A transport failure clears the preference but shows no toast and does not call
                // the listener.
                ABLESharedPreferencesUtils.setwxpayCountTip(activity, "");
            }
        });
    }

    /*opne_alipay*/
    @Override
    public void onGetAliPay(Activity activity, String orderId, OnPaymentModelListener listener) {
        // Standard Alipay: POST to GetAliPayStringV2. For payType 1, category=Coupon is added, the
        // same way as in the PayPal and WeChat methods.
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);

        if (payType == 0) {
            map.put("orderId", orderId);
        } else if (payType == 1) {
            map.put("orderId", orderId);
            map.put("category", "Coupon");//儲值優惠卷傳Coupon 一般訂單不用傳了就。
        }
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://mall.example/mall/api/pay/GetAliPayStringV2", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    // The Alipay order string comes back in the msg field. An empty msg ends the
                    // flow with no message to the user.
                    final String payinfo = object.getString("msg");
                    if (!TextUtils.isEmpty(payinfo)) {
                        // PayTask.payV2 blocks until the Alipay screen returns, so it runs on a
                        // new thread. The result map is then posted to the UI thread and handed to
                        // alipayCallBack with route code 1.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(activity);
                                Map<String, String> result = alipay.payV2(payinfo, true);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        alipayCallBack(activity, 1, result, null, listener);
                                    }
                                });
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String json) {
            }
        });
    }

    /*openAlipayGlobalCnUser*/
    @Override
    public void onGetAliPayGlobalCnUser(Activity activity, String orderId, OnPaymentModelListener listener) {
        // Alipay for mainland-user accounts: a GET request, with the result later recorded under
        // the name AlipayGlobalCnUser.
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);

        if (payType == 0) {
            map.put("orderId", orderId);
        } else if (payType == 1) {
            map.put("orderId", orderId);
            map.put("category", "Coupon");//儲值優惠卷傳Coupon 一般訂單不用傳了就。
        }
        RequestDataTool.getInstance(activity).requestDataUseGet("https://mall.example/mall/api/checkout/GetAlipayGlobalCnUserString", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    final String payinfo = object.getString("msg");
                    if (!TextUtils.isEmpty(payinfo)) {
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(activity);
                                // Uses payV2, so the result arrives as a map. Route code 4 tells
                                // alipayCallBack to read it with PayResult.
                                Map<String, String> result = alipay.payV2(payinfo, true);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        alipayCallBack(activity, 4, result, null, listener);
                                    }
                                });
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String json) {
            }
        });
    }

    /*aliPayGlobalHkUser*/
    @Override
    public void onAliPayGlobalHkUser(Activity activity, String orderId, OnPaymentModelListener listener) {
        // Alipay for Hong Kong-user accounts: a GET request, with the result recorded under
        // AlipayGlobalHkUser.
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);
        if (payType == 0) {
            map.put("orderId", orderId);
        } else if (payType == 1) {
            map.put("orderId", orderId);
            map.put("category", "Coupon");//儲值優惠卷傳Coupon 一般訂單不用傳了就。
        }
        RequestDataTool.getInstance(activity).requestDataUseGet("https://mall.example/mall/api/checkout/GetAlipayGlobalHkUserString", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    final String payinfo = object.getString("msg");
                    if (!TextUtils.isEmpty(payinfo)) {
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(activity);
                                // Uses the older pay call, which returns a single result string.
                                // Route code 3 sends it to the PayResultV1 branch.
                                String result = alipay.pay(payinfo, true);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        alipayCallBack(activity, 3, null, result, listener);
                                    }
                                });
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String json) {
            }
        });
    }

    /*alipayInternational*/
    @Override
    public void onAliPayInternational(Activity activity, String orderId, OnPaymentModelListener listener) {
        // International Alipay adds isHkUser=0 after the order/coupon fields and reads its order
        // string from GetForeignString.
        Map map = ABLEHttpsUrl.getMap(activity);
        if (payType == 0) {
            map.put("orderId", "" + orderId);
        } else if (payType == 1) {
            map.put("orderId", "" + orderId);
            map.put("category", "Coupon");//儲值優惠卷傳Coupon 一般訂單不用傳了就。
        }
        map.put("isHkUser", "0");
        RequestDataTool.getInstance(activity).requestDataUseGet("https://mall.example/mall/api/checkout/GetForeignString", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.i("log", "国际支付宝数据" + json);
                try {
                    JSONObject object = new JSONObject(json);
                    final String payinfo = object.getString("msg");
                    if (!TextUtils.isEmpty(payinfo)) {
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(activity);
                                // The string result goes to route code 2, which records the
                                // payment as ForeignAliPay.
                                String result = alipay.pay(payinfo, true);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        alipayCallBack(activity, 2, null, result, listener);
                                    }
                                });
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String json) {
            }
        });
    }

    /*支付寶支付結果處理*/
    private void alipayCallBack(Activity activity, int payTypes, Map<String, String> map, String s,
                                OnPaymentModelListener listener) {
        // payTypes is a route code, separate from the payType field. Codes 1 and 4 carry a payV2
        // map, and codes 2 and 3 carry a pay string. The payment names sent when marking paid are
        // 1 Alipay, 4 AlipayGlobalCnUser, 2 ForeignAliPay and 3 AlipayGlobalHkUser. Any other code
        // does nothing.
        switch (payTypes) {
            case 1:
            case 4:
                try {
                    // PayResult reads the SDK's result map. Only resultStatus decides the outcome;
                    // the value returned by getResult is not used.
                    PayResult payResult = new PayResult(map);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The route code chooses the payment name, and this.payType chooses which
                        // mark-paid call records it: the order call for 0, the online-order call
                        // with type "1" for 1.
                        if (payTypes == 1) {
                            if (this.payType == 0) {//0 = 支付單 1 = 購物券
                                setOrderHavePay("Alipay");
                            } else if (this.payType == 1) {//0 = 支付單 1 = 購物券
                                setOnLineOrderHavePay("1", "Alipay");
                            }
                        } else if (payTypes == 4) {
                            if (this.payType == 0) {//0 = 支付單 1 = 購物券
                                setOrderHavePay("AlipayGlobalCnUser");
                            } else if (this.payType == 1) {//0 = 支付單 1 = 購物券
                                setOnLineOrderHavePay("1", "AlipayGlobalCnUser");
                            }
                        }

                        // After about 0.5 s the TransactionComplete dialog is shown, unless the
                        // activity is finishing. At about 3 s the second thread dismisses
                        // alipayDialog and calls onToPaySuccessListener.
                        new Thread() {
                            @Override
                            public void run() {
                                SystemClock.sleep(500);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (activity == null || activity.isFinishing()) {
                                            return;
                                        }
                                        alipayDialog = ProgressDialog.show(activity, "", LanguageDaoUtils.getStrByFlag(activity, "TransactionComplete"));
                                    }
                                });
                            }
                        }.start();
                        new Thread() {
                            @Override
                            public void run() {
                                /*這裡需要等待幾麻飲延遲一下取消弹窗*/
                                SystemClock.sleep(3000);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If the show was skipped because the activity was
                                        // finishing, alipayDialog still holds an older dialog or
                                        // null. The exception this dismiss then raises is caught,
                                        // and the listener call still happens.
                                        try {
                                            alipayDialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (listener != null) {
                                            listener.onToPaySuccessListener();
                                        }
                                    }
                                });
                            }
                        }.start();
                    } else {
                        // "8000"代表支付结果还在等待支付结果确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // A pending result only shows a toast. The order is not marked paid
                            // and no listener is called.
                            Toast.makeText(activity, "支付結果確認中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败
                            Toast.makeText(activity, "支付失敗,錯誤碼： " + resultStatus, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // An exception while reading the map result is swallowed without any message
                    // to the user.
                    e.printStackTrace();
                }
                break;
            case 2:
            case 3:
                // PayResultV1 parses the string returned by PayTask.pay. This branch has no
                // surrounding try/catch of its own.
                PayResultV1 payResultV1 = new PayResultV1(s);
                payResultV1.getResult();
                String resultStatusV1 = payResultV1.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatusV1, "9000")) {
                    // Route 2 records ForeignAliPay and route 3 records AlipayGlobalHkUser, using
                    // the same order/coupon split by this.payType as the map branch.
                    if (payTypes == 2) {//国际支付宝支付
                        if (this.payType == 0) {//0 = 支付單 1 = 購物券
                            setOrderHavePay("ForeignAliPay");
                        } else if (this.payType == 1) {//0 = 支付單 1 = 購物券
                            setOnLineOrderHavePay("1", "ForeignAliPay");
                        }
                    } else if (payTypes == 3) {
                        if (this.payType == 0) {//0 = 支付單 1 = 購物券
                            setOrderHavePay("AlipayGlobalHkUser");
                        } else if (this.payType == 1) {//0 = 支付單 1 = 購物券
                            setOnLineOrderHavePay("1", "AlipayGlobalHkUser");
                        }
                    }
                    new Thread() {
                        @Override
                        public void run() {
                            // This branch waits 1 s instead of 0.5 s before showing the dialog, so
                            // the dialog is visible for about 2 s before the 3 s dismissal.
                            SystemClock.sleep(1000);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (activity == null || activity.isFinishing()) {
                                        return;
                                    }
                                    alipayDialog = ProgressDialog.show(activity, "", LanguageDaoUtils.getStrByFlag(activity, "TransactionComplete"));
                                }
                            });
                        }
                    }.start();
                    new Thread() {
                        @Override
                        public void run() {
                            /*這裡需要等待幾麻飲延遲一下取消弹窗*/
                            SystemClock.sleep(3000);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        alipayDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (listener != null) {
                                        listener.onToPaySuccessListener();
                                    }
                                }
                            });
                        }
                    }.start();
                } else {
                    // "8000"代表支付结果还在等待支付结果确认
                    if (TextUtils.equals(resultStatusV1, "8000")) {
                        // A pending or failed string result only shows a toast, the same as the
                        // map branch. The failure toast includes the raw status code.
                        Toast.makeText(activity, "支付結果確認中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值就可以判断为支付失败
                        Toast.makeText(activity, "支付失敗,錯誤碼： " + resultStatusV1, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    /**
     * 生成微信支付請求
     */
    public void genPayReq(WxPayConstantsBean wxPayConstantsBean, OnPaymentModelListener listener) {
        // appid, partnerid and prepayid arrive DES-encrypted and are decrypted with getMD5data. If
        // decryption fails, that field becomes "".
        PayReq req = new PayReq();
        req.appId = getMD5data(wxPayConstantsBean.data.appid);
        req.partnerId = getMD5data(wxPayConstantsBean.data.partnerid);
        req.prepayId = getMD5data(wxPayConstantsBean.data.prepayid);
        // The package, nonce and timestamp are copied as sent. The sign also comes from the server
        // response, so no signing happens on the device.
        req.packageValue = wxPayConstantsBean.data.wxpay_package;
        req.nonceStr = wxPayConstantsBean.data.noncestr;
        req.timeStamp = wxPayConstantsBean.data.timestamp;
        List<BasicNameValuePair> signParams = new LinkedList<BasicNameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
        req.sign = wxPayConstantsBean.data.sign;
        // Logs the name/value pairs of the request fields under the payment-activity tag.
        ABLELogUtils.setTag("tag_ABLEPaymentActivity", "signParams.toString()：" + signParams.toString());
        if (listener != null) {
            // The second argument is the raw appid field from the response, not the decrypted
            // req.appId.
            listener.onToWYPayListener(req, wxPayConstantsBean.data.appid);
        }
    }

    /*成功支付後設置訂單已付款*/
    private void setOrderHavePay(String payName) {
        // A new AllRequestUtils2 is made for each call. It is given the constructor's orderId and
        // the payment name, for example "PayPal" or "Alipay".
        AllRequestUtils2 allRequestUtils2 = new AllRequestUtils2();
        allRequestUtils2.setOrderHavePay(orderId, payName);
    }

    /*成功支付後設置線上訂單已付款*/
    private void setOnLineOrderHavePay(String type, String payName) {
        // Every caller in this class passes type "1". The call goes to the online-order variant
        // used for coupon purchases.
        AllRequestUtils2 allRequestUtils2 = new AllRequestUtils2();
        allRequestUtils2.onLineSetOrderHavePay(orderId, type, payName);
    }

    /*PayMe失敗時關閉進度框並提示*/
    private void onPaymeFail(Activity activity, OnPaymentModelListener listener) {
        // Closes the shared DiaLogUtils progress that onGetPaymePay opened. It then calls
        // onDismissPayPalDialogListener and shows the network-error toast.
        DiaLogUtils.dismissProgress();
        if (listener != null) {
            listener.onDismissPayPalDialogListener();
        }
        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
    }

    /*開啟paypal*/
    private void openPaypal(int type, PayPalBean payPalBean, OnPaymentModelListener listener) {
        // Both payment shapes use the intent "sale". Type 1 builds an itemized payment, and any
        // other type builds a single-amount payment.
        PayPalPayment thingToBuy = null;
        if (type == 1) {
            thingToBuy = getThingToBuy("sale", payPalBean);
        } else {
            thingToBuy = getOrderTopayPal("sale", payPalBean);
        }
        // An isSandBox of "0" selects the live environment. Any other value, including null,
        // selects sandbox: for example, "1" gives sandbox.
        String hostType = TextUtils.equals("0", payPalBean.data.isSandBox) ? "live" : "sandbox";
        // ClientID and PayPalAccount are DES-decrypted before use. If decryption fails, the
        // configuration is built with "" for that value. languageOrLocale is passed through
        // unchanged.
        PayPalConfiguration config = new PayPalConfiguration().environment(hostType)
                .clientId(getMD5data(payPalBean.data.ClientID))
                .merchantName(getMD5data(payPalBean.data.PayPalAccount))
                .languageOrLocale(payPalBean.data.languageOrLocale);
        if (listener != null) {
            listener.onOpenPaypalListener(config, thingToBuy);
        }
    }

    /*DES解密，失敗時返回空字符串*/
    public String getMD5data(String data) {
        // All exceptions from DecryptDoNet are caught and "" is returned. Callers cannot tell a
        // failed decryption from a field that was genuinely empty.
        DESUtil desUtil = new DESUtil();
        String china = "";
        try {
            china = desUtil.DecryptDoNet(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return china;
    }

    private PayPalPayment getThingToBuy(String paymentIntent, PayPalBean payPalBean) {
        // The array is sized to the item count, and each slot is filled in order.
        PayPalItem[] payPalItems = new PayPalItem[payPalBean.data.items.size()];
        for (int i = 0; i < payPalBean.data.items.size(); i++) {
            // Quantity falls back to 1 when it does not parse as an int. For example, "2" gives 2,
            // and "abc" or null gives 1.
            int quantity = 1;
            try {
                quantity = Integer.parseInt(payPalBean.data.items.get(i).Quantity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty or null Sku is replaced with "-" so every item has a value.
            String sku = !TextUtils.isEmpty(payPalBean.data.items.get(i).Sku) ? payPalBean.data.items.get(i).Sku : "-";
            // Price is parsed as a BigDecimal, which throws NumberFormatException for text that is
            // not a number. Each item's currency is taken from that item.
            payPalItems[i] = new PayPalItem(payPalBean.data.items.get(i).Name,
                    quantity,
                    new BigDecimal(payPalBean.data.items.get(i).Price),
                    payPalBean.data.items.get(i).Currency,
                    sku);
        }

        // The subtotal is the sum of price × quantity over all items. For example, 2 × 10.00 plus
        // 1 × 5.00 gives 25.00.
        BigDecimal subtotal = PayPalItem.getItemTotal(payPalItems);

        // Shipping and Tax must be numeric strings because they are parsed the same way as the
        // prices.
        BigDecimal shipping = new BigDecimal(payPalBean.data.Shipping);
        BigDecimal tax = new BigDecimal(payPalBean.data.Tax);

        // The PayPal details constructor takes its values in the order shipping, subtotal, tax.
        PayPalPaymentDetails paymentDetails = new PayPalPaymentDetails(shipping, subtotal, tax);

        // The amount charged is the subtotal plus shipping plus tax. Continuing the example, 25.00
        // + 3.00 + 2.00 = 30.00, which must equal the details total for the SDK to accept the
        // payment.
        BigDecimal amount = subtotal.add(shipping).add(tax);
        PayPalPayment payment = new PayPalPayment(amount, payPalBean.data.currencyCode, payPalBean.data.invoiceNumber,
                paymentIntent);
        payment.invoiceNumber(payPalBean.data.invoiceNumber);
        payment.items(payPalItems).paymentDetails(paymentDetails);

        // The custom field is always empty. The soft descriptor is the server's shortDescription,
        // so a null description becomes the text "null".
        String customField = "";
        String softDescriptor = "" + payPalBean.data.shortDescription;
        payment.softDescriptor(softDescriptor);
        payment.custom(customField);
        return payment;
    }

    private PayPalPayment getOrderTopayPal(String paymentIntent, PayPalBean payPalBean) {
        // The single-amount payment uses only the server's amount, currency and invoice number,
        // with no item list or details.
        BigDecimal amount = new BigDecimal(payPalBean.data.amount);
        PayPalPayment payment = new PayPalPayment(amount, payPalBean.data.currencyCode,
                payPalBean.data.invoiceNumber,
                paymentIntent);
        payment.isNoShipping();
        payment.invoiceNumber(payPalBean.data.invoiceNumber);
        // The soft descriptor is set the same way as for itemized payments.
        payment.softDescriptor("" + payPalBean.data.shortDescription);
        return payment;
    }

    /*********************儲值優惠劵接口********************************/
    /*儲值優惠券獲取付款方式*/
    @Override
    public void onCouponGetPayment(Activity activity, OnPaymentModelListener listener) {
        // Coupon purchases request the list with category=Coupon and no order number. The loading
        // dialog is closed before parsing.
        ProgressDialog pDialog = ProgressDialog.show(activity, "", LanguageDaoUtils.getStrByFlag(activity, "loading"));
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        // Uses the V5 map, like the other method-list requests.
        map.put("category", "Coupon");//儲值優惠卷傳Coupon
        RequestDataTool.getInstance(activity).requestDataUseGet("https://mall.example/mall/api/checkout/getPayType", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                Log.e("tag_PaymentModelImpl", "優惠券付款方式返回:xxxxx" + json);
                try {
                    pDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                // Shares payStyleBean with the order-list methods, so onChangePayment also works
                // on a coupon list.
                payStyleBean = null;
                try {
                    payStyleBean = gson.fromJson(json, PayStyleBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (payStyleBean != null && payStyleBean.data != null && payStyleBean.data.size() > 0) {
                    if (!TextUtils.isEmpty(payStyleBean.data.get(0).Flag)) {
                        // The first entry is pre-checked, as in onNewGetPayment. Results go to the
                        // coupon-specific callbacks instead of the order ones.
                        payStyleBean.data.get(0).check = true;
                        if (listener != null) {
                            listener.onGetCouponPaymentSuccessfulListener(payStyleBean);
                        }
                    } else {
                        if (listener != null) {
                            listener.onGetCouponPaymentErrorfulListener();
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onGetCouponPaymentErrorfulListener();
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String json) {
                // A transport failure calls the coupon error callback, closes the dialog only
                // inside the listener check, and always shows the network-error toast.
                if (listener != null) {
                    listener.onGetCouponPaymentErrorfulListener();
                    try {
                        pDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /*儲值優惠券初始化付款
    1.orderId 當前訂單的流水號
    2.paymentFlag 付款方式的id*/
    @Override
    public void onConponPrePay(Activity activity, String orderId, String paymentFlag, String bankCode,
                               OnPaymentModelListener listener) {
        // Sends orderId and paymentFlag to the coupon prepay endpoint, with no progress dialog.
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);
        map.put("orderId", orderId);
        map.put("paymentFlag", paymentFlag);
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://mall.example/mall/api/Preferential/ConponPrePay", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                // Logs the raw response before parsing. The response holds the converted
                // settlement amounts.
                Log.e("tag_PaymentModelImpl", "結算匯率轉換返回為:" + json);
                Gson gson = new Gson();
                PrePay prePay = null;
                try {
                    prePay = gson.fromJson(json, PrePay.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a parsed response with data reaches onConponPrePaySuccessfulListener.
                // Anything else produces no callback and no toast.
                if (prePay != null && prePay.data != null) {
                    if (listener != null) {
                        listener.onConponPrePaySuccessfulListener(prePay);
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String json) {
                // A transport failure only shows the network-error toast.
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });

    }

    /*opne_alipay*/
    @Override
    public void onGetAliPayCoupon(Activity activity, String orderId, OnPaymentModelListener listener) {
        // Always sends category=Coupon, whatever the payType field says. The result still goes
        // through alipayCallBack route 1, where the payType field decides which mark-paid call
        // runs.
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);
        map.put("orderId", orderId);
        map.put("category", "Coupon");
        ProgressDialog pDialog = ProgressDialog.show(activity, "", LanguageDaoUtils.getStrByFlag(activity, "loading"));
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://mall.example/mall/api/pay/GetAliPayStringV2", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag("tag_PaymentModelImpl", "支付宝支付数据-優惠券:" + json);
                try {
                    // The loading dialog is closed as soon as the response arrives, whatever it
                    // contains, and before the Alipay screen is launched.
                    try {
                        pDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JSONObject object = new JSONObject(json);
                    final String payinfo = object.getString("msg");
                    if (!TextUtils.isEmpty(payinfo)) {
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(activity);
                                Map<String, String> result = alipay.payV2(payinfo, true);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Route code 1 records the payment under the name Alipay,
                                        // the same as the order flow.
                                        alipayCallBack(activity, 1, result, null, listener);
                                    }
                                });
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String json) {
                // A transport failure logs the failure and closes the dialog. It shows no toast
                // and does not call the listener.
                Log.e("tag_PaymentModelImpl", "支付失敗");
                try {
                    pDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*alipayInternational*/
    @Override
    public void onAliPayInternationalCoupon(Activity activity, String orderId, OnPaymentModelListener listener) {
        // Coupon international Alipay: always sends category=Coupon, with isHkUser=0, to
        // GetForeignString.
        Map map = ABLEHttpsUrl.getMap(activity);
        map.put("orderId", "" + orderId);
        map.put("isHkUser", "0");
        map.put("category", "Coupon");//儲值優惠卷傳Coupon 一般訂單不用傳了就。
        RequestDataTool.getInstance(activity).requestDataUseGet("https://mall.example/mall/api/checkout/GetForeignString", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.i("log", "国际支付宝数据-優惠券" + json);
                try {
                    JSONObject object = new JSONObject(json);
                    final String payinfo = object.getString("msg");
                    if (!TextUtils.isEmpty(payinfo)) {
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(activity);
                                String result = alipay.pay(payinfo, true);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Route code 2 parses the string result and records
                                        // ForeignAliPay.
                                        alipayCallBack(activity, 2, null, result, listener);
                                    }
                                });
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String json) {
            }
        });
    }

    /*aliPayGlobalCnUser*/
    @Override
    public void onGetAliPayGlobalCnUserCoupon(Activity activity, String orderId, OnPaymentModelListener listener) {
        // Coupon variant of the mainland-user Alipay flow: always sends category=Coupon and hands
        // the payV2 map to route code 4.
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);
        map.put("orderId", orderId);
        map.put("category", "Coupon");//儲值優惠卷傳Coupon 一般訂單不用傳了就。
        RequestDataTool.getInstance(activity).requestDataUseGet("https://mall.example/mall/api/checkout/GetAlipayGlobalCnUserString", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    final String payinfo = object.getString("msg");
                    if (!TextUtils.isEmpty(payinfo)) {
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(activity);
                                Map<String, String> result = alipay.payV2(payinfo, true);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        alipayCallBack(activity, 4, result, null, listener);
                                    }
                                });
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String json) {
            }
        });
    }

    /*opne_wx_pay*/
    @Override
    public void onGetWYParamsFromServerCoupon(Activity activity, String orderId, OnPaymentModelListener listener) {
        // Coupon WeChat payment: always sends category=Coupon and shows a loading dialog. Unlike
        // the order variant, it stores no preference marking the payment kind.
        Map map = ABLEHttpsUrl.getMap(activity);
        map.put("orderId", "" + orderId);
        map.put("category", "Coupon");//儲值優惠卷傳Coupon 一般訂單不用傳了就。
        ProgressDialog pDialog = ProgressDialog.show(activity, "", LanguageDaoUtils.getStrByFlag(activity, "loading"));
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://mall.example/mall/api/pay/GetWeChatPayStr", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag("tag_ABLEPaymentActivity", "優惠券支付--微信付款数据：" + json);
                WxPayConstantsBean wxPayConstantsBean = null;
                try {
                    wxPayConstantsBean = (new GsonUtils()).getGson().fromJson(json, WxPayConstantsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A parsed bean closes the dialog before its status is checked. A null bean closes
                // it and shows the network-error toast.
                if (wxPayConstantsBean != null) {
                    try {
                        pDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (wxPayConstantsBean.status == 100) {
                        // Status 100 with data goes to genPayReq. Status 100 with null data only
                        // closes the dialog.
                        if (wxPayConstantsBean.data != null) {
                            genPayReq(wxPayConstantsBean, listener);
                        }
                    } else {
                        try {
                            pDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A non-100 status shows the server's msg. Concatenating with "" turns a
                        // null msg into the text "null".
                        ABLEToastUtils.showToast(activity, wxPayConstantsBean.msg + "");
                    }
                } else {
                    try {
                        pDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String json) {
                // A transport failure only closes the dialog, with no toast and no listener call.
                try {
                    pDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*get_paypal_data*/
    @Override
    public void onGetPaypalDataCoupon(Activity activity, String orderId, OnPaymentModelListener listener) {
        /*取得Paypal帳號及付款的款項,貨幣類型*/
        Map map = ABLEHttpsUrl.getMap(activity);
        // Always sends category=Coupon. After that, the handling is the same as onGetPaypalData:
        // the item list picks openPaypal type 1 or 2.
        map.put("orderId", "" + orderId);
        map.put("category", "Coupon");//儲值優惠卷傳Coupon 一般訂單不用傳了就。
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://mall.example/mall/api/pay/GetPayPalPayStr", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag("tag_PaymentModelImpl", "優惠券-Paypal支付数据：" + json);
                PayPalBean payPalBean = null;
                try {
                    payPalBean = new Gson().fromJson(json, PayPalBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (payPalBean != null) {
                    // Any status other than 100, a null data object or an unparsable body ends in
                    // onDismissPayPalDialogListener. A non-100 status also shows the server msg.
                    if (payPalBean.status == 100) {
                        if (payPalBean.data != null) {
                            if (payPalBean.data.items != null && payPalBean.data.items.size() > 0) {
                                openPaypal(1, payPalBean, listener);
                            } else {
                                openPaypal(2, payPalBean, listener);
                            }
                        } else {
                            if (listener != null) {
                                listener.onDismissPayPalDialogListener();
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onDismissPayPalDialogListener();
                        }
                        ABLEToastUtils.showToast(activity, payPalBean.msg);
                    }
                } else {
                    if (listener != null) {
                        listener.onDismissPayPalDialogListener();
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String json) {
                if (listener != null) {
                    listener.onDismissPayPalDialogListener();
                }
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    @Override
    public void Cybersource(Activity activity, String orderId, String id, String paytype,
                            OnPaymentModelListener listener) {
        // The map's orderId entry carries the id argument, and orderNo carries the orderId
        // argument. Both are posted to the PayPal data endpoint.
        Map map = ABLEHttpsUrl.getMap(activity);
        map.put("orderId", "" + id);
        map.put("orderNo", orderId);
        // The success lambda writes the response to the log. The failure lambda closes the dialog
        // through the PayPal dismiss callback and shows the network-error toast.
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://mall.example/mall/api/pay/GetPayPalPayStr", map,
                json -> ABLELogUtils.setTag("m_tag_pay_type", "優惠券-Cybersource支付：" + json),
                json -> {
                    if (listener != null) {
                        listener.onDismissPayPalDialogListener();
                    }
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                });
    }

    /*payme*/
    @Override
    public void onGetPaymePay(Activity activity, String orderId, OnPaymentModelListener listener) {
        // Uses the shared DiaLogUtils progress instead of a local ProgressDialog, so that
        // onPaymeFail can close it from any failure path.
        DiaLogUtils.showProgress(activity, LanguageDaoUtils.getStrByFlag(activity, "PleaseWait"));
        // Uses the V5 map, with the order id sent as text.
        Map map = ABLEHttpsUrl.getMapV5(activity);
        map.put("orderId", "" + orderId);
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://mall.example/mall/api/pay/GetPayMePayStr", map,
                json -> {
                    ABLELogUtils.setTag("m_tag_payme", "優惠券-Cybersource支付：" + json);
                    try {
                        // A parsed bean closes the progress. Only status 100 with a listener
                        // reaches onPayMePaySuccessfulListener with the bean's data. Any other
                        // status ends with no message.
                        PayOrderInfoBean orderInfoBean = new Gson().fromJson(json, PayOrderInfoBean.class);
                        if (orderInfoBean != null) {
                            DiaLogUtils.dismissProgress();
                            if (orderInfoBean.getStatus() == 100) {
                                if (listener != null) {
                                    ABLELogUtils.setTag("m_tag_payme", "listener != null：" + json);
                                    listener.onPayMePaySuccessfulListener(orderInfoBean.getData());
                                }
                            }
                        } else {
                            onPaymeFail(activity, listener);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse exceptions and transport failures both end in onPaymeFail, which
                        // closes the progress and shows the network-error toast.
                        onPaymeFail(activity, listener);
                    }
                }, json -> onPaymeFail(activity, listener));
    }

}
