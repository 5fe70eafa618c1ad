/*
 * Builds and caches the entries of the "me" menu. getMenuList fills a static list once and returns
 * that same list on later calls, until isRefresh is true, which clears it so it is rebuilt with
 * current language strings and module settings. Four entries are always added; coupon, cart,
 * membership card and news are added only when hasMenu returns true for their type. Entries keep
 * insertion order, not the order of their numbers.
 */
package com.elreto.ui.main.fragment.util;

import android.content.Context;
import android.text.TextUtils;

import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.bean.MeFragmentMenuBean;

import java.util.ArrayList;
import java.util.List;

public class MeFragmentMenuUtils {

    /**
     * Shared static list that is handed to callers directly, so a refresh clears in place the same
     * object callers may already hold.
     */
    private static List<MeFragmentMenuBean> menuList = new ArrayList<>();
    public static List<MeFragmentMenuBean> getMenuList(Context context,boolean isRefresh){
        if(isRefresh){
            menuList.clear();
        }
        // The list is rebuilt only when empty, so without a refresh the labels keep the language
        // that was active at the first build.
        if (menuList.size() < 1) {
            int me_fragmet_member = R.drawable.fine_me_fragmet_member;
            int me_fragment_address = R.drawable.fine_me_fragment_address;
            int menu_coupon = R.drawable.fine_menu_coupon;
            int menu_cart = R.drawable.fine_menu_cart;
            int menu_news = R.drawable.fine_menu_news;
            int menu_memberscard = R.drawable.fine_menu_memberscard;
            int menu_shoucang = R.drawable.fine_menu_shoucang;
            int menu_history = R.drawable.fine_menu_history;


            // Each entry pairs a number n with 1000 + n, for example 7 and 1007, and takes its
            // label from the language table by flag.
            MeFragmentMenuBean myProfile = new MeFragmentMenuBean(1, 1001, LanguageDaoUtils.getStrByFlag(context,"MyProfile"), true, me_fragmet_member);
            menuList.add(myProfile);

            MeFragmentMenuBean address = new MeFragmentMenuBean(2, 1002, LanguageDaoUtils.getStrByFlag(context,"ShippingAddress"), true, me_fragment_address);
            menuList.add(address);

            MeFragmentMenuBean myCollection = new MeFragmentMenuBean(7, 1007, LanguageDaoUtils.getStrByFlag(context,"MyCollection"), true, menu_shoucang);
            menuList.add(myCollection);

            MeFragmentMenuBean myHistory = new MeFragmentMenuBean(9, 1009, LanguageDaoUtils.getStrByFlag(context,"BrowsingHistory"), true, menu_history);
            menuList.add(myHistory);

            // Optional entries are appended after the four fixed ones, so coupon (3) follows
            // history (9) in the list.
            if (hasMenu(context, "COUPON")) {
                MeFragmentMenuBean couponBean = new MeFragmentMenuBean(3, 1003, LanguageDaoUtils.getStrByFlag(context, "coupon"), true, menu_coupon);
                menuList.add(couponBean);
            }

            if (hasMenu(context, "CART")) {
                MeFragmentMenuBean cart = new MeFragmentMenuBean(4, 1004, LanguageDaoUtils.getStrByFlag(context,"cart"), true, menu_cart);
                menuList.add(cart);
            }

            if (hasMenu(context, "MEMBERSHIPCARD")) {
                MeFragmentMenuBean myCard = new MeFragmentMenuBean(6, 1006, LanguageDaoUtils.getStrByFlag(context,"MembershipCard"), true, menu_memberscard);
                menuList.add(myCard);
            }

            if (hasMenu(context, "NEWS")) {
                MeFragmentMenuBean ableNews = new MeFragmentMenuBean(5, 1005, LanguageDaoUtils.getStrByFlag(context,"AbleNews"), true, menu_news);
                menuList.add(ableNews);
            }

        }
        return menuList;
    }

    /**
     * Returns true unless the app info lists a module whose type equals the given string, so a
     * matching module hides the entry; for example, a module with type "CART" makes
     * hasMenu(context, "CART") false and the cart entry is left out. If the app info, its data or
     * its modules list is null, every optional entry is shown.
     */
    private static boolean hasMenu(Context context, String type) {
        boolean flag = true;
        if(AppInfoUtils.getAppInfo(context) != null){
            if(AppInfoUtils.getAppInfo(context).data != null){
                if(AppInfoUtils.getAppInfo(context).data.modules != null){
                    // getAppInfo is called again for each null check and on every loop pass.
                    for (int i = 0; i < AppInfoUtils.getAppInfo(context).data.modules.size(); i++) {
                        if (TextUtils.equals(AppInfoUtils.getAppInfo(context).data.modules.get(i).type, type)) {
                            flag = false;
                            break;
                        }
                    }
                }
            }
        }
        return flag;
    }

}
