/*
 * Shows the confirmation screen after an order is placed as cash on delivery. onCreate inflates
 * the layout and binds the views through initViews, then applies theme colours with setIcon and
 * localized text with setLang; both read the bound fields, so this order is required. The first
 * two of the three step indicators are marked selected, and the middle step reads as the merchant
 * processing the order. The screen reads the order number and id from ABLEStaticUtils and
 * overwrites the order description there with blanks when destroyed. On creation it posts
 * CloseThisEvent and OrderListRefreshEvent on the default EventBus.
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

/**
 * 貨到付款結果
 * Activity
 */
public abstract class ABLECashOnDeliveryResultActivity extends ABLENavigationActivity implements View.OnClickListener {

    TextView paySuccess;
    TextView orderNo;
    TextView orderSubmit;
    TextView orderSuccess;
    TextView orderReceipt;
    LinearLayout rootView;
    /**
     * These step indicators show order progress. Unlike the bank-transfer result, the first two
     * are selected here.
     */
    StepPointerView stupPoint1;
    StepPointerView stupPoint2;
    StepPointerView stupPoint3;
    Button homeBack;
    Button orderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_cash_on_delivery);
        initViews();
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this,"TransactionComplete"));
        setIcon();
        setLang();
        stupPoint1.setSelect(true);
        stupPoint2.setSelect(true);
        stupPoint3.setSelect(false);

        // Subscribers to CloseThisEvent finish themselves; the coupon payment screen is one.
        // OrderListRefreshEvent goes to any order-list subscriber.
        EventBus.getDefault().post(new CloseThisEvent());
        EventBus.getDefault().post(new OrderListRefreshEvent());
    }

    private void setIcon() {
        rootView.setBackgroundColor(Color.parseColor("#f4f4f4"));
        homeBack.setBackgroundDrawable(BgUtils.getSelectBg(this));
        orderDetail.setBackgroundDrawable(BgUtils.getSelectBg(this));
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
        homeBack.setOnClickListener(this);
        orderDetail = findViewById(R.id.order_detail);
        orderDetail.setOnClickListener(this);
        rootView = findViewById(R.id.root_view);
        stupPoint1 = findViewById(R.id.stup_point1);
        stupPoint2 = findViewById(R.id.stup_point2);
        stupPoint3 = findViewById(R.id.stup_point3);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.home_back) {
            // The home button passes 0 to startToMain. The detail button passes the order id held
            // in ABLEStaticUtils to the subclass's toOrderDetail.
            startToMain(0);
        } else if (id == R.id.order_detail) {
            toOrderDetail(ABLEStaticUtils.getOrderId());
        }
    }

    public abstract void toOrderDetail(String orderId);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Blank values replace the order description in ABLEStaticUtils after the screen has been
        // torn down.
        ABLEStaticUtils.setOrderDesc("","");
    }

    private void setLang(){
        paySuccess.setText(LanguageDaoUtils.getStrByFlag(this,"OrderConfirmation"));
        // The number is read once, at creation. A label of "Order No" and a stored number of "B77"
        // display as "Order No:B77".
        orderNo.setText(LanguageDaoUtils.getStrByFlag(this,"OrderNumber") + ":" + ABLEStaticUtils.getOrderNo());
        orderSubmit.setText(LanguageDaoUtils.getStrByFlag(this,"submitOrder"));
        // This middle step uses the merchant-processing text, where the bank-transfer screen shows
        // the upload-data text.
        orderSuccess.setText(LanguageDaoUtils.getStrByFlag(this,"MerchantProcessing"));
        orderReceipt.setText(LanguageDaoUtils.getStrByFlag(this,"waitForTheReceipt"));
        homeBack.setText(LanguageDaoUtils.getStrByFlag(this,"backToHome"));
        orderDetail.setText(LanguageDaoUtils.getStrByFlag(this,"orderDetails"));
    }
}
