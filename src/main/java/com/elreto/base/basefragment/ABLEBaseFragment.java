/*
 * Styles the title bars of fragment screens from the app theme returned by
 * AppInfoUtils.getAppInfo. Each setter first looks up its views inside the given
 * TitlebarFrameLayout, then reads themeResource. A value containing "http" is treated as a base
 * image URL that Glide loads into the toolbar image. Any other value is parsed as a color, with
 * black as the fallback. ABLEStaticUtils.getColorGrayLevel then chooses black or white icons and
 * text, and the same result sets the status bar font through the inherited mImmersionBar before
 * init applies it.
 */
package com.elreto.base.basefragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.R;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.view.TitlebarFrameLayout;

/**
 * Abstract base that adds these theme setters to BaseNoLazyFragment, plus onActivityResult and
 * onBackPressed hooks that do nothing until a subclass overrides them.
 */
public abstract class ABLEBaseFragment extends BaseNoLazyFragment {

    /**
     * 设置浏览器样式
     * @param rootView
     */
    public void setWebBar(View rootView) {
        // When the app info or its data is null, the method returns without touching the view or
        // the status bar. themeResource is dereferenced without a check, so it must be non-null
        // whenever data is present.
        LogoBeanV5 logoBeanV5 = AppInfoUtils.getAppInfo(getContext());
        if (logoBeanV5 != null && logoBeanV5.data != null) {
            // A URL theme is not drawn on the web bar; rootView only gets a plain black
            // background.
            if (logoBeanV5.data.themeResource.contains("http")) {
                rootView.setBackgroundColor(Color.BLACK);
            } else {
                // Color.parseColor throws IllegalArgumentException for text it cannot read as a
                // color, so the catch leaves the bar black instead of letting the exception
                // escape.
                try {
                    rootView.setBackgroundColor(Color.parseColor(logoBeanV5.data.themeResource));
                } catch (Exception e) {
                    rootView.setBackgroundColor(Color.BLACK);
                }
            }
            // titleBar hands rootView to ImmersionBar as the title bar. statusBarDarkFont receives
            // the gray-level result for the raw themeResource, so the URL case goes through the
            // same helper. init then applies both settings.
            mImmersionBar.titleBar(rootView).statusBarDarkFont(ABLEStaticUtils.getColorGrayLevel(logoBeanV5.data.themeResource)).init();
        }
    }

    /**
     * isShowBack chooses the icon layout. When true, the back arrow is on the left, search on the
     * right and the more-menu in the center. When false, the right icon becomes INVISIBLE, which
     * keeps its space, the menu moves to the left and search moves to the center.
     */
    public void setNewsBar(TitlebarFrameLayout bar, boolean isShowBack) {
        View mTopView = bar.findViewById(R.id.top_view);
        ImageView mToolbarIv = bar.findViewById(R.id.toolbar_iv);
        ImageView mleftIcon = bar.findViewById(R.id.top_news_more_mune_left);
        ImageView mrightIcon = bar.findViewById(R.id.top_news_more_mune_right);
        ImageView mCenterIcon = bar.findViewById(R.id.top_news_search);
        TextView mTitle = bar.findViewById(R.id.top_news_title);

        LogoBeanV5 logoBeanV5 = AppInfoUtils.getAppInfo(getContext());
        if (logoBeanV5 != null && logoBeanV5.data != null) {
            // With an image theme, the top view is made transparent so the toolbar image behind it
            // shows through.
            if (logoBeanV5.data.themeResource.contains("http")) {
                mTopView.setBackgroundColor(Color.TRANSPARENT);
                // The black background covers the toolbar while the image loads, and also if the
                // load fails.
                mToolbarIv.setBackgroundColor(Color.BLACK);

                // Glide loads the large 800x800 variant by appending a suffix to the base URL, and
                // shows the 40x40 variant as a thumbnail until the large one arrives.
                // Glide.with(this) ties both requests to this fragment's lifecycle.
                Glide.with(this)
                        .load(logoBeanV5.data.themeResource + "_800x800.ashx")
                        .thumbnail(Glide.with(this)
                                .load(logoBeanV5.data.themeResource + "_40x40.ashx"))
                        .into(mToolbarIv);

                // An image theme always gets the white icon set and a white title, because this
                // branch does no gray-level test on the URL.
                if (isShowBack) {
                    mrightIcon.setVisibility(View.VISIBLE);
                    mleftIcon.setImageResource(R.mipmap.back_arrow_white);
                    mrightIcon.setImageResource(R.drawable.search_icon_white);
                    mCenterIcon.setImageResource(R.drawable.news_more_mune);
                } else {
                    mrightIcon.setVisibility(View.INVISIBLE);
                    mleftIcon.setImageResource(R.drawable.news_more_mune);
                    mCenterIcon.setImageResource(R.drawable.search_icon_white);
                }

                mTitle.setTextColor(Color.WHITE);
            } else {
                // The same parsed color goes on both the top view and the toolbar image, so the
                // bar shows as a single block. A failed parse sets both to black.
                try {
                    mTopView.setBackgroundColor(Color.parseColor(logoBeanV5.data.themeResource));
                    mToolbarIv.setBackgroundColor(Color.parseColor(logoBeanV5.data.themeResource));
                } catch (Exception e) {
                    mTopView.setBackgroundColor(Color.BLACK);
                    mToolbarIv.setBackgroundColor(Color.BLACK);
                }

                // A true result selects the black icon set and a black title. A false result falls
                // through to the same white set the image branch uses.
                if (ABLEStaticUtils.getColorGrayLevel(logoBeanV5.data.themeResource)) {
                    if (isShowBack) {
                        mrightIcon.setVisibility(View.VISIBLE);
                        mleftIcon.setImageResource(R.mipmap.back_arrow_black);
                        mrightIcon.setImageResource(R.drawable.search_icon_black);
                        mCenterIcon.setImageResource(R.drawable.news_more_mune_black);
                    } else {
                        mrightIcon.setVisibility(View.INVISIBLE);
                        mleftIcon.setImageResource(R.drawable.news_more_mune_black);
                        mCenterIcon.setImageResource(R.drawable.search_icon_black);
                    }
                    mTitle.setTextColor(Color.BLACK);
                } else {
                    if (isShowBack) {
                        mrightIcon.setVisibility(View.VISIBLE);
                        mleftIcon.setImageResource(R.mipmap.back_arrow_white);
                        mrightIcon.setImageResource(R.drawable.search_icon_white);
                        mCenterIcon.setImageResource(R.drawable.news_more_mune);
                    } else {
                        mrightIcon.setVisibility(View.INVISIBLE);
                        mleftIcon.setImageResource(R.drawable.news_more_mune);
                        mCenterIcon.setImageResource(R.drawable.search_icon_white);
                    }
                    mTitle.setTextColor(Color.WHITE);
                }
            }
            // The status bar font follows the same gray-level result that chose the icon colors,
            // so dark status text goes with black icons.
            mImmersionBar.titleBar(mTopView).statusBarDarkFont(ABLEStaticUtils.getColorGrayLevel(logoBeanV5.data.themeResource)).init();
        }
    }

    /**
     * 主界面标题栏加载样式
     * @param bar
     * @param isShow 是否展示分类
     */
    public void setCategoryBar(TitlebarFrameLayout bar, boolean isShow) {
        // Every view used below is looked up up front. Only some of them are touched, depending on
        // which style branch runs.
        View mTopView = bar.findViewById(R.id.top_view);
        ImageView mToolbarIv = bar.findViewById(R.id.toolbar_iv);
        ViewGroup mTitleCategoryLayout = bar.findViewById(R.id.top_category_layout);

        LinearLayout mSearchEditLayout = bar.findViewById(R.id.search_layout);
        ImageView mSearchLeftIcon = bar.findViewById(R.id.search_left_icon);
        TextView mSearchEditText = bar.findViewById(R.id.search_et);
        ImageView mMenuIcon = bar.findViewById(R.id.head_menu);

        ImageView mLogoIv = bar.findViewById(R.id.logo_search_iv);
        ImageView mLogoScannerIv = bar.findViewById(R.id.logo_saolyisao_iv);

        ImageView mbsxLogoIv = bar.findViewById(R.id.bsx_logo_search_iv);

        LinearLayout mTopBackLayout = bar.findViewById(R.id.top_back_layout);
        ImageButton mTopBackIv = bar.findViewById(R.id.backIv);
        TextView mTopBackTv = bar.findViewById(R.id.backTv);

        //设置标题栏样式（当前样式编号为 766）
        if (TextUtils.equals("386", "766")) {
            // Style 386 keeps the search layout and also shows the centered logo icon, while the
            // right padding view is removed with GONE.
            bar.findViewById(R.id.style_bsx_logo_layout).setVisibility(View.GONE);
            bar.findViewById(R.id.style_logo_layout).setVisibility(View.GONE);// logo样式
            bar.findViewById(R.id.style_search_layout).setVisibility(View.VISIBLE);//普通样式
            bar.findViewById(R.id.padding_right_view).setVisibility(View.GONE);//右侧占位图
            bar.findViewById(R.id.logo_icon).setVisibility(View.VISIBLE);//logo正中间图标
        } else if (TextUtils.equals("461", "766")
                || TextUtils.equals("641", "766")) {
            bar.findViewById(R.id.style_bsx_logo_layout).setVisibility(View.GONE);
            bar.findViewById(R.id.style_logo_layout).setVisibility(View.VISIBLE);
            bar.findViewById(R.id.style_search_layout).setVisibility(View.GONE);

            // When isHasProductV4 reports true, the search icon and center logo become INVISIBLE,
            // keeping their space, and the text view is shown instead. Otherwise the center logo
            // gets home_logo.
            if (AppInfoUtils.isHasProductV4(getContext())) {
                bar.findViewById(R.id.logo_search_iv).setVisibility(View.INVISIBLE);//查询图标
                bar.findViewById(R.id.style_logo_tv).setVisibility(View.VISIBLE);
                bar.findViewById(R.id.center_logo).setVisibility(View.INVISIBLE);//logo正中间图标
            } else {
                ((ImageView) bar.findViewById(R.id.center_logo)).setImageResource(R.drawable.home_logo);
            }
        } else if (TextUtils.equals("534", "766")) {
            // The 534 style shows only its own logo layout and fills its center image with
            // home_logo.
            bar.findViewById(R.id.style_bsx_logo_layout).setVisibility(View.VISIBLE);
            bar.findViewById(R.id.style_logo_layout).setVisibility(View.GONE);
            bar.findViewById(R.id.style_search_layout).setVisibility(View.GONE);

            ImageView bsxCenterImageView = bar.findViewById(R.id.bsx_center_logo);//logo正中间图标
            bsxCenterImageView.setImageResource(R.drawable.home_logo);
        } else {
            // With the literals as written, none of the checks above compares equal to 766. This
            // default therefore runs: only the plain search layout is visible.
            bar.findViewById(R.id.style_bsx_logo_layout).setVisibility(View.GONE);
            bar.findViewById(R.id.style_logo_layout).setVisibility(View.GONE);
            bar.findViewById(R.id.style_search_layout).setVisibility(View.VISIBLE);
        }

        //设置分类标题栏或者后退标题栏
        if (isShow) {
            // isShow true shows the category strip and hides the back layout; false does the
            // opposite. Exactly one of the two is visible after this step.
            mTitleCategoryLayout.setVisibility(View.VISIBLE);
            mTopBackLayout.setVisibility(View.GONE);
        } else {
            mTitleCategoryLayout.setVisibility(View.GONE);
            mTopBackLayout.setVisibility(View.VISIBLE);
        }

        // 更改标题栏样式
        mSearchEditText.setHintTextColor(Color.parseColor("#DDDDDD"));
        // The hint color set above does not depend on the theme, so it applies even when
        // getAppInfo returns null. Everything below needs the app info.
        LogoBeanV5 logoBeanV5 = AppInfoUtils.getAppInfo(getContext());
        if (logoBeanV5 != null && logoBeanV5.data != null) {
            // With an image theme, this bar gets the white icon set, white text, the round white
            // search background and the white back arrow.
            if (logoBeanV5.data.themeResource.contains("http")) {
                mTopView.setBackgroundColor(Color.TRANSPARENT);
                mToolbarIv.setBackgroundColor(Color.BLACK);

                Glide.with(this)
                        .load(logoBeanV5.data.themeResource + "_800x800.ashx")
                        .thumbnail(Glide.with(this)
                                .load(logoBeanV5.data.themeResource + "_40x40.ashx"))
                        .into(mToolbarIv);

                // head_menu shows the scan icon here, not a menu icon.
                mMenuIcon.setImageResource(R.drawable.scan);// 扫一扫
                mSearchLeftIcon.setImageResource(R.drawable.search_icon_white);// 搜索
                mSearchEditText.setTextColor(Color.WHITE);
                mTopBackTv.setTextColor(Color.WHITE);
                mSearchEditLayout.setBackgroundResource(R.drawable.drawable_home_round_white);
                mTopBackIv.setImageResource(R.mipmap.back_arrow_white);

                // The logo-layout icons are recolored only for the style codes whose layouts were
                // made visible above. The two checks repeat the style test from the top of the
                // method.
                if (TextUtils.equals("461", "766")
                        || TextUtils.equals("641", "766")) {
                    mLogoIv.setImageResource(R.drawable.search_icon_white);// 搜索
                    mLogoScannerIv.setImageResource(R.drawable.scan);//扫一扫
                } else if (TextUtils.equals("534", "766")) {
                    mbsxLogoIv.setImageResource(R.drawable.search_icon_white);// 搜索
                }


            } else {
                // Both views share the parsed color. An unreadable value sets both to black, and
                // the icon choice below still runs on the original string.
                try {
                    mTopView.setBackgroundColor(Color.parseColor(logoBeanV5.data.themeResource));
                    mToolbarIv.setBackgroundColor(Color.parseColor(logoBeanV5.data.themeResource));
                } catch (Exception e) {
                    mTopView.setBackgroundColor(Color.BLACK);
                    mToolbarIv.setBackgroundColor(Color.BLACK);
                }

                // A true gray-level result switches every icon, the text, the back arrow and the
                // search background to the dark set. Otherwise the white set is used, the same as
                // in the image case.
                if (ABLEStaticUtils.getColorGrayLevel(logoBeanV5.data.themeResource)) {
                    // 黑灰色图标
                    mMenuIcon.setImageResource(R.drawable.scan_black);
                    mSearchLeftIcon.setImageResource(R.drawable.search_icon_black);
                    mSearchEditText.setTextColor(Color.BLACK);
                    mTopBackTv.setTextColor(Color.BLACK);

                    mSearchEditLayout.setBackgroundResource(R.drawable.drawable_home_round_gray);
                    mTopBackIv.setImageResource(R.mipmap.back_arrow_black);

                    if (TextUtils.equals("461", "766")
                            || TextUtils.equals("641", "766")) {
                        mLogoIv.setImageResource(R.drawable.search_icon_black);// 搜索
                        mLogoScannerIv.setImageResource(R.drawable.scan_black);//扫一扫
                    } else if (TextUtils.equals("534", "766")) {
                        mbsxLogoIv.setImageResource(R.drawable.search_icon_black);// 搜索
                    }
                } else {
                    // 白色图标
                    mMenuIcon.setImageResource(R.drawable.scan);
                    mSearchLeftIcon.setImageResource(R.drawable.search_icon_white);
                    mSearchEditText.setTextColor(Color.WHITE);
                    mTopBackTv.setTextColor(Color.WHITE);
                    mSearchEditLayout.setBackgroundResource(R.drawable.drawable_home_round_white);
                    mTopBackIv.setImageResource(R.mipmap.back_arrow_white);

                    if (TextUtils.equals("461", "766")
                            || TextUtils.equals("641", "766")) {
                        mLogoIv.setImageResource(R.drawable.search_icon_white);// 搜索
                        mLogoScannerIv.setImageResource(R.drawable.scan);//扫一扫
                    } else if (TextUtils.equals("534", "766")) {
                        mbsxLogoIv.setImageResource(R.drawable.search_icon_white);// 搜索
                    }
                }
            }
            // The status bar font is chosen by the same test that picked the icon set, and init
            // applies it after all colors are in place.
            mImmersionBar.titleBar(mTopView).statusBarDarkFont(ABLEStaticUtils.getColorGrayLevel(logoBeanV5.data.themeResource)).init();
        }
    }

    /**
     * 根据配置文件样式去设置标题
     * @param bar 首页顶部标题栏布局
     */
    public void setHomeBar(TitlebarFrameLayout bar) {
        // Follows the same steps as setCategoryBar, but without the category/back toggle and
        // back-button coloring. In this method the 461/641 branch sets home_logo with no
        // isHasProductV4 check.
        View mTopView = bar.findViewById(R.id.top_view);
        ImageView mToolbarIv = bar.findViewById(R.id.toolbar_iv);

        LinearLayout mSearchEditLayout = bar.findViewById(R.id.search_layout);
        ImageView mSearchLeftIcon = bar.findViewById(R.id.search_left_icon);
        TextView mSearchEditText = bar.findViewById(R.id.search_et);
        ImageView mMenuIcon = bar.findViewById(R.id.head_menu);

        ImageView mLogoIv = bar.findViewById(R.id.logo_search_iv);
        ImageView mLogoScannerIv = bar.findViewById(R.id.logo_saolyisao_iv);

        ImageView mbsxLogoIv = bar.findViewById(R.id.bsx_logo_search_iv);

        //设置标题栏样式（当前样式编号为 766）
        if (TextUtils.equals("386", "766")) {
            bar.findViewById(R.id.style_bsx_logo_layout).setVisibility(View.GONE);
            bar.findViewById(R.id.style_logo_layout).setVisibility(View.GONE);// logo样式
            bar.findViewById(R.id.style_search_layout).setVisibility(View.VISIBLE);//普通样式
            bar.findViewById(R.id.padding_right_view).setVisibility(View.GONE);//右侧占位图
            bar.findViewById(R.id.logo_icon).setVisibility(View.VISIBLE);//logo正中间图标
        } else if (TextUtils.equals("461", "766")
                || TextUtils.equals("641", "766")) {
            bar.findViewById(R.id.style_bsx_logo_layout).setVisibility(View.GONE);
            bar.findViewById(R.id.style_logo_layout).setVisibility(View.VISIBLE);
            bar.findViewById(R.id.style_search_layout).setVisibility(View.GONE);

            ((ImageView) bar.findViewById(R.id.center_logo)).setImageResource(R.drawable.home_logo);//logo正中间图标
        } else if (TextUtils.equals("534", "766")) {
            bar.findViewById(R.id.style_bsx_logo_layout).setVisibility(View.VISIBLE);
            bar.findViewById(R.id.style_logo_layout).setVisibility(View.GONE);
            bar.findViewById(R.id.style_search_layout).setVisibility(View.GONE);

            ImageView bsxCenterImageView = bar.findViewById(R.id.bsx_center_logo);//logo正中间图标
            bsxCenterImageView.setImageResource(R.drawable.home_logo);
        } else {
            bar.findViewById(R.id.style_bsx_logo_layout).setVisibility(View.GONE);
            bar.findViewById(R.id.style_logo_layout).setVisibility(View.GONE);
            bar.findViewById(R.id.style_search_layout).setVisibility(View.VISIBLE);
        }

        // 更改标题栏样式
        mSearchEditText.setHintTextColor(Color.parseColor("#DDDDDD"));
        // A null app info or data leaves the bar with layout defaults, apart from the hint color
        // already set above.
        LogoBeanV5 logoBeanV5 = AppInfoUtils.getAppInfo(getContext());
        if (logoBeanV5 != null && logoBeanV5.data != null) {
            // With an image theme, the search bar and icons use the white set.
            if (logoBeanV5.data.themeResource.contains("http")) {
                mTopView.setBackgroundColor(Color.TRANSPARENT);
                mToolbarIv.setBackgroundColor(Color.BLACK);

                Glide.with(this)
                        .load(logoBeanV5.data.themeResource + "_800x800.ashx")
                        .thumbnail(Glide.with(this)
                                .load(logoBeanV5.data.themeResource + "_40x40.ashx"))
                        .into(mToolbarIv);

                mMenuIcon.setImageResource(R.drawable.scan);// 扫一扫
                mSearchLeftIcon.setImageResource(R.drawable.search_icon_white);// 搜索
                mSearchEditText.setTextColor(Color.WHITE);
                mSearchEditLayout.setBackgroundResource(R.drawable.drawable_home_round_white);

                // These checks match the style tests at the top, so only the icons of the visible
                // logo layout are recolored.
                if (TextUtils.equals("461", "766")
                        || TextUtils.equals("641", "766")) {
                    mLogoIv.setImageResource(R.drawable.search_icon_white);// 搜索
                    mLogoScannerIv.setImageResource(R.drawable.scan);//扫一扫
                } else if (TextUtils.equals("534", "766")) {
                    mbsxLogoIv.setImageResource(R.drawable.search_icon_white);// 搜索
                }
            } else {
                // Both views share the parsed color, and both fall back to black if it cannot be
                // parsed.
                try {
                    mTopView.setBackgroundColor(Color.parseColor(logoBeanV5.data.themeResource));
                    mToolbarIv.setBackgroundColor(Color.parseColor(logoBeanV5.data.themeResource));
                } catch (Exception e) {
                    mTopView.setBackgroundColor(Color.BLACK);
                    mToolbarIv.setBackgroundColor(Color.BLACK);
                }

                // The gray-level result picks black icons with the gray search background, or
                // white icons with the white search background.
                if (ABLEStaticUtils.getColorGrayLevel(logoBeanV5.data.themeResource)) {
                    // 黑灰色图标
                    mMenuIcon.setImageResource(R.drawable.scan_black);
                    mSearchLeftIcon.setImageResource(R.drawable.search_icon_black);
                    mSearchEditText.setTextColor(Color.BLACK);
                    mSearchEditLayout.setBackgroundResource(R.drawable.drawable_home_round_gray);

                    if (TextUtils.equals("461", "766")
                            || TextUtils.equals("641", "766")) {
                        mLogoIv.setImageResource(R.drawable.search_icon_black);// 搜索
                        mLogoScannerIv.setImageResource(R.drawable.scan_black);//扫一扫
                    } else if (TextUtils.equals("534", "766")) {
                        mbsxLogoIv.setImageResource(R.drawable.search_icon_black);// 搜索
                    }
                } else {
                    // 白色图标
                    mMenuIcon.setImageResource(R.drawable.scan);
                    mSearchLeftIcon.setImageResource(R.drawable.search_icon_white);
                    mSearchEditText.setTextColor(Color.WHITE);
                    mSearchEditLayout.setBackgroundResource(R.drawable.drawable_home_round_white);

                    if (TextUtils.equals("461", "766")
                            || TextUtils.equals("641", "766")) {
                        mLogoIv.setImageResource(R.drawable.search_icon_white);// 搜索
                        mLogoScannerIv.setImageResource(R.drawable.scan);//扫一扫
                    } else if (TextUtils.equals("534", "766")) {
                        mbsxLogoIv.setImageResource(R.drawable.search_icon_white);// 搜索
                    }
                }
            }
            // The dark status-bar font follows the same test as the icons.
            mImmersionBar.titleBar(mTopView).statusBarDarkFont(ABLEStaticUtils.getColorGrayLevel(logoBeanV5.data.themeResource)).init();
        }
    }

    /**
     * 购物车样式布局
     * @param bar 购物车顶部标题栏布局
     */
    public void setCartBar(TitlebarFrameLayout bar) {
        // The cart bar themes its title, its right-hand text button and its back arrow, using the
        // same image-or-color rule as the other bars.
        View mTopView = bar.findViewById(R.id.top_view);
        ImageView mToolbarIv = bar.findViewById(R.id.toolbar_iv);

        ImageButton mTopBackIv = bar.findViewById(R.id.backIv);
        TextView mTopTitle = bar.findViewById(R.id.cart_fragment_head_title);
        TextView mTopRightTv = bar.findViewById(R.id.cart_fragment_head_btn_right);

        LogoBeanV5 logoBeanV5 = AppInfoUtils.getAppInfo(getContext());
        if (logoBeanV5 != null && logoBeanV5.data != null) {
            // With an image theme, the title, the right text and the back arrow are white.
            if (logoBeanV5.data.themeResource.contains("http")) {
                mTopView.setBackgroundColor(Color.TRANSPARENT);
                mToolbarIv.setBackgroundColor(Color.BLACK);

                Glide.with(this)
                        .load(logoBeanV5.data.themeResource + "_800x800.ashx")
                        .thumbnail(Glide.with(this)
                                .load(logoBeanV5.data.themeResource + "_40x40.ashx"))
                        .into(mToolbarIv);

                mTopTitle.setTextColor(Color.WHITE);
                mTopRightTv.setTextColor(Color.WHITE);
                mTopBackIv.setImageResource(R.mipmap.back_arrow_white);
            } else {
                // The shared color goes on the top view and the toolbar image, with black as the
                // fallback if parsing fails.
                try {
                    mTopView.setBackgroundColor(Color.parseColor(logoBeanV5.data.themeResource));
                    mToolbarIv.setBackgroundColor(Color.parseColor(logoBeanV5.data.themeResource));
                } catch (Exception e) {
                    mTopView.setBackgroundColor(Color.BLACK);
                    mToolbarIv.setBackgroundColor(Color.BLACK);
                }

                // A true gray-level result turns the title, the right text and the back arrow
                // black. Otherwise all three are white.
                if (ABLEStaticUtils.getColorGrayLevel(logoBeanV5.data.themeResource)) {
                    // 黑灰色图标
                    mTopTitle.setTextColor(Color.BLACK);
                    mTopRightTv.setTextColor(Color.BLACK);

                    mTopBackIv.setImageResource(R.mipmap.back_arrow_black);

                } else {
                    // 白色图标
                    mTopTitle.setTextColor(Color.WHITE);
                    mTopRightTv.setTextColor(Color.WHITE);
                    mTopBackIv.setImageResource(R.mipmap.back_arrow_white);
                }
            }
            // The status bar font uses the same gray-level result.
            mImmersionBar.titleBar(mTopView).statusBarDarkFont(ABLEStaticUtils.getColorGrayLevel(logoBeanV5.data.themeResource)).init();
        }
    }

    /**
     * 优惠券样式布局
     * @param bar 优惠券顶部标题栏布局
     */
    public void setCouponBar(TitlebarFrameLayout bar) {
        // The coupon bar reuses the cart header view ids. Only the title is themed, because the
        // back button and the right text are hidden.
        View mTopView = bar.findViewById(R.id.top_view);
        ImageView mToolbarIv = bar.findViewById(R.id.toolbar_iv);

        ImageButton mTopBackIv = bar.findViewById(R.id.backIv);
        TextView mTopTitle = bar.findViewById(R.id.cart_fragment_head_title);
        TextView mTopRightTv = bar.findViewById(R.id.cart_fragment_head_btn_right);

        // These views are hidden before the app info is read, so they stay hidden even when no
        // theme is available.
        mTopBackIv.setVisibility(View.GONE);
        mTopRightTv.setVisibility(View.GONE);

        LogoBeanV5 logoBeanV5 = AppInfoUtils.getAppInfo(getContext());
        if (logoBeanV5 != null && logoBeanV5.data != null) {
            // With an image theme, only the title is recolored to white.
            if (logoBeanV5.data.themeResource.contains("http")) {
                mTopView.setBackgroundColor(Color.TRANSPARENT);
                mToolbarIv.setBackgroundColor(Color.BLACK);

                Glide.with(this)
                        .load(logoBeanV5.data.themeResource + "_800x800.ashx")
                        .thumbnail(Glide.with(this)
                                .load(logoBeanV5.data.themeResource + "_40x40.ashx"))
                        .into(mToolbarIv);

                mTopTitle.setTextColor(Color.WHITE);
            } else {
                // The fallback to black keeps the coupon bar consistent with the other bars when
                // the color string cannot be parsed.
                try {
                    mTopView.setBackgroundColor(Color.parseColor(logoBeanV5.data.themeResource));
                    mToolbarIv.setBackgroundColor(Color.parseColor(logoBeanV5.data.themeResource));
                } catch (Exception e) {
                    mTopView.setBackgroundColor(Color.BLACK);
                    mToolbarIv.setBackgroundColor(Color.BLACK);
                }

                // Black title for a true gray-level result, white otherwise.
                if (ABLEStaticUtils.getColorGrayLevel(logoBeanV5.data.themeResource)) {
                    // 黑灰色图标
                    mTopTitle.setTextColor(Color.BLACK);
                } else {
                    // 白色图标
                    mTopTitle.setTextColor(Color.WHITE);
                }
            }
            // The status bar font follows the same test.
            mImmersionBar.titleBar(mTopView).statusBarDarkFont(ABLEStaticUtils.getColorGrayLevel(logoBeanV5.data.themeResource)).init();
        }
    }

    /**
     * 会员卡样式布局
     * @param bar 会员卡顶部标题栏布局
     *
     */
    public void setMembershipCardBar(TitlebarFrameLayout bar) {
        // The membership-card bar uses its own title id and hides the back button. A style check
        // decides between a text title and a logo image.
        View mTopView = bar.findViewById(R.id.top_view);
        ImageView mToolbarIv = bar.findViewById(R.id.toolbar_iv);

        ImageButton mTopBackIv = bar.findViewById(R.id.backIv);
        TextView mTopTitle = bar.findViewById(R.id.fragment_head_title);

        mTopBackIv.setVisibility(View.GONE);
        // When the style matches, the title is made INVISIBLE, keeping its space, and replaced by
        // home_logo. With the literals shown, the else branch runs and the text title stays
        // visible.
        if (TextUtils.equals("641", "766")) {
            mTopTitle.setVisibility(View.INVISIBLE);

            ImageView mTitleBarLogo = bar.findViewById(R.id.title_bar_logo);
            mTitleBarLogo.setVisibility(View.VISIBLE);
            mTitleBarLogo.setImageResource(R.drawable.home_logo);//标题栏图片

        } else {
            mTopTitle.setVisibility(View.VISIBLE);
        }

        LogoBeanV5 logoBeanV5 = AppInfoUtils.getAppInfo(getContext());
        if (logoBeanV5 != null && logoBeanV5.data != null) {
            // With an image theme, only the title is turned white.
            if (logoBeanV5.data.themeResource.contains("http")) {
                mTopView.setBackgroundColor(Color.TRANSPARENT);
                mToolbarIv.setBackgroundColor(Color.BLACK);

                Glide.with(this)
                        .load(logoBeanV5.data.themeResource + "_800x800.ashx")
                        .thumbnail(Glide.with(this)
                                .load(logoBeanV5.data.themeResource + "_40x40.ashx"))
                        .into(mToolbarIv);

                mTopTitle.setTextColor(Color.WHITE);
            } else {
                // The parsed color goes on both views, with black if the string cannot be parsed.
                try {
                    mTopView.setBackgroundColor(Color.parseColor(logoBeanV5.data.themeResource));
                    mToolbarIv.setBackgroundColor(Color.parseColor(logoBeanV5.data.themeResource));
                } catch (Exception e) {
                    mTopView.setBackgroundColor(Color.BLACK);
                    mToolbarIv.setBackgroundColor(Color.BLACK);
                }

                // Black title for a true gray-level result, white otherwise.
                if (ABLEStaticUtils.getColorGrayLevel(logoBeanV5.data.themeResource)) {
                    // 黑灰色图标
                    mTopTitle.setTextColor(Color.BLACK);
                } else {
                    // 白色图标
                    mTopTitle.setTextColor(Color.WHITE);
                }
            }
            // The status bar font uses the same gray-level result.
            mImmersionBar.titleBar(mTopView).statusBarDarkFont(ABLEStaticUtils.getColorGrayLevel(logoBeanV5.data.themeResource)).init();
        }
    }


    /**
     * The empty body means activity results sent to these fragments are ignored unless a subclass
     * overrides this method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 添加返回键监听
     * return true 代表已处理返回点击事件
     */
    public boolean onBackPressed() {
        // By default the press is reported as not handled. A subclass returns true once it has
        // consumed the back press itself.
        return false;
    }
}
