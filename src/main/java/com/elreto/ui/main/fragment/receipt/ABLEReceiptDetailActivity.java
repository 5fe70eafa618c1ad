/*
 * Displays one receipt, fetched through a presenter for the "receiptId" intent extra whenever the
 * refresh layout refreshes, including once at start. The success callback clears and rebuilds two
 * containers of title-value rows: basic receipt fields plus a QR code of the receipt number, then
 * fee lines built by CommonUtils, followed by the amount paid. Products go into a RecyclerView
 * whose height is fixed from its row count, and the product section is hidden when there are none.
 * Load-more is turned off. The QR bitmap is held in a field so onDestroy can recycle it.
 */
package com.elreto.ui.main.fragment.receipt;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.base.model.NameValueModel;
import com.elreto.base.model.ReceiptDetailBean;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLEEncodingHandler;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.BgaUtils;
import com.elreto.base.util.CommonUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.ReceiptDetailTitleValueView;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.adapter.SubReceiptProductAdapter;
import com.elreto.ui.main.fragment.mvp.receipt.detail.ReceiptDetailPresenter;
import com.elreto.ui.main.fragment.mvp.receipt.detail.ReceiptDetailView;

import java.util.List;

public abstract class ABLEReceiptDetailActivity extends ABLENavigationActivity implements ReceiptDetailView, BGARefreshLayout.BGARefreshLayoutDelegate{

    private ReceiptDetailPresenter presenter;
    private BGARefreshLayout bga;

    private TextView receipt_detail_title;
    private ViewGroup receipt_detail_layout;
    private TextView receipt_qr_title;
    private ImageView qrIv;
    private TextView fee_detail_title;
    private ViewGroup fee_detail_layout;
    private TextView amount_title;
    private TextView amount;
    private ViewGroup product_detail_layout;
    private TextView product_detail_title;
    private RecyclerView product_rv;

    /**
     * Read once in initViews; every refresh asks for this same id.
     */
    private String receiptId;
    private ReceiptDetailBean receiptDetail;
    /**
     * Kept so its memory can be released in onDestroy.
     */
    private Bitmap qrcodeBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_receipt_detail);

        presenter = new ReceiptDetailPresenter(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no QR code was made or it failed; the isRecycled check avoids recycling twice.
        if(qrcodeBitmap != null && !qrcodeBitmap.isRecycled()){
            qrcodeBitmap.recycle();
            qrcodeBitmap = null;
        }
    }

    private void initViews(){
        receiptId = getIntent().getStringExtra("receiptId");
        setNavigationBar((TitlebarFrameLayout)findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "ReceiptDetail"));
        bga = (BGARefreshLayout)findViewById(R.id.bga);
        receipt_detail_title = (TextView)findViewById(R.id.receipt_detail_title);
        receipt_detail_layout = (ViewGroup)findViewById(R.id.receipt_detail_layout);
        receipt_qr_title = (TextView)findViewById(R.id.receipt_qr_title);
        qrIv = (ImageView)findViewById(R.id.qr_iv);
        fee_detail_title = (TextView)findViewById(R.id.fee_detail_title);
        fee_detail_layout = (ViewGroup)findViewById(R.id.fee_detail_layout);
        amount_title = (TextView)findViewById(R.id.amount_title);
        amount = (TextView)findViewById(R.id.amount);
        product_detail_layout = (ViewGroup)findViewById(R.id.product_detail_layout);
        product_detail_title = (TextView)findViewById(R.id.product_detail_title);
        product_rv = (RecyclerView)findViewById(R.id.product_rv);
        product_rv.setLayoutManager(new LinearLayoutManager(this));

        setLang();
        initBGARefreshLayout(bga);
    }

    private void setLang(){

    }

    private void initBGARefreshLayout(BGARefreshLayout bga){
        bga.setDelegate(this);
        bga.setRefreshViewHolder(BgaUtils.getViewHolder(this));
        // Starts a refresh at creation, which through the delegate requests the detail for
        // receiptId.
        bga.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        presenter.onGetReceiptDetail(this, receiptId);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false turns off load-more, since the screen shows a single record.
        return false;
    }

    @Override
    public void onGetReceiptDetailSuccessfully(ReceiptDetailBean service) {
        bga.endRefreshing();
        receiptDetail = service;

        // Cleared first so that a repeated refresh replaces the rows instead of adding a second
        // copy.
        receipt_detail_layout.removeAllViews();
        fee_detail_layout.removeAllViews();

        // With null data both containers stay empty after the clear, while titles and the QR image
        // keep any earlier content.
        if(receiptDetail != null && receiptDetail.data != null){
            CommonUtils commonUtils = new CommonUtils();
            // A null receiptBasic skips the basic rows, QR code, fee rows and amount, even though
            // the fee rows are built from data as a whole.
            if(receiptDetail.data.receiptBasic != null){
                receipt_detail_title.setText(LanguageDaoUtils.getStrByFlag("ReceiptInformation"));
                ReceiptDetailTitleValueView receiptTypeView = new ReceiptDetailTitleValueView(this);
                // Only this row gets a value colour; the other rows use the two-argument form.
                receiptTypeView.setTitleValue(LanguageDaoUtils.getStrByFlag("ReceiptType") + "：", receiptDetail.data.receiptBasic.receiptStatusStr, getResources().getColor(R.color.discount_color));

                ReceiptDetailTitleValueView receiptNoView = new ReceiptDetailTitleValueView(this);
                receiptNoView.setTitleValue(LanguageDaoUtils.getStrByFlag("ReceiptNo") + "：", receiptDetail.data.receiptBasic.receiptNo);

                ReceiptDetailTitleValueView receiptDateView = new ReceiptDetailTitleValueView(this);
                receiptDateView.setTitleValue(LanguageDaoUtils.getStrByFlag("ReceiptDate") + "：", receiptDetail.data.receiptBasic.createT);

                ReceiptDetailTitleValueView payMethodView = new ReceiptDetailTitleValueView(this);
                payMethodView.setTitleValue(LanguageDaoUtils.getStrByFlag("paymentMethod") + "：", receiptDetail.data.getPayMethodStr());

                ReceiptDetailTitleValueView paymentStatusView = new ReceiptDetailTitleValueView(this);
                paymentStatusView.setTitleValue(LanguageDaoUtils.getStrByFlag("PaymentStatus") + "：", receiptDetail.data.receiptBasic.paymentStatusStr);

                ReceiptDetailTitleValueView transTView = new ReceiptDetailTitleValueView(this);
                transTView.setTitleValue(LanguageDaoUtils.getStrByFlag("PaymentTime") + "：", receiptDetail.data.receiptBasic.transT);

                // The order of these calls sets the order of the rows on screen.
                receipt_detail_layout.addView(receiptTypeView);
                receipt_detail_layout.addView(receiptNoView);
                receipt_detail_layout.addView(receiptDateView);
                receipt_detail_layout.addView(payMethodView);
                receipt_detail_layout.addView(paymentStatusView);
                receipt_detail_layout.addView(transTView);

                receipt_qr_title.setText(LanguageDaoUtils.getStrByFlag("ReceiptQRcode") + "：");
                // A failure here is only logged; the image view keeps what it showed before and
                // the fee and amount sections still fill.
                try {
                    qrcodeBitmap = ABLEEncodingHandler.createQRCode(receiptDetail.data.receiptBasic.receiptNo, ABLEStaticUtils.dp2px(this, 150));
                    qrIv.setImageBitmap(qrcodeBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // One row is added per name-value pair, in the order returned.
                List<NameValueModel> outstandingNVList = commonUtils.getReceiptAmount(receiptDetail.data);

                fee_detail_title.setText(LanguageDaoUtils.getStrByFlag("FeeInformation"));
                for(int i = 0; i < outstandingNVList.size(); i++){
                    ReceiptDetailTitleValueView feeDetailView = new ReceiptDetailTitleValueView(this);
                    feeDetailView.setTitleValue(outstandingNVList.get(i));
                    fee_detail_layout.addView(feeDetailView);
                }

                amount_title.setText(LanguageDaoUtils.getStrByFlag("TheAmountActuallyPaid") + "：");
                // Shown as currency, a space, then receiptMoney.
                amount.setText(receiptDetail.data.receiptBasic.currency + " " + receiptDetail.data.receiptBasic.receiptMoney);
            }

            // The product section needs a non-empty list; otherwise it is hidden, including after
            // a refresh that drops earlier products.
            if(receiptDetail.data.productInfo != null && receiptDetail.data.productInfo.productList != null && receiptDetail.data.productInfo.productList.size() > 0){
                product_detail_layout.setVisibility(View.VISIBLE);
                product_detail_title.setText(LanguageDaoUtils.getStrByFlag("ProductInformation"));
                List<ReceiptDetailBean.PListBean> receiptProductList = commonUtils.formatReceiptProductList(receiptDetail.data.productInfo.productList);
                // Fixed height of 90dp per row, so 3 formatted products give 270dp; it uses the
                // formatted list's size, which can differ from the raw list.
                product_rv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ABLEStaticUtils.dp2px(this, 90) * receiptProductList.size()));
                // The adapter gets data.currencyStr rather than receiptBasic.currency, which the
                // amount line uses.
                SubReceiptProductAdapter productAdapter = new SubReceiptProductAdapter(this, receiptProductList, receiptDetail.data.currencyStr);
                product_rv.setAdapter(productAdapter);
            }else{
                product_detail_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGetReceiptDetailError() {
        // An error only stops the indicator; content from an earlier success stays on screen.
        bga.endRefreshing();

    }
}
