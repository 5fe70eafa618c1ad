/*
 * Shows the products a promotion lets the user redeem, lets them tick items under the promotion's
 * exchange rule, and adds the selection to the shopping cart. The promotion arrives as the
 * serializable "CPCPromotions" extra. Its exchangeProductList is both the adapter's data and the
 * selection state: each item's isChecked flag is changed in place, counted by getCheckedSize, and
 * sent whole in the cart request. The exchange mode, "optional" or "all", steers the tip text, tap
 * handling and confirm button, while pricing, "fixed" or "each", only changes the tip. Subclasses
 * choose where to go after a successful add by implementing startToCart.
 */
package com.elreto.ui.product.promotions;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elreto.base.adapter.RedemptionItemProductAdapter;
import com.elreto.base.eventbus.LoginEvent;
import com.elreto.base.eventbus.NewsTipEvent;
import com.elreto.base.model.AddShopCartBody;
import com.elreto.base.model.Promotions;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.AllRequestUtils2;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.CommonUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.dialog.AlertDialogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.base.view.check.SmoothCheckBox;
import com.elreto.ui.product.R;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the adapter's click interface, so RedemptionItemProductAdapter reports each tap to
 * onItemProductOnclick with the tapped checkbox, the requested state and the row position.
 */
public abstract class ABLEProductDetailExchangeActivity extends ABLENormalActivity implements View.OnClickListener, RedemptionItemProductAdapter.RedemptionItemProductOnClickListener {

    private TextView tip_tv;
    private ListView lv;
    private CommonAdapter commonAdapter;
    private Button btn_next;
    private Promotions.PromotionsBean promotionsBean;
    /**
     * Filled only when addShopCart runs, from the "posChildProductId" extra.
     */
    private String posChildProductId;
    private TextView select_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_product_detail_exchange);
        initViews();
    }

    private void initViews() {
        tip_tv = (TextView) findViewById(R.id.tip_tv);
        lv = (ListView) findViewById(R.id.lv);
        select_tv = (TextView) findViewById(R.id.select_tv);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        // Must be read before setLang and initAdapter, because both dereference the promotion's
        // rule.
        promotionsBean = (Promotions.PromotionsBean) getIntent().getSerializableExtra("CPCPromotions");
        setNavigationBar((TitlebarFrameLayout)findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this,"Single"));
        setLang();
        initAdapter();
    }

    private void setLang(){
        // Mode and pricing are compared in lower case, so "Optional" also matches. Any other value
        // leaves tip_tv with its layout text.
        switch (promotionsBean.rule.exchange.mode.toLowerCase()) {
            case "optional":
                switch (promotionsBean.rule.exchange.pricing.toLowerCase()) {
                    case "fixed":
                        // Fixed pricing puts the total price label and the exchange amount in
                        // front of the redeemable-quantity text. Each pricing shows the quantity
                        // text alone.
                        tip_tv.setText(LanguageDaoUtils.getStrByFlag("TotalPrice") + promotionsBean.rule.exchange.getExchangeAmountsStr() + "："
                               + new CommonUtils().getItemCanBeRedeemedString(promotionsBean.rule.exchange.getOptionalQuantity()));
                        break;
                    case "each":
                        tip_tv.setText(new CommonUtils().getItemCanBeRedeemedString(promotionsBean.rule.exchange.getOptionalQuantity()));
                        break;
                }
                break;
            case "all":
                switch (promotionsBean.rule.exchange.pricing.toLowerCase()) {
                    case "fixed":
                        tip_tv.setText(LanguageDaoUtils.getStrByFlag("TotalPrice") + promotionsBean.rule.exchange.getExchangeAmountsStr() + "："
                                + LanguageDaoUtils.getStrByFlag("RedeemAllProducts"));
                        break;
                    case "each":
                        tip_tv.setText(LanguageDaoUtils.getStrByFlag("RedeemAllProducts"));
                        break;
                }
                break;
        }

        // The button is labelled and coloured the same way whatever the mode is.
        btn_next.setText(LanguageDaoUtils.getStrByFlag(this,"confirm"));
        btn_next.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        btn_next.setTextColor(AppInfoUtils.getButtonTextColor());

        setSelectTv();
    }

    private void setSelectTv(){
        // The counter's denominator is the optional quantity when the mode is optional and that
        // quantity is positive. Otherwise it is the whole list size. Example: quota 2, five items,
        // one ticked gives "(1/2)". Mode all with five items and one ticked gives "(1/5)".
        boolean isOptional = TextUtils.equals(promotionsBean.rule.exchange.mode.toLowerCase(),"optional");
        if( isOptional && promotionsBean.rule.exchange.getOptionalQuantity() > 0 ) {
            select_tv.setText(LanguageDaoUtils.getStrByFlag(this,"Redeemed") + "(" + getCheckedSize() + "/" + promotionsBean.rule.exchange.getOptionalQuantity() + ")");
        }else{
            select_tv.setText(LanguageDaoUtils.getStrByFlag(this,"Redeemed") + "(" + getCheckedSize() + "/" + promotionsBean.rule.exchange.exchangeProductList.size() + ")");
        }
    }

    @Override
    public void onItemProductOnclick(SmoothCheckBox smoothCheckBox, boolean isCheck, int POS) {
        // The checkbox is changed only here and without its listener, so the box and the item's
        // isChecked flag are updated together.
        switch (promotionsBean.rule.exchange.mode.toLowerCase()) {
            case "optional":
                if( isCheck ){
                    // Ticking is refused once the ticked count reaches the quota. With a quota of
                    // 2 and two items ticked, a third tap shows the quota dialog and leaves the
                    // box and list unchanged.
                    if( getCheckedSize() < promotionsBean.rule.exchange.getOptionalQuantity() ){
                        smoothCheckBox.setCheckedNoListener(isCheck, true);
                        promotionsBean.rule.exchange.exchangeProductList.get(POS).isChecked = isCheck;
                    }else {
                        AlertDialogUtils.showConfirmDialog(this, new CommonUtils().getItemCanBeRedeemedString(promotionsBean.rule.exchange.getOptionalQuantity()), new AlertDialogUtils.ConfirmDialogListener() {
                            @Override
                            public void onClickButton(boolean isRight, boolean isLeft) {

                            }
                        });
                    }
                }else{
                    // Unticking needs no quota check, so it is always applied.
                    smoothCheckBox.setCheckedNoListener(isCheck);
                    promotionsBean.rule.exchange.exchangeProductList.get(POS).isChecked = isCheck;
                }
                break;
            case "all":
                // In all mode a tap on any row gives every item the same state. The adapter then
                // redraws every row from the updated flags.
                for( int i=0; i<promotionsBean.rule.exchange.exchangeProductList.size(); i++ ){
                    promotionsBean.rule.exchange.exchangeProductList.get(i).isChecked = isCheck;
                }
                commonAdapter.notifyDataSetChanged();
                break;
        }

        // The counter is refreshed after every tap, including refused ones.
        setSelectTv();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            switch (promotionsBean.rule.exchange.mode.toLowerCase()) {
                // No check is made here, because the optional quota was already enforced when each
                // box was ticked.
                case "optional":
                    addShopCart();
                    break;
                case "all":
                    // All mode accepts either nothing ticked or everything ticked. With four
                    // items, 0 or 4 ticked sends the request, while 2 ticked shows the
                    // RedeemAllProducts dialog. Closing the dialog redraws the rows from their
                    // stored flags.
                    if( getCheckedSize() == 0 || getCheckedSize() == promotionsBean.rule.exchange.exchangeProductList.size() ) {
                        addShopCart();
                    }else {
                        AlertDialogUtils.showConfirmDialog(this, LanguageDaoUtils.getStrByFlag("RedeemAllProducts"), new AlertDialogUtils.ConfirmDialogListener() {
                            @Override
                            public void onClickButton(boolean isRight,boolean isLeft) {
                                commonAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                    break;
            }
        }
    }

    private void initAdapter() {
        commonAdapter = new RedemptionItemProductAdapter(this, promotionsBean.rule.exchange.exchangeProductList, this);
        lv.setAdapter(commonAdapter);
    }

    /**
     * Counts the items whose isChecked flag is set, giving 0 for an empty list.
     */
    private int getCheckedSize(){
        int size = 0;
        for( int i=0; i<promotionsBean.rule.exchange.exchangeProductList.size(); i++ ){
            if( promotionsBean.rule.exchange.exchangeProductList.get(i).isChecked ){
                size ++;
            }
        }
        return size;
    }

    /**
     * 加入購物車
     */
    private void addShopCart(){
        // Read when the request is sent rather than in onCreate.
        posChildProductId = getIntent().getStringExtra("posChildProductId");

        // The body carries the promotion's category and id, the "eshopProductID",
        // "posChildProductId" and "quantity" extras, and the entire exchange list with each item's
        // isChecked flag.
        new AllRequestUtils2().addShopCart(this, new AddShopCartBody(promotionsBean.category
                , promotionsBean.promotionId
                , getIntent().getStringExtra("eshopProductID")
                ,posChildProductId
                , getIntent().getStringExtra("quantity")
                ,promotionsBean.rule.exchange.exchangeProductList
        ), new AllRequestUtils2.RequestCallBack<String>() {
            @Override
            public void successListener(boolean resultGo, String bean) {
                // Only a result with resultGo true posts NewsTipEvent and a LoginEvent carrying
                // the current member id, then leaves through startToCart. A false result or a
                // failure leaves the screen as it is.
                if (resultGo) {
                    EventBus.getDefault().post(new NewsTipEvent());
                    EventBus.getDefault().post(new LoginEvent(MemberInfoUtilsV5.getMemberId(ABLEProductDetailExchangeActivity.this)));
                    addShopCartSuccessfully();
                }
            }

            @Override
            public void failListener() {

            }
        });
    }

    /**
     * 加入购物车成功之后调用
     */
    private void addShopCartSuccessfully(){
       startToCart();
    }

    /**
     * Subclasses supply the navigation that follows a successful add.
     */
    @Override
    protected abstract void startToCart();
}
