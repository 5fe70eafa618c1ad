/*
 * Shows a coupon for purchase: the screen reads the coupon passed in the intent, shows its image,
 * name and price, lets the user step the quantity and then posts a purchase order. The displayed
 * total depends on showStatus: 2 prices in points only, and 3 prices in currency, points or both.
 * The total is recomputed on each quantity change. After submit, a response with orderStatus 1
 * closes the screen; otherwise the order id and price go to the subclass through toGetCouponWay.
 * The activity stays registered on the default EventBus while it lives, so a CloseThisEvent can
 * finish it.
 */
package com.elreto.ui.main.fragment.coupon;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.CloseThisEvent;
import com.elreto.base.model.member.GetCouponBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.bean.ConversionCouponBean;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 购买优惠卷界面
 */
public  abstract class ABLEBuyCouponActivity extends ABLENavigationActivity implements View.OnClickListener {
    private  ImageView img_coupon_older;
    private TextView tv_coupon_older;
    private TextView tv_affirm_money;
    /**
     * Subclasses receive the server's order id and price here when the order was not completed at
     * submit time.
     */
    public abstract void toGetCouponWay(String orderId,String price);
    /**
     * Formatted unit price label built in setData and shown in tv_affirm_money and in the first
     * summary line.
     */
    private String sum_money;
    private ImageButton tv_coupon_subtract;
    private ImageButton tv_coupon_add;
    private TextView tv_coupon_number;
    private EditText ed_coupon_number;
    private TextView tv_moner_coupon;
    private Button bt_buy_coupon;
    /**
     * Coupon read from the CouponInfo intent extra; the click handlers use it without a null
     * check.
     */
    private GetCouponBean.ItemsBean couponInfo;
    private TextView tv_buy_quantity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_buy_coupon);
        initview();

    }
    /**
     * Currency symbol from AppAreaUtils, placed in front of every money amount.
     */
    String currency;
    private void initview() {
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout),LanguageDaoUtils.getStrByFlag(this,LanguageDaoUtils.getStrByFlag(this,"ConfirmOrder")));
        couponInfo = (GetCouponBean.ItemsBean) getIntent().getSerializableExtra("CouponInfo");
        img_coupon_older = (ImageView) findViewById(R.id.img_coupon_older);
        tv_coupon_older = (TextView) findViewById(R.id.tv_coupon_older);
        tv_affirm_money = (TextView) findViewById(R.id.tv_affirm_money);
        tv_coupon_number = (TextView) findViewById(R.id.tv_coupon_number);
        ed_coupon_number = (EditText) findViewById(R.id.ed_coupon_number);
        tv_moner_coupon = (TextView) findViewById(R.id.tv_moner_coupon);
        bt_buy_coupon = (Button) findViewById(R.id.bt_buy_coupon);
        tv_coupon_add = (ImageButton) findViewById(R.id.tv_coupon_add);
        tv_coupon_subtract = (ImageButton) findViewById(R.id.tv_coupon_subtract);
        tv_buy_quantity = (TextView) findViewById(R.id.tv_buy_quantity);
        tv_coupon_subtract.setOnClickListener(this);
        tv_coupon_add.setOnClickListener(this);
        bt_buy_coupon.setOnClickListener(this);
        AppAreaUtils appAreaUtils = new AppAreaUtils();
         currency = appAreaUtils.getCurrencySymbol();
        bt_buy_coupon.setText(LanguageDaoUtils.getStrByFlag(this,"ButtonSubmitOrder"));
        bt_buy_coupon.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        bt_buy_coupon.setTextColor(AppInfoUtils.getButtonTextColor());
        tv_buy_quantity.setText(LanguageDaoUtils.getStrByFlag(this,"PurchaseQuantity"));
        // The quantity field cannot take focus, so only the add and subtract buttons change the
        // number that the click handlers parse from its text.
        ed_coupon_number.setFocusable(false);
        ed_coupon_number.setFocusableInTouchMode(false);

        // setData runs before the EventBus registration, which onDestroy later undoes.
        setData();
        EventBus.getDefault().register(this);
    }

    private void setData() {
        if (couponInfo != null) {
            // Loads the image with the _400x400.ashx suffix, shows the _40x40.ashx variant as a
            // thumbnail while it loads, and shows gray_bg on error.
            Glide.with(this).load(couponInfo.image+ "_400x400.ashx").apply(RequestOptions.errorOf(R.drawable.gray_bg).fitCenter())
                    .thumbnail(Glide.with(this).load(couponInfo.image+ "_40x40.ashx"))
                    .into(img_coupon_older);
            tv_coupon_older.setText(couponInfo.name);
            // Rounds the unit price half up to two places. Converting back to double drops
            // trailing zeros, so 12.50 shows as 12.5.
            BigDecimal bigDecimal=new BigDecimal(couponInfo.price).setScale(2,BigDecimal.ROUND_HALF_UP);
            double price = bigDecimal.doubleValue();
            // Status 2 shows points only. Status 3 shows currency, adds points when integral is
            // non-zero, and shows points alone when the price is zero.
            if (couponInfo.showStatus == 2) {
                sum_money = String.valueOf(couponInfo.integral)+ LanguageDaoUtils.getStrByFlag(this,"Integral");
            } else if (couponInfo.showStatus == 3) {
                if (couponInfo.price > 0.0) {
                    if (couponInfo.integral == 0) {
                        sum_money = currency + String.valueOf(price);
                    } else {
                        sum_money = currency + String.valueOf(price) + "+" + couponInfo.integral + LanguageDaoUtils.getStrByFlag(this,"Integral");
                    }
                } else {
                    tv_affirm_money.setText(couponInfo.integral + LanguageDaoUtils.getStrByFlag(this,"Integral"));
                    sum_money=couponInfo.integral + LanguageDaoUtils.getStrByFlag(this,"Integral");
                }
            }
             tv_affirm_money.setText(sum_money);
             // The first summary line reads the quantity straight from the field and shows the
             // unit price label as the total.
             tv_coupon_number.setText("x"+"1");
            // Sets the minus button to the detail_sku_sn_minus_press image, the same one onClick
            // shows when the quantity is 1.
            Glide.with(this).load(R.drawable.detail_sku_sn_minus_press)
                    .thumbnail(0.3f)
                    .into(tv_coupon_subtract);
            tv_moner_coupon.setText(LanguageDaoUtils.getStrByFlag(this,"There")+ed_coupon_number.getText().toString().trim()+
                    LanguageDaoUtils.getStrByFlag(this,"piece")+","+ LanguageDaoUtils.getStrByFlag(this,"total")+":"+sum_money);
        }
    }

    /**
     * Sends couponId and quantity as a POST together with the base parameters from getMapV5. A
     * progress dialog is shown, and both callbacks dismiss it.
     */
    public void postSubmitOrderData(final Activity activity) {
        int Couponquantityadded = Integer.parseInt(ed_coupon_number.getText().toString().trim());
        Map<String, String> param = ABLEHttpsUrl.getMapV5(activity);
        param.put("couponId", "" + couponInfo.id);
        param.put("quantity",""+Couponquantityadded);
        Log.e("tag","優惠券ID:"+couponInfo.id+"提交數量:"+Couponquantityadded);
        DiaLogUtils.showProgress(activity, LanguageDaoUtils.getStrByFlag(activity,"OrderSubmission"));
        RequestDataTool instance = RequestDataTool.getInstance(activity);
        String buyCouponUrl = "https://shopapi.example/shop/api/Preferential/BuyCouponV2";
        instance.requestDataUsePOST(buyCouponUrl, param, new RequestDataTool.SuccessfulRequestData() {

            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag("tag", "提交訂單---:" + json);
                ConversionCouponBean bean = null;
                // If parsing fails, bean stays null and nothing more happens after the dialog
                // closes.
                try {
                    bean = new Gson().fromJson(json, ConversionCouponBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean != null) {
                    // On orderStatus 1 the screen shows a toast and closes. Any other status
                    // passes the order id and price to toGetCouponWay.
                    if (bean.getData().getOrderStatus() == 1) {
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "Redeemnow"));
                        finish();
                    } else {
                        toGetCouponWay(bean.getData().getOrderId(), bean.getData().getPrice());
                        Log.e("tag", "購買優惠券界面獲得訂單ID為111:" + bean.getData().getOrderId() + "訂單金額為:" + bean.getData().getPrice());
                    }
                }

            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String failUrl) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Parses the current quantity before checking which view was clicked, so every button
        // reads the field first.
        int number_coupon = Integer.parseInt(ed_coupon_number.getText().toString().trim());
        Log.e("tag","最多購買數量:"+String.valueOf(couponInfo.maxCount));
        if (v.getId() == R.id.tv_coupon_subtract) {
            // At 1 the quantity is not lowered; the minus button only gets its pressed image
            // again.
            if (number_coupon == 1) {
                Glide.with(this).load(R.drawable.detail_sku_sn_minus_press)
                        .thumbnail(0.3f)
                        .into(tv_coupon_subtract);
            } else {
                ed_coupon_number.setText(String.valueOf(number_coupon - 1));
            }
            Log.e("tag", "購買數量---:" + ed_coupon_number.getText().toString().trim());

        } else if (v.getId() == R.id.tv_coupon_add) {
            // Adding switches the minus button to its normal image, then raises the quantity and
            // clamps it to maxCount. With maxCount 3 and quantity 3, the field goes to 4 and is
            // set back to 3.
            Glide.with(this).load(R.drawable.detail_sku_sn_minus_normal)
                    .thumbnail(0.3f)
                    .into(tv_coupon_subtract);
            ed_coupon_number.setText(String.valueOf(number_coupon + 1));

            if (Integer.parseInt(ed_coupon_number.getText().toString().trim()) > couponInfo.maxCount) {
                ed_coupon_number.setText(String.valueOf(String.valueOf(couponInfo.maxCount)));
            }
        } else if (v.getId() == R.id.bt_buy_coupon) {
            // Submit returns early, so the total below is recomputed only after a quantity change.
            postSubmitOrderData(this);
            return;
        }

        String sumMoney;
        // Recomputes the total from the new quantity. Status 2 multiplies the quantity by
        // integral, so 4 at 50 points gives 200.
        if (couponInfo.showStatus == 2) {
            int i = Integer.parseInt(ed_coupon_number.getText().toString().trim()) * couponInfo.integral;
            sumMoney = String.valueOf(i)+ LanguageDaoUtils.getStrByFlag(this,"Integral");
            Log.e("tag","購買數量---:"+ed_coupon_number.getText().toString().trim()+"x 積分---:"+couponInfo.integral);
            Log.e("tag","購買數量+++:"+ed_coupon_number.getText().toString().trim()+"購買積分:"+sumMoney);
            tv_moner_coupon.setText("共有" +ed_coupon_number.getText().toString().trim()+"件,總計:"+sumMoney);
        } else if (couponInfo.showStatus == 3) {
            if (couponInfo.price > 0.0) {
                int quantity = Integer.parseInt(ed_coupon_number.getText().toString().trim());
                // For priced coupons, the money part is quantity times unit price, rounded half up
                // to two places; for example, 3 at 2.5 gives 7.5. Points, if any, are quantity
                // times integral and are joined with a plus sign.
                double price=quantity*couponInfo.price;
                BigDecimal bigDecimal=new BigDecimal(price).setScale(2,BigDecimal.ROUND_HALF_UP);
                if (couponInfo.integral==0){
                    sumMoney=currency+String.valueOf(bigDecimal.doubleValue());
                }else {
                    sumMoney=currency+String.valueOf(bigDecimal.doubleValue())+"+"+String.valueOf(Integer.parseInt(ed_coupon_number.getText().toString().trim())*couponInfo.integral)+LanguageDaoUtils.getStrByFlag(this,"Integral");
                }

            } else {

                tv_affirm_money.setText(couponInfo.integral +LanguageDaoUtils.getStrByFlag(this,"Integral"));
                sumMoney=String.valueOf(Integer.parseInt(ed_coupon_number.getText().toString().trim())*couponInfo.integral) + LanguageDaoUtils.getStrByFlag(this,"Integral");
            }
        } else {
            sumMoney = null;
        }
        Log.e("tag","總計:"+sumMoney);
        // Rewrites the summary line and the xN quantity label from the field after every add or
        // subtract.
        tv_moner_coupon.setText(LanguageDaoUtils.getStrByFlag(this,"There")+ed_coupon_number.getText().toString().trim()+
                LanguageDaoUtils.getStrByFlag(this,"piece")+","+LanguageDaoUtils.getStrByFlag(this,"total")+": "+sumMoney);
       tv_coupon_number.setText("x"+ed_coupon_number.getText().toString().trim());

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Unregistering here pairs with the registration in initview.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A CloseThisEvent posted on the default bus closes this screen.
     */
    @Subscribe
    public void onEvent(CloseThisEvent event) {
        finish();
    }

}
