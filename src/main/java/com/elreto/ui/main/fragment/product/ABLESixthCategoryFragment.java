/*
 * Shows a product list filtered by category, with a category drawer, a filter drawer for price and
 * property conditions, price sorting, two list layouts and paged loading. initView wires the
 * views, asks the presenter for categories and starts a refresh. onRefresh fetches the search
 * factors first while scBean is null; getSearchResult then sends the shared state (scBean,
 * classID, keyword, price bounds, sort type, page) to the presenter. Results return through
 * onSearchResultListener, which fills the list through setAdapter and ends the refresh or
 * load-more. Closing the filter drawer turns the typed prices or the checked range into minPrice
 * and maxPrice and runs the search again.
 */
package com.elreto.ui.main.fragment.product;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elreto.base.adapter.ToProductDetailListener;
import com.elreto.base.adapter.product.SixthCategory1ProductListRecyclerViewAdapter;
import com.elreto.base.adapter.product.SixthCategory2ProductListRecyclerViewAdapter;
import com.elreto.base.adapter.search.SearchFactorListViewAdapter;
import com.elreto.base.adapter.search.SearchPriceGridViewAdapter;
import com.elreto.base.basefragment.ABLEBaseFragment;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.BackToSearchEvent;
import com.elreto.base.model.SixthCategoryModel;
import com.elreto.base.model.search.SearchConditionBean;
import com.elreto.base.model.search.SearchConditionListRequestBean;
import com.elreto.base.model.search.SearchProductListBean;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.base.view.search.SmoothCheckBoxView;
import com.elreto.base.view.search.intface.OnSearchFactorInterfaceListener;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.mvp.product.sixth.SixthCategoryPresenter;
import com.elreto.ui.main.fragment.mvp.product.sixth.SixthCategoryView;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the presenter's view and as the listener for its own clicks, pull-to-refresh, category
 * items, price grid items, factor expansion and editor actions, so all of these callbacks land on
 * this one object and share its fields.
 */
public abstract class ABLESixthCategoryFragment extends ABLEBaseFragment implements SixthCategoryView, View.OnClickListener, OnRefreshLoadmoreListener, ToProductDetailListener, CommonRecyclerAdapter.OnItemClickListener<SixthCategoryModel>, OnSearchFactorInterfaceListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, TextWatcher {

    /**
     * Created in setLayoutId; initView and every fetch call through it.
     */
    private SixthCategoryPresenter presenter;

    //分类多级菜单
    private RecyclerView rvMenu;
    /**
     * Backs the category menu adapter. It is refilled in place on each category result, so the
     * adapter keeps pointing at the same list. After a tap, exactly one item has isSelect set.
     */
    private List<SixthCategoryModel> categoryModels = new ArrayList<>();
    private CommonRecyclerAdapter menuClassAdapter;
    /**
     * Empty until a category is tapped; it is sent with every search request.
     */
    private String classID = "";
    /**
     * 1 shows adapter1 in a two-column grid and 2 shows adapter2 in one column; the list-type
     * button toggles it.
     */
    private int listType = 1;
    public TextView searchEt;
    private TextView style_logo_tv;

    private DrawerLayout searchDrawerLayout;

    //列表界面
    private RecyclerView recyclerView;

    private ImageView list_type_iv;
    private TextView list_type_tv;

    private TextView category_menu_tv;
    private TextView filter_tv;

    private SixthCategory1ProductListRecyclerViewAdapter adapter1;
    private SixthCategory2ProductListRecyclerViewAdapter adapter2;

    private ImageView price_sort_iv1;
    private ImageView price_sort_iv2;
    private TextView price_sort_tv;
    private TextView price_sort_tv2;

    private GridView priceGridView;
    private SearchPriceGridViewAdapter priceGvAdapter;

    private EditText priceMax;
    private EditText priceMin;

    private ListView factorListView;
    private SearchFactorListViewAdapter factorAdpater;

    private Button sureBt;
    private Button restBt;

    private RefreshLayout refreshLayout;

    /**
     * Search factors from the presenter. They stay null until loaded, and onRefresh and onLoadmore
     * fetch them before any search while they are null.
     */
    private SearchConditionBean scBean;
    /**
     * Page result read by setAdapter and by the list-type toggle.
     */
    private SearchProductListBean sBean;

    private View empty_page_layout;
    private ImageView empty_page;
    private TextView empty_tv;

    /**
     * 1-based page number. onRefresh resets it to 1 and onLoadmore increments it before fetching.
     */
    private int currentIndex = 1;

    /**
     * Replaced with the condition list from scBean each time the filter drawer closes.
     */
    private ArrayList<SearchConditionListRequestBean> sc = new ArrayList<>();
    //关键字
    private String keyword = "";
    //最高价格 最低价格
    private String maxPrice = "";
    private String minPrice = "";
    /**
     * 0 is the default order; taps on the price label then alternate between 1 and 2. The value is
     * sent to the presenter as a string.
     */
    private int priceSortType = 0;
    //底部提示
    private View footView;
    /**
     * Footer text shown under the last page, taken from the language table in setLang.
     */
    private TextView bottom_drag_tv;

    @Override
    protected int setLayoutId() {
        // The presenter and the EventBus registration are set up here, and initView relies on the
        // presenter already existing.
        presenter = new SixthCategoryPresenter(this);
        //注册事件
        EventBus.getDefault().register(this);
        return R.layout.able_fragment_sixth_category;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        setCategoryBar((TitlebarFrameLayout) mRootView.findViewById(R.id.public_title_layout), true);
    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the register call in setLayoutId, so onEvent stops receiving
        // events after destroy.
        super.onDestroy();
        //解绑事件
        EventBus.getDefault().unregister(this);
    }

    private InputMethodManager imm;
    @Override
    protected void initView() {
        // Used to hide the keyboard before searches and when a price range is tapped.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mRootView.findViewById(R.id.head_menu).setOnClickListener(this);
        mRootView.findViewById(R.id.logo_saolyisao_iv).setOnClickListener(this);
        // The scan icon keeps its click listener but is hidden, so only head_menu reaches
        // toCapture.
        mRootView.findViewById(R.id.logo_saolyisao_iv).setVisibility(View.GONE);
        mRootView.findViewById(R.id.logo_search_iv).setOnClickListener(this);
        style_logo_tv=(TextView) mRootView.findViewById(R.id.style_logo_tv);
        searchEt=(TextView) mRootView.findViewById(R.id.search_et);
        searchEt.setOnClickListener(this);

        searchDrawerLayout = (DrawerLayout) mRootView.findViewById(R.id.search_drawer_layout);

        //多级分类菜单列表
        rvMenu = (RecyclerView) mRootView.findViewById(R.id.rv_menu);
        rvMenu.setLayoutManager(new LinearLayoutManager(getContext()));

        //列表界面
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);

        //多级分类按钮
        mRootView.findViewById(R.id.category_menu_layout).setOnClickListener(this);
        ABLELogUtils.e("m_tag_calss","分类界面");
        mRootView.findViewById(R.id.bbq_search_iv).setOnClickListener(this);
        mRootView.findViewById(R.id.bbq_search_iv).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.list_type_layout).setOnClickListener(this);
        mRootView.findViewById(R.id.list_type_layout).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.filter_layout).setOnClickListener(this);

        category_menu_tv=(TextView) mRootView.findViewById(R.id.category_menu_tv);
        list_type_tv=(TextView) mRootView.findViewById(R.id.list_type_tv);
        list_type_iv = (ImageView) mRootView.findViewById(R.id.list_type_iv);

        filter_tv=(TextView) mRootView.findViewById(R.id.filter_tv);

        price_sort_iv1 = (ImageView) mRootView.findViewById(R.id.price_sort_iv1);
        price_sort_iv2 = (ImageView) mRootView.findViewById(R.id.price_sort_iv2);
        price_sort_tv = (TextView) mRootView.findViewById(R.id.price_sort_tv);
        price_sort_tv.setOnClickListener(this);
        price_sort_tv2 = (TextView) mRootView.findViewById(R.id.price_sort_tv2);
        price_sort_tv2.setOnClickListener(this);

        priceGridView = (GridView) mRootView.findViewById(R.id.search_price_grid_view);
        priceMin = (EditText) mRootView.findViewById(R.id.search_price_min);
        priceMax = (EditText) mRootView.findViewById(R.id.search_price_max);

        priceGridView.setOnItemClickListener(this);
        priceMin.addTextChangedListener(this.priceEditTextWatcher);
        priceMax.addTextChangedListener(this.priceEditTextWatcher);

        factorListView = (ListView) mRootView.findViewById(R.id.search_factor_list_view);
        sureBt = (Button) mRootView.findViewById(R.id.search_sure_bt);
        restBt = (Button) mRootView.findViewById(R.id.search_rest_bt);
        sureBt.setOnClickListener(this);
        restBt.setOnClickListener(this);

        refreshLayout = (RefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        // Keeps the list still while the header is pulled.
        refreshLayout.setEnableHeaderTranslationContent(false);
        //设置 Header 为 Material风格
        MaterialHeader header = new MaterialHeader(getContext()).setShowBezierWave(false);
        // The header colour comes from the app button colour string; parseColor throws if that
        // string is not a valid colour.
        header.setPrimaryColors(Color.parseColor(AppInfoUtils.getBtnColor()));
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        //是否启用上拉加载功能 初始不可用，第一个分页后才可用
        refreshLayout.setEnableLoadmore(false);

        empty_page_layout = mRootView.findViewById(R.id.empty_page_layout);
        empty_page = (ImageView) mRootView.findViewById(R.id.empty_page);
        empty_tv = (TextView) mRootView.findViewById(R.id.empty_tv);

        searchDrawerLayout.addDrawerListener(drawerListener);

        // Inflated once and shared by both adapters, so only the active adapter should hold it at
        // a time.
        footView = View.inflate(getContext(), R.layout.foot_view_product_list, null);
        bottom_drag_tv = (TextView) footView.findViewById(R.id.bottom_drag_tv);

        setLang();

        // Categories and the first search run in parallel. autoRefresh ends in onRefresh, which
        // loads the factors and then page 1.
        presenter.getCategory(getActivity(),false);
        refreshLayout.autoRefresh();
        // The category button is hidden, so in this layout the category drawer cannot be opened
        // from that button.
        mRootView.findViewById(R.id.category_menu_layout).setVisibility(View.GONE);
    }

    private void setLang() {
        // Labels are looked up by key in the language table; the footer text is set here as well,
        // before any page loads.
        category_menu_tv.setText(LanguageDaoUtils.getStrByFlag("Category"));
        list_type_tv.setText(LanguageDaoUtils.getStrByFlag("列表"));
        filter_tv.setText(LanguageDaoUtils.getStrByFlag("Filter"));
        sureBt.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        sureBt.setTextColor(AppInfoUtils.getButtonTextColor());
        restBt.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Reset"));
        sureBt.setText(LanguageDaoUtils.getStrByFlag(getContext(), "confirm"));
        price_sort_tv.setText(LanguageDaoUtils.getStrByFlag("DefaultSort"));
        price_sort_tv2.setText(LanguageDaoUtils.getStrByFlag("Priced"));
        bottom_drag_tv.setText(LanguageDaoUtils.getStrByFlag("InTheEnd"));

        style_logo_tv.setText(LanguageDaoUtils.getStrByFlag("Complete"));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action runs the current search. Returning false leaves the event unconsumed.
        searchToResult();
        return false;
    }

    @Override
     public void onClick(View v) {
        // Each branch matches one view id; ids not listed are ignored.
        if (v.getId() == R.id.head_menu || v.getId() == R.id.logo_saolyisao_iv) {
            toCapture();
        }else if (v.getId() == R.id.category_menu_layout) {
            // Opens the drawer at gravity 3, the same one that onItemClick closes.
            searchDrawerLayout.openDrawer(3);
        }else if (v.getId() == R.id.list_type_layout) {
            // Flips between types 1 and 2 and swaps the icon to match.
            if (listType == 1) {
                listType = 2;
                list_type_iv.setImageResource(R.drawable.list_type_2);
            } else {
                listType = 1;
                list_type_iv.setImageResource(R.drawable.list_type_1);
            }
            // The adapter for the newly chosen type is dropped, so setAdapter rebuilds it with the
            // matching layout manager instead of appending to a stale one.
            if (listType == 1) {
                adapter1 = null;
            } else {
                adapter2 = null;
            }
            // Rebuilds only when a page has loaded; otherwise the next result builds the list.
            if (sBean != null && sBean.data != null) {
                setAdapter();
            }
        } else if (v.getId() == R.id.filter_layout) {
            // The filter drawer (gravity 5) opens only after the factors have loaded, because its
            // grid and list are built from scBean.
            if (scBean != null) {
                searchDrawerLayout.openDrawer(5);
            }
        } else if (v.getId() == R.id.price_sort_tv2) {
            price_sort_tv2.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            price_sort_tv.setTextColor(getResources().getColor(R.color.gray));
            // Tapping the price label cycles 0→1, 1→2, 2→1, so it returns to 0 only through the
            // default-sort label. For example, three taps from default give 1, 2, 1.
            if (priceSortType == 0) {
                priceSortType = 1;
                price_sort_iv1.setImageResource(R.drawable.price_arrow_black_up);
                price_sort_iv2.setImageResource(R.drawable.price_arrow_gray_down);
            } else if (priceSortType == 1) {
                priceSortType = 2;
                price_sort_iv1.setImageResource(R.drawable.price_arrow_gray_up);
                price_sort_iv2.setImageResource(R.drawable.price_arrow_black_down);
            } else if (priceSortType == 2) {
                priceSortType = 1;
                price_sort_iv1.setImageResource(R.drawable.price_arrow_black_up);
                price_sort_iv2.setImageResource(R.drawable.price_arrow_gray_down);
            }
            // Despite its name, this only reruns the search with the new sort type.
            setPriceSortTvBg();
        } else if (v.getId() == R.id.price_sort_tv) {
            price_sort_tv.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
            price_sort_tv2.setTextColor(getResources().getColor(R.color.gray));
            price_sort_iv1.setImageResource(R.drawable.price_arrow_gray_up);
            price_sort_iv2.setImageResource(R.drawable.price_arrow_gray_down);
            priceSortType = 0;
            setPriceSortTvBg();
        } else if (v.getId() == R.id.search_rest_bt) {
            // Clears the checked factors and the price fields. The cleared text does not trigger a
            // search; the search runs only when the drawer closes.
            scBean.setRestData();
            priceMin.setText("");
            priceMax.setText("");
            maxPrice = "";
            minPrice = "";
            if (priceGvAdapter != null) {
                priceGvAdapter.notifyDataSetChanged();
            }
            if (factorAdpater != null) {
                factorAdpater.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.search_sure_bt) {
            // Only closes the drawer. drawerListener then calls searchSureBt, so confirm and
            // simply closing the drawer apply the filter the same way.
            searchDrawerLayout.closeDrawer(5);
        }else if (v.getId() == R.id.bbq_search_iv) {
            startToBlackSearch();
        }
    }

    @Override
    public void onItemClick(int position, SixthCategoryModel data) {
        // The drawer closes even when the tap is ignored below.
        searchDrawerLayout.closeDrawer(3);
        // Taps during a refresh are dropped, so classID cannot change while a request for the old
        // one is in flight.
        if (refreshLayout.isRefreshing()) {
            return;
        }
        if (categoryModels == null || categoryModels.size() <= position) {
            return;
        }
        // Tapping the already selected category does nothing; otherwise only the tapped item is
        // marked, its name becomes the title, and a refresh loads page 1 for the new classID.
        if (!categoryModels.get(position).isSelect) {
            for (int i = 0; i < categoryModels.size(); i++) {
                categoryModels.get(i).isSelect = i == position;
            }
            style_logo_tv.setText(categoryModels.get(position).name);
            classID = categoryModels.get(position).classID;
            refreshLayout.autoRefresh();
            menuClassAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void toProductDetailUI(String eshopProductId) {
        toProductDetail(eshopProductId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1, even when it only has to fetch the factors first.
        currentIndex = 1;
        if (scBean == null) {
            presenter.onGetSearchFactor(getActivity());
        } else {
            getSearchResult();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Without factors, a load-more falls back to fetching them, which then loads the current
        // page without advancing it.
        if (scBean == null) {
            presenter.onGetSearchFactor(getActivity());
        } else {
            currentIndex++;
            getSearchResult();
        }
    }

    private void getSearchResult() {
        // The stored keyword is "" until a search event sets it, so refreshes and later pages
        // keep to that search.
        presenter.onGetSearchResult(getActivity(), scBean, classID, keyword, maxPrice, minPrice, priceSortType + "", currentIndex);
    }

    @Override
    public void onFactorOpenOrColseListener(boolean isOpen) {
        // Expanding or collapsing a factor group only needs the list redrawn from the shared
        // scBean.
        factorAdpater.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //隐藏软件键盘
        imm.hideSoftInputFromWindow(priceMin.getWindowToken(),0);
        // The grid's item views are SmoothCheckBoxView. Flipping the box and then clearing every
        // range leaves at most one checked, and tapping a checked range unchecks it.
        SmoothCheckBoxView mSCBView = (SmoothCheckBoxView) view;
        mSCBView.cb.setChecked(!mSCBView.cb.isChecked());
        for (int i = 0; i < scBean.data.priceRanges.size(); i++) {
            scBean.data.priceRanges.get(i).isChecked = false;
        }
        scBean.data.priceRanges.get(position).isChecked = mSCBView.cb.isChecked();
        if (mSCBView.cb.isChecked()) {
            // Choosing a range clears the typed prices. That setText("") fires the price watcher
            // with empty text, which leaves the just-checked range alone.
            priceMin.setText("");
            priceMax.setText("");
        }
        priceGvAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetCategorySuccessfully(List<SixthCategoryModel> result) {
        // The list is filled in place and a new adapter is bound on each result, replacing any
        // earlier one.
        categoryModels.clear();
        categoryModels.addAll(result);
        menuClassAdapter = new CommonRecyclerAdapter<SixthCategoryModel>(getContext(), categoryModels) {
            @Override
            public int setLayoutId(int type) {
                return R.layout.item_rv_category_sixth_menu_tv;
            }

            @Override
            public void onBind(Holder holder, int position, SixthCategoryModel data) {
                TextView tv = (TextView) holder.getView(R.id.tv);
                tv.setText(data.name);
                if (data.isSelect) {
                    tv.setTextColor(getResources().getColor(R.color.black));
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.gray));
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                // deep 0, 1 and 2 get sizes 18, 16 and 14 with their own padding; any other deep
                // leaves the size and padding the view already had.
                switch (data.deep) {
                    case 0:
                        tv.setTextSize(18);
                        tv.setPadding(0, 30, 0, 10);
                        break;
                    case 1:
                        tv.setTextSize(16);
                        tv.setPadding(0, 20, 0, 20);
                        break;
                    case 2:
                        tv.setTextSize(14);
                        tv.setPadding(0, 0, 0, 0);
                        break;
                }
            }
        };
        menuClassAdapter.setOnItemClickListener(this);
        rvMenu.setAdapter(menuClassAdapter);
    }

    @Override
    public void onGetCategoryError() {
    }

    @Override
    public void onSearchFactorListener(SearchConditionBean result) {
        // Factors arrive, the filter views are built, and the search then runs with the current
        // page.
        scBean = result;
        setSearchFactor();
        getSearchResult();
    }

    @Override
    public void onSearchFactorErrorListener() {
        // If the factors fail, the search still runs, with scBean still null.
        getSearchResult();
    }

    @Override
    public void onSearchResultListener(boolean isLoadMore, boolean isShowEmpty, SearchProductListBean result) {
        // On load-more the returned page replaces sBean. Otherwise sBean is kept, unless
        // isShowEmpty is set or it lacks product data, in which case an empty bean replaces it.
        if (isLoadMore) {
            sBean = result;
        } else {
            if (isShowEmpty || sBean == null || sBean.data == null || sBean.data.productListData == null) {
                sBean = new SearchProductListBean();
            }
        }
        // The empty page shows only when isShowEmpty is set and the first product has no
        // eshopProductId; otherwise it stays hidden.
        if (sBean.data != null && sBean.data.productListData != null && sBean.data.productListData.size() > 0
                && !TextUtils.isEmpty(sBean.data.productListData.get(0).eshopProductId)
                ) {
            empty_page_layout.setVisibility(View.GONE);
        } else {
            if (isShowEmpty) {
                empty_page_layout.setVisibility(View.VISIBLE);
            } else {
                empty_page_layout.setVisibility(View.GONE);
            }
        }

        setAdapter();
        // isShowEmpty also selects which animation ends: refresh when set, load-more when not.
        if (isShowEmpty) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onShowFootViewListener(boolean isShowFootView) {
        // The footer is applied to every adapter that exists, not only the one on screen.
        if (adapter1 != null) {
            if (isShowFootView) {
                adapter1.setFootView(footView);
            } else {
                adapter1.setNoFootView();
            }
        }
        if (adapter2 != null) {
            if (isShowFootView) {
                adapter2.setFootView(footView);
            } else {
                adapter2.setNoFootView();
            }
        }
    }

    private void setAdapter() {
        // setAdapter reads sBean.data, so callers run it only after a page is stored.
        if (listType == 1) {
            if (adapter1 == null) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
                recyclerView.setLayoutManager(gridLayoutManager);
                adapter1 = new SixthCategory1ProductListRecyclerViewAdapter(getContext(), sBean.data.productListData);
                // A new adapter enables load-more only when there are at least 2 pages. For
                // example, totalPages 1 leaves it off.
                refreshLayout.setEnableLoadmore(sBean.data.totalPages >= 2);
                adapter1.setToProductDetailListener(this);
                recyclerView.setAdapter(adapter1);
            } else {
                // Existing adapters get the page appended. Load-more stays on while currentPage <
                // totalPages; for example, page 2 of 3 keeps it on and page 3 of 3 turns it off.
                refreshLayout.setEnableLoadmore(sBean.data.currentPage < sBean.data.totalPages);
                adapter1.addDatas(sBean.data.productListData);
            }
        } else {
            if (adapter2 == null) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
                recyclerView.setLayoutManager(gridLayoutManager);
                adapter2 = new SixthCategory2ProductListRecyclerViewAdapter(getContext(), sBean.data.productListData);
                // In one-column mode a single page shows the footer straight away and disables
                // load-more.
                if (sBean.data.totalPages < 2) {
                    adapter2.setFootView(footView);
                    refreshLayout.setEnableLoadmore(false);
                } else {
                    refreshLayout.setEnableLoadmore(true);
                }
                adapter2.setToProductDetailListener(this);
                recyclerView.setAdapter(adapter2);
            } else {
                // On the last page, for example currentPage 4 with totalPages 4, the footer is
                // added and load-more is disabled before the page is appended.
                if (sBean.data.currentPage >= sBean.data.totalPages) {
                    adapter2.setFootView(footView);
                    refreshLayout.setEnableLoadmore(false);
                } else {
                    refreshLayout.setEnableLoadmore(true);
                }
                adapter2.addDatas(sBean.data.productListData);
            }
        }
    }

    private void setSearchFactor() {
        if (scBean != null) {
            // The price grid is built only when the first range has a PriceMin. Later factor
            // results reuse the adapter and just redraw.
            if (scBean.data.priceRanges != null && scBean.data.priceRanges.size() > 0 && scBean.data.priceRanges.get(0) != null &&
                    !TextUtils.isEmpty(scBean.data.priceRanges.get(0).PriceMin)) {
                if (priceGvAdapter == null) {
                    priceGvAdapter = new SearchPriceGridViewAdapter(getContext(), scBean);
                    priceGridView.setAdapter(priceGvAdapter);
                } else {
                    priceGvAdapter.notifyDataSetChanged();
                }
            }
            // The factor list follows the same rule, keyed on the first condition's PropName.
            if (scBean.data.condtionlist != null && scBean.data.condtionlist.size() > 0 && scBean.data.condtionlist.get(0) != null
                    && !TextUtils.isEmpty(scBean.data.condtionlist.get(0).PropName)) {
                if (factorAdpater == null) {
                    factorAdpater = new SearchFactorListViewAdapter(getContext(), scBean, this);
                    factorListView.setAdapter(factorAdpater);
                } else {
                    factorAdpater.notifyDataSetChanged();
                }
            }
        }
    }


    private void searchSureBt() {
        // Focus is cleared so the price fields stop editing before their text is read.
        imm.hideSoftInputFromWindow(priceMin.getWindowToken(),0);
        priceMin.clearFocus();
        priceMax.clearFocus();
        // Rebuilds sc from the factors currently checked in scBean.
        sc = scBean.getCondtionListForJson();
        // When both fields are empty and no range is checked, minPrice and maxPrice are cleared.
        if (TextUtils.isEmpty(priceMin.getText().toString()) && TextUtils.isEmpty(priceMax.getText().toString())) {
            // no manual price entered: take the checked price range, if any
            minPrice = "";
            maxPrice = "";
            // Each checked range overwrites the bounds, so with several checked the last one wins.
            // The grid click keeps only one checked.
            for (int i = 0; i < scBean.data.priceRanges.size(); i++) {
                if (scBean.data.priceRanges.get(i).isChecked) {
                    minPrice = scBean.data.priceRanges.get(i).PriceMin;
                    maxPrice = scBean.data.priceRanges.get(i).PriceMax;
                }
            }
        } else {
            String max = "";
            String min = "";
            // A single typed bound is sent as is, with the other left "".
            if (TextUtils.isEmpty(priceMin.getText().toString())) {
                min = "";
                max = priceMax.getText().toString();
            } else if (TextUtils.isEmpty(priceMax.getText().toString())) {
                min = priceMin.getText().toString();
                max = "";
            } else {
                // When either field does not parse as int, both are sent as typed.
                try {
                    int minInt = Integer.parseInt(priceMin.getText().toString());
                    int maxInt = Integer.parseInt(priceMax.getText().toString());
                    // Swapped bounds are put in order and written back to the fields. For example,
                    // min 50 and max 20 become min 20 and max 50.
                    if (maxInt >= minInt) {
                        min = minInt + "";
                        max = maxInt + "";
                    } else {
                        min = maxInt + "";
                        priceMin.setText(min);
                        max = minInt + "";
                        priceMax.setText(max);
                    }
                } catch (NumberFormatException e) {
                    min = priceMin.getText().toString();
                    max = priceMax.getText().toString();
                }
            }
            maxPrice = max;
            minPrice = min;
        }
        // Closing an already closed drawer is harmless here. The search then reruns with the new
        // bounds.
        searchDrawerLayout.closeDrawer(5);
        searchToResult();
    }

    private void setPriceSortTvBg() {
        searchToResult();
    }

    private void searchToResult() {
        imm.hideSoftInputFromWindow(priceMin.getWindowToken(),0);
        // With refresh enabled, autoRefresh reaches onRefresh and restarts at page 1. Otherwise
        // the current page is fetched directly.
        if (refreshLayout.isEnableRefresh()) {
            refreshLayout.autoRefresh();
        } else {
            getSearchResult();
        }
    }

    /**
     * Only the filter drawer applies its settings on close; the category drawer applies its
     * selection on item tap instead.
     */
    private DrawerLayout.SimpleDrawerListener drawerListener = new DrawerLayout.SimpleDrawerListener() {

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);

        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            if (drawerView.getId() == R.id.search_filter_layout) {
                searchSureBt();
            }
        }
    };
    private TextWatcher priceEditTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing any character into either price field unchecks every range, so typed prices
            // and a checked range never apply together. Clearing a field does not touch the
            // ranges.
            if (s.length() >= 1) {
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
     * Hooks a subclass must supply: the search screen, product detail, scanning, and a second
     * search entry that is not called in this class.
     */
    protected abstract void startToBlackSearch();
    protected abstract void toProductDetail(String eshopProductId);
    public abstract void toCapture();
    protected abstract void startToSearch();

    /**
     * The fragment's own TextWatcher methods do nothing; the price fields use priceEditTextWatcher
     * instead.
     */
    @Override
    public void afterTextChanged(Editable arg0) {
    }
    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


    @Subscribe
    public void onEvent(BackToSearchEvent event) {
        // An empty search string is ignored. A non-empty one becomes the keyword that later
        // refreshes and pages reuse.
        if (!TextUtils.isEmpty(event.search)) {
            keyword = event.search;
            // The search uses the current currentIndex and not page 1.
            presenter.onGetSearchResult(getActivity(), scBean, classID, keyword, maxPrice, minPrice, priceSortType + "", currentIndex);
            // The title switches to the product-list label, replacing any category name shown
            // there.
            style_logo_tv.setText(LanguageDaoUtils.getStrByFlag("ProductList"));
        }
    }
}
