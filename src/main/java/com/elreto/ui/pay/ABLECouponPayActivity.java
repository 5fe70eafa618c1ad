/*
 * Lets the user choose how to pay for a coupon order and starts that payment through
 * PaymentPresenter. onCreate reads the orderId and price extras, builds the presenter with payType
 * 1 and asks it for coupon payment methods. The first method returned becomes the selection. Every
 * selection, whether initial or from a list tap, triggers onConponPrePay, whose result fills in
 * the amount actually paid. The pay button dispatches on payFlag to a presenter request, and the
 * presenter answers through PaymentView callbacks that open PayPal or send a WeChat request. The
 * screen stays registered on EventBus until onDestroy and finishes when a CloseThisEvent arrives.
 */
package com.elreto.ui.pay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.custom.vg.list.OnItemClickListener;
import com.elreto.base.adapter.pay.PaymentAdapter;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.CloseThisEvent;
import com.elreto.base.model.member.OrderDetailBeanV7;
import com.elreto.base.model.pay.PayStyleBean;
import com.elreto.base.model.pay.PrePay;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.base.view.scroll.ScrollListView;
import com.elreto.ui.pay.mvp.PaymentPresenter;
import com.elreto.ui.pay.mvp.PaymentPresenterImpl;
import com.elreto.ui.pay.mvp.PaymentView;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 優惠券支付方式界面
 */

public abstract class ABLECouponPayActivity extends ABLENavigationActivity implements View.OnClickListener, OnItemClickListener, PaymentView, AdapterView.OnItemClickListener {
    TextView payTotal,empty_tv;
    TextView payStyle;
    TextView paymaentOrderMoneyTV;
    TextView finalMoney_Tv;
    ScrollListView paymentListView;
    Button paymaentNext;
    PaymentAdapter paymentAdapter;
    private PaymentPresenter presenter;
    /**
     * Passed to the presenter constructor; nothing in this class changes it.
     */
    private int payType = 1;
    private String price;
    /**
     * Flag of the selected payment method, matched in onClick. While it is still empty, a press
     * falls to the default branch and shows the select-a-valid-payment toast.
     */
    private String payFlag = "";
    private String orderId;
    private View emptyPage;
    /**
     * PayUrl of the first method in the coupon payment list. A later selection passes its own URL
     * straight to prepay without updating this field.
     */
    private String payUrl;
    /**
     * Loading dialog shown while PayPal data is fetched, and again after a completed PayPal
     * transaction. It stays null if ProgressDialog.show threw.
     */
    private ProgressDialog mPayPalDialog;
    /**
     * WeChat API handle created when the object is constructed. onToWYPayListener registers the
     * app id on it and sends the pay request through it.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    private final String TAG = "優惠券支付---tag";
	private OrderDetailBeanV7 odb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_payment);
        orderId = getIntent().getStringExtra("orderId");
        price = getIntent().getStringExtra("price");
        presenter = new PaymentPresenterImpl(this, orderId, payType);
        initview();
        presenter.onGetCouponPayMent(this);
    }

    private void initview() {
        payTotal = findViewById(R.id.pay_total);
        payStyle = findViewById(R.id.pay_style);
        paymaentOrderMoneyTV = findViewById(R.id.paymaent_order_money);
        paymaentNext = findViewById(R.id.paymaent_next);
        paymaentNext.setOnClickListener(this);
        empty_tv = findViewById(R.id.empty_tv);
        emptyPage = findViewById(R.id.empty_page);
        paymentListView = findViewById(R.id.payment_list_view);
        paymentListView.setOnItemClickListener(this);
        finalMoney_Tv = findViewById(R.id.paymaent_final_money);
        // The price extra is optional. When it is absent or empty, the amount view keeps its
        // layout text.
        if (!TextUtils.isEmpty(price)) {
            paymaentOrderMoneyTV.setText(price);
        }
        setIcon();
        setLang();
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this,"paymentMethod"));
        // Paired with unregister in onDestroy; it lets onEvent close this screen.
        EventBus.getDefault().register(this);

        ABLESharedPreferencesUtils.setwxpayCountTip(this, "");
    }

    private void setLang(){
        payTotal.setText(LanguageDaoUtils.getStrByFlag(this,"orderAmount"));
        payStyle.setText(LanguageDaoUtils.getStrByFlag(this,"paymentMethod"));
        paymaentNext.setText(LanguageDaoUtils.getStrByFlag(this,"payment"));
        // Shown on the empty page when loading the coupon payment list fails. The two localized
        // strings are joined with no separator.
        empty_tv.setText(LanguageDaoUtils.getStrByFlag(this,"No") + LanguageDaoUtils.getStrByFlag(this,"paymentMethod"));
    }

    private void setIcon(){
        paymaentNext.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        paymaentNext.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.paymaent_next) {
            // Each case hands orderId to a different presenter request. PurchaseOrder only shows a
            // fixed toast and starts no payment.
            switch (payFlag) {
                case "PayPal":
                    try{
                        // The dialog opens before PayPal data is requested so
                        // onDismissPayPalDialogListener has something to close. If showing it
                        // fails, the error is printed and the request still goes ahead.
                        mPayPalDialog = ProgressDialog.show(this, "", LanguageDaoUtils.getStrByFlag(this,"loading"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    presenter.onGetPaypalData(this, orderId);
                    break;
                case "Alipay":
                    presenter.onGetAliPay(this, orderId);
                    break;
                case "ForeignAliPay":
                    presenter.onAliPayInternational(this, orderId);
                    break;
                case "AlipayGlobalCnUser":
                    presenter.onGetAliPayGlobalCnUser(this, orderId);
                    break;
                case "AlipayGlobalHkUser":
                    presenter.onAliPayGlobalHkUser(this, orderId);
                    break;
                case "WeChat":
                    //申请微信支付
                    presenter.onGetWYParamsFromServer(this, orderId);
                    break;
                case "PurchaseOrder":
                    ABLEToastUtils.showToast(this, "無線下方式");
                    break;
                default:
                    ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this,"selectValidPayment"));
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The presenter resolves the list position to a method and reports back through
        // onChangePaymentListener.
        presenter.onChangePayment(position);
    }

    @Override
    public void onGetPaymentSuccessfulListener(PayStyleBean psb) {

    }

    @Override
    public void onChangePaymentListener(PayStyleBean psb, String payFlag, String payUrl) {
        // Keeps the flag for onClick, marks the choice in the adapter and recomputes the payable
        // amount for the new method.
        this.payFlag = payFlag;
        paymentAdapter.setPsb(psb, payFlag);
        ABLELogUtils.setTag(TAG, "payFlag:" + payFlag);
        presenter.onConponPrePay(this, orderId, payFlag, payUrl);
    }

    @Override
    public void onInitPrePaySuccessfulListener(PrePay pp) {

    }

    @Override
    public void onToBankTransferListener() {

    }

    @Override
    public void onToCashOnDeliveryListener() {

    }

    @Override
    public void onToPaySuccessListener() {
        toPaySuccess();
    }

    public abstract void toPaySuccess();

	@Override
	public void onGetOrderDetailSuccessfulListener(OrderDetailBeanV7 odb) {
    	this.odb = odb;
	}

    @Override
    public void onGetPrePayErrorfulListener() {

    }

    @Override
    public void onGetCouponPaymentSuccessfulListener(PayStyleBean psb) {
        emptyPage.setVisibility(View.GONE);
        // Selects the first returned method by default, so psb.data must hold at least one entry
        // here.
        payFlag = psb.data.get(0).Flag;
        payUrl = psb.data.get(0).PayUrl;
        // The adapter is created once. Later results only notify the existing adapter and do not
        // pass it the new bean.
        if (paymentAdapter == null) {
            paymentAdapter = new PaymentAdapter(this, psb);
            paymentListView.setAdapter(paymentAdapter);
        } else {
            paymentAdapter.notifyDataSetChanged();
        }
        Log.e(TAG, "支付方式為:" + payFlag);
        presenter.onConponPrePay(this, orderId, payFlag, payUrl);
    }

    @Override
    public void onConponPayMeSuccessfulListener(PayOrderInfoBean.DataBean data) {

    }

    @Override
    public void onConponPrePaySuccessfulListener(PrePay pp) {
        // Shows the localized label, a full-width colon, and totalPriceStr wrapped in a red font
        // tag that Html.fromHtml renders. For example, "90.00" appears in red after the label.
        finalMoney_Tv.setText(Html.fromHtml(LanguageDaoUtils.getStrByFlag(this,"TheAmountActuallyPaid") + "：" + "<font color='#EE0000'>" + pp.data.totalPriceStr + "</font>"));
    }

    @Override
    public void onGetCouponPaymentErrorfulListener() {
        emptyPage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetPaymentErrorfulListener() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onOpenPaypalListener(PayPalConfiguration config, PayPalPayment payment) {
        // The PayPal service is started with the configuration before PaymentActivity is launched
        // with request code 1. onDestroy stops the service.
        Intent intent = new Intent(ABLECouponPayActivity.this, PayPalService.class);
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", config);
        ABLECouponPayActivity.this.startService(intent);
        Intent intent2 = new Intent(ABLECouponPayActivity.this, PaymentActivity.class);
        intent2.putExtra("com.paypal.android.sdk.paypalConfiguration", config);
        intent2.putExtra("com.paypal.android.sdk.payment", payment);
        ABLECouponPayActivity.this.startActivityForResult(intent2, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, including PayPal's request code 1, goes to the presenter with the data
        // intent as received.
        presenter.onPayPalBackResult(this, data, requestCode, resultCode);
    }

    @Override
    public void onDismissPayPalDialogListener() {
        // If no dialog was ever shown, mPayPalDialog is null; the resulting exception is caught
        // and printed.
        try{
            mPayPalDialog.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPaypaSuccessfulShowDialogListener() {
        try{
            mPayPalDialog = ProgressDialog. show(this, "", LanguageDaoUtils.getStrByFlag(this,"TransactionComplete"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onToWYPayListener(PayReq mPayReq,String appId) {
        // The app id supplied by the presenter is registered before sendReq is called.
        msgApi.registerApp(appId);
        msgApi.sendReq(mPayReq);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the PayPal service started in onOpenPaypalListener. stopService returns false
        // without error if the service never ran.
        stopService(new Intent(ABLECouponPayActivity.this, PayPalService.class));
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(CloseThisEvent event) {
        // Result screens such as ABLECouponResultActivity post this event when created, so this
        // payment screen leaves the back stack.
        finish();
    }
}
