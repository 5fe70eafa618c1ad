/*
 * Shows one product bundle ("suit") on a collapsing-header screen and leaves navigation to
 * subclasses (login, order confirmation, links and recommendation lists). onCreate builds the
 * layout and the SuitDetailPresenter. initView binds the views and asks the presenter to load the
 * id passed in the "SuitId" extra. The presenter answers through onSuitDetailBeanListener, which
 * keeps the bean in sd and lets setDataUI fill the header pager, prices, quantity stepper, product
 * rows, two HTML WebViews and the favorite state. Each WebView gets its own client and a
 * JavaScript bridge named "imagelistner", so tapping a page image opens ZoomInImageActivity. The
 * quantity buttons, favorite toggle and share action all read the bean kept in sd.
 */
package com.elreto.ui.product;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.adapter.couponcombination.OnClickCouponItemListener;
import com.elreto.base.eventbus.CloseThisEvent;
import com.elreto.base.eventbus.ShouCangChangeEvent;
import com.elreto.base.model.SuitDetailBean;
import com.elreto.base.model.cart.ShopCartBean;
import com.elreto.base.model.member.ConfirmOrderProductIdsModel;
import com.elreto.base.model.product.ProductRemovalServiceBean;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.ui.ZoomInImageActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.SysShareUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.ImageCacheUtils;
import com.elreto.base.util.image.ImageUtils;
import com.elreto.base.view.SuitProductChildView;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.product.adapter.ProductTopViewpagerAdapter;
import com.elreto.ui.product.mvp.suitdetail.SuitDetailPresenter;
import com.elreto.ui.product.mvp.suitdetail.SuitDetailView;
import com.elreto.ui.product.view.interfac.SubLayoutViewOnClickListener;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses must implement startConfirmOrder, toLinkWeb, toProductRecommendList and toLogin. The
 * activity implements the click, presenter-view, banner, app-bar-offset, sub-layout and popup-menu
 * listener interfaces itself, so it hands `this` to the presenter, the pager adapter, the app bar
 * and the popup menu.
 */
public abstract class ABLESuitDetailActivity extends ABLENormalActivity
        implements View.OnClickListener,
        SuitDetailView,
        OnClickCouponItemListener,
        ProductTopViewpagerAdapter.ProductBannarOnItemOnclickListener,
        AppBarLayout.OnOffsetChangedListener,
        SubLayoutViewOnClickListener, android.widget.PopupMenu.OnMenuItemClickListener {

    private Toolbar myToolbar;
    /**
     * Assigned only on the branch of initView that installs the toolbar. onOffsetChanged, which
     * recolors it, is registered on that same branch.
     */
    private ImageButton toobar_menu;

    /**
     * Receives the one-item list built in onStartToBuyNowShippingListener and opens order
     * confirmation with it.
     */
    protected abstract void startConfirmOrder(ArrayList<ConfirmOrderProductIdsModel> listids);

    /**
     * Created in onCreate before initView, because initView starts the data request through it at
     * once.
     */
    private SuitDetailPresenter presenter;
    private ImageView view_bg;
    private ProductTopViewpagerAdapter productTopViewpagerAdapter;

    private TextView
            currentTv,
            countTv;

    TextView
            productDetailName,
            productDetailDisPrice,
            productDetailOldPrice;

    RelativeLayout productDetailPriceLayout;
    View product_detail_price_layout_line;
    private TextView buyNumNodes;
    private TextView quantityPurchaseNodes;
    private LinearLayout more_product_layout;
    WebView productDetailDesc;
    private WebSettings webSettings1;
    private WebSettings webSettings2;

    TextView productDetailBottomBtnAddCart, productDetailBottomBtnBuyNow;
    LinearLayout productDetailBottomLayout;
    ViewPager viewPager;
    WebView productDetailDes;

    //购买数量布局
    RelativeLayout buyNumRelative;
    ImageButton buyNumBtnMinus;
    ImageButton buyNumBtnPlus;
    EditText buyNumEdit;
    FrameLayout popupBg;

    private TextView
            shouchang_tv,
            share_tv;

    private TextView no_product_bottom_tv, suit_detail_tv;

    private ViewGroup suit_detail_group;

    private TextView product_detail_inventory;

    private ImageView shouchang_iv;
    /**
     * Number of header images, set in setDataUI only when the image list is non-empty, so the
     * page-change modulo never divides by zero.
     */
    private int mCount;
    private ViewGroup product_list_group_view;

    /**
     * Null until the presenter delivers through onSuitDetailBeanListener. Every later delivery
     * replaces it, and the click handlers check sd and sd.data before reading it.
     */
    private SuitDetailBean sd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the views inflated there pick it up.
        setTheme(R.style.Transparent_white);
        setContentView(R.layout.able_activity_suit_detail);
        presenter = new SuitDetailPresenter(this);
        initView();
        // Registered last, after the views exist, so that a CloseThisEvent can finish this screen.
        // onDestroy removes the registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with onCreate. Without it the bus would keep delivering events to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Key for the presenter requests, the cached header bitmap, the pager adapter, the favorite
     * toggle and the "more" list.
     */
    private String suitId;

    protected void initView() {
        suitId = getIntent().getStringExtra("SuitId");

        // The request goes out before the views below are bound. setDataUI writes to those fields,
        // so the answer has to arrive by a later callback, after initView has returned.
        presenter.onGetProductData(this, suitId);

        AppBarLayout appbar = findViewById(R.id.app_bar);
        // The app bar is made square, with both sides set to the screen width. On a 1080 px wide
        // screen it becomes 1080 x 1080.
        appbar.setLayoutParams(new CoordinatorLayout.LayoutParams(ABLEStaticUtils.getSysWidth(this), ABLEStaticUtils.getSysWidth(this)));

        //toobar
        myToolbar = findViewById(R.id.my_toolbar);

        if (TextUtils.equals("534", "766")) {
            TitlebarFrameLayout public_title_layout = findViewById(R.id.public_title_layout);
            public_title_layout.setVisibility(View.VISIBLE);
            setEventPicBar(public_title_layout, "", R.drawable.bsx_shop_cart, R.drawable.bsx_shop_cart_black,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startToCart();
                        }
                    });
            myToolbar.setVisibility(View.GONE);
        } else {
            // The toolbar becomes the action bar with a white back arrow. ImmersionBar places it
            // under the status bar and switches the status-bar icons to dark.
            setSupportActionBar(myToolbar);
            myToolbar.setNavigationIcon(R.mipmap.back_arrow_white);
            ImmersionBar.with(this).titleBar(myToolbar).statusBarDarkFont(true).init();


            myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // finish is followed by the custom left-to-right exit animation in place of
                    // the default transition.
                    finish();
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
                }
            });

            // Lets onOffsetChanged switch the back arrow and menu icon between white and black as
            // the header collapses.
            appbar.addOnOffsetChangedListener(this);

            toobar_menu = findViewById(R.id.toolbar_menu);

            toobar_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new popup is built on every tap. Item clicks go to onMenuItemClick in this
                    // activity.
                    PopupMenu popupMenu = new PopupMenu(ABLESuitDetailActivity.this, v);
                    popupMenu.setOnMenuItemClickListener(ABLESuitDetailActivity.this);
                    popupMenu.inflate(R.menu.able_menu_currency);

                    Menu menu = popupMenu.getMenu();
                    // This code assumes the menu resource has at least two items, home at index 0
                    // and cart at index 1, with the same ids that onMenuItemClick tests. Their
                    // titles come from the language table under "home" and "cart".
                    menu.getItem(0).setTitle(LanguageDaoUtils.getStrByFlag(ABLESuitDetailActivity.this, "home"));
                    menu.getItem(0).setIcon(R.drawable.menu_home);

                    menu.getItem(1).setTitle(LanguageDaoUtils.getStrByFlag(ABLESuitDetailActivity.this, "cart"));
                    menu.getItem(1).setIcon(R.drawable.menu_cart);

                    // PopupMenu hides item icons by default. Calling MenuBuilder's non-public
                    // setOptionalIconsVisible(true) through reflection shows them. Any reflection
                    // failure is printed, and the menu then opens without icons.
                    if (menu.getClass() == MenuBuilder.class) {
                        try {
                            Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                            m.setAccessible(true);
                            m.invoke(menu, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    popupMenu.show();
                }
            });
        }

        buyNumNodes = findViewById(R.id.buy_num_nodes);

        quantityPurchaseNodes = findViewById(R.id.quantity_purchase_nodes_tv);

        view_bg = findViewById(R.id.view_bg);
        // If a bitmap cached under this suit id exists, it fills the header until real images
        // arrive, center-cropped on a white placeholder. Otherwise the loading spinner drawable is
        // shown. setDataUI hides view_bg once the image list is known.
        if (ImageCacheUtils.getBitmapFile(this, suitId).exists()) {
            Glide.with(this)
                    .load(ImageCacheUtils.getBitmapFile(this, suitId))
                    .apply(RequestOptions.placeholderOf(R.color.white).centerCrop())
                    .thumbnail(0.3f)
                    .into(view_bg);
        } else {
            Glide.with(this)
                    .load(R.drawable.loading_spinner)
                    .thumbnail(0.3f)
                    .into(view_bg);
        }

        RelativeLayout vp_layout = findViewById(R.id.vp_layout);
        // The pager container is square too, matching the app bar, so each banner image takes a
        // full-width square.
        vp_layout.setLayoutParams(new CollapsingToolbarLayout.LayoutParams(ABLEStaticUtils.getSysWidth(this), ABLEStaticUtils.getSysWidth(this)));

        viewPager = findViewById(R.id.view_pager);
        currentTv = findViewById(R.id.current_tv);
        countTv = findViewById(R.id.count_tv);

        productDetailName = findViewById(R.id.product_detail_name);
        productDetailDisPrice = findViewById(R.id.product_detail_dis_price);
        productDetailOldPrice = findViewById(R.id.product_detail_old_price);

        productDetailPriceLayout = findViewById(R.id.product_detail_price_layout);
        product_detail_price_layout_line = findViewById(R.id.product_detail_price_layout_line);

        productDetailDesc = findViewById(R.id.product_detail_desc);

        productDetailBottomBtnAddCart = findViewById(R.id.product_detail_bottom_btn_add_cart);
        productDetailBottomBtnBuyNow = findViewById(R.id.product_detail_bottom_btn_buy_now);
        productDetailBottomLayout = findViewById(R.id.product_detail_bottom_layout);

        //购买数量布局
        buyNumRelative = findViewById(R.id.buy_num_relative);
        buyNumBtnMinus = findViewById(R.id.buy_num_btn_minus);
        // Both stepper buttons route to onClick, which calls minusNumNone or plusNumNone.
        buyNumBtnMinus.setOnClickListener(this);
        buyNumBtnPlus = findViewById(R.id.buy_num_btn_plus);
        buyNumBtnPlus.setOnClickListener(this);
        popupBg = findViewById(R.id.popup_bg);
        buyNumEdit = findViewById(R.id.buy_num_edit);

        productDetailDes = findViewById(R.id.product_detail_des);

        more_product_layout = findViewById(R.id.more_product_layout);

        // The favorite and share rows share the activity's onClick. The add-to-cart and buy-now
        // buttons get their listeners later, in setDataUI, and only when buying is allowed.
        findViewById(R.id.shouchang_layout).setOnClickListener(this);
        findViewById(R.id.share_layout).setOnClickListener(this);

        shouchang_iv = findViewById(R.id.shouchang_iv);
        shouchang_tv = findViewById(R.id.shouchang_tv);

        share_tv = findViewById(R.id.share_tv);

        product_detail_inventory = findViewById(R.id.product_detail_inventory);
        no_product_bottom_tv = findViewById(R.id.no_product_bottom_tv);

        suit_detail_tv = findViewById(R.id.suit_detail_tv);
        suit_detail_group = findViewById(R.id.suit_detail_group);
        product_list_group_view = findViewById(R.id.product_list_group_view);

        // Runs only after every view above is bound, because both methods write to them.
        setIcon();
        setLang();
    }

    private void setIcon() {
        // Both bottom buttons take their text color from the app-wide button settings. Their
        // backgrounds are set later, in setDataUI.
        productDetailBottomBtnAddCart.setTextColor(AppInfoUtils.getButtonTextColor());
        productDetailBottomBtnBuyNow.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true for the two handled ids. Any other id returns false, so the click is not
        // consumed.
        int itemId = item.getItemId();
        if (itemId == R.id.action_home) {
            startToMain(0);
            return true;
        } else if (itemId == R.id.action_cart) {
            startToCart();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset i is 0 when the header is fully open and grows more negative as it collapses.
        // The icons turn black once the header has scrolled past two thirds of the screen width.
        // With a width of 1080 the limit is 1080*2/3 = 720, so black icons appear when i < -720.
        if (ABLEStaticUtils.getSysWidth(this) * 2 / 3 + i < 0) {
            myToolbar.setNavigationIcon(R.mipmap.back_arrow_black);
            toobar_menu.setImageResource(R.drawable.toobar_menu_black);

        } else {
            myToolbar.setNavigationIcon(R.mipmap.back_arrow_white);
            toobar_menu.setImageResource(R.drawable.toobar_menu_white);
        }
    }

    /**
     * 图片轮播，点击事件监听
     *
     * @param postion
     */
    @Override
    public void productBannarOnItemOnclick(int postion) {
        //点击商品轮播图时，跳转大图显示的页面
        if (sd.data.imageList != null && sd.data.imageList.length > 0) {
            // The adapter that reports banner taps is created only in setDataUI, after sd is
            // assigned. The viewer gets the whole image array and the tapped position, so it opens
            // on that image.
            Intent intent = new Intent(this, ZoomInImageActivity.class);
            intent.putExtra("ImgPath", sd.data.imageList);
            intent.putExtra("currentIndex", postion);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onClick(final View v) {
        // Dispatches by view id. Views without a matching branch are ignored.
        final int vId = v.getId();
        if (vId == R.id.buy_num_btn_minus) {
            minusNumNone();//点击减号时的实际减一操作提取出来的方法

        } else if (vId == R.id.buy_num_btn_plus) {
            plusNumNone();//点击加号时的实际加一操作提取出来的方法

        } else if (vId == R.id.share_layout) {
            if (sd != null && sd.data != null) {
                // When the response code is 200101 the tap does nothing. Otherwise the share text
                // is the suit name in 【】 brackets, two spaces, then the web URL. For name "Set A"
                // and url "u" that gives "【Set A】  u". The chooser title comes from the
                // "pleaseChoose" entry.
                if (sd.code == 200101) {
                    return;

                } else {
                    SysShareUtils.shareText(this, "【" + sd.data.suitName + "】  " + sd.data.productDetailWebUrl, LanguageDaoUtils.getStrByFlag(this, "pleaseChoose"));
                }
            }

        } else if (vId == R.id.product_detail_bottom_btn_add_cart) {
            if (sd != null && sd.data != null) {
                if (sd.code == 200101 || sd.code == 200102) {
                    return;

                } else {

                }

            }

        } else if (vId == R.id.product_detail_bottom_btn_buy_now) {
            if (sd != null && sd.data != null) {
                if (sd.code == 200101 || sd.code == 200102) {
                    return;

                } else {
                    if (!TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(this))) {

                    } else {
                        toLogin();
                    }
                }

            }

        } else if (vId == R.id.shouchang_layout) {
            // The login check comes before the data check, so a logged-out tap goes to login even
            // if no data has loaded yet.
            if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(this))) {
                toLogin();
                return;
            }

            if (sd != null && sd.data != null) {
                if (sd.code == 200101) {
                    return;

                } else {
                    // The requested state is the opposite of the current one: isFavorite 1 sends
                    // "0", and any other value sends "1". The server's answer comes back through
                    // onCollectionListener as a tag.
                    String collectState = "";
                    if (sd.data.isFavorite == 1) {
                        //取消收藏
                        collectState = collectState + "0";
                    } else {
                        //收藏
                        collectState = collectState + "1";
                    }
                    presenter.onCollection(this, suitId, collectState);
                }
            }

        }
    }

    @Override
    public void onItemClick(String productId) {
        toProductDetail(productId);
    }

    public abstract void toLinkWeb(String web, String url);

    @Override
    public void onMoreClick() {
        //进入更多的搭配套裝的列表
        toProductRecommendList(suitId, "2");
    }

    public abstract void toProductRecommendList(String suitId, String storeId);

    @Override
    public void onSuitDetailBeanListener(SuitDetailBean sd) {
        // The bean is stored before setDataUI runs, because setDataUI and every later click
        // handler read it from the field.
        this.sd = sd;

        setDataUI();
    }

    @Override
    public void onSuitDetailBeanErrorListener() {

    }

    private void setDataUI() {
        // The stepper starts at the minimum purchase when that is positive, otherwise at 1. For
        // buyMinQuantity 3 the field shows "3". For 0 or a negative value it shows "1".
        if (sd.data.buyMinQuantity > 0) {
            buyNumEdit.setText("" + sd.data.buyMinQuantity);
        } else {
            buyNumEdit.setText("1");
        }

        buyNumRelative.setVisibility(View.VISIBLE);

        productDetailName.setText(sd.data.suitName);

        // summary is treated as a URL. setWebview1 runs before loadUrl so that JavaScript, the
        // client and the bridge are already in place for the first page.
        if (!TextUtils.isEmpty(sd.data.summary)) {
            productDetailDes.setVisibility(View.VISIBLE);
            setWebview1();
            productDetailDes.loadUrl(sd.data.summary);
        }

        product_detail_price_layout_line.setVisibility(View.VISIBLE);
        productDetailPriceLayout.setVisibility(View.VISIBLE);

        // There are three cases. If both prices are empty, the price row and its divider are
        // hidden. If only showPrice is set, the old price is blanked. If grayPrice is set, both
        // are shown and the old price is struck through. OR-ing in STRIKE_THRU_TEXT_FLAG keeps the
        // paint flags the view already has.
        if (TextUtils.isEmpty(sd.data.grayPrice)) {
            //原价为空
            if (TextUtils.isEmpty(sd.data.showPrice)) {
                //两个价格都为空
                product_detail_price_layout_line.setVisibility(View.GONE);
                productDetailPriceLayout.setVisibility(View.GONE);

            } else {
                //原价为空，现价不为空
                productDetailDisPrice.setText(sd.data.showPrice);
                productDetailOldPrice.setText("");
            }

        } else {
            //原价不为空
            //现价
            productDetailDisPrice.setText(sd.data.showPrice);

            //原价
            productDetailOldPrice.setText(sd.data.grayPrice);
            //设置原价添加删除线
            productDetailOldPrice.getPaint().setFlags(productDetailOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // detail is loaded as a URL into the second WebView, configured the same way by
        // setWebview2.
        if (!TextUtils.isEmpty(sd.data.detail)) {
            productDetailDesc.setVisibility(View.VISIBLE);

            setWebview2();
            productDetailDesc.loadUrl(sd.data.detail);
        }

        if (sd.data.imageList != null && sd.data.imageList.length > 0) {
            // INVISIBLE keeps the placeholder's space in the layout while the pager shows the real
            // images.
            view_bg.setVisibility(View.INVISIBLE);

            // The counter starts at "1/N". For 4 images it shows 1 and /4.
            mCount = sd.data.imageList.length;
            currentTv.setText("1");
            countTv.setText("/" + mCount);

            productTopViewpagerAdapter = new ProductTopViewpagerAdapter(this, suitId, sd.data.imageList, "", this);
            viewPager.setAdapter(productTopViewpagerAdapter);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    // The modulo maps any page index onto 1..mCount. With mCount 4, page 6 shows 6
                    // % 4 + 1 = 3. mCount is positive here because this listener is added only
                    // inside the non-empty branch.
                    currentTv.setText("" + ((i % mCount) + 1));
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        }

        if (sd.data.productList != null && sd.data.productList.size() > 0) {
            suit_detail_group.setVisibility(View.VISIBLE);
            // Old rows are cleared first so that a repeated delivery does not stack duplicate
            // product views.
            product_list_group_view.removeAllViews();
            for (int i = 0; i < sd.data.productList.size(); i++) {
                SuitProductChildView bl = new SuitProductChildView(this, sd.data.productList.get(i));
                product_list_group_view.addView(bl);
            }
        } else {
            suit_detail_group.setVisibility(View.GONE);
        }

        //（是否可购买：0-不可以  1-可以）
        if (sd.data.isSell != 0 && sd.code != 200101 && sd.code != 200102) {
            //buynow
            productDetailBottomBtnBuyNow.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor2()));
            //添加购物车
            productDetailBottomBtnAddCart.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));

            productDetailBottomBtnAddCart.setOnClickListener(this);
            productDetailBottomBtnBuyNow.setOnClickListener(this);

        } else {
            //不可购买，置灰加入购物车和购买按钮
            productDetailBottomBtnAddCart.setBackgroundColor(Color.parseColor("#aa999999"));
            productDetailBottomBtnBuyNow.setBackgroundColor(Color.parseColor("#999999"));
        }

        // Values other than 0 and 1 leave the icon as it is and the label as setLang set it.
        switch (sd.data.isFavorite) {
            case 0:
                //未收藏
                shouchang_iv.setImageResource(R.drawable.collect_nomarl1);
                shouchang_tv.setText(LanguageDaoUtils.getStrByFlag(this, "Collection"));
                break;
            case 1:
                //已收藏
                shouchang_iv.setImageDrawable(ImageUtils.getThemeHook(this, R.drawable.collect_select1));
                shouchang_tv.setText(LanguageDaoUtils.getStrByFlag(this, "Collected"));
                break;
        }
    }

    private void setWebview1() {
        webSettings1 = productDetailDes.getSettings();
        //支持javascript
        webSettings1.setJavaScriptEnabled(true);

        // 设置可以支持缩放
        webSettings1.setSupportZoom(true);

        webSettings1.setDomStorageEnabled(true);//先启用DOM Storage Api

        // 缓存模式如下：
        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        webSettings1.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //设置此属性，可任意比例缩放。
        webSettings1.setUseWideViewPort(true);

        //自适应屏幕
        webSettings1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings1.setLoadWithOverviewMode(true);

        // From KitKat on, images load at once. On older versions they stay off until
        // MyWebviewClient1.onPageFinished switches them on after the text has loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings1.setLoadsImagesAutomatically(true);
        } else {
            webSettings1.setLoadsImagesAutomatically(false);
        }

        productDetailDes.setWebViewClient(new MyWebviewClient1());

        // Registers the bridge under the name "imagelistner", the name addImageClickListner's
        // script calls as window.imagelistner.openImage.
        productDetailDes.addJavascriptInterface(new JavaScriptInterface(this), "imagelistner");
    }

    public static class JavaScriptInterface {
        private Context context;
        private ArrayList<String> images;

        public JavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void readImageUrl(String url) {
            if (images == null) {
                images = new ArrayList<String>();
            }
            // contains keeps the list free of duplicates, so each URL keeps the index it first
            // got.
            if (!images.contains(url)) {
                images.add(url);
            }
        }

        @JavascriptInterface
        public void openImage(String img) {
            int index = 0;
            // With a list already present, an unseen URL is appended and its index looked up.
            // Starting from [a, b], tapping c gives [a, b, c] and index 2. With no list yet, the
            // list becomes just the tapped URL and the index stays 0.
            if (images != null && images.size() > 0) {
                if (!images.contains(img)) {
                    images.add(img);
                }
                index = images.indexOf(img);
            } else {
                images = new ArrayList<>();
                images.add(img);
            }
            // The list is copied into a String array, the form passed in the "ImgPath" extra, as
            // the banner viewer also does.
            String[] imgPath = new String[images.size()];
            for (int i = 0; i < images.size(); i++) {
                imgPath[i] = images.get(i);
            }

            Intent intent = new Intent(context, ZoomInImageActivity.class);
            intent.putExtra("ImgPath", imgPath);
            intent.putExtra("currentIndex", index);
            context.startActivity(intent);
        }
    }

    /**
     * Client for the summary WebView. Returning true from shouldOverrideUrlLoading stops in-page
     * navigation and sends every link to the subclass's toLinkWeb with an empty first argument.
     */
    class MyWebviewClient1 extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            toLinkWeb("", url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns image loading back on where setWebview1 deferred it, then attaches the image
            // tap handlers to the finished page.
            if (!webSettings1.getLoadsImagesAutomatically()) {
                webSettings1.setLoadsImagesAutomatically(true);
            }

            addImageClickListner();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // The styling script is re-run on every resource load, so images and text added while
            // the page loads also get the width cap and font settings.
            imgReset();
            super.onLoadResource(view, url);
        }

        /**
         * onPageCommitVisible is only called from API 23 on. Older devices rely on onLoadResource
         * and onPageFinished alone.
         */
        @TargetApi(23)
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            imgReset();
            super.onPageCommitVisible(view, url);
        }
    }

    /**
     * Same setup as setWebview1, applied to the detail WebView with its own client and its own
     * bridge instance.
     */
    private void setWebview2() {
        webSettings2 = productDetailDesc.getSettings();
        //支持javascript
        webSettings2.setJavaScriptEnabled(true);

        // 设置可以支持缩放
        webSettings2.setSupportZoom(true);

        webSettings2.setDomStorageEnabled(true);//先启用DOM Storage Api

        // 缓存模式如下：
        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        webSettings2.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //设置此属性，可任意比例缩放。
        webSettings2.setUseWideViewPort(true);

        //自适应屏幕
        webSettings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings2.setLoadWithOverviewMode(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings2.setLoadsImagesAutomatically(true);
        } else {
            webSettings2.setLoadsImagesAutomatically(false);
        }

        productDetailDesc.setWebViewClient(new MyWebviewClient2());

        productDetailDesc.addJavascriptInterface(new JavaScriptInterface2(this), "imagelistner");
    }

    /**
     * Same behavior as JavaScriptInterface, with a separate image list, so taps in the detail page
     * page only through the detail page's own images.
     */
    public static class JavaScriptInterface2 {
        private Context context;
        private ArrayList<String> images;

        public JavaScriptInterface2(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void readImageUrl(String url) {
            if (images == null) {
                images = new ArrayList<String>();
            }
            if (!images.contains(url)) {
                images.add(url);
            }
        }

        @JavascriptInterface
        public void openImage(String img) {
            int index = 0;
            if (images != null && images.size() > 0) {
                if (!images.contains(img)) {
                    images.add(img);
                }
                index = images.indexOf(img);
            } else {
                images = new ArrayList<>();
                images.add(img);
            }
            String[] imgPath = new String[images.size()];
            for (int i = 0; i < images.size(); i++) {
                imgPath[i] = images.get(i);
            }

            Intent intent = new Intent(context, ZoomInImageActivity.class);
            intent.putExtra("ImgPath", imgPath);
            intent.putExtra("currentIndex", index);
            context.startActivity(intent);
        }
    }

    /**
     * Mirrors MyWebviewClient1 for the detail WebView and works on webSettings2, imgReset2 and
     * addImageClickListner2.
     */
    class MyWebviewClient2 extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            toLinkWeb("", url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!webSettings2.getLoadsImagesAutomatically()) {
                webSettings2.setLoadsImagesAutomatically(true);
            }

            addImageClickListner2();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            imgReset2();
            super.onLoadResource(view, url);
        }

        @TargetApi(23)
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            imgReset2();
            super.onPageCommitVisible(view, url);
        }
    }

    /**
     * 点击减号时的实际操作提取出来的方法
     */
    private void minusNumNone() {
        // Integer.parseInt throws NumberFormatException if the field is empty or not a whole
        // number; the tap then does nothing. setDataUI fills it with the minimum before the
        // buttons are used.
        int buyNum;
        try {
            buyNum = Integer.parseInt(buyNumEdit.getText().toString() + "");
        } catch (NumberFormatException e) {
            return;
        }
        int minBuyNum;

        if (sd != null && sd.data != null && sd.data.buyMinQuantity > 0) {
            minBuyNum = sd.data.buyMinQuantity;
        } else {
            minBuyNum = 1;
        }

        int maxBuyNum;
        // The upper limit is read only when buyMaxQuantity is positive. Otherwise -1 means no
        // upper bound.
        if (sd != null && sd.data != null && sd.data.buyMaxQuantity > 0) {
            maxBuyNum = sd.data.buyMaxQuantity;
        } else {
            maxBuyNum = -1;
        }

        // The count only goes down while above the minimum, so at the minimum a tap changes
        // nothing. Going from min+1 to min swaps the minus icon to its press image. With min 2 and
        // the field at 3, the field becomes 2.
        if (buyNum > minBuyNum) {
            buyNumEdit.setText((buyNum - 1) + "");
            if (buyNum == minBuyNum + 1) {
                Glide.with(this).load(R.drawable.detail_sku_sn_minus_press).thumbnail(0.3f).into(buyNumBtnMinus);
            }
            if (maxBuyNum > 0) {
                // Stepping down from the maximum restores the plus icon's normal image. With max 5
                // and the field at 5, the field becomes 4 and the plus icon resets.
                if (buyNum == maxBuyNum) {
                    //如果有最大值限制
                    Glide.with(this).load(R.drawable.detail_sku_sn_plus_normal).thumbnail(0.3f).into(buyNumBtnPlus);
                }
            }
        }
    }

    /**
     * 点击加号时的实际操作提取出来的方法
     */
    private void plusNumNone() {
        int buyNum2;
        try {
            buyNum2 = Integer.parseInt(buyNumEdit.getText().toString() + "");
        } catch (NumberFormatException e) {
            return;
        }
        int minBuyNum2;//最小可买

        if (sd != null && sd.data != null && sd.data.buyMinQuantity > 0) {
            minBuyNum2 = sd.data.buyMinQuantity;
        } else {
            minBuyNum2 = 1;
        }

        int maxBuyNum2;//最大可买
        if (sd != null && sd.data != null && sd.data.buyMaxQuantity > 0) {
            maxBuyNum2 = sd.data.buyMaxQuantity;
        } else {
            maxBuyNum2 = -1;
        }

        // Here sd.data is non-null, because the maximum is positive only after the null checks
        // above. At or above the maximum, the tap shows the quantityPurchase text as a toast
        // instead of incrementing.
        if (maxBuyNum2 > 0) {
            if (buyNum2 < maxBuyNum2) {//如果有最大值限制，当前数量小于最大值
                buyNumEdit.setText((buyNum2 + 1) + "");
                // Leaving the minimum puts the minus icon back to its normal image. With min 1 and
                // the field at 1, the field becomes 2.
                if (buyNum2 == minBuyNum2) {
                    Glide.with(this).load(R.drawable.detail_sku_sn_minus_normal).thumbnail(0.3f).into(buyNumBtnMinus);
                }
            } else {
                ABLEToastUtils.showToast(this, sd.data.quantityPurchase);
            }

            // Reaching the maximum swaps the plus icon to its press image. With max 5 and the
            // field at 4, the field becomes 5.
            if (buyNum2 == maxBuyNum2 - 1) {
                Glide.with(this).load(R.drawable.detail_sku_sn_plus_press).thumbnail(0.3f).into(buyNumBtnPlus);
            }

        } else {
            //如果没有最大值限制
            buyNumEdit.setText((buyNum2 + 1) + "");
            if (buyNum2 == minBuyNum2) {
                Glide.with(this).load(R.drawable.detail_sku_sn_minus_normal).thumbnail(0.3f).into(buyNumBtnMinus);
            }
        }
    }

    private void imgReset() {
        // Adds a viewport meta tag set to device width with user scaling off, and sets the body to
        // a 14px font with a 23px line height. Every img gets max-width 100% and auto height, so
        // wide images shrink to the screen and keep their aspect ratio.
        productDetailDes.loadUrl("javascript:(function(){" +
                "var meta = document.createElement('meta');" +
                " meta.setAttribute('name', 'viewport');" +
                " meta.setAttribute('content', 'width=device-width,user-scalable=no');" +
                " document.getElementsByTagName('head')[0].appendChild(meta);" +
                "document.getElementsByTagName('body')[0].style.fontFamily='AvenirNext-Medium';" +
                "document.getElementsByTagName('body')[0].style.fontSize='14px';" +
                "document.getElementsByTagName('body')[0].style.lineHeight='23px';" +
                "var imgs = document.getElementsByTagName('img');" +
                "for (var i in imgs){" +
                "imgs[i].style.maxWidth='100%';imgs[i].style.height='auto';" +
                "}\n" +
                "})()");
    }

    private void addImageClickListner() {
        // Gives each img whose direct parent is not an anchor a tap handler that passes its src to
        // the bridge's openImage. Images inside links keep their link, which then goes through
        // shouldOverrideUrlLoading.
        productDetailDes.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)" +
                "{" +
                "if(objs[i].parentNode.tagName.toLowerCase() != 'a'){" +
                "objs[i].onclick=function()" +
                "{" +
                "window.imagelistner.openImage(this.src);" +
                "}" +
                "}" +
                "}" +
                "})()");
    }

    /**
     * Any poster of CloseThisEvent on the default bus finishes this screen while it is registered,
     * between onCreate and onDestroy.
     */
    @Subscribe
    public void onEvent(CloseThisEvent event) {
        finish();
    }

    private void imgReset2() {
        productDetailDesc.loadUrl("javascript:(function(){" +
                "var meta = document.createElement('meta');" +
                " meta.setAttribute('name', 'viewport');" +
                " meta.setAttribute('content', 'width=device-width,user-scalable=no');" +
                " document.getElementsByTagName('head')[0].appendChild(meta);" +
                "document.getElementsByTagName('body')[0].style.fontFamily='AvenirNext-Medium';" +
                "document.getElementsByTagName('body')[0].style.fontSize='14px';" +
                "document.getElementsByTagName('body')[0].style.lineHeight='23px';" +
                "var imgs = document.getElementsByTagName('img');" +
                "for (var i in imgs){" +
                "imgs[i].style.maxWidth='100%';imgs[i].style.height='auto';" +
                "}" +
                "})()");
    }

    private void addImageClickListner2() {
        productDetailDesc.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)" +
                "{" +
                "if(objs[i].parentNode.tagName.toLowerCase() != 'a'){" +
                "objs[i].onclick=function()" +
                "{" +
                "window.imagelistner.openImage(this.src);" +
                "}" +
                "}" +
                "}" +
                "})()");
    }

    @Override
    public void onCollectionListener(String msg, int tag) {
        //发送通知设置收藏改变事件
        EventBus.getDefault().post(new ShouCangChangeEvent());

        // The returned tag becomes the new state, so the next tap on the favorite row asks for the
        // opposite. Only tag 1 shows a success toast, built from the "Collection" and "success"
        // entries.
        sd.data.isFavorite = tag;

        switch (tag) {
            case 0:
                //未收藏
                shouchang_iv.setImageResource(R.drawable.collect_nomarl1);
                shouchang_tv.setText(LanguageDaoUtils.getStrByFlag(this, "Collection"));
                break;
            case 1:
                //已收藏
                ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "Collection") + LanguageDaoUtils.getStrByFlag(this, "success"));
                shouchang_iv.setImageDrawable(ImageUtils.getThemeHook(this, R.drawable.collect_select1));
                shouchang_tv.setText(LanguageDaoUtils.getStrByFlag(this, "Collected"));
                break;
        }
    }

    /**
     * All fixed labels come from the language table by key. This runs once, from initView.
     */
    private void setLang() {
        share_tv.setText(LanguageDaoUtils.getStrByFlag(this, "share"));

        shouchang_tv.setText(LanguageDaoUtils.getStrByFlag(this, "Collection"));

        buyNumNodes.setText(LanguageDaoUtils.getStrByFlag(this, "PurchaseQuantity"));

        productDetailBottomBtnAddCart.setText(LanguageDaoUtils.getStrByFlag(this, "addCart"));
        productDetailBottomBtnBuyNow.setText(LanguageDaoUtils.getStrByFlag(this, "BuyNow"));

        suit_detail_tv.setText(LanguageDaoUtils.getStrByFlag(this, "套裝詳情"));
    }

    @Override
    public void onStartToBuyNowShippingListener(String productId, int buyNum, String skuId, List<ProductRemovalServiceBean> data) {
        // The single product is wrapped in a one-item list for the confirm-order screen. The
        // removal-service list is not passed on.
        ArrayList<ConfirmOrderProductIdsModel> listids = new ArrayList<>();

        ConfirmOrderProductIdsModel m = new ConfirmOrderProductIdsModel(productId, buyNum, skuId);
        listids.add(m);

        startConfirmOrder(listids);
    }

    @Override
    public void onToLogin() {
        // Presenter-triggered logins go through the same abstract toLogin the click handlers use.
        toLogin();
    }

    public abstract void toLogin();

    @Override
    public void onFinishThis85Listener() {

    }

    @Override
    public void onStartToBuyNowShippingListener(double totalPrice, String optionId, ShopCartBean cartModel, ArrayList<ShopCartBean.ShopCartItems> list, String helpId, String phone, String languagePhoneCodeStr, List<ProductRemovalServiceBean> data) {

    }
}
