/*
 * Shows the amount due for one order, lists the payment methods the server offers, and starts
 * payment with the method the user picked. onCreate reads orderId, orderNo and payNo from the
 * launching Intent, then asks the presenter for the order detail and the method list. The
 * presenter answers through the PaymentView callbacks below. The chosen method is kept in payFlag
 * and payUrl: the list callbacks set these fields and onClick reads them to pick a route, either a
 * subclass web page or a presenter call. Each method change triggers a new pre-pay request that
 * rewrites the displayed amount, and subclasses supply the web-payment, success, bank-transfer and
 * cash-on-delivery screens.
 */
package com.elreto.ui.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreto.base.adapter.pay.PaymentAdapter;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.CloseThisEvent;
import com.elreto.base.model.member.OrderDetailBeanV7;
import com.elreto.base.model.pay.PayStyleBean;
import com.elreto.base.model.pay.PrePay;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.CallBackUtil;
import com.elreto.base.net.OkhttpUtil;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.base.view.scroll.ScrollListView;
import com.elreto.ui.pay.bean.UpdateInfoBean;
import com.elreto.ui.pay.mvp.PaymentPresenter;
import com.elreto.ui.pay.mvp.PaymentPresenterImpl;
import com.elreto.ui.pay.mvp.PaymentView;
import com.google.gson.Gson;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//支付界面
public abstract class ABLEPaymentActivity extends ABLENavigationActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PaymentView {
    public static final String TAG = "tag_ABLEPaymentActivity"; //日志TAG
    /**
     * Created in onCreate before either request is sent; every server call goes through it, and
     * its results come back through the PaymentView callbacks of this class.
     */
    private PaymentPresenter presenter;//提供M层相关接口
    /**
     * Built on the first method list only; later lists just call notifyDataSetChanged, so the
     * adapter keeps the PayStyleBean it was built with.
     */
    PaymentAdapter paymentAdapter;//支付方式适配器
    /**
     * View绑定
     */
    TextView paymaentOrderMoneyTV, paymentPoundageMoney_Tv, finalMoney_Tv,
            payTotal, payStyle, empty_tv;//布局相关属性
    ScrollListView paymentListView;//付款方式
    Button paymaentNext;//下一步付款

    RelativeLayout paymaentNextLayout;//底部执行付款

    /**
     * payFlag starts as "", so a click before any method list arrives falls to the default case,
     * shows the select-valid-payment toast, and the report sends no PaymentFlag.
     */
    private String orderId, orderNo,   //订单id、订单号
            payNo,//支付单号
            payUrl,//付款方式url
            payFlag="",                  //付款标识
            orderPrice;           //订单金额
    /**
     * Stays 0; it is only handed to the presenter constructor.
     */
    private int payType = 0;                          //付款类型

    /**
     * Null until onPaypaSuccessfulShowDialogListener shows it; dismissing before then throws, and
     * that exception is caught.
     */
    private ProgressDialog mPayPalDialog;             //PayPal交易完成时展示的Dialog

    private View emptyPage;                  //空页面

    /**
     * Null until onGetOrderDetailSuccessfulListener runs; it is passed to the cash-on-delivery and
     * purchase-order calls.
     */
    private OrderDetailBeanV7 odb;            //订单详情

    /**
     * Built with this Activity as context; the WeChat app id is registered only just before each
     * sendReq.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);//微信支付API

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blanks the stored order id and number so onClick can tell whether the order detail has
        // arrived yet.
        ABLEStaticUtils.setOrderDesc("", "");
        setContentView(R.layout.able_activity_payment);

        orderId = getIntent().getStringExtra("orderId");
        orderNo = getIntent().getStringExtra("orderNo");
        payNo = getIntent().getStringExtra("payNo");
        // Must exist before initView installs the item listener and before the two requests below,
        // since both routes call into it.
        presenter = new PaymentPresenterImpl(this, orderId, payType);
        initView();
        presenter.onGetOrderDetail(this, orderId);
        // When the method list comes back, its callback sends the pre-pay request for the selected
        // method.
        presenter.onGetPayment(this, orderNo, payNo);


        // Registered last; any posted CloseThisEvent finishes this screen through onEvent, and
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    //Activity销毁后，同时销毁PayPal Service
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the PayPal service started in onOpenPaypalListener; if the service was never
        // started, stopService just returns false.
        stopService(new Intent(this, PayPalService.class));
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        paymaentOrderMoneyTV = (TextView) findViewById(R.id.paymaent_order_money);
        paymentPoundageMoney_Tv = (TextView) findViewById(R.id.payment_poundage_money);
        paymentListView = (ScrollListView) findViewById(R.id.payment_list_view);
        finalMoney_Tv = (TextView) findViewById(R.id.paymaent_final_money);
        paymaentNext = (Button) findViewById(R.id.paymaent_next);
        paymaentNext.setOnClickListener(this);
        paymaentNextLayout = (RelativeLayout) findViewById(R.id.paymaent_next_layout);
        payTotal = (TextView) findViewById(R.id.pay_total);
        payStyle = (TextView) findViewById(R.id.pay_style);
        emptyPage = findViewById(R.id.empty_page);
        empty_tv = (TextView) findViewById(R.id.empty_tv);
        setIcon();
        setLang();
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "paymentMethod"));
        paymentListView.setOnItemClickListener(this);
        // Clears the wxpayCountTip preference each time the screen is built.
        ABLESharedPreferencesUtils.setwxpayCountTip(this,"");
    }

    private void setIcon() {
        // Color.parseColor throws IllegalArgumentException if the configured colour string is not
        // a valid colour.
        paymaentNext.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        paymaentNext.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    private void setLang() {
        payTotal.setText(LanguageDaoUtils.getStrByFlag(this, "AmountsPayable"));
        payStyle.setText(LanguageDaoUtils.getStrByFlag(this, "paymentMethod"));
        paymaentNext.setText(LanguageDaoUtils.getStrByFlag(this, "payment"));
        // Joins the "No" and "paymentMethod" translations with no separator between them.
        empty_tv.setText(LanguageDaoUtils.getStrByFlag(this, "No") + LanguageDaoUtils.getStrByFlag(this, "paymentMethod"));
    }

    //付款
    public abstract void toWebPayPal(String orderId, String orderNo, String orderPrice, String payType, String payURL,String payNo);//打开WebView付款

    //支付成功
    public abstract void toPaySuccess();

    //银行转账
    public abstract void toBankTransfer();

    //货到付款
    public abstract void toCashOnDelivery();

    /**
     * 执行付款
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.paymaent_next) {
            //付款
            if(TextUtils.isEmpty(ABLEStaticUtils.getOrderId())){
                ABLEStaticUtils.setOrderDesc(orderId,ABLEStaticUtils.getOrderNo());
            }
            // Flags are matched exactly and case-sensitively. PayPal, Cybersource, AsiaPay and
            // PayMe all open the subclass web page with payUrl and differ only in the type string.
            // The other flags go through the presenter.
            switch (payFlag) {
                case "PayPal":
                    //PayPal
                    toWebPayPal(orderId, orderNo, orderPrice, "PayPal",payUrl,payNo);
                    break;
                case "WeChat":
                    //微信支付
                    presenter.onGetWYParamsFromServer(ABLEPaymentActivity.this, orderId);
                    break;
                case "Alipay":
                    //支付宝
                    presenter.onGetAliPay(this, orderId);
                    break;
                case "ForeignAliPay":
                    //国际版支付宝
                    presenter.onAliPayInternational(this, orderId);
                    break;
                case "CashOnDelivery":
                    //货到付款
                    presenter.onCashOnDelivery(this, orderId, odb);
                    break;
                case "BankTransfer":
                    //银行转账
                    presenter.onBankTransfer(this, orderId,payFlag);
                    break;
                case "AlipayGlobalCnUser":
                    //支付宝Global（大陆用户）
                    presenter.onGetAliPayGlobalCnUser(this, orderId);
                    break;
                case "AlipayGlobalHkUser":
                    //支付宝Global（香港用户）
                    presenter.onAliPayGlobalHkUser(this, orderId);
                    break;
                case "PurchaseOrder":
                    //采购单
                    presenter.onPurchaseOrder(this, orderId, odb);
                    break;
                case "Cybersource":
                    //Cybersource
                    ABLELogUtils.e("m_tag_pay_type","Cybersource支付:");
                    toWebPayPal(orderId, orderNo, orderPrice, "Cybersource", payUrl,payNo);
                    break;
                case "AsiaPay":
                    //AsiaPay
                    toWebPayPal(orderId, orderNo, orderPrice, "AsiaPay", payUrl,payNo);
                    break;
                case "PayMe":
                    toWebPayPal(orderId, orderNo, orderPrice, "PayMe", payUrl,payNo);
                    break;
                default:
                    //请选择有效的支付方式
                    ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "selectValidPayment"));
                    break;
            }
            // Runs after every click, whatever the branch, including the default toast case; only
            // the flag, order id and pay number are filled, and the blank fields are left out of
            // the request.
            postPayTypeInfo(this,payFlag,orderId,"","","","",payNo);
        }
    }

    /**
     * 上报支付汇总信息
     *
     * @param paymentFlag   支付标识
     * @param orderId       订单id
     * @param paymentTime   付款时间
     * @param paymentStatus  付款状态
     * @param serialNumber   交易流水号
     * @param paymentJson    支付完成参数
     * @param payNo          支付单号
     */
    public void  postPayTypeInfo(Context context,String paymentFlag,String orderId,String paymentTime,String paymentStatus,String serialNumber,
                                   String paymentJson,String payNo){
        String url = "https://shopapi.example/store/api/order/UpdateOrderInfo?";

        // Starts from the shared parameter map and adds each argument only when it is non-empty;
        // for example, a call with paymentTime "" sends no PaymentTime key.
        Map<String, String> params = ABLEHttpsUrl.getMapV5(context);
        if (!TextUtils.isEmpty(paymentFlag)) {
            params.put("PaymentFlag", "" + paymentFlag);
        }
        if (!TextUtils.isEmpty(orderId)) {
            params.put("orderId", "" + orderId);
        }
        if (!TextUtils.isEmpty(paymentTime)) {
            params.put("PaymentTime", "" + paymentTime);
        }
        if (!TextUtils.isEmpty(paymentStatus)) {
            params.put("PaymentStatus", "" + paymentStatus);
        }
        if (!TextUtils.isEmpty(serialNumber)){
            params.put("SerialNumber", "" + serialNumber);
        }
        if (!TextUtils.isEmpty(paymentJson)) {
            params.put("paymentJson", "" + paymentJson);
        }
        if (!TextUtils.isEmpty(payNo)) {
            params.put("payNo", "" + payNo);
        }
        ABLELogUtils.e("m_tag_order", "上报支付方式请求参数: "+GsonUtil.obj2Json(params));
        OkhttpUtil.okHttpPost(url, params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (response!=null) {
                    ABLELogUtils.e("m_tag_order", "获取訂單狀態返回数据: " + response);
                    // A reply that is not valid JSON makes fromJson throw; the exception is
                    // caught, so a bad response only prints a stack trace.
                    try {
                        Gson gson = new Gson();
                        UpdateInfoBean infoBeans = gson.fromJson(response, UpdateInfoBean.class);
                        if(infoBeans!=null){
                            int code = infoBeans.getCode();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 支付方式切换
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // i is the tapped list position; the presenter moves the selection and answers through
        // onChangePaymentListener.
        presenter.onChangePayment(i);
    }

    //当获取到订单详情时，展示实付款
    @Override
    public void onGetOrderDetailSuccessfulListener(OrderDetailBeanV7 odb) {
        this.odb = odb;
        // Replaces the blanks set in onCreate with the server's id and number, so onClick no
        // longer overwrites them.
        ABLEStaticUtils.setOrderDesc(odb.data.orderId, odb.data.orderNo);
        // Kept as the fallback amount for onGetPrePayErrorfulListener and as the price passed to
        // the web payment page.
        orderPrice = odb.data.getMoneyOrder();
        // Html.fromHtml renders the amount in red; the text is rewritten again when the pre-pay
        // amount arrives.
        finalMoney_Tv.setText(Html.fromHtml(LanguageDaoUtils.getStrByFlag(this, "TheAmountActuallyPaid") + "：<font color='#EE0000'>" + odb.data.getMoneyOrder() + "</font>"));
    }

    //支付方式
    @Override
    public void onGetPaymentSuccessfulListener(PayStyleBean psb) {
        // Hidden on any success, even when the returned list is empty.
        emptyPage.setVisibility(View.GONE);
        if(psb!=null && psb.data.size()>0){
            // Stays true when the server pre-selected nothing. For example, entries with Seleted
            // 0, 1, 0 pick the second entry; entries that are all 0 pick the first and mark it 1
            // so the adapter shows it as chosen.
            boolean isSelect = true;
            for (PayStyleBean.PayData psd :
                    psb.data) {
                // Seleted is compared by its string form against "1".
                if(TextUtils.equals(psd.Seleted + "", "1")){
                    payFlag = psd.Flag;
                    payUrl = psd.PayUrl;
                    isSelect = false;
                    break;
                }
            }
            //没有选中的，默认选择第一个
            if(isSelect){
                payFlag = psb.data.get(0).Flag;
                payUrl = psb.data.get(0).PayUrl;
                psb.data.get(0).Seleted = 1;
            }
        }
        if (paymentAdapter == null) {
            paymentAdapter = new PaymentAdapter(this, psb);
            paymentListView.setAdapter(paymentAdapter);
        } else paymentAdapter.notifyDataSetChanged();
        // Requests the price for the selected method; if the list was empty, payFlag keeps its
        // previous value.
        presenter.onInitPrePay(this, orderId, payFlag,payNo);

    }

    @Override
    public void onGetPaymentErrorfulListener() {
        emptyPage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInitPrePaySuccessfulListener(PrePay bean) {
        String payPrice = bean.data.totalPriceStr;
        if(!TextUtils.isEmpty(payPrice)) {
            paymaentOrderMoneyTV.setText(payPrice);
        }
        // Always rewrites the final-amount line, even when payPrice is empty, while the top label
        // keeps its earlier text in that case.
        finalMoney_Tv.setText(Html.fromHtml(LanguageDaoUtils.getStrByFlag(this, "TheAmountActuallyPaid") + "：<font color='#EE0000'>" + payPrice + "</font>"));
    }

    @Override
    public void onGetPrePayErrorfulListener() {
        // Falls back to the order-detail price; if the detail has not arrived, orderPrice is null
        // and the label is left unchanged.
        if(!TextUtils.isEmpty(orderPrice)) {
            paymaentOrderMoneyTV.setText(orderPrice);
        }
    }

    /**
     * 切换支付方式后，刷新列表
     */
    @Override
    public void onChangePaymentListener(PayStyleBean psb, String payFlag, String PayUrl) {
        // Stores the presenter's new flag and URL first, because onClick and the pre-pay request
        // below both read them.
        this.payFlag = payFlag;
        this.payUrl = PayUrl;
        paymentAdapter.setPsb(psb, payFlag);
        ABLELogUtils.setTag(TAG, "payFlag:" + payFlag);
        ABLELogUtils.setTag(TAG, "PayUrl:" + PayUrl);
        presenter.onInitPrePay(this,orderId,payFlag,payNo);
    }

    @Override
    public void onOpenPaypalListener(PayPalConfiguration config, PayPalPayment payment) {
        // The service is started with the same configuration that is given to PaymentActivity, and
        // it is started before that activity is launched. Request code 1 is what the presenter
        // receives in onActivityResult.
        Intent intent = new Intent(this, PayPalService.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        startService(intent);
        intent = new Intent(this, PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
        startActivityForResult(intent, 1);
    }

    /**
     * PayPal回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result, whatever its request code, is handed to the presenter.
        presenter.onPayPalBackResult(this, data, requestCode, resultCode);
    }

    @Override
    public void onDismissPayPalDialogListener() {
        try {
            mPayPalDialog.dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //PayPal交易完成时展示的dialog
    @Override
    public void onPaypaSuccessfulShowDialogListener() {
        try {
            //交易完成
            mPayPalDialog = ProgressDialog.show(this, "", LanguageDaoUtils.getStrByFlag(this, "TransactionComplete"));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onToPaySuccessListener() {
        toPaySuccess();
    }

    @Override
    public void onToBankTransferListener() {
        toBankTransfer();
    }

    @Override
    public void onToCashOnDeliveryListener() {
        toCashOnDelivery();
    }

    //拉起微信支付
    @Override
    public void onToWYPayListener(PayReq req, String appId) {
        // Registers the app id supplied with the request each time before sending it.
        msgApi.registerApp(appId);
        msgApi.sendReq(req);
    }

    @Subscribe
    public void onEvent(CloseThisEvent event) {
        finish();
    }

}
