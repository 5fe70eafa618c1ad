package com.elreto.line.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elreto.base.eventbus.MenuHomeEvent;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.line.R;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.member.MeActivity;
import com.elreto.line.ui.member.shopcart.CartActivity;
import com.elreto.line.ui.membershipcard.MembershipCardActivity;
import com.elreto.line.ui.news.NewsActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom-menu jumps of the sub-screens. Each one brings the home screen back to the front and
 * switches it to the tab of the wanted module, the same way the home screen itself does it: the
 * tab position is the index of the module among the modules that get a bottom item
 * (ABLEDefaultHomeActivity.initBottomCustom), and the switch is a MenuHomeEvent, which
 * ABLEHomeActivity handles with onBottomSelected + changeFragemt. When the app has no tab of that
 * module, the module's own screen is opened instead (cart, news, membership card, me).
 */
public class MenuUtils {

    /**
     * 回到主界面的指定底部位置
     *
     * @param position bottom tab position; one outside the bar falls back to the first tab
     */
    public static void toMain(Context context, int position) {
        if (position < 0 || position >= getMenuCount(context)) {
            position = 0;
        }
        toHomeTab(context, position);
    }

    /**
     * 跳转到购物车
     */
    public static void toCart(Context context) {
        int position = getMenusPosition(context, "CART");
        if (position >= 0) {
            toHomeTab(context, position);
        } else {
            startScreen(context, new Intent(context, CartActivity.class));
        }
    }

    /**
     * 跳转到新闻
     */
    public static void toNews(Context context) {
        int position = getMenusPosition(context, "NEWS");
        if (position >= 0) {
            toHomeTab(context, position);
        } else {
            startScreen(context, new Intent(context, NewsActivity.class));
        }
    }

    /**
     * 跳转到商品分类（第六种分类页）
     *
     * @param position the bar position the caller's own bottom bar shows it at; used only when the
     *                 app has no product tab
     */
    public static void toSixth(Context context, int position) {
        int productPosition = getMenusProductPosition(context);
        toMain(context, productPosition >= 0 ? productPosition : position);
    }

    /**
     * 跳转到会员卡
     */
    public static void toMember(Context context, int position) {
        int memberPosition = getMenusPosition(context, "MEMBERSHIPCARD");
        if (memberPosition >= 0) {
            toHomeTab(context, memberPosition);
        } else {
            Intent intent = new Intent(context, MembershipCardActivity.class);
            intent.putExtra("title", LanguageDaoUtils.getStrByFlag(context, "MembershipCard"));
            startScreen(context, intent);
        }
    }

    /**
     * 跳转到会员中心
     */
    public static void toCenter(Context context, int position) {
        int mePosition = getMenusPosition(context, "ME");
        if (mePosition < 0) {
            mePosition = getMenusPosition(context, "ME2");
        }
        if (mePosition >= 0) {
            toHomeTab(context, mePosition);
        } else {
            startScreen(context, new Intent(context, MeActivity.class));
        }
    }

    /**
     * Bottom position of the product tab (PRODUCTLEVEL4 first, then any other product type), or -1
     * when the app has none.
     */
    public static int getMenusProductPosition(Context context) {
        int position = getMenusPosition(context, "PRODUCTLEVEL4");
        if (position < 0) {
            position = getMenusPosition(context, "PRODUCT");
        }
        if (position < 0) {
            position = getMenusPosition(context, "PRODUCTLEVEL3");
        }
        if (position < 0) {
            position = getMenusPosition(context, "PRODUCTLEVEL2");
        }
        return position;
    }

    /**
     * Bottom position of the first module of the given type, or -1 when the app has none. Positions
     * count only the module types that get a bottom item, as the home screen counts them.
     */
    public static int getMenusPosition(Context context, String type) {
        LogoBeanV5 appInfo = AppInfoUtils.getAppInfo(context);
        if (appInfo == null || appInfo.data == null || appInfo.data.modules == null) {
            return -1;
        }
        int position = 0;
        for (int i = 0; i < appInfo.data.modules.size(); i++) {
            String moduleType = appInfo.data.modules.get(i).type;
            if (!isBottomType(moduleType)) {
                continue;
            }
            if (TextUtils.equals(moduleType, type)) {
                return position;
            }
            position++;
        }
        return -1;
    }

    /**
     * Number of bottom items the home screen shows.
     */
    private static int getMenuCount(Context context) {
        LogoBeanV5 appInfo = AppInfoUtils.getAppInfo(context);
        int count = 0;
        if (appInfo != null && appInfo.data != null && appInfo.data.modules != null) {
            for (int i = 0; i < appInfo.data.modules.size(); i++) {
                if (isBottomType(appInfo.data.modules.get(i).type)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * The module types ABLEDefaultHomeActivity.initBottomCustom gives a bottom item.
     */
    private static boolean isBottomType(String type) {
        if (type == null) {
            return false;
        }
        switch (type) {
            case "WEB":
            case "HOME":
            case "PRODUCT":
            case "PRODUCTLEVEL2":
            case "PRODUCTLEVEL3":
            case "PRODUCTLEVEL4":
            case "CART":
            case "COUPON":
            case "ME":
            case "ME2":
            case "SHOP":
            case "MESSAGE":
            case "TOYOTA_SERVICES":
            case "TOYSOUL_TICKETS":
            case "NEWS":
            case "MEMBERSHIPCARD":
                return true;
            default:
                return false;
        }
    }

    /**
     * Switches the running home screen to the tab (it is registered on the bus while it lives) and
     * brings it to the front, closing the screens above it.
     */
    private static void toHomeTab(Context context, int position) {
        EventBus.getDefault().post(new MenuHomeEvent(position));
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The home screen comes back from the left, like a back step.
        start(context, intent, R.anim.left_to_right, R.anim.right_to_right);
    }

    private static void startScreen(Context context, Intent intent) {
        start(context, intent, R.anim.right_to_left, R.anim.left_to_left);
    }

    private static void start(Context context, Intent intent, int enterAnim, int exitAnim) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
