/*
 * Shows the message center: three entries for transaction reminders, pushed messages and coupon
 * messages, each with an unread badge read from shared preferences. Tapping an entry calls the
 * matching abstract method, and subclasses implement those methods to open the screens. While the
 * activity is alive it is registered with EventBus. It rebuilds the badges whenever a NewsTipEvent
 * arrives, such as the one ABLECouponNewsActivity posts after zeroing the coupon count.
 */
package com.elreto.ui.member.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreto.base.eventbus.NewsTipEvent;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息中心
 */
public abstract class ABLENewsCenterActivity extends ABLENavigationActivity implements View.OnClickListener {
    ImageView transactionImage, messageImage, couponImage;
    TextView transactionTitle, messageTitle, couponTitle, transactionTips, messageTips, couponTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_news_center);
        initViews();
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "news"));
        setLang();
        // Badges are filled once here and then kept current through onEvent.
        initTips();

        // Registered after the views exist, since onEvent writes to them; unregistering in
        // onDestroy makes the bus drop its reference to this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews(){
        transactionImage = (ImageView) findViewById(R.id.transaction_image);
        transactionTitle = (TextView) findViewById(R.id.transaction_title);
        messageImage = (ImageView) findViewById(R.id.message_image);
        messageTitle = (TextView) findViewById(R.id.message_title);
        couponImage = (ImageView) findViewById(R.id.coupon_image);
        couponTitle = (TextView) findViewById(R.id.coupon_title);
        transactionTips = (TextView) findViewById(R.id.transaction_tips);
        messageTips = (TextView) findViewById(R.id.message_tips);
        couponTips = (TextView) findViewById(R.id.coupon_tips);

        // The whole row of each entry is clickable, and onClick tells the rows apart by id.
        findViewById(R.id.transaction_layout).setOnClickListener(this);
        findViewById(R.id.message_layout).setOnClickListener(this);
        findViewById(R.id.coupon_layout).setOnClickListener(this);
    }

    /**
     * Each badge shows its count when above zero and is hidden otherwise. For example, a stored
     * coupon count of 3 shows "3", and 0 removes the badge from the layout.
     */
    private void initTips(){
        int newsLisTip = ABLESharedPreferencesUtils.getNewsListCountTip(this);
        int notificationTip = ABLESharedPreferencesUtils.getTransactionNewsCountTip(this);
        int couponNewsTip = ABLESharedPreferencesUtils.getCouponNewsCountTip(this);

        //處理未讀數賦值的問題
        if(notificationTip > 0){
            transactionTips.setVisibility(View.VISIBLE);
            transactionTips.setText(notificationTip +"");
        }else{
            transactionTips.setVisibility(View.GONE);
        }

        if(newsLisTip > 0){
            messageTips.setVisibility(View.VISIBLE);
            messageTips.setText(newsLisTip +"");
        }else{
            messageTips.setVisibility(View.GONE);
        }

        if(couponNewsTip > 0){
            couponTips.setVisibility(View.VISIBLE);
            couponTips.setText(couponNewsTip +"");
        }else{
            couponTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.transaction_layout) {//跳轉交易提醒
            toTransactionNews();
        } else if (id == R.id.message_layout) {//跳轉消息列表
            toNewsList();
        } else if (id == R.id.coupon_layout) {//跳轉到優惠券
            toCouponNews();
        }
    }

    //消息刷新
    @Subscribe
    public void onEvent(NewsTipEvent event) {
        initTips();
    }

    /**
     * Entry titles come from the language table; the coupon entry uses the same ShippingNews key
     * as the coupon screen's title.
     */
    private void setLang(){
        transactionTitle.setText(LanguageDaoUtils.getStrByFlag(this, "TransactionRemind"));
        messageTitle.setText(LanguageDaoUtils.getStrByFlag(this, "PushMessage"));
        couponTitle.setText(LanguageDaoUtils.getStrByFlag(this, "ShippingNews"));
    }

    public abstract void toNewsList();
    public abstract void toTransactionNews();
    public abstract void toCouponNews();
}
