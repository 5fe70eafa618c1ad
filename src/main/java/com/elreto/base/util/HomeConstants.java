/*
 * Holds string keys that name home screen sections and module kinds, such as the home, cart, shop,
 * coupon and news pages.
 */
package com.elreto.base.util;

public class HomeConstants {
    public static final String HOME = "HOME";
    public static final String PRODUCT = "PRODUCT";
    public static final String CART = "CART";
    public static final String ME = "ME";
    public static final String MESSAGE = "MESSAGE";
    /**
     * Names and values differ here: PRODUCT_TYPE is "PRODUCTLEVEL", and the V2 to V4 variants
     * append a digit to that value.
     */
    public static final String PRODUCT_TYPE = "PRODUCTLEVEL";
    public static final String WEB = "WEB";
    public static final String ME2 = "ME2";
    public static final String SHOP = "SHOP";//门店
    public static final String COUPON = "COUPON";//优惠券
    public static final String MEMBERSHIPCARD = "MEMBERSHIPCARD";//会员卡
    public static final String NEWS = "NEWS";//新闻
    public static final String PRODUCT_V2 = "PRODUCTLEVEL2";
    public static final String PRODUCT_V3 = "PRODUCTLEVEL3";
    public static final String PRODUCT_V4 = "PRODUCTLEVEL4";
    public static final String TOYSOUL_TICKETS = "TOYSOUL_TICKETS";//TOYSOUL_TICKETS
    public static final String TOYOTA_SERVICES = "TOYOTA_SERVICES";
}
