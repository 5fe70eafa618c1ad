/*
 * Runs an abstract checkout screen that turns a cart submission into a priced order and then
 * submits it. onCreate reads the cart bean, the product id list and the removed items from the
 * intent, then asks ConfirmOrderPresenterV2 for the shipping address. The ConfirmOrderViewV2
 * callbacks and the EventBus subscribers then fill in the receive method, courier, delivery date
 * and time slot, coupon, points and contact details. Most of these changes end in jsData building
 * a fresh ConfirmOrderRemovalBean, which goes back to the presenter for a new price calculation,
 * and onComfirmOrderSuccessListener redraws the amounts from the result. The submit button is
 * wired only after a calculation result arrives; its handler validates the form and sends jsData
 * in submit mode. Screen transitions are left to the abstract to* methods of subclasses, and the
 * EventBus registration is tied to onCreate and onDestroy.
 */
package com.elreto.ui.buy;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elreto.base.adapter.CountryCodeAdapter;
import com.elreto.base.adapter.product.OrderProductListAdapter;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.AddresCodeItemkEvent;
import com.elreto.base.eventbus.ChoosePickUpMethodEvent;
import com.elreto.base.eventbus.ChoseMyZiquAddressEvent;
import com.elreto.base.eventbus.ConfirmOrderAddressSelectPickupMethodEvent;
import com.elreto.base.eventbus.ConfirmOrderAddressViewV2InvalidateEvent;
import com.elreto.base.eventbus.ConfirmOrderDelectInvalidProductsEvent;
import com.elreto.base.eventbus.ConfirmOrderRemarkEvent;
import com.elreto.base.eventbus.CouponSelectEvent;
import com.elreto.base.eventbus.IntergreEvent;
import com.elreto.base.eventbus.OrderTipsEvent;
import com.elreto.base.eventbus.PickCodeEvent;
import com.elreto.base.eventbus.PickupEvent;
import com.elreto.base.eventbus.PostEdNameEvent;
import com.elreto.base.eventbus.PostEdPhoneEvent;
import com.elreto.base.eventbus.RetailPickAddressEvent;
import com.elreto.base.eventbus.SelectAddresTypeEvent;
import com.elreto.base.eventbus.SelectReceiverAddressEvent;
import com.elreto.base.eventbus.ShippintAddressSelectEvent;
import com.elreto.base.eventbus.ShopCartRefreshEvent;
import com.elreto.base.eventbus.ShopPickupSelectEvent;
import com.elreto.base.eventbus.SmartCabinetSelectEvent;
import com.elreto.base.eventbus.SwitchDeliveryEvent;
import com.elreto.base.eventbus.YourseIfAddressEvent;
import com.elreto.base.eventbus.ZiquAddressSelectEvent;
import com.elreto.base.model.ConfirmOrderAddressModel;
import com.elreto.base.model.CountryCodeBean;
import com.elreto.base.model.ShopCartSubmitRequestBean;
import com.elreto.base.model.ShopPickupBean;
import com.elreto.base.model.ZiQuDetailedAddressBeanV2;
import com.elreto.base.model.buy.DeliverySendTimeBean;
import com.elreto.base.model.buy.ExpressCompanyBean;
import com.elreto.base.model.buy.SmartCabinetAreaBean;
import com.elreto.base.model.login.RegisterBean;
import com.elreto.base.model.member.AddressListBean;
import com.elreto.base.model.member.ComfirmOrderBeanV2;
import com.elreto.base.model.member.ConfirmOrderProductIdsModel;
import com.elreto.base.model.member.InvalidBean;
import com.elreto.base.model.member.ProductInConfirmOrderBean;
import com.elreto.base.model.member.SendTypeBeanV6;
import com.elreto.base.model.member.SubmitOrderV5Bean;
import com.elreto.base.model.product.ProductRemovalServiceBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.CallBackUtil;
import com.elreto.base.net.OkhttpUtil;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.AppUtils;
import com.elreto.base.util.CommonUtils;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.RegisterUtlis;
import com.elreto.base.util.SpacesItemDecoration;
import com.elreto.base.util.VersionUtil;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.gson.GsonUtils;
import com.elreto.base.view.ShopCartTotalPriceView;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.base.view.confirmorder.address.ConfirmOrderAddressViewV2;
import com.elreto.ui.buy.adapter.PickupAdapter;
import com.elreto.ui.buy.mvp.buy.confirmorder.v2.ConfirmOrderPresenterV2;
import com.elreto.ui.buy.mvp.buy.confirmorder.v2.ConfirmOrderViewV2;
import com.elreto.ui.buy.utils.ProductConfirmOrderUtilsV2;
import com.google.gson.Gson;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses supply the navigation: bind phone or email, remark, address list, pickup method,
 * self-pickup points, coupon, store pickup, payment and payment success. This class only decides
 * when each one runs and what model or product JSON it receives.
 */
public abstract class ABLEConfirmOrderActivityV2 extends ABLENavigationActivity implements ConfirmOrderViewV2, View.OnClickListener {

    /**
     * Created in onCreate with this activity as its view. Every network request except the
     * area-code lookup in getCode goes through it.
     */
    private ConfirmOrderPresenterV2 presenter;
    /**
     * Holds the cart submission from the intent, used only once to produce jsonStr.
     */
    private ShopCartSubmitRequestBean scsrBean;
    /**
     * Gson form of scsrBean, or an empty string when the extra was missing. It is sent unchanged
     * in every calculation and submit request.
     */
    private String jsonStr;
    /**
     * Last courier list received. It is set to null before each re-fetch, so a tap on the courier
     * row while it is null starts a fetch and does not open a picker over stale data.
     */
    private ExpressCompanyBean expressCompanyBean;
    /**
     * An empty string means nothing is chosen. jsData sends an empty useIntegral as "0".
     * selectCouponId starts as null, which TextUtils.isEmpty also treats as empty.
     */
    private String expressId = "", timeId = "", couponBarcode = "", useIntegral = "", couponVersion = "", selectCouponId;
    /**
     * Set when the user taps the courier row before any list is loaded.
     * onExpressCompanySuccessListener then opens the picker instead of defaulting to the first
     * courier, and clears the flag after every courier response, success or failure.
     */
    private boolean onClickSelcetExpress = false;
    /**
     * Earliest selectable day handed to the date picker. It is filled by the delivery-time
     * callbacks and reset to 0 when the delivery method is switched.
     */
    private int fastDate = 0;
    /**
     * When true, a date picked in the dialog is shown as is. When false, picking a date requests
     * new time slots for that date.
     */
    private boolean onlySelectDate;
    /**
     * Time-slot data from the last delivery-time response. Its timeData list is indexed by the
     * position the slot dialog reports.
     */
    private DeliverySendTimeBean.DeliverySendTimeData deliverySendTimeData;
    /**
     * Removed-service items from the intent. They stay null when the extra is absent or the cast
     * fails, and are only added to the map version of the request when non-empty.
     */
    private List<ProductRemovalServiceBean> removeItem;
    /**
     * Product ids for this order. The field is replaced by an empty list in onCreate when absent,
     * so it is not null afterwards. Its Gson form goes into several requests, and a submit is
     * refused while it is empty.
     */
    private ArrayList<ConfirmOrderProductIdsModel> posChildProducts;

    /**
     * Latest calculation result. It is null until the first success, which is why the coupon and
     * points taps check it first.
     */
    private ComfirmOrderBeanV2 comfirmOrderBeanV2;
    /**
     * Owns the ConfirmOrderAddressModel that supplies the receive method, address ids, store id,
     * self-pickup id and smart-cabinet area used by the requests.
     */
    private ConfirmOrderAddressViewV2 confirmOrderAddressView;
    private RecyclerView confirmOrderProductRv;
    /**
     * Title and value pairs for the delivery date, time slot, amount rows, coupon, points and
     * remark. Titles get their text in setLang, values get theirs from the calculation result.
     */
    private TextView selectExpressTitle, express,
            send_date_title, send_date_value,        //发货日期
            send_time_div_value,                     //发货时间段
            moneyProductsStrTitle, moneyProductsStr,  //商品金额
            moneySurchargeTitle, moneySurcharge,      //额外费用
            moneyFreightTotalTitle, moneyFreightTotal,//运费
            moneyTaxTitle, moneyTax,//销售税
            moneyIntegralTitle, moneyIntegral,//积分
            moneyCouponTitle, moneyCoupon,//优惠卷金额
            ues_coupon_title, ues_coupon_value,       //优惠卷
            ues_interger_title, ues_interger_value,   //积分
            remark_title, remark_et,
            moneyTotalDiscountTitle, moneyTotalDiscountStr,
            moneyFullOfferTitle, moneyFullOfferStr;
    private ShopCartTotalPriceView orderMoney;
    private Button confirm;

    /**
     * Row containers whose visibility is switched per calculation result. Rows hidden here also
     * turn off the date check at submit time.
     */
    private View send_time_div_layout,
            ues_coupon_layout, ues_interger_layout,
            ues_interger_icon,
            selectExpressLayout,
            send_date_layout,
            order_layout_group,
            moneyProductsStrLayout, moneyFreightTotalLayout, moneySurchargeLayout,//额外费用
            moneyTaxLayout, moneyIntegralLayout,//销售税
            moneyCouponLayout, moneyTotalDiscountLayout,
            moneyFullOfferLayout;
    /**
     * Stays null in every request built before the first submit tap. The submit sets it to "1",
     * and later calculations keep sending that value.
     */
    private String promotionVersion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up its views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_confirm_order_v2);

        // Registered before any request starts, so events from child screens reach the subscribers
        // below. Unregistered in onDestroy.
        EventBus.getDefault().register(this);
        presenter = new ConfirmOrderPresenterV2(this);

        // The extras come back as Serializable and are cast without checks. A wrong type here
        // would throw a ClassCastException, which is not caught for these two.
        posChildProducts = (ArrayList<ConfirmOrderProductIdsModel>) getIntent().getSerializableExtra("posChildProducts");
        scsrBean = (ShopCartSubmitRequestBean) getIntent().getSerializableExtra("ShopCartSubmitRequestBean");
        // Only the removed-items read is guarded. If it fails, removeItem stays null and the order
        // continues without it.
        try {
            removeItem = (List<ProductRemovalServiceBean>) getIntent().getSerializableExtra(
                    "removeItemData");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Gson serializes the whole bean once. Changes to scsrBean after this point would not
        // reach the requests.
        if (scsrBean != null) {
            jsonStr = new Gson().toJson(scsrBean);
        }

        // An empty list keeps the size check at submit and the Gson calls working. Gson writes an
        // empty list as "[]".
        if (posChildProducts == null) {
            posChildProducts = new ArrayList<>();
        }

        // Normalises a null jsonStr to an empty string before it is put into requests.
        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = "";
        }

        // Views must exist before the address request, because its callbacks write into them.
        initContentView();

        // Starts the chain: the address result arrives in onAddressListSuccessListener or
        // onAddressListErrorListener, and those trigger the courier, time and price requests.
        presenter.onGetShippingAddress(this);
    }

    @Override
    protected void onDestroy() {
        // EventBus subscribers stay active until this point, so an event posted while the screen
        // is alive is handled even when it is not in front.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Resets the coupon data kept by ABLESharedPreferencesUtils to an empty string, so a later
        // order screen does not start with this order's coupon.
        ABLESharedPreferencesUtils.setcoupondata(this, "");
    }

    private void initContentView() {
        initView();
    }

    /**
     * Only binds views and click listeners. The submit button gets no listener here; one is
     * attached only when a calculation result or a calculation error arrives.
     */
    private void initView() {
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout),
                LanguageDaoUtils.getStrByFlag(this, "ConfirmOrder"));

        orderMoney = findViewById(R.id.confirm_order_order_money);
        confirm = findViewById(R.id.confirm_order_next);

        //区域定位
        confirmOrderAddressView = findViewById(R.id.confirmOrderAddressView);

        //商品列表
        confirmOrderProductRv = findViewById(R.id.confirmOrderProductRv);

        //确认订单组
        order_layout_group = findViewById(R.id.order_layout_group);
        // The amounts group stays hidden until a calculation result without invalid products makes
        // it visible.
        order_layout_group.setVisibility(View.GONE);

        //选择快递公司
        selectExpressLayout = findViewById(R.id.select_express_layout);
        // Opens the courier picker, or fetches the list first when none is loaded (see onClick).
        selectExpressLayout.setOnClickListener(this);
        selectExpressTitle = findViewById(R.id.select_express_title);
        express = findViewById(R.id.express);

        //发送日期
        send_date_layout = findViewById(R.id.send_date_layout);
        // Opens the date picker with the currently shown date as its start value.
        send_date_layout.setOnClickListener(this);
        send_date_title = findViewById(R.id.send_date_title);
        send_date_value = findViewById(R.id.send_date_value);

        //发送时间段
        send_time_div_layout = findViewById(R.id.send_time_div_layout);
        // Opens the time-slot picker over deliverySendTimeData.
        send_time_div_layout.setOnClickListener(this);
        send_time_div_value = findViewById(R.id.send_time_div_value);

        //商品金额
        moneyProductsStrLayout = findViewById(R.id.moneyProductsStrLayout);
        moneyProductsStrTitle = findViewById(R.id.moneyProductsStrTitle);
        moneyProductsStr = findViewById(R.id.moneyProductsStr);

        //运费
        moneyFreightTotalLayout = findViewById(R.id.moneyFreightTotalLayout);
        moneyFreightTotalTitle = findViewById(R.id.moneyFreightTotalTitle);
        moneyFreightTotal = findViewById(R.id.moneyFreightTotal);

        //额外费用
        moneySurchargeLayout = findViewById(R.id.moneySurchargeLayout);
        moneySurchargeTitle = findViewById(R.id.moneySurchargeTitle);
        moneySurcharge = findViewById(R.id.moneySurcharge);

        // 销售税
        moneyTaxLayout = findViewById(R.id.moneyTaxLayout);
        moneyTaxTitle = findViewById(R.id.moneyTaxTitle);
        moneyTax = findViewById(R.id.moneyTax);

        // 积分
        moneyIntegralLayout = findViewById(R.id.moneyIntegralLayout);
        moneyIntegralTitle = findViewById(R.id.moneyIntegralTitle);
        moneyIntegral = findViewById(R.id.moneyIntegral);

        //优惠券抵扣
        moneyCouponLayout = findViewById(R.id.moneyCouponLayout);
        moneyCouponTitle = findViewById(R.id.moneyCouponTitle);
        moneyCoupon = findViewById(R.id.moneyCoupon);

        //优惠券
        ues_coupon_layout = findViewById(R.id.ues_coupon_layout);
        // Opens the coupon screen through toCoupon once a calculation result is loaded.
        ues_coupon_layout.setOnClickListener(this);
        ues_coupon_title = findViewById(R.id.ues_coupon_title);
        ues_coupon_value = findViewById(R.id.ues_coupon_value);

        // The points row gets its click listener only in onComfirmOrderSuccessListener, and only
        // when points are available.
        ues_interger_icon = findViewById(R.id.ues_interger_icon);
        //积分
        ues_interger_layout = findViewById(R.id.ues_interger_layout);
        ues_interger_title = findViewById(R.id.ues_interger_title);
        ues_interger_value = findViewById(R.id.ues_interger_value);

        //满减优惠
        moneyTotalDiscountLayout = findViewById(R.id.moneyTotalDiscountLayout);
        moneyFullOfferLayout = findViewById(R.id.moneyFullOfferLayout);
        moneyTotalDiscountTitle = findViewById(R.id.moneyTotalDiscountTitle);
        moneyTotalDiscountStr = findViewById(R.id.moneyTotalDiscountStr);
        moneyFullOfferTitle = findViewById(R.id.moneyFullOfferTitle);
        moneyFullOfferStr = findViewById(R.id.moneyFullOfferStr);

        //备注信息
        remark_title = findViewById(R.id.remark_title);
        remark_et = findViewById(R.id.remark_et);
        // The remark field works as a button: toRemark opens an editor, and the edited text comes
        // back through ConfirmOrderRemarkEvent.
        remark_et.setOnClickListener(this);

        setIcon();
        setLang();
    }

    /**
     * params : 设置提交按钮的颜色
     */
    private void setIcon() {
        // Color.parseColor throws IllegalArgumentException if the configured button color is not a
        // valid color string.
        confirm.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        confirm.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    /**
     * params : 设置当前 UI 的多语言
     */
    private void setLang() {
        // The freight and surcharge titles set here are replaced with other language keys in
        // onComfirmOrderSuccessListener.
        confirm.setText(LanguageDaoUtils.getStrByFlag(this, "ButtonSubmitOrder"));
        selectExpressTitle.setText(LanguageDaoUtils.getStrByFlag(this, "ChooseExpressDelivery"));
        moneyProductsStrTitle.setText(LanguageDaoUtils.getStrByFlag(this, "TheAmountOfGoods"));
        moneyFreightTotalTitle.setText(LanguageDaoUtils.getStrByFlag(this, "TotalShippingFee"));
        moneySurchargeTitle.setText(LanguageDaoUtils.getStrByFlag(this, "TotalAdditionalFee"));
        //销售税
        moneyTaxTitle.setText(LanguageDaoUtils.getStrByFlag(this, "saleTax"));
        //积分
        moneyIntegralTitle.setText(LanguageDaoUtils.getStrByFlag(this, "Integral"));
        moneyCouponTitle.setText(LanguageDaoUtils.getStrByFlag(this, "coupon"));
        ues_coupon_title.setText(LanguageDaoUtils.getStrByFlag(this, "useACoupon"));
        ues_coupon_value.setText(LanguageDaoUtils.getStrByFlag(this, "Unused"));
        ues_interger_title.setText(LanguageDaoUtils.getStrByFlag(this, "UsePoints"));
        remark_title.setText(LanguageDaoUtils.getStrByFlag(this, "Remark"));
        remark_et.setHint(LanguageDaoUtils.getStrByFlag(this, "DescriptionThisTransaction"));
        moneyTotalDiscountTitle.setText(LanguageDaoUtils.getStrByFlag(this, "Saved"));
        moneyFullOfferTitle.setText(LanguageDaoUtils.getStrByFlag(this, "FullOffer"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.remark_et) {
            // Passes the current remark so the remark screen can start from it.
            toRemark(remark_et.getText().toString() + "");                //备注
        } else if (v.getId() == R.id.select_express_layout) {
            // A missing list, an empty list or a null first entry counts as not loaded. In that
            // case the flag makes the courier callback open the picker after the fetch.
            if (expressCompanyBean == null || expressCompanyBean.data == null || expressCompanyBean.data.size() <= 0
                    || expressCompanyBean.data.get(0) == null) {  //选快递
                onClickSelcetExpress = true;
                getExpressCompany(true);
            } else {
                presenter.showExpressDeliveryChoiceItemsDialog(this, expressCompanyBean,
                        express.getText().toString());
            }
        } else if (v.getId() == R.id.send_date_layout) {                                                                        //发货日期
            // The shown date is split at '-' into the parts the picker takes as its current
            // selection. An empty text yields a single empty part.
            String[] ss = send_date_value.getText().toString().split("-");
            presenter.onSpecifyDeliveryDate(this,
                    fastDate,
                    ss);
        } else if (v.getId() == R.id.send_time_div_layout) {                                                                    //发货时间段
            presenter.onShowTimeDivChoiceItemsDialog(this, deliverySendTimeData,
                    send_time_div_value.getText().toString());
        } else if (v.getId() == R.id.ues_coupon_layout) {                                                                       //优惠券
            // A coupon needs a loaded result with a product amount, because that amount is handed
            // to the coupon screen as the order total.
            if (comfirmOrderBeanV2 == null || comfirmOrderBeanV2.data == null || TextUtils.isEmpty(comfirmOrderBeanV2.data.moneyProducts)) {
                return;
            }
            // A null coupon list from the server is replaced by an empty list before calling
            // toCoupon.
            if (comfirmOrderBeanV2.data.couponList != null && comfirmOrderBeanV2.data.couponList.size() > 0) {
                toCoupon(couponBarcode, comfirmOrderBeanV2.data.moneyProducts, comfirmOrderBeanV2.data.couponList);
            } else {
                toCoupon(couponBarcode, comfirmOrderBeanV2.data.moneyProducts, new ArrayList<>());
            }
        } else if (v.getId() == R.id.ues_interger_layout) {                                                                     //使用积分
            // Taps are ignored while no points are available, even if the listener was attached by
            // an earlier result.
            if (comfirmOrderBeanV2 == null || comfirmOrderBeanV2.data == null
                    || comfirmOrderBeanV2.data.availableIntegral <= 0) {
                return;
            }
            presenter.onUseMemberPoint(this, comfirmOrderBeanV2.data.availableIntegral,
                    comfirmOrderBeanV2.data.integralToMoneyMsg,
                    comfirmOrderBeanV2.data.integralMsg);
        } else if (v.getId() == R.id.confirm_order_next) {                                                                      //提交订单

            boolean flag;
            // The SendTypeBeanV6 stored on the button tag by onSendTypeSuccessListener decides
            // whether any delivery setting exists. A missing tag or a wrong type falls into the
            // catch and counts as no delivery.
            try {
                flag = ((SendTypeBeanV6) confirm.getTag()).hasSettingDelivery();
            } catch (Exception e) {
                e.printStackTrace();
                flag = false;
            }

            if (flag) {
                if (getConfirmOrderjson() == null) {
                    return;
                }

                // Without product ids there is nothing to order, so the tap is ignored without a
                // message.
                if (posChildProducts.size() <= 0) {
                    return;
                }

                // The date is required only while its row is visible. The delivery-time callbacks
                // hide the row when no date applies.
                if (send_date_layout.getVisibility() == View.VISIBLE &&
                        TextUtils.isEmpty(send_date_value.getText().toString())) {
                    ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "pleaseChoose") + " "
                            + LanguageDaoUtils.getStrByFlag(this, "DeliveryDate"));
                    return;
                }

                // The tap stops with a prompt when the address model has no delivery address id.
                if (ABLEStaticUtils.valueIsEmpty(true, confirmOrderAddressView.getAddressModel().deliveryAddressId)) {
                    ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "SelectShippingAddress"));
                    return;
                }

                // selectAddresType comes from SelectAddresTypeEvent. Types 1 and 3 check the phone
                // typed into the pickup form, type 2 checks the receiver phone in the address
                // model. The phone is only checked when both area code and number are present, so
                // an empty pair passes here.
                if (selectAddresType == 1 || selectAddresType == 3) {//自取点 和 门市取货
                    if (!TextUtils.isEmpty(takeAreaCode) && !TextUtils.isEmpty(takePhone)) {
                        if (!checkPhone(takeAreaCode, takePhone)) {
                            return;
                        }
                    }
                } else if (selectAddresType == 2) {//送货
                    if (!TextUtils.isEmpty(confirmOrderAddressView.getAddressModel().phoneArea) &&
                            !TextUtils.isEmpty(confirmOrderAddressView.getAddressModel().receiverPhone)) {
                        if (!checkPhone(confirmOrderAddressView.getAddressModel().phoneArea,
                                confirmOrderAddressView.getAddressModel().receiverPhone)) {
                            return;
                        }
                    }
                }

                // Set before jsData so that the submit bean carries it.
                promotionVersion = "1";
                // Submit mode repeats the address, store, courier and date checks inside jsData
                // and adds the contact name, phone, remark and date.
                presenter.onRemovalSubmitOrderV5(this, jsData(false, false, true));
            } else {
                // Without a delivery setting the order cannot be placed, so the message dialog is
                // shown instead of submitting.
                presenter.showDialogAndMessageFinish(this, LanguageDaoUtils.getStrByFlag(this, "UnEnableDeliverypickup"));

            }
        }
    }

    /**
     * params : 提交订单的时候检查手机号是不是正确
     */
    private boolean checkPhone(String areaCode, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag("PleaseEnterThePhone"));
            return false;
        }

        if (areaCode.contentEquals("86")) {
            if (!AppUtils.isCnMobileNumber(phone)) {
                ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag("PhoneNumberFormatIsIncorrect"));
                return false;
            }
        } else if (areaCode.contentEquals("852")) {
            if (!AppUtils.isHkMobileNumber(phone)) {
                ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag("PhoneNumberFormatIsIncorrect"));
                return false;
            }
        } else if (areaCode.contentEquals("853")) {
            if (!AppUtils.isMopMobileNumber(phone)) {
                ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag("PhoneNumberFormatIsIncorrect"));
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSendTypeSuccessListener(SendTypeBeanV6 sendTypeBeanV6) {
        ABLELogUtils.e("m_tag_addres_list", "第一步-获取收货方式成功:" + GsonUtil.obj2Json(sendTypeBeanV6));

        // Hands the available receive methods to the address view, which builds its method
        // selector from them.
        confirmOrderAddressView.setDeliveryType(sendTypeBeanV6, 1);//获取发货方式

        // Kept on the button tag so the submit handler can read hasSettingDelivery without another
        // request.
        confirm.setTag(sendTypeBeanV6);
    }

    @Override
    public void onSendTypeErrorListener() {
        // Shows the same message as a submit without any delivery setting.
        presenter.showDialogAndMessageFinish(this, LanguageDaoUtils.getStrByFlag(this, "UnEnableDeliverypickup"));
    }

    @Override
    public void onAddressListSuccessListener(AddressListBean bean) {                 //获取地址成功
        // The address view stores the address in its model. The branches below read the flags that
        // this call sets.
        confirmOrderAddressView.setAddressValue(bean, true);
        // Delivery to an address goes through onGetAddressAreaAfter, which fetches the courier or
        // time first. If no other delivery type exists either, the price is calculated directly.
        if (confirmOrderAddressView.getAddressModel().hasDelivery) {
            onGetAddressAreaAfter();
        } else  if (!confirmOrderAddressView.getAddressModel().hasOtherDeliveryType()){
            presenter.onRemovalConfirmOrderJson(this, getConfirmOrderjson());
        }

        // When pickup methods exist and an address id is known, the list for the current
        // showPickOrStore choice is loaded: 2 for store pickup, 3 for self-pickup points, 4 for
        // smart cabinets. The new store list is requested in every case of this branch.
        if (confirmOrderAddressView.getAddressModel().hasOtherDeliveryType() && !ABLEStaticUtils.valueIsEmpty(true, confirmOrderAddressView.getAddressModel().deliveryAddressId)) {
            if (confirmOrderAddressView.getAddressModel().showPickOrStore == 2) {//门市取货
                presenter.onGetPickUpShopList(this, new Gson().toJson(posChildProducts), confirmOrderAddressView.getAddressModel().deliveryAddressId);
            } else if (confirmOrderAddressView.getAddressModel().showPickOrStore == 3) {//自取点
                presenter.onGetZiquAddressList(this);
            } else if (confirmOrderAddressView.getAddressModel().showPickOrStore == 4) {//智能柜
                presenter.onGetSmartCabinetAddress(this);
            }
            presenter.onGetNewPickUpShopList(this, new Gson().toJson(posChildProducts), confirmOrderAddressView.getAddressModel().deliveryAddressId);
        }

    }

    @Override
    public void onAddressListErrorListener() {
        // Without an address the view is cleared, but a price calculation still runs. jsData then
        // sends "0" as the address ids.
        confirmOrderAddressView.setAddressValue(null, true);
        presenter.onRemovalConfirmOrderJson(this, getConfirmOrderjson());
    }

    @Override
    public void onExpressCompanySuccessListener(ExpressCompanyBean expressCompanyBean) {
        // Stored before branching so the picker and the later click handler use the same list.
        this.expressCompanyBean = expressCompanyBean;
        if (onClickSelcetExpress) {
            presenter.showExpressDeliveryChoiceItemsDialog(this, expressCompanyBean,
                    express.getText().toString());
        } else {
            // With no pending tap, the first courier becomes the default, then the delivery time
            // is requested with an empty date and the current store id.
            express.setText(expressCompanyBean.data.get(0).ExpressName);                                    //快递默认第一个
            expressId = expressCompanyBean.data.get(0).ExpressId;
            ABLELogUtils.e("m_tag_data", "onExpressCompanySuccessListener店铺ID为:" + confirmOrderAddressView.getAddressModel().pickUpShopId);

            String shopId;

            // The store id is sent only when the model has a non-empty one; otherwise an empty
            // string goes out.
            if (!TextUtils.isEmpty(confirmOrderAddressView.getAddressModel().pickUpShopId) && confirmOrderAddressView.getAddressModel().pickUpShopId.length() > 0) {
                shopId = confirmOrderAddressView.getAddressModel().pickUpShopId;
            } else {
                shopId = "";
            }

            presenter.onGetSpecifyDeliveryTime(this, getIntent().getStringExtra("isbuynow"), "",
                    confirmOrderAddressView.getAddressModel().selectReceiveMethod, shopId, "" +
                            new Gson().toJson(posChildProducts));
        }
        // The flag is cleared and the price recalculated on both branches, so the courier in
        // effect is part of the next result.
        onClickSelcetExpress = false;
        presenter.onRemovalConfirmOrderJson(this, getConfirmOrderjson());
    }

    @Override
    public void onExpressCompanyErrorListener() {
        // Clears the courier so that nothing stale is sent, and hides the date and slot rows so
        // the submit does not ask for a date.
        this.expressCompanyBean = null;
        express.setText("");
        expressId = "";
        onClickSelcetExpress = false;
        send_date_layout.setVisibility(View.GONE);
        send_time_div_layout.setVisibility(View.GONE);
        presenter.onRemovalConfirmOrderJson(this, getConfirmOrderjson());
    }

    @Override
    public void onShopPickupSuccessListener(boolean onSetData, ShopPickupBean shopPickupBean) {
        // onSetData chooses whether the first store becomes the selection.
        // onGetAddressAreaAfter(2) then refreshes the courier and time only if store pickup is the
        // current receive method.
        if (onSetData) {
            confirmOrderAddressView.setShopPickupValue(shopPickupBean.data.list.get(0), true);
            onGetAddressAreaAfter(2);
        }
    }

    @Override
    public void onShopPickupFailListener() {
        // Only closes the progress dialog; the store selection is left as it was.
        DiaLogUtils.dismissProgress();
    }

    @Override
    public void onZiquAddressSuccessListener(boolean onSetData, ZiQuDetailedAddressBeanV2 ziQuDetailedAddressBean) {
        // Same pattern as store pickup, for self-pickup points with receive method 3.
        ABLELogUtils.e("m_tag_自取", "獲取自取地址成功:" + GsonUtil.obj2Json(ziQuDetailedAddressBean));
        if (onSetData) {
            confirmOrderAddressView.setZiquValue(ziQuDetailedAddressBean.data.list.get(0), true);
            onGetAddressAreaAfter(3);
        }
    }

    @Override
    public void onZiquAddressFailListener() {

    }

    @Override
    public void onSmartCabinetAddressSuccessListener(boolean onSetData, SmartCabinetAreaBean smartCabinetAreaBean) {
        // Same pattern, for smart cabinets with receive method 4.
        if (onSetData) {

            confirmOrderAddressView.setSmartCabinetValue(smartCabinetAreaBean.data.list.get(0), true);
            onGetAddressAreaAfter(4);
        }
    }

    @Override
    public void onSmartCabinetAddressFailListener() {

    }

    @Override
    public void onChoiceExpressDeliveryListener(int pos) {                       //选择快递
        express.setText(expressCompanyBean.data.get(pos).ExpressName);
        expressId = expressCompanyBean.data.get(pos).ExpressId;
        presenter.onRemovalConfirmOrderJson(this, getConfirmOrderjson());
    }

    @Override
    public void onNoSpecifyDeliveryTimeListener() {
        send_date_layout.setVisibility(View.GONE);
        send_time_div_layout.setVisibility(View.GONE);
        initializationDeliveryTime();
    }

    @Override
    public void onSpecifyDeliveryTimeOnlySelectDateListener(int fastDate) {
        send_date_layout.setVisibility(View.VISIBLE);
        send_time_div_layout.setVisibility(View.GONE);
        this.fastDate = fastDate;
        onlySelectDate = true;

        initializationDeliveryTime();
    }

    @Override
    public void onSpecifyDeliveryTimeSelectTimeListener(boolean hasDelivery, String pickDate, DeliverySendTimeBean.DeliverySendTimeData deliverySendTimeData) {
        send_date_layout.setVisibility(View.VISIBLE);
        this.deliverySendTimeData = deliverySendTimeData;
        fastDate = deliverySendTimeData.fastest;
        onlySelectDate = false;
        initializationDeliveryTime();
        if (hasDelivery) {
            send_time_div_layout.setVisibility(View.VISIBLE);
            if (deliverySendTimeData.timeData != null && deliverySendTimeData.timeData.size() > 0) {
                send_time_div_value.setText(deliverySendTimeData.timeData.get(0).time);
                timeId = deliverySendTimeData.timeData.get(0).timeId + "";
            }
            send_date_value.setText(pickDate);
        } else {
            send_time_div_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSpecifyDeliveryDateListener(int year, int month, int day, String date) {
        // Clears the date, slot and timeId and hides the slot row. In slot mode the picked date is
        // only used to request new slots, and the date text stays empty until
        // onSpecifyDeliveryTimeSelectTimeListener writes pickDate.
        initializationDeliveryTime();
        send_time_div_layout.setVisibility(View.GONE);
        if (!onlySelectDate) {
            ABLELogUtils.e("m_tag_data", "onSpecifyDeliveryDateListener店铺ID为:" + confirmOrderAddressView.getAddressModel().pickUpShopId);

            String shopId;
            if (!TextUtils.isEmpty(confirmOrderAddressView.getAddressModel().pickUpShopId) && confirmOrderAddressView.getAddressModel().pickUpShopId.length() > 0) {
                shopId = confirmOrderAddressView.getAddressModel().pickUpShopId;
            } else {
                shopId = "";
            }

            presenter.onGetSpecifyDeliveryTime(this, getIntent().getStringExtra("isbuynow"), date,
                    confirmOrderAddressView.getAddressModel().selectReceiveMethod, shopId, "" +
                            new Gson().toJson(posChildProducts));
        } else {
            send_date_value.setText(date);
        }
    }

    @Override
    public void onSpecifyDeliveryTimeListener(int pos) {                                                                           //选择时间段
        send_time_div_value.setText(deliverySendTimeData.timeData.get(pos).time);
        timeId = deliverySendTimeData.timeData.get(pos).timeId + "";
    }

    @Override
    public void onUseMemberPointListener(int pos) {                              //使用积分
        if (pos <= comfirmOrderBeanV2.data.availableIntegral && pos > 0) {
            useIntegral = pos + "";
            presenter.onRemovalConfirmOrderJson(this, jsData(false, true, false));
        } else {
            if (TextUtils.isEmpty(comfirmOrderBeanV2.data.integralToMoneyMsg)) {
                ues_interger_value.setText(LanguageDaoUtils.getStrByFlag(this, "PointsAvailable") + ":" +
                        comfirmOrderBeanV2.data.integralUseQuantity);
            } else {
                ues_interger_value.setText(LanguageDaoUtils.getStrByFlag(this, "PointsAvailable") + ":" +
                        comfirmOrderBeanV2.data.integralUseQuantity + ",\n" +
                        LanguageDaoUtils.getStrByFlag(this, "PointsExchangeAmount") +
                        comfirmOrderBeanV2.data.integralToMoneyMsg);
            }

            if (!TextUtils.isEmpty(useIntegral)) {
                useIntegral = "";
                presenter.onRemovalConfirmOrderJson(this, jsData(false, true, false));
            }
        }
    }

    @Subscribe
    public void onEvent(IntergreEvent event) {
        if (event == null) {
            return;
        }

        if (TextUtils.isEmpty(comfirmOrderBeanV2.data.integralToMoneyMsg)) {
            ues_interger_value.setText(LanguageDaoUtils.getStrByFlag(this, "PointsAvailable") + ":" +
                    comfirmOrderBeanV2.data.availableIntegral);
        } else {
            ues_interger_value.setText(LanguageDaoUtils.getStrByFlag(this, "PointsAvailable") + ":" +
                    comfirmOrderBeanV2.data.availableIntegral + ",\n" +
                    LanguageDaoUtils.getStrByFlag(this, "PointsExchangeAmount") +
                    comfirmOrderBeanV2.data.integralToMoneyMsg);
        }
    }

    @Subscribe
    public void onEvent(PickupEvent event) {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_pickup_layout)
                .setScreenWidthAspect(this, 1.0f)
                .setDimAmount(0.6f)
                .setGravity(Gravity.BOTTOM)
                .setCancelableOutside(true)
                .setOnBindViewListener((BindViewHolder viewHolder) -> {
                    TextView textView = viewHolder.getView(R.id.pick_title);
                    textView.setText(LanguageDaoUtils.getStrByFlag("FollowingProductsNoSelfPickup"));


                    RecyclerView recyclerView = viewHolder.getView(R.id.rv_pickup);

                    // The list needs its own layout manager, because the dialog view is inflated
                    // on every show.
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));

                    PickupAdapter pickupAdapter = new PickupAdapter(ABLEConfirmOrderActivityV2.this, comfirmOrderBeanV2.data.notSelfProductList);

                    SpacesItemDecoration decoration = new SpacesItemDecoration(recyclerView.getContext(), 1, 0, 1)
                            .setParam(R.color.line, 1, 0, 0);
                    recyclerView.addItemDecoration(decoration);
                    recyclerView.setAdapter(pickupAdapter);

                })

                .addOnClickListener(R.id.pick_backIv)

                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    if (view.getId() == R.id.pick_backIv) {
                        tDialog.dismiss();
                    }
                })

                .create().show();
    }

    @Override
    public void onComfirmOrderSuccessListener(ComfirmOrderBeanV2 comfirmOrderBeanV2) {
        this.comfirmOrderBeanV2 = comfirmOrderBeanV2;

        ABLELogUtils.d("m_tag_order", "确认订单-接收到未处理数据源为:" + GsonUtil.obj2Json(comfirmOrderBeanV2));

        // The order total is wrapped in a red font tag and rendered with Html.fromHtml, and
        // totalDiscount is passed alongside it to the price view.
        orderMoney.setPrice(Html.fromHtml(LanguageDaoUtils.getStrByFlag(this,
                "<font color='#EE0000'> " + comfirmOrderBeanV2.data.moneyOrder + "</font>")), comfirmOrderBeanV2.data.totalDiscount);

        // If the product list has invalid items, the order cannot be submitted: the group is
        // hidden, the button text dimmed, its listener removed and the price blanked. It stays
        // that way until a later result without invalid items.
        if (new ProductConfirmOrderUtilsV2().isInvalid(comfirmOrderBeanV2.data.productList)) {
            order_layout_group.setVisibility(View.GONE);
            confirm.setTextColor(Color.parseColor("#88FFFFFF"));
            confirm.setOnClickListener(null);
            orderMoney.setPrice("", "");
        } else {
            order_layout_group.setVisibility(View.VISIBLE);
            confirm.setTextColor(Color.WHITE);
            confirm.setOnClickListener(this);
        }


        //商品列表
        ArrayList confirmOrderProductList = new CommonUtils().formatOrderProductList(comfirmOrderBeanV2.data.productList);

        ABLELogUtils.setTag("m_tag_order_123", "确认订单-放进适配器前组装后的据源为:" + GsonUtil.obj2Json(confirmOrderProductList));

        confirmOrderProductRv.setLayoutManager(new LinearLayoutManager(this));
        OrderProductListAdapter orderProductListAdapter = new OrderProductListAdapter(this, confirmOrderProductList);
        confirmOrderProductRv.setAdapter(orderProductListAdapter);

        //优惠券
        if (TextUtils.isEmpty(couponBarcode)) {
            ues_coupon_value.setText(LanguageDaoUtils.getStrByFlag(this, "Unused"));
        } else {
            if (comfirmOrderBeanV2.data.couponStatus == 1) {
                ues_coupon_value.setText(comfirmOrderBeanV2.data.moneyCoupon);
            } else {
                couponBarcode = "";
                couponVersion = "";
                selectCouponId = "";
                ues_coupon_value.setText("");
                DiaLogUtils.showInfo(this, comfirmOrderBeanV2.data.couponUnavailable);
            }
        }

        // The points row is shown only when integralStatus is 1. The arrow and the click listener
        // appear only when points are available; once attached, the listener is not removed by a
        // later result.
        if (comfirmOrderBeanV2.data.integralStatus == 1) {  //显示积分
            ues_interger_layout.setVisibility(View.VISIBLE);
            findViewById(R.id.ues_interger_line).setVisibility(View.VISIBLE);
            if (comfirmOrderBeanV2.data.availableIntegral > 0) {
                ues_interger_layout.setOnClickListener(this);
                ues_interger_icon.setVisibility(View.VISIBLE);
            } else {
                ues_interger_icon.setVisibility(View.INVISIBLE);
            }
            // With no points in use, the label shows the available points and, when given, the
            // exchange message. Otherwise it shows the quantity the server applied.
            if (TextUtils.isEmpty(useIntegral)) {
                ues_interger_value.setText("");
                if (TextUtils.isEmpty(comfirmOrderBeanV2.data.integralToMoneyMsg)) {
                    ues_interger_value.setText(LanguageDaoUtils.getStrByFlag(this, "PointsAvailable") + ":" +
                            comfirmOrderBeanV2.data.availableIntegral);
                } else {
                    ues_interger_value.setText(LanguageDaoUtils.getStrByFlag(this, "PointsAvailable") + ":" +
                            comfirmOrderBeanV2.data.availableIntegral + ",\n" +
                            LanguageDaoUtils.getStrByFlag(this, "PointsExchangeAmount") +
                            comfirmOrderBeanV2.data.integralToMoneyMsg);
                }
            } else {
                ues_interger_value.setText(comfirmOrderBeanV2.data.integralUseQuantity);
            }
            // The server's reason is shown when integralErrorStatus is 0 and a reason text exists.
            if (comfirmOrderBeanV2.data.integralErrorStatus == 0 && !TextUtils.isEmpty(comfirmOrderBeanV2.data.integralUnavailable)) {
                ABLEToastUtils.showToast(this, comfirmOrderBeanV2.data.integralUnavailable);
            }
        } else {
            // When points are disabled, useIntegral is cleared so that later requests send "0".
            ues_interger_layout.setVisibility(View.GONE);
            findViewById(R.id.ues_interger_line).setVisibility(View.GONE);
            useIntegral = "";
            ues_interger_value.setText("");

        }

        // These titles replace the ones from setLang once a result is shown.
        moneyFreightTotalTitle.setText(LanguageDaoUtils.getStrByFlag(this, "Shipment"));
        moneySurchargeTitle.setText(LanguageDaoUtils.getStrByFlag(this, "additionalShippingCosts"));
        moneyProductsStr.setText(comfirmOrderBeanV2.data.moneyProductsStr);
        moneyFreightTotal.setText(comfirmOrderBeanV2.data.getMoneyFreightTotal());

        // The total-discount row is hidden on every result.
        moneyTotalDiscountLayout.setVisibility(View.GONE);
        // The full-offer, surcharge, tax and coupon rows appear only when valueIsEmpty reports a
        // value. The points amount row below uses TextUtils.isEmpty instead.
        if (ABLEStaticUtils.valueIsEmpty(true, comfirmOrderBeanV2.data.fullOffer)) {
            moneyFullOfferLayout.setVisibility(View.GONE);
        } else {
            moneyFullOfferLayout.setVisibility(View.VISIBLE);
            moneyFullOfferStr.setText(comfirmOrderBeanV2.data.getUIFullOfferStr());
        }
        if (ABLEStaticUtils.valueIsEmpty(true, comfirmOrderBeanV2.data.moneySurcharge)) { //额外费用
            moneySurchargeLayout.setVisibility(View.GONE);
        } else {
            moneySurchargeLayout.setVisibility(View.VISIBLE);
            moneySurcharge.setText(comfirmOrderBeanV2.data.moneySurcharge);
        }
        if (ABLEStaticUtils.valueIsEmpty(true, comfirmOrderBeanV2.data.moneyTax)) {//销售税
            moneyTaxLayout.setVisibility(View.GONE);
        } else {
            moneyTaxLayout.setVisibility(View.VISIBLE);
            moneyTax.setText(comfirmOrderBeanV2.data.moneyTax);
        }

        if (!TextUtils.isEmpty(comfirmOrderBeanV2.data.moneyIntegral)) {
            moneyIntegralLayout.setVisibility(View.VISIBLE);
            moneyIntegral.setText(comfirmOrderBeanV2.data.moneyIntegral);
        } else {
            moneyIntegralLayout.setVisibility(View.GONE);
        }
        if (ABLEStaticUtils.valueIsEmpty(true, comfirmOrderBeanV2.data.moneyCoupon)) {//优惠券折扣
            moneyCouponLayout.setVisibility(View.GONE);
        } else {
            moneyCouponLayout.setVisibility(View.VISIBLE);
            moneyCoupon.setText(comfirmOrderBeanV2.data.moneyCoupon);
        }

        //自取点 和 智能柜 和 门市取货
        confirmOrderAddressView.setUpdate(comfirmOrderBeanV2.data.notSelfProductList);

        ABLELogUtils.e("m_tag_isPickup", "確認訂單界面0：" + comfirmOrderBeanV2.data.isPickup);
    }

    @Override
    public void onComfirmOrderErrorListener() {
        // After a failed calculation the price is blanked, but the button is enabled so the user
        // can still try to submit.
        orderMoney.setPrice("", "");
        confirm.setOnClickListener(this);
    }

    @Override
    public void onSubmitOrderV5BeanSuccessListener(SubmitOrderV5Bean submitOrderV5Bean) {
        // The tips and cart-refresh events go out before leaving the screen, so listening screens
        // update for the new order.
        EventBus.getDefault().post(new OrderTipsEvent());
        EventBus.getDefault().post(new ShopCartRefreshEvent());                                                    //刷新购物车
        // canPay 1 hands the order id, number and payment number to startToPayment. Any other
        // value records the order through ABLEStaticUtils and goes to toPaySuccess.
        if (submitOrderV5Bean.data.canPay == 1) {                                                                  //可在线支付
            startToPayment(submitOrderV5Bean.data.orderId, submitOrderV5Bean.data.orderNo, submitOrderV5Bean.data.payNo);
        } else {
            if (TextUtils.equals("634", "766")) {
                startToPayment(submitOrderV5Bean.data.orderId, submitOrderV5Bean.data.orderNo, submitOrderV5Bean.data.payNo);
            } else {
                ABLEStaticUtils.setOrderDesc(submitOrderV5Bean.data.orderId, submitOrderV5Bean.data.orderNo);
                toPaySuccess();
            }
        }
    }

    @Override
    public void onVerifyPhoeOrEmailListener(SubmitOrderV5Bean submitOrderV5Bean) {//验证手机号码和邮箱
        // Only the three listed codes lead to verification. Any other code is ignored here. For
        // those codes, the member id and the email and SMS verification flags are saved as JSON
        // before toBindPhoneOrEmail opens.
        switch (submitOrderV5Bean.code) {
            case "220105":
            case "220106":
            case "220107":
                RegisterBean registerBean = new RegisterBean(MemberInfoUtilsV5.getMemberId(this),
                        submitOrderV5Bean.data.getEmailVerifyRequired(),
                        submitOrderV5Bean.data.getSmsVerifyRequired());
                RegisterUtlis.saveRegister(this, new Gson().toJson(registerBean));
                toBindPhoneOrEmail();
                break;
        }
    }

    @Subscribe
    public void onEvent(SelectReceiverAddressEvent event) {
        // Opens the address list with the current address id so that the list can mark it.
        toSelectAddressList(event.addressId);
        ABLELogUtils.d("m_tag_select_addres", "送貨上門:" + event.addressId);
    }

    @Subscribe
    public void onEvent(ShippintAddressSelectEvent event) {                         //普通地址选择事件的回调
        // A picked address replaces the model's address. The courier and time are refreshed only
        // if the receive method is 1, and the selector is moved to its first entry.
        confirmOrderAddressView.setAddressValue(new AddressListBean(event.getAddress()));
        onGetAddressAreaAfter(1);
        confirmOrderAddressView.addresSelectAdapter.setPos(0);//選中送貨

        ABLELogUtils.e("m_tag_select_addres", "接收到送貨類型:" + GsonUtil.obj2Json(event.getAddress()));
    }

    @Subscribe
    public void onEvent(ZiquAddressSelectEvent event) {                             //自取点选择事件的回调
        // A picked self-pickup point is refreshed with method 3, and the selector is moved to
        // position 1.
        confirmOrderAddressView.setZiquValue(event.ziquAddress);
        onGetAddressAreaAfter(3);
        confirmOrderAddressView.addresSelectAdapter.setPos(1);
    }

    @Subscribe
    public void onEvent(ShopPickupSelectEvent event) {                               //门市取货事件的回调
        ABLELogUtils.i("m_tag_code_pick", "onEvent-設置門市取貨數據:" + GsonUtil.obj2Json(event.shopBean));
        // The selector position depends on how many methods it offers: with 2 options store pickup
        // sits at index 1, with 3 at index 2. Any other count leaves the position unchanged.
        confirmOrderAddressView.setShopPickupValue(event.shopBean);
        onGetAddressAreaAfter(2);
        if (confirmOrderAddressView.addresSelectAdapter.getData().size() == 2) {
            confirmOrderAddressView.addresSelectAdapter.setPos(1);
        } else if (confirmOrderAddressView.addresSelectAdapter.getData().size() == 3) {
            confirmOrderAddressView.addresSelectAdapter.setPos(2);
        }
    }

    @Subscribe
    public void onEvent(SmartCabinetSelectEvent event) {
        // Refreshes the courier and time only if the smart cabinet (method 4) is the current
        // receive method.
        confirmOrderAddressView.setSmartCabinetValue(event.listBean);
        onGetAddressAreaAfter(4);
    }

    @Subscribe
    public void onEvent(SwitchDeliveryEvent event) {                                                                //转换 送货和门市取货
        // The date state is reset first, then the refresh runs with -1, so it applies to whichever
        // method is now selected.
        onSwitchDeliveryAndStorePickUp();
        onGetAddressAreaAfter();
        ABLELogUtils.e("m_tag_language", "送貨 和 門市取貨 和 智能柜  切換時的監聽:");
    }

    @Subscribe
    public void onEvent(CouponSelectEvent event) {                                                             //选中优惠券
        // All three coupon fields are replaced together, then the price is recalculated with
        // action "coupon" so the server validates the choice.
        couponBarcode = event.barcode;
        couponVersion = event.couponVersion;
        selectCouponId = event.couponid;
        presenter.onRemovalConfirmOrderJson(this, jsData(true, false, false));
    }

    @Subscribe
    public void onEvent(ConfirmOrderDelectInvalidProductsEvent event) {
        ABLELogUtils.e("m_tag_remove", "失效商品列表:" + GsonUtil.obj2Json(comfirmOrderBeanV2.data.productList.invalidList));
        StringBuffer posChildProductIdsString = new StringBuffer();
        for (ProductInConfirmOrderBean productInConfirmOrderBean : comfirmOrderBeanV2.data.productList.invalidList) {
            posChildProductIdsString.append(productInConfirmOrderBean.posChildProductId).append(",");
        }
        String posChildProductIds = posChildProductIdsString.deleteCharAt(posChildProductIdsString.length() - 1).toString();

        ABLELogUtils.d("m_tag_remove", "失效商品列表分割后:" + posChildProductIds);

        if (!TextUtils.isEmpty(posChildProductIds)) {
            presenter.onCleanInvalidShop(this, posChildProductIds);
        }
    }

    @Override
    public void onInvalidBeanSuccessListener(InvalidBean InvalidBean) {
        // Only a non-null result with code 0 counts as success. The cart is refreshed, and a
        // recalculation in coupon mode updates the list without the removed items.
        if (InvalidBean == null || InvalidBean.getCode() != 0) {
            return;
        }
        EventBus.getDefault().post(new ShopCartRefreshEvent());
        presenter.onRemovalConfirmOrderJson(this, jsData(true, false, false));
    }

    @Override
    public void onInvalidBeanErrorListener() {

    }

    @Subscribe
    public void onEvent(ConfirmOrderAddressViewV2InvalidateEvent event) {
        // Asks the address view to refresh its state.
        confirmOrderAddressView.setInvalidate();
    }

    @Subscribe
    public void onEvent(ConfirmOrderAddressSelectPickupMethodEvent event) {
        // Passes the address model and the product ids as JSON so the chooser can offer only the
        // methods that apply.
        toChoosePickUpMethod(event.confirmOrderModel, new Gson().toJson(posChildProducts));
    }

    @Subscribe
    public void onEvent(ChoseMyZiquAddressEvent event) {
        // Opens the self-pickup point list for the current model and products.
        toChooseMyZiquAddress(confirmOrderAddressView.getAddressModel(), ("" + new Gson().toJson(
                posChildProducts)));
    }

    @Subscribe
    public void onEvent(ChoosePickUpMethodEvent event) {
        // The chosen pickup type is applied by the address view.
        confirmOrderAddressView.switchPickUpType(event);
    }

    @Subscribe
    public void onEvent(ConfirmOrderRemarkEvent event) {
        // Writes the edited remark back into the field, from which jsData reads it.
        remark_et.setText(event.remark);
    }

    public abstract void toBindPhoneOrEmail();

    public abstract void toRemark(String remark);

    public abstract void toSelectAddressList(String addressId);

    public abstract void toChoosePickUpMethod(ConfirmOrderAddressModel confirmOrderModel, String posChildProducts);

    public abstract void toChooseMyZiquAddress(ConfirmOrderAddressModel confirmOrderModel, String posChildProducts);

    /**
     * couponBarcode marks the current coupon, orderTotleMoney is the product amount from the last
     * result, and couponList is never null when called from onClick.
     */
    public abstract void toCoupon(String couponBarcode, String orderTotleMoney, ArrayList<ComfirmOrderBeanV2.ConfirmOrderCoupon> couponList);

    public abstract void YourseIf(ConfirmOrderAddressModel confirmOrderModel, String posChildProducts);

    /**
     * Builds the same request as jsData, but as a parameter map. In submit mode it returns null
     * after a toast when the address, the store (method 2), the courier or a visible date is
     * missing. The action starts as "none" and is overwritten by "coupon" and then "integral", so
     * integral wins when both flags are set.
     */
    private Map<String, String> getConfirmOrderMap(boolean onCoupon, boolean onUseIntergral, boolean onConfirmOrder) {
        // Starts from the common parameters of ABLEHttpsUrl.getMapV5 and adds the order fields to
        // it.
        Map map = ABLEHttpsUrl.getMapV5(this);
        map.put("isbuynow", getIntent().getStringExtra("isbuynow") + "");                                                                               //参数——是否立刻购买
        map.put("jsonStr", jsonStr);
        if (ABLEStaticUtils.valueIsEmpty(true, confirmOrderAddressView.getAddressModel().deliveryAddressId)) {
            if (onConfirmOrder) {//如果是提交订单则要提示选择地址否则不需要
                ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "SelectShippingAddress"));
                return null;
            } else {
                // Outside submit mode a missing address is sent as "0", so prices can still be
                // calculated.
                map.put("addressId", "0");
                map.put("memberAddressId", "0");
            }
        } else {
            map.put("addressId", confirmOrderAddressView.getAddressModel().deliveryAddressId);
            map.put("memberAddressId", confirmOrderAddressView.getAddressModel().deliveryAddressId);
        }
        map.put("action", "none");
        // Receive method to isDelivery mapping: 1 becomes "1", 2 becomes "2", 4 becomes "3" with
        // edCode, 3 becomes "0". Method 3 also replaces addressId with the self-pickup id, or "0",
        // while memberAddressId keeps the delivery address.
        switch (confirmOrderAddressView.getAddressModel().selectReceiveMethod) {
            case 1:
                map.put("isDelivery", "1");                                                                                                              //配送方式——送货
                break;
            case 2:
                map.put("isDelivery", "2");                                                                                                              //配送方式——门市自提
                if (onConfirmOrder) {
                    if (ABLEStaticUtils.valueIsEmpty(true, confirmOrderAddressView.getAddressModel().pickUpShopId)) {
                        ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "PleaseChooseShop"));
                        return null;
                    }
                    if (confirmOrderAddressView.getAddressModel().pickUpShopId != null && confirmOrderAddressView.getAddressModel().pickUpShopId.length() > 0)
                        map.put("shopId", confirmOrderAddressView.getAddressModel().pickUpShopId + "");                                                   //门市id
                }
                break;
            case 4:
                map.put("isDelivery", "3");
                map.put("edCode", confirmOrderAddressView.getAddressModel().smartCabinetAreaId);
                break;
            case 3:
                map.put("isDelivery", "0");                                                                                                             //自取
                if (TextUtils.isEmpty(confirmOrderAddressView.getAddressModel().ziQuId)) {
                    map.put("addressId", "0");
                } else {
                    map.put("addressId", confirmOrderAddressView.getAddressModel().ziQuId);
                }
                break;
        }
        // The courier id is sent only when the address model says a courier applies. In that case
        // an empty courier blocks a submit.
        if (confirmOrderAddressView.getAddressModel().hasExpress()) {//如果有快递物流就选择
            if (onConfirmOrder && TextUtils.isEmpty(expressId)) {//快递选项为空
                ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "ChooseExpressDelivery"));
                return null;
            }
            map.put("shippingId", expressId + "");                                                                                              //选择的快递公司Id
        }
        map.put("couponNumber", couponBarcode + "");                                                                                                     //选择的优惠卷码
        map.put("couponVersion", couponVersion + "");                                                                                                   //优惠券版本
        if (!TextUtils.isEmpty(selectCouponId)) {
            map.put("couponId", selectCouponId + "");
        }
        if (TextUtils.isEmpty(useIntegral)) {                                                                                                           //使用的积分
            map.put("useIntegral", "0");
        } else {
            map.put("useIntegral", useIntegral);
        }

        // Contact fields depend on selectAddresType: 1 uses the typed pickup name and phone, 2 the
        // delivery receiver, and 3 the typed values with the model's pickup name and "(area)phone"
        // as fallbacks.
        if (onConfirmOrder) {
            if (selectAddresType == 1) {
                map.put("contactName", "" + pickName);
                map.put("contactPhone", "" + pickPhone);
            } else if (selectAddresType == 2) {//送货
                map.put("contactName", "" + confirmOrderAddressView.getAddressModel().deliveryReceiverName);                       //送货/自取 联系人姓名
                map.put("contactPhone", "" + confirmOrderAddressView.getAddressModel().deliveryReceiverPhone);                      //送货/自取 联系人电话
            } else if (selectAddresType == 3) {//门市取货
                if (!TextUtils.isEmpty(pickName)) {
                    map.put("contactName", "" + pickName);
                } else {
                    map.put("contactName", "" + confirmOrderAddressView.getAddressModel().getPickName(this));
                }
                if (!TextUtils.isEmpty(pickPhone)) {
                    map.put("contactPhone", "" + pickPhone);
                } else {
                    map.put("contactPhone", "(" + confirmOrderAddressView.getAddressModel().phoneArea + ")" + confirmOrderAddressView.getAddressModel().receiverPhone);                      //送货/自取 联系人电话
                }
            }
            String deliveryDate = "" + send_date_value.getText().toString();
            if (send_date_layout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(deliveryDate)) {
                ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "pleaseChoose") + " "
                        + LanguageDaoUtils.getStrByFlag(this, "DeliveryDate"));
                return null;
            }
            map.put("deliveryDate", deliveryDate);                          //日期
            map.put("timeId", "" + timeId);                                                                                                              //时间段Id
            map.put("remark", "" + remark_et.getText().toString());
            if (!TextUtils.isEmpty(selectCouponId)) {
                map.put("couponId", "" + selectCouponId);
            }
        }
        // The product ids are added in every mode, as JSON.
        map.put("posChildProduct", "" + new Gson().toJson(posChildProducts));
        if (onCoupon) {
            map.put("action", "coupon");
        }
        if (onUseIntergral) {//设置积分
            map.put("action", "integral");
        }

        // Removed items are added only when present.
        if (removeItem != null && removeItem.size() > 0) {
            map.put("removeItem", "" + new Gson().toJson(removeItem));
            ABLELogUtils.e("m_tag_ConfirmOrder", "posChildProducts:666" + new Gson().toJson(removeItem));
        }
        return map;
    }

    /**
     * Plain calculation parameters: no toasts, and null is not returned.
     */
    public Map<String, String> getConfirmOrderMap() {
        return getConfirmOrderMap(false, false, false);
    }

    private ConfirmOrderRemovalBean getConfirmOrderjson() {
        // Calculation mode without a coupon or points action. None of jsData's null returns apply
        // when the submit flag is false.
        return jsData(false, false, false);
    }

    /**
     * Builds the request bean for a calculation or a submit. The three flags pick action "coupon"
     * or "integral" (integral wins when both are set) and submit-mode validation. In submit mode a
     * toast is shown and null returned when the address, the store for method 2, the courier or a
     * visible delivery date is missing. Contact details are filled only in submit mode.
     */
    private ConfirmOrderRemovalBean jsData(boolean onCoupon, boolean onUseIntergral, boolean onConfirmOrder) {

        String isbuynow, addressId, memberAddressId, action, isDelivery, shopId, edCode;
        // The member id, language and currency are read anew on every build.
        String memberId = MemberInfoUtilsV5.getMemberIdForMap(this);
        String shippingId, couponNumber, couponVersion, couponId, useIntegral, contactName, contactPhone, deliveryDate, timeId, remark, posChildProduct;

        AppAreaUtils appAreaUtils = new AppAreaUtils();
        String lang = appAreaUtils.getLanguage(this);
        String currency = appAreaUtils.getCurrency(this);

        isbuynow = getIntent().getStringExtra("isbuynow");

        // Outside submit mode a missing address is sent as "0" for both address fields.
        if (ABLEStaticUtils.valueIsEmpty(true, confirmOrderAddressView.getAddressModel().deliveryAddressId)) {
            if (onConfirmOrder) {//如果是提交订单则要提示选择地址否则不需要
                ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "SelectShippingAddress"));
                return null;
            } else {
                addressId = "0";
                memberAddressId = "0";
            }
        } else {
            addressId = confirmOrderAddressView.getAddressModel().deliveryAddressId;
            memberAddressId = confirmOrderAddressView.getAddressModel().deliveryAddressId;
        }
        action = "none";

        // Same receive method mapping as getConfirmOrderMap: 1 becomes "1", 2 becomes "2" (store
        // id only in submit mode), 4 becomes "3" with the cabinet area as edCode, 3 becomes "0"
        // with the self-pickup id as addressId. An unknown method sends empty strings.
        switch (confirmOrderAddressView.getAddressModel().selectReceiveMethod) {
            case 1:
                isDelivery = "1";                                                                                                              //配送方式——送货
                shopId = "";
                edCode = "";
                break;
            case 2:
                isDelivery = "2";                                                                                                              //配送方式——门市自提
                if (onConfirmOrder) {
                    if (ABLEStaticUtils.valueIsEmpty(true, confirmOrderAddressView.getAddressModel().pickUpShopId)) {
                        ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "PleaseChooseShop"));
                        return null;
                    }
                    if (confirmOrderAddressView.getAddressModel().pickUpShopId != null && confirmOrderAddressView.getAddressModel().pickUpShopId.length() > 0)
                        shopId = confirmOrderAddressView.getAddressModel().pickUpShopId + "";                                                   //门市id
                    else
                        shopId = "";
                } else
                    shopId = "";
                edCode = "";
                break;
            case 4:
                isDelivery = "3";                                                                                                              //配送方式——智能柜
                edCode = confirmOrderAddressView.getAddressModel().smartCabinetAreaId;
                shopId = "";
                break;
            case 3:
                isDelivery = "0";                                                                                                             //自取
                if (TextUtils.isEmpty(confirmOrderAddressView.getAddressModel().ziQuId)) {
                    addressId = "0";
                } else {
                    addressId = confirmOrderAddressView.getAddressModel().ziQuId;
                }
                shopId = "";
                edCode = "";
                break;
            default:
                isDelivery = "";                                                                                                              //配送方式
                shopId = "";
                edCode = "";
                break;
        }

        // Empty defaults, so fields not set below still hold a value in the bean.
        shippingId = "";
        contactName = "";
        contactPhone = "";

        // With a courier required, an empty expressId blocks only a submit. A calculation sends
        // the empty id.
        if (confirmOrderAddressView.getAddressModel().hasExpress()) {//如果有快递物流就选择
            if (onConfirmOrder && TextUtils.isEmpty(expressId)) {//快递选项为空
                ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "ChooseExpressDelivery"));
                return null;
            }
            shippingId = expressId + "";                                                                                              //选择的快递公司Id
        }
        couponNumber = couponBarcode;                                                                                                     //选择的优惠卷码
        couponVersion = this.couponVersion;                                                                                                   //优惠券版本
        if (!TextUtils.isEmpty(selectCouponId)) {
            couponId = selectCouponId + "";
        } else {
            couponId = "";
        }
        // The field is read into a local so that an empty value can be sent as "0" without
        // changing the stored state.
        useIntegral = this.useIntegral;
        if (TextUtils.isEmpty(useIntegral)) {                                                                                                           //使用的积分
            useIntegral = "0";
        }

        // The date text is read in every mode, so a calculation also carries the chosen date.
        deliveryDate = "" + send_date_value.getText().toString();

        // The contact depends on selectAddresType from SelectAddresTypeEvent. Type 3 falls back to
        // the model, so area "852" with phone "12345678" becomes "(852)12345678". A type that has
        // not been set (0) sends empty contact fields.
        if (onConfirmOrder) {
            if (selectAddresType == 1) {//自取点
                ABLELogUtils.e("m_tag_addres", "地址类型为:自取點");
                contactName = "" + pickName;
                contactPhone = "" + pickPhone;
            } else if (selectAddresType == 2) {//送货
                ABLELogUtils.w("m_tag_addres", "地址类型为:送货");
                contactName = "" + confirmOrderAddressView.getAddressModel().deliveryReceiverName;                       //送货/自取 联系人姓名
                contactPhone = "" + confirmOrderAddressView.getAddressModel().deliveryReceiverPhone;                      //送货/自取 联系人电话
            } else if (selectAddresType == 3) {//门市取货
                ABLELogUtils.setTag("m_tag_addres", "地址类型为:门市取货");
                if (!TextUtils.isEmpty(pickName)) {
                    contactName = "" + pickName;
                } else {
                    contactName = "" + confirmOrderAddressView.getAddressModel().getPickName(this);
                }
                if (!TextUtils.isEmpty(pickPhone)) {
                    contactPhone = "" + pickPhone;
                } else {
                    contactPhone = "(" + confirmOrderAddressView.getAddressModel().phoneArea + ")" + confirmOrderAddressView.getAddressModel().receiverPhone;                      //送货/自取 联系人电话
                }
            }

            // Read again inside submit mode so that the visible-row check uses the current text.
            deliveryDate = "" + send_date_value.getText().toString();
            if (send_date_layout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(deliveryDate)) {
                ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "pleaseChoose") + " "
                        + LanguageDaoUtils.getStrByFlag(this, "DeliveryDate"));
                return null;
            }
            if (!TextUtils.isEmpty(selectCouponId)) {
                couponId = "" + selectCouponId;
            }
        }

        timeId = this.timeId;                                                                                                              //时间段Id
        remark = remark_et.getText().toString();

        posChildProduct = "" + new Gson().toJson(posChildProducts);
        // Integral is checked first, so a build with both flags set sends "integral".
        if (onUseIntergral) {//设置积分
            action = "integral";
        } else if (onCoupon) {
            action = "coupon";
        }

        // Arguments are positional and must follow the order of ConfirmOrderRemovalBean's
        // constructor. The app version, Android release and literal values come first, then the
        // member and locale fields, then the order fields built above.
        return new ConfirmOrderRemovalBean(
                "" + VersionUtil.getVersionName(this),
                "1",
                "" + Build.VERSION.RELEASE,
                "766",
                "",
                memberId,
                lang,
                currency,
                isbuynow,
                jsonStr,
                addressId,
                memberAddressId,
                action,
                isDelivery,
                shopId,
                edCode,
                removeItem,
                shippingId,
                couponNumber,
                couponVersion,
                couponId,
                useIntegral,
                contactName,
                contactPhone,
                deliveryDate,
                timeId,
                remark,
                posChildProduct,
                promotionVersion);
    }

    /**
     * 转换 送货和门市取货
     */
    public void onSwitchDeliveryAndStorePickUp() {
        send_date_layout.setVisibility(View.VISIBLE);
        send_time_div_layout.setVisibility(View.GONE);
        fastDate = 0;
        initializationDeliveryTime();
    }

    /**
     * 初始化时间段
     */
    public void initializationDeliveryTime() {
        // Clears the shown date, the slot and timeId together, so that the screen and the request
        // do not disagree.
        send_date_value.setText("");
        send_time_div_value.setText("");
        timeId = "";
    }

    /**
     * 选取地址后获取物流和发货时间, 并设置日期标题
     *
     * @param pos 收货方式, -1 表示不限
     */
    private void onGetAddressAreaAfter(int pos) {
        ABLELogUtils.setTag("m_tag_code", "method为:" + pos);
        if (pos == -1 || confirmOrderAddressView.getAddressModel().selectReceiveMethod == pos) {
            if (pos > 0) {
                confirmOrderAddressView.addresSelectAdapter.getItemCount();
            }

            expressCompanyBean = null;

            if (confirmOrderAddressView.getAddressModel().hasExpress()) {//判断是否有物流
                selectExpressLayout.setVisibility(View.VISIBLE);
                getExpressCompany(false);
            } else {
                selectExpressLayout.setVisibility(View.GONE);

                String shopId;
                if (!TextUtils.isEmpty(confirmOrderAddressView.getAddressModel().pickUpShopId) && confirmOrderAddressView.getAddressModel().pickUpShopId.length() > 0) {
                    shopId = confirmOrderAddressView.getAddressModel().pickUpShopId;
                } else {
                    shopId = "";
                }

                ABLELogUtils.setTag("m_tag_code", "you請求了?:" + pos);
                presenter.onGetSpecifyDeliveryTime(this, getIntent().getStringExtra("isbuynow"), "",
                        confirmOrderAddressView.getAddressModel().selectReceiveMethod, shopId, "" +
                                new Gson().toJson(posChildProducts));
                presenter.onRemovalConfirmOrderJson(this, getConfirmOrderjson());
            }
        }

        // Methods 1, 3 and 4 use the delivery-date title, method 2 the pickup-date title. Other
        // values leave the title as it was.
        switch (confirmOrderAddressView.getAddressModel().selectReceiveMethod) {
            case 1:
            case 3:

            case 4:
                send_date_title.setText(LanguageDaoUtils.getStrByFlag(this, "DeliveryDate"));
                break;
            case 2:
                send_date_title.setText(LanguageDaoUtils.getStrByFlag(this, "PickUpDate"));
                break;
        }
    }

    private void onGetAddressAreaAfter() {
        // Refreshes for the current receive method, whichever it is.
        onGetAddressAreaAfter(-1);
    }

    /**
     * 获取物流公司
     */
    private void getExpressCompany(boolean isSelectExpress) {
        String id;
        String type;
        switch (confirmOrderAddressView.getAddressModel().selectReceiveMethod) {
            case 1:
                id = confirmOrderAddressView.getAddressModel().deliveryAddressId;
                type = "1";
                break;
            case 2:
                id = confirmOrderAddressView.getAddressModel().deliveryAddressId;
                type = "4";
                break;
            case 4:
                id = confirmOrderAddressView.getAddressModel().deliveryAddressId;
                type = "3";
                break;
            case 3:
                id = confirmOrderAddressView.getAddressModel().ziQuId;
                type = "2";
                break;
            default:
                id = "";
                type = "";
                break;
        }
        expressCompanyBean = null;
        if (confirmOrderAddressView.getAddressModel().hasExpress()) {
            selectExpressLayout.setVisibility(View.VISIBLE);
            //选取和正常选取都走这里
            presenter.onGetExpressCompany(this, getIntent().getStringExtra("isbuynow"), type,
                    id, posChildProducts, isSelectExpress);
        }
    }

    /**
     * Set by SelectAddresTypeEvent. 1 and 3 take the typed pickup contact, 2 takes the delivery
     * receiver; the default 0 skips both the phone check and the contact fields.
     */
    private int selectAddresType;
    /**
     * Typed pickup contact name from PostEdNameEvent.
     */
    private String pickName;
    /**
     * Filled from the event's addresType field in PostEdPhoneEvent and sent as the contact phone.
     */
    private String pickPhone;

    /**
     * Area code and number from PostEdPhoneEvent, used only for the submit-time checkPhone.
     */
    private String takeAreaCode;
    private String takePhone;

    @Subscribe
    public void onEvent(RetailPickAddressEvent event) {
        // Opens store pickup selection for the current model and products.
        toRetailPickAddress(confirmOrderAddressView.getAddressModel(), "" + new Gson().toJson(posChildProducts));
        ABLELogUtils.d("m_tag_code_pick", "門市取貨:12580");
    }

    public abstract void toRetailPickAddress(ConfirmOrderAddressModel confirmOrderModel, String posChildProducts);

    @Subscribe
    public void onEvent(YourseIfAddressEvent event) {
        // Passes the current model and the product JSON to the subclass's YourseIf.
        YourseIf(confirmOrderAddressView.getAddressModel(), ("" + new Gson().toJson(
                posChildProducts)));
    }

    @Subscribe
    public void onEvent(PickCodeEvent event) {
        // selectPos and type are echoed back in the AddresCodeItemkEvent, so the receiver knows
        // which form field asked for a code.
        getCode(this, event.selectPos, event.type);
    }

    @Subscribe
    public void onEvent(SelectAddresTypeEvent event) {
        ABLELogUtils.e("m_tag_code", "接收到的地址类型:" + event.addresType);
        // The latest event wins, and later submits read this value.
        selectAddresType = event.addresType;
    }

    @Subscribe
    public void onEvent(PostEdNameEvent event) {
        pickName = event.name;
    }

    @Subscribe
    public void onEvent(PostEdPhoneEvent event) {
        ABLELogUtils.e("m_tag_code——1", "接收到的号码为:" + event.addresType);
        // Area code and number feed checkPhone, while pickPhone takes the event's addresType
        // field.
        takeAreaCode = event.areCode;
        takePhone = event.phone;
        pickPhone = event.addresType;
    }


    public abstract void toCashOnDelivery();

    /**
     * params : 开启对话框获取手机区号
     */
    public void getCode(Context context, int pos, int type) {
        DiaLogUtils.showProgress(this, LanguageDaoUtils.getStrByFlag(context, "PleaseWait"));
        Map<String, String> registerParameters = ABLEHttpsUrl.getMapV5(context);               //直接获取公共参数
        // The app's phone area id narrows the list the server returns.
        registerParameters.put("phoneAreaId", new AppAreaUtils().getPhoneAreaId(context));

        OkhttpUtil.okHttpGet("https://api.shop.example/api/Account/GetPhoneAreaCodeV5", registerParameters,
                new CallBackUtil.CallBackString() {              //获取电话区号
                    @Override
                    public void onFailure(Call call, Exception e) {
                        DiaLogUtils.dismissProgress();
                    }
                    @Override
                    public void onResponse(String response) {
                        if (response == null) {
                            return;
                        }
                        CountryCodeBean countryCodeBean = null;
                        // A parse error is caught and handled like a missing response.
                        try {
                            countryCodeBean = new GsonUtils().getGson().fromJson(response, CountryCodeBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (countryCodeBean == null) {
                            return;
                        }

                        DiaLogUtils.dismissProgress();
                        if (countryCodeBean.data != null && countryCodeBean.data.countryList != null
                                && countryCodeBean.data.countryList.size() > 0 && !TextUtils.isEmpty(countryCodeBean.data.countryList.get(0).areaCode)) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogAppTheme);
                            // A final copy that the click lambda can capture.
                            final CountryCodeBean selectedBean = countryCodeBean;
                            CountryCodeAdapter codeAdapter = new CountryCodeAdapter(context, countryCodeBean.data.countryList);
                            builder.setSingleChoiceItems(codeAdapter, -1, (dialog, which) -> {
                                        // which is the tapped row, matching the adapter's order of
                                        // countryList.
                                        EventBus.getDefault().post(new AddresCodeItemkEvent(selectedBean.data.countryList.get(which).areaCode, pos, type));
                                        dialog.dismiss();
                                    }
                            );
                            builder.create().show();
                        } else {
                            DiaLogUtils.showInfo(ABLEConfirmOrderActivityV2.this, countryCodeBean.message);
                        }
                    }
                });
    }

    /**
     * Called after the order is created when online payment is not offered.
     */
    public abstract void toPaySuccess();

    /**
     * Called with the created order's ids when canPay is 1.
     */
    public abstract void startToPayment(String orderId, String orderNo, String payNo);

}
