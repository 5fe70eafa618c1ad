/*
 * Shows product search results in a pull-to-refresh list that switches between a two-column grid
 * and a one-column list, with a right-hand filter drawer, a price-sort dropdown and a bottom
 * navigation bar. Pull-down and load-more callbacks send the keyword, class id, condition lists,
 * price bounds, sort type and page to SearchResultPresenter, and pages come back through
 * onSearchResultListener into setAdapter. Every close of the filter drawer runs searchSureBt,
 * which turns the drawer's state into request fields and starts a fresh refresh. Adding to the
 * cart first asks the presenter for removal services, and when there are some, a bottom popup must
 * collect a selection before the item is added.
 */
package com.elreto.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.base.adapter.ToProductDetailListener;
import com.elreto.base.adapter.product.SearchDialogRemovalAdapter;
import com.elreto.base.adapter.product.SearchProductListRecyclerViewAdapter;
import com.elreto.base.adapter.product.ShoucangProductListRecyclerViewAdapter;
import com.elreto.base.adapter.search.SearchFactorListViewAdapter;
import com.elreto.base.adapter.search.SearchPriceGridViewAdapter;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.SearchBackEvent;
import com.elreto.base.eventbus.SearchConditionEvent;
import com.elreto.base.model.product.ProductListData;
import com.elreto.base.model.search.RemovalServiceBean;
import com.elreto.base.model.search.SearchConditionBean;
import com.elreto.base.model.search.SearchConditionListRequestBean;
import com.elreto.base.model.search.SearchProductListBean;
import com.elreto.base.ui.ABLESearchActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.base.view.search.SmoothCheckBoxView;
import com.elreto.base.view.search.intface.OnSearchFactorInterfaceListener;
import com.elreto.search.mvp.result.SearchResultPresenter;
import com.elreto.search.mvp.result.SearchResultPresenterImpl;
import com.elreto.search.mvp.result.SearchResultView;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索结果
 */
public abstract class ABLESearchResultActivity extends ABLESearchActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, SearchResultView, ToProductDetailListener, OnSearchFactorInterfaceListener, AdapterView.OnItemClickListener, View.OnFocusChangeListener {

    /**
     * Created in onCreate with this activity as its view; each network request goes through it and
     * answers come back through the SearchResultView callbacks below.
     */
    private SearchResultPresenter presenter;
    /**
     * Filter conditions from the "SearchConditionBean" intent extra or from
     * onSearchFactorListener; null until one supplies them. Checked price ranges and condition
     * choices live inside it and are shared with both drawer adapters.
     */
    private SearchConditionBean scBean;
    /**
     * Shows the current keyword; gaining focus leaves this screen (see onFocusChange).
     */
    private EditText headTitle;
    private BGARefreshLayout search_bga;//刷新控件
    private RecyclerView search_recyclerView;//商品列表
    /**
     * Inflated once in initView and handed to whichever product adapter is active to mark the end
     * of the list.
     */
    private View footView;
    private TextView bottom_drag_tv;

    //筛选相关
    private DrawerLayout searchDrawerLayout;//筛选面板
    private GridView priceGridView;//筛选面板里边的 价格区间 网格布局
    private EditText priceMin, priceMax;//筛选面板里边的 自定义 筛选输入框
    private ListView factorListView;//筛选面板里边的 筛选条件 listview
    private Button sureBt, restBt;//筛选面板里边的 确定 重置 按钮

    private TextView priceTitle;

    /**
     * Both drawer adapters read scBean directly, so after its data changes they only need a
     * notify.
     */
    private SearchFactorListViewAdapter factorAdpater;
    private SearchPriceGridViewAdapter priceGvAdapter;

    private TextView filterTv;
    private ImageView filter_pic_iv;

    //搜索条件，post到接口上去，用来筛选
    private ArrayList<SearchConditionListRequestBean> sc = new ArrayList<>();
    /**
     * Sent with every search request; searchSureBt refills this and sc from scBean, choosing
     * between them by each condition's PropertyType.
     */
    private ArrayList<SearchConditionListRequestBean> customData = new ArrayList<>();

    /**
     * The keyword and both price bounds start empty and are sent as strings; searchSureBt rewrites
     * the bounds each time the drawer closes.
     */
    private String keyword = "";
    private String maxPrice = "";
    private String minPrice = "";

    /**
     * Picks which adapter setAdapter uses; type_iv toggles it between 1 and 2.
     */
    private int listType = 1;//1,grid;2,list

    //排序
    private LinearLayout price_sort_layout, price_layout;//布局，筛选面板上面的 选择布局、下拉菜单
    private TextView price_sort_tv;//默认
    private ImageView price_sort_iv,price_default_iv,price_asc_iv,price_des_iv;//上面的图片，价格图片
    private TextView price_default,price_asc,price_des;//默认 从低到高 从高到低
    /**
     * Sent to the presenter as its decimal string, e.g. "2" for high to low.
     */
    private int priceSortType = 0;//0.默认；1.从低到高；2.从高到低；

    private ImageView empty_page;
    private TextView empty_tv;
    private View empty_page_layout;//空白


    /**
     * A refresh resets these to 1 and 10, load-more raises pageIndex by one, and a failed
     * load-more steps it back in onSearchResultListener.
     */
    private int pageIndex, pageSize;
    /**
     * Setting either adapter to null makes setAdapter build it again with a fresh layout manager.
     */
    private SearchProductListRecyclerViewAdapter adapter1;
    private ShoucangProductListRecyclerViewAdapter adapter2;

    private InputMethodManager imm;

    //品类id，搜索结果界面收到的intent
    private String classId,className;
    /**
     * The latest page returned by the presenter; each successful answer replaces it, and
     * setAdapter hands its list to the active adapter.
     */
    private SearchProductListBean sBean;
    private ImageView type_iv;

    //底部导航
    private LinearLayout lin_sixth_booment;
    private ImageView imgHome, img_sixth, img_member, img_car, img_center;
    private TextView tv_home, tv_sixth, tv_member, tv_car, tv_center;

    /**
     * presenter, scBean and classId are set before initView because initView fills the filter
     * drawer from scBean and starts the first refresh, whose request reads classId and keyword.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.able_AppTheme);
        setContentView(R.layout.activity_search_result);

        presenter = new SearchResultPresenterImpl(this);

        scBean = (SearchConditionBean) getIntent().getSerializableExtra("SearchConditionBean");

        // When the intent has no extras, getExtras() is null and the exception is caught, so
        // classId and className stay null.
        try {
            classId = getIntent().getExtras().getString("classId");
            className = getIntent().getExtras().getString("className");

            ABLELogUtils.e("m_tag_class","搜寻结果界面接收到的分类ID为:"+classId);
        }catch (Exception e){
            e.printStackTrace();
        }

        initView();
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes the drawer, which through drawerListener applies the
        // filters and refreshes; the next one leaves with the slide animation.
        if (searchDrawerLayout.isDrawerOpen(Gravity.RIGHT)){
            searchDrawerLayout.closeDrawer(Gravity.RIGHT);
        }else {
            super.onBackPressed();
            overridePendingTransition(com.elreto.base.R.anim.smooth_left_to_right, com.elreto.base.R.anim.smooth_right_to_right);
        }

    }

    /**
     * Subclasses supply the screens behind the bottom bar and the chat entry; the bar passes fixed
     * tab indexes 0, 1, 2 and 4, and the cart hook takes none.
     */
    protected abstract void startToCart();

    protected abstract void startToCenter(int index);

    protected abstract void startToMain(int index);

    protected abstract void startToMember(int index);

    protected abstract void startToSixth(int index);

    protected abstract void startSixthToWhatapps(String url);

    /**
     * Binds views and listeners, applies the localized labels, fills the filter drawer from scBean
     * and starts the first refresh.
     */
    private void initView() {

        TitlebarFrameLayout resultTitleLayout = (TitlebarFrameLayout) findViewById(R.id.public_search_result_title_layout);
        setSearchResultBar(resultTitleLayout);

        searchDrawerLayout = (DrawerLayout) findViewById(R.id.search_drawer_layout);
        NavigationView search_navigation_view = findViewById(R.id.search_navigation_view);

        findViewById(R.id.filter_layout).setOnClickListener(this);
        type_iv = findViewById(R.id.type_iv);
        type_iv.setOnClickListener(this);

        filterTv = findViewById(R.id.filter_tv);
        filter_pic_iv = findViewById(R.id.filter_pic_iv);

        headTitle = findViewById(R.id.search_et);
        search_bga = findViewById(R.id.search_bga);
        search_recyclerView = findViewById(R.id.search_recyclerView);
        footView = View.inflate(this, R.layout.foot_view_product_list, null);
        bottom_drag_tv = footView.findViewById(R.id.bottom_drag_tv);

        ScrollView scrollView = findViewById(R.id.search_scrollView);
        //顶部留出状态栏的高度
        scrollView.setPadding(0, ABLEStaticUtils.getStatusBarHeight(this),0, 0);

        priceTitle = findViewById(R.id.search_price_title);
        priceGridView = findViewById(R.id.search_price_grid_view);
        priceMin = findViewById(R.id.search_price_min);
        priceMax = findViewById(R.id.search_price_max);
        factorListView = findViewById(R.id.search_factor_list_view);
        sureBt = findViewById(R.id.search_sure_bt);
        restBt = findViewById(R.id.search_rest_bt);
        sureBt.setOnClickListener(this);
        restBt.setOnClickListener(this);

        price_sort_layout = findViewById(R.id.price_sort_layout);
        price_sort_layout.setOnClickListener(this);
        price_sort_tv = findViewById(R.id.price_sort_tv);
        price_sort_iv = findViewById(R.id.price_sort_iv);
        price_layout = findViewById(R.id.price_layout);
        price_layout.setOnClickListener(this);
        price_default = findViewById(R.id.price_default);
        price_default.setOnClickListener(this);
        price_asc = findViewById(R.id.price_asc);
        price_asc.setOnClickListener(this);
        price_des = findViewById(R.id.price_des);
        price_des.setOnClickListener(this);
        price_default_iv = findViewById(R.id.price_default_iv);
        price_asc_iv = findViewById(R.id.price_asc_iv);
        price_des_iv = findViewById(R.id.price_des_iv);

        empty_page_layout = findViewById(R.id.empty_page_layout);
        empty_page = findViewById(R.id.empty_page);
        empty_tv = findViewById(R.id.empty_tv);

        searchDrawerLayout.addDrawerListener(drawerListener);

        LinearLayout searchLayout=findViewById(R.id.search_layout);
        TextView tv_class_title=findViewById(R.id.tv_class_title);
        // With a category name, the search box row is hidden and the name is shown as the title
        // instead.
        if (!TextUtils.isEmpty(className)) {
            searchLayout.setVisibility(View.GONE);
            tv_class_title.setVisibility(View.VISIBLE);
            tv_class_title.setText(className);
        }else {
            tv_class_title.setVisibility(View.GONE);
        }
        setIcon();

        //获取从搜索界面传递过来的搜索关键字
        String s = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(s)) {
            keyword = s;
            if (!TextUtils.isEmpty(s)) {
                headTitle.setText(s);
            }
        }
        // The focus listener is attached after the text is set.
        headTitle.setOnFocusChangeListener(this);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        priceGridView.setOnItemClickListener(this);
        priceMin.addTextChangedListener(priceEditTextWatcher);
        priceMax.addTextChangedListener(priceEditTextWatcher);
        setLang();
        // Registers this activity as the refresh delegate and begins the first refresh.
        initBGARefreshLayout(search_bga);
        setSearchFactor();

        lin_sixth_booment = findViewById(R.id.lin_sixth_booment);

        imgHome = findViewById(R.id.img_home);
        img_sixth = findViewById(R.id.img_sixth);
        img_member = findViewById(R.id.img_member);
        img_car = findViewById(R.id.img_car);
        img_center = findViewById(R.id.img_center);


        LinearLayout lin_home = findViewById(R.id.lin_home);
        LinearLayout lin_sixth = findViewById(R.id.lin_sixth);
        LinearLayout lin_member = findViewById(R.id.lin_member);
        LinearLayout lin_car = findViewById(R.id.lin_car);
        LinearLayout lin_center = findViewById(R.id.lin_center);

        // Each tab of the bottom bar hands its fixed index to the matching abstract hook.
        lin_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToMain(0);
            }
        });
        lin_sixth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToSixth(1);
            }
        });
        lin_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToMember(2);
            }
        });
        lin_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToCart();
            }
        });
        lin_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToCenter(4);
            }
        });

        // Tab labels come from LanguageDaoUtils by flag key, like every other text on this screen.
        tv_home = findViewById(R.id.tv_home);
        tv_home.setText(LanguageDaoUtils.getStrByFlag(this, "home"));

        tv_sixth = findViewById(R.id.tv_sixth);
        tv_sixth.setText(LanguageDaoUtils.getStrByFlag(this, "product"));

        tv_member = findViewById(R.id.tv_member);
        tv_member.setText(LanguageDaoUtils.getStrByFlag(this, "MembershipCard"));

        tv_car = findViewById(R.id.tv_car);
        tv_car.setText(LanguageDaoUtils.getStrByFlag(this, "cart"));

        tv_center = findViewById(R.id.tv_center);
        tv_center.setText(LanguageDaoUtils.getStrByFlag(this, "me"));

        RelativeLayout discountRl = this.findViewById(R.id.rl_whatapp_search);
        discountRl.setOnClickListener(this);

        if(TextUtils.equals("766", "766")){
            lin_sixth_booment.setVisibility(View.VISIBLE);
            discountRl.setVisibility(View.VISIBLE);
        }else {
            lin_sixth_booment.setVisibility(View.GONE);
            discountRl.setVisibility(View.GONE);
        }
    }

    /**
     * 设置按钮的颜色
     */
    private void setIcon() {
        // The button colour from AppInfoUtils is a colour string parsed by Color.parseColor; the
        // text colour is used as returned.
        sureBt.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        sureBt.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    /**
     * Typing at least one character in either custom price box unchecks every preset range, so a
     * custom bound and a preset range are never both selected. Clearing a box to empty leaves the
     * ranges as they are, which lets onItemClick blank the boxes without undoing its own choice.
     */
    private TextWatcher priceEditTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() >= 1 && scBean != null && scBean.data.priceRanges != null) {
                for (int i = 0; i < scBean.data.priceRanges.size(); i++) {
                    scBean.data.priceRanges.get(i).isChecked = false;
                }

                if (priceGvAdapter != null) {
                    priceGvAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Each adapter is created only when the first entry has content: a PriceMin for the price
     * ranges, a PropName for the conditions. Otherwise that part of the drawer stays empty. An
     * existing adapter is notified rather than rebuilt.
     */
    private void setSearchFactor() {
        if (scBean != null) {

            if (scBean.data.priceRanges != null && scBean.data.priceRanges.size() > 0 && scBean.data.priceRanges.get(0) != null && !TextUtils.isEmpty(scBean.data.priceRanges.get(0).PriceMin)) {
                if (priceGvAdapter == null) {
                    priceGvAdapter = new SearchPriceGridViewAdapter(ABLESearchResultActivity.this, scBean);
                    priceGridView.setAdapter(priceGvAdapter);
                } else {
                    priceGvAdapter.notifyDataSetChanged();
                }
            }

            if (scBean.data.condtionlist != null && scBean.data.condtionlist.size() > 0 && scBean.data.condtionlist.get(0) != null && !TextUtils.isEmpty(scBean.data.condtionlist.get(0).PropName)) {
                if (factorAdpater == null) {
                    factorAdpater = new SearchFactorListViewAdapter(ABLESearchResultActivity.this, scBean, this);
                    factorListView.setAdapter(factorAdpater);
                } else {
                    factorAdpater.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Every label and hint comes from LanguageDaoUtils by flag key; the empty-page text joins the
     * "No" and "product" strings.
     */
    private void setLang() {
        headTitle.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterKeyWords"));

        filterTv.setText(LanguageDaoUtils.getStrByFlag(this, "Filter"));

        price_sort_tv.setText(LanguageDaoUtils.getStrByFlag(this, "DefaultSort"));
        price_default.setText(LanguageDaoUtils.getStrByFlag(this, "DefaultSort"));
        price_asc.setText(LanguageDaoUtils.getStrByFlag(this, "PricesFromLowTohHigh"));
        price_des.setText(LanguageDaoUtils.getStrByFlag(this, "PricesFromHighToLow"));

        bottom_drag_tv.setText(LanguageDaoUtils.getStrByFlag(this, "InTheEnd"));

        restBt.setText(LanguageDaoUtils.getStrByFlag(this, "Reset"));
        sureBt.setText(LanguageDaoUtils.getStrByFlag(this, "confirm"));

        priceTitle.setText(LanguageDaoUtils.getStrByFlag(this, "PriceRange"));
        priceMin.setHint(LanguageDaoUtils.getStrByFlag(this, "TheLowestPrice"));
        priceMax.setHint(LanguageDaoUtils.getStrByFlag(this, "TheHighestPrice"));

        empty_tv.setText(LanguageDaoUtils.getStrByFlag(this, "No") + LanguageDaoUtils.getStrByFlag(this, "product"));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backIv) {//返回图标
            finish();
            overridePendingTransition(com.elreto.base.R.anim.smooth_left_to_right, com.elreto.base.R.anim.smooth_right_to_right);
        } else if (id == R.id.type_iv) {
            // An open sort dropdown is closed first, and its arrow is turned back from 180 to 0
            // degrees in 1 ms.
            if (price_layout.getVisibility() == View.VISIBLE) {
                startAnimation(price_sort_iv, 180, 0, 1);
                price_layout.setVisibility(View.GONE);
            }
            // Flips between 1 (grid) and 2 (list) and swaps the icon to match.
            if (listType == 1) {
                listType = 2;
                type_iv.setImageResource(R.drawable.list_type_2);
            } else {
                listType = 1;
                type_iv.setImageResource(R.drawable.list_type_1);
            }
            // When a product list is loaded, the adapter for the new type is dropped so setAdapter
            // builds it over sBean's list with the right layout manager.
            if (sBean != null && sBean.data != null && sBean.data.productListData != null) {
                if (listType == 1) {
                    adapter1 = null;
                } else {
                    adapter2 = null;
                }
                setAdapter();
            }
        } else if (id == R.id.filter_layout) {//右边的筛选这几个字
            ABLELogUtils.e("m_tag_calss", "筛选");
            if (price_layout.getVisibility() == View.VISIBLE) {
                startAnimation(price_sort_iv, 180, 0, 1);
                price_layout.setVisibility(View.GONE);
            }
            // Without conditions, the presenter is asked for them for this class;
            // onSearchFactorListener then fills and opens the drawer.
            if (scBean != null) {
                searchDrawerLayout.openDrawer(Gravity.RIGHT);//打开
            } else {
                presenter.onGetSearchFactor(this, classId );
            }
        } else if (id == R.id.search_rest_bt) {//重置
            // Clears the selections held in scBean, both custom boxes and both bounds; the drawer
            // stays open and no search runs until it closes.
            scBean.setRestData();
            priceMin.setText("");
            priceMax.setText("");
            maxPrice = "";
            minPrice = "";
            if (priceGvAdapter != null) priceGvAdapter.notifyDataSetChanged();
            if (factorAdpater != null) factorAdpater.notifyDataSetChanged();
        } else if (id == R.id.search_sure_bt) {//确定
            // No search call here: closing the drawer fires drawerListener, which runs
            // searchSureBt.
            searchDrawerLayout.closeDrawer(Gravity.RIGHT);
        } else if (id == R.id.price_sort_layout || id == R.id.price_layout) {
            // Tapping the sort bar or the open dropdown toggles it; opening turns the arrow from 0
            // to 180 degrees over 500 ms, and closing snaps it back in 1 ms.
            if (price_layout.getVisibility() == View.VISIBLE) {
                startAnimation(price_sort_iv, 180, 0, 1);
                price_layout.setVisibility(View.GONE);
            } else {
                startAnimation(price_sort_iv, 0, 180, 500);
                price_layout.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.price_default) {
            // Choosing an option stores the type, hides the dropdown, and setPriceSortTvBg
            // refreshes the list with it.
            priceSortType = 0;
            price_layout.setVisibility(View.GONE);
            setPriceSortTvBg();
        } else if (id == R.id.price_asc) {
            priceSortType = 1;
            price_layout.setVisibility(View.GONE);
            setPriceSortTvBg();
        } else if (id == R.id.price_des) {
            priceSortType = 2;
            price_layout.setVisibility(View.GONE);
            setPriceSortTvBg();
        } else if(id == R.id.rl_whatapp_search){
            // The chat address passed on is the localized string for the "Whatsapplink" flag.
            startSixthToWhatapps(LanguageDaoUtils.getStrByFlag(this,"Whatsapplink"));
        }
    }

    /**
     * 排序区域的图标、文字这些设置
     */
    private void setPriceSortTvBg() {
        // beginRefreshing triggers onBGARefreshLayoutBeginRefreshing, so the new sort is sent with
        // page 1, and the list jumps to the top. The chosen option then gets the highlight colour
        // and the tick, the other two grey text and a plain white image, and the bar shows its
        // label. For example, type 1 highlights price_asc and shows "PricesFromLowTohHigh".
        startAnimation(price_sort_iv, 180, 0, 1);
        search_bga.beginRefreshing();//刷新
        search_recyclerView.scrollToPosition(0);//到顶部
        if (priceSortType == 0) {
            price_default.setTextColor(Color.parseColor("#b7202e"));
            price_default_iv.setImageResource(R.drawable.gou_icon);
            price_asc.setTextColor(Color.parseColor("#686868"));
            price_asc_iv.setImageDrawable(new ColorDrawable(Color.WHITE));
            price_des.setTextColor(Color.parseColor("#686868"));
            price_des_iv.setImageDrawable(new ColorDrawable(Color.WHITE));

            price_sort_tv.setText(LanguageDaoUtils.getStrByFlag(this, "DefaultSort"));
        }
        if (priceSortType == 1) {
            price_asc.setTextColor(Color.parseColor("#b7202e"));
            price_asc_iv.setImageResource(R.drawable.gou_icon);
            price_default.setTextColor(Color.parseColor("#686868"));
            price_default_iv.setImageDrawable(new ColorDrawable(Color.WHITE));
            price_des.setTextColor(Color.parseColor("#686868"));
            price_des_iv.setImageDrawable(new ColorDrawable(Color.WHITE));

            price_sort_tv.setText(LanguageDaoUtils.getStrByFlag(this, "PricesFromLowTohHigh"));
        }
        if (priceSortType == 2) {
            price_des.setTextColor(Color.parseColor("#b7202e"));
            price_des_iv.setImageResource(R.drawable.gou_icon);
            price_default.setTextColor(Color.parseColor("#686868"));
            price_default_iv.setImageDrawable(new ColorDrawable(Color.WHITE));
            price_asc.setTextColor(Color.parseColor("#686868"));
            price_asc_iv.setImageDrawable(new ColorDrawable(Color.WHITE));

            price_sort_tv.setText(LanguageDaoUtils.getStrByFlag(this, "PricesFromHighToLow"));
        }
    }

    /**
     *
     * @param view
     * @param fromDegrees  开始角度
     * @param toDegrees    结束角度
     * @param durationMillis
     */
    private void startAnimation(ImageView view, int fromDegrees, int toDegrees, int durationMillis) {
        //RotateAnimation类实现了一种绕z轴顺时针的变换，4个参数分别为：起始角度，终止角度，旋转中心的x坐标，y坐标
        RotateAnimation roateAnimation = new RotateAnimation(fromDegrees, toDegrees,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // The rotation pivots on the view's centre, and setFillAfter keeps the final angle, so
        // after 0 to 180 the arrow stays flipped until a later 180 to 0 call.
        roateAnimation.setDuration(durationMillis);//设置动画持续时间
        roateAnimation.setRepeatCount(0);//设置重复次数
        roateAnimation.setRepeatMode(Animation.REVERSE);
        //保持动画停止后的状态
        roateAnimation.setFillAfter(true);
        //开始动画
        view.startAnimation(roateAnimation);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Only gaining focus acts: it posts a SearchBackEvent on the default EventBus and closes
        // this screen with the slide animation. Losing focus does nothing.
        if (b) {
            EventBus.getDefault().post(new SearchBackEvent());
            finish();
            overridePendingTransition(R.anim.smooth_left_to_right, R.anim.smooth_right_to_right);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Every refresh restarts at page 1 with 10 items and the current keyword, class,
        // conditions, bounds and sort type.
        pageIndex = 1;
        pageSize = 10;
        presenter.onGetSearchResult(this, sc, customData, keyword, classId, maxPrice, minPrice, "" + priceSortType, pageIndex, pageSize);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // The page is raised before the request and sBean is sent along; the presenter's boolean
        // goes back to the refresh layout as the load-more answer.
        pageIndex++;
        pageSize = 10;

        return presenter.onLoadingMoreSearchResult(this, sBean, sc, customData, keyword, classId, maxPrice, minPrice, "" + priceSortType, pageIndex, pageSize);
    }

    @Override
    public void onFactorOpenOrColseListener(boolean open) {
        // Expanding or collapsing a condition group only redraws the list; the open flag is not
        // used.
        factorAdpater.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Hides the keyboard and flips the tapped checkbox, then unchecks every range and gives
        // only the tapped one the new state, so at most one range is checked. Example: with A
        // checked, tapping B leaves A false and B true; tapping B again leaves none checked.
        // Checking a range blanks both custom boxes, and priceEditTextWatcher ignores the empty
        // text.
        imm.hideSoftInputFromWindow(priceMin.getWindowToken(), 0);//关闭软键盘

        SmoothCheckBoxView smoothCheckBoxView = (SmoothCheckBoxView) view;
        smoothCheckBoxView.cb.setChecked(!smoothCheckBoxView.cb.isChecked());

        for (int i = 0; i < scBean.data.priceRanges.size(); i++) {
            scBean.data.priceRanges.get(i).isChecked = false;
        }
        scBean.data.priceRanges.get(position).isChecked = smoothCheckBoxView.cb.isChecked();

        if (smoothCheckBoxView.cb.isChecked()) {
            priceMin.setText("");
            priceMax.setText("");
        }

        priceGvAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchFactorListener(SearchConditionBean scBean) {
        // Stores the new conditions, fills the drawer's adapters, opens the drawer and posts a
        // SearchConditionEvent.
        this.scBean = scBean;

        setSearchFactor();

        searchDrawerLayout.openDrawer(Gravity.RIGHT);

        EventBus.getDefault().post(new SearchConditionEvent());
    }

    @Override
    public void onSearchResultListener(boolean ret, boolean refresh, SearchProductListBean obj) {
        // On success the new page replaces sBean. On failure during load-more, pageIndex steps
        // back so the next attempt asks for the same page. A failed refresh, or a failure with no
        // list yet, leaves an empty bean.
        if (ret) {
            sBean = obj;
        } else {
            if (!refresh) pageIndex--;
            if (refresh || sBean == null || sBean.data == null || sBean.data.productListData == null) {
                sBean = new SearchProductListBean();
            }
        }
        // A list counts as empty when its first item has no eshopProductId. The empty page appears
        // only after a refresh, so an empty load-more never hides earlier items.
        if (sBean.data != null && sBean.data.productListData != null && sBean.data.productListData.size() > 0 && !TextUtils.isEmpty(sBean.data.productListData.get(0).eshopProductId)) {
            empty_page_layout.setVisibility(View.GONE);
        } else {//没有商品时，只有刷新才显示空白页
            if (refresh)
                empty_page_layout.setVisibility(View.VISIBLE);
            else
                empty_page_layout.setVisibility(View.GONE);
        }
        setAdapter();
        // Stops whichever indicator started this request.
        if (refresh) {
            search_bga.endRefreshing();
        } else {
            search_bga.endLoadingMore();
        }
    }

    @Override
    public void onLoadingMoreNoMoreListener() {
        // The presenter has reported that no further pages exist; only the load-more indicator is
        // stopped.
        search_bga.endLoadingMore();
    }

    @Override
    public void onShowFootViewListener(boolean isShow) {
        // Applied to every product adapter that exists, grid or list.
        if (adapter1 != null) {
            if (isShow) {
                adapter1.setFootView(footView);
            } else {
                adapter1.setNoFootView();
            }
        }
        if (adapter2 != null) {
            if (isShow) {
                adapter2.setFootView(footView);
            } else {
                adapter2.setNoFootView();
            }
        }
    }

    /**
     * Pull-down and load-more are routed to this activity's two callbacks; the holder's true
     * argument turns on load-more. The hint texts are localized, and the layout starts the first
     * refresh at once.
     */
    private void initBGARefreshLayout(BGARefreshLayout refreshLayout) {
        refreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(this, "PullDownToRefresh"));
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(this, "RefreshRelease"));
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(this, "Refreshing"));
        refreshViewHolder.setLoadingMoreText(LanguageDaoUtils.getStrByFlag(this, "loading"));
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.beginRefreshing();
    }

    private void setAdapter() {
        // Type 1 uses a two-column grid with SearchProductListRecyclerViewAdapter, type 2 a
        // one-column list with ShoucangProductListRecyclerViewAdapter. A new adapter is built over
        // the current page's list; an existing one receives it through addDatas.
        if (listType == 1) {
            if (adapter1 == null) {
                GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                search_recyclerView.setLayoutManager(layoutManager);
                adapter1 = new SearchProductListRecyclerViewAdapter(this, sBean.data.productListData);
                adapter1.setToProductDetailListener(this);
                search_recyclerView.setAdapter(adapter1);
            } else {
                adapter1.addDatas(sBean.data.productListData);
            }
        } else {
            if (adapter2 == null) {
                GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
                search_recyclerView.setLayoutManager(layoutManager);
                adapter2 = new ShoucangProductListRecyclerViewAdapter(this, sBean.data.productListData);
                // The list adapter shows the footer from the start when there are fewer than 2
                // pages, and later once currentPage reaches totalPages. Example: with totalPages
                // 3, the footer appears when page 3 arrives.
                if (sBean.data.totalPages < 2) {
                    adapter2.setFootView(footView);
                }
                adapter2.setToProductDetailListener(this);
                search_recyclerView.setAdapter(adapter2);
            } else {
                if (sBean.data.currentPage >= sBean.data.totalPages) {
                    adapter2.setFootView(footView);
                }
                adapter2.addDatas(sBean.data.productListData);
            }
        }

        // For either type, the footer is shown when the page has a real first item and pageIndex
        // has reached totalPages; with pageIndex 2 and totalPages 2, the footer is set.
        if (sBean != null && sBean.data != null && sBean.data.productListData != null && sBean.data.productListData.size() > 0 && !TextUtils.isEmpty(sBean.data.productListData.get(0).eshopProductId) && sBean.data.totalPages <= pageIndex) {
            onShowFootViewListener(true);
        }
    }

    /**
     * 右边的确定按钮
     */
    private void searchSureBt() {
        // Hides the keyboard and clears focus from both price boxes, copies scBean's selections
        // into the request lists, works out the price bounds, then closes the drawer and starts a
        // refresh with them.
        imm.hideSoftInputFromWindow(priceMin.getWindowToken(), 0);//关闭键盘
        priceMin.clearFocus();
        priceMax.clearFocus();

        if (TextUtils.equals("766", "766")) {
            // The loop stops at once when scBean or its condition list is null. For each
            // condition, a PropertyType 0 puts the whole getCondtionListForJson result into
            // customData, and any other type puts it into sc.
            for (int i=0; scBean != null && scBean.data.condtionlist != null && i < scBean.data.condtionlist.size(); i++){
                if(scBean.data.condtionlist.get(i).PropertyType == 0 ){
                    customData = scBean.getCondtionListForJson();
                }else{
                    sc = scBean.getCondtionListForJson();
                }
            }
        }else{
            sc = scBean.getCondtionListForJson();

        }

        // With both custom fields empty, the checked price range supplies the bounds; if no range
        // is checked, minPrice and maxPrice are cleared.
        if (TextUtils.isEmpty(priceMin.getText().toString()) && TextUtils.isEmpty(priceMax.getText().toString())) {
            minPrice = "";
            maxPrice = "";
            for (int i = 0; scBean != null && scBean.data.priceRanges != null && i < scBean.data.priceRanges.size(); i++) {
                if (scBean.data.priceRanges.get(i).isChecked) {
                    minPrice = scBean.data.priceRanges.get(i).PriceMin;
                    maxPrice = scBean.data.priceRanges.get(i).PriceMax;
                }
            }
        } else {
            // Only one box filled: that bound is sent and the other is left empty; e.g. an empty
            // min and a max of 300 send "" and "300".
            if (TextUtils.isEmpty(priceMin.getText().toString())) {
                minPrice = "";
                maxPrice = priceMax.getText().toString();
            } else if (TextUtils.isEmpty(priceMax.getText().toString())) {
                maxPrice = "";
                minPrice = priceMin.getText().toString();
            } else {
                // Both bounds are read as decimal numbers of any size. Reversed bounds are
                // swapped and written back: min 500 and max 100 are
                // sent as 100 and 500, and the fields then show 100 and 500.
                BigDecimal min = new BigDecimal(priceMin.getText().toString());
                // Text that is not a decimal number makes the BigDecimal constructor throw
                // NumberFormatException. Equal bounds count as ordered, and the sent strings are
                // BigDecimal's own form, so "0500" goes out as "500".
                BigDecimal max = new BigDecimal(priceMax.getText().toString());
                if (max.compareTo(min) >= 0) {
                    minPrice = min + "";
                    maxPrice = max + "";
                } else {
                    minPrice = max + "";
                    maxPrice = min + "";

                    priceMin.setText(minPrice);
                    priceMax.setText(maxPrice);
                }
            }
        }
        searchDrawerLayout.closeDrawer(Gravity.RIGHT);
        search_bga.beginRefreshing();
    }

    /**
     * Opening adds nothing; every close, whether from back, the confirm button or a swipe, runs
     * searchSureBt and so a new search.
     */
    private DrawerLayout.SimpleDrawerListener drawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            searchSureBt();
        }
    };


    //商品列表里边的item被点击后，打开相应的商品信息
    public abstract void toProductDetail(String eshopProductId);

    @Override
    public void toProductDetailUI(String eshopProductId) {
        // Product adapters call this when an item is tapped; the subclass decides which screen
        // opens.
        toProductDetail(eshopProductId);
    }

    @Override
    public void onAddCarListener(boolean ret, String msg) {
        // Success shows the localized cart message; failure shows the message from the presenter
        // as given.
        if (ret) {
            ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "AddToCartSuccessful"));
        } else {
            ABLEToastUtils.showToast(this, msg);
        }
    }

    /**
     * The product being added is kept here across the asynchronous removal-service request, so the
     * answer and the dialog know which product to add.
     */
    private String removalServiceProductId, removalServiceEshopProductId;
    @Override
    public void toAddCar(String productId, String eshopProductId) {
        ABLELogUtils.d("m_tag_search", "productId:" + productId);
        ABLELogUtils.d("m_tag_search", "eshopProductId:" + eshopProductId);
        // Both ids are required; if either is empty, nothing is requested.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(eshopProductId)){
            return;
        }
        removalServiceProductId = productId;
        removalServiceEshopProductId = eshopProductId;
        presenter.onGetRemovalService(this, productId);
    }

    @Override
    public void onSearchFactorListener(String productId, int isLike) {
        // An empty id changes nothing. The id is compared with each item's eshopProductId in the
        // current page.
        if (!TextUtils.isEmpty(productId)) {
            // Only the first product whose eshopProductId matches is updated; every adapter that
            // exists is notified.
            for (ProductListData obj : sBean.data.productListData) {
                if (TextUtils.equals(productId, obj.eshopProductId)) {
                    obj.setLike(isLike);
                    break;
                }
            }
            if (adapter1 != null) adapter1.notifyDataSetChanged();
            if (adapter2 != null) adapter2.notifyDataSetChanged();
        }
    }

    /**
     * At most one removal popup is referenced at a time; its dismiss handling clears popupWindow
     * and the dialog adapter.
     */
    private PopupWindow popupWindow;
    private View contentView;
    private SearchDialogRemovalAdapter searchDialogRemovalAdapter;

    @Override
    public void onRemovalServiceListener(RemovalServiceBean removalServiceBean) {
        ABLELogUtils.setTag("m_tag_search", "removalServiceBean:" + GsonUtil.obj2Json(removalServiceBean));
        // With removal services offered, the dialog decides what is added. Otherwise the item goes
        // straight to the cart; a closed dialog's selection is not carried over.
        if (removalServiceBean != null && removalServiceBean.getData().getRemovalServiceProducts().size() > 0) {
            showRemovalDialog(removalServiceBean, 1, removalServiceProductId, removalServiceEshopProductId);
        }else {
            if (searchDialogRemovalAdapter != null && searchDialogRemovalAdapter.getSelectData()!=null &&
                    searchDialogRemovalAdapter.getSelectData().size()>0) {
                presenter.onGetAddCar(this, removalServiceEshopProductId, removalServiceProductId, searchDialogRemovalAdapter.getSelectData());
            }else {
                presenter.onGetAddCar(this, removalServiceEshopProductId, removalServiceProductId, null);
            }
        }
    }

    /**
     * 搬家服务弹框显示
     *
     * @param removalServiceBean
     * @param removalQuantity
     * @param productId
     * @param eshopProductId
     */
    private void showRemovalDialog(RemovalServiceBean removalServiceBean, int removalQuantity, String productId, String eshopProductId) {
        // Builds a full-width popup shown at the bottom of the window; being focusable and
        // touchable outside lets taps outside close it. removalQuantity is the exact number of
        // services the confirm button requires.
        contentView = LayoutInflater.from(this).inflate(R.layout.dialog_removal_layout, null, false);
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true); //获取焦点
        popupWindow.setTouchable(true); //设置PopupWindow可触摸
        popupWindow.setAnimationStyle(R.style.MyPopWindowAnim);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//要为popWindow设置一个背景才有效
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new poponDismissListener());

        LinearLayout rl_dialog_removal = contentView.findViewById(R.id.lin_dialog_removal);
        TextView removal_bg_view = contentView.findViewById(R.id.removal_bg_view);
        TextView tv_removal_sure = contentView.findViewById(R.id.tv_removal_sure);
        tv_removal_sure.setText(LanguageDaoUtils.getStrByFlag("confirm"));
        tv_removal_sure.setTextColor(AppInfoUtils.getButtonTextColor());
        tv_removal_sure.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        TextView tv_the_old = contentView.findViewById(R.id.tv_dialog_the_old);
        tv_the_old.setText(LanguageDaoUtils.getStrByFlag("RemovalService"));
        RecyclerView rv_dialog = contentView.findViewById(R.id.rv_dialog);
        rv_dialog.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Runs after the popup is created, because it changes that instance; it lets the popup lay
        // out over the status bar.
        fitPopupWindowOverStatusBar(true);
        View rootView = getWindow().getDecorView();//PopupWindow要依附的布局
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        rv_dialog.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (removalServiceBean != null && removalServiceBean.getData().getRemovalServiceProducts().size() > 0) {
            // The adapter is kept in a field so the confirm button and onRemovalServiceListener
            // can read its selection.
            searchDialogRemovalAdapter = new SearchDialogRemovalAdapter(this, removalServiceBean.getData().getRemovalServiceProducts(), 1);
            rv_dialog.setAdapter(searchDialogRemovalAdapter);
        }
        tv_removal_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds to the cart only when the selected count equals removalQuantity. Example:
                // with 1 required and 0 selected, a toast asks for a choice and the popup stays
                // open.
                if (searchDialogRemovalAdapter.getAllSelectNum()!=removalQuantity){
                    ABLEToastUtils.showToast(ABLESearchResultActivity.this, LanguageDaoUtils.getStrByFlag("PleaseSelectedRemovalServer"));
                }else {
                    presenter.onGetAddCar(ABLESearchResultActivity.this, removalServiceEshopProductId, removalServiceProductId, searchDialogRemovalAdapter.getSelectData());
                    //选择了搬家服务，需要传递选择的
                    popupWindow.dismiss();
                }
            }
        });

        // On any dismissal the window alpha goes back to 1 and both the popup and the dialog
        // adapter are cleared, so a later product with no services goes to the cart without an old
        // selection.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(ABLESearchResultActivity.this, 1f);
                popupWindow.dismiss();
                popupWindow = null;
                searchDialogRemovalAdapter = null;
            }
        });
        // Tapping the dimmed backdrop or the outer layout closes the popup the same way.
        removal_bg_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(ABLESearchResultActivity.this, 1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        rl_dialog_removal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(ABLESearchResultActivity.this, 1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
    }

    /**
     * Only on Android 5.0 and later. It sets PopupWindow's private mLayoutInScreen field by
     * reflection on the current popupWindow, so that must be created first. A missing or
     * inaccessible field is only printed, and the popup then keeps its default layout.
     */
    public void fitPopupWindowOverStatusBar(boolean needFullScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(popupWindow, needFullScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }

    // =============设置背景透明度=============
    public void backgroundAlpha(Activity activity, float alpha) {
        // The alpha applies to the whole activity window; 1f makes it fully opaque.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }


    //弹窗关闭时恢复背景并播放动画
    private class poponDismissListener implements PopupWindow.OnDismissListener {

        /**
         * Restores the window alpha, then plays root_view_scan_big on the drawer layout over 400
         * ms and keeps its end state; any exception from starting it is printed.
         */
        @Override
        public void onDismiss() {
            // 背景设为 不透明
            backgroundAlpha(ABLESearchResultActivity.this, 1f);
            Animation animation = AnimationUtils.loadAnimation(ABLESearchResultActivity.this, R.anim.root_view_scan_big);
            animation.setDuration(400);
            animation.setFillAfter(true);//保持动画结束后的状态
            try {
                searchDrawerLayout.startAnimation(animation);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void toCollect(String productId, String eshopProductId) {
        // Favouriting is passed straight to the presenter with both ids.
        presenter.onGetCollect(this, productId, eshopProductId);
    }

}
