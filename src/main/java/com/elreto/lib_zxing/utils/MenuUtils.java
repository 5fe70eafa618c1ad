/*
 * Builds the scan screen's menu entries and keeps the one chosen scan mode in SharedPreferences.
 * The constructor fills the list once, either with or without a leading login entry. The select
 * methods then change only the selection flags on the existing entries. The values 1000, 1001 and
 * 1002 passed as entry ids are the same values that getScanFlag and setScanFlag store, with 1001
 * as the fallback in both the stored value and getSelectPosition.
 */
package com.elreto.lib_zxing.utils;

import android.content.Context;
import android.text.TextUtils;

import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.lib_zxing.R;
import com.elreto.lib_zxing.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class MenuUtils {

    /**
     * Filled only by the constructor; callers get this same list object back from getMenuList, so
     * any change they make to an entry's state shows up here.
     */
    private List<MenuBean> menuList = new ArrayList<>();
    private static final String SAVE_SCAN_FLAG = "save_scan_flag";
    private static final String SAVE_SCAN_FLAG_FILE = "save_scan_flag_file";

    public MenuUtils(Context context) {
        if (!TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(context))
                && (TextUtils.equals("766", "30") || TextUtils.equals("766", "580"))) {//主要用于扫码登录
            menuList.add(new MenuBean(0, 1000,
                    LanguageDaoUtils.getStrByFlag(context, "ScanToLogin"),
                    true,
                    R.drawable.scan_menu_login_normal, R.drawable.scan_menu_login_selected));
        } else if(getScanFlag(context) == 1000){
            // When the login entry is not added but the stored mode is still 1000, the stored
            // value is reset to 1001, so the saved mode never refers to an entry this list lacks.
            setScanFlag(context, 1001);
        }
        menuList.add(new MenuBean(1, 1001,
                LanguageDaoUtils.getStrByFlag(context, "coupon"),
                true,
                R.drawable.scan_menu_01_normal, R.drawable.scan_menu_01_press));
        menuList.add(new MenuBean(2, 1002,
                LanguageDaoUtils.getStrByFlag(context, "product"),
                false,
                R.drawable.scan_menu_02_normal, R.drawable.scan_menu_02_press));
    }

    public List<MenuBean> getMenuList() {
        return menuList;
    }

    /**
     * Selects by list index and clears every other entry. If position is equal to or larger than
     * the size, nothing changes. A negative position passes that check but matches no index, so
     * every entry ends up unselected; for example, -1 on a two-entry list leaves both false.
     */
    public void setSelect(int position) {
        if (menuList == null) {
            return;
        }

        if (menuList.size() > position) {
            for (int index = 0; index < menuList.size(); index++) {
                menuList.get(index).state = (index == position);
            }
        }
    }

    /**
     * Compares each entry's menuId with the argument, so an id that no entry has leaves every
     * entry unselected. If several entries share an id, all of them become selected.
     */
    public void setSelectMenuId(int menuId) {
        if (menuList == null) {
            return;
        }

        for (int index = 0; index < menuList.size(); index++) {
            menuList.get(index).state = (menuList.get(index).menuId == menuId);
        }
    }

    /**
     * Returns the menuId of the first selected entry, not its index; when none is selected it
     * returns 1001.
     */
    public int getSelectPosition() {
        if (menuList != null) {
            for (int i = 0; i < menuList.size(); i++) {
                if (menuList.get(i).state) {
                    return menuList.get(i).menuId;
                }
            }
        }
        return 1001;
    }


    /**
     * Written with apply(), so the value is cached in memory at once and saved to disk
     * asynchronously.
     */
    public void setScanFlag(Context context, int state) {
        context.getSharedPreferences(SAVE_SCAN_FLAG_FILE, Context.MODE_PRIVATE).edit().putInt(SAVE_SCAN_FLAG, state).apply();
    }

    public int getScanFlag(Context context) {
        return context.getSharedPreferences(SAVE_SCAN_FLAG_FILE, Context.MODE_PRIVATE).getInt(SAVE_SCAN_FLAG, 1001);
    }
}
