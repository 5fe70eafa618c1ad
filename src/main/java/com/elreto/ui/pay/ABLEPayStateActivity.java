/*
 * Waits for a payment result after an external payment. It reads the order id, number, price,
 * payType and payState extras, and shows the number and amount. For PayPal it polls GetOrderStatus
 * with a budget of 20 requests, spaced at least 2 seconds apart, until the status reaches 5
 * (success) or the budget runs out (order details). For Cybersource or AsiaPay, "fail" goes
 * straight to the failure screen, while "succeed" waits 3 seconds on a background thread and then
 * queries once. Pressing back zeroes the budget so the next PayPal reply ends the wait. Subclasses
 * implement the three navigation targets.
 */
package com.elreto.ui.pay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.CallBackUtil;
import com.elreto.base.net.OkhttpUtil;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

public abstract class ABLEPayStateActivity extends ABLENormalActivity {
    private final String TAG = ABLEPayStateActivity.class.getSimpleName();

    private TextView tvOrderId, tvOrderPrice;
    private String stateOrderId, stateOrderNo, stateOrderPrice, payType, payState;

    /**
     * Pending delay timer between PayPal polls; it is disposed and nulled once it fires.
     */
    private Disposable mSubscription;
    /**
     * Remaining PayPal poll budget. Each pending status decrements it first and re-polls only
     * while it is still 0 or more. Starting from 19, the initial request plus 19 re-polls go out,
     * and the 20th pending answer (count -1) opens order details.
     */
    private int numberNum = 19;
    /**
     * Time the last poll fired. It starts at 0, so the first response sees a huge gap and
     * the second request goes out at once.
     */
    private long millis = 0;
    /**
     * Minimum spacing between PayPal polls, in milliseconds (2000).
     */
    private long outTime = 2 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paypal_state_layout);
        tvOrderId = findViewById(R.id.tv_order_id);
        tvOrderPrice = findViewById(R.id.tv_order_price);

        TitlebarFrameLayout public_title_layout = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
        setNavigationBar(public_title_layout, "");

        stateOrderId = getIntent().getStringExtra("orderId");
        stateOrderNo = getIntent().getStringExtra("orderNo");
        stateOrderPrice = getIntent().getStringExtra("orderPrice");
        payType = getIntent().getStringExtra("payType");
        payState = getIntent().getStringExtra("payState");

        // Each label is filled only when its extra is non-empty, so a missing number or price
        // leaves the layout's own text.
        if (!TextUtils.isEmpty(stateOrderNo)) {
            tvOrderId.setText(LanguageDaoUtils.getStrByFlag(ABLEPayStateActivity.this, "OrderNumber") + ":" + stateOrderNo);//订单号
        }

        if (!TextUtils.isEmpty(stateOrderPrice)) {
            tvOrderPrice.setText(LanguageDaoUtils.getStrByFlag(ABLEPayStateActivity.this, "orderAmount") + ":" + stateOrderPrice);//订单金额
        }

        // With no order id, nothing is queried and no progress dialog is shown.
        if (!TextUtils.isEmpty(stateOrderId)) {
            //PayPal 轮询订单状态，Cybersource/AsiaPay 按支付结果处理
            if (payType.contentEquals("PayPal")) {
                runOnUiThread(() -> DiaLogUtils.showProgress(ABLEPayStateActivity.this, LanguageDaoUtils.getStrByFlag(ABLEPayStateActivity.this, "Orderwaiting")));
                getOrderState(ABLEPayStateActivity.this, stateOrderId);
            } else if (payType.contentEquals("Cybersource") || payType.contentEquals("AsiaPay")) {
                ABLELogUtils.e("m_tag_order", "Cybersource支付:" + payType);
                // Any payState besides "fail" or "succeed" does nothing further.
                if (payState.contentEquals("fail")) {
                    toWebPayFail(stateOrderId, stateOrderNo, stateOrderPrice, payState);
                } else if (payState.contentEquals("succeed")) {
                    //稍等后向服务器查询订单状态
                    runOnUiThread(() -> DiaLogUtils.showProgress(ABLEPayStateActivity.this, LanguageDaoUtils.getStrByFlag(ABLEPayStateActivity.this, "Orderwaiting")));
                    // The 3-second wait runs on a plain background thread so the UI thread is not
                    // blocked. An interrupt only cuts the wait short, and the query still runs.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            getCybersourceOrderState(ABLEPayStateActivity.this, stateOrderId);
                        }
                    }.start();
                }
            }
        }
    }

    /**
     * Runs one PayPal status poll. Each response or failure either calls this method again, or
     * ends with toWebPaySuccess or toOrderDetails.
     */
    public void getOrderState(final Context context, final String orderId) {
        Map<String, String> map = ABLEHttpsUrl.getMapV5(context);
        map.put("orderId", "" + orderId);
        String url = "https://shop.example/api/order/GetOrderStatus?";
        OkhttpUtil.okHttpGet(url, map, new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                // Failures decrement the budget. They retry immediately while the budget is
                // above 0, and open order details once it is 0 or less.
                numberNum--;
                dealRequest();
            }

            @Override
            public void onResponse(String response) {
                // A null body does nothing further: there is no re-poll, and the progress dialog
                // stays up.
                if (response != null) {
                    try {
                        PayPalStateBean bean = new Gson().fromJson(response, PayPalStateBean.class);
                        // A null parse result also stops polling without any navigation.
                        if (bean == null) {
                            return;
                        }
                        //5	待发货、待提货、待配送
                        if (bean.getData().getOrderStatus() < 5) {
                            long currentTimeMillis = System.currentTimeMillis();
                            // Elapsed time since the last poll fired. For example, a reply 500 ms
                            // after the previous poll gives newTime 500 and a timer of 1500 ms,
                            // which keeps polls at least outTime apart.
                            long newTime = currentTimeMillis - millis;
                            numberNum--;
                            if (numberNum >= 0) {
                                if (newTime < outTime) {
                                    // The timer waits on the io scheduler and fires on the main
                                    // thread. There it records the fire time, re-polls and
                                    // disposes itself.
                                    mSubscription = Observable.timer(outTime - newTime, TimeUnit.MILLISECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(aLong -> {
                                                millis = System.currentTimeMillis();
                                                getOrderState(ABLEPayStateActivity.this, orderId);
                                                if (mSubscription != null) {
                                                    mSubscription.dispose();
                                                    mSubscription = null;
                                                }
                                            });
                                } else {
                                    millis = System.currentTimeMillis();
                                    getOrderState(ABLEPayStateActivity.this, orderId);
                                }
                            } else {
                                runOnUiThread(() -> DiaLogUtils.dismissProgress());
                                toOrderDetails(orderId);
                            }
                        } else if (bean.getData().getOrderStatus() >= 5) {
                            runOnUiThread(() -> DiaLogUtils.dismissProgress());
                            toWebPaySuccess(orderId, stateOrderNo, stateOrderPrice);
                        }
                    } catch (Exception e) {
                        // A malformed body or missing data lands here. dealRequest then re-polls
                        // or ends according to the current budget, without decrementing it.
                        e.printStackTrace();
                        dealRequest();
                    }
                }
            }
        });
    }

    /**
     * Runs a single status query for Cybersource and AsiaPay after the 3-second wait, with no
     * retries. A failure or any parsed reply dismisses the progress dialog, and only code 0
     * continues to the success screen.
     */
    public void getCybersourceOrderState(final Context context, final String orderId) {
        Map<String, String> map = ABLEHttpsUrl.getMapV5(context);
        map.put("orderId", "" + orderId);
        String url = "https://shop.example/api/order/GetOrderStatus?";
        OkhttpUtil.okHttpGet(url, map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                runOnUiThread(() -> DiaLogUtils.dismissProgress());
            }

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        PayPalStateBean bean = new Gson().fromJson(response, PayPalStateBean.class);
                        if (bean == null) {
                            return;
                        }
                        runOnUiThread(() -> DiaLogUtils.dismissProgress());
                        //返回0，支付成功
                        if (bean.getCode() == 0) {
                            toWebPaySuccess(orderId, stateOrderNo, stateOrderPrice);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Used by the failure and exception paths. At 0 or below it dismisses progress and opens order
     * details; otherwise it re-polls at once, without the 2-second spacing.
     */
    private void dealRequest() {
        if (numberNum <= 0) {
            runOnUiThread(() -> DiaLogUtils.dismissProgress());
            toOrderDetails(stateOrderId);
        } else {
            getOrderState(ABLEPayStateActivity.this, stateOrderId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the budget is set to 0, so the next PayPal reply ends polling: a pending status
        // drops it to -1 and a failure finds it at 0, and both open order details. Returning false
        // without calling super keeps this override from passing the back key on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //点击了返回，检查最后一次的支付结果
            numberNum = 0;
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called when the PayPal poll budget runs out.
     */
    public abstract void toOrderDetails(String orderId);

    /**
     * Called when a poll sees status 5 or above, or when the Cybersource or AsiaPay query returns
     * code 0.
     */
    public abstract void toWebPaySuccess(String orderId, String orderNo, String orderPrice);

    /**
     * Called only for Cybersource or AsiaPay with payState "fail", which it passes through.
     */
    public abstract void toWebPayFail(String orderId, String orderNo, String orderPrice, String payState);

}
