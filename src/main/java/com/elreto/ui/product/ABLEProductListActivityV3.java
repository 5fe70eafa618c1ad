/*
 * Shows a two-column grid of products for a category, a home recommendation or a related-products
 * list, picked by intent extras, and leaves opening product details to subclasses. On create it
 * reads the extras and views, then starts a pull-to-refresh that asks the presenter for the first
 * page. The presenter answers through the listener methods, which fill or extend the adapter, show
 * the empty page, add or remove the footer and build the banner header. Load-more raises
 * pageIndex, and a failed load lowers it again. Add-to-cart first asks the presenter for removal
 * services; if any exist, a bottom popup must gather exactly one choice before the presenter adds
 * the item.
 */
package com.elreto.ui.product;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.base.adapter.ToProductDetailListener;
import com.elreto.base.adapter.listview.OnClickProductListV3BannerListener;
import com.elreto.base.adapter.listview.ProductListV3BannerVpAdapter;
import com.elreto.base.adapter.product.ProductListRecyclerViewAdapter;
import com.elreto.base.adapter.product.SearchDialogRemovalAdapter;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.product.ProductListBannerBean;
import com.elreto.base.model.product.ProductListBeanV5;
import com.elreto.base.model.product.ProductListData;
import com.elreto.base.model.search.RemovalServiceBean;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.product.mvp.productlist.ProductListPresenter;
import com.elreto.ui.product.mvp.productlist.ProductListPresenterImpl;
import com.elreto.ui.product.mvp.productlist.ProductListView;

import java.lang.reflect.Field;

public abstract class ABLEProductListActivityV3 extends ABLENavigationActivity
        implements ProductListView,
        ToProductDetailListener,
        BGARefreshLayout.BGARefreshLayoutDelegate,
        ViewPager.OnPageChangeListener,
        OnClickProductListV3BannerListener
{

    /**
     * Page types are consecutive ints 0 to 3 and are passed to the presenter as PAGE_TYPE, so
     * their order and values matter to it.
     */
    public static final int PAGE_TYPE_PRODUCT_LIST = 0;
    public static final int PAGE_TYPE_HOME_RECOMMENDED = PAGE_TYPE_PRODUCT_LIST+1;
    public static final int PAGE_TYPE_MAY_LIKE = PAGE_TYPE_HOME_RECOMMENDED+1;
    public static final int PAGE_TYPE_MAY_LIKE_RECOMMENDED = PAGE_TYPE_MAY_LIKE+1;

    /**
     * Set once in initViews from the intent extras and read by every presenter request; it stays
     * at PAGE_TYPE_PRODUCT_LIST unless an extra picks another type.
     */
    private int PAGE_TYPE = PAGE_TYPE_PRODUCT_LIST;

    private static final String TAG = "ABLEProductListActivityV3";

    BGARefreshLayout bga;

    private String classId;
    private String title;
    private String datatype;
    private String productId;

    /**
     * Inflated only for the product-list page type; setBanner looks up the pager and dots inside
     * it.
     */
    private View headerView;
    private LinearLayout pointGroup;
    private ProductListRecyclerViewAdapter adapter;
    private View footView;
    /**
     * Current page number: 1 after each refresh and one higher for each load-more. It goes back
     * down when a load-more fails, so a retry asks for the same page.
     */
    private int pageIndex;
    private int pageSize;
    private RecyclerView recyclerView;
    private ImageView empty_page;
    private View empty_page_layout;
    /**
     * Holds the whole list that has been loaded. Load-more pages are appended to its
     * productListData, so a refresh must have filled it before any load-more succeeds.
     */
    private ProductListBeanV5 productListBeanV5;
    private ProductListBannerBean bannerBean;
    private TextView bottom_drag_tv;
    private ProductListPresenter presenter;
    private LinearLayout labeled;
    private String homeProductId;
    private String homeEshopProductId;
    private SearchDialogRemovalAdapter searchDialogRemovalAdapter;
    private PopupWindow popupWindow;
    private View contentView;
    private TextView empty_tv;

    /**
     * Virtual page count for the banner pager, so the start position can sit near the middle and
     * the user can swipe either way; positions map back to real banners by modulo.
     */
    private static final int mCount = 1000000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is made before the views because the refresh started at the end calls into
        // it at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_product_list_v3);

        presenter = new ProductListPresenterImpl(this);

        ABLELogUtils.e("m_tag_sss","不是这个界面?");
        // initViews must run before setLang, which writes to the footer and empty-page text views
        // that initViews finds.
        initViews();
        setLang();
        // Last, because this starts a refresh, which needs the presenter, PAGE_TYPE and the ids
        // already set.
        initBGARefreshLayout(bga);
    }

    private void initViews()
    {
        // The first true flag wins: isProductListUI, then isHomeRecommended, then isMayLike; with
        // none set the page is a plain product list that reads classId and typeName.
        Intent intent = getIntent();
        if (intent.getBooleanExtra("isProductListUI",false)) {
            PAGE_TYPE = PAGE_TYPE_PRODUCT_LIST;
            classId = intent.getStringExtra("classId");
            title = intent.getStringExtra("typeName");
        }else if (intent.getBooleanExtra("isHomeRecommended",false)){
            PAGE_TYPE = PAGE_TYPE_HOME_RECOMMENDED;
            classId = intent.getStringExtra("classId");
            title = intent.getStringExtra("typeName");
        }else if (intent.getBooleanExtra("isMayLike",false)){
            // For related products the list is keyed by ProductId and datatype, not classId.
            // datatype "1" picks the recommended type and "2" the may-like type; any other value
            // keeps the product-list type and only sets a generic title.
            productId = intent.getStringExtra("ProductId");
            datatype = intent.getStringExtra("datatype");
            if (TextUtils.equals(datatype,"1")) {
                //推薦產品
                PAGE_TYPE = PAGE_TYPE_MAY_LIKE_RECOMMENDED;
                title = LanguageDaoUtils.getStrByFlag(this,"RecommendedProducts");
            }else if (TextUtils.equals(datatype,"2")){
                //猜你喜欢
                title = LanguageDaoUtils.getStrByFlag(this,"MayLikeTheProduct");
                PAGE_TYPE = PAGE_TYPE_MAY_LIKE;
            }else {
                title = LanguageDaoUtils.getStrByFlag(this,"product");
            }
        }else {
            PAGE_TYPE = PAGE_TYPE_PRODUCT_LIST;
            classId = intent.getStringExtra("classId");
            title = intent.getStringExtra("typeName");
        }

        bga = (BGARefreshLayout) findViewById(R.id.bga);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        labeled = (LinearLayout) findViewById(R.id.labeled);
        empty_page_layout = findViewById(R.id.empty_page_layout);
        empty_page = (ImageView) findViewById(R.id.empty_page);
        empty_tv = (TextView) findViewById(R.id.empty_tv);

        // An empty or missing typeName falls back to the generic product title, so the bar always
        // has text.
        if (TextUtils.isEmpty(title))
            title = LanguageDaoUtils.getStrByFlag(this,"product");
        TitlebarFrameLayout public_title_layout = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
        if (TextUtils.equals("534","766")) {
            setEventPicBar(public_title_layout, title, R.drawable.bsx_shop_cart, R.drawable.bsx_shop_cart_black,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            /**
                             * 去購物車
                             */
                            startToCart();
                        }
                    });
        }else {
            setNavigationBar(public_title_layout, title);
        }
        // Tapping the title bar scrolls the grid smoothly back to the first item.
        public_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView != null)
                    recyclerView.smoothScrollToPosition(0);
            }
        });
        // Only the product-list type gets a banner header view; the footer is inflated for every
        // type and shown later by onShowFootViewListener.
        if (PAGE_TYPE == PAGE_TYPE_PRODUCT_LIST) headerView = View.inflate(this, R.layout.header_view_product_list, null);
        footView = View.inflate(this, R.layout.foot_view_product_list, null);
        bottom_drag_tv = (TextView) footView.findViewById(R.id.bottom_drag_tv);
    }

    private void setLang(){
        // The empty-page text joins two language strings, the word for none and the word for
        // product, with no space added between them.
        bottom_drag_tv.setText(LanguageDaoUtils.getStrByFlag(this,"InTheEnd"));
        empty_tv.setText(LanguageDaoUtils.getStrByFlag(this,"No")+LanguageDaoUtils.getStrByFlag(this,"product"));
    }

    private void initBGARefreshLayout(BGARefreshLayout mRefreshLayout) {
        // The activity is the delegate, so pull-down calls onBGARefreshLayoutBeginRefreshing and
        // reaching the bottom calls onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.setDelegate(this);
        // 设置BGA刷新下拉和上拉
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        /**
         * 设置正常状态除
         */
        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(this, "PullDownToRefresh"));
        /**
         *  设置在下拉距离足够松开就会刷新的状态时
         */
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(this, "RefreshRelease"));
        /**
         * 设置刷新状态
         */
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(this, "Refreshing"));
        /**
         * 加载更多加载中的状态
         */
        refreshViewHolder.setLoadingMoreText(LanguageDaoUtils.getStrByFlag(this, "loading"));

        // 设置下拉刷新和上拉加载更多的风格
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // 开始刷新
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always restarts at page 1 with 10 per page. The presenter is not handed these
        // values here, only the page type and ids.
        pageIndex = 1;
        pageSize = 10;
        presenter.onGetProductListData(this,PAGE_TYPE,classId,productId,"",datatype);

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example: after a refresh pageIndex is 1, so the first load-more asks for page 2. The
        // presenter's boolean goes back to the refresh layout as the delegate's answer about
        // whether loading more began.
        pageIndex++;
        pageSize = 10;
        return presenter.onLoadingMoreData(this,PAGE_TYPE,classId,productListBeanV5,productId,"",datatype,pageIndex,pageSize);
    }

    @Override
    public void toProductDetailUI(String product_id) {
        toProductDetail(product_id);
    }

    @Override
    public void onClickBannerProductDetailWebView(String targetID) {
        toProductDetailWebView(targetID);
    }

    @Override
    public void onClickBannerProductDetail(String targetID) {
        toProductDetail(targetID);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

        //切换小点
        int childCount = pointGroup.getChildCount();
        if (childCount > 1)
        {
            for (int i = 0; i < childCount; i++)
            {
                pointGroup.getChildAt(i).setSelected(false);
            }

            // The pager position is virtual, so modulo gives the real banner. With 3 banners,
            // position 499999 % 3 = 1 lights the second dot.
            pointGroup.getChildAt(position % bannerBean.data.size()).setSelected(true);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    protected abstract void toProductDetail(String product_id);

    protected abstract void toProductDetailWebView(String targetID);

    @Override
    public void onGetBannerDataSuccessfulListener(ProductListBannerBean bannerBean) {
        // Stored before setBanner, which reads bannerBean.data for the dot count and start
        // position.
        this.bannerBean = bannerBean;
        setBanner();
    }

    @Override
    public void onRefreshDataSuccessfulListener(ProductListBeanV5 productListBeanV5,boolean isShowHeaderView) {
        this.productListBeanV5 = productListBeanV5;
        // endRefreshing is wrapped so a failure there is only printed and the data below is still
        // handled.
        try {
            bga.endRefreshing();
        }catch (Exception e){
            e.printStackTrace();
        }
        // The list counts as empty when any level is null, it has no items, or its first item has
        // no eshopProductId; then only the empty-page image is shown and the adapter is left as it
        // was.
        if (this.productListBeanV5 == null ||
                this.productListBeanV5.data == null ||
                this.productListBeanV5.data.productListData == null ||
                this.productListBeanV5.data.productListData.size() <= 0 ||
                TextUtils.isEmpty(this.productListBeanV5.data.productListData.get(0).eshopProductId)){
            empty_page_layout.setVisibility(View.VISIBLE);
            empty_page.setImageResource(R.drawable.empty_page_product);
        }else{

            empty_page_layout.setVisibility(View.GONE);

            setAdapter(isShowHeaderView);
        }
    }

    @Override
    public void onRefreshDataErrorListener() {
        try {
            bga.endRefreshing();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onShowFootViewListener(boolean isShowFootView) {
        // Footer changes are ignored until the first successful refresh has made the adapter.
        if (adapter == null)
            return;
        if (isShowFootView)
            adapter.setFootView(footView);
        else
            adapter.setNoFootView();
    }

    @Override
    public void onLoadingMoreSuccessfulListener(ProductListBeanV5 productListBeanV5) {
        try {
            bga.endLoadingMore();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Appends the new page to the list held since the refresh, then lets setAdapter pass that
        // full list to the adapter; the header is not touched on load-more.
        this.productListBeanV5.data.productListData.addAll(productListBeanV5.data.productListData);
        setAdapter(false);
    }

    @Override
    public void onLoadingMoreErrorListener() {
        // Undoes the rise made in onBGARefreshLayoutBeginLoadingMore, so the next load-more asks
        // for the same page again.
        pageIndex--;
        try {
            bga.endLoadingMore();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingMoreNoMoreListener() {
        try {
            bga.endLoadingMore();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setAdapter(boolean isShowHeaderView) {
        // First call: builds a 2-column grid, gives the adapter the loaded list, adds the header
        // only if asked and wires item clicks to this activity. Later calls add the header only if
        // it is still missing and hand over the list with addDatas.
        if (adapter == null) {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new ProductListRecyclerViewAdapter(this, productListBeanV5.data.productListData);
            if (isShowHeaderView)
                adapter.setHeaderView(headerView);
            adapter.setToProductDetailListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            if (isShowHeaderView){
                if (adapter.getHeaderView() == null){
                    adapter.setHeaderView(headerView);
                }
            }
            adapter.addDatas(this.productListBeanV5.data.productListData);
        }
    }


    private void setBanner() {
        ABLELogUtils.setTag(TAG,"產品list的banner++++++++zhanshi");
        // Looks up the pager and dot group inside headerView, so it relies on the product-list
        // header having been inflated.
        ViewPager vp = (ViewPager) headerView.findViewById(R.id.product_list_vp);
        pointGroup = (LinearLayout) headerView.findViewById(R.id.pointGroup);

        setIndexView();
        ProductListV3BannerVpAdapter vpAdapter = new ProductListV3BannerVpAdapter(this,bannerBean,this);
        vp.setAdapter(vpAdapter);
        vp.addOnPageChangeListener(this);
        // Starts at a multiple of the banner count near the middle. With 3 banners: 500000 % 3 =
        // 2, so the target is 499998, and 499998 % 3 = 0 shows the first banner with the first dot
        // lit.
        int targetPostion = mCount / 2 - mCount / 2 % bannerBean.data.size();
        vp.setCurrentItem(targetPostion, false);
    }

    private void setIndexView()
    {
        //动态的设置条目的个数
        int length = ABLEStaticUtils.dp2px(this, 10);
        // Old dots are removed first, so a second banner load does not stack dots.
        pointGroup.removeAllViews();

        // Each dot is 10dp square, and every dot after the first gets a left gap of the same size.
        // The first starts selected to match the start position set in setBanner.
        int maxCount = bannerBean.data.size();
        if(maxCount > 1)
        {
            for(int i = 0; i < maxCount; i ++)
            {
                View view = new View(this);
                view.setBackgroundResource(R.drawable.point_style);
                if(i == 0)
                {
                    view.setSelected(true);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length, length);
                if(i > 0)
                {
                    params.leftMargin = length;
                }
                view.setLayoutParams(params);
                pointGroup.addView(view);
            }
        }
    }

    @Override
    public void toAddCar(String product_id,String eshop_product_id) {
        // Both ids are needed, since the presenter's reply is matched to them through
        // homeProductId and homeEshopProductId.
        if (TextUtils.isEmpty(product_id) || TextUtils.isEmpty(eshop_product_id)){
            return;
        }
        this.homeEshopProductId = eshop_product_id;
        this.homeProductId = product_id;
        // Clearing the dialog adapter means choices from an earlier product's popup cannot reach
        // this product's add-to-cart.
        searchDialogRemovalAdapter = null;
        presenter.getMoreProductRemovalService(this,product_id);
    }

    @Override
    public void onMoreProductRemovalService(RemovalServiceBean bean) {
        // If removal-service products exist, the user must choose one in the dialog first.
        // Otherwise the item goes straight to the cart; an earlier product's selection is not
        // carried over.
        if (bean != null && bean.getData().getRemovalServiceProducts().size() > 0) {
            showRemovalDialog(bean, 1, homeProductId, homeEshopProductId);
        }else{
            if (searchDialogRemovalAdapter != null && searchDialogRemovalAdapter.getSelectData() != null && searchDialogRemovalAdapter.getSelectData().size() > 0)
                presenter.onGetAddCar(this,homeEshopProductId,homeProductId,searchDialogRemovalAdapter.getSelectData());
            else
                presenter.onGetAddCar(this,homeEshopProductId,homeProductId,null);
        }
    }

    private void showRemovalDialog(RemovalServiceBean bean, int allSelectNum, String product_id, String eshop_product_id) {
        // The popup is full width and as tall as its content, focusable and closed by outside
        // touches; the empty BitmapDrawable background is what lets outside touches close it.
        contentView = LayoutInflater.from(ABLEProductListActivityV3.this).inflate(R.layout.dialog_removal_layout, null, false);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.MyPopWindowAnim);
        //设置弹出后背景透明
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new poponDismissListener());
        LinearLayout lin_dialog_layout = (LinearLayout) contentView.findViewById(R.id.lin_dialog_removal);

        TextView view_dialog_bg = (TextView) contentView.findViewById(R.id.removal_bg_view);
        TextView tv_removal_sure = (TextView) contentView.findViewById(R.id.tv_removal_sure);
        tv_removal_sure.setText(LanguageDaoUtils.getStrByFlag("confirm"));
        tv_removal_sure.setTextColor(AppInfoUtils.getButtonTextColor());
        tv_removal_sure.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        TextView tv_dialog_the_old = (TextView) contentView.findViewById(R.id.tv_dialog_the_old);
        tv_dialog_the_old.setText(LanguageDaoUtils.getStrByFlag("RemovalService"));
        RecyclerView rv_dialog = (RecyclerView) contentView.findViewById(R.id.rv_dialog);

        rv_dialog.setLayoutManager(new LinearLayoutManager(ABLEProductListActivityV3.this, LinearLayoutManager.VERTICAL, false));
        // Called after popupWindow is assigned, because it writes into that instance.
        fitPopupWindowOverStatusBar(true);

        View view = getWindow().getDecorView();
        // The popup is anchored to this window's decor view. It is shown at the bottom
        // of the screen.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        rv_dialog.setLayoutManager(new LinearLayoutManager(ABLEProductListActivityV3.this, LinearLayoutManager.VERTICAL, false));
        // The list adapter is only made when there are removal products. The confirm button reads
        // searchDialogRemovalAdapter, which this method's only caller always supplies.
        if (bean != null && bean.getData().getRemovalServiceProducts().size() > 0) {
            searchDialogRemovalAdapter = new SearchDialogRemovalAdapter(ABLEProductListActivityV3.this, bean.getData().getRemovalServiceProducts(), 1);
            rv_dialog.setAdapter(searchDialogRemovalAdapter);
        }

        tv_removal_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs exactly allSelectNum choices (1 from onMoreProductRemovalService);
                // any other count shows a toast and keeps the popup open, otherwise the item goes
                // to the cart with the choices and the popup closes.
                if (searchDialogRemovalAdapter.getAllSelectNum() != allSelectNum) {
                    ABLEToastUtils.showToast(ABLEProductListActivityV3.this, LanguageDaoUtils.getStrByFlag("PleaseSelectedRemovalServer"));
                } else {
                    presenter.onGetAddCar(ABLEProductListActivityV3.this,homeEshopProductId,homeProductId,searchDialogRemovalAdapter.getSelectData());
                    popupWindow.dismiss();
                }
            }
        });

        // On dismiss the window is made fully opaque again and the popupWindow field is cleared,
        // so the next add-to-cart builds a new popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(ABLEProductListActivityV3.this, 1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });

        // Tapping the dimmed background view or the outer layout also closes the popup and
        // restores the window alpha.
        view_dialog_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(ABLEProductListActivityV3.this, 1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        lin_dialog_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(ABLEProductListActivityV3.this, 1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });

    }

    /**
     * Only on API 21 and up, it sets PopupWindow's private mLayoutInScreen field by reflection; if
     * the field is missing or can't be written, the error is printed and the popup is left
     * unchanged.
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

    public void backgroundAlpha(Activity activity, float alpha) {
        //屏幕透明度0.0-1.0 1表示完全不透明
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * Restores full window opacity and plays a 400 ms animation on the labeled layout that keeps
     * its end state; if the animation fails, the error is only printed.
     */
    private class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(ABLEProductListActivityV3.this, 1f);
            Animation anim = AnimationUtils.loadAnimation(ABLEProductListActivityV3.this,
                    R.anim.root_view_scan_big);
            anim.setDuration(400);
            anim.setFillAfter(true);

            try {
                labeled.startAnimation(anim);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void toCollect(String product_id, String eshop_product_id) {
        // Only forwards to the presenter; the result comes back through onSearchFactorListener
        // with the like state.
        presenter.onGetCollect(this,product_id,eshop_product_id);
    }

    @Override
    public void onSearchFactorListener(String eshop_product_id,int type) {
        // Marks only the first item whose eshopProductId matches, then redraws the whole grid;
        // with no match the list is unchanged but still redrawn.
        if (TextUtils.isEmpty(eshop_product_id))
            return;
        for (ProductListData data : productListBeanV5.data.productListData) {
            if (TextUtils.equals(eshop_product_id,data.eshopProductId)){
                data.setLike(type);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddCarListener(boolean isSuccess,String message) {

        // Success is silent; only a failure shows the presenter's message as a toast.
        if (!isSuccess)
            ABLEToastUtils.showToast(this,message);
    }

}
