/*
 * Shows an order summary and drives a card-payment flow against an external payment gateway, then
 * reports the outcome to the shop backend. onCreate calls postOrderInfo, which fills payOrderInfo
 * and itemsBean from the backend. The pay button first decrypts the stored credentials, then
 * getJsonToken obtains a token, and BodyOrder signs and posts a payment request and opens its web
 * link. getQueryOrder polls the request status, and gerResult branches on the status code. Token,
 * key, sandbox flag and request id are kept in fields so the dialog's "continue waiting" button
 * can re-query later; postPayTypeInfo reports Success, Expired or Failure upstream.
 */
package com.elreto.ui.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.member.OrderDetailBeanV7;
import com.elreto.base.model.pay.PayStyleBean;
import com.elreto.base.model.pay.PrePay;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.CallBackUtil;
import com.elreto.base.net.OkhttpUtil;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.PayMeDateUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.pay.DESUtil;
import com.elreto.base.util.sp.BaseCacheUtil;
import com.elreto.base.util.sp.ListDataSave;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.property.PropertyUtils;
import com.elreto.ui.pay.bean.SaveOrderInfoBean;
import com.elreto.ui.pay.bean.UpdateInfoBean;
import com.elreto.ui.pay.http.DateUtils;
import com.elreto.ui.pay.http.RetrofitHelper;
import com.elreto.ui.pay.http.TestSha256;
import com.elreto.ui.pay.mvp.PaymentPresenter;
import com.elreto.ui.pay.mvp.PaymentPresenterImpl;
import com.elreto.ui.pay.mvp.PaymentView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.tencent.mm.sdk.modelpay.PayReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;

public abstract class ABLEPaymePayResultActivity extends ABLENavigationActivity implements View.OnClickListener, PaymentView {
    /**
     * Built in onCreate with the order id and newPayType; its onConponPayMeSuccessfulListener
     * callback can also supply payOrderInfo.
     */
    private PaymentPresenter presenter;
    /**
     * Values read from the launching Intent; orderNo and orderPrice are shown in the summary and
     * passed on to toWebPaySuccess after a confirmed payment.
     */
    private String orderId, orderNo, orderPrice, payType, payNo;
    private String orderInfo;
    /**
     * Holds "<tokenType> <accessToken>" from getJsonToken; together with keyIdQuer, signingKeyQuer
     * and isSandBoxQuer it lets onSurePopupDialog re-run getQueryOrder without fetching a new
     * token.
     */
    private String paymeQuerToken;
    private String isSandBoxQuer;
    private String keyIdQuer;
    private String signingKeyQuer;
    /**
     * Payment configuration from postOrderInfo or the presenter callback; onClick refuses to start
     * payment while it is null.
     */
    private PayOrderInfoBean.DataBean payOrderInfo;
    /**
     * Line items from the same backend response; getJsonToken goes on to BodyOrder only when this
     * list is non-empty.
     */
    private List<PayOrderInfoBean.DataBean.ItemsBean> itemsBean;
    /**
     * Backed by the "orderData" store; it is created in onCreate.
     */
    ListDataSave dataSave;
    /**
     * Re-query budget decremented on each "ContinueWaiting" click; queries run while it stays at
     * or above 0, so starting at 59 allows 59 extra queries.
     */
    private int numberNum = 59;
    /**
     * Time of the last user-triggered re-query. It starts at 0, so the first status check is never
     * delayed by the outTime window.
     */
    private long millis = 0;
    /**
     * Minimum gap in milliseconds, 10 s, between a re-query and showing its status dialog.
     * gerResult delays the dialog by the remainder.
     */
    private long outTime = 10000;
    /**
     * Pay type code handed to PaymentPresenterImpl.
     */
    private int newPayType = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payme_pay_result);
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "ConfirmOrder"));
        //接收orderId
        orderId = getIntent().getStringExtra("orderId");
        // Missing extras come back as null. The summary texts in initview would then show "null".
        orderNo = getIntent().getStringExtra("orderNo");
        orderPrice = getIntent().getStringExtra("orderPrice");
        payType = getIntent().getStringExtra("payType");
        payNo = getIntent().getStringExtra("payNo");
        // The presenter is created before the order fetch so its PaymentView callbacks can reach
        // this activity.
        presenter = new PaymentPresenterImpl(this, orderId, newPayType);
        dataSave = new ListDataSave(this, "orderData");
        // With no order id, nothing is fetched and payOrderInfo stays null, so the pay button only
        // shows a toast.
        if (!TextUtils.isEmpty(orderId)) {
            //请求订单数据
            postOrderInfo(this, orderId);
            //存储payType
            BaseCacheUtil.setString(this, "payType", payType);
        }
        initview();
    }


    /**
     * ArrayList 去重 方法
     */
    private ArrayList<String> removeDuplicate(ArrayList<String> list) {
        // Dedupes in place while keeping first-seen order, e.g. [a, b, a, c] becomes [a, b, c].
        // The same list instance is returned.
        LinkedHashSet set = new LinkedHashSet<>(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * 陣列是否存在此数据
     */
    private boolean isExitOrderData(List<String> isExit, String newExit2Id) {
        // Linear scan using TextUtils.equals, so a null id matches a null entry.
        for (String id : isExit) {
            if (TextUtils.equals(id, newExit2Id))
                return true;
        }
        return false;
    }

    /**
     * Fills the summary texts from the Intent values and the current time from PayMeDateUtils, and
     * wires the pay button to onClick.
     */
    private void initview() {
        ((TextView) this.findViewById(R.id.tv_order_number)).setText( LanguageDaoUtils.getStrByFlag("OrderNumber") + ": " + orderNo);
        ((TextView) this.findViewById(R.id.tv_order_money)).setText( LanguageDaoUtils.getStrByFlag("payment") + ": " + orderPrice);
        ((TextView) this.findViewById(R.id.tv_order_time)).setText(LanguageDaoUtils.getStrByFlag("PaymentTime") + ": " + PayMeDateUtils.getStringDate());
        this.findViewById(R.id.payme_pay_bt).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.payme_pay_bt) {
            if (payOrderInfo != null) {
                // Client id and secret arrive encrypted. getMD5data returns an empty string when
                // decryption fails, which routes to the error toast below.
                String clientId = getMD5data(payOrderInfo.getClientID());
                String clientSecret = getMD5data(payOrderInfo.getClientSecret());
                // The sandbox flag is cached here because later re-queries from the dialog need it
                // to pick the same gateway base URL.
                isSandBoxQuer = payOrderInfo.getIsSandBox();
                if (!TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(clientSecret)) {
                    getJsonToken(this, clientId, clientSecret, payOrderInfo.getIsSandBox());
                } else {
                    ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag("NetworkError"));
                }
            } else {
                ABLEToastUtils.showToast(this, "payOrderInfo為空");
            }
        }
    }


    /**
     * Decrypts a value with DESUtil.DecryptDoNet. Any exception is printed and swallowed, and the
     * result is then an empty string.
     */
    public String getMD5data(String desPass) {
        String md5data = "";
        try {
            DESUtil desUtil = new DESUtil();
            md5data = desUtil.DecryptDoNet(desPass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5data;
    }

    /**
     * The PaymentView callbacks with empty bodies do nothing on this screen; only
     * onConponPayMeSuccessfulListener stores data.
     */
    @Override
    public void onChangePaymentListener(PayStyleBean payStyleBean, String token, String changeOrderId) {

    }

    @Override
    public void onGetPaymentSuccessfulListener(PayStyleBean payStyleBean) {

    }

    /**
     * Both dialogs call this with 0 to leave the payment flow; here it has no body.
     */
    @Override
    protected void startToMain(int postion) {

    }

    @Override
    public void onGetPaymentErrorfulListener() {

    }

    @Override
    public void onConponPayMeSuccessfulListener(PayOrderInfoBean.DataBean payOrderInfoBean) {
        // A null bean is only logged and toasted; an earlier payOrderInfo is kept rather than
        // cleared.
        ABLELogUtils.setTag("m_tag_payme", "接收到數據為：" + (payOrderInfoBean != null));
        ABLEToastUtils.showToast(this, "payOrderInfo数据为:" + (payOrderInfoBean != null));
        if (payOrderInfoBean != null) {
            this.payOrderInfo = payOrderInfoBean;
        }
    }

    @Override
    public void onOpenPaypalListener(PayPalConfiguration configuration, PayPalPayment payPalPayment) {
    }

    @Override
    public void onConponPrePaySuccessfulListener(PrePay prePay) {
    }

    @Override
    public void onInitPrePaySuccessfulListener(PrePay prePay) {
    }

    @Override
    public void onPaypaSuccessfulShowDialogListener() {
    }

    @Override
    public void onDismissPayPalDialogListener() {
    }

    @Override
    public void onGetPrePayErrorfulListener() {
    }


    @Override
    public void onToWYPayListener(PayReq payReq, String url) {
    }

    @Override
    public void onToCashOnDeliveryListener() {

    }

    @Override
    public void onToBankTransferListener() {

    }


    @Override
    public void onToPaySuccessListener() {

    }

    @Override
    public void onGetCouponPaymentSuccessfulListener(PayStyleBean payStyleBean) {

    }

    @Override
    public void onGetCouponPaymentErrorfulListener() {

    }

    @Override
    public void onGetOrderDetailSuccessfulListener(OrderDetailBeanV7 orderDetailBeanV7) {

    }


    /**
     * 获取订单信息
     */
    public void postOrderInfo(Context context, String orderId) {
        // The progress dialog is dismissed in onFailure and in onResponse when the response is not
        // null.
        DiaLogUtils.showProgress(this, LanguageDaoUtils.getStrByFlag(this, "PleaseWait"));
        // Starts from the common V5 parameter map and adds the order id.
        Map<String, String> map = ABLEHttpsUrl.getMapV5(context);
        map.put("orderId", orderId + "");
        ABLELogUtils.e("m_tag_order", "获取订单状态请求参数: " + GsonUtil.obj2Json(map));
        String getIncreaseBuyOptionsApi = "https://shopapi.example/shop/api/pay/GetPayMePayStr?";
        OkhttpUtil.okHttpPost(getIncreaseBuyOptionsApi, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(ABLEPaymePayResultActivity.this, LanguageDaoUtils.getStrByFlag(ABLEPaymePayResultActivity.this, "NetworkError"));
            }

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    DiaLogUtils.dismissProgress();
                    ABLELogUtils.e("m_tag_order", "获取訂單狀態返回数据: " + response);
                    try {
                        PayOrderInfoBean payOrderInfoBean = new Gson().fromJson(response, PayOrderInfoBean.class);
                        if (payOrderInfoBean != null) {
                            ABLELogUtils.e("m_tag_order", "payOrderInfoBean != null " + GsonUtil.obj2Json(payOrderInfoBean));
                            // Only status 100 stores data. Any other status leaves payOrderInfo
                            // and itemsBean unchanged, with no message.
                            if (payOrderInfoBean.getStatus() == 100) {
                                ABLELogUtils.e("m_tag_order", "payOrderInfoBean.getStatus() == 100: " + GsonUtil.obj2Json(payOrderInfoBean.getData()));
                                payOrderInfo = payOrderInfoBean.getData();
                                // Assumes getData() is non-null when status is 100. A parse or
                                // null error lands in the catch and shows the network-error toast.
                                itemsBean = payOrderInfoBean.getData().getItems();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ABLEToastUtils.showToast(ABLEPaymePayResultActivity.this, LanguageDaoUtils.getStrByFlag(ABLEPaymePayResultActivity.this, "NetworkError"));
                    }
                }
            }
        });
    }

    /**
     * 支付成功后调用
     */
    public abstract void toWebPaySuccess(String orderId, String orderNo, String orderPrice);

    /**
     * 上报支付状态
     */
    public void postPayTypeInfo(Context context, String PaymentFlag, String orderId, String PaymentTime, String PaymentStatus, String SerialNumber, String paymentJson, String payNo) {
        // Each field is sent only when non-empty, so blank values are left out of the request
        // instead of being posted as "".
        Map<String, String> map = ABLEHttpsUrl.getMapV5(context);
        if (!TextUtils.isEmpty(PaymentFlag))
            map.put("PaymentFlag", PaymentFlag + "");
        if (!TextUtils.isEmpty(orderId))
            map.put("orderId", orderId + "");
        if (!TextUtils.isEmpty(PaymentTime))
            map.put("PaymentTime", PaymentTime + "");
        if (!TextUtils.isEmpty(PaymentStatus))
            map.put("PaymentStatus", PaymentStatus + "");
        if (!TextUtils.isEmpty(SerialNumber))
            map.put("SerialNumber", SerialNumber + "");
        if (!TextUtils.isEmpty(paymentJson))
            map.put("paymentJson", paymentJson + "");
        if (!TextUtils.isEmpty(payNo))
            map.put("payNo", payNo + "");
        ABLELogUtils.e("m_tag_order", "上报支付方式请求参数: " + GsonUtil.obj2Json(map));
        String getIncreaseBuyOptionsApi = "https://shopapi.example/shop/api/order/UpdateOrderInfo?";
        OkhttpUtil.okHttpPost(getIncreaseBuyOptionsApi, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    ABLELogUtils.e("m_tag_order", "获取訂單狀態返回数据: " + response);
                    try {
                        UpdateInfoBean updateInfoBean = new Gson().fromJson(response, UpdateInfoBean.class);
                        if (updateInfoBean != null) {
                            // Code 0 means the backend accepted the update. Only a "Success"
                            // status goes on to toWebPaySuccess, using the field orderNo and
                            // orderPrice with the given orderId.
                            if (updateInfoBean.getCode() == 0) {
                                if (TextUtils.equals(PaymentStatus, "Success")) {
                                    ABLELogUtils.e("m_tag_order", "支付成功: " + response);
                                    toWebPaySuccess(orderId, orderNo, orderPrice);
                                }
                                ABLELogUtils.e("m_tag_order", "支付失败: " + response);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取Token
     */
    public void getTokenInfo(Context context, String clientId, String clientSecret, String isTest) {
        // Sends client id and secret as a form body with API version 0.12 headers; the response is
        // only logged.
        SortedMap<String, String> formTreeMap = new TreeMap<>();
        formTreeMap.put("client_id", clientId);
        formTreeMap.put("client_secret", clientSecret);
        // PropertyUtils.getPayUrl picks the base URL from the sandbox flag, and the token path is
        // appended.
        String api = PropertyUtils.getPayUrl(isTest);
        String getIncreaseBuyOptionsApi = api + "oauth2/token";
        ABLELogUtils.e("m_tag_order", "获取订单状态请求参数: " + formTreeMap.keySet());
        ABLELogUtils.e("m_tag_order", "url: " + getIncreaseBuyOptionsApi);
        Map<String, String> map = new HashMap<>();
        map.put("Api-Version", "0.12");
        map.put("Accept", "application/json");
        map.put("Content-Type", "application/x-www-form-urlencoded");
        OkhttpUtil.okHttpPost(getIncreaseBuyOptionsApi, formTreeMap, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    ABLELogUtils.e("m_tag_order", "获取訂單狀態返回数据: " + response);
                }
            }
        });
    }

    /**
     * 获取Payme的Token
     */

    public void getJsonToken(Context context, String clientId, String clientSecret, String isTest) {

        DiaLogUtils.showProgress(this, LanguageDaoUtils.getStrByFlag(this, "OrderSubmission"));
        // A TreeMap keeps the form fields sorted by key. Only the key names are logged, never the
        // secret values.
        SortedMap<String, Object> formTreeMap = new TreeMap<>();
        formTreeMap.put("client_id", clientId);
        formTreeMap.put("client_secret", clientSecret);
        ABLELogUtils.e("m_tag_token", "token参数为: " + formTreeMap.keySet());
        // The request runs on the IO scheduler and the result is delivered on the main thread, so
        // the lambdas can touch views and dialogs.
        RetrofitHelper.getHttpService(isTest)
                .getToken(formTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tokenBean -> {
                    ABLELogUtils.e("m_tag_token", "获取Token：" + tokenBean.tokenType);
                    // Builds the Authorization value as type and token joined by a space, e.g.
                    // "Bearer abc". It is stored for later re-queries and used here for the first
                    // payment request.
                    String accessToken = tokenBean.tokenType + " " + tokenBean.accessToken;
                    paymeQuerToken = tokenBean.tokenType + " " + tokenBean.accessToken;
                    ABLELogUtils.e("m_tag_token", "储存的Token为:" + tokenBean.tokenType);
                    // Without line items the progress dialog is dismissed and nothing else
                    // happens. Otherwise it stays visible until BodyOrder's callbacks dismiss it.
                    if (itemsBean != null && itemsBean.size() > 0) {
                        if (!TextUtils.isEmpty(accessToken)) {
                            String totalAmount = payOrderInfo.getAmount();
                            // A fresh UUID trace id and current UTC time go both into headers and
                            // into the signed string, so BodyOrder receives them as arguments to
                            // keep both in step.
                            String traceId = UUID.randomUUID().toString();//Trace-Id
                            String utcTime = DateUtils.getUtcTime();//獲取utc時間
                            String currencyCode = payOrderInfo.getCurrencyCode();
                            String keyId = getMD5data(payOrderInfo.getKeyID());
                            String signingKey = getMD5data(payOrderInfo.getSigningKey());
                            // Key id and signing key are decrypted again into the Quer fields so
                            // dialog-driven re-queries can sign requests.
                            keyIdQuer = getMD5data(payOrderInfo.getKeyID());
                            signingKeyQuer = getMD5data(payOrderInfo.getSigningKey());
                            String appFailCallback = payOrderInfo.getAppFailCallback();
                            String appSuccessCallback = payOrderInfo.getAppSuccessCallback();
                            String notificationUri = payOrderInfo.getNotificationUrl();
                            BodyOrder(this, orderNo, totalAmount, accessToken, utcTime, traceId, itemsBean, currencyCode, keyId, signingKey, isTest, appFailCallback, appSuccessCallback, notificationUri);
                        }
                    } else {
                        DiaLogUtils.dismissProgress();
                    }
                }, throwable -> {
                    DiaLogUtils.dismissProgress();
                    ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
                    ABLELogUtils.e("m_tag_token", "获取Token失败");


                }, () -> {
                    ABLELogUtils.e("m_tag_token", "Token完成");
                });
    }

    /**
     * Builds the payment request body, signs it and posts it. On success it opens the returned web
     * link and starts the first status query.
     */
    public void BodyOrder(Context context, String orderNo, String totalAmount, String token, String utcTime, String uuid, List<PayOrderInfoBean.DataBean.ItemsBean> itemsBean, String currencyCode, String keyId, String signingKey, String isTest, String appFailCallback, String appSuccessCallback, String notificationUri) {
        List<ShopInfoBean> shopLists = new ArrayList<>();
        if (itemsBean != null && itemsBean.size() > 0) {
            for (PayOrderInfoBean.DataBean.ItemsBean item : itemsBean) {
                // Each item price is parsed with Double.valueOf, so prices must be numeric
                // strings.
                shopLists.add(new ShopInfoBean(item.getName(), item.getSku(), item.getCurrency(), Double.valueOf(item.getPrice()), item.getQuantity()));
            }
        }
        ShopListBean shopListBean = new ShopListBean();
        shopListBean.setOrderDescription("");
        // The merchant order id is the shop order number plus a fixed suffix, e.g. "A1" becomes
        // "A1-766".
        shopListBean.setOrderId(orderNo + "-766");//訂單号码
        shopListBean.setShoppingCart(shopLists);

        PaymeBean paymeBean = new PaymeBean();
        paymeBean.setAppFailCallback(appFailCallback);
        paymeBean.setAppSuccessCallback(appSuccessCallback);
        paymeBean.setCurrencyCode(currencyCode);
        // The request is given an effective duration of 30. An expired request later comes back as
        // status PR007 in gerResult.
        paymeBean.setEffectiveDuration(30);
        paymeBean.setMerchantData(shopListBean);
        paymeBean.setNotificationUri(notificationUri);
        paymeBean.setTotalAmount(totalAmount);

        ABLELogUtils.setTag("m_tag_gson", "原数据为:" + GsonUtil.obj2Json(paymeBean));
        // HTML escaping is disabled so characters such as '=', '<' or '&' in callback URLs stay
        // literal in the JSON that gets hashed.
        String test = new GsonBuilder().disableHtmlEscaping().create().toJson(paymeBean);
        // The Digest header value is "SHA-256=" followed by the hash of that JSON text.
        String digestString = TestSha256.getSHA256(test);//digest生成
        digestString = "SHA-256=" + digestString;

        String base64Private = signingKey;//signingKey的base64
        byte[] txByte = Base64.decode(base64Private, Base64.DEFAULT);//signingKey的base64
        // The decoded key bytes are held in an ISO-8859-1 string. sha256_HMAC turns them back into
        // bytes with the same charset, which maps each value 0-255 to itself, so the raw key
        // survives the round trip.
        String actualString = new String(txByte, StandardCharsets.ISO_8859_1);//signingKey
        String authorization = token;//token
        // Signed text is six "name: value" lines joined by "\n" with no trailing newline. Their
        // order matches the headers list declared in the Signature value below.
        String sgin = "(request-target): post /payments/paymentrequests\n" + "api-version: 0.12\n" + "request-date-time: " + utcTime + "\n" + "trace-id: " + uuid + "\n" + "authorization: " + authorization + "\n" + "digest: " + digestString;//加密變數
        String signature = sha256_HMAC(sgin, actualString);
        // Wraps the Base64 HMAC into the Signature header with key id, algorithm and the ordered
        // list of signed headers.
        signature = "keyId=\"" + keyId + "\",algorithm=\"" + "hmac-sha256" + "\",headers=\"(request-target) Api-Version Request-Date-Time Trace-Id Authorization Digest\"," + "signature=\"" + signature + "\"";


        // A LinkedHashMap keeps header insertion order. Only the header names are logged, so the
        // token and signature are not written to the log.
        Map<String, String> orderHeader = new LinkedHashMap<>();
        orderHeader.put("Accept", "application/json");
        orderHeader.put("Accept-Language", "en-US");
        orderHeader.put("Content-Type", "application/json");
        orderHeader.put("Api-Version", "0.12");
        orderHeader.put("Request-Date-Time", utcTime);
        orderHeader.put("Trace-Id", uuid);
        orderHeader.put("Authorization", authorization);
        orderHeader.put("Digest", digestString);
        orderHeader.put("Signature", signature);
        ABLELogUtils.e("m_tag_127order", "获取订单请求头部:" + orderHeader.keySet());
        ABLELogUtils.e("m_tag_128order", "获取订单请求body:" + GsonUtil.obj2Json(paymeBean));

        RetrofitHelper.getHttpService(isTest)
                .postBodyOrder(orderHeader, paymeBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderParmBean -> {
                    DiaLogUtils.dismissProgress();
                    ABLELogUtils.e("m_tag_orderBodyOrder", "获取body订单成功: " + GsonUtil.obj2Json(orderParmBean));
                    // The web link is opened in whatever app handles ACTION_VIEW for that URI. The
                    // payment itself happens outside this activity.
                    if (!TextUtils.isEmpty(orderParmBean.getWebLink())) {
                        ABLELogUtils.e("m_tag_orderBodyOrder", "获取body订单成功getWebLink: " + orderParmBean.getWebLink());
                        Uri uri = Uri.parse(orderParmBean.getWebLink());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                    // The payment request id goes into the field and into the "orderInfo" cache.
                    // All later status queries use this id.
                    if (!TextUtils.isEmpty(orderParmBean.getPaymentRequestId())) {
                        orderInfo = orderParmBean.getPaymentRequestId();
                        BaseCacheUtil.setString(this, "orderInfo", orderParmBean.getPaymentRequestId());
                        if (!TextUtils.isEmpty(orderInfo)) {
                            String traceId = UUID.randomUUID().toString();//Trace-Id
                            // The first status check uses the same token and keys but a new trace
                            // id and a fresh UTC time, since each signed request needs its own.
                            getQueryOrder(this, orderInfo, token, DateUtils.getUtcTime(), traceId, keyId, signingKey, isTest);
                        }
                    }
                }, throwable -> {
                    // On failure the throwable's message is shown directly as the toast text.
                    DiaLogUtils.dismissProgress();
                    ABLEToastUtils.showToast(context, throwable.getMessage());
                    ABLELogUtils.e("m_tag_orderBodyOrder", "获取body订单失败" + GsonUtil.obj2Json(throwable));
                }, () -> {
                    Log.e("m_tag_orderBodyOrder", "订单完成");
                });
    }

    /**
     * 判断列表中是否存在
     */
    private boolean isExitOrderList(List<SaveOrderInfoBean> isExit, String newExit2Id) {
        // Matches on getOrderId with TextUtils.equals and stops at the first hit.
        for (SaveOrderInfoBean orderParmBean : isExit) {
            if (TextUtils.equals(orderParmBean.getOrderId(), newExit2Id))
                return true;
        }
        return false;
    }

    /**
     * HmacSHA256 簽名, 結果以 Base64 輸出
     */
    private static String sha256_HMAC(String data, String KEY) {
        String result = "";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // ISO-8859-1 is used so every char below 256 becomes exactly one byte; this reverses
            // the conversion done by the callers.
            byte[] secretByte = KEY.getBytes(StandardCharsets.ISO_8859_1);
            // The data uses the platform default charset, which is UTF-8 on Android.
            byte[] dataBytes = data.getBytes();
            SecretKeySpec secret = new SecretKeySpec(secretByte, "HmacSHA256");
            mac.init(secret);
            byte[] doFinal = mac.doFinal(dataBytes);
            result = java.util.Base64.getEncoder().encodeToString(doFinal);
        } catch (Exception e) {
            System.out.println("Error HmacSHA256 ===========" + e.getMessage());
            return result;
        }
        return result;
    }

    /**
     * Polls one payment request by id with a signed GET request, then hands a non-empty response
     * to gerResult.
     */
    public void getQueryOrder(Context context, String orderInfo, String token, String utcTime, String uuid, String keyId, String signingKey, String isTest) {
        DiaLogUtils.showProgress(this, LanguageDaoUtils.getStrByFlag(this, "Orderwaiting"));

        ABLELogUtils.e("m_tag_order-QueryOrder", "查询订单接收到的-orderInfo---->" + orderInfo);
        // A GET has no body, but the gateway signature still covers a digest, so it is computed
        // over the literal text "{}".
        String digestString = TestSha256.getSHA256("{}");//digest生成
        digestString = "SHA-256=" + digestString;

        ABLELogUtils.e("m_tag_query12__Base64", "查询订单-digestString---->" + digestString);
        String base64Private = signingKey;//signingKey的base64
        byte[] txByte = Base64.decode(base64Private, Base64.DEFAULT);//signingKey的base64
        String actualString = new String(txByte, StandardCharsets.ISO_8859_1);//signingKey
        String authorization = token;//token
        // Same line layout as BodyOrder, except the request target is "get" with the payment
        // request id appended to the path.
        String sgin = "(request-target): get /payments/paymentrequests/" + orderInfo + "\n" + "api-version: 0.12" + "\n" + "request-date-time: " + utcTime + "\n" + "trace-id: " + uuid + "\n" + "authorization: " + authorization + "\n" + "digest: " + digestString;//加密變數
        String signature = sha256_HMAC(sgin, actualString);
        signature = "keyId=\"" + keyId + "\",algorithm=\"" + "hmac-sha256" + "\",headers=\"(request-target) Api-Version Request-Date-Time Trace-Id Authorization Digest\"," + "signature=\"" + signature + "\"";

        Map<String, String> queryHeader = new LinkedHashMap<>();
        queryHeader.put("Accept", "application/json");
        queryHeader.put("Accept-Language", "en-US");
        queryHeader.put("Content-Type", "application/json");
        queryHeader.put("Api-Version", "0.12");
        queryHeader.put("Request-Date-Time", utcTime);
        queryHeader.put("Trace-Id", uuid);
        queryHeader.put("Authorization", authorization);
        queryHeader.put("Digest", digestString);
        queryHeader.put("Signature", signature);

        Map<String, String> map = new HashMap<>();
        String getIncreaseBuyOptionsApi = PropertyUtils.getPayUrl(isTest) + "payments/paymentrequests/" + orderInfo;
        // The empty map means no query parameters; all signing data travels in queryHeader.
        OkhttpUtil.okHttpGet(getIncreaseBuyOptionsApi, map, queryHeader, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On network failure the progress dialog is dismissed and no dialog is shown, so
                // nothing is left to trigger another re-query.
                DiaLogUtils.dismissProgress();
            }

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    ABLELogUtils.e("m_tag_order", "获取訂單狀態返回数据111: " + response);
                    if (!TextUtils.isEmpty(response)) {
                        gerResult(response);
                    }
                }
            }
        });
    }

    /**
     * Parses a status response and picks a branch. An error list shows the message dialog; PR005
     * reports Success; PR007 shows the go-home dialog and reports Expired; any other code shows
     * the status dialog, and every code except PR001 reports Failure.
     */
    private void gerResult(String response) {
        QueryOrderBean queryOrderBeans = null;
        try {
            // A malformed response leaves the bean null, and then nothing happens, including no
            // dismissal of the progress dialog.
            queryOrderBeans = new Gson().fromJson(response, QueryOrderBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (queryOrderBeans != null) {
            if (queryOrderBeans.getErrors() != null) {
                if (!TextUtils.isEmpty(queryOrderBeans.getMessage()) && !TextUtils.isEmpty(queryOrderBeans.getMessage())) {
                    onSurePopupDialog(this, queryOrderBeans.getMessage());
                }
            } else {
                ABLELogUtils.e("tag_code", "获取付款狀態碼: " + queryOrderBeans.getStatusCode());
                if (queryOrderBeans.getStatusCode().contentEquals("PR005")) {  //交易成功
                    ABLELogUtils.e("tag_secc", "获取付款成功后，付款成功: ");
                    DiaLogUtils.dismissProgress();
                    List<QueryOrderBean.TransactionsBean> transactionsBeans = queryOrderBeans.getTransactions();
                    Date date = null;
                    String transactionTime = null;
                    String transactionId = null;
                    // A null transaction list is treated as empty. With several entries the loop
                    // overwrites the values, so the last transaction's time and id win.
                    for (QueryOrderBean.TransactionsBean transactionsBean : transactionsBeans != null ? transactionsBeans : new ArrayList<QueryOrderBean.TransactionsBean>()) {
                        transactionTime = transactionsBean.getTransactionTime();
                        transactionId = transactionsBean.getTransactionId();
                    }
                    // The 'Z' is quoted as a literal, so the time is parsed in the device default
                    // zone and not as UTC.
                    SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                    try {
                        if (transactionTime != null)
                            date = myFmt2.parse(transactionTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    ABLELogUtils.e("UTC时间：", date);
                    Calendar cal = Calendar.getInstance();
                    if (date != null) {
                        cal.setTime(date);
                        // Calendar.getInstance is lenient, so raising the 12-hour HOUR field by 8
                        // moves the time forward 8 hours, e.g. 20:00 becomes 04:00 on the next
                        // day. If no time was parsed, the current time is used unchanged.
                        cal.set(Calendar.HOUR, cal.get(Calendar.HOUR) + 8);
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String localTime = sdf.format(cal.getTime());
                    ABLELogUtils.e("北京时间：", localTime);
                    String finalTime = localTime;
                    String finalTransactionId = transactionId;
                    // The status response's JSON is sent to the backend as paymentJson, and the
                    // last transaction id as SerialNumber.
                    runOnUiThread(() -> {
                        postPayTypeInfo(this, payType, orderId, finalTime, "Success", finalTransactionId, response, payNo);
                    });
                    return;
                }
                if (queryOrderBeans.getStatusCode().contentEquals("PR007")) {//已過期

                    // The go-home dialog offers only a button that returns to the main screen, so
                    // no further re-query is possible.
                    goHomePopup(queryOrderBeans.getStatusDescription());

                    QueryOrderBean finalQueryOrderBeans = queryOrderBeans;
                    runOnUiThread(() -> {
                        Date date = null;
                        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                        try {
                            date = myFmt2.parse(finalQueryOrderBeans.getCreatedTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        ABLELogUtils.e("UTC时间：", date);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        cal.set(Calendar.HOUR, cal.get(Calendar.HOUR) + 8);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String localTime = sdf.format(cal.getTime());
                        ABLELogUtils.e("北京时间：", localTime);
                        // For an expired request, the creation time shifted by 8 hours and the
                        // payment request id are reported.
                        postPayTypeInfo(this, payType, orderId, localTime, "Expired", finalQueryOrderBeans.getPaymentRequestId(), response, payNo);
                    });
                    return;
                } else {

                    QueryOrderBean finalQueryOrderBeans = queryOrderBeans;
                    long nowMillis = System.currentTimeMillis();
                    // If the last re-query was under outTime ago, the dialog is posted after the
                    // remainder, e.g. a response 3 s after the click waits 7000 ms. This early
                    // return also skips the Failure report below on that pass.
                    if ((nowMillis - millis) < outTime) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onSurePopupDialog(ABLEPaymePayResultActivity.this, finalQueryOrderBeans.getStatusDescription());
                            }
                        }, outTime - (nowMillis - millis));
                        return;
                    }
                    // Outside the window the dialog is shown at once; its buttons let the user go
                    // home or spend one more unit of numberNum.
                    runOnUiThread(() -> {
                        onSurePopupDialog(this, finalQueryOrderBeans.getStatusDescription());
                    });
                    DiaLogUtils.dismissProgress();

                    // PR001 is only logged. Every other code not handled above is reported as
                    // Failure with the creation time and request id.
                    if (queryOrderBeans.getStatusCode().contentEquals("PR001")) {
                        ABLELogUtils.e("m_tag_order：", "PR001");
                    } else {
                        runOnUiThread(() -> {
                            SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                            Date date = null;
                            try {
                                date = myFmt2.parse(finalQueryOrderBeans.getCreatedTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            ABLELogUtils.e("UTC时间：", date);
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date);
                            cal.set(Calendar.HOUR, cal.get(Calendar.HOUR) + 8);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String localTime = sdf.format(cal.getTime());
                            ABLELogUtils.e("北京时间：", localTime);
                            postPayTypeInfo(this, payType, orderId, localTime, "Failure", finalQueryOrderBeans.getPaymentRequestId(), response, payNo);
                        });
                    }
                }
            }
        }

    }

    /**
     * Dismisses any progress dialog before showing the go-home dialog.
     */
    private void goHomePopup(String failureMessage) {
        DiaLogUtils.dismissProgress();
        onToHomeDialog(this, failureMessage);
    }

    /**
     * 付款成功后更改订单状态
     */
    public void getOrderHavePay(Context context, String orderId) {
        Map<String, String> map = ABLEHttpsUrl.getMapV5(context);
        map.put("orderId", orderId);
        String getIncreaseBuyOptionsApi = "https://shopapi.example/shop/api/order/Set_Order_HavePay?";
        OkhttpUtil.okHttpPost(getIncreaseBuyOptionsApi, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    ABLELogUtils.e("tag", "获取付款成功后，調用此接口改變訂單狀態返回数据: " + response);
                    OrderHavePayBean orderHavePayBean = null;
                    try {
                        orderHavePayBean = GsonUtil.json2Bean(response, OrderHavePayBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * The message is used as a language key for the dialog title, so a raw status text that is not
     * a key is passed to getStrByFlag as is.
     */
    public void onSurePopupDialog(Activity activity, String message) {
        DiaLogUtils.dismissProgress();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(LanguageDaoUtils.getStrByFlag(activity, message));
        alertDialog.setNegativeButton(
                LanguageDaoUtils.getStrByFlag(activity, "backToHome"),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Leaves the payment flow through the subclass's startToMain.
                        startToMain(0);
                    }
                });

        alertDialog.setPositiveButton(LanguageDaoUtils.getStrByFlag(activity, "ContinueWaiting"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                runOnUiThread(() -> {
                    DiaLogUtils.showProgress(ABLEPaymePayResultActivity.this, LanguageDaoUtils.getStrByFlag(ABLEPaymePayResultActivity.this, "Orderwaiting"));
                });
                // Each "ContinueWaiting" click spends one re-query. After the budget runs out the
                // click only shows and then dismisses the progress dialog.
                numberNum = numberNum - 1;
                ABLELogUtils.i("m_tag_", "剩余:" + numberNum);
                if (numberNum >= 0) {
                    String traceId = UUID.randomUUID().toString();//Trace-Id
                    // Stamps the click time so gerResult holds the next dialog until outTime has
                    // passed since this moment.
                    millis = System.currentTimeMillis();
                    // Re-queries with the values cached by onClick and getJsonToken, plus a new
                    // trace id and a fresh UTC time for the signature.
                    getQueryOrder(ABLEPaymePayResultActivity.this, orderInfo, paymeQuerToken, DateUtils.getUtcTime(), traceId, keyIdQuer, signingKeyQuer, isSandBoxQuer);
                } else {
                    DiaLogUtils.dismissProgress();
                }
            }
        });
        alertDialog.create().show();
    }

    /**
     * A single-button dialog for final states; its only action calls startToMain(0).
     */
    public void onToHomeDialog(Activity activity, String message) {
        DiaLogUtils.dismissProgress();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(LanguageDaoUtils.getStrByFlag(activity, message));
        alertDialog.setPositiveButton(LanguageDaoUtils.getStrByFlag(activity, "backToHome"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startToMain(0);
            }
        });
        alertDialog.create().show();
    }
}
