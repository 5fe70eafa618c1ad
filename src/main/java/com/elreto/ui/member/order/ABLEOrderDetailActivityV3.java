/*
 * Shows one order's details and lets the user pay, cancel, confirm receipt, buy again and upload
 * payment receipt pictures; subclasses supply navigation through the abstract hooks at the bottom.
 * onCreate reads the order id, creates the presenter and binds views, and binding ends by starting
 * a pull-to-refresh whose callback asks the presenter for the order. The OrderDetailV3View
 * callbacks then store the result in odbV7 and fill every section, and the click handlers read
 * that field afterwards. mPicList is one working list shared by the receipt dialog, the picture
 * picker, compression and upload. EventBus events arriving while the activity lives reopen
 * dialogs, refresh, navigate or close the screen.
 */
package com.elreto.ui.member.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.elreto.base.adapter.product.OrderPayInfoAdapter;
import com.elreto.base.adapter.product.OrderProductListAdapter;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.BackToMainEvent;
import com.elreto.base.eventbus.CloseThisEvent;
import com.elreto.base.eventbus.LinkWebEvent;
import com.elreto.base.eventbus.ModificationImageEvent;
import com.elreto.base.eventbus.OrderDelectEvent;
import com.elreto.base.eventbus.OrderDetailsLoginSuccess;
import com.elreto.base.eventbus.OrderDetailsUploadReceipt;
import com.elreto.base.eventbus.ShopCartRefreshEvent;
import com.elreto.base.model.member.BuyAgainBean;
import com.elreto.base.model.member.OrderDetailBeanV7;
import com.elreto.base.model.member.ProductForOrder;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.ui.ChooseImgDialogUtilsActivity;
import com.elreto.base.ui.ZoomInImageActivity;
import com.elreto.base.util.ABLEEncodingHandler;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.BgaUtils;
import com.elreto.base.util.CommonUtils;
import com.elreto.base.util.FileUtil;
import com.elreto.base.util.FileUtils;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.PermissionUtils;
import com.elreto.base.util.SpacesItemDecoration;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.dialog.AlertDialogUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.ChooseImgDialogUtils;
import com.elreto.base.util.image.FileSizeUtil;
import com.elreto.base.view.OrderDetailAddressView;
import com.elreto.base.view.OrderDetailView;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;
import com.elreto.ui.member.adapter.GridViewAdapter;
import com.elreto.ui.member.mvp.order.detail.v3.OrderDetailV3Presenter;
import com.elreto.ui.member.mvp.order.detail.v3.OrderDetailV3View;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.yedona.takephoto.callback.BaseCallBack;
import com.yedona.takephoto.utils.YUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 訂單詳情-新版
 *
 */
public abstract class ABLEOrderDetailActivityV3 extends ChooseImgDialogUtilsActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, OrderDetailV3View, ChooseImgDialogUtils.ChooseImgOnClickListener {

    public static final String TAG = "m_tag_" + "ABLEOrderDetailActivityV3-订单详情";

    /**
     * Read once from the "orderId" intent extra. When missing or empty, a refresh ends straight
     * away without a request. It is also the id sent with submitted receipts and passed to
     * toRefreh after a file upload.
     */
    private String orderId;
    /**
     * Set in onCreate and cleared in onDestroy; initPay uses it as the host of its progress
     * dialog.
     */
    private ABLEOrderDetailActivityV3 thisActivity;

    /**
     * Pull-to-refresh container; calling beginRefreshing on it is how every reload of the order
     * starts, because its delegate callback issues the request.
     */
    private BGARefreshLayout bga;

    private View deliveryNoteLayout;
    private TextView deliveryNote;
    private View orderStatusLayout;
    private TextView orderStatus;
    private TextView orderDown;
    private TextView orderDetailPaymentMethodTitle;
    private TextView orderDetailPaymentMethod;
    private TextView orderDetailPaymentDateTitle;
    private TextView orderDetailPaymentDate;
    private TextView tvUploadingUmberofpapenr;
    private TextView orderDetailUploadingButton;
    private TextView tvUmberofpapenr;
    /**
     * Package-private rather than private; given a three-column grid in initViews.
     */
    RecyclerView rvDetailUpload;
    private TextView orderDetailPaymentContent;
    private TextView orderDetailPayStatus;
    private LinearLayout payInfoLayout;
    //舊的付款信息模式
    private LinearLayout linOldPayInfo;

    private TextView orderDetailPaymentDateButton;
    private OrderDetailAddressView orderDetailAddressView;
    private RecyclerView product_rv;
    private RecyclerView rvPayInfo;
    private ImageView qrIv;
    private TextView moneyProductsTitle;
    private TextView moneyProducts;
    private TextView moneyFreightTotalTitle;
    private TextView moneyFreightTotal;
    private View moneySurchargeLayout;
    private TextView moneyOrderTitle;
    private TextView moneyOrder;
    private View moneyTaxLayout;
    private TextView moneySurchargeTitle;
    private TextView moneySurcharge;
    private View moneyIntegralLayout;
    private TextView moneyTaxTitle;
    private TextView moneyTax;
    private View moneyCouponLaytout;
    private TextView moneyIntegralTitle;
    private TextView moneyIntegral;
    private TextView moneyCouponTitle;
    private TextView moneyCoupon;
    private View promotionAmountLayout;
    private TextView promotionAmountTitle;
    private TextView promotionAmount;
    private View promotionFullAmountLayout;
    private TextView promotionFullAmountTitle;
    private TextView promotionFullAmount;
    private View unpaidAmountLayout;
    private TextView UnpaidAmountTitle;
    private TextView UnpaidAmountAmount;
    private LinearLayout linEconomize;
    private TextView economizeTitle;
    private TextView economizeMoneyOrder;
    /**
     * Renders the order's general description from the whole response in
     * onGetOrderDetailSuccessListener.
     */
    private OrderDetailView orderDetailView;

    //購物按鈕
    private LinearLayout orderDetailBottomLayout;
    private TextView orderDetailBtnOk;//付款
    //上傳按鈕
    private TextView orderDetailBtnBottomUploading;
    private TextView orderDetailBtnCance;
    private TextView orderDetailBtnTransactionComplete;

    /**
     * Buy-again button; shown only when the loaded order has hasBuyAgain == 1.
     */
    private TextView order_detail_buy_again;
    private ImageView orderDetailUploadPic;
    /**
     * Holds the QR code last drawn for the order number, regenerated on each successful load.
     */
    private Bitmap qrcodeBitmap;
    /**
     * Latest order response. It stays null until the first successful load, and the click
     * handlers, initPay and compressBitmapToFile read their ids and amounts from it.
     */
    private OrderDetailBeanV7 odbV7;
    /**
     * Presenter that performs the network calls and reports back through the OrderDetailV3View
     * methods implemented here.
     */
    private OrderDetailV3Presenter presenter;

    /**
     * Order matters: the layout must be set before initViews looks views up, and orderId and
     * presenter must be assigned before initViews, because initViews ends with beginRefreshing,
     * whose callback immediately uses both fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_order_detail_v3);
        thisActivity = this;
        orderId = getIntent().getStringExtra("orderId");
        presenter = new OrderDetailV3Presenter(this);
        initViews();
        regEvent();
    }

    /**
     * 注册EventBus
     */
    private void regEvent() {
        // Every @Subscribe method in this class receives events only after this call; the matching
        // unregister happens in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * 取消EventBus注册
     */
    private void unregEvent() {
        // Without this call EventBus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears thisActivity, stops event delivery and clears the Glide load on the receipt picture.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        thisActivity = null;
        unregEvent();

        //清除图片缓存
        try {
            // Wrapped in try/catch so any exception from Glide while the activity is shutting down
            // only gets printed and does not escape onDestroy.
            Glide.with(this).clear(orderDetailUploadPic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds every view and attaches this activity as click listener. It then sets localized labels
     * and colours, sizes the QR image and sets the title. The last step starts the first refresh.
     */
    private void initViews() {
        // The delivery-note row is clickable; onClick opens the delivery note only once an order
        // with a non-empty id is loaded.
        deliveryNoteLayout = findViewById(R.id.delivery_note_layout);
        deliveryNoteLayout.setOnClickListener(this);
        deliveryNote = findViewById(R.id.delivery_note);

        bga = findViewById(R.id.bga);

        orderStatusLayout = findViewById(R.id.order_status_layout);
        orderStatus = findViewById(R.id.order_status);
        orderDown = findViewById(R.id.order_down);
        orderDetailAddressView = findViewById(R.id.order_detail_address_view);
        product_rv = findViewById(R.id.product_rv);
        rvPayInfo = findViewById(R.id.rv_pay_info);

        //商品總金額標題
        moneyProductsTitle = findViewById(R.id.moneyProductsTitle);
        //商品總金額
        moneyProducts = findViewById(R.id.moneyProducts);
        //運費標題
        moneyFreightTotalTitle = findViewById(R.id.moneyFreightTotalTitle);
        //運費
        moneyFreightTotal = findViewById(R.id.moneyFreightTotal);
        //附加費用布局
        moneySurchargeLayout = findViewById(R.id.moneySurchargeLayout);
        //訂單總金額標題
        moneyOrderTitle = findViewById(R.id.moneyOrderTitle);
        //訂單總金額
        moneyOrder = findViewById(R.id.moneyOrder);
        //個人稅率布局
        moneyTaxLayout = findViewById(R.id.moneyTaxLayout);
        //附加費用標題
        moneySurchargeTitle = findViewById(R.id.moneySurchargeTitle);
        //附加費用
        moneySurcharge = findViewById(R.id.moneySurcharge);
        //積分折扣布局
        moneyIntegralLayout = findViewById(R.id.moneyIntegralLayout);
        //個人稅率
        moneyTaxTitle = findViewById(R.id.moneyTaxTitle);
        //個人稅率
        moneyTax = findViewById(R.id.moneyTax);
        //優惠券布局
        moneyCouponLaytout = findViewById(R.id.moneyCouponLaytout);
        //積分折扣標題
        moneyIntegralTitle = findViewById(R.id.moneyIntegralTitle);
        //積分折扣
        moneyIntegral = findViewById(R.id.moneyIntegral);
        //優惠券標題
        moneyCouponTitle = findViewById(R.id.moneyCouponTitle);
        //優惠券
        moneyCoupon = findViewById(R.id.moneyCoupon);
        qrIv = findViewById(R.id.qr_iv);
        //促銷金額布局
        promotionAmountLayout = findViewById(R.id.promotionAmountLayout);
        //促銷金額標題
        promotionAmountTitle = findViewById(R.id.promotionAmountTitle);
        //促銷金額
        promotionAmount = findViewById(R.id.promotionAmount);
        //滿減促銷布局
        promotionFullAmountLayout = findViewById(R.id.promotionFullAmountLayout);
        //滿減促銷標題
        promotionFullAmountTitle = findViewById(R.id.promotionFullAmountTitle);
        //滿減促銷
        promotionFullAmount = findViewById(R.id.promotionFullAmount);
        //需要支付金額布局
        unpaidAmountLayout = findViewById(R.id.unpaidAmount_Layout);
        //需要支付金額標題
        UnpaidAmountTitle = findViewById(R.id.UnpaidAmount_Title);
        //需要支付金額
        UnpaidAmountAmount = findViewById(R.id.UnpaidAmount_Amount);
        //省錢金額布局
        linEconomize = findViewById(R.id.lin_economize);
        //省錢標題
        economizeTitle = findViewById(R.id.economize_Title);
        //省錢金額
        economizeMoneyOrder = findViewById(R.id.economize_moneyOrder);

        //付款方式標題
        orderDetailPaymentMethodTitle = findViewById(R.id.order_detail_payment_method_title);
        //付款方式
        orderDetailPaymentMethod = findViewById(R.id.order_detail_payment_method);
        //付款時間標題
        orderDetailPaymentDateTitle = findViewById(R.id.order_detail_payment_date_title);
        //付款時間
        orderDetailPaymentDate = findViewById(R.id.order_detail_payment_date);

        //上傳入數紙提示
        tvUploadingUmberofpapenr = findViewById(R.id.tv_uploading_umberofpapenr);
        //上傳按鈕
        orderDetailUploadingButton = findViewById(R.id.order_detail_uploading_button);
        // The upload button gets the shared selectable background here, but initIcon later sets a
        // plain background colour on the same view, and that later call takes effect.
        orderDetailUploadingButton.setBackground(BgUtils.getSelectBg(this));
        orderDetailUploadingButton.setOnClickListener(this);

        //憑證號列表
        tvUmberofpapenr = findViewById(R.id.tv_umberofpapenr);
        rvDetailUpload = findViewById(R.id.rv_detail_upload);
        // Receipt thumbnails are laid out three per row.
        rvDetailUpload.setLayoutManager(new GridLayoutManager(this, 3));

        //付款狀態标题
        orderDetailPaymentContent = findViewById(R.id.order_detail_payment_content);
        //付款狀態
        orderDetailPayStatus = findViewById(R.id.order_detail_pay_status);
        payInfoLayout = findViewById(R.id.pay_info_layout);
        linOldPayInfo = findViewById(R.id.lin_old_pay_info);
        orderDetailPaymentDateButton = findViewById(R.id.order_detail_payment_date_button);
        orderDetailPaymentDateButton.setOnClickListener(this);
        orderDetailUploadPic = findViewById(R.id.order_detail_upload_pic);
        orderDetailUploadPic.setOnClickListener(this);

        orderDetailView = findViewById(R.id.order_detail_view);
        orderDetailBottomLayout = findViewById(R.id.order_detail_bottom_layout);

        //付款布局
        orderDetailBtnOk = findViewById(R.id.order_detail_btn_ok);
        orderDetailBtnOk.setOnClickListener(this);
        //上傳布局
        orderDetailBtnBottomUploading = findViewById(R.id.order_detail_btn_bottom_uploading);
        orderDetailBtnBottomUploading.setOnClickListener(this);

        orderDetailBtnTransactionComplete = findViewById(R.id.order_detail_btn_transaction_complete);
        orderDetailBtnTransactionComplete.setOnClickListener(this);
        orderDetailBtnCance = findViewById(R.id.order_detail_btn_cance);
        orderDetailBtnCance.setOnClickListener(this);
        order_detail_buy_again = findViewById(R.id.order_detail_buy_again);
        order_detail_buy_again.setOnClickListener(this);

        //设置文字内容
        setLang();
        //设置按钮背景及颜色
        initIcon();

        //二维码图片大小动态设置
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ABLEStaticUtils.getSysWidth(this) / 2, ABLEStaticUtils.getSysWidth(this) / 2);
        // The QR image is a square half the screen width, for example 540 by 540 pixels on a
        // 1080-pixel-wide screen. The bitmap drawn into it in onGetOrderDetailSuccessListener is
        // rendered at full screen width.
        params.gravity = Gravity.CENTER_HORIZONTAL;
        qrIv.setLayoutParams(params);

        TitlebarFrameLayout titleLayout = findViewById(R.id.public_title_layout);
        // The title text is looked up in the language table by its flag instead of coming from
        // string resources.
        setNavigationBar(titleLayout, LanguageDaoUtils.getStrByFlag(this, "orderDetails"));
        View preLine = titleLayout.findViewById(R.id.public_line);
        // The title bar's divider line is hidden on this screen.
        preLine.setVisibility(View.GONE);//隐藏标题栏的线


        // Must stay last, because it starts a refresh whose result fills the views bound above.
        initBGARefreshLayout(bga);
    }


    /**
     * 設置按鈕背景及顏色
     */
    private void initIcon() {
        orderDetailBtnOk.setBackground(BgUtils.getSelectBg(this));
        // Cancel, buy-again and transaction-complete buttons share a gray style, while the pay and
        // payment-date buttons use the selectable theme background.
        orderDetailBtnCance.setBackground(BgUtils.getMeLoginBgV3(this, Color.GRAY));
        orderDetailPaymentDateButton.setBackground(BgUtils.getSelectBg(this));
        orderStatusLayout.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        orderDetailBtnOk.setTextColor(AppInfoUtils.getButtonTextColor());
        orderDetailPaymentDateButton.setTextColor(AppInfoUtils.getButtonTextColor());
        orderStatus.setTextColor(AppInfoUtils.getButtonTextColor());
        orderDown.setTextColor(AppInfoUtils.getButtonTextColor());

        order_detail_buy_again.setBackground(BgUtils.getMeLoginBgV3(this, Color.GRAY));
        orderDetailBtnTransactionComplete.setBackground(BgUtils.getMeLoginBgV3(this, Color.GRAY));

        orderDetailUploadingButton.setBackgroundColor(Color.parseColor(AppInfoUtils.getBtnColor()));
    }

    /**
     * Every label comes from LanguageDaoUtils by flag. The payment method, payment time and
     * upload-receipt titles get a full-width colon and a space appended. The freight and surcharge
     * titles set here are replaced with other flags once an order loads.
     */
    private void setLang() {
        deliveryNote.setText(LanguageDaoUtils.getStrByFlag(this, "Invoice"));
        orderDetailBtnOk.setText(LanguageDaoUtils.getStrByFlag(this, "payment"));
        orderDetailBtnCance.setText(LanguageDaoUtils.getStrByFlag(this, "cancelOrder"));
        orderDetailBtnTransactionComplete.setText(LanguageDaoUtils.getStrByFlag(this, "OrderCompleted"));

        //商品总金额
        moneyProductsTitle.setText(LanguageDaoUtils.getStrByFlag(this, "TheAmountOfGoods"));
        //商品总运费
        moneyFreightTotalTitle.setText(LanguageDaoUtils.getStrByFlag(this, "TotalShippingFee"));
        //订单总金额
        moneyOrderTitle.setText(LanguageDaoUtils.getStrByFlag(this, "orderAmount"));
        //附加费用
        moneySurchargeTitle.setText(LanguageDaoUtils.getStrByFlag(this, "TotalAdditionalFee"));
        //个性税率标题
        moneyTaxTitle.setText(LanguageDaoUtils.getStrByFlag(this, "saleTax"));
        //积分折扣标题
        moneyIntegralTitle.setText(LanguageDaoUtils.getStrByFlag(this, "Integral"));
        //优惠券标题标题
        moneyCouponTitle.setText(LanguageDaoUtils.getStrByFlag(this, "coupon"));
        //满减优惠标题
        promotionFullAmountTitle.setText(LanguageDaoUtils.getStrByFlag(this, "FullOffer"));
        //尚未支付的总金额标题
        UnpaidAmountTitle.setText(LanguageDaoUtils.getStrByFlag(this, "UnpaidAmount"));
        //为你省金额标题
        economizeTitle.setText(LanguageDaoUtils.getStrByFlag(this, "Saveforyou"));

        //付款方式标题
        orderDetailPaymentMethodTitle.setText(LanguageDaoUtils.getStrByFlag(this, "paymentMethod") + "： ");
        //付款时间标题
        orderDetailPaymentDateTitle.setText(LanguageDaoUtils.getStrByFlag(this, "PaymentTime") + "： ");

        order_detail_buy_again.setText(LanguageDaoUtils.getStrByFlag(this, "BuyAgain"));
        // Title for the receipt upload row, using the same colon suffix as the payment titles.
        tvUploadingUmberofpapenr.setText(LanguageDaoUtils.getStrByFlag(this, "uploadingUmberofpapenr") + "： ");
        orderDetailUploadingButton.setText(LanguageDaoUtils.getStrByFlag(this, "Upload"));
        tvUmberofpapenr.setText(LanguageDaoUtils.getStrByFlag(this, "Numberofpaper"));
    }

    /**
     * The delegate is set before beginRefreshing so the refresh callback reaches this activity;
     * the view holder from BgaUtils supplies the refresh header.
     */
    private void initBGARefreshLayout(BGARefreshLayout mRefreshLayout) {        //刷新控件动画初始化
        mRefreshLayout.setDelegate(this);//设置监听器
        mRefreshLayout.setRefreshViewHolder(BgaUtils.getViewHolder(this));
        // Triggers onBGARefreshLayoutBeginRefreshing right away, which is what performs the
        // initial load of the order.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // With no order id there is nothing to request, so the spinner is ended here instead of
        // waiting for a presenter callback that will never come.
        if (!TextUtils.isEmpty(orderId)) {
            presenter.onGetOrderDetail(this, orderId);
        } else {
            bga.endRefreshing();
        }
    }

    /**
     * Returning false tells the layout that no load-more is started; this screen has only
     * pull-to-refresh.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Callback for a photo taken through the base class chooser. The photo is compressed by
     * FileSizeUtil with the flag true, while onLocal passes false for a picture picked from
     * storage.
     */
    @Override
    public void onCamera(File outFile) {//拍照回来处理
        //压缩-图片路径
        FileSizeUtil.compressBitmapToFile(this, outFile.getAbsolutePath(), Bitmap.CompressFormat.JPEG, true);
        if (odbV7 != null) {
            OrderDetailBeanV7.OrderDetailData orderDetail = odbV7.data;
        }
    }

    @Override
    public void onLocal(File outFile) {//本地回来处理
        //压缩-图片路径
        FileSizeUtil.compressBitmapToFile(this, outFile.getAbsolutePath(), Bitmap.CompressFormat.JPEG, false);
        if (odbV7 != null) {
            OrderDetailBeanV7.OrderDetailData orderDetail = odbV7.data;
        }
    }

    /**
     * Dispatches every click registered in initViews by view id. Most branches need a loaded
     * order, and the pay, cancel and delivery-note branches check odbV7 first.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.order_detail_payment_date_button) {
            // Opens the base class image chooser; its camera or local choice comes back through
            // onCamera() or onLocal().
            showChooseImgDialog(CHOOSE_IMG_CODE);
        } else if (viewId == R.id.order_detail_uploading_button) {//上傳收據
            ABLELogUtils.e("m_tag_seccor", "上傳收據");
        } else if (viewId == R.id.order_detail_upload_pic) {
            // If the order already has a receipt image, tapping the picture opens the zoom viewer
            // with a one-element path array. Otherwise the same tap opens the image chooser so a
            // receipt can be picked.
            if (odbV7 != null && odbV7.data != null) {
                if (!TextUtils.isEmpty(odbV7.data.receiptImage)) {
                    String[] imgList = {odbV7.data.receiptImage};
                    Intent intentImg = new Intent(this, ZoomInImageActivity.class);
                    intentImg.putExtra("ImgPath", imgList);
                    startActivity(intentImg);
                    overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
                } else {
                    showChooseImgDialog(CHOOSE_IMG_CODE);
                }
            }
        } else if (viewId == R.id.order_detail_btn_ok) {//付款方式
            if (odbV7 != null && odbV7.data != null) {
                // initPay shows a progress dialog and hands off to the subclass payment screen
                // after a delay.
                this.initPay();
            }
        } else if (viewId == R.id.order_detail_btn_cance) {
            if (odbV7 != null && odbV7.data != null) {
                // Cancelling asks for confirmation first. The order id is turned into a string by
                // concatenation, and a successful cancel comes back through
                // onCancelOrderSuccessfulListener, which refreshes.
                AlertDialogUtils.showConfirmDialog(this, LanguageDaoUtils.getStrByFlag("ConfirmCancelOrder"), new AlertDialogUtils.ConfirmDialogListener() {
                    @Override
                    public void onClickButton(boolean isCancel, boolean isConfirm) {
                        if (isConfirm) {
                            presenter.cancelOrder(ABLEOrderDetailActivityV3.this, "" + odbV7.data.orderId);
                        }
                    }
                });
            }
        } else if (viewId == R.id.order_detail_ziqu_des) {//自取信息点击

        } else if (viewId == R.id.delivery_note_layout) {//发票信息点击
            if (odbV7 != null && odbV7.data != null && !TextUtils.isEmpty(odbV7.data.orderId)) {
                // The subclass opens the delivery note; it gets both the id and the full response.
                toDeliveNote(odbV7.data.orderId, odbV7);
            }
        } else if (viewId == R.id.order_detail_buy_again) {//再次购买
            // Posts the buy-again request for the loaded order; on success it opens the cart.
            orderBuyAgain(this, odbV7.data.orderId);
        } else if (viewId == R.id.order_detail_btn_transaction_complete) {//交易完成
            // Confirms receipt of the order using both its id and its number; the result arrives
            // in onConfirmOrderSuccessfulListener.
            presenter.confirmOrder(this, odbV7.data.orderId, odbV7.data.orderNo);
        } else if (viewId == R.id.order_detail_btn_bottom_uploading) {//底部上傳
            // The bottom upload button uses the first pay entry's payId and comma-separated url.
            // It opens the receipt dialog with them and remembers the urls in selectPhtot, so a
            // later ModificationImageEvent can rebuild the picture list.
            if (odbV7.data.payList != null && odbV7.data.payList.size() > 0) {
                for (int i = 0; i < odbV7.data.payList.size(); i++) {
                    if (!TextUtils.isEmpty(String.valueOf(odbV7.data.payList.get(0).payId))) {
                        showUmberofpapenrDialog(odbV7.data.payList.get(0).payId, odbV7.data.payList.get(0).url);
                    }
                    if (!TextUtils.isEmpty(odbV7.data.payList.get(0).url)) {
                        selectPhtot = odbV7.data.payList.get(0).url;
                    }
                }
            }
        }
    }

    private final int CAMERA_CODE = 300;
    /**
     * Comma-separated receipt picture urls last handed to the receipt dialog;
     * onEvent(ModificationImageEvent) splits it back into mPicList before offering a replacement
     * picture.
     */
    private String selectPhtot;

    /**
     * 上傳和顯示憑證號
     *
     * @param payId 付款id
     * @param url   已上傳的圖片地址，以逗號分隔
     */
    private void showUmberofpapenrDialog(int payId, String url) {
        // Builds a centered dialog at 80 percent of the screen width with a 0.6 dim. Touching
        // outside or pressing back closes it. Binding resets the shared mPicList from url and
        // attaches a fresh GridViewAdapter, which is also stored in the field so later uploads can
        // repaint it.
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.umberofpapenr_dialog)
                .setScreenWidthAspect(this, 0.8f)
                .setDimAmount(0.6f)//设置灰度
                .setGravity(Gravity.CENTER)//设置显示的位置
                .setCancelableOutside(true)  //点击物理键和对话框外部是否可以取消
                .setOnBindViewListener(viewHolder -> {
                    //设置内容
                    viewHolder.setText(R.id.tv_umberofpapenr, LanguageDaoUtils.getStrByFlag("uploadingUmberofpapenr"));
                    viewHolder.setText(R.id.tv_sure, LanguageDaoUtils.getStrByFlag("confirm"));
                    viewHolder.setText(R.id.tv_cancel, LanguageDaoUtils.getStrByFlag("cancel"));

                    GridView gridView = (GridView) viewHolder.getView(R.id.gridView);
                    RecyclerView recyclerView = (RecyclerView) viewHolder.getView(R.id.recyclerView);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(linearLayoutManager);

                    // mPicList is shared, so whatever a previous dialog or picker left in it is
                    // dropped before the pictures for this payment are loaded.
                    mPicList.clear();
                    if (!TextUtils.isEmpty(url)) {
                        // For example "a.jpg,b.jpg" becomes two ImageData entries with url set and
                        // path left empty; an empty url leaves the list empty.
                        String[] splitUrl = url.split(",");
                        for (int a = 0; a < splitUrl.length; a++) {
                            ImageData picUrl = new ImageData();
                            picUrl.url = splitUrl[a];
                            mPicList.add(picUrl);
                        }
                    }
                    // The adapter wraps the same mPicList instance, so later changes made by
                    // compressBitmapToFile appear after notifyDataSetChanged.
                    mGridViewAddImgAdapter = new GridViewAdapter(this, mPicList);
                    gridView.setAdapter(mGridViewAddImgAdapter);
                    gridView.setOnItemClickListener((parent, popuView, position, id) -> {
                        // The last visible cell is treated as the add slot. Once the list holds 10
                        // pictures, that cell is opened in the viewer instead, so no more pictures
                        // can be added.
                        if (position == parent.getChildCount() - 1) {// 添加一条新图片
                            if (mPicList.size() == 10) {
                                viewPluImg(position);
                            } else {
                                // Position -1 tells compressBitmapToFile to append the new picture
                                // rather than replace one.
                                showHeadDialog(mPicList, -1);
                            }
                        } else {
                            viewPluImg(position);
                        }
                    });

                })
                .addOnClickListener(R.id.tv_cancel, R.id.tv_sure, R.id.tv_umberofpapenr)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    int viewId = view.getId();
                    if (viewId == R.id.tv_sure) {
                        // Joins the url of each picture with commas, for example urls "u1" and
                        // "u2" give "u1,u2". Entries only get a url after an upload, since
                        // compressBitmapToFile fills only path.
                        StringBuilder stringBuilder = new StringBuilder();
                        if (mPicList != null && mPicList.size() > 0) {
                            for (ImageData obj : mPicList) {
                                if (stringBuilder.length() > 0) {
                                    stringBuilder.append(",");
                                }
                                stringBuilder.append(obj.url);
                            }
                        }
                        if (!TextUtils.isEmpty(stringBuilder.toString())) {
                            // The receipt is submitted for the activity's orderId with payId
                            // turned into a string. With nothing to join, a toast is shown
                            // instead, and the dialog closes in both cases.
                            presenter.submitReceipt(this, stringBuilder.toString(), orderId, payId + "");
                        } else {
                            ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag("Picturemust"));
                        }
                        tDialog.dismiss();
                    } else if (viewId == R.id.tv_umberofpapenr) {
                        tDialog.dismiss();
                    } else if (viewId == R.id.tv_cancel) {
                        tDialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onCamera() {
        // Camera capture needs both camera and storage permission, requested together through
        // XXPermissions.
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant stops here; if storage is the part still missing, the
                        // user is offered the system settings dialog.
                        if (!all) {
                            if (!PermissionUtils.checkWriteExternalStorage(ABLEOrderDetailActivityV3.this)) {
                                ABLELogUtils.i("m_tag_permission", "获取部分权限成功，但文件权限未正常授予");
                                PermissionUtils.showOpenPermissionsDialog(ABLEOrderDetailActivityV3.this, LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "help"), LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "youNeedToOpenTheStorageSpace"), LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "setting"), LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "cancel"));
                            }
                            ABLELogUtils.e("m_tag_permission", "获取部分权限成功，但部分权限未正常授予");
                            return;
                        }
                        // The captured photo comes back in onActivityResult under
                        // FileUtil.CAMERA_PHOTO, which reads FileUtil.cameraFile.
                        FileUtil.selectPicFromCamera(ABLEOrderDetailActivityV3.this);
                        ABLELogUtils.d("m_tag_permission", "获取相機和文件权限成功");
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is true when the user ticked do-not-ask-again; the settings dialog
                        // is then shown only while camera permission is still not granted.
                        if (never) {
                            if (!PermissionUtils.checkCamera(ABLEOrderDetailActivityV3.this)) {
                                PermissionUtils.showOpenPermissionsDialog(ABLEOrderDetailActivityV3.this, LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "help"), LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "TurnCameraPermissions"), LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "setting"), LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "cancel"));
                            }
                            ABLELogUtils.e("m_tag_permission", "被永久拒绝授权，请手动授予录音和日历权限");
                        } else {
                            ABLELogUtils.e("m_tag_permission", "获取相機和文件权限失败");
                        }
                    }
                });
    }

    @Override
    public void onLocal() {
        // Local picking needs only storage permission; a partial grant returns silently.
        XXPermissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        // Starts the document picker; its result arrives in onActivityResult under
                        // REQUEST_GET_CONTENT or REQUEST_OPEN_DOCUMENT.
                        FileUtils.updateFile(ABLEOrderDetailActivityV3.this);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            if (!PermissionUtils.checkWriteExternalStorage(ABLEOrderDetailActivityV3.this)) {
                                ABLELogUtils.i("m_tag_permission", "获取部分权限成功，但文件权限未正常授予");
                                PermissionUtils.showOpenPermissionsDialog(ABLEOrderDetailActivityV3.this, LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "help"), LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "youNeedToOpenTheStorageSpace"), LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "setting"), LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "cancel"));
                            }
                        }
                    }
                });
    }

    /**
     * Only RESULT_OK results are handled, and both paths append the picture with position -1.
     * super is still called for every result so the base class can handle request codes it owns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String path;
            switch (requestCode) {
                case FileUtil.CAMERA_PHOTO://拍照返回
                    ABLELogUtils.w("m_tag_permission", "拍照上傳接收到圖片路勁：" + (FileUtil.cameraFile != null ? FileUtil.cameraFile.getAbsolutePath() : null));
                    // The file must still exist, since a cancelled or failed capture can leave the
                    // path set with no file behind it.
                    if (FileUtil.cameraFile != null && FileUtil.cameraFile.exists()) {
                        //压缩好图片保存在本地文件地址下
                        compressBitmapToFile(FileUtil.cameraFile.getAbsolutePath(), mPicList, -1);
                    }
                    break;
                case FileUtils.REQUEST_GET_CONTENT:
                case FileUtils.REQUEST_OPEN_DOCUMENT:
                    //获取对应相册图片所在的地址
                    path = FileUtils.getPath(this, data.getData());
                    if (!TextUtils.isEmpty(path)) {
                        compressBitmapToFile(path, mPicList, -1);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 查看大图
     */
    private void viewPluImg(int position) {
        String[] imgList = new String[1];
        if (mPicList != null && mPicList.size() > 0) {
            imgList[0] = !TextUtils.isEmpty(mPicList.get(position).url) ? mPicList.get(position).url : mPicList.get(position).path;
        }
        Intent intentImg = new Intent(this, ZoomInImageActivity.class);
        intentImg.putExtra("ImgPath", imgList);
        startActivity(intentImg);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }


    /**
     * 选择照片的弹出框 拍照，本地选择
     */
    private void showHeadDialog(List<ImageData> mPicList, int position) {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_pic_select_layout)
                .setScreenWidthAspect(this, 0.8f)
                .setDimAmount(0.6f)//设置灰度
                .setGravity(Gravity.BOTTOM)//设置显示的位置
                .setCancelableOutside(true)  //点击物理键和对话框外部是否可以取消
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        TextView takePhoto = (TextView) viewHolder.getView(R.id.tv_take);
                        //Android 10.0以上隐藏拍照
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            takePhoto.setVisibility(View.GONE);
                            viewHolder.setText(R.id.tv_album, LanguageDaoUtils.getStrByFlag("SelectPhotos"));
                        } else {
                            takePhoto.setVisibility(View.VISIBLE);
                            takePhoto.setText(LanguageDaoUtils.getStrByFlag("Photo"));
                            viewHolder.setText(R.id.tv_album, LanguageDaoUtils.getStrByFlag("SelectPhotos"));
                        }
                        viewHolder.setText(R.id.tv_cancel, LanguageDaoUtils.getStrByFlag("cancel"));
                    }
                })
                .addOnClickListener(R.id.tv_cancel, R.id.tv_take, R.id.tv_album)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    int viewId = view.getId();
                    if (viewId == R.id.tv_take) {//拍照
                        //相机和存储权限
                        XXPermissions.with(this)
                                .permission(Manifest.permission.CAMERA)
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (!all) {
                                            if (!PermissionUtils.checkWriteExternalStorage(ABLEOrderDetailActivityV3.this)) {
                                                ABLELogUtils.i("m_tag_permission", "获取部分权限成功，但文件权限未正常授予");
                                                PermissionUtils.showOpenPermissionsDialog(ABLEOrderDetailActivityV3.this, LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "help"), LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "youNeedToOpenTheStorageSpace"), LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "setting"), LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "cancel"));
                                            }
                                            ABLELogUtils.e("m_tag_permission", "获取部分权限成功，但部分权限未正常授予");
                                            return;
                                        }
                                        try {
                                            // YUtils returns the photo path in onSuccess, which
                                            // compresses it into mPicList at the position this
                                            // dialog was opened for; failures are ignored.
                                            YUtils.startForTakePhoto(ABLEOrderDetailActivityV3.this, new BaseCallBack() {
                                                @Override
                                                public void onSuccess(String path) {
                                                    ABLELogUtils.d("m_tag_result_Permissions", "tv_take-path:" + path);
                                                    compressBitmapToFile(path, mPicList, position);
                                                }

                                                @Override
                                                public void onFailure(int errCode) {
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        ABLELogUtils.d("m_tag_permission", "获取相機和文件权限成功");
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        if (never) {
                                            if (!PermissionUtils.checkCamera(ABLEOrderDetailActivityV3.this)) {
                                                PermissionUtils.showOpenPermissionsDialog(ABLEOrderDetailActivityV3.this, LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "help"), LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "TurnCameraPermissions"), LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "setting"), LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "cancel"));
                                            }
                                            ABLELogUtils.e("m_tag_permission", "被永久拒绝授权，请手动授予录音和日历权限");
                                        } else {
                                            ABLELogUtils.e("m_tag_permission", "获取相機和文件权限失败");
                                        }
                                    }
                                });
                        tDialog.dismiss();
                    } else if (viewId == R.id.tv_album) {//本地
                        // Picking from the gallery asks for both write and read storage
                        // permission; anything less than a full grant returns without opening the
                        // gallery.
                        XXPermissions.with(this)
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (!all) {
                                            return;
                                        }
                                        try {
                                            YUtils.startForPickGalleryPhoto(ABLEOrderDetailActivityV3.this, new BaseCallBack() {
                                                @Override
                                                public void onSuccess(String path) {
                                                    ABLELogUtils.e("m_tag_result", "tv_album-path:" + path);
                                                    ABLELogUtils.w("m_tag_result", ":" + path);
                                                    // Same replacement rule as the camera path: position
                                                    // -1 appends, any other value replaces that slot.
                                                    compressBitmapToFile(path, mPicList, position);
                                                }

                                                @Override
                                                public void onFailure(int errCode) {
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        if (never) {
                                            if (!PermissionUtils.checkWriteExternalStorage(ABLEOrderDetailActivityV3.this)) {
                                                ABLELogUtils.i("m_tag_permission", "获取部分权限成功，但文件权限未正常授予");
                                                PermissionUtils.showOpenPermissionsDialog(ABLEOrderDetailActivityV3.this, LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "help"), LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "youNeedToOpenTheStorageSpace"), LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "setting"), LanguageDaoUtils.getStrByFlag(ABLEOrderDetailActivityV3.this, "cancel"));
                                            }
                                        }
                                    }
                                });
                        tDialog.dismiss();
                    } else if (viewId == R.id.tv_cancel) {//取消
                        tDialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Compresses the picture to a 560 by 560 JPEG file and records its local path in a new
     * ImageData. It repaints the grid and uploads the file for the loaded order. The presenter
     * receives mPicList so it can update the entries after upload.
     */
    final void compressBitmapToFile(String path, List<ImageData> selectPicList, int position) {
        ABLELogUtils.e("m_tag_path-", "压缩后图片位置000 " + GsonUtil.obj2Json(mPicList));
        ABLELogUtils.i("path = ", path);
        File file = FileSizeUtil.compressBitmapToFile(this, path, Bitmap.CompressFormat.JPEG, 560, 560, false); // 参数1：上下文；参数2：需要压缩的图片路径；参数3：压缩后的图片格式；参数4、5：压缩后的宽高
        ABLELogUtils.i("path-压缩后图片位置 = ", file.getAbsolutePath());
        ImageData imageData = new ImageData();
        imageData.path = file.getAbsolutePath();
        // Replace case with [A,B,C] and position 1: B is removed and the new entry N inserted,
        // giving [A,N,C]. The second pair of calls repeats this on selectPicList, which callers
        // pass as the same list, so it still ends as [A,N,C].
        if (position >= 0) {
            mPicList.remove(position);
            mPicList.add(position, imageData);
            selectPicList.remove(position);
            selectPicList.add(position, imageData);
        } else {
            mPicList.add(imageData);
        }
        ABLELogUtils.d("m_tag_path-", "压缩后图片位置111 " + GsonUtil.obj2Json(mPicList));
        ABLELogUtils.w("m_tag_path-", "压缩后图片位置222 " + GsonUtil.obj2Json(mPicList));
        // mGridViewAddImgAdapter is only created inside showUmberofpapenrDialog; a picture chosen
        // through the payment date button before that dialog was ever opened has no grid to show.
        if (mGridViewAddImgAdapter != null) {
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
        // path is checked only after compression has already run; the upload reads the order id
        // from odbV7, so an order must have loaded by now.
        if (!TextUtils.isEmpty(path)) {
            ABLELogUtils.e("m_tag_sure", "上传前数据源为:" + GsonUtil.obj2Json(selectPicList));
            presenter.toUploadFile(this, file, odbV7.data.orderId + "", mPicList);
        }
    }

    /**
     * 本地上傳的數據
     */
    public static class ImageData {
        public String url = "";
        public String path = "";
    }

    /**
     * 結束刷新
     */
    @Override
    public void endRefreshing() {
        try {
            bga.endRefreshing();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登陸成功，刷新數據
     *
     * @param event 登陸成功
     */
    @Subscribe
    public void onEvent(OrderDetailsLoginSuccess event) {
        // Only an event whose clickPosition is 0 refreshes, and only when this screen has an order
        // id to load.
        if (event.getClickPosition() == 0 && !TextUtils.isEmpty(orderId)) {
            bga.beginRefreshing();
        }
    }

    @Override
    public void onViewPic() {

    }

    /**
     * Working list behind the receipt grid. The dialog, the pickers, onActivityResult and the
     * upload callback all read and change this same instance.
     */
    private ArrayList<ImageData> mPicList = new ArrayList<>();//本地上傳的路径

    /**
     * 接收到上傳入數紙的事件
     *
     * @param event 事件
     */
    @Subscribe
    public void onEvent(OrderDetailsUploadReceipt event) {
        // Logs the payId and url list carried by the event before reopening the receipt dialog
        // with them, just as the bottom upload button does.
        ABLELogUtils.setTag("m_tag_loadReceipt", "Activity接收到-上傳入數紙payId:" + event.getPayId());
        ABLELogUtils.setTag("m_tag_loadReceipt", "Activity接收到-點擊-圖片地址:" + event.getmPicList());
        if (!TextUtils.isEmpty(String.valueOf(event.getPayId()))) {
            showUmberofpapenrDialog(event.getPayId(), event.getmPicList());
        }
        if (!TextUtils.isEmpty(event.getmPicList())) {
            // Kept so that a ModificationImageEvent can rebuild the list from these urls.
            selectPhtot = event.getmPicList();
        }
    }

    /**
     * 加載圖片
     */
    @Subscribe
    public void onEvent(ModificationImageEvent event) {
        // Rebuilds mPicList from the last remembered urls, then opens the picture picker for slot
        // event.getmId(); the chosen picture replaces that slot through compressBitmapToFile.
        mPicList.clear();
        if (!TextUtils.isEmpty(selectPhtot)) {
            String[] splitUrl = selectPhtot.split(",");
            for (int a = 0; a < splitUrl.length; a++) {
                ImageData picUrl = new ImageData();
                picUrl.url = splitUrl[a];
                mPicList.add(picUrl);
            }
        }
        showHeadDialog(mPicList, event.getmId());
        ABLELogUtils.d("m_tag_viewPluImg:", "数据源为:" + GsonUtil.obj2Json(mPicList));
    }

    @Override
    public void onConfirmOrderSuccessfulListener(String disPlayId) {
        // Only the code "100" triggers a reload after confirming the order.
        if (TextUtils.equals(disPlayId, "100")) {
            bga.beginRefreshing();
        }
    }

    /**
     * 獲取數據併加載詳情
     *
     * @param odb
     */
    @Override
    public void onGetOrderDetailSuccessListener(OrderDetailBeanV7 odb) {
        // Stored first so the click handlers and initPay see this order even if a later step in
        // this method throws.
        this.odbV7 = odb;
        orderStatus.setText(odbV7.data.paymentTypeMessage);
        // The countdown line is hidden when the server sends no countdown text.
        if (TextUtils.isEmpty(odb.data.countdownStr)) {
            orderDown.setVisibility(View.GONE);
        } else {
            orderDown.setVisibility(View.VISIBLE);
            orderDown.setText(odb.data.countdownStr);
        }

        orderDetailAddressView.setAddressValue(this, odbV7);
        //商品列表
        ArrayList<ProductForOrder> dataList = new CommonUtils().formatOrderDetailProductList(odbV7.data);
        if (dataList.size() > 0) {
            product_rv.setVisibility(View.VISIBLE);
            product_rv.setLayoutManager(new LinearLayoutManager(this));
            OrderProductListAdapter orderProductListAdapter = new OrderProductListAdapter(this, dataList);
            product_rv.setAdapter(orderProductListAdapter);
        } else {
            product_rv.setVisibility(View.GONE);
        }

        //付款方式
        orderDetailPaymentMethod.setText(odb.data.paymentName);
        // A missing payment time is shown as "--" rather than a blank line.
        if (!TextUtils.isEmpty(odb.data.payTime)) {
            orderDetailPaymentDate.setText(odb.data.payTime);
        } else {
            orderDetailPaymentDate.setText("--");
        }



        //付款狀態
        orderDetailPaymentContent.setText(LanguageDaoUtils.getStrByFlag("PaymentStatus") + "： ");
        orderDetailPayStatus.setText(odb.data.payStatusName);

        //运费标题
        moneyFreightTotalTitle.setText(LanguageDaoUtils.getStrByFlag(this, "Shipment"));
        //附加费用
        moneySurchargeTitle.setText(LanguageDaoUtils.getStrByFlag(this, "additionalShippingCosts"));

        //商品总金额
        moneyProducts.setText(odb.data.getMoneyProducts());
        //商品总运费
        moneyFreightTotal.setText(odb.data.getMoneyFreightTotal());
        moneyOrder.setText(odb.data.getMoneyOrder());

        //附加运费
        if (ABLEStaticUtils.valueIsEmpty(true, odb.data.surcharge)) {
            //隐藏
            moneySurchargeLayout.setVisibility(View.GONE);
        } else {
            //显示
            moneySurchargeLayout.setVisibility(View.VISIBLE);
            moneySurcharge.setText(odb.data.surcharge);
        }

        //个人税率
        if (ABLEStaticUtils.valueIsEmpty(true, odb.data.taxPrice)) {
            //隐藏
            moneyTaxLayout.setVisibility(View.GONE);
        } else {
            //显示
            moneyTaxLayout.setVisibility(View.VISIBLE);
            moneyTax.setText(odb.data.taxPrice);
        }

        //积分折扣
        if (ABLEStaticUtils.valueIsEmpty(true, odb.data.moneyIntegral)) {
            moneyIntegralLayout.setVisibility(View.GONE);
        } else {
            //显示
            moneyIntegralLayout.setVisibility(View.VISIBLE);
            moneyIntegral.setText(odb.data.moneyIntegral);
        }

        //优惠券
        if (ABLEStaticUtils.valueIsEmpty(true, odb.data.moneyCoupon)) {
            //隐藏
            moneyCouponLaytout.setVisibility(View.GONE);
        } else {
            //显示
            moneyCouponLaytout.setVisibility(View.VISIBLE);
            moneyCoupon.setText(odb.data.moneyCoupon);
        }

        //促销金额
        promotionAmountLayout.setVisibility(View.GONE);

        //满减优惠
        if (ABLEStaticUtils.valueIsEmpty(true, odb.data.promotionFullAmount)) {
            promotionFullAmountLayout.setVisibility(View.GONE);
        } else {
            //显示
            promotionFullAmountLayout.setVisibility(View.VISIBLE);
            promotionFullAmount.setText(odb.data.promotionFullAmount);
        }

        //尚未支付的总金额
        if (ABLEStaticUtils.valueIsEmpty(true, odb.data.unpaidAmount)) {
            //隐藏
            unpaidAmountLayout.setVisibility(View.GONE);
        } else {
            //显示
            unpaidAmountLayout.setVisibility(View.VISIBLE);
            UnpaidAmountAmount.setText(odb.data.unpaidAmount);
        }

        if (ABLEStaticUtils.valueIsEmpty(true, odb.data.thriftTotalPrice)) {
            //隐藏
            linEconomize.setVisibility(View.GONE);
        } else {
            //显示
            linEconomize.setVisibility(View.VISIBLE);
            economizeMoneyOrder.setText(odb.data.thriftTotalPrice);
        }

        //订单详情
        orderDetailView.setOrderDesc(odb);
        //发货单部分
        if (odb.data.deliveryNoteDetails.size() > 0) {
            deliveryNoteLayout.setVisibility(View.VISIBLE);
        } else {
            deliveryNoteLayout.setVisibility(View.GONE);
        }

        //底部购物按钮部分
        ABLELogUtils.e("m_tag_hasBuyAgain", "订单状态為:" + odb.data.orderStatus);
        // The bottom bar shows when any of four actions applies, and each button is then toggled
        // on its own. For example canPay 1, cancelOrder 0, hasBuyAgain 0 and orderStatus 3 show
        // only the pay button; orderStatus 7 adds the transaction-complete button.
        if (odb.data.canPay == 1 || odb.data.cancelOrder == 1 || odb.data.hasBuyAgain == 1 || odb.data.orderStatus == 7) {
            orderDetailBottomLayout.setVisibility(View.VISIBLE);

            if (odb.data.canPay == 1) {
                orderDetailBtnOk.setVisibility(View.VISIBLE);
            } else {
                orderDetailBtnOk.setVisibility(View.GONE);
            }
            if (odb.data.cancelOrder == 1) {
                orderDetailBtnCance.setVisibility(View.VISIBLE);
            } else {
                orderDetailBtnCance.setVisibility(View.GONE);
            }
            if (odb.data.hasBuyAgain == 1) {
                order_detail_buy_again.setVisibility(View.VISIBLE);
            } else {
                order_detail_buy_again.setVisibility(View.GONE);
            }
            if (odb.data.orderStatus == 7) {
                orderDetailBtnTransactionComplete.setVisibility(View.VISIBLE);
            } else {
                orderDetailBtnTransactionComplete.setVisibility(View.GONE);
            }
        } else {
            orderDetailBottomLayout.setVisibility(View.GONE);
        }
        //显示订单号二维码
        try {
            // The QR code encodes the order number at full screen width. Any failure is caught so
            // the rest of the detail still shows, leaving the previous image in place.
            qrcodeBitmap = ABLEEncodingHandler.createQRCode(odb.data.orderNo, ABLEStaticUtils.getSysWidth(this));
            qrIv.setImageBitmap(qrcodeBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //显示上传收据界面
        if(odbV7.data.payList!=null && odbV7.data.payList.size() > 0){
            ABLELogUtils.setTag("m_tag_payList","payList数据为:" + GsonUtil.obj2Json(odb.data.payList));
            rvPayInfo.setVisibility(View.VISIBLE);
            linOldPayInfo.setVisibility(View.GONE);
            rvPayInfo.setLayoutManager(new LinearLayoutManager(this));
            OrderPayInfoAdapter orderPayInfoAdapter = new OrderPayInfoAdapter(this, odb.data.payList);
            // Spacing for the payment list, built with the line colour and a size of 10.
            SpacesItemDecoration orderItemSpace = new SpacesItemDecoration(this, 1, 0, 1).setParam(R.color.line, 10, 0.0f, 0.0f);
            rvPayInfo.addItemDecoration(orderItemSpace);
            rvPayInfo.setAdapter(orderPayInfoAdapter);

            if(TextUtils.equals("766", "673")){
                if(odb.data.payList.size() > 1){
                    orderDetailBtnOk.setText(LanguageDaoUtils.getStrByFlag(this, "OtherPaymentMethods"));
                    orderDetailBtnBottomUploading.setVisibility(View.GONE);
                }else {
                    orderDetailBtnOk.setText(LanguageDaoUtils.getStrByFlag(this, "OtherPaymentMethods"));
                    orderDetailBtnBottomUploading.setText(LanguageDaoUtils.getStrByFlag(this, "Upload"));
                    orderDetailBtnBottomUploading.setBackgroundColor(Color.parseColor(AppInfoUtils.getBtnColor()));
                    orderDetailBtnBottomUploading.setVisibility(View.VISIBLE);
                }
            }
        }else {
            rvPayInfo.setVisibility(View.GONE);
            linOldPayInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created anew each time the receipt dialog binds and null until it first opens, so every use
     * checks it first.
     */
    private GridViewAdapter mGridViewAddImgAdapter;


    @Override
    public void onUploadFileSuccessfulListener() {
        toRefreh(orderId);
    }

    @Override
    public void onUploadPhtotSuccessfulListener(List<ImageData> mPicList) {
        ABLELogUtils.e("m_tag_sb ="+ "接收到成功的url为: ", GsonUtil.obj2Json(mPicList));
        // This only repaints the grid, which exists once the receipt dialog has been opened.
        if (mGridViewAddImgAdapter != null) {
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetOrderDetailErrorListener() {

    }

    /**
     * 取消訂單成功后，刷新訂單詳情
     */
    @Override
    public void onCancelOrderSuccessfulListener() {
        // Reloads through the refresh layout so the new status, buttons and countdown come from
        // the server.
        bga.beginRefreshing();
    }

    /**
     * 去付款
     */
    private void initPay() {
        DiaLogUtils.showProgress(thisActivity, LanguageDaoUtils.getStrByFlag(this, "RedirectingPaymentInterface"));

        new Thread() {
            @Override
            public void run() {
                // The sleep runs on the background thread; the UI thread stays free while the
                // progress dialog is up.
                SystemClock.sleep(3000);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DiaLogUtils.dismissProgress();
                        toToPayment(odbV7.data.getMoneyOrder(), odbV7.data.orderId, odbV7.data.orderNo, odbV7.data.payNo);
                    }
                });
            }
        }.start();
    }

    /**
     * 再次购买
     *
     * @param activity
     * @param orderId
     */
    public void orderBuyAgain(Activity activity, String orderId) {

        Map param = ABLEHttpsUrl.getMapV5(activity);
        param.put("orderId", orderId);
        DiaLogUtils.showProgress(activity, LanguageDaoUtils.getStrByFlag(activity, "loading"));
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://shopapi.example/store/api/Order/BuyAgain", param, response -> {
            DiaLogUtils.dismissProgress();
            try {
                BuyAgainBean buyAgainBean = new Gson().fromJson(response, BuyAgainBean.class);
                if (buyAgainBean != null && buyAgainBean.getCode() == 0) {
                    startToCart();
                    EventBus.getDefault().post(new ShopCartRefreshEvent());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /**
     * EventBus接受到相应的消息，注销当前的Activity
     *
     * @param closeThisEvent 事件
     */
    @Subscribe
    public void onEvent(CloseThisEvent closeThisEvent) {
        // Any CloseThisEvent closes every order detail screen still subscribed.
        finish();
    }

    /**
     * EventBus 接受到消息，跳转商品详情
     *
     * @param orderDelectEvent 事件
     */
    @Subscribe
    public void onEvent(OrderDelectEvent orderDelectEvent) {
        // The product id carried by the event is passed to the subclass for navigation.
        toProductDetail(orderDelectEvent.productId);
    }

    /**
     * EventBus 接受到消息，显示网页
     *
     * @param linkWebEvent 事件
     */
    @Subscribe
    public void onEvent(LinkWebEvent linkWebEvent) {
        // Only the activity instance named in the event opens the page, so other open detail
        // screens ignore it.
        if (this == linkWebEvent.cActivity) {
            toLinkWeb(linkWebEvent.title, linkWebEvent.link);
        }
    }

    /**
     * EventBus 接受到消息，返回主页
     *
     * @param backToMainEvent
     */
    @Subscribe
    public void onEvent(BackToMainEvent backToMainEvent) {
        // Going back to the main screen is left to the subclass.
        toFinish();
    }

    @Override
    protected void onPause() {
        // Turns off the exit transition whenever the screen pauses, including when another
        // activity opens on top.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    /**
     * Opens the delivery note for the given order; called only with a non-empty id.
     */
    public abstract void toDeliveNote(String orderid, OrderDetailBeanV7 orderDetailBeanV7);

    /**
     * Opens a web page with the given title and link.
     */
    public abstract void toLinkWeb(String title, String linkWeb);

    /**
     * Opens the product detail screen for the given product id.
     */
    public abstract void toProductDetail(String proudctId);

    /**
     * Reloads after a receipt upload succeeds; receives this screen's order id.
     */
    public abstract void toRefreh(String orderId);

    /**
     * Leaves this screen when a BackToMainEvent arrives.
     */
    public abstract void toFinish();

    /**
     * Starts payment with the order total, id, number and payNo, called on the UI thread after
     * initPay's delay.
     */
    public abstract void toToPayment(String amount, String orderId, String orderCode, String payNo);

}
