/*
 * Pairs an int tab id, meant to be one of the constants 0 through 9 declared here, with a list of
 * fragments; nothing checks that tabId matches a constant.
 */
package com.elreto.ui.main.model;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class MainTabFragment {
    public static final int TAB_MAIN_FRAGMENT_HOME = 0;
    public static final int TAB_MAIN_FRAGMENT_CATEGORY = 1;
    //购物车
    public static final int TAB_MAIN_FRAGMENT_CART = 2;
    public static final int TAB_MAIN_FRAGMENT_COUPON = 3;
    //我的
    public static final int TAB_MAIN_FRAGMENT_ME = 4;

    public static final int TAB_MAIN_TOYSOUL_TICKETS = 5;

    //会员卡
    public static final int TAB_MAIN_FRAGMENT_MEMBERSHIP_CARD = 6;

    //资讯
    public static final int TAB_MAIN_FRAGMENT_ABLE_NEWS = 7;

    //网站
    public static final int TAB_MAIN_FRAGMENT_ABLE_WEB = 8;

    //消息
    public static final int TAB_MAIN_FRAGMENT_ABLE_MESSAGE = 9;


    public int tabId;
    public List<Fragment> mainFragments = new ArrayList<>();

    /**
     * The constructor replaces the field-initialized list, so each instance starts with exactly
     * the one fragment passed in, even if it is null.
     */
    public MainTabFragment(int tabId, Fragment mainFragment){
        this.tabId = tabId;
        this.mainFragments = new ArrayList<>();
        mainFragments.add(mainFragment);
    }
}
