/*
 * Shows the payment-result screen, which can also be opened with a data URL. A URL containing
 * "orderId=" caches the id under "BlackOrderId" and opens order details. The payTitle and payState
 * extras choose the title and step state: no title shows success, a title with the localized
 * processing text shows processing, and any other title shows unpaid. Order number and detail
 * navigation use the static ABLEStaticUtils order state. After the first onStart, each return to
 * the foreground queries the order status again, and a reply only dismisses the progress dialog.
 * Subclasses implement the detail navigation.
 */
package com.elreto.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.CloseThisEvent;
import com.elreto.base.eventbus.OrderListRefreshEvent;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.CallBackUtil;
import com.elreto.base.net.OkhttpUtil;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.sp.BaseCacheUtil;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.base.view.check.StepPointerView;
import com.google.gson.Gson;

import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public abstract class ABLEPaySuccessActivity extends ABLENavigationActivity implements View.OnClickListener {

    TextView paySuccess;
    TextView orderNo;
    TextView orderSubmit;
    TextView orderSuccess;
    TextView orderReceipt;
    Button homeBack;
    Button orderDetail;
    LinearLayout rootView;
    StepPointerView stupPoint1, stupPoint2, stupPoint3;
    String payTitle, payState;
    /**
     * False until the first onStart. Later onStart calls, such as on returning from another
     * screen, re-query the order status.
     */
    boolean isFrist = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_pay_success);
        // Each creation stores an empty string as the wxpay count tip preference.
        ABLESharedPreferencesUtils.setwxpayCountTip(ABLEPaySuccessActivity.this, "");
        initViews();

        // Either extra may be absent, which leaves it null; a null payTitle selects the success
        // layout below.
        try {
            payTitle = getIntent().getStringExtra("payTitle");
            payState = getIntent().getStringExtra("payState");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            //获取Url
            String url = intent.getDataString();
            if (!TextUtils.isEmpty(url)) {
                if (url.indexOf("orderId=") != -1) {
                    int index = url.indexOf("=") + 1;
                    int index2 = url.length();
                    String orderId = url.substring(index, index2);
                    // The id is cached even when it is empty.
                    BaseCacheUtil.setString(ABLEPaySuccessActivity.this, "BlackOrderId", orderId);
                    // A URL ending in "orderId=" yields an empty id, which is cached but does not
                    // open details. The rest of onCreate still runs after toOrderDetail.
                    if (!TextUtils.isEmpty(orderId) && orderId.length() > 0) {
                        toOrderDetail(orderId);
                    }
                }
            }
        }

        // Styling and labels rely on the fields assigned by initViews, which ran above.
        setIcon();
        TitlebarFrameLayout public_title_layout = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
        // A title marks an unfinished payment. A payState equal to the localized "Orderprocessing"
        // text shows processing, with step 2 lit and the title replaced.
        if (!TextUtils.isEmpty(payTitle)) {
            setNavigationBar(public_title_layout, payTitle);
            if (TextUtils.equals(payState, LanguageDaoUtils.getStrByFlag(ABLEPaySuccessActivity.this, "Orderprocessing"))) {  //处理中
                orderSuccess.setText(payState);
                setNavigationBar(public_title_layout, LanguageDaoUtils.getStrByFlag(ABLEPaySuccessActivity.this, "Orderprocessing"));
                stupPoint2.setSelect(true);
            } else {
                // Any other payState, including null since TextUtils.equals accepts null, shows
                // Unpaid with step 2 off.
                orderSuccess.setText(LanguageDaoUtils.getStrByFlag(ABLEPaySuccessActivity.this, "Unpaid"));//未支付
                stupPoint2.setSelect(false);
            }
        } else {
            // No title means a completed payment: the success title, both success labels and step
            // 2 lit.
            setNavigationBar(public_title_layout, LanguageDaoUtils.getStrByFlag(ABLEPaySuccessActivity.this, "TransactionComplete"));
            orderSuccess.setText(LanguageDaoUtils.getStrByFlag(ABLEPaySuccessActivity.this, "paySuccess"));//支付成功
            paySuccess.setText(LanguageDaoUtils.getStrByFlag(ABLEPaySuccessActivity.this, "paySuccess"));//支付成功
            stupPoint2.setSelect(true);
        }

        // setLang leaves paySuccess and orderSuccess alone, so the texts chosen above stay in
        // place.
        setLang();

        stupPoint1.setSelect(true);
        stupPoint3.setSelect(false);

        // Posted after the screen is built; this activity does not subscribe to either event.
        EventBus.getDefault().post(new CloseThisEvent());
        EventBus.getDefault().post(new OrderListRefreshEvent());
    }

    private void setIcon() {
        rootView.setBackgroundColor(Color.parseColor("#f4f4f4"));
        homeBack.setBackgroundDrawable(BgUtils.getSelectBg(ABLEPaySuccessActivity.this));
        orderDetail.setBackgroundDrawable(BgUtils.getSelectBg(ABLEPaySuccessActivity.this));

        homeBack.setTextColor(AppInfoUtils.getButtonTextColor());
        orderDetail.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    private void setOrderHavePay() {
        DiaLogUtils.showProgress(this, false);
        Map<String, String> map = ABLEHttpsUrl.getMap(this);
        map.put("orderId", ABLEStaticUtils.getOrderId());
        String url = "https://shop.example/api/order/Set_Order_HavePay";
        RequestDataTool.getInstance(this).requestDataUsePOST(url, map, s -> DiaLogUtils.dismissProgress(), s -> DiaLogUtils.dismissProgress());
    }

    private void initViews() {
        paySuccess = findViewById(R.id.pay_success);
        orderNo = findViewById(R.id.order_no);
        orderSubmit = findViewById(R.id.order_submit);
        orderSuccess = findViewById(R.id.order_success);
        orderReceipt = findViewById(R.id.order_receipt);
        homeBack = findViewById(R.id.home_back);
        homeBack.setOnClickListener(ABLEPaySuccessActivity.this);
        orderDetail = findViewById(R.id.order_detail);
        orderDetail.setOnClickListener(ABLEPaySuccessActivity.this);
        rootView = findViewById(R.id.root_view);

        stupPoint1 = findViewById(R.id.stup_point1);
        stupPoint2 = findViewById(R.id.stup_point2);
        stupPoint3 = findViewById(R.id.stup_point3);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.home_back) {
            startToMain(0);
        } else if (id == R.id.order_detail) {
            // Uses the shared static order id rather than any id parsed from the data URL.
            toOrderDetail(ABLEStaticUtils.getOrderId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared order description to two empty strings when the screen is destroyed.
        ABLEStaticUtils.setOrderDesc("", "");
    }

    private void setLang() {
        orderNo.setText(LanguageDaoUtils.getStrByFlag(ABLEPaySuccessActivity.this, "OrderNumber") + ":" + ABLEStaticUtils.getOrderNo());//订單號
        orderSubmit.setText(LanguageDaoUtils.getStrByFlag(ABLEPaySuccessActivity.this, "submitOrder"));//訂單已提交
        orderReceipt.setText(LanguageDaoUtils.getStrByFlag(ABLEPaySuccessActivity.this, "waitForTheReceipt"));//等待收货
        homeBack.setText(LanguageDaoUtils.getStrByFlag(ABLEPaySuccessActivity.this, "backToHome"));//返回商城首页
        orderDetail.setText(LanguageDaoUtils.getStrByFlag(ABLEPaySuccessActivity.this, "orderDetails"));//查看订单详情
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();

        ABLELogUtils.e("m_tag_start","app回到前台-启动APP运行");
        // The first onStart, right after onCreate, only sets the flag. Every later one queries
        // status when a shared order id exists.
        if (isFrist) {
            if (!TextUtils.isEmpty(ABLEStaticUtils.getOrderId())) {
                getCybersourceOrderState(ABLEPaySuccessActivity.this, ABLEStaticUtils.getOrderId());
            }
        } else {
            isFrist = true;
        }
    }


    public abstract void toOrderDetail(String orderId);

    public abstract void toWaitPayPalActivity(String orderId);

    /**
     * Runs one status query with no retries. A failure or any parsed reply dismisses the progress
     * dialog, and a null body leaves it as it is.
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
                        bean.getCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
