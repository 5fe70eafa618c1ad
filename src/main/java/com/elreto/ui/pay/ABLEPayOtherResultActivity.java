/*
 * Shows an order-confirmation screen. onCreate binds the views, sets a localized title, styles the
 * two buttons and fills every label through LanguageDaoUtils, then marks the first two of three
 * step markers as done. The order number and id come from the static ABLEStaticUtils state rather
 * than the intent, and onDestroy resets the shared order description. Once the screen is built, it
 * posts CloseThisEvent and OrderListRefreshEvent on the default EventBus. Subclasses decide how to
 * open order details by implementing toOrderDetail.
 */
package com.elreto.ui.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.eventbus.CloseThisEvent;
import com.elreto.base.eventbus.OrderListRefreshEvent;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.base.view.check.StepPointerView;

import org.greenrobot.eventbus.EventBus;

public abstract class ABLEPayOtherResultActivity extends ABLENavigationActivity implements View.OnClickListener {

    /**
     * Read from the "falg" extra; getIntExtra yields 0 when the intent does not carry it.
     */
    private int flag;
    TextView paySuccess;
    TextView orderNo;
    TextView orderSubmit;
    TextView orderSuccess;
    TextView orderReceipt;
    Button homeBack;
    Button orderDetail;
    LinearLayout rootView;
    StepPointerView stupPoint1, stupPoint2, stupPoint3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_pay_other_result);
        // Must run before setIcon and setLang below, since both dereference the view fields it
        // assigns; running them first would throw NullPointerException.
        initViews();

        flag = getIntent().getIntExtra("falg", 0);

        TitlebarFrameLayout public_title_layout = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
        setNavigationBar(public_title_layout, LanguageDaoUtils.getStrByFlag(ABLEPayOtherResultActivity.this, "TransactionComplete"));

        setIcon();
        setLang();

        // The first two step markers are shown selected and the third is not, whatever the payment
        // result.
        stupPoint1.setSelect(true);
        stupPoint2.setSelect(true);
        stupPoint3.setSelect(false);

        // Both events are posted only after the views are set up. This activity does not subscribe
        // to either, so only other registered subscribers react.
        EventBus.getDefault().post(new CloseThisEvent());
        EventBus.getDefault().post(new OrderListRefreshEvent());
    }

    private void setIcon() {
        rootView.setBackgroundColor(Color.parseColor("#f4f4f4"));
        homeBack.setBackgroundDrawable(BgUtils.getSelectBg(ABLEPayOtherResultActivity.this));
        orderDetail.setBackgroundDrawable(BgUtils.getSelectBg(ABLEPayOtherResultActivity.this));

        homeBack.setTextColor(AppInfoUtils.getButtonTextColor());
        orderDetail.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    private void initViews() {
        paySuccess = findViewById(R.id.pay_success);
        orderNo = findViewById(R.id.order_no);
        orderSubmit = findViewById(R.id.order_submit);
        orderSuccess = findViewById(R.id.order_success);
        orderReceipt = findViewById(R.id.order_receipt);
        homeBack = findViewById(R.id.home_back);
        homeBack.setOnClickListener(ABLEPayOtherResultActivity.this);
        orderDetail = findViewById(R.id.order_detail);
        orderDetail.setOnClickListener(ABLEPayOtherResultActivity.this);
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
            // The id comes from the shared static order state, not from this activity's intent.
            toOrderDetail(ABLEStaticUtils.getOrderId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared order description to two empty strings after this screen is torn down.
        ABLEStaticUtils.setOrderDesc("", "");
    }

    private void setLang() {
        paySuccess.setText(LanguageDaoUtils.getStrByFlag(ABLEPayOtherResultActivity.this, "OrderConfirmation"));//订单确认
        // The localized label and the shared order number are joined by a colon, e.g. label "Order
        // No" and number 12345 give "Order No:12345".
        orderNo.setText(LanguageDaoUtils.getStrByFlag(ABLEPayOtherResultActivity.this, "OrderNumber") + ":" + ABLEStaticUtils.getOrderNo());//订單號
        orderSubmit.setText(LanguageDaoUtils.getStrByFlag(ABLEPayOtherResultActivity.this, "submitOrder"));//訂單已提交
        orderSuccess.setText(LanguageDaoUtils.getStrByFlag(ABLEPayOtherResultActivity.this, "MerchantProcessing"));//商家處理中，請耐心等候
        orderReceipt.setText(LanguageDaoUtils.getStrByFlag(ABLEPayOtherResultActivity.this, "waitForTheReceipt"));//等待收货
        homeBack.setText(LanguageDaoUtils.getStrByFlag(ABLEPayOtherResultActivity.this, "backToHome"));//返回商城首页
        orderDetail.setText(LanguageDaoUtils.getStrByFlag(ABLEPayOtherResultActivity.this, "orderDetails"));//查看订单详情
    }

    /**
     * Called with the shared static order id when the order-detail button is tapped.
     */
    public abstract void toOrderDetail(String orderId);

}
