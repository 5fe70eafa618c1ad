/*
 * Base screen for the shopping cart. On creation it sets the layout, styles the system bars, calls
 * the subclass's initShopCart and subscribes to the event bus. A CloseShopCartActivityEvent
 * finishes the screen, and the subscription is dropped in onDestroy.
 */
package com.elreto.ui.main.fragment.cart;

import android.os.Bundle;

import com.elreto.base.eventbus.CloseShopCartActivityEvent;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.ui.main.fragment.R;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class ABLECartActivity extends ABLENavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_cart);
        // Runs after setContentView so views can be found; registration comes after initShopCart,
        // so events posted during it are not received.
        initViews();

        initShopCart();
        EventBus.getDefault().register(this);
    }

    public abstract void initShopCart();

    private void initViews() {

        // Dark status-bar text only when app info and its data exist and getColorGrayLevel is true
        // for the theme; otherwise the text is light.
        LogoBeanV5 appInfo = AppInfoUtils.getAppInfo(this);
        ImmersionBar.with(this)
                .navigationBarColor(R.color.black)
                .statusBarDarkFont(appInfo != null && appInfo.data != null && ABLEStaticUtils.getColorGrayLevel(appInfo.data.themeResource))
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it the bus would keep delivering to, and
        // holding, a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(CloseShopCartActivityEvent event) {
        this.finish();
    }

}
