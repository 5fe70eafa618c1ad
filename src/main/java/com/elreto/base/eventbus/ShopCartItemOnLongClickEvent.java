/*
 * Pairs an Activity and a ShopCartCommonSales entry with an int type that selects the action,
 * using the two constants declared here.
 */
package com.elreto.base.eventbus;

import android.app.Activity;

import com.elreto.base.model.cart.ShopCartV5Bean;

public class ShopCartItemOnLongClickEvent {
    public static final int FAVORITES_TYPE = 0;//移入收藏
    public static final int DELETE_TYPE = 1;//删除
    public Activity activity;
    public ShopCartV5Bean.ShopCartCommonSales sales;
    /**
     * Expected to be FAVORITES_TYPE or DELETE_TYPE; any other int passes through unchecked.
     */
    public int type;

    public ShopCartItemOnLongClickEvent(Activity activity,int type,ShopCartV5Bean.ShopCartCommonSales sales) {
        this.activity = activity;
        this.type = type;
        this.sales = sales;
    }
}
