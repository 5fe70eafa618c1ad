/*
 * Hosts the order list as tabs over a ViewPager, one page per title. The "title" extra picks which
 * page opens first, and the orderList extra supplies the tab labels. setTabLayoutAndViewPager
 * builds a new OrderListPagerAdapter each time it runs: first from onCreate, and again whenever an
 * OrderListRefreshEvent arrives, reopening the last page recorded in currentPos. Subclasses handle
 * navigation to comments, details and payment through abstract methods, and a BuyAgainEvent sent
 * for this activity opens the cart.
 */
package com.elreto.ui.member.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.elreto.base.eventbus.BuyAgainEvent;
import com.elreto.base.eventbus.OrderListRefreshEvent;
import com.elreto.base.model.member.OrderListBeanV5;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;
import com.elreto.ui.member.adapter.OrderListPagerAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class ABLEOrderListActivity extends ABLENavigationActivity implements ViewPager.OnPageChangeListener {

    private static final String TAG = "tag_ABLEOrderListActivity";

    /**
     * Index of the page shown once the adapter is set; it is 0 unless the title extra or a refresh
     * changes it.
     */
    private int selectFragment = 0;
    private String[] titles;
    private String orderType;
    private ArrayList orderList;
    /**
     * Largest offscreen page limit set so far; it only grows.
     */
    private int offscreenpagelimit = 0;
    private int currentPos;
    TabLayout tablayout;
    ViewPager viewPager;

    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_order_list);

        initViews();

        EventBus.getDefault().register(this);
    }


    @Override
    protected void onPause() {
        // Passing 0 for both animations turns off the transition when this screen is left.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void initViews() {
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), getIntent().getStringExtra("topTitle"));
        status = getIntent().getIntExtra("orderState", 1);
        orderList = getIntent().getStringArrayListExtra("orderList");

        orderType = getIntent().getStringExtra("title");

        // Maps the title extra to a starting page; for example, "Transporting" opens page 4, and
        // any other value, null included, keeps page 0.
        if (TextUtils.equals(orderType, "PendingPayment")) {
            selectFragment = 1;
        } else if (TextUtils.equals(orderType, "BalancePayment")) {
            selectFragment = 2;
        } else if (TextUtils.equals(orderType, "TobeDelivered")) {
            selectFragment = 3;
        } else if (TextUtils.equals(orderType, "Transporting")) {
            selectFragment = 4;
        } else if (TextUtils.equals(orderType, "TransactionComplete")) {
            selectFragment = 5;
        } else if (TextUtils.equals(orderType, "OrdersToBeEvaluated")) {
            selectFragment = 6;
        }

        setLang();

        setTabLayoutAndViewPager();

    }

    private void setLang() {
        if (TextUtils.equals("766", "766") || TextUtils.equals("30", "766")) {
            if (orderList != null && orderList.size() > 0) {
                // Titles are the intent's orderList strings when it has any; otherwise titles
                // stays null and no pager adapter is created.
                titles = (String[]) orderList.toArray(new String[orderList.size()]);//转换到数组
            }
        } else {
            titles = new String[]{LanguageDaoUtils.getStrByFlag(this, "Complete"),                                    //完成
                    LanguageDaoUtils.getStrByFlag(this, "Unpaid"),                                      //未付款
                    LanguageDaoUtils.getStrByFlag(this, "Tobeshipped"),//待发货
                    LanguageDaoUtils.getStrByFlag(this, "Deliveryof"),//配送中
                    LanguageDaoUtils.getStrByFlag(this, "OrderCompleted")};//订单完成
        }
    }

    private void setTabLayoutAndViewPager() {
        // getButtonColor must return a string that Color.parseColor accepts, such as "#RRGGBB", or
        // parsing throws IllegalArgumentException.
        tablayout.setTabTextColors(Color.GRAY, Color.parseColor(AppInfoUtils.getButtonColor()));
        tablayout.setSelectedTabIndicatorColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);//可以滚动
        OrderListPagerAdapter pagerAdapter = null;
        if (titles != null && titles.length > 0) {
            pagerAdapter = new OrderListPagerAdapter(this, titles, orderType);
        }
        // The limit equals the number of list entries, so every page stays built; for example, 7
        // entries keep all 7 pages alive.
        viewPager.setOffscreenPageLimit(orderList.size());
        offscreenpagelimit = Math.max(offscreenpagelimit, orderList.size());
        viewPager.setAdapter(pagerAdapter);
        tablayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        //设置默认选中页
        viewPager.setCurrentItem(selectFragment, false);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Raises the limit whenever the pager reports a position beyond any seen before, so
        // visited pages are not destroyed.
        if (offscreenpagelimit < position) {
            offscreenpagelimit = position;
            viewPager.setOffscreenPageLimit(position);
        }
        currentPos = position;//保存当前的pos，用来刷新用
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe
    public void onEvent(OrderListRefreshEvent event) {
        // The refresh reopens the tab that was being shown instead of the one chosen by the
        // intent.
        selectFragment = currentPos;
        setTabLayoutAndViewPager();
    }

    /**
     * 已購商品再購買
     */
    @Subscribe
    public void onEvent(BuyAgainEvent event) {
        // Every open list receives the event, so the reference check lets only the activity named
        // in it go to the cart.
        if (this == event.activity) {
            startToCart();
        }
    }

    /**
     * Subclasses decide which screens handle commenting, order details and payment.
     */
    public abstract void toOrderComment(OrderListBeanV5.Order orderInfo);

    public abstract void toOrderDetail(String orderId);

    public abstract void toToPayment(String orderId, String orderType, String status, String currencyCode);


}
