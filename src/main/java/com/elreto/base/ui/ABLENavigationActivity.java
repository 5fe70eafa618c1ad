/*
 * Base for screens with a themed title bar. The public setNavigationBar, setEventTextBar and
 * setEventPicBar variants all reach one private ten-argument setTitleBar. That method fills a
 * TitlebarFrameLayout in this order: right text or menu button, title, theme background from
 * AppInfoUtils (an image URL loaded with Glide, or a parsed color string), icon and text colors
 * chosen by ABLEStaticUtils.getColorGrayLevel, the ImmersionBar, then the back and menu handlers.
 * setSearchResultBar applies the same theming to a search layout. The default menu popup reports
 * clicks to onMenuItemClick, which calls the abstract startToMain or startToCart.
 */
package com.elreto.base.ui;

import android.graphics.Color;
import android.support.v7.view.menu.MenuBuilder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.R;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Method;

public abstract class ABLENavigationActivity extends ThemeSwipeBaseActivity implements PopupMenu.OnMenuItemClickListener {

    /**
     * Set in setContentView and cleared in onDestroy, so it is null before the layout is set and
     * after destruction.
     */
    public ABLENavigationActivity thisActivity;

    @Override
    public void setContentView(int layoutResID) {
        // super runs first so setBottomView can find views in the new layout.
        super.setContentView(layoutResID);
        thisActivity = this;
        setBottomView();
    }

    public void setNavigationBar(TitlebarFrameLayout titlebarFrameLayout, String title) {

        // The menu button is shown unless this is an ABLENormalActivity; back uses the default
        // finish handler and the menu opens the default popup.
        setTitleBar(titlebarFrameLayout, true, title, null, !(this instanceof ABLENormalActivity), null, null);
    }

    public void setNavigationBar(TitlebarFrameLayout titlebarFrameLayout, String title, View.OnClickListener onClickListener) {

        // The given listener replaces the default back handler; the popup menu stays.
        setTitleBar(titlebarFrameLayout, true, title, null, !(this instanceof ABLENormalActivity), null, onClickListener);
    }

    /**
     * Passing false for isBackArrow picks the cha_back icons in place of back_arrow.
     */
    public void setNavigationBar(TitlebarFrameLayout titlebarFrameLayout, String title, boolean isBackArrow) {

        setTitleBar(titlebarFrameLayout, isBackArrow, title, null, !(this instanceof ABLENormalActivity), null, null);
    }

    public void setEventTextBar(TitlebarFrameLayout titlebarFrameLayout, String title, String rightText, View.OnClickListener rightClick) {

        // A text button replaces the menu: isShowMenu is false and rightClick is attached to the
        // text.
        setTitleBar(titlebarFrameLayout, true, title, rightText, false, rightClick, null);
    }

    public void setEventPicBar(TitlebarFrameLayout titlebarFrameLayout, String title, int whiteIconResId, int blackIconResId, View.OnClickListener onClickListener) {

        // Shows the menu with the caller's icons, and onClickListener replaces the popup; there is
        // no right text and back keeps its default.
        setTitleBar(titlebarFrameLayout, true, title, null, true, whiteIconResId, blackIconResId, null, onClickListener, null);
    }

    private void setTitleBar(TitlebarFrameLayout titlebarFrameLayout, boolean isBackArrow, String title, String rightText, boolean isShowMenu, View.OnClickListener rightClick, View.OnClickListener backClick) {

        // Supplies the toobar_menu white and black icons and a null menuClick, so the default
        // popup is used.
        setTitleBar(titlebarFrameLayout, isBackArrow, title, rightText, isShowMenu, R.drawable.toobar_menu_white, R.drawable.toobar_menu_black, rightClick, null, backClick);
    }

    private void setTitleBar(TitlebarFrameLayout titlebarFrameLayout, boolean isBackArrow, String title, String rightText, boolean isShowMenu, int whiteIconResId, int blackIconResId, View.OnClickListener rightClick, View.OnClickListener menuClick, View.OnClickListener backClick) {

        View topView = titlebarFrameLayout.findViewById(R.id.top_view);
        ImageView toolbarIv = (ImageView) titlebarFrameLayout.findViewById(R.id.toolbar_iv);
        ImageButton backIv = (ImageButton) titlebarFrameLayout.findViewById(R.id.backIv);
        TextView titleTv = (TextView) titlebarFrameLayout.findViewById(R.id.title);
        TextView rightTv = (TextView) titlebarFrameLayout.findViewById(R.id.right_tv);
        ImageButton toobarMenu = (ImageButton) titlebarFrameLayout.findViewById(R.id.toobar_menu);
        // An empty or null rightText shows the menu button; otherwise the text view is shown in
        // its place.
        if (TextUtils.isEmpty(rightText)) {
            rightTv.setVisibility(View.GONE);
            toobarMenu.setVisibility(View.VISIBLE);
        } else {
            toobarMenu.setVisibility(View.GONE);
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText(rightText);
            // A null rightClick leaves the text view's existing listener as it is.
            if (rightClick != null) {
                rightTv.setOnClickListener(rightClick);
            }
        }
        // This check overwrites the menu visibility set above, so isShowMenu wins over the
        // rightText choice.
        if (!isShowMenu) {
            toobarMenu.setVisibility(View.GONE);
        } else {
            toobarMenu.setVisibility(View.VISIBLE);
        }
        //主题为766时隐藏菜单
        if (TextUtils.equals("534", "766")) {
            toobarMenu.setVisibility(View.GONE);
        }
        //标题赋值
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        //主题色设置
        LogoBeanV5 appInfo = AppInfoUtils.getAppInfo(this);
        if (appInfo != null && appInfo.data != null) {
            // A themeResource containing "http" is treated as an image URL. The _40x40.ashx load
            // is the thumbnail shown while the _800x800.ashx image loads. An image theme always
            // gets white icons and text.
            if (appInfo.data.themeResource.contains("http")) {//如果主题色是图片源
                // The top view goes transparent so the image behind it shows; toolbarIv gets
                // black, which appears until the image arrives.
                topView.setBackgroundColor(Color.TRANSPARENT);
                toolbarIv.setBackgroundColor(Color.BLACK);
                Glide.with(this)
                        .load(appInfo.data.themeResource + "_800x800.ashx")
                        .thumbnail(Glide.with(this).load(appInfo.data.themeResource + "_40x40.ashx"))
                        .into(toolbarIv);
                //返回图标
                if (isBackArrow) {
                    backIv.setImageResource(R.mipmap.back_arrow_white);
                } else {
                    backIv.setImageResource(R.mipmap.cha_back_white);
                }
                //菜单图标
                toobarMenu.setImageResource(whiteIconResId);
                //标题字体颜色
                titleTv.setTextColor(Color.WHITE);
                rightTv.setTextColor(Color.WHITE);

            } else {//主题色是RGB格式
                // Color.parseColor throws on a string it cannot read, for example "abc", and both
                // views then fall back to black.
                try {
                    topView.setBackgroundColor(Color.parseColor(appInfo.data.themeResource));
                    toolbarIv.setBackgroundColor(Color.parseColor(appInfo.data.themeResource));
                } catch (Exception e) {
                    topView.setBackgroundColor(Color.BLACK);
                    toolbarIv.setBackgroundColor(Color.BLACK);
                }
                //通过RGB值，判断应该使用白底图标还是黑底图标
                boolean colorGrayLevel = ABLEStaticUtils.getColorGrayLevel(appInfo.data.themeResource);
                if (colorGrayLevel) {
                    //返回图标
                    if (isBackArrow) {
                        backIv.setImageResource(R.mipmap.back_arrow_black);
                    } else {
                        backIv.setImageResource(R.mipmap.cha_back_black);
                    }
                    //菜单图标
                    toobarMenu.setImageResource(blackIconResId);
                    //标题字体颜色
                    titleTv.setTextColor(Color.BLACK);
                    rightTv.setTextColor(Color.BLACK);
                } else {
                    //返回图标
                    if (isBackArrow) {
                        backIv.setImageResource(R.mipmap.back_arrow_white);
                    } else {
                        backIv.setImageResource(R.mipmap.cha_back_white);
                    }
                    //菜单图标
                    toobarMenu.setImageResource(whiteIconResId);
                    //标题字体颜色
                    titleTv.setTextColor(Color.WHITE);
                    rightTv.setTextColor(Color.WHITE);
                }
            }
        }
        // Applied even when appInfo is missing; in that case the bar views keep their layout
        // defaults and the status bar uses light text.
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.black)
                .statusBarDarkFont(appInfo != null && appInfo.data != null && ABLEStaticUtils.getColorGrayLevel(appInfo.data.themeResource))
                .keyboardEnable(true)
                .init();
        // A null backClick installs a handler that finishes with the slide animation.
        if (backClick == null) {
            backIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    overridePendingTransition(R.anim.left_to_right,R.anim.right_to_right);
                }
            });
        } else {
            backIv.setOnClickListener(backClick);
        }
        if (menuClick == null) {
            toobarMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new popup is built on each tap. Items 0 and 1 take localized titles from
                    // LanguageDaoUtils with the flags "home" and "cart". The menu resource must
                    // hold at least two items in that order, or getItem throws.
                    PopupMenu popup = new PopupMenu(ABLENavigationActivity.this, view);
                    popup.setOnMenuItemClickListener(ABLENavigationActivity.this);
                    popup.inflate(R.menu.able_menu_currency);
                    Menu menu = popup.getMenu();
                    menu.getItem(0).setTitle(LanguageDaoUtils.getStrByFlag(ABLENavigationActivity.this, "home"));
                    menu.getItem(0).setIcon(R.drawable.menu_home);
                    menu.getItem(1).setTitle(LanguageDaoUtils.getStrByFlag(ABLENavigationActivity.this, "cart"));
                    menu.getItem(1).setIcon(R.drawable.menu_cart);
                    // The reflective icon call runs only when the menu's class is named
                    // MenuBuilder. Any failure is logged, and the popup still shows.
                    if ("MenuBuilder".equals(menu.getClass().getSimpleName())) {
                        try {
                            Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible",
                                    boolean.class);
                            m.setAccessible(true);
                            m.invoke(menu, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    popup.show();
                }
            });
        } else {

            // A caller's menuClick replaces the popup, so onMenuItemClick is not reached from this
            // button.
            toobarMenu.setOnClickListener(menuClick);
        }
    }


    /**
     * 搜索结果页标题
     */
    public void setSearchResultBar(TitlebarFrameLayout titlebarFrameLayout) {

        // Uses the same theme rules as setTitleBar, but always shows a back arrow, with no title
        // or menu.
        View topView = titlebarFrameLayout.findViewById(R.id.top_view);
        ImageView toolbarIv = (ImageView) titlebarFrameLayout.findViewById(R.id.toolbar_iv);
        LinearLayout searchLayout = (LinearLayout) titlebarFrameLayout.findViewById(R.id.search_layout);
        ImageView searchLeftIcon = (ImageView) titlebarFrameLayout.findViewById(R.id.search_left_icon);
        EditText searchEt = (EditText) titlebarFrameLayout.findViewById(R.id.search_et);
        ImageButton backIv = (ImageButton) titlebarFrameLayout.findViewById(R.id.backIv);
        // The hint color is fixed and does not follow the theme.
        searchEt.setHintTextColor(Color.parseColor("#DDDDDD"));
        //主题色设置
        LogoBeanV5 appInfo = AppInfoUtils.getAppInfo(this);
        if (appInfo != null && appInfo.data != null) {
            if (appInfo.data.themeResource.contains("http")) {//如果主题色是图片源
                topView.setBackgroundColor(Color.TRANSPARENT);
                toolbarIv.setBackgroundColor(Color.BLACK);
                Glide.with(this)
                        .load(appInfo.data.themeResource + "_800x800.ashx")
                        .thumbnail(Glide.with(this).load(appInfo.data.themeResource + "_40x40.ashx"))
                        .into(toolbarIv);
                //返回图标
                backIv.setImageResource(R.mipmap.back_arrow_white);
                //搜索图标
                searchLeftIcon.setImageResource(R.drawable.search_icon_white);
                //搜索字体颜色
                searchEt.setTextColor(Color.WHITE);
                // Image themes use the white rounded search background; for color themes, the
                // gray-level test below picks between the gray and white backgrounds.
                searchLayout.setBackgroundResource(R.drawable.drawable_home_round_white);


            } else {//主题色是RGB格式
                try {
                    topView.setBackgroundColor(Color.parseColor(appInfo.data.themeResource));
                    toolbarIv.setBackgroundColor(Color.parseColor(appInfo.data.themeResource));
                } catch (Exception e) {
                    topView.setBackgroundColor(Color.BLACK);
                    toolbarIv.setBackgroundColor(Color.BLACK);
                }
                //通过RGB值，判断应该使用白底图标还是黑底图标
                boolean colorGray = ABLEStaticUtils.getColorGrayLevel(appInfo.data.themeResource);
                if (colorGray) {
                    //返回图标
                    backIv.setImageResource(R.mipmap.back_arrow_black);
                    //搜索图标
                    searchLeftIcon.setImageResource(R.drawable.search_icon_black);
                    //搜索字体颜色
                    searchEt.setTextColor(Color.BLACK);
                    searchLayout.setBackgroundResource(R.drawable.drawable_home_round_gray);
                } else {
                    //返回图标
                    backIv.setImageResource(R.mipmap.back_arrow_white);
                    //搜索图标
                    searchLeftIcon.setImageResource(R.drawable.search_icon_white);
                    //搜索字体颜色
                    searchEt.setTextColor(Color.WHITE);
                    searchLayout.setBackgroundResource(R.drawable.drawable_home_round_white);
                }
            }
        }
        // Differs from setTitleBar in using details_violet for the navigation bar and in leaving
        // keyboardEnable unset.
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.details_violet)
                .statusBarDarkFont(appInfo != null && appInfo.data != null && ABLEStaticUtils.getColorGrayLevel(appInfo.data.themeResource))
                .init();
        // Back always uses the default finish handler here; this bar takes no custom back
        // listener.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.left_to_right,R.anim.right_to_right);
            }
        });
    }

    /**
     * 底部CD内容设置
     */
    public abstract void setBottomView();


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true for the home and cart items; any other id returns false, so the click is
        // left unhandled here.
        int itemId = item.getItemId();
        if (itemId == R.id.action_home) {
            // Passes 0 as the type argument to startToMain.
            startToMain(0);//跳转到指定Fragment
            return true;
        }
        if (itemId == R.id.action_cart) {
            startToCart();//跳转到购物车
            return true;
        }
        return false;
    }

    /**
     * 跳转到购物车
     */
    protected abstract void startToCart();

    /**
     * 跳转到主页
     */
    protected abstract void startToMain(int type);

    /**
     * 跳转到新闻
     */
    protected abstract void startToNews();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the field holds no reference to the destroyed activity.
        thisActivity = null;
    }
}
