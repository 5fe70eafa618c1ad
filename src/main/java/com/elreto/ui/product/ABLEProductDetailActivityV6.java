/*
 * Shows one product's detail page and drives buying from it. The presenter is given the request
 * body from the launching Intent and asks for product, property, child product, coupon, comment
 * and comparison data; its ProductDetailView callbacks then fill the views. The product response
 * kept in pdb is shared state: click handlers, price display and promotion lookups read it and
 * return early while it is missing. Purchase actions check the selected child product, the
 * quantity and the removal services in SelectAdapter, then pass the work to the presenter or to
 * abstract navigation methods. Injected JavaScript reports WebView images back so that tapping one
 * opens a gallery.
 */
package com.elreto.ui.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.elreto.base.adapter.couponcombination.OnClickCouponItemListener;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.BackToCar;
import com.elreto.base.eventbus.ByLikeAddCarEvent;
import com.elreto.base.eventbus.CloseChildEvent;
import com.elreto.base.eventbus.CloseThisEvent;
import com.elreto.base.eventbus.DownImageEvent;
import com.elreto.base.eventbus.OnItemClickPromotionsEvent;
import com.elreto.base.eventbus.ShouCangChangeEvent;
import com.elreto.base.model.AddShopCartBody;
import com.elreto.base.model.ChangePromotions;
import com.elreto.base.model.ProductCouponBean;
import com.elreto.base.model.Promotions;
import com.elreto.base.model.cart.ShopCartBean;
import com.elreto.base.model.member.ConfirmOrderProductIdsModel;
import com.elreto.base.model.product.CommentConfigBean;
import com.elreto.base.model.product.EvaluationBean;
import com.elreto.base.model.product.Product2Bean;
import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.ProductDetailBean;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.model.product.ProductListBeanV5;
import com.elreto.base.model.product.ProductRemovalServiceBean;
import com.elreto.base.model.product.PropertyBean;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.ui.WebviewImageActivity;
import com.elreto.base.ui.ZoomInImageActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils2;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.AppUtils;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.JsUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.MerchantWebView;
import com.elreto.base.util.ProductDetailPropertyUtils;
import com.elreto.base.util.SysShareUtils;
import com.elreto.base.util.dialog.ArrivalNoticeDialog;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.ImageUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.base.view.product.CouponCombinationView;
import com.elreto.base.view.product.ProductPropertySelectPopupWindow;
import com.elreto.base.view.product.ProductPropertySelectPopupWindowListener;
import com.elreto.base.view.product.PromotionsPopupWindow;
import com.elreto.ui.product.adapter.AllEvaluateAdapter;
import com.elreto.ui.product.adapter.DetailsTagAdapter;
import com.elreto.ui.product.adapter.ProductTopViewpagerAdapter;
import com.elreto.ui.product.adapter.TabviewAdapter;
import com.elreto.ui.product.databinding.AbleActivityProductDetailV6Binding;
import com.elreto.ui.product.mvp.detail.ProductDetailPresenter;
import com.elreto.ui.product.mvp.detail.ProductDetailPresenterImpl;
import com.elreto.ui.product.mvp.detail.ProductDetailView;
import com.elreto.ui.product.view.ProductListHorizontalViewV2;
import com.elreto.ui.product.view.ProductListVerticalView;
import com.elreto.ui.product.view.ShowPromotionsView;
import com.elreto.ui.product.view.compare.AddShopComparePopupWindow;
import com.elreto.ui.product.view.compare.OnRefreshCompareProductList;
import com.elreto.ui.product.view.interfac.SubLayoutViewOnClickListener;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.rmondjone.xrecyclerview.AppBarStateChangeListener;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Declared abstract because navigation targets are left to a subclass: link pages, redemption,
 * order confirmation, login, comparison, recommendation lists and all reviews. The activity itself
 * handles views, presenter callbacks and EventBus events.
 */
public abstract class ABLEProductDetailActivityV6 extends ABLENormalActivity implements View.OnClickListener, ProductDetailView,
        ProductPropertySelectPopupWindowListener, OnClickCouponItemListener, ProductTopViewpagerAdapter.ProductBannarOnItemOnclickListener, AppBarLayout.OnOffsetChangedListener, SubLayoutViewOnClickListener, PopupMenu.OnMenuItemClickListener {

    private static final String TAG = "m_tag_商品详情-ABLEProductDetailActivityV3";

    /**
     * Receives the localized "Whatsapplink" string when the WhatsApp row in the specification area
     * is tapped.
     */
    public abstract void toWhatLinkWeb(String url);

    /**
     * Called with an empty title and the target URL whenever a link inside either WebView client
     * is followed.
     */
    public abstract void toLinkWeb(String title, String url);

    /**
     * 打开优惠活动换购页面
     *
     * @param ps 选中的优惠活动
     */
    public abstract void toRedemptionActivity(Product2Bean product, Promotions promotions, ChangePromotions.CPromotions ps);

    private Toolbar myToolbar;
    /**
     * Request body read from the launching Intent. Its product id is reused for favourite toggles,
     * recommendation lists and the "guess you like" request, and its eshopProductId for the review
     * requests.
     */
    private ProductDetailBody body;
    private TextView tvSpecification;
    private TextView tvEvaluate;
    /**
     * Created in onCreate before initView, because initView sends the first data requests through
     * it.
     */
    private ProductDetailPresenter presenter;
    private ViewPager commentViewPager;
    private LinearLayout linSpecification;
    private LinearLayout linEvaluate;
    private RecyclerView allEvaluate;
    private TextView tvAllEvaluate;
    private TextView tvPictureEvaluate;
    private TextView tvVideoEvaluate;
    private RecyclerView pictureEvaluate, videoEvaluate;
    private TextView quantityPurchaseNodes;
    private TextView lookAll;
    /**
     * Last review page received. The "view all" label only navigates once this is non-null.
     */
    private EvaluationBean evaluationData;
    private ImageView shouchang_iv1;
    private LinearLayout more_product_layout;
    private LinearLayout buttom_more_layout;
    private TextView shouchang_tv1;
    private TextView share_tv1;
    private RelativeLayout re_img_cont;
    private TextView tvSynopsis;
    private TextView tvArrivalNotice;
    /**
     * Replaced by a new dialog each time the arrival notice label is tapped.
     */
    private ArrivalNoticeDialog arrivalNoticeDialog;
    private TextView bottom_more_tv;
    private TextView no_product_bottom_tv;
    private TextView product_detail_inventory;
    private TextView tv_compare_view;
    private TextView tv_compare_size;
    /**
     * Comparison product ids split from the comma-separated string the presenter reports. They are
     * handed to the compare popup when it opens.
     */
    private List<String> productList = new ArrayList<>();
    private RelativeLayout rl_compare_layout;
    /**
     * Built anew on each tap of the compare badge, and kept in a field so its confirm handler can
     * dismiss it.
     */
    private AddShopComparePopupWindow addShopComparePopupWindow;
    /**
     * Settings objects of the summary and detail WebViews. MyWebviewClient1 reads webSettings1
     * when a page finishes, to switch image loading back on.
     */
    private WebSettings webSettings1, webSettings2;
    private TextView buyNumNodes;
    private ImageView shouchang_iv;
    private TextView share_tv;

    /**
     * Order matters here. The binding must exist before any view lookup, and presenter and jsUtils
     * must exist before initView, which starts requests and lookups that use them. EventBus
     * registration comes last and is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Transparent_white);
        binding = DataBindingUtil.setContentView(this, R.layout.able_activity_product_detail_v6);
        presenter = new ProductDetailPresenterImpl(this);
        jsUtils = new JsUtils();
        initView();
        EventBus.getDefault().register(this);
    }

    /**
     * Refreshes the comparison badge each time the page returns, so changes made on the compare
     * screen show up. On the first start this repeats the request initView already sent.
     */
    @Override
    public void onResume() {
        super.onResume();
        //获取对比商品列表
        presenter.getProductComparisonList(this);
        productDetailUrl.onResume();
    }

    /**
     * Unregisters from EventBus so events stop reaching a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the Intent and starts the product and comment-configuration requests. It then finds
     * views, wires listeners and applies localized labels. Finally it applies the layout variant
     * chosen by comparing literal strings. Button colours and labels are set at the end, once
     * every view they touch has been found.
     */
    protected void initView() {
        Intent intent = getIntent();
        body = (ProductDetailBody) intent.getSerializableExtra("ProductDetailBody");
        // The child product id to preselect is optional. The catch covers an Intent without
        // extras: pitchChildProductId stays null, and the first child product is used later.
        try {
            pitchChildProductId = intent.getExtras().getString("pitch_ChildProductId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Theme colour string. The non-"766" specification styling below passes it to
        // Color.parseColor.
        String themeResource = AppInfoUtils.getAppInfo(this).data.themeResource;


        //请求接口
        presenter.onGetProductData(this, body, null);
        //请求接口
        presenter.getCommentConfig(this);

        // Image URL lists for the detail and summary WebViews. They are created before any page
        // loads so the JavaScript interfaces can append to them.
        listimg = new ArrayList<>();
        listimg1 = new ArrayList<>();

        // The app bar is made square, screen width by screen width, so the banner fills a square
        // area. vp_layout below gets the same size.
        AppBarLayout appbar = findViewById(R.id.app_bar);
        appbar.setLayoutParams(new CoordinatorLayout.LayoutParams(ABLEStaticUtils.getSysWidth(this),
                ABLEStaticUtils.getSysWidth(this)));

        myToolbar = findViewById(R.id.my_toolbar);
        // The branch depends on comparing two fixed strings. Because "534" differs from "766", the
        // toolbar setup in the else branch is the one that runs.
        if (TextUtils.equals("534", "766")) {
            TitlebarFrameLayout titleLayout = findViewById(R.id.public_title_layout);
            titleLayout.setVisibility(View.VISIBLE);
            setEventPicBar(titleLayout, "", R.drawable.bsx_shop_cart, R.drawable.bsx_shop_cart_black, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startToCart();
                }
            });
            myToolbar.setVisibility(View.GONE);
        } else {

            setSupportActionBar(myToolbar);

            myToolbar.setNavigationIcon(R.mipmap.back_arrow_white);

            //初始化沉浸式状态栏
            ImmersionBar.with(this)
                    .titleBar(myToolbar)
                    .statusBarDarkFont(true)
                    .init();

            // The back arrow closes the page with a left-to-right slide animation.
            myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
                }
            });

            toobar_menu = findViewById(R.id.toolbar_menu);

            // Toolbar look follows the collapse state. Fully expanded, it is transparent with a
            // translucent arrow. Collapsed, it uses a solid colour. In between, it uses
            // semi-transparent black.
            appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state) {
                    if (state == State.EXPANDED) {
                        //展开状态
                        myToolbar.setNavigationIcon(R.mipmap.back_transparent_white);
                        myToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                    } else if (state == State.COLLAPSED) {
                        //折叠状态
                        myToolbar.setNavigationIcon(R.mipmap.back_arrow_white);
                        // Both literals are equal, so the collapsed toolbar takes the
                        // details_violet colour rather than the app button colour.
                        if (TextUtils.equals("766", "766")){
                            myToolbar.setBackgroundColor(getResources().getColor(R.color.details_violet));
                        }else {
                            myToolbar.setBackgroundColor(Color.parseColor(AppInfoUtils.getBtnColor()));
                        }
                    } else {
                        //中间状态
                        myToolbar.setNavigationIcon(R.mipmap.back_arrow_white);
                        myToolbar.setBackgroundColor(getResources().getColor(R.color.black_trans));
                    }
                }
            });


            // Builds a fresh PopupMenu from able_menu_currency on every tap. Its first two items
            // are relabelled through LanguageDaoUtils and given icons; clicks go to
            // onMenuItemClick.
            toobar_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu popupMenu = new PopupMenu(ABLEProductDetailActivityV6.this, view);
                    //设置菜单点击事件
                    popupMenu.setOnMenuItemClickListener(ABLEProductDetailActivityV6.this);
                    //装载菜单布局
                    popupMenu.inflate(R.menu.able_menu_currency);

                    //获取菜单对象
                    Menu menu = popupMenu.getMenu();

                    //设置选项语言
                    menu.getItem(0).setTitle(LanguageDaoUtils.getStrByFlag(ABLEProductDetailActivityV6.this, "home"));
                    menu.getItem(0).setIcon(R.drawable.menu_home);
                    menu.getItem(1).setTitle(LanguageDaoUtils.getStrByFlag(ABLEProductDetailActivityV6.this, "cart"));
                    menu.getItem(1).setIcon(R.drawable.menu_cart);

                    // PopupMenu hides item icons by default. When the menu is the support
                    // MenuBuilder, its setOptionalIconsVisible method is invoked by reflection to
                    // show them. If that fails, only the stack trace is printed and the menu shows
                    // without icons.
                    if (menu.getClass() == MenuBuilder.class) {
                        try {
                            Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                            method.setAccessible(true);
                            //利用反射，执行setOptionalIconsVisible方法，使icon显示
                            method.invoke(menu, true);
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

        ABLELogUtils.e(TAG, "图片ID为:" + body.getProductId());

        // The banner container matches the square app bar, so the ViewPager pages are also width
        // by width.
        RelativeLayout vp_layout = findViewById(R.id.vp_layout);
        vp_layout.setLayoutParams(new CollapsingToolbarLayout.LayoutParams(ABLEStaticUtils.getSysWidth(this),
                ABLEStaticUtils.getSysWidth(this)));

        viewPager = findViewById(R.id.view_pager);
        currentTv = findViewById(R.id.current_tv);
        re_img_cont = findViewById(R.id.re_img_cont);
        countTv = findViewById(R.id.count_tv);
        productDetailName = findViewById(R.id.product_detail_name);
        shopNo = findViewById(R.id.shop_no);
        productDetailDisPrice = findViewById(R.id.product_detail_dis_price);
        productDetailOldPrice = findViewById(R.id.product_detail_old_price);
        productDetailPriceLayout = findViewById(R.id.product_detail_price_layout);
        product_detail_price_layout_line = findViewById(R.id.product_detail_price_layout_line);
        productDetailSelectPropertyValue = findViewById(R.id.product_detail_select_property_value);
        productPropertyValue = findViewById(R.id.product_property_value);
        productDetailSelectPropertyLayout = findViewById(R.id.product_detail_select_property_layout);
        productDetailSelectPropertyLayout.setOnClickListener(this);
        productDetailUrl = findViewById(R.id.product_detail_desc);
        productDetailBottomBtnAddCart = findViewById(R.id.product_detail_bottom_btn_add_cart);
        linDetaisl = findViewById(R.id.lin_detaisl);
        linDetailsWb = findViewById(R.id.lin_wb_detail_desc);
        productDetailBottomBtnBuyNow = findViewById(R.id.product_detail_bottom_btn_buy_now);
        productDetailBottomBtnWhatsapp = findViewById(R.id.tv_whatsapp);
        linWhatsapp = findViewById(R.id.lin_whatsapp);
        productDetailBottomBtnWhatsapp.setOnClickListener(this);
        linWhatsapp.setOnClickListener(this);
        productDetailBottomLayout = findViewById(R.id.product_detail_bottom_layout);
        buyNumRelative = findViewById(R.id.buy_num_relative);
        buyNumBtnMinus = findViewById(R.id.buy_num_btn_minus);
        buyNumBtnMinus.setOnClickListener(this);
        buyNumBtnPlus = findViewById(R.id.buy_num_btn_plus);
        buyNumBtnPlus.setOnClickListener(this);
        popupBg = findViewById(R.id.popup_bg);

        buyNumEdit = findViewById(R.id.buy_num_edit);
        rootUi = findViewById(R.id.root_ui);
        couponCombinationParentLayout = findViewById(R.id.coupon_combination_parent_layout);

        productDetailSummary = findViewById(R.id.product_detail_summary);
        more_product_layout = findViewById(R.id.more_product_layout);
        buttom_more_layout = findViewById(R.id.buttom_more_layout);
        bottom_more_tv = findViewById(R.id.bottom_more_tv);
        bottom_more_tv.setOnClickListener(this);

        // shouchang_layout and share_layout, and their "1" twins found further down, share
        // branches in onClick. Which twin is visible depends on the layout variant chosen at the
        // end of this method.
        findViewById(R.id.shouchang_layout).setOnClickListener(this);
        findViewById(R.id.share_layout).setOnClickListener(this);
        shouchang_iv = findViewById(R.id.shouchang_iv);
        shouchang_iv1 = findViewById(R.id.shouchang_iv1);
        shouchang_tv = findViewById(R.id.shouchang_tv);
        shouchang_tv1 = findViewById(R.id.shouchang_tv1);
        share_tv = findViewById(R.id.share_tv);
        share_tv1 = findViewById(R.id.share_tv1);
        showPromotionsView = findViewById(R.id.showPromotionsView);
        showPromotionsView.setOnClickListener(this);

        product_detail_inventory = findViewById(R.id.product_detail_inventory);
        no_product_bottom_tv = findViewById(R.id.no_product_bottom_tv);

        linSpecification = findViewById(R.id.lin_specification);

        allEvaluate = findViewById(R.id.all_evaluate);
        pictureEvaluate = findViewById(R.id.picture_evaluate);
        videoEvaluate = findViewById(R.id.video_evaluate);
        // Each of the three review lists is a vertical list. The review tabs in onClick decide
        // which lists are visible.
        allEvaluate.setLayoutManager(new LinearLayoutManager(this));
        pictureEvaluate.setLayoutManager(new LinearLayoutManager(this));
        videoEvaluate.setLayoutManager(new LinearLayoutManager(this));

        commentViewPager = findViewById(R.id.comment_viewPager);
        linEvaluate = findViewById(R.id.lin_evaluate);

        tvAllEvaluate = findViewById(R.id.tv_all_evaluate);
        tvPictureEvaluate = findViewById(R.id.tv_picture_evaluate);
        tvVideoEvaluate = findViewById(R.id.tv_video_evaluate);
        tvAllEvaluate.setOnClickListener(this);
        tvPictureEvaluate.setOnClickListener(this);
        tvVideoEvaluate.setOnClickListener(this);

        // Tab labels start without counts. onGetEvaluationListener later appends the counts in
        // brackets.
        tvAllEvaluate.setText(LanguageDaoUtils.getStrByFlag(this, "AllComments"));
        tvPictureEvaluate.setText(LanguageDaoUtils.getStrByFlag(this, "Picture"));
        tvVideoEvaluate.setText(LanguageDaoUtils.getStrByFlag(this, "Video"));




        lookAll = findViewById(R.id.tv_look_all);
        lookAll.setText(LanguageDaoUtils.getStrByFlag(this, "ViewAll"));
        lookAll.setOnClickListener(this);

        findViewById(R.id.home_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.home_layout).setOnClickListener(this);
        findViewById(R.id.car_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.car_layout).setOnClickListener(this);

        ((TextView) findViewById(R.id.home_tv)).setText(LanguageDaoUtils.getStrByFlag(this, "home"));
        ((TextView) findViewById(R.id.car_tv)).setText(LanguageDaoUtils.getStrByFlag(this, "cart"));
        ((ImageView) findViewById(R.id.home_iv)).setImageResource(R.drawable.details_menu_home);
        ((ImageView) findViewById(R.id.car_iv)).setImageResource(R.drawable.details_menu_cart);

        findViewById(R.id.share_layout1).setOnClickListener(this);

        tvSynopsis = findViewById(R.id.tv_synopsis);
        tvSynopsis.setText(LanguageDaoUtils.getStrByFlag(this, "ProductIntroduction"));
        tvSpecification = findViewById(R.id.tv_specification);
        tvEvaluate = findViewById(R.id.tv_evaluate);
        tvSpecification.setText(LanguageDaoUtils.getStrByFlag(this, "Specification"));
        tvArrivalNotice = findViewById(R.id.tv_ArrivalNotice);
        tvArrivalNotice.setText(LanguageDaoUtils.getStrByFlag(this, "ArrivalNotice"));

        findViewById(R.id.tv_ArrivalNotice).setOnClickListener(this);

        //初始化商家主题色
        if (TextUtils.equals("766", "766")) {
            // Both literals are equal, so the specification tab starts in the same purple that
            // onClick uses to mark the selected tab.
            tvSpecification.setBackgroundColor(Color.parseColor("#9a82e0"));
            linSpecification.setBackgroundColor(getResources().getColor(R.color.violet));
            tvSpecification.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvSpecification.setTextColor(AppInfoUtils.getButtonTextColor());
            linSpecification.setBackgroundColor(Color.parseColor(themeResource));
        }

        tvEvaluate.setText(LanguageDaoUtils.getStrByFlag(this, "Comment"));

        tvSpecification.setOnClickListener(this);
        tvEvaluate.setOnClickListener(this);

        // Custom property table, filled in onSelectPropertyDataListener. The specification and
        // review tabs swap it with the review lists.
        rvTableView = findViewById(R.id.rv_table_view);
        rvTableView.setLayoutManager(new LinearLayoutManager(this));
        RelativeLayout rl_whatapp_details = findViewById(R.id.rl_whatapp_details);
        rl_whatapp_details.setOnClickListener(this);

        rvTag = findViewById(R.id.rv_details_tag);
        // Product tags scroll horizontally. The adapter is set when product data arrives.
        rvTag.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        rvRemoval = findViewById(R.id.rv_removal);
        // Removal-service list. It only gets selectAdapter when the product offers removal
        // services.
        rvRemoval.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        //对比按钮列表控件
        rl_compare_layout = findViewById(R.id.rl_compare_layout);
        //对比按钮
        tv_compare_view = findViewById(R.id.tv_compare_view);
        // Adding a product to the comparison needs a selected child product.
        // productDetailPropertyUtils is created when child product data arrives; a null child id
        // means nothing is selected, and the tap is ignored.
        tv_compare_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productDetailPropertyUtils.pOSChildProductId == null) {

                    return;
                }

                //添加对比商品
                presenter.addProductComparison(ABLEProductDetailActivityV6.this, pOSProductId, productDetailPropertyUtils.pOSChildProductId, pdb.data.productTypeID);

            }
        });
        //对比按钮个数
        tv_compare_size = findViewById(R.id.tv_compare_size);

        // Opens the comparison popup with the current id list. Its confirm button and its refresh
        // callback are wired inside.
        rl_compare_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addShopComparePopupWindow = new AddShopComparePopupWindow(ABLEProductDetailActivityV6.this,
                        rootUi, productList,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Moves to the comparison screen only when the app's stored
                                // comparison list has at least one entry.
                                if (AppUtils.getCompareShopListData().size() != 0) {
                                    addShopComparePopupWindow.disPopupWindow();
                                    toCompareAct();
                                }

                            }
                        },
                        new OnRefreshCompareProductList() {
                            // Lets the popup re-request the id list after it removes entries, so
                            // the badge count follows.
                            @Override
                            public void onRefreshProductList() {
                                //获取对比商品列表
                                presenter.getProductComparisonList(ABLEProductDetailActivityV6.this);
                            }
                        });
                addShopComparePopupWindow.showPopupWindow();
            }
        });

        // Layout variant chosen by literal comparisons. "641" differs from "766", so the second
        // test runs ("766" equals "766"). That branch shows tags, the WhatsApp row, the
        // specification table, the share group and the compare button, and hides the duplicate
        // favourite and share entries.
        if (TextUtils.equals("641", "766")) {
            findViewById(R.id.product_share_group).setVisibility(View.VISIBLE);//分享按钮
            findViewById(R.id.product_detail_bottom_layout_group).setVisibility(View.GONE);//底部加入购物车按钮

            findViewById(R.id.shouchang_layout1).setOnClickListener(this);
        } else if (TextUtils.equals("766", "766") || TextUtils.equals("30", "766")) {
            rvTag.setVisibility(View.VISIBLE);
            rl_whatapp_details.setVisibility(View.VISIBLE);
            linSpecification.setVisibility(View.VISIBLE);
            rvTableView.setVisibility(View.VISIBLE);
            findViewById(R.id.product_share_group).setVisibility(View.VISIBLE);//分享按钮
            tv_compare_view.setVisibility(View.VISIBLE);//对比按钮
            tv_compare_view.setText(LanguageDaoUtils.getStrByFlag("AddCompare"));

            findViewById(R.id.shouchang_layout1).setVisibility(View.GONE);
            findViewById(R.id.share_layout).setVisibility(View.GONE);

            findViewById(R.id.share_tv1).setVisibility(View.GONE);
        } else if (TextUtils.equals("673", "766")) {
            findViewById(R.id.product_share_group).setVisibility(View.VISIBLE);//分享按钮
            findViewById(R.id.shouchang_layout1).setVisibility(View.GONE);
            linSpecification.setVisibility(View.VISIBLE);
            rvTableView.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("630", "766")) {

            findViewById(R.id.share_layout).setVisibility(View.GONE);
            findViewById(R.id.shouchang_layout1).setVisibility(View.GONE);

            findViewById(R.id.product_share_group).setVisibility(View.VISIBLE);

        } else {
            linSpecification.setVisibility(View.GONE);
            rvTableView.setVisibility(View.GONE);
            tv_compare_view.setVisibility(View.GONE);//对比按钮
            rvTag.setVisibility(View.GONE);
        }

        // Comparison list request. The answer arrives in onProductComparisonListListener.
        presenter.getProductComparisonList(this);

        setIcon();
        setLang();
    }

    /**
     * Adds a recommended product to the cart directly from an event. Both ids must be non-empty,
     * otherwise the event is dropped. The quantity is passed through unchanged.
     */
    @Subscribe
    public void onEvent(ByLikeAddCarEvent addCarEvent) {
        if (!TextUtils.isEmpty(addCarEvent.productId) && !TextUtils.isEmpty(addCarEvent.eshopProductId)) {
            addCar(addCarEvent.productId, addCarEvent.eshopProductId, addCarEvent.quantity);
        }
    }

    /**
     * Buy-button text uses the app's configured button text colour. setDataUI sets the background
     * colours separately.
     */
    private void setIcon() {
        productDetailBottomBtnAddCart.setTextColor(AppInfoUtils.getButtonTextColor());
        productDetailBottomBtnBuyNow.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    /**
     * Handles the two overflow-menu items: home goes to the main page at index 0, cart opens the
     * cart. Any other item returns false so it is not consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_home) {
            startToMain(0);
            return true;
        }
        if (itemId == R.id.action_cart) {
            startToCart();
            return true;
        }
        return false;
    }

    /**
     * Switches the back arrow and the overflow icon to dark once the app bar has scrolled past two
     * thirds of the screen width. verticalOffset is 0 when expanded and grows more negative while
     * collapsing. With a width of 1080 the threshold is 720: an offset of -700 keeps white icons,
     * and -730 switches to black.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if ((ABLEStaticUtils.getSysWidth(this) * 2 / 3 + verticalOffset) < 0) {
            myToolbar.setNavigationIcon(R.mipmap.back_arrow_black);
            toobar_menu.setImageResource(R.drawable.toobar_menu_black);
        } else {
            myToolbar.setNavigationIcon(R.mipmap.back_arrow_white);
            toobar_menu.setImageResource(R.drawable.toobar_menu_white);
        }
    }

    /**
     * Called after a choice in the property popup. Shows the chosen values and queries promotions
     * again for the child product now selected, because promotions are looked up per child
     * product.
     */
    @Override
    public void onPropertySelected() {
        if (TextUtils.equals("766", "766")) {
            productDetailSelectPropertyValue.setText(LanguageDaoUtils.getStrByFlag(this, "Selected"));
            productDetailSelectPropertyValue.setTextColor(getResources().getColor(R.color.orange_ahha));
            productPropertyValue.setText(productDetailPropertyUtils.getPTvValue());
        } else {
            productDetailSelectPropertyValue.setText(LanguageDaoUtils.getStrByFlag(this, "Selected") + productDetailPropertyUtils.getPTvValue());
        }

        //商品优惠活动
        getProductPromotions(productDetailPropertyUtils.pOSChildProductId);
    }

    /**
     * An empty string leaves that label's current text. A property without an old price therefore
     * keeps whatever old price was shown before.
     */
    @Override
    public void onProperPrice(String price, String oldPrice) {
        if (!TextUtils.isEmpty(price)) {
            ABLELogUtils.setTag("m_tag_ProperPrice", "接收到屬性現價為:" + price);
            productDetailDisPrice.setText(price);
        }
        if (!TextUtils.isEmpty(oldPrice)) {
            productDetailOldPrice.setText(oldPrice);
        }
    }

    /**
     * Tag list and removal-service list. rvRemoval is given selectAdapter only when the product
     * has removal services.
     */
    RecyclerView rvTag, rvRemoval;
    RecyclerView rvTableView;
    /**
     * Recreated on every product response, even when the removal-service list is null, so purchase
     * paths can still call getSelectData. getItemCount and the sums treat a null list as empty.
     */
    SelectAdapter selectAdapter;

    /**
     * When the product offers removal services, the selected services' quantities must add up to
     * the popup's buyNum. For buyNum 2, one service with quantity 2, or two with quantity 1 each,
     * passes. A total of 1 shows a toast and keeps the popup open.
     */
    @Override
    public void onClickBuyNowInPropertySelectPopupWindow() {
        if (pdb == null || pdb.data == null) {
            return;
        }

        if (pdb.data.removalServiceProducts != null && pdb.data.removalServiceProducts.size() > 0) {
            //判断是不是全部选择

            if (selectAdapter.getAllSelectNum() != productDetailPropertyUtils.buyNum) {
                ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "PleaseSelectedRemovalServer"));
            } else {
                presenter.onBuyNow(true, ABLEProductDetailActivityV6.this, pdb.data.eshopProductId, productDetailPropertyUtils.buyNum,
                        productDetailPropertyUtils.selectPropertyArr, pdb, propertyBean, childBean,
                        couponCombinationView, productCouponBean, selectAdapter.getSelectData());
                productPropertySelectPopupWindow.disPopupWindow();
            }
        } else {
            presenter.onBuyNow(true, ABLEProductDetailActivityV6.this, pdb.data.eshopProductId, productDetailPropertyUtils.buyNum,
                    productDetailPropertyUtils.selectPropertyArr, pdb, propertyBean, childBean,
                    couponCombinationView, productCouponBean, selectAdapter.getSelectData());
            productPropertySelectPopupWindow.disPopupWindow();
        }

    }

    /**
     * Same removal-service rule as buy-now in the popup, but it compares against the buyNum the
     * popup passes in and adds to the cart instead of ordering.
     */
    @Override
    public void onClickAddCartInPropertySelectPopupWindow(PropertyBean.ChildsBean[] selectPropertyArr, int buyNum) {
        if (pdb == null || pdb.data == null) {
            return;
        }


        if (pdb.data.removalServiceProducts != null && pdb.data.removalServiceProducts.size() > 0) {
            //判断是不是全部选择

            if (selectAdapter.getAllSelectNum() != buyNum) {
                ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "PleaseSelectedRemovalServer"));
            } else {
                presenter.onAddShopCart(true, ABLEProductDetailActivityV6.this, pdb.data.eshopProductId, buyNum,
                        productDetailPropertyUtils.selectPropertyArr, childBean,
                        couponCombinationView, productCouponBean, selectAdapter.getSelectData());
                productPropertySelectPopupWindow.disPopupWindow();
            }
        } else {
            presenter.onAddShopCart(true, ABLEProductDetailActivityV6.this, pdb.data.eshopProductId, buyNum,
                    productDetailPropertyUtils.selectPropertyArr, childBean,
                    couponCombinationView, productCouponBean, selectAdapter.getSelectData());
            productPropertySelectPopupWindow.disPopupWindow();
        }


    }

    /**
     * Uses the images handed in by the popup and falls back to the product's own images. With
     * neither, nothing opens.
     */
    @Override
    public void onClickPicPopupWindow(ImageView imageView, String[] imgPaths) {

        if (imgPaths != null && imgPaths.length >= 1) {
            showPicPopupWindow(imageView, imgPaths);
        } else if (pdb.data.imgPathList != null && pdb.data.imgPathList.length > 0) {
            showPicPopupWindow(imageView, pdb.data.imgPathList);
        }

    }

    /**
     * Result of the property choice made for one coupon-combination product. position indexes
     * pList in productCouponBean; the returned property text and child id replace that entry
     * before the coupon view is refreshed. A missing position arrives as -1 and is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == TO_SELCET_PROPERT) {
            int position = data.getIntExtra("position", -1);
            String propretyValue = data.getStringExtra("propretyValue");
            String posChildProductId = data.getStringExtra("posChildProductId");
            if (position > -1) {
                productCouponBean.data.pList.get(position).propertyStr = propretyValue;
                productCouponBean.data.pList.get(position).POSChildProductId = posChildProductId;
                couponCombinationView.refreshProductCoupon(productCouponBean);
            }
        }
    }

    /**
     * Opens the zoom viewer on imgPathList at the tapped page index.
     */
    @Override
    public void productBannarOnItemOnclick(int position) {
        if (pdb.data.imgPathList != null && pdb.data.imgPathList.length > 0) {
            Intent intent = new Intent(this, ZoomInImageActivity.class);
            intent.putExtra("ImgPath", pdb.data.imgPathList);
            intent.putExtra("currentIndex", position);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * A tapped recommended product opens its own detail page through toProductDetail.
     */
    @Override
    public void onItemClick(String productId) {
        toProductDetail(productId);
    }

    /**
     * "More" on the recommendation block opens list type "2". The bottom "see more" text opens
     * type "1".
     */
    @Override
    public void onMoreClick() {
        toProductRecommendList(body.getProductId(), "2");
    }

    /**
     * Turns the comma-separated id string into the list the compare popup shows; "a,b,c" gives
     * three ids and a badge of 3. An empty string hides the badge. The field is replaced on each
     * update rather than edited, and Arrays.asList returns a fixed-size list.
     */
    @Override
    public void onProductComparisonListListener(String productIds) {
        productList = new ArrayList<>();
        ABLELogUtils.setTag(TAG, "对比商品列表更新 == " + productIds);
        if (productIds.isEmpty()) {
            rl_compare_layout.setVisibility(View.GONE);
            return;
        }
        productList = Arrays.asList(productIds.split(","));
        ABLELogUtils.setTag(TAG, "对比商品列表更新  === " + productList.size());
        if (productList.size() > 0) {
            tv_compare_size.setText("" + productList.size());
            if (TextUtils.equals("766", "766")) {
                rl_compare_layout.setVisibility(View.VISIBLE);
            } else {
                rl_compare_layout.setVisibility(View.GONE);
            }
        } else {
            rl_compare_layout.setVisibility(View.GONE);
        }
    }

    /**
     * The review tab is shown only when enabledComments is 1. A null response or null data leaves
     * the tab as it is.
     */
    @Override
    public void onCommentConfigBeanListener(CommentConfigBean commentConfigBean) {
        if (commentConfigBean != null && commentConfigBean.data != null) {
            if (commentConfigBean.data.enabledComments == 1) {
                tvEvaluate.setVisibility(View.VISIBLE);
            } else {
                tvEvaluate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Central callback. It stores the response in pdb along with its ids, builds the tag and
     * removal-service adapters, fills the page through setDataUI, then asks for "guess you like"
     * products. For codes 200101 and 200102 the server message is shown in the bottom bar. Other
     * handlers check the same codes and skip sharing, favouriting, buying or promotions.
     */
    @Override
    public void onProductDetailBeanListener(ProductDetailBean productDetailBean) {
        switch (productDetailBean.code) {
            case 200101:
            case 200102:
                no_product_bottom_tv.setVisibility(View.VISIBLE);
                no_product_bottom_tv.setText(productDetailBean.message);
                break;
            default:
                no_product_bottom_tv.setVisibility(View.GONE);
                break;
        }
        // pdb must be set before setDataUI and before any click handler acts, since they read
        // pdb.data directly.
        this.pdb = productDetailBean;
        pOSProductId = pdb.data.posProductId;
        eshopProductId = pdb.data.eshopProductId;

        DetailsTagAdapter detailsTagAdapter = new DetailsTagAdapter(this, pdb.data.tagList);
        rvTag.setAdapter(detailsTagAdapter);

        selectAdapter = new SelectAdapter(pdb.data.removalServiceProducts);
        if (pdb.data.removalServiceProducts != null && pdb.data.removalServiceProducts.size() > 0) {
            rvRemoval.setAdapter(selectAdapter);
            selectAdapter.getAllSelectNum();
        }

        setDataUI();
        AppInfoUtils.getAppInfo(this);
        presenter.onGetProductByLike(this, body);
    }


    /**
     * Replaces any earlier coupon view, so the container holds one CouponCombinationView built
     * from the latest coupon data.
     */
    @Override
    public void onGetCouponDataSuccessfulListener(ProductCouponBean productCouponBean) {
        this.productCouponBean = productCouponBean;

        couponCombinationParentLayout.removeAllViews();
        couponCombinationView = new CouponCombinationView(this);
        couponCombinationView.setProductCouponBean(productCouponBean, this);
        couponCombinationParentLayout.addView(couponCombinationView);
    }

    /**
     * With properties, stores propertyBean and the custom properties. The specification table
     * appears only when custom properties exist, and the inline quantity box appears only when
     * there are no base properties to pick. Without properties, the quantity box appears only for
     * products with isSell 1.
     */
    @Override
    public void onSelectPropertyDataListener(boolean hasProperty, PropertyBean bean, String propertyStr) {
        if (hasProperty) {
            ABLELogUtils.e("m_tag_details", "有属性:" + hasProperty);
            this.propertyBean = bean;
            customPropertyBeanList = bean.data.customProperty;
            if (bean.data.customProperty != null && bean.data.customProperty.size() > 0) {
                linSpecification.setVisibility(View.VISIBLE);
                rvTableView.setVisibility(View.VISIBLE);
            } else {
                linSpecification.setVisibility(View.GONE);
                rvTableView.setVisibility(View.GONE);
            }

            TabviewAdapter tabviewAdapter = new TabviewAdapter(this, customPropertyBeanList);
            rvTableView.setAdapter(tabviewAdapter);

            if (TextUtils.equals("766", "766")) {
                productDetailSelectPropertyValue.setText(LanguageDaoUtils.getStrByFlag(this, "Selected"));
                productDetailSelectPropertyValue.setTextColor(getResources().getColor(R.color.orange_ahha));
                productPropertyValue.setText(propertyStr);
            } else {
                productDetailSelectPropertyValue.setText(LanguageDaoUtils.getStrByFlag(this, "SelectProperties") + propertyStr);
            }


            // No base properties means nothing to choose in the popup, so the inline quantity box
            // is used. It starts at quantityMin when that is positive, else at 1.
            if (bean.data.baseProperty.size() == 0) {
                productDetailSelectPropertyLayout.setVisibility(View.GONE);
                buyNumRelative.setVisibility(View.VISIBLE);
                if (pdb.data.quantityMin > 0) {
                    buyNumEdit.setText("" + pdb.data.quantityMin);
                } else {
                    buyNumEdit.setText("1");
                }
            } else {
                productDetailSelectPropertyLayout.setVisibility(View.VISIBLE);
                buyNumRelative.setVisibility(View.GONE);
            }
        } else {
            ABLELogUtils.e("m_tag_details", "无属性:" + hasProperty);
            productDetailSelectPropertyLayout.setVisibility(View.GONE);

            // Guards against property data being handled while no product response is stored.
            if (pdb != null && pdb.data != null) {
                if (pdb.data.isSell == 1) {
                    buyNumRelative.setVisibility(View.VISIBLE);
                    // When quantityPurchase is set, it is shown in brackets next to the quantity
                    // label, e.g. "(text)".
                    if (!TextUtils.isEmpty(pdb.data.quantityPurchase)) {
                        quantityPurchaseNodes.setVisibility(View.VISIBLE);
                        quantityPurchaseNodes.setText("(" + pdb.data.quantityPurchase + ")");
                    } else {
                        quantityPurchaseNodes.setVisibility(View.GONE);
                    }

                    if (pdb.data.quantityMin > 0) {
                        buyNumEdit.setText("" + pdb.data.quantityMin);
                    } else {
                        buyNumEdit.setText("1");
                    }


                    // The plus icon starts pressed when the limits leave no room to grow: min 5
                    // with max 5 draws it pressed, min 1 with max 10 draws it normal. max is read
                    // from quantityMax only when quantityMin is positive; otherwise it stays -1
                    // and the icon is normal.
                    int min = 1;
                    if (pdb != null && pdb.data != null && pdb.data.quantityMin > 0) {
                        min = pdb.data.quantityMin;
                    }

                    int max = -1;
                    if (pdb != null && pdb.data != null && pdb.data.quantityMin > 0) {
                        max = pdb.data.quantityMax;
                    }

                    // Skips the Glide icon load while the activity is finishing.
                    if (!isFinishing()) {
                        if (max > 0 && min >= max) {
                            Glide.with(this).load(R.drawable.detail_sku_sn_plus_press).thumbnail(0.3f).into(buyNumBtnPlus);
                        } else {
                            Glide.with(this).load(R.drawable.detail_sku_sn_plus_normal).thumbnail(0.3f).into(buyNumBtnPlus);
                        }
                    }

                } else {
                    buyNumRelative.setVisibility(View.GONE);
                }
            } else {
                buyNumRelative.setVisibility(View.GONE);
            }


        }


    }

    /**
     * Stores the child data and creates productDetailPropertyUtils, the selection helper used by
     * the popup, the compare button and the promotion handlers. If the Intent named a child id,
     * the matching child is selected (mode 1) and a CloseChildEvent is posted. Otherwise the first
     * child is used (mode 0). Promotions are fetched for the selected child.
     */
    @Override
    public void onGetChiLdProductsDataListener(ProductChildBean childData) {
        this.childBean = childData;
        // If the requested id matches no child, the loop ends without creating
        // productDetailPropertyUtils or fetching promotions.
        if (!TextUtils.isEmpty(pitchChildProductId)) {
            for (int i = 0; i < childData.data.size(); i++) {
                String pitchChildProductIdCheck = childData.data.get(i).POSChildProductId;
                if (pitchChildProductIdCheck.contentEquals(pitchChildProductId)) {
                    getProductPromotions(pitchChildProductIdCheck);
                    productDetailPropertyUtils = new ProductDetailPropertyUtils(pdb, childData, propertyBean, 1, pitchChildProductIdCheck);
                    if (TextUtils.equals("766", "766")) {
                        productDetailSelectPropertyValue.setText(LanguageDaoUtils.getStrByFlag(this, "Selected"));
                        productDetailSelectPropertyValue.setTextColor(getResources().getColor(R.color.orange_ahha));
                        productPropertyValue.setText(productDetailPropertyUtils.getPTvValue());
                    } else {
                        productDetailSelectPropertyValue.setText(LanguageDaoUtils.getStrByFlag(this, "Selected") + productDetailPropertyUtils.getPTvValue());
                    }
                    EventBus.getDefault().post(new CloseChildEvent());
                    break;
                }
            }
        } else {
            getProductPromotions(childData.data.get(0).POSChildProductId);
            productDetailPropertyUtils = new ProductDetailPropertyUtils(pdb, childData, propertyBean, 0, "");
            if (TextUtils.equals("766", "766")) {
                productDetailSelectPropertyValue.setText(LanguageDaoUtils.getStrByFlag(this, "Selected"));
                productDetailSelectPropertyValue.setTextColor(getResources().getColor(R.color.orange_ahha));
                productPropertyValue.setText(productDetailPropertyUtils.getPTvValue());
            } else {
                productDetailSelectPropertyValue.setText(LanguageDaoUtils.getStrByFlag(this, "Selected") + productDetailPropertyUtils.getPTvValue());
            }
        }

        // Stock appears only for products without base properties, and only when the app setting
        // showQuantity is 1. The unit is plural when Inventory is above 1 or below -1: 0, 1 and -1
        // use "piece", 5 uses "Pieces".
        if (propertyBean != null && propertyBean.data != null && propertyBean.data.baseProperty.size() > 0) {
            product_detail_inventory.setText("");
        } else {
            if (AppInfoUtils.getAppInfo(this).data.showQuantity == 1) {
                String unit = LanguageDaoUtils.getStrByFlag(this, "piece");
                if (childData.data.get(0).Inventory > 1 || childData.data.get(0).Inventory < -1) {
                    unit = LanguageDaoUtils.getStrByFlag(this, "Pieces");
                }
                product_detail_inventory.setText("(" + LanguageDaoUtils.getStrByFlag(this, "stock") + "：" + childData.data.get(0).Inventory + " " + unit + ")");
            } else {
                product_detail_inventory.setText("");
            }
        }

        // The product number text is filled when the first child has one, but with both literals
        // equal the label stays hidden.
        if (!TextUtils.isEmpty(childData.data.get(0).ProductNo)) {
            shopNo.setText(LanguageDaoUtils.getStrByFlag(this, "NoPre") + childData.data.get(0).ProductNo);
            if (TextUtils.equals("766", "766")) {
                shopNo.setVisibility(View.GONE);
            } else {
                shopNo.setVisibility(View.VISIBLE);
            }
        } else {
            shopNo.setVisibility(View.GONE);
        }


    }

    /**
     * The popup is built once and reused. It keeps the productDetailPropertyUtils it received at
     * its first opening.
     */
    @Override
    public void onShowpropertyPopupWindowListener() {
        if (productPropertySelectPopupWindow == null && !isFinishing()) {
            productPropertySelectPopupWindow = new ProductPropertySelectPopupWindow(ABLEProductDetailActivityV6.this,
                    rootUi, productDetailPropertyUtils, this);
        }
        productPropertySelectPopupWindow.showPopupWindow();
    }

    /**
     * Wraps one child product, amount and eshop id into the list startConfirmOrder expects,
     * together with the chosen removal services.
     */
    @Override
    public void onStartToBuyNowShippingListener(String posChildProductId, int amount, String eshopProductId, List<ProductRemovalServiceBean> list) {
        ArrayList<ConfirmOrderProductIdsModel> productIds = new ArrayList<>();
        productIds.add(new ConfirmOrderProductIdsModel(posChildProductId, amount, eshopProductId));
        startConfirmOrder(productIds, list);
    }

    @Override
    public void onStartToBuyNowShippingListener(double total, String text, ShopCartBean shopCartBean,
            ArrayList<ShopCartBean.ShopCartItems> items, String firstText, String secondText, String thirdText,
            List<ProductRemovalServiceBean> removalServices) {
    }

    @Override
    public void onFinishThis85Listener() {
    }

    @Override
    public void onToLogin() {
        toLogin();
    }

    /**
     * Clears more_product_layout before adding the horizontal "guess you like" list. A failed
     * response leaves the area empty.
     */
    @Override
    public void onGetProductByLikeListener(boolean isSuccess, ProductListBeanV5 productListBean) {
        ABLELogUtils.w("m_tag_like", "接收到猜你喜欢数据为：" + GsonUtil.obj2Json(productListBean));
        more_product_layout.removeAllViews();
        if (isSuccess) {
            ProductListHorizontalViewV2 productListView = new ProductListHorizontalViewV2(this);
            productListView.setLayoutModuleType(productListBean, this);
            more_product_layout.addView(productListView);
        }
    }

    /**
     * Appends the vertical recommendation list to more_product_layout without clearing it, below
     * whatever the like callback placed there. The bottom "see more" row appears only when there
     * is more than one page: totalPages 3 shows it, 1 hides it.
     */
    @Override
    public void onGetProductByRecommendListener(boolean isSuccess, ProductListBeanV5 productListBean) {
        if (isSuccess) {
            ProductListVerticalView productListView = new ProductListVerticalView(this);
            productListView.setLayoutModuleType(productListBean, this);
            more_product_layout.addView(productListView);

            if (productListBean.data.totalPages > 1) {
                buttom_more_layout.setVisibility(View.VISIBLE);
            } else {
                buttom_more_layout.setVisibility(View.GONE);
            }

        } else {
            buttom_more_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Result of a favourite toggle. Flag 1 means favourited and shows a success toast; flag 0
     * means not favourited. The new state is written back to pdb, so the next tap in onClick sends
     * the opposite value. A ShouCangChangeEvent is posted first for subscribers elsewhere.
     */
    @Override
    public void onCollectionListener(int flag) {
        EventBus.getDefault().post(new ShouCangChangeEvent());
        pdb.data.like = flag;
        if (flag == 0) {
            shouchang_iv.setImageResource(R.drawable.collect_nomarl1);
            shouchang_iv1.setImageResource(R.drawable.collect_nomarl1);
            shouchang_tv.setText(LanguageDaoUtils.getStrByFlag(this, "Collection"));
            shouchang_tv1.setText(LanguageDaoUtils.getStrByFlag(this, "Collection"));
        } else if (flag == 1) {
            ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "Collection") + LanguageDaoUtils.getStrByFlag(this, "success"));

            // Both literals are equal, so the plain selected icon is used instead of the
            // theme-tinted one.
            if (TextUtils.equals("766", "766")) {
                shouchang_iv.setImageResource(R.drawable.collect_select1);
                shouchang_iv1.setImageResource(R.drawable.collect_select1);
            } else {
                shouchang_iv.setImageDrawable(ImageUtils.getThemeHook(this, R.drawable.collect_select1));
                shouchang_iv1.setImageDrawable(ImageUtils.getThemeHook(this, R.drawable.collect_select1));
            }

            shouchang_tv.setText(LanguageDaoUtils.getStrByFlag(this, "Collected"));
            shouchang_tv1.setText(LanguageDaoUtils.getStrByFlag(this, "Collected"));
        }
    }

    /**
     * Opens order confirmation with the given child product ids, amounts and removal services.
     */
    protected abstract void startConfirmOrder(ArrayList<ConfirmOrderProductIdsModel> productIds, List<ProductRemovalServiceBean> list);

    /**
     * productRecommendType is "1" from the bottom "see more" text and "2" from the recommendation
     * block's more action.
     */
    public abstract void toProductRecommendList(String productId, String productRecommendType);


    /**
     * 查看全部评价
     *
     * @param evaluationData 评价数据
     * @param body           商品详情请求参数
     */
    public abstract void toAllLook(EvaluationBean evaluationData, ProductDetailBody body);


    /**
     * 跳转到对比界面
     */
    public abstract void toCompareAct();

    /**
     * Called whenever an action needs a logged-in member and MemberInfoUtilsV5 reports no member
     * id.
     */
    public abstract void toLogin();

    /**
     * 商品详情数据
     */
    private ProductDetailBean pdb;
    /**
     * Coupon data from the presenter. onActivityResult edits its pList entries in place before
     * refreshing the coupon view.
     */
    private ProductCouponBean productCouponBean;
    /**
     * Holds the promotions last parsed by the JavaScript callback. Its promotions field feeds the
     * promotions popup and the redemption event handler.
     */
    private ShowPromotionsView showPromotionsView;
    /**
     * Created in onCreate. getProductPromotions uses it to run each promotions query.
     */
    private JsUtils jsUtils;
    /**
     * 属性数据
     */
    private PropertyBean propertyBean;

    /**
     * 子产品数据
     */
    private ProductChildBean childBean;

    /**
     * 自定义参数列表
     */
    private List<PropertyBean.CustomPropertyBean> customPropertyBeanList;

    /**
     * 轮播图
     */
    private ProductTopViewpagerAdapter productTopViewpagerAdapter;
    /**
     * Overflow menu button. onOffsetChanged swaps its icon between black and white.
     */
    private ImageButton toobar_menu;

    /**
     * Rebuilt with each coupon response and passed to the presenter with cart and order requests.
     */
    private CouponCombinationView couponCombinationView;
    private FrameLayout couponCombinationParentLayout;
    /**
     * 数量选择弹窗
     */
    private ProductPropertySelectPopupWindow productPropertySelectPopupWindow;

    /**
     * Selection helper holding the selected properties, child id and buyNum. It is null until
     * child product data arrives, so code reading it depends on onGetChiLdProductsDataListener
     * having run.
     */
    private ProductDetailPropertyUtils productDetailPropertyUtils;

    /**
     * Copied from pdb when product data arrives. Passed on when opening the property popup and
     * when adding to the comparison.
     */
    private String eshopProductId;
    private String pOSProductId;

    /**
     * Request code onActivityResult matches for a coupon product's property choice.
     */
    public static final int TO_SELCET_PROPERT = 0x0111;

    /**
     * Child product id to preselect, taken from the Intent's "pitch_ChildProductId" extra. It may
     * stay null.
     */
    private String pitchChildProductId;

    /**
     * 获取网络视频截图
     *
     * @param videoUrl
     * @return
     */
    public Bitmap getNetVideoBitmap(String videoUrl) {
        // Reads a frame from a remote video with MediaMetadataRetriever, passing an empty header
        // map. Returns null when setDataSource or getFrameAtTime throws IllegalArgumentException.
        // The retriever is released in finally whether or not a frame was read.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoUrl, new HashMap<String, String>());
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        return bitmap;
    }

    /**
     * Same frame extraction as getNetVideoBitmap, but static. On JELLY_BEAN and later it uses the
     * header-map overload of setDataSource; older versions pass the URL alone.
     */
    public static Bitmap getBitmapFormUrl(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            //根据url获取缩略图
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            //获得第一帧图片
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IllegalArgumentException | java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * A single JavaScript callback object, created on the first promotions lookup and reused for
     * later child products.
     */
    private JsUtils.IOS ios;

    /**
     * 获取商品优惠活动
     */
    private void getProductPromotions(String childProductId) {
        // Looks up promotions for one child product through jsUtils; the result arrives later in
        // productPromotionsCallback. Nothing is queried without product data. For codes 200101 and
        // 200102 the promotions row is hidden instead.
        if (pdb == null || pdb.data == null) {
            return;
        }
        if (pdb.code == 200101 || pdb.code == 200102) {
            showPromotionsView.setVisibility(View.GONE);
            return;
        }
        if (ios == null) {
            // Methods marked JavascriptInterface are not called on the main thread, so the parsed
            // result is applied through runOnUiThread.
            ios = jsUtils.new IOS() {
                @Override
                @JavascriptInterface
                public void productPromotionsCallback(String result) {
                    ABLELogUtils.e(TAG, "m_tag_IOS--result ==" + result);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Promotions promotions = null;
                            try {
                                // Malformed JSON leaves promotions null, so the row stays hidden.
                                promotions = new Gson().fromJson(result, Promotions.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The row is shown only when the first list entry carries at least one
                            // promotion. Any other shape keeps it hidden.
                            if (promotions == null || promotions.list == null || promotions.list.size() <= 0 ||
                                    promotions.list.get(0) == null || promotions.list.get(0).promotions == null ||
                                    promotions.list.get(0).promotions.size() <= 0) {
                                return;
                            }

                            showPromotionsView.setVisibility(View.VISIBLE);
                            showPromotionsView.setPromotions(promotions);
                        }
                    });
                }
            };
        }
        // Hidden before each query so an earlier child product's promotions do not show while the
        // new answer is pending.
        showPromotionsView.setVisibility(View.GONE);
        jsUtils.setWebView(this, childProductId, ios);
    }

    List<String> titles = new ArrayList<>();

    /**
     * webView图片列表
     */
    private ArrayList<String> listimg;

    /**
     * Image URLs reported by the summary WebView's script. NewJavascriptInterface1 opens the
     * gallery from this list.
     */
    private ArrayList<String> listimg1;

    /**
     * Glide target that sets the bitmap, then changes the ImageView's height to keep the bitmap's
     * aspect ratio at the view's current width.
     */
    public class TransformationUtils extends ImageViewTarget<Bitmap> {
        private ImageView target;

        public TransformationUtils(ImageView target) {
            super(target);
            this.target = target;
        }

        @Override
        protected void setResource(Bitmap resource) {
            view.setImageBitmap(resource);
            int width = resource.getWidth();

            float height = resource.getHeight();

            // The 0.1 factors cancel, leaving view width divided by bitmap width. A 1080-wide view
            // showing a 540x300 bitmap gets a ratio of 2 and a height of 600. The view needs a
            // measured width, since a width of 0 gives a height of 0.
            float toHeight = (float) (target.getWidth() * 0.1) / (float) (width * 0.1);
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();

            layoutParams.height = (int) (height * toHeight);
            target.setLayoutParams(layoutParams);
        }
    }


    @SuppressLint("SetTextI18n")
    private void setDataUI() {

        productDetailName.setText(pdb.data.getProductName());

        // Summary title and WebView are shown only when there is summary content.
        if (!TextUtils.isEmpty(pdb.data.summary)) {
            productDetailSummary.setVisibility(View.VISIBLE);

            tvSynopsis.setVisibility(View.VISIBLE);
            tvSynopsis.setTextColor(getResources().getColor(R.color.orange_ahha));

            setWebview1();
        } else {
            tvSynopsis.setVisibility(View.GONE);
            productDetailSummary.setVisibility(View.GONE);
        }

        // The detail page goes into a new WebView inside linDetailsWb. productDetailUrl is hidden
        // when there is no detail URL.
        if (!TextUtils.isEmpty(pdb.data.detailUrl)) {
            Webview();
        } else {
            productDetailUrl.setVisibility(View.GONE);
        }

        // Display depends on grayPrice (old price) and showPrice (current price). Both empty: the
        // divider and both prices are hidden. Only showPrice set: it is shown unless isSell is 0,
        // and the old price text is cleared. grayPrice set: both texts are filled and the old
        // price is struck through. The "766" paths also call whatsApp.
        product_detail_price_layout_line.setVisibility(View.VISIBLE);
        productDetailPriceLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(pdb.data.grayPrice)) {
            if (TextUtils.isEmpty(pdb.data.showPrice)) {
                product_detail_price_layout_line.setVisibility(View.GONE);
                if (TextUtils.equals("766", "766")) {
                    if (TextUtils.isEmpty(pdb.data.showPrice)) {
                        productDetailDisPrice.setVisibility(View.GONE);
                    } else {
                        productDetailDisPrice.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(pdb.data.grayPrice)) {
                        productDetailOldPrice.setVisibility(View.GONE);
                    } else {
                        productDetailOldPrice.setVisibility(View.VISIBLE);
                    }
                    whatsApp();
                } else {
                    productDetailPriceLayout.setVisibility(View.GONE);
                }
            } else {
                whatsApp();
                if (pdb.data.isSell == 0) {
                    productDetailPriceLayout.setVisibility(View.GONE);
                } else {
                    productDetailDisPrice.setText(pdb.data.showPrice);
                    productDetailPriceLayout.setVisibility(View.VISIBLE);
                }
                productDetailOldPrice.setText("");
            }
        } else {
            if (TextUtils.equals("766", "766")) {
                productDetailDisPrice.setTextColor(getResources().getColor(R.color.ahha_money));
                if (TextUtils.isEmpty(pdb.data.showPrice)) {
                    productDetailDisPrice.setVisibility(View.GONE);
                } else {
                    productDetailDisPrice.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(pdb.data.grayPrice)) {
                    productDetailOldPrice.setVisibility(View.GONE);
                } else {
                    productDetailDisPrice.setVisibility(View.VISIBLE);
                }
                whatsApp();
            } else {
                productDetailDisPrice.setTextColor(getResources().getColor(R.color.black));
            }
            productDetailDisPrice.setText(pdb.data.showPrice);
            productDetailOldPrice.setText(pdb.data.grayPrice);
            // setFlags replaces all of the paint's flags with the strike-through flag alone.
            productDetailOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // With a video URL, the video is put in front of the images so page 0 is the video. Three
        // images plus a video give mCount 4 and a counter of "1/4". re_img_cont is hidden while
        // the video page shows.
        if (pdb.data.imgPathList != null && pdb.data.imgPathList.length > 0) {
            view_bg.setVisibility(View.INVISIBLE);
            final String[] imgUrls;

            AppAreaUtils appAreaUtils = new AppAreaUtils();
            if (!TextUtils.isEmpty(pdb.data.getVideoUrl())) {
                List<String> strings = new ArrayList<>(Arrays.asList(pdb.data.imgPathList));
                strings.add(0, pdb.data.getVideoUrl());
                imgUrls = new String[strings.size()];
                strings.toArray(imgUrls);
                mCount = imgUrls.length;
                currentTv.setText("1");
                // The loop acts only when i is 0, so its effect is to hide re_img_cont once.
                for (int i = 0; i < mCount; i++) {
                    if (i == 0) {
                        re_img_cont.setVisibility(View.GONE);
                    }
                }

                // The language from AppAreaUtils is passed to the adapter only in the video case;
                // without a video an empty string is passed.
                productTopViewpagerAdapter = new ProductTopViewpagerAdapter(this, body.getProductId(), imgUrls, appAreaUtils.getLanguage(this), ABLEProductDetailActivityV6.this);
            } else {
                imgUrls = pdb.data.imgPathList;
                mCount = imgUrls.length;
                currentTv.setText("1");

                productTopViewpagerAdapter = new ProductTopViewpagerAdapter(this, body.getProductId(), imgUrls, "", ABLEProductDetailActivityV6.this);
            }

            countTv.setText("/" + mCount);

            viewPager.setAdapter(productTopViewpagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // The modulo keeps the counter within the image count: with mCount 4, position
                    // 5 shows 2.
                    currentTv.setText((position % mCount + 1) + "");

                    if (!TextUtils.isEmpty(pdb.data.getVideoUrl())) {
                        if (position == 0) {
                            re_img_cont.setVisibility(View.GONE);
                        } else {
                            // Leaving the video page pauses the video and shows the page counter
                            // again.
                            JZVideoPlayer.goOnPlayOnPause();
                            re_img_cont.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }

        // The buy buttons get colours and click listeners only when isSell is not 0 and the code
        // is neither 200101 nor 200102. Otherwise they are greyed out and no listener is attached
        // here.
        if (pdb.data.isSell != 0 && pdb.code != 200101 && pdb.code != 200102) {
            productDetailBottomBtnBuyNow.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor2()));
            productDetailBottomBtnAddCart.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            productDetailBottomBtnAddCart.setOnClickListener(this);
            productDetailBottomBtnBuyNow.setOnClickListener(this);
        } else {
            productDetailBottomBtnAddCart.setBackgroundColor(Color.parseColor("#aa999999"));
            productDetailBottomBtnBuyNow.setBackgroundColor(Color.parseColor("#999999"));
        }

        // Favourite icon and label follow pdb.data.like. A value other than 0 or 1 leaves them
        // unchanged.
        switch (pdb.data.like) {

            case 0:
                shouchang_iv.setImageResource(R.drawable.collect_nomarl1);
                shouchang_iv1.setImageResource(R.drawable.collect_nomarl1);
                shouchang_tv.setText(LanguageDaoUtils.getStrByFlag(this, "Collection"));
                shouchang_tv1.setText(LanguageDaoUtils.getStrByFlag(this, "Collection"));
                break;
            case 1:
                if (TextUtils.equals("766", "766")) {
                    shouchang_iv.setImageResource(R.drawable.collect_select1);
                    shouchang_iv1.setImageResource(R.drawable.collect_select1);
                } else {
                    shouchang_iv.setImageDrawable(ImageUtils.getThemeHook(this, R.drawable.collect_select1));
                    shouchang_iv1.setImageDrawable(ImageUtils.getThemeHook(this, R.drawable.collect_select1));
                }

                shouchang_tv.setText(LanguageDaoUtils.getStrByFlag(this, "Collected"));
                shouchang_tv1.setText(LanguageDaoUtils.getStrByFlag(this, "Collected"));
                break;
        }
    }

    /**
     * Shows the WhatsApp row only when the product has a WhatsApp link.
     */
    public void whatsApp(){
        if (!TextUtils.isEmpty(pdb.data.whatsAppLink)){
            linWhatsapp.setVisibility(View.VISIBLE);
        }else {
            linWhatsapp.setVisibility(View.GONE);
        }
    }

    /**
     * 从简介html中取出图片链接
     */
    public String[] returnImageUrlsFromHtml() {
        // Collects img src values from the summary HTML with a case-insensitive regex. Group 1 is
        // the optional opening quote and group 2 the source. An unquoted source can run past
        // spaces, so only the part before the first whitespace is kept. For <img src="a.png"> the
        // result holds "a.png". When nothing matches it returns null, not an empty array.
        List<String> imageSrcList = new ArrayList<>();
        String htmlCode = pdb.data.summary;
        Pattern pattern = Pattern.compile("<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>",
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(htmlCode);
        while (matcher.find()) {
            String quote = matcher.group(1);
            // 无引号的src只取到第一个空白字符为止
            String src = (quote == null || quote.trim().length() == 0) ? matcher.group(2).split("\\s+")[0] : matcher.group(2);
            imageSrcList.add(src);
        }
        if (imageSrcList.size() == 0) {
            ABLELogUtils.e("imageSrcList", "资讯中未匹配到图片链接");
            return null;
        }
        return imageSrcList.toArray(new String[imageSrcList.size()]);
    }

    /**
     * Reachable from page scripts under the name "Android", which setWebview2 registers. It only
     * shows the passed string as a short toast.
     */
    @JavascriptInterface
    public void setWebviewHeight(String imgHeight) {
        Toast.makeText(this, imgHeight, Toast.LENGTH_SHORT).show();
    }

    private void setWebview1() {
        // Sets up the summary WebView: JavaScript and DOM storage on, no cache, zoom, and a wide
        // viewport fitted to the overview width. Before KITKAT images start disabled and are
        // enabled in onPageFinished. The summary string is given to loadUrl. "imagelistner" is the
        // name the injected scripts call.
        ABLELogUtils.e("m_tag_", "webview1");
        //  WebView简介显示
        webSettings1 = productDetailSummary.getSettings();
        webSettings1.setJavaScriptEnabled(true);
        webSettings1.setDomStorageEnabled(true);
        webSettings1.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings1.setSupportZoom(true);
        webSettings1.setUseWideViewPort(true);
        webSettings1.setLoadWithOverviewMode(true);
        webSettings1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings1.setLoadsImagesAutomatically(true);
        } else {
            webSettings1.setLoadsImagesAutomatically(false);
        }
        productDetailSummary.setWebViewClient(new MyWebviewClient1());
        productDetailSummary.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // A console error from the page calls productDetailSummary.onResume(); the message
                // still goes on to the default handler.
                if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    productDetailSummary.onResume();
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        productDetailSummary.addJavascriptInterface(new NewJavascriptInterface1(this), "imagelistner");
        productDetailSummary.loadUrl(pdb.data.summary);
    }

    @SuppressLint("JavascriptInterface")
    private void Webview() {
        // Each call replaces any earlier detail WebView with a new one. It is set up like the
        // summary view, plus a 13px default font and built-in zoom controls, and wired to
        // MyWebviewClient2, MyWebChromeClient and NewJavascriptInterface.
        linDetailsWb.removeAllViews();
        WebView webview = new WebView(this);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        webview.getSettings().setDefaultFontSize(13);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setJavaScriptEnabled(true);//加上支持ECMAScript 5的Javascript语言
        webview.getSettings().setDomStorageEnabled(true);//使用localStorage则必须打开
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setSupportZoom(true);//  设置是否支持缩放
        webview.getSettings().setUseWideViewPort(true);   //将图片调整到适合webView的大小
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);    // 支持内容重新布局
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webview.getSettings().setLoadsImagesAutomatically(false);
        }
        webview.setWebViewClient(new MyWebviewClient2());
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.addJavascriptInterface(new NewJavascriptInterface(this), "imagelistner");

        if (!TextUtils.isEmpty(pdb.data.detailUrl)) {
            webview.loadUrl(pdb.data.detailUrl);
        }
        linDetailsWb.addView(webview);
    }

    private void setWebview2() {
        // Sets up productDetailUrl itself rather than a new WebView. It also registers the
        // activity as "Android", so page scripts can call setWebviewHeight.
        ABLELogUtils.e("m_tag_webview2", "webview2");
        //  WebView详情显示
        webSettings2 = productDetailUrl.getSettings();
        webSettings2.setJavaScriptEnabled(true);//加上支持ECMAScript 5的Javascript语言
        webSettings2.setDomStorageEnabled(true);//使用localStorage则必须打开
        webSettings2.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings2.setSupportZoom(true);//  设置是否支持缩放
        webSettings2.setUseWideViewPort(true);   //将图片调整到适合webView的大小
        webSettings2.setLoadWithOverviewMode(true);

        // 支持内容重新布局
        webSettings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        productDetailUrl.addJavascriptInterface(ABLEProductDetailActivityV6.this, "Android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings2.setLoadsImagesAutomatically(true);
        } else {
            webSettings2.setLoadsImagesAutomatically(false);
        }

        productDetailUrl.setWebChromeClient(new MyWebChromeClient());

        productDetailUrl.addJavascriptInterface(new NewJavascriptInterface(this), "imagelistner");
        productDetailUrl.loadUrl(pdb.data.detailUrl);
        productDetailUrl.getContentHeight();
    }

    //详情的wb跳转
    class MyWebviewClient2 extends WebViewClient {

        /**
         * A link tap loads the URL in place and also opens it through toLinkWeb. Returning true
         * tells the WebView the navigation was handled.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            toLinkWeb("", url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs the image script after every finished page, so images are reported to listimg
            // and become tappable.
            super.onPageFinished(view, url);
            addImageListner(view);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        /**
         * Any certificate error cancels that load.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        /**
         * On API levels above O it returns false with no recovery. On O, a fresh WebView with the
         * same layout params is put at index 0 of the dead view's parent, and the default result
         * is returned.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                return false;
            }
            //渲染进程退出后，在原位置添加新的WebView
            ViewGroup webParent = (ViewGroup) view.getParent();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            WebView newWeb = new WebView(ABLEProductDetailActivityV6.this);
            newWeb.setId(R.id.view);
            webParent.addView(newWeb, 0, layoutParams);
            return super.onRenderProcessGone(view, detail);
        }
    }

    //简介的wb跳转
    class MyWebviewClient1 extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Same link handling as MyWebviewClient2: the URL loads in place and also goes to
            // toLinkWeb.
            view.loadUrl(url);
            toLinkWeb("", url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Image loading is switched on if it started off. The styling script runs before the
            // image script, so images are resized before they are listed.
            if (!webSettings1.getLoadsImagesAutomatically()) {
                webSettings1.setLoadsImagesAutomatically(true);
            }
            imgReset();
            addImageListner1();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // JavaScript is turned on again at every page start, before the page runs.
            WebSettings webSettings = view.getSettings();
            webSettings.setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Any resource error, including a single failed image, hides the whole summary
            // WebView.
            super.onReceivedError(view, request, error);
            productDetailSummary.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    /**
     * Moves full-screen content from a page, such as a video, into binding.fmWebview and back. The
     * WebView to hide is the one last seen in onProgressChanged, so a page must have reported
     * progress before a custom view can be shown.
     */
    class MyWebChromeClient extends WebChromeClient {
        private View myView = null;
        private WebView mWebview;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            mWebview = view;
            view.getMeasuredHeight();
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Hides the WebView, shows the container holding the custom view, and switches the
            // window to full screen.
            super.onShowCustomView(view, callback);
            binding.fmWebview.addView(view);
            mWebview.setVisibility(View.GONE);
            binding.fmWebview.setVisibility(View.VISIBLE);
            this.myView = view;
            setFullScreen();
        }

        @Override
        public void onHideCustomView() {
            // Restores the WebView, empties and hides the container, and leaves full screen. It
            // does this only if a custom view is showing.
            super.onHideCustomView();
            if (myView != null) {
                binding.fmWebview.removeAllViews();
                mWebview.setVisibility(View.VISIBLE);
                binding.fmWebview.setVisibility(View.GONE);
                this.myView = null;
                quitFullScreen();
            }
        }
    }

    //简介的webview
    class NewJavascriptInterface1 {

        private Context context;

        public NewJavascriptInterface1(Context context) {
            this.context = context;
        }

        /**
         * Called once per img element by addImageListner1. URLs are appended in page order,
         * repeats included.
         */
        @JavascriptInterface
        public void readImageUrl(String url) {
            listimg1.add(url);
        }

        /**
         * Finds the tapped image's index in listimg1 and opens WebviewImageActivity on the whole
         * list. indexOf gives the first matching position; an unknown URL opens at 0.
         */
        @JavascriptInterface
        public void openImage(String img) {

            int position = 0;
            for (String image : listimg1) {
                if (image.equals(img)) {
                    //点击图片在图片列表中的位置
                    position = listimg1.indexOf(img);
                }
            }
            ABLELogUtils.e("m_tag_code", "listdata:" + GsonUtil.obj2Json(listimg1));
            ABLELogUtils.e("m_tag_code", "点击前-index:" + GsonUtil.obj2Json(position));
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("list_image", listimg1);
            bundle.putInt("index", position);
            intent.putExtra("bundle", bundle);
            intent.setClass(context, WebviewImageActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    class NewJavascriptInterface {

        private Context context;

        public NewJavascriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void readImageUrl(String url) {
            // Same as the summary variant, but collects into listimg, the list for the detail
            // WebView.
            listimg.add(url);
        }

        @JavascriptInterface
        public void openImage(String img) {

            // Same index rule as NewJavascriptInterface1.openImage, applied to listimg.
            int position = 0;
            for (String image : listimg) {
                if (image.equals(img)) {
                    //点击图片在图片列表中的位置
                    position = listimg.indexOf(img);
                }
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("list_image", listimg);
            bundle.putInt("index", position);
            intent.putExtra("bundle", bundle);
            intent.setClass(context, WebviewImageActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * setWebView 打开一个Activity显示图片
     */
    public static class JavaScriptInterface2 {

        private Context context;
        private ArrayList<String> images;

        public JavaScriptInterface2(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void readImageUrl(String imgUrl) {
            // Keeps each URL once. The list is created on the first call.
            if (images == null) {
                images = new ArrayList<>();
            }

            if (!images.contains(imgUrl)) {
                images.add(imgUrl);
            }

        }

        @JavascriptInterface
        public void openImage(String imgUrl) {
            // With collected images, the start index is the URL's position, which is -1 for a URL
            // that was never reported. With none, a one-image list of the tapped URL is made. The
            // viewer is started from the stored context.
            int currentIndex = 0;

            if (images != null && images.size() > 0) {
                currentIndex = images.indexOf(imgUrl);
            } else {
                images = new ArrayList<>();
                images.add(imgUrl);
            }

            String[] imgUrls = new String[images.size()];
            for (int i = 0; i < images.size(); i++) {
                imgUrls[i] = images.get(i);//得到所有展示图片
            }

            Intent intent = new Intent(context, ZoomInImageActivity.class);
            intent.putExtra("ImgPath", imgUrls);
            intent.putExtra("currentIndex", currentIndex);
            context.startActivity(intent);

        }

    }

    /**
     * setWebView 打开一个Activity显示图片
     */
    public static class JavaScriptInterface {

        private Context context;
        private ArrayList<String> images;

        public JavaScriptInterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void readImageUrl(String imgUrl) {
            // Same single-entry rule as JavaScriptInterface2.readImageUrl.
            if (images == null) {
                images = new ArrayList<>();
            }

            if (!images.contains(imgUrl)) {
                images.add(imgUrl);
            }

        }

        @JavascriptInterface
        public void openImage(String imgUrl) {
            // Same index rule as JavaScriptInterface2.openImage: a URL that was never reported
            // gives -1.
            int currentIndex = 0;

            if (images != null && images.size() > 0) {
                currentIndex = images.indexOf(imgUrl);
            } else {
                images = new ArrayList<>();
                images.add(imgUrl);
            }

            String[] imgUrls = new String[images.size()];
            for (int i = 0; i < images.size(); i++) {
                imgUrls[i] = images.get(i);//得到所有展示图片
            }

            Intent intent = new Intent(context, ZoomInImageActivity.class);
            intent.putExtra("ImgPath", imgUrls);
            intent.putExtra("currentIndex", currentIndex);
            context.startActivity(intent);

        }

    }

    /**
     * Opens the zoom viewer on a fixed image array given at construction. The index comes from the
     * page as a String and goes into the Intent as a String extra.
     */
    public class MJavascriptInterface {
        private Context context;
        private String[] imageUrls;

        public MJavascriptInterface(Context _context, String[] imageUrls) {
            context = _context;
            this.imageUrls = imageUrls;
            ABLELogUtils.e("m_tag_webview", "webview_ima:" + GsonUtil.obj2Json(imageUrls));
        }

        @JavascriptInterface
        public void openImage(String index) {
            Intent intent = new Intent(ABLEProductDetailActivityV6.this, ZoomInImageActivity.class);
            intent.putExtra("ImgPath", imageUrls);
            intent.putExtra("currentIndex", index);
            context.startActivity(intent);
        }

    }

    /**
     * 图片总数
     */
    private int mCount;

    /**
     * 显示总页数的TextView
     */
    private TextView countTv;

    /**
     * 显示当前页数的TextView
     */
    private TextView currentTv;

    /**
     * ViewPager控件
     */
    ViewPager viewPager;

    /**
     * 商品名称
     */
    TextView productDetailName;

    /**
     * 商家货号
     */
    TextView shopNo;

    /**
     * 商品优惠价
     */
    TextView productDetailDisPrice;

    /**
     * 商品原价
     */
    TextView productDetailOldPrice;

    /**
     * 商家价格布局
     */
    LinearLayout productDetailPriceLayout;

    /**
     * 商品价格线
     */
    View product_detail_price_layout_line;
    /**
     * 商品属性值
     */
    TextView productDetailSelectPropertyValue;
    /**
     * 商品规格
     */
    TextView productPropertyValue;

    /**
     * 商品属性选择布局
     */
    RelativeLayout productDetailSelectPropertyLayout;

    /**
     * 商品详情描述
     */
    WebView productDetailSummary;

    /**
     * 商品详情描述---- 图文详情
     */
    MerchantWebView productDetailUrl;
    /**
     * Sections around the detail page. linDetailsWb holds only the WebView that Webview() builds.
     */
    LinearLayout linDetaisl;
    LinearLayout linDetailsWb;
    LinearLayout linWhatsapp;
    /**
     * 加入购物车按钮
     */
    TextView productDetailBottomBtnAddCart;
    /**
     * 马上购买按钮
     */
    TextView productDetailBottomBtnBuyNow;
    TextView productDetailBottomBtnWhatsapp;

    /**
     * 底部布局
     */
    LinearLayout productDetailBottomLayout;

    /**
     * 底部购买数量选择布局
     */
    RelativeLayout buyNumRelative;

    /**
     * Minus and plus buttons of the inline quantity box. Their icons switch between normal and
     * pressed drawables to show whether a limit has been reached.
     */
    ImageButton buyNumBtnMinus;
    ImageButton buyNumBtnPlus;
    /**
     * Background layer found in initView for use with the popups.
     */
    FrameLayout popupBg;

    /**
     * 底部购买数量EditText
     */
    EditText buyNumEdit;

    /**
     * Anchor view for the popups opened from this page.
     */
    View rootUi;

    private TextView shouchang_tv;

    /**
     * Placeholder behind the banner, made invisible once banner images exist.
     */
    private ImageView view_bg;

    @Override
    public void onClick(View v) {
        // Single click dispatcher, branching on view id, for the views that initView and setDataUI
        // register with this.
        int id = v.getId();
        if (id == R.id.buy_num_btn_minus) {
            //减按钮
            this.minusNumNone();
        } else if (id == R.id.buy_num_btn_plus) {
            //加按钮
            this.plusNumNone();
        } else if (id == R.id.share_layout || id == R.id.share_layout1) {
            // Sharing needs product data. The text is the product name in 【】 followed by its web
            // URL: name "Chair" and URL u give "【Chair】u".
            if (pdb == null || pdb.data == null) {
                return;
            }
            if (pdb.code == 200101) {
                return;
            }
            SysShareUtils.shareText(this, "【" + pdb.data.getProductName() + "】"
                    + pdb.data.productDetailWebUrl, LanguageDaoUtils.getStrByFlag(this, "pleaseChoose"));
        } else if (id == R.id.product_detail_select_property_layout) {
            // The property popup does not open for code 200101.
            if (pdb != null && pdb.data != null && pdb.code == 200101) {
                return;
            }
            presenter.onShowpropertyPopupWindow(ABLEProductDetailActivityV6.this, pOSProductId, eshopProductId, propertyBean, childBean);
        } else if (id == R.id.product_detail_bottom_btn_add_cart) {
            //加入购物车按钮
            if (pdb == null || pdb.data == null) {
                return;
            }
            // Adding to the cart needs both product and child data, and is skipped for codes
            // 200101 and 200102.
            if (childBean == null || childBean.data == null) {
                return;
            }
            if (pdb.code == 200101 || pdb.code == 200102) {
                return;
            }
            // When property data exists but baseProperty is null, the first child product is added
            // directly with the typed quantity through addCar, after the one-second debounce.
            if (propertyBean != null && propertyBean.data != null && propertyBean.data.baseProperty == null) {

                if (pdb != null && pdb.data != null) {
                    // The debounce is shared through mLastClickTime. A second tap 400 ms after the
                    // first is ignored; one 1200 ms later goes through.
                    if (System.currentTimeMillis() - mLastClickTime < TIME_INTERVAL) {
                        return;
                    }
                    mLastClickTime = System.currentTimeMillis();
                    addCar(pdb.data.eshopProductId, childBean.data.get(0).POSChildProductId, Integer.parseInt(buyNumEdit.getText().toString()));
                }
                return;
            }
            if (System.currentTimeMillis() - mLastClickTime < TIME_INTERVAL) {
                return;
            }
            mLastClickTime = System.currentTimeMillis();
            // A product with base properties opens the property popup instead, so a child product
            // is picked first.
            if (propertyBean != null && propertyBean.data != null) {
                if (propertyBean.data.baseProperty.size() > 0) {
                    presenter.onShowpropertyPopupWindow(ABLEProductDetailActivityV6.this, pOSProductId, eshopProductId, propertyBean, childBean);
                    return;
                }
            }

            if (productDetailPropertyUtils.selectPropertyArr == null) {
                return;
            }

            // Selected removal services must add up to the typed quantity. A mismatch shows the
            // reminder dialog instead of adding.
            if (pdb.data.removalServiceProducts != null && pdb.data.removalServiceProducts.size() > 0) {
                //判断是不是全部选择

                if (selectAdapter.getAllSelectNum() != Integer.parseInt(buyNumEdit.getText().toString())) {
                    showDialog();
                } else {
                    // The first argument is false here and true in the popup handlers.
                    presenter.onAddShopCart(false, ABLEProductDetailActivityV6.this, pdb.data.eshopProductId, Integer.parseInt(buyNumEdit.getText().toString()),
                            productDetailPropertyUtils.selectPropertyArr, childBean,
                            couponCombinationView, productCouponBean, selectAdapter.getSelectData());
                }
            } else {
                presenter.onAddShopCart(false, ABLEProductDetailActivityV6.this, pdb.data.eshopProductId, Integer.parseInt(buyNumEdit.getText().toString()),
                        productDetailPropertyUtils.selectPropertyArr, childBean,
                        couponCombinationView, productCouponBean, selectAdapter.getSelectData());
            }
        } else if (id == R.id.product_detail_bottom_btn_buy_now) {

            //马上购买按钮
            if (pdb == null || pdb.data == null) {
                return;
            }

            if (pdb.code == 200101 || pdb.code == 200102) {
                return;
            }

            // Three cases by property data. No base properties: the first child is ordered
            // directly after a login check. Base properties present: the popup opens. No property
            // data at all: same direct path as the first case.
            if (propertyBean != null && propertyBean.data != null && propertyBean.data.baseProperty.size() == 0) {

                if (pdb != null && pdb.data != null) {

                    if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(this))) {
                        toLogin();
                        return;
                    }

                    //有无属性
                    if (childBean != null && childBean.data != null && childBean.data.size() > 0) {
                        // An order needs a non-empty child id. The quantity comes from the inline
                        // box, which must hold an integer for parseInt.
                        if (childBean.data.get(0) != null && !TextUtils.isEmpty(childBean.data.get(0).POSChildProductId)) {
                            ArrayList<ConfirmOrderProductIdsModel> productIds = new ArrayList<>();
                            productIds.add(new ConfirmOrderProductIdsModel(childBean.data.get(0).POSChildProductId, Integer.parseInt(buyNumEdit.getText().toString()), pdb.data.eshopProductId));
                            startConfirmOrder(productIds, selectAdapter.getSelectData());
                        }
                    }
                }

            } else if (propertyBean != null && propertyBean.data != null && propertyBean.data.baseProperty.size() > 0) {
                presenter.onShowpropertyPopupWindow(ABLEProductDetailActivityV6.this, pOSProductId, eshopProductId, propertyBean, childBean);
            } else {
                if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(this))) {
                    toLogin();
                    return;
                }


                //有无属性
                if (childBean != null && childBean.data != null && childBean.data.size() > 0) {
                    if (childBean.data.get(0) != null && !TextUtils.isEmpty(childBean.data.get(0).POSChildProductId)) {

                        ArrayList<ConfirmOrderProductIdsModel> productIds = new ArrayList<>();
                        productIds.add(new ConfirmOrderProductIdsModel(childBean.data.get(0).POSChildProductId, Integer.parseInt(buyNumEdit.getText().toString()), pdb.data.eshopProductId));
                        startConfirmOrder(productIds, selectAdapter.getSelectData());
                    }
                }

            }
        } else if (id == R.id.shouchang_layout || id == R.id.shouchang_layout1) {
            // Login is checked before product data, so a guest is sent to login even while data is
            // still loading.
            if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(this))) {
                //进入登录页面
                toLogin();
                return;
            }

            //收藏按钮
            if (pdb == null || pdb.data == null) {
                return;
            }

            if (pdb.code == 200101) {
                return;
            }
            // Sends the opposite of the current state: like 1 sends "0", anything else sends "1".
            // onCollectionListener then records the new state.
            String strType;
            if (pdb.data.like == 1) {
                strType = "" + "0";
            } else {
                strType = "" + "1";
            }
            presenter.onCollection(this, body.getProductId(), strType);
        } else if (id == R.id.bottom_more_tv) {
            toProductRecommendList(body.getProductId(), "1");
        } else if (id == R.id.showPromotionsView) {
            // Quantity comes from the popup selection for products with base properties, otherwise
            // from the inline box. The promotions popup shows the promotions stored on the clicked
            // view.
            if (pdb == null || pdb.data == null) {
                return;
            }

            if (productDetailPropertyUtils == null) {
                return;
            }

            int buyNum;
            if (propertyBean != null && propertyBean.data != null && propertyBean.data.baseProperty.size() > 0) {
                buyNum = productDetailPropertyUtils.buyNum;
            } else {
                buyNum = Integer.parseInt(buyNumEdit.getText().toString());
            }
            ShowPromotionsView showPromotionsView = (ShowPromotionsView) v;

            new PromotionsPopupWindow(ABLEProductDetailActivityV6.this, rootUi, showPromotionsView.promotions, buyNum).showPopupWindow();
        } else if (id == R.id.home_layout) {
            startToMain(0);
        } else if (id == R.id.car_layout) {
            startToCart();
        } else if (id == R.id.tv_specification) {
            // Specification tab: highlights itself, clears the review tab, and shows the property
            // table instead of the review lists.
            tvSpecification.setBackgroundColor(Color.parseColor("#9a82e0"));
            tvEvaluate.setBackgroundColor(Color.parseColor("#00000000"));
            rvTableView.setVisibility(View.VISIBLE);
            linEvaluate.setVisibility(View.GONE);
            allEvaluate.setVisibility(View.GONE);
        } else if (id == R.id.tv_evaluate) {
            // Loads page pageIndex of all reviews (type "0") and shows the review area. The
            // picture and video tabs below request types "1" and "2" with the same page settings.
            presenter.onEvaluationListData(this, String.valueOf(pageIndex), String.valueOf(pageSize), body.eshopProductId,
                    "0");
            tvEvaluate.setBackgroundColor(Color.parseColor("#9a82e0"));
            tvAllEvaluate.setBackgroundColor(Color.parseColor("#9a82e0"));
            tvAllEvaluate.setTextColor(Color.parseColor("#FFFFFF"));
            tvSpecification.setBackgroundColor(Color.parseColor("#00000000"));
            linEvaluate.setVisibility(View.VISIBLE);
            allEvaluate.setVisibility(View.VISIBLE);
            rvTableView.setVisibility(View.GONE);
        } else if (id == R.id.tv_all_evaluate) {
            // Each filter tab highlights itself in purple with white text and resets the other two
            // to grey.
            tvAllEvaluate.setBackgroundColor(Color.parseColor("#9a82e0"));
            tvAllEvaluate.setTextColor(Color.parseColor("#FFFFFF"));
            tvPictureEvaluate.setTextColor(Color.parseColor("#6c6c6c"));
            tvVideoEvaluate.setTextColor(Color.parseColor("#6c6c6c"));
            tvPictureEvaluate.setBackgroundColor(Color.parseColor("#FBFBFA"));
            tvVideoEvaluate.setBackgroundColor(Color.parseColor("#FBFBFA"));
            presenter.onEvaluationListData(this, String.valueOf(pageIndex), String.valueOf(pageSize), body.eshopProductId,
                    "0");
        } else if (id == R.id.tv_picture_evaluate) {
            tvPictureEvaluate.setBackgroundColor(Color.parseColor("#9a82e0"));
            tvPictureEvaluate.setTextColor(Color.parseColor("#FFFFFF"));
            tvAllEvaluate.setTextColor(Color.parseColor("#6c6c6c"));
            tvVideoEvaluate.setTextColor(Color.parseColor("#6c6c6c"));
            tvAllEvaluate.setBackgroundColor(Color.parseColor("#FBFBFA"));
            tvVideoEvaluate.setBackgroundColor(Color.parseColor("#FBFBFA"));
            presenter.onEvaluationListData(this, String.valueOf(pageIndex), String.valueOf(pageSize), body.eshopProductId,
                    "1");
        } else if (id == R.id.tv_video_evaluate) {
            tvVideoEvaluate.setBackgroundColor(Color.parseColor("#9a82e0"));
            tvVideoEvaluate.setTextColor(Color.parseColor("#FFFFFF"));
            tvAllEvaluate.setTextColor(Color.parseColor("#6c6c6c"));
            tvPictureEvaluate.setTextColor(Color.parseColor("#6c6c6c"));
            tvAllEvaluate.setBackgroundColor(Color.parseColor("#FBFBFA"));
            tvPictureEvaluate.setBackgroundColor(Color.parseColor("#FBFBFA"));
            presenter.onEvaluationListData(this, String.valueOf(pageIndex), String.valueOf(pageSize), body.eshopProductId,
                    "2");
        } else if (id == R.id.rl_whatapp_details) {
            // Hands the localized "Whatsapplink" string to the subclass.
            toWhatLinkWeb(LanguageDaoUtils.getStrByFlag(this, "Whatsapplink"));
        } else if (id == R.id.tv_look_all) {
            // Opens all reviews only after at least one review page has arrived.
            if (evaluationData != null)
                toAllLook(evaluationData, body);
        } else if (id == R.id.lin_whatsapp) {
            // Debounced like add-to-cart, then opens the link with ACTION_VIEW. A failure, such as
            // no app handling the link, is only printed.
            if (System.currentTimeMillis() - mLastClickTime < TIME_INTERVAL) {
                return;
            }
            mLastClickTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(pdb.data.whatsAppLink)) {
                try {
                    Uri uri = Uri.parse(pdb.data.whatsAppLink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.tv_whatsapp) {
            // Opens the same link without the debounce.
            if (!TextUtils.isEmpty(pdb.data.whatsAppLink)) {
                Uri uri = Uri.parse(pdb.data.whatsAppLink);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,uri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.tv_ArrivalNotice) {
            // Needs a product name, a selected child id and an eshop id. The loop leaves
            // productImg at the last URL in imgPathList, and that URL is passed to the dialog.
            if (pdb != null) {
                if (!TextUtils.isEmpty(pdb.data.productName) && !TextUtils.isEmpty(productDetailPropertyUtils.pOSChildProductId) && !TextUtils.isEmpty(pdb.data.eshopProductId)) {
                    String productImg = "";
                    for (String url : pdb.data.imgPathList) {
                        productImg = url.toString();
                    }
                    showNoticeArrivalDialog(pdb.data.productName, productDetailPropertyUtils.pOSChildProductId, pdb.data.eshopProductId, productImg);
                }
            }
        }
    }



    /**
     * Builds a new dialog each time with the product's name, child id, eshop id and one image URL,
     * then shows it.
     */
    public void showNoticeArrivalDialog(String productName, String childProductId, String eshopProductId, String imgurl) {
        arrivalNoticeDialog = new ArrivalNoticeDialog(ABLEProductDetailActivityV6.this, getSupportFragmentManager(), productName, childProductId, eshopProductId, imgurl);
        arrivalNoticeDialog.showTDialog();
    }


    /**
     * Reminder that the selected removal services must match the quantity. It takes 80% of the
     * screen width with the background dimmed by 0.6, and closes on its single button or a tap
     * outside.
     */
    private void showDialog() {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_old_layout)
                .setScreenWidthAspect(ABLEProductDetailActivityV6.this, 0.8f)
                .setDimAmount(0.6f)
                .setGravity(Gravity.CENTER_VERTICAL)
                .setCancelableOutside(true)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        viewHolder.setText(R.id.tv_cancel, LanguageDaoUtils.getStrByFlag("confirm"));
                        viewHolder.setText(R.id.tv_title, LanguageDaoUtils.getStrByFlag("PleaseSelectedRemovalServer"));
                    }
                })

                .addOnClickListener(R.id.tv_cancel)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    if (view.getId() == R.id.tv_cancel) {
                        tDialog.dismiss();
                    }
                }).create()
                .show();
    }

    private void setFullScreen() {
        // Called when a WebView shows custom full-screen content.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    private void quitFullScreen() {
        // Clears FLAG_FULLSCREEN by masking it out of the window attributes, then also clears
        // FLAG_LAYOUT_NO_LIMITS.
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 减购买数量
     */
    private void minusNumNone() {
        // Lowers the inline quantity, never below min (quantityMin, else 1). With min 1: from 2 it
        // goes to 1 and the minus icon turns pressed to mark the floor; from 3 it goes to 2 and
        // the plus icon returns to normal. When num equals max, the plus icon is also reset
        // because the value drops below the cap. The text must hold an integer or parseInt throws.
        int num = Integer.parseInt("" + buyNumEdit.getText().toString());

        int min = 1;
        if (pdb != null && pdb.data != null && pdb.data.quantityMin > 0) {
            min = pdb.data.quantityMin;
        }

        int max = -1;
        if (pdb != null && pdb.data != null && pdb.data.quantityMax > 0) {
            max = pdb.data.quantityMax;
        }

        if (num > min) {
            buyNumEdit.setText("" + (num - 1));
            if (num == min + 1) {
                Glide.with(this).load(R.drawable.detail_sku_sn_minus_press).thumbnail(0.3f).into(buyNumBtnMinus);
            } else if (num > min) {
                Glide.with(this).load(R.drawable.detail_sku_sn_plus_normal).thumbnail(0.3f).into(buyNumBtnPlus);
            }

            if (max > 0 && num == max) {
                Glide.with(this).load(R.drawable.detail_sku_sn_plus_normal).thumbnail(0.3f).into(buyNumBtnPlus);
            }
        }
    }

    /**
     * 加购买数量
     */
    private void plusNumNone() {

        // Raises the inline quantity under three rules. A positive quantityMax caps the value and
        // shows quantityPurchase as a toast at the cap. With no max and canBuyZero 0,
        // inventoryQuantity caps the value. Otherwise the value grows freely. Stepping up from min
        // resets the minus icon to normal.
        int value = Integer.parseInt("" + buyNumEdit.getText().toString());
        int min = 1;
        if (pdb != null && pdb.data != null && pdb.data.quantityMin > 0) {
            min = pdb.data.quantityMin;
        }

        int max = -1;
        if (pdb != null && pdb.data != null && pdb.data.quantityMax > 0) {
            max = pdb.data.quantityMax;
        }

        // With max 5: from 4 the value becomes 5 and the plus icon turns pressed, because 4 is max
        // - 1. From 5 it stays at 5 and the toast shows.
        if (max > 0) {
            if (value < max) {
                buyNumEdit.setText("" + (value + 1));
                if (value == min) {
                    Glide.with(this).load(R.drawable.detail_sku_sn_minus_normal).thumbnail(0.3f).into(buyNumBtnMinus);
                }
            } else {
                ABLEToastUtils.showToast(this, pdb.data.quantityPurchase);
            }

            if (value == max - 1) {
                Glide.with(this).load(R.drawable.detail_sku_sn_plus_press).thumbnail(0.3f).into(buyNumBtnPlus);
            }
        } else if (pdb.data.canBuyZero == 0) {
            buyNumEdit.setText("" + (value + 1));
            if (value + 1 >= Integer.parseInt(pdb.data.inventoryQuantity)) {
                Glide.with(this).load(R.drawable.detail_sku_sn_plus_press).thumbnail(0.3f).into(buyNumBtnPlus);
                buyNumEdit.setText(pdb.data.inventoryQuantity);
            } else if (value == min) {
                Glide.with(this).load(R.drawable.detail_sku_sn_minus_normal).thumbnail(0.3f).into(buyNumBtnMinus);
            } else {
                Glide.with(this).load(R.drawable.detail_sku_sn_plus_normal).thumbnail(0.3f).into(buyNumBtnPlus);
                buyNumEdit.setText("" + (value + 1));
            }
        } else {
            buyNumEdit.setText("" + (value + 1));
            if (value == min) {
                Glide.with(this).load(R.drawable.detail_sku_sn_minus_normal).thumbnail(0.3f).into(buyNumBtnMinus);
            }
        }
    }


    /**
     * Posts one cart item through AllRequestUtils2 rather than the presenter, together with the
     * removal services currently selected in selectAdapter.
     */
    private void addCar(String productId, String eshopProducteId, int quantity) {
        new AllRequestUtils2().addShopCart(ABLEProductDetailActivityV6.this, new AddShopCartBody(productId, eshopProducteId, quantity + "", selectAdapter.getSelectData()), new AllRequestUtils2.RequestCallBack<String>() {
            @Override
            public void successListener(boolean b, String s) {

            }

            @Override
            public void failListener() {

            }
        });
    }

    /**
     * 执行显示大图逻辑
     */
    private void showPicPopupWindow(ImageView imgView, String[] imgPaths) {
        // Opens the zoom viewer on the given paths without a currentIndex extra.
        Intent intent = new Intent(this, ZoomInImageActivity.class);
        intent.putExtra("ImgPath", imgPaths);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @SuppressLint("JavascriptInterface")
    private void imgReset() {
        // Injected after the summary page loads. It adds a device-width viewport without user
        // scaling, sets the body font, size and line height, and limits img and div elements to
        // 100% width with auto height so content fits the WebView.
        productDetailSummary.loadUrl("javascript:(function(){" +
                "var meta = document.createElement('meta'); meta.setAttribute('name', 'viewport'); meta.setAttribute('content', 'width=device-width,user-scalable=no'); document.getElementsByTagName('head')[0].appendChild(meta);" +
                "document.getElementsByTagName('body')[0].style.fontFamily='AvenirNext-Medium';" +
                "document.getElementsByTagName('body')[0].style.fontSize='14px';" +
                "document.getElementsByTagName('body')[0].style.lineHeight='23px';" +
                "var imgs = document.getElementsByTagName('img');" +
                "var divs = document.getElementsByTagName('div');" +
                "for (var i in imgs){" +
                "imgs[i].style.maxWidth='100%';" +
                "imgs[i].style.height='auto';" +
                "}" +
                "for (var i in divs){" +
                "divs[i].style.maxWidth='100%';" +
                "divs[i].style.height='auto';" +
                "}\n" + "})()");
        ABLELogUtils.e("m_tag_imgReset:--", "imgReset1");
    }

    // 注入js函数监听
    private void addImageClickListner() {
        //实现点击图片放大
        productDetailSummary.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)" +
                "{"
                + "if(objs[i].parentNode.tagName.toLowerCase() != 'a'){" +
                "objs[i].onclick=function(){"
                + "window.imagelistner.openImage(this.src);"
                + "}"
                + "}}})()");
    }

    private void addImageListner1() {    // 待网页加载完全后设置图片点击的监听方法
        // Reports each img src to "imagelistner" in page order, and makes each image open the
        // gallery when tapped. onPageFinished runs it after imgReset.
        productDetailSummary.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++) " +
                "{"
                + "window.imagelistner.readImageUrl(objs[i].src); "
                + " objs[i].onclick=function() " + " { "
                + " window.imagelistner.openImage(this.src); " +
                " } "
                + "}" +
                "})()");
    }


    private void addImageListner(WebView webView) {// 待网页加载完全后设置图片点击的监听方法
        // Same script for the WebView passed in. It reaches whichever object was registered as
        // "imagelistner" on that view.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++) " +
                "{"
                + "window.imagelistner.readImageUrl(objs[i].src); "
                + " objs[i].onclick=function() " + " { "
                + " window.imagelistner.openImage(this.src); " +
                " } "
                + "}" +
                "})()");
    }


    @Subscribe
    public void onEvent(CloseThisEvent closeThisEvent) {
        // Closes this page when any subscriber posts CloseThisEvent.
        finish();
    }

    @Subscribe
    public void onEvent(DownImageEvent downImageEvent) {
        // Asks the presenter to download images for the current product response.
        presenter.downImage(this, pdb);
    }


    @Subscribe
    public void onEvent(OnItemClickPromotionsEvent promotionsEvent) {
        // Handles a promotion chosen in the promotions popup, only for the event aimed at this
        // instance and only when the stored promotions and the chosen entry exist. Guests are sent
        // to login. The child product and quantity are worked out, then the product summary and
        // the promotion are passed to toRedemptionActivity.
        if (promotionsEvent.activity == ABLEProductDetailActivityV6.this && showPromotionsView != null && showPromotionsView.promotions != null &&
                showPromotionsView.promotions.list != null && showPromotionsView.promotions.list.get(0) != null &&
                promotionsEvent.ps != null) {

            if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(this))) {
                //进入登录页面
                onToLogin();
                return;
            }


            // type 1 means the product has base properties, so the child product must be matched
            // against the popup selection. type 0 uses the first child and the inline quantity.
            int type = 0;
            if (propertyBean != null && propertyBean.data != null && propertyBean.data.baseProperty.size() > 0) {
                type = 1;
            }

            int sn;

            int buyNum;
            if (childBean != null && childBean.data != null) {
                //判断是否存在属性
                if (type != 0) {
                    //未找到匹配的子商品时为-1
                    sn = -1;
                    // For each child, counts how many selected property ids equal one of its sales
                    // property ids; a full count selects that child. With selections of ids 11 and
                    // 22 and a child whose sales properties are 11 and 22, the count is 2 and sn
                    // becomes that child's index. A null selection slot shows a "SelectProperties"
                    // toast and stops.
                    for (int i = 0; i < childBean.data.size(); i++) {
                        int count = 0;
                        for (int j = 0; j < childBean.data.get(i).SalesPropertys.size(); j++) {
                            for (int m = 0; m < productDetailPropertyUtils.selectPropertyArr.length; m++) {
                                if (productDetailPropertyUtils.selectPropertyArr[m] == null) {
                                    ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "SelectProperties"));
                                    return;
                                }
                                if (TextUtils.equals(productDetailPropertyUtils.selectPropertyArr[m].id, childBean.data.get(i).SalesPropertys.get(j).PropertyDetailId)) {
                                    count++;
                                }
                            }
                        }
                        if (count == productDetailPropertyUtils.selectPropertyArr.length) {
                            sn = i;
                            break;
                        }
                    }
                    buyNum = productDetailPropertyUtils.buyNum;
                } else {
                    buyNum = Integer.parseInt(buyNumEdit.getText().toString());
                    sn = 0;
                }
            } else {
                return;
            }
            // sn stays -1 when no child matches, and no redemption page opens.
            if (sn > -1) {
                Product2Bean product = new Product2Bean(childBean.data.get(sn).POSChildProductId, pdb.data.eshopProductId, buyNum);
                product.name = pdb.data.getProductName();
                if (pdb.data.imgPathList != null && pdb.data.imgPathList.length > 0) {
                    // The first product image represents the item on the redemption page.
                    product.image = pdb.data.imgPathList[0];
                }
                product.showPrice = pdb.data.showPrice;
                product.attribute = productDetailPropertyUtils.getPValue();
                toRedemptionActivity(product, showPromotionsView.promotions, promotionsEvent.ps);
            }
        }
    }


    private void imgReset2() {
        // Styling script for productDetailUrl, like imgReset, but it also limits the first
        // iframe's width and does not touch div elements.
        productDetailUrl.loadUrl("javascript:(function(){" +
                "var meta = document.createElement('meta'); meta.setAttribute('name', 'viewport'); meta.setAttribute('content', 'width=device-width,user-scalable=no'); document.getElementsByTagName('head')[0].appendChild(meta);" +
                "document.getElementsByTagName('body')[0].style.fontFamily='AvenirNext-Medium';" +
                "document.getElementsByTagName('body')[0].style.fontSize='14px';" +
                "document.getElementsByTagName('body')[0].style.lineHeight='23px';" +
                "document.getElementsByTagName('iframe')[0].style.maxWidth='100%';" +
                "var imgs = document.getElementsByTagName('img');" +
                "for (var i in imgs){" +
                "imgs[i].style.maxWidth='100%';" +
                "imgs[i].style.height='auto';" +
                "}\n" + "})()");
    }

    /**
     * Click-only script: images inside a link get no handler, so the link keeps working, and
     * nothing is reported to readImageUrl.
     */
    private void addImageClickListner2(WebView webView) {
        //实现点击图片放大
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)" +
                "{"
                + "if(objs[i].parentNode.tagName.toLowerCase() != 'a'){" +
                "objs[i].onclick=function(){"
                + "window.imagelistner.openImage(this.src);"
                + "}"
                + "}}})()");
    }


    private void setLang() {
        // Localized labels for the share, favourite, quantity, bottom buttons and "see more"
        // texts.
        share_tv.setText(LanguageDaoUtils.getStrByFlag(this, "share"));
        share_tv1.setText(LanguageDaoUtils.getStrByFlag(this, "share"));
        shouchang_tv.setText(LanguageDaoUtils.getStrByFlag(this, "Collection"));
        shouchang_tv1.setText(LanguageDaoUtils.getStrByFlag(this, "Collection"));
        buyNumNodes.setText(LanguageDaoUtils.getStrByFlag(this, "PurchaseQuantity"));
        productDetailBottomBtnAddCart.setText(LanguageDaoUtils.getStrByFlag(this, "addCart"));
        productDetailBottomBtnBuyNow.setText(LanguageDaoUtils.getStrByFlag(this, "BuyNow"));
        productDetailBottomBtnWhatsapp.setText(LanguageDaoUtils.getStrByFlag(this, "AhaaWhatsApp"));
        bottom_more_tv.setText(LanguageDaoUtils.getStrByFlag(this, "seeMore"));
    }

    /**
     * Time in milliseconds of the last accepted add-to-cart or WhatsApp-row tap. Both actions
     * share it, so a tap on one also holds off the other for TIME_INTERVAL.
     */
    private long mLastClickTime = 0L;
    /**
     * Minimum gap in milliseconds between accepted debounced taps.
     */
    public static final int TIME_INTERVAL = 1000;
    /**
     * Data-binding object from onCreate. MyWebChromeClient uses its fmWebview container for
     * full-screen content.
     */
    private AbleActivityProductDetailV6Binding binding;

    @Override
    public void onBackPressed() {
        // The video player gets the back key first. The activity handles it only when the player
        // did not.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every video player when the page is paused, so playback does not go on behind
        // another screen.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onGetEvaluationListener(EvaluationBean evaluationData) {
        // Keeps the page for "view all", shows its items, and adds the total, picture and video
        // counts to the tab labels, e.g. the localized "AllComments" word followed by "(12)".
        if (evaluationData != null) {
            this.evaluationData = evaluationData;
            AllEvaluateAdapter allEvaluateAdapter = new AllEvaluateAdapter(ABLEProductDetailActivityV6.this, evaluationData.data.items);
            allEvaluate.setAdapter(allEvaluateAdapter);


            tvAllEvaluate.setText(LanguageDaoUtils.getStrByFlag(this, "AllComments") + "(" + evaluationData.data.evaluationInfo.allCount + ")");
            tvPictureEvaluate.setText(LanguageDaoUtils.getStrByFlag(this, "Picture") + "(" + evaluationData.data.evaluationInfo.imageCount + ")");
            tvVideoEvaluate.setText(LanguageDaoUtils.getStrByFlag(this, "Video") + "(" + evaluationData.data.evaluationInfo.videoCount + ")");
        }
    }

    @Subscribe
    public void onEvent(BackToCar car) {
        // Closes this page when a BackToCar event is posted.
        finish();
    }

    /**
     * Lists removal services that can be added to the purchase. Selection and quantity are stored
     * on each RemovalServiceProductsBean (isSelected, num), and the purchase paths read them back
     * through getAllSelectNum and getSelectData.
     */
    public class SelectAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ProductDetailBean.ProductDetailData.RemovalServiceProductsBean> mList = new ArrayList<>();
        /**
         * Checked state by position, set through setItemChecked and read by getSelectedItem. It is
         * separate from the per-item isSelected flag the list displays.
         */
        private SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
        private boolean mIsSelectable = false;

        public SelectAdapter(List<ProductDetailBean.ProductDetailData.RemovalServiceProductsBean> dataSet) {
            mList = dataSet;
        }

        /**
         * Replaces the list and resets the position-based checks. It does not notify the
         * RecyclerView itself.
         */
        public void updateDataSet(List<ProductDetailBean.ProductDetailData.RemovalServiceProductsBean> list) {
            this.mList = list;
            mSelectedPositions = new SparseBooleanArray();
        }

        /**
         * Indicates if the item at position position is selected
         * @param position Position of the item to check
         * @return true if the item is selected, false otherwise
         */
        private boolean isItemChecked(int position) {
            return mSelectedPositions.get(position);
        }

        /**
         * Sets the checked state of the specified position.
         * @param position The item whose checked state is to be checked
         * @param isChecked The new checked state for the item
         */
        private void setItemChecked(int position, boolean isChecked) {
            mSelectedPositions.put(position, isChecked);
        }

        /**
         * is Selectable mode active ?
         * @return true if selectable
         */
        private boolean isSelectable() {
            return mIsSelectable;
        }

        /**
         * Sets the selectable mode
         * @param isSelectable set true to turn on selectable mode
         */
        private void setSelectable(boolean isSelectable) {
            mIsSelectable = isSelectable;
        }

        public ArrayList<ProductDetailBean.ProductDetailData.RemovalServiceProductsBean> getSelectedItem() {
            // Returns the items whose positions are marked in mSelectedPositions, in list order.
            ArrayList<ProductDetailBean.ProductDetailData.RemovalServiceProductsBean> selectedItems = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                if (isItemChecked(i)) {
                    selectedItems.add(mList.get(i));
                }
            }
            return selectedItems;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_item, parent, false);
            ListItemViewHolder listItemViewHolder = new ListItemViewHolder(view);
            return listItemViewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ProductDetailBean.ProductDetailData.RemovalServiceProductsBean item = mList.get(position);
            ListItemViewHolder mHolder = (ListItemViewHolder) holder;
            mHolder.mainTitle.setText(item.productName);

            // A price of exactly "0.00" shows no price text. Any other price gets the area's
            // currency in front.
            if (TextUtils.equals(item.salesPrice, "0.00")) {
                mHolder.tvPrice.setText("");
            } else {
                mHolder.tvPrice.setText(new AppAreaUtils().getCurrency(ABLEProductDetailActivityV6.this) + " " + item.salesPrice);
            }

            ImageButton removalplus = mHolder.removalplus;
            ImageButton removalMinus = mHolder.removalMinus;


            // A selected service shows its quantity row and the selected background.
            if (!item.isSelected) {
                mHolder.linNumber.setVisibility(View.GONE);
                mHolder.linRemoval.setBackground(getResources().getDrawable(R.drawable.removal_unselected));
            } else {
                mHolder.linNumber.setVisibility(View.VISIBLE);
                mHolder.linRemoval.setBackground(getResources().getDrawable(R.drawable.removal_selected));
            }


            // A tap flips the item's isSelected and rebinds only that row to refresh how it looks.
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.isSelected = !item.isSelected;
                    notifyItemChanged(position);
                }
            });

            mHolder.removalMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quantity never goes below 0. The new text is copied into item.num, which
                    // counts toward the total only while the item is selected.
                    int value = Integer.parseInt("" + ((ListItemViewHolder) holder).editText.getText().toString());

                    if (value == 0) {
                        ((ListItemViewHolder) holder).editText.setText("0");
                    } else {
                        ((ListItemViewHolder) holder).editText.setText("" + (value - 1));
                    }
                    item.num = Integer.parseInt("" + ((ListItemViewHolder) holder).editText.getText().toString());
                    getAllSelectNum();
                }
            });
            mHolder.removalplus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Raises one service's quantity while keeping it at or below the purchase
                    // quantity.
                    int value = Integer.parseInt("" + ((ListItemViewHolder) holder).editText.getText().toString());

                    // buyNum is the popup quantity. It becomes 1 when that is 0, or when
                    // productDetailPropertyUtils does not exist yet and the catch leaves it at 0.
                    // While the selected total differs from buyNum, the value rises by one but not
                    // past buyNum: with buyNum 3, 1 becomes 2 and 2 becomes 3. Once the total
                    // equals buyNum the value stays.
                    int buyNum = 0;
                    try {
                        buyNum = productDetailPropertyUtils.buyNum == 0 ? productDetailPropertyUtils.buyNum : productDetailPropertyUtils.buyNum;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (buyNum == 0) {
                        buyNum = 1;
                    } else {
                        buyNum = productDetailPropertyUtils.buyNum;
                    }
                    if (getAllSelectNum() != buyNum) {
                        if ((value + 1) >= buyNum) {

                            ((ListItemViewHolder) holder).editText.setText(buyNum + "");
                        } else {
                            if ((value + 1) >= 0) {
                                ((ListItemViewHolder) holder).editText.setText((value + 1) + "");
                            }
                        }
                    }
                    item.num = Integer.parseInt("" + ((ListItemViewHolder) holder).editText.getText().toString());
                    getAllSelectNum();
                }
            });
        }


        /**
         * ListItem view holder
         */
        public class ListItemViewHolder extends RecyclerView.ViewHolder {
            TextView mainTitle;
            TextView tvPrice;
            LinearLayout linRemoval;
            LinearLayout linNumber;
            ImageButton removalMinus, removalplus;
            CheckBox checkBox;
            EditText editText;

            ListItemViewHolder(View itemView) {
                super(itemView);
                mainTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                checkBox = (CheckBox) itemView.findViewById(R.id.select_checkbox);
                linRemoval = (LinearLayout) itemView.findViewById(R.id.lin_removal_drawable);
                linNumber = (LinearLayout) itemView.findViewById(R.id.lin_number);
                editText = (EditText) itemView.findViewById(R.id.removal_num_edit);
                removalMinus = (ImageButton) itemView.findViewById(R.id.removal_num_btn_minus);
                removalplus = (ImageButton) itemView.findViewById(R.id.removal_num_btn_plus);
            }

        }

        /**
         * Adds num over selected items only. Selected items with 1 and 2, plus an unselected one
         * with 5, give 3. A null or empty list gives 0.
         */
        private int getAllSelectNum() {
            int sum = 0;
            if (mList != null && mList.size() > 0) {
                for (ProductDetailBean.ProductDetailData.RemovalServiceProductsBean bean : mList) {
                    if (bean.isSelected) {
                        sum = sum + bean.num;
                    }
                }
            }

            ABLELogUtils.e("m_tag_service", "最终选中的数量为:" + sum);
            return sum;
        }

        /**
         * Turns each selected item into a ProductRemovalServiceBean carrying its product id and
         * num, the form sent with cart and order requests. With nothing selected it returns an
         * empty list, not null.
         */
        private List<ProductRemovalServiceBean> getSelectData() {
            List<ProductRemovalServiceBean> list = new ArrayList<>();

            if (mList != null && mList.size() > 0) {
                for (ProductDetailBean.ProductDetailData.RemovalServiceProductsBean bean : mList) {
                    if (bean.isSelected) {
                        ProductRemovalServiceBean productRemovalServiceBean = new ProductRemovalServiceBean();
                        productRemovalServiceBean.setRemoveItemId(bean.productId);
                        productRemovalServiceBean.setQuantity(bean.num);
                        list.add(productRemovalServiceBean);
                    }
                }
            }
            return list;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return mList == null ? 0 : mList.size();
        }

    }
    final List<Fragment> fragments = new ArrayList<>();
    /**
     * The review requests in onClick use page 1 and page size 10. Nothing in this class changes
     * either value.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
}
