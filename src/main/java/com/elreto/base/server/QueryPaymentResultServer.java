/*
 * Runs a background query chain for each payment order saved under "orderList" and reports orders
 * found to be paid back to the shop server. onCreate starts one chain per saved order:
 * postOrderInfo fetches encrypted payment credentials, getTokenInfo exchanges them for an access
 * token, getQueryOrder sends a signed GET for the payment request, and gerResult acts on its
 * status code. On a success status, gerResult reports the payment through postPayTypeInfo and
 * drops the order from the saved list. On other statuses it reschedules the whole chain on a
 * shared timer, within a retry budget kept per order. The chains share orderBean, retryCounts,
 * retryTimer, payType, paymeToken and the destroyed flag.
 */
package com.elreto.base.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.CallBackUtil;
import com.elreto.base.net.OkhttpUtil;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.pay.DESUtil;
import com.elreto.base.util.sp.BaseCacheUtil;
import com.elreto.base.util.sp.SavePreference;
import com.elreto.property.PropertyUtils;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;

public class QueryPaymentResultServer extends Service {

    private static final String TAG = "m_tag_MyService";
    /**
     * Loaded in onCreate and stays null when nothing is saved; later steps look up payment request
     * ids in it and remove finished orders from it.
     */
    List<SaveOrderInfoBean> orderBean;

    /**
     * Retry budget per order; nextRetryCount starts counting down from this value.
     */
    private int numberNum = 5;
    /**
     * Delay before a retry, in milliseconds (30 seconds).
     */
    private long outTime = 30 * 1000;
    /**
     * Remaining retries keyed by shop order id, filled lazily by nextRetryCount.
     */
    private final Map<String, Integer> retryCounts = new HashMap<>();
    /**
     * A daemon timer, so its thread does not keep the process alive; onDestroy cancels it.
     */
    private final Timer retryTimer = new Timer(true);
    /**
     * Volatile so the write in onDestroy is seen by code that runs on other threads, such as the
     * timer thread.
     */
    private volatile boolean destroyed;

    /**
     * Holds "tokenType accessToken" from the latest token response; every chain overwrites it.
     */
    private String paymeToken;
    /**
     * Read once in onCreate and sent later as PaymentFlag in the success report.
     */
    private String payType;

    @Override
    public IBinder onBind(Intent arg0) {

        /*  开启绑定服务时,会走这个方法 */
        return null;//不绑定服务，不用管这个了
    }

    /*  创建服务时调用 */
    @Override
    public void onCreate() {
        // Any exception while loading or parsing the saved list is caught, so the service is still
        // created but starts no queries.
        try {
            payType = BaseCacheUtil.getString(ABLEBaseApplication.getActivity(), "payType");
            String data = SavePreference.getStr(getApplication(), "orderList");
            if(!TextUtils.isEmpty(data)) {
                List<SaveOrderInfoBean> datas = GsonUtil.jsonToList(data, SaveOrderInfoBean.class);
                orderBean = datas;
                if(orderBean != null && orderBean.size() > 0){
                    for (SaveOrderInfoBean bean: orderBean) {
                        // Each order starts its own asynchronous chain, so several chains can run
                        // at once and share this service's fields.
                        postOrderInfo(ABLEBaseApplication.getActivity(),bean.getOrderId());
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*  销毁服务时调用 */
    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        // The flag is set before the timer is cancelled, so retry branches that check it stop
        // scheduling new tasks.
        destroyed = true;
        retryTimer.cancel();
    }

    /**
     * Decrements and stores the budget, then returns the new value. With numberNum 5 the calls
     * return 4, 3, 2, 1 and 0, which allows five retries; the sixth returns -1 and stops them.
     */
    private int nextRetryCount(String orderId) {
        Integer left = retryCounts.get(orderId);
        left = (left == null ? numberNum : left) - 1;
        retryCounts.put(orderId, left);
        return left;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.i(TAG, "onStart");
    }

    /**
     * Posts the order id with the base parameters from getMapV5. On failure the callback does
     * nothing, so that order's chain ends there.
     */
    public void postOrderInfo(Context context, final String  orderId){
        String apiUrl = "https://shopapi.example/store/api/pay/GetPayMePayStr?";
        Map mapV5 = ABLEHttpsUrl.getMapV5(context);
        mapV5.put("orderId", ""+ orderId);
        OkhttpUtil.okHttpPost(apiUrl, mapV5, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if(response != null) {
                    // The progress dialog is closed on any non-null response, before the body is
                    // parsed.
                    DiaLogUtils.dismissProgress();
                    try {
                        Gson gson = new Gson();
                        PayOrderInfoBean orderInfoBean = gson.fromJson(response, PayOrderInfoBean.class);
                        if(orderInfoBean != null){
                            // Only status 100 continues the chain.
                            if (orderInfoBean.getStatus() == 100){
                                // used as the Trace-Id of the payment query
                                String orderID = UUID.randomUUID().toString();
                                // The payment request id comes from the saved entry with a
                                // matching order id. If several match, the last one wins; if none
                                // matches, it stays null.
                                String paymentRequestId = null;
                                for (SaveOrderInfoBean bean: orderBean) {
                                    if (TextUtils.equals(bean.getOrderId(),orderId)){
                                         paymentRequestId = bean.getPaymentRequestId();
                                    }
                                }
                                // Client id and secret arrive encrypted and are decrypted first; a
                                // failed decryption passes an empty string on.
                                getTokenInfo(getApplication(),getMD5data(orderInfoBean.getData().getClientID()),getMD5data(orderInfoBean.getData().getClientSecret()),
                                        orderInfoBean.getData().getIsSandBox(),paymentRequestId,orderID,orderInfoBean.getData(),orderId);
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
     * 获取到token
     * @param context
     * @param clientId
     * @param clientSecret
     * @param isSandBox
     */
    public void getTokenInfo(Context context, String clientId, String clientSecret, final String isSandBox,final String paymentRequestId ,final String requestOrderID,final PayOrderInfoBean.DataBean data,final String orderId) {
        // A sorted map, so the form fields are sent in key order.
        SortedMap<String, String> formBody = new TreeMap<String, String>();
        formBody.put("client_id", clientId);
        formBody.put("client_secret",clientSecret);
        // The base URL for the token and query calls depends on the isSandBox flag.
        String baseURL = PropertyUtils.getPayUrl(isSandBox);
        String apiUrl = baseURL + "oauth2/token";
        Map<String, String> headMap = new HashMap<>();
        headMap.put("Api-Version", "0.12");
        headMap.put("Accept", "application/json");
        headMap.put("Content-Type", "application/x-www-form-urlencoded");
        OkhttpUtil.okHttpPost(apiUrl, formBody,headMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if(response != null) {
                    TokenBean tokenBean = null;
                    try {
                        Gson gson = new Gson();
                        tokenBean = gson.fromJson(response,TokenBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The token is built only when both parts are non-empty, e.g. tokenType
                    // "Bearer" and accessToken "abc" give "Bearer abc". Otherwise it is null and
                    // the chain stops.
                    paymeToken = (tokenBean == null || TextUtils.isEmpty(tokenBean.tokenType) || TextUtils.isEmpty(tokenBean.accessToken)) ? null : tokenBean.tokenType+" "+tokenBean.accessToken;
                    if(!TextUtils.isEmpty(paymeToken)) {
                        // The current UTC time from DateUtils becomes the Request-Date-Time
                        // header. The key id and signing key are decrypted the same way as the
                        // client credentials.
                        getQueryOrder(getApplication(),paymentRequestId,paymeToken, DateUtils.getUtcTime(),requestOrderID,getMD5data(data.getKeyID()),getMD5data(data.getSigningKey()),data.getIsSandBox(),orderId);
                    }
                }
            }
        });
    }

    /**
     * Decrypts with DESUtil.DecryptDoNet and returns an empty string on any exception.
     */
    public String getMD5data(String data){
        String mD5data = "";
        try {
            DESUtil desUtil = new DESUtil();
            mD5data = desUtil.DecryptDoNet(data);
        }catch (Exception e){
            e.printStackTrace();
        }
        return mD5data;
    }

    /**
     * 获取响应信息
     * @param context
     * @param paymentID
     * @param token
     * @param dateTime
     * @param orderId
     * @param keyId
     * @param signingKey
     * @param isSandBox
     */
    public void getQueryOrder(Context context, String paymentID, String token, String dateTime, String orderId, String keyId, String signingKey, String isSandBox,String orderId2) {
        // The GET has no body, but the digest is still computed over "{}" and sent as "SHA-256="
        // plus the hash.
        String bodyTest = "{}";
        String sha256TestData = TestSha256.getSHA256(bodyTest);
        String digests = "SHA-256=" + sha256TestData;
        // Signing string: lower-case header names, one per line joined by "\n", in the same order
        // as the headers list in the Signature value below. Changing either one alone breaks the
        // signature.
        String testdata1 = "(request-target): get /payments/paymentrequests/" + paymentID + "\n" +
                "api-version: 0.12\n" +
                "request-date-time: " + dateTime + "\n" +
                "trace-id: " + orderId + "\n" +
                 "authorization: " + token + "\n" +
                 "digest: " + digests;
        // ISO-8859-1 maps each byte 0–255 to one char, and sha256_HMAC turns the string back into
        // bytes with the same charset, so the decoded key bytes reach the HMAC unchanged.
        byte[] privateKeyBytes = Base64.decode(signingKey, Base64.DEFAULT);
        String secretKey = new String(privateKeyBytes, StandardCharsets.ISO_8859_1);
        String sha256HMACData = sha256_HMAC(testdata1, secretKey);
        // sha256_HMAC returns an empty string when it fails, so no request is sent and the dialog
        // is closed.
        if (TextUtils.isEmpty(sha256HMACData)) {
            ABLELogUtils.e(TAG, "signature could not be created");
            DiaLogUtils.dismissProgress();
            return;
        }
        // Signature header value: keyId, algorithm, headers and signature, each quoted and
        // separated by commas.
        String s = "keyId="+"\""+keyId+"\""+","+
                "algorithm=" +"\""+"hmac-sha256"+"\""+","+
                "headers=" + "\""+"(request-target) Api-Version Request-Date-Time Trace-Id Authorization Digest"+"\""+","+
                "signature=" +"\""+ sha256HMACData+"\"" ;
        // A LinkedHashMap keeps the headers in insertion order.
        Map<String, String> mapV5 = new LinkedHashMap<>();
        mapV5.put("Accept","application/json");
        mapV5.put("Accept-Language","en-US");
        mapV5.put("Content-Type","application/json");
        mapV5.put("Api-Version",""+"0.12");
        mapV5.put("Request-Date-Time",""+dateTime);
        mapV5.put("Trace-Id",""+orderId);
        mapV5.put("Authorization",""+token);
        mapV5.put("Digest",""+digests);
        mapV5.put("Signature",""+s);

        Map<String,String> maps = new HashMap<>();
        String payUrl = PropertyUtils.getPayUrl(isSandBox);
        String apiUrls = payUrl
                + "payments/paymentrequests/" + paymentID;
        // On a network failure the dialog is closed and the order is not retried.
        OkhttpUtil.okHttpGet(apiUrls, maps,mapV5, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                DiaLogUtils.dismissProgress();
            }

            @Override
            public void onResponse(String response) {
                // Here orderId is the trace id; orderId2 is the shop order id, which gerResult
                // needs for retries and for removing the order.
                if (response != null && !TextUtils.isEmpty(response)) {
                    gerResult(response,orderId2);
                }
            }
        });
    }

    /**
     * The key bytes use ISO-8859-1 and the message uses the platform default charset. The MAC is
     * Base64-encoded, and any exception yields an empty string.
     */
    private static String sha256_HMAC(String message, String secret){

        String hash = "";
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(secret.getBytes(StandardCharsets.ISO_8859_1), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            byte[] bytes = sha256_HMAC.doFinal(message.getBytes());
            hash = java.util.Base64.getEncoder().encodeToString(bytes);
        }catch (Exception e){
            e.printStackTrace();
        }
        return hash;
    }

    /**
     * orderId is the shop order id. A body that fails to parse leaves queryBean null, and nothing
     * else happens.
     */
    private void gerResult(String response,String orderId) {
        QueryOrderBean queryBean = null;
        try {
            Gson gson = new Gson();
            queryBean = gson.fromJson(response,QueryOrderBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (queryBean != null){
            // A response whose errors field is null is handled by status code; any other response
            // is ignored.
            if (queryBean.getErrors() == null){ //表示返回都是成功的
                if(queryBean.getStatusCode().contentEquals("PR005")){
                    DiaLogUtils.dismissProgress();
                    String time = null;
                    String serialNumber = null;
                    // When there are several transactions, the last one supplies the time and
                    // serial number; with none, both stay null.
                    for (QueryOrderBean.TransactionsBean bean: queryBean.getTransactions()) {
                        time = bean.getTransactionTime();
                        serialNumber =bean.getTransactionId();
                    }
                    // The 'Z' is a literal, so the time is parsed and later formatted in the
                    // device's default zone, which shifts the wall-clock text by exactly 8 hours.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                    Date date = null;
                    try {
                        date = time == null ? null : sdf.parse(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    ABLELogUtils.e("UTC时间：",date);
                    if (date != null) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        // The Calendar is lenient, so a HOUR value above 11 rolls forward. 10:15
                        // has HOUR 10 and becomes 18:15; 20:00 has HOUR 8 in PM, becomes 16 and
                        // rolls to 04:00 the next day.
                        cal.set(Calendar.HOUR, cal.get(Calendar.HOUR) + 8);
                        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        time = sdf.format(cal.getTime());
                    }
                    ABLELogUtils.e("北京时间：",time);
                    final String orderId2 = orderId;
                    final String time2 = time ;
                    final String serialNumber2 = serialNumber ;
                    final String response2 = response ;
                    // The success report is posted from the UI thread of the app's current
                    // activity.
                    ABLEBaseApplication.getActivity().runOnUiThread(() -> {
                        postPayTypeInfo(QueryPaymentResultServer.this,payType,orderId2,time2,"Success",serialNumber2,response2);
                    });
                    // Removes every entry with this order id and saves the list again, so the next
                    // onCreate does not query a paid order.
                    Iterator<SaveOrderInfoBean> iterator = orderBean.iterator();
                    while (iterator.hasNext()) {
                        SaveOrderInfoBean bean = iterator.next();
                        if (TextUtils.equals(bean.getOrderId(),orderId)){
                            iterator.remove();
                            ABLELogUtils.e(TAG,"删除的数据为:" + bean);
                        }
                    }
                    SavePreference.save(getApplication(),"orderList", GsonUtil.obj2Json(orderBean));
                }else if(queryBean.getStatusCode().contentEquals("PR007")){
                    // This status keeps the progress dialog open and uses the same retry budget
                    // and delay as the fallback branch.
                    int left = nextRetryCount(orderId);
                    ABLELogUtils.i(TAG,"次数:"+left);
                    if(left >= 0 && !destroyed) {
                        Timer timer = retryTimer;
                        // Each retry reruns the whole chain from postOrderInfo, including a new
                        // token and a new trace id.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if(!TextUtils.isEmpty(orderId)) {
                                    postOrderInfo(ABLEBaseApplication.getActivity(),orderId);
                                }
                            }
                        }, outTime);
                    }
                } else {
                    // Every other status closes the dialog, then retries until nextRetryCount goes
                    // below zero.
                    DiaLogUtils.dismissProgress();
                    int left = nextRetryCount(orderId);
                    if(left >= 0 && !destroyed) {
                        ABLELogUtils.e(TAG,"");
                        Timer timer = retryTimer;
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if(!TextUtils.isEmpty(orderId)) {
                                    postOrderInfo(ABLEBaseApplication.getActivity(),orderId);
                                }
                            }
                        }, outTime);
                    } else {
                        ABLELogUtils.e(TAG, "支付失败查询超过次数: 0101010101");
                    }
                }
            }
        }
    }

    /**
     * Adds only the non-empty arguments to the base parameters from getMapV5. A network failure is
     * not retried.
     */
    public void postPayTypeInfo(Context context,String paymentFlag,String orderId,String paymentTime,String paymentStatus,String serialNumber,String paymentJson){
        String apiUrl = "https://shopapi.example/store/api/order/UpdateOrderInfo?";
        Map mapV5 = ABLEHttpsUrl.getMapV5(context);
        // 支付类型
        if(!TextUtils.isEmpty(paymentFlag)) {
            mapV5.put("PaymentFlag", "" + paymentFlag);
        }
        // 订单id
        if(!TextUtils.isEmpty(orderId)) {
            mapV5.put("orderId", "" + orderId);
        }
        // 支付时间
        if(!TextUtils.isEmpty(paymentTime)) {
            mapV5.put("PaymentTime", "" + paymentTime);
        }
        // 支付状态
        if(!TextUtils.isEmpty(paymentStatus)) {
            mapV5.put("PaymentStatus", "" + paymentStatus);
        }
        // 订单流水号
        if(!TextUtils.isEmpty(serialNumber)) {
            mapV5.put("SerialNumber", "" + serialNumber);//订单流水号
        }
        // 支付成功返回的json
        if(!TextUtils.isEmpty(paymentJson)) {
            mapV5.put("paymentJson", "" + paymentJson);
        }
        OkhttpUtil.okHttpPost(apiUrl, mapV5, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if(response != null) {
                    try {
                        Gson gson = new Gson();
                        UpdateInfoBean infoBean = gson.fromJson(response, UpdateInfoBean.class);
                        if(infoBean != null){
                            if(infoBean.getCode() == 0) {
                                TextUtils.equals(paymentStatus,"Success");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
