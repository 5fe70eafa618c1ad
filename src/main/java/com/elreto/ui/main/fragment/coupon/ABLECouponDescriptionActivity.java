/*
 * Shows the details of one coupon taken from the launching Intent's "CouponItems" extra. onCreate
 * inflates the layout, then initView reads the Intent, decides whether the use button is shown,
 * fills the coupon data, applies the app's button colours and sets the localized label.
 * setCouponData loads the image scaled to the screen width, shows the value as currency or
 * percent, and rebuilds five title/value rows. A click on the use button opens the QR confirm
 * dialog for the coupon's barcode.
 */
package com.elreto.ui.main.fragment.coupon;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elreto.base.model.member.CouponV5Bean;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.dialog.UseCouponQrCodeUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.OrderTitleValueView;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.main.fragment.R;

public abstract class ABLECouponDescriptionActivity extends ABLENavigationActivity implements View.OnClickListener {

    private ImageView coupon_iv;
    private TextView currency_tv,price_tv;
    private LinearLayout detail_layout;
    private Button now_use;
    /**
     * Read from the Intent in initView and may be null, so setCouponData and onClick only run
     * their work after a null check.
     */
    private CouponV5Bean.CouponItems couponItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById there looks up
        // views inside it.
        this.setContentView(R.layout.able_activity_coupon_description);
        initView();
    }

    protected void initView() {
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout),
                LanguageDaoUtils.getStrByFlag(this, "coupon") + LanguageDaoUtils.getStrByFlag(this,"Detail"));
        coupon_iv = findViewById(R.id.coupon_iv);
        currency_tv = findViewById(R.id.currency_tv);
        price_tv = findViewById(R.id.price_tv);
        detail_layout = findViewById(R.id.detail_layout);
        now_use = findViewById(R.id.now_use);
        now_use.setOnClickListener(this);
        Intent intent = getIntent();
        couponItems = (CouponV5Bean.CouponItems) intent.getSerializableExtra("CouponItems");
        // When the "vpPosition" extra is missing it defaults to 1, which keeps the use button
        // hidden.
        int vpPosition = intent.getIntExtra("vpPosition", 1);
        // The button shows only for page 0 with a coupon whose hasPos is 1; for example vpPosition
        // 0 and hasPos 1 shows it, while vpPosition 2 or hasPos 0 hides it.
        if (vpPosition == 0 && couponItems != null && couponItems.hasPos == 1) {
            now_use.setVisibility(View.VISIBLE);
        } else {
            now_use.setVisibility(View.GONE);
        }
        //传过来可能为空的bug
        if (couponItems != null) {
            // setCouponData reads fields of the coupon directly, so it is skipped when the extra
            // is absent.
            setCouponData(couponItems);
        }
        setIcon();
        setLang();
    }

    private void setIcon() {
        // Both value texts and the button background follow the app-wide button colour, so the
        // price matches the button.
        currency_tv.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        price_tv.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        now_use.setBackground(BgUtils.getSelectBg(this));
        now_use.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    private void setLang(){
        now_use.setText(LanguageDaoUtils.getStrByFlag(this,"use"));
    }

    /**
     * 实现View.OnClickListener
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.now_use) {
            // The hasPos check is repeated here, so a click never opens the QR dialog for a coupon
            // that has no POS use, whatever the button's visibility.
            if (couponItems != null) {
                if (couponItems.hasPos == 1) {
                    UseCouponQrCodeUtils instance = UseCouponQrCodeUtils.getInstance();
                    instance.showConfirmDialog(this,couponItems.barcode);
                }
            }
        }
    }

    private void setCouponData(CouponV5Bean.CouponItems getcouponBean) {
        if (TextUtils.isEmpty(getcouponBean.imageurl)) {
            coupon_iv.setVisibility(View.GONE);
        } else {
            // Both listener methods return false, so Glide still puts the drawable into coupon_iv;
            // the listener only resizes the view.
            Glide.with(this).load(getcouponBean.imageurl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // On a failed load the height is set to 0, which collapses the image area but
                    // leaves the view in the layout.
                    coupon_iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    LinearLayout.LayoutParams layoutParams;
                    //设置布局参数
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ABLEStaticUtils.getSysWidth(ABLECouponDescriptionActivity.this) * resource.getIntrinsicHeight() / resource.getIntrinsicWidth());
                    coupon_iv.setLayoutParams(layoutParams);
                    return false;
                }
            }).into(coupon_iv);
        }
        // Only type "Coupon" is shown as currency plus amount; any other type is shown as a
        // percentage, so offerValue "20" shows "off" and "20%".
        if (TextUtils.equals("Coupon", getcouponBean.type)) {
            currency_tv.setText(getcouponBean.currency);
            price_tv.setText(getcouponBean.offerValue);
        } else {
            currency_tv.setText("off");
            price_tv.setText(getcouponBean.offerValue + "%");
        }
        //动态添加布局
        detail_layout.removeAllViews();
        // removeAllViews runs first so the five rows are never added twice if this method runs
        // again; each row pairs a localized title with a coupon field.
        OrderTitleValueView title_one = new OrderTitleValueView(this);
        title_one.setTitleValue(LanguageDaoUtils.getStrByFlag(this,"Title"), getcouponBean.title);
        detail_layout.addView(title_one);
        OrderTitleValueView title_two = new OrderTitleValueView(this);
        title_two.setTitleValue(LanguageDaoUtils.getStrByFlag(this,"CouponNo"), getcouponBean.barcode);
        detail_layout.addView(title_two);
        // Keeps only the text before the first space and swaps dashes for slashes, so a
        // "yyyy-MM-dd HH:mm:ss" value shows as "yyyy/MM/dd".
        String newStartDate = getcouponBean.startDate.split(" ")[0].replace("-", "/");
        String newEndDate = getcouponBean.endDate.split(" ")[0].replace("-", "/");
        OrderTitleValueView title_three = new OrderTitleValueView(this);
        title_three.setTitleValue(LanguageDaoUtils.getStrByFlag(this,"ValidPeriod"), newStartDate + " - " + newEndDate);
        detail_layout.addView(title_three);
        OrderTitleValueView title_four = new OrderTitleValueView(this);
        title_four.setTitleValue(LanguageDaoUtils.getStrByFlag(this,"ConditionsOfUse"), getcouponBean.conditionsOfUse);
        detail_layout.addView(title_four);
        OrderTitleValueView title_five = new OrderTitleValueView(this);
        title_five.setTitleValue(LanguageDaoUtils.getStrByFlag(this,"InstructionsForUse"), getcouponBean.remark);
        detail_layout.addView(title_five);
    }
}
