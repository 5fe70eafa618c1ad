/*
 * Shows a paged two-column grid loaded through SuitListPresenter, with pull-to-refresh and
 * load-more. The activity asks the presenter for data on refresh and on load-more (with
 * pageIndex). The presenter answers through the SuitListView callbacks, which update suitList,
 * stop the spinners and feed the adapter. Load-more copies each new page's paging totals into
 * suitList and appends its items there, and the presenter decides when the footer shows. Item and
 * banner taps go to the abstract toSuitDetail and toProductDetailWebView.
 */
package com.elreto.ui.product;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.base.adapter.ToSuitDetailListener;
import com.elreto.base.adapter.listview.OnClickProductListV3BannerListener;
import com.elreto.base.adapter.product.SuitListRecyclerViewAdapter;
import com.elreto.base.model.SuitPageListBean;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.product.mvp.suitlist.SuitListPresenter;
import com.elreto.ui.product.mvp.suitlist.SuitListView;

public abstract class ABLESuitListActivity extends ABLENavigationActivity implements
        SuitListView, ToSuitDetailListener, BGARefreshLayout.BGARefreshLayoutDelegate, OnClickProductListV3BannerListener {

    /**
     * Latest data: replaced by every successful refresh and extended by each load-more. Load-more
     * reads its totalPages to decide whether another page exists.
     */
    private SuitPageListBean suitList;
    private String datatype;
    private String productId;
    private String title;
    BGARefreshLayout bga;
    private RecyclerView recyclerView;
    /**
     * 1-based page last requested: reset on refresh, raised before a load-more and lowered when
     * that load-more fails.
     */
    private int pageIndex;
    private SuitListPresenter presenter;
    private SuitListRecyclerViewAdapter adapter;
    //FootVeiw
    private TextView bottom_drag_tv;
    private View footView;
    //空页面
    private View empty_page_layout;
    private ImageView empty_page;
    private TextView empty_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_suit_list);
        // Created before initBGARefreshLayout, whose beginRefreshing already calls into the
        // presenter.
        presenter = new SuitListPresenter(this);
        initViews();
        setLang();
        initBGARefreshLayout(bga);
    }

    private void initViews() {
        // The "typeName" extra becomes the title, or the localized product label when the extra is
        // missing or empty.
        title = getIntent().getStringExtra("typeName");

        bga = (BGARefreshLayout) findViewById(R.id.bga);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        empty_page_layout=findViewById(R.id.empty_page_layout);
        empty_page=findViewById(R.id.empty_page);
        empty_tv=findViewById(R.id.empty_tv);
        if (TextUtils.isEmpty(title)){
            title = LanguageDaoUtils.getStrByFlag(this,"product");

        }
        TitlebarFrameLayout titlebarFrameLayout = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
        if (TextUtils.equals("534", "766")) {
            setEventPicBar(titlebarFrameLayout, title, R.drawable.bsx_shop_cart, R.drawable.bsx_shop_cart_black,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startToCart();
                }
            });
        } else {
            setNavigationBar(titlebarFrameLayout,title);
        }
        //点击标题返回第一个Item
        titlebarFrameLayout.setOnClickListener(v -> {
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        footView=View.inflate(this, R.layout.foot_view_product_list,null);
        bottom_drag_tv=footView.findViewById(R.id.bottom_drag_tv);
    }

    private void setLang() {
        bottom_drag_tv.setText(LanguageDaoUtils.getStrByFlag(this,"InTheEnd"));
        //空页面
        empty_tv.setText(LanguageDaoUtils.getStrByFlag(this,"No")+
                LanguageDaoUtils.getStrByFlag(this,"product"));
    }

    private void initBGARefreshLayout(BGARefreshLayout bgarefresh) {
        bgarefresh.setDelegate(this);
        // The true argument enables load-more; the four labels below come from the language table.
        BGANormalRefreshViewHolder viewHolder=new BGANormalRefreshViewHolder(this,true);
        viewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(this,"PullDownToRefresh"));
        viewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(this,"RefreshRelease"));
        viewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(this,"Refreshing"));
        viewHolder.setLoadingMoreText(LanguageDaoUtils.getStrByFlag(this,"loading"));
        bgarefresh.setRefreshViewHolder(viewHolder);
        // Starts the first load through onBGARefreshLayoutBeginRefreshing.
        bgarefresh.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageIndex = 1;
        // The refresh request passes no page number, unlike the load-more call.
        presenter.onGetSuitListData(this);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Same paging rule: with totalPages 2 and pageIndex 1, page 2 is requested. One more pull
        // makes pageIndex 3 and returns false, and pageIndex stays there until a refresh.
        pageIndex++;
        if (suitList != null && suitList.data != null) {
            int total = suitList.data.totalPages;
            if (total >= pageIndex) {
                presenter.onGetSuitListData(this,pageIndex);
                return true;
            }
        }
        return false;
    }

    @Override
    public void toSuitDetailUI(String eshopSetId) {
        toSuitDetail(eshopSetId);
    }

    @Override
    public void onClickBannerProductDetailWebView(String url) {
        toProductDetailWebView(url);
    }

    @Override
    public void onClickBannerProductDetail(String eshopProductId) {
        // Banner product taps go to toSuitDetail with the product id, the same route as item taps.
        toSuitDetail(eshopProductId);
    }

    //Mvp
    @Override
    public void onRefreshDataSuccessfulListener(boolean isHave, SuitPageListBean bean) {
        // Stored even when isHave is false, so load-more checks this response's totalPages.
        suitList = bean;
        try {
            bga.endRefreshing();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (isHave) {
            empty_page_layout.setVisibility(View.GONE);
            setAdapter();

        }else {
            // With no data the empty page is shown and the adapter is left unchanged.
            empty_page_layout.setVisibility(View.VISIBLE);
            empty_page.setImageResource(R.drawable.empty_page_product);
        }
    }

    //刷新失败
    @Override
    public void onRefreshDataErrorListener() {
        try {
            bga.endRefreshing();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onShowFootViewListener(boolean isSetFootView) {
        // The presenter decides when the footer appears; before the adapter exists the request is
        // ignored.
        if (adapter!=null) {
            if (isSetFootView) {
                adapter.setFootView(footView);
            }else {
                adapter.setNoFootView();
            }
        }
    }

    @Override
    public void onLoadingMoreSuccessfulListener(boolean isHave, SuitPageListBean bean) {
        try {
            bga.endLoadingMore();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (isHave) {
            // Paging totals are taken from the newest page, and its items are appended to the
            // stored list before the adapter receives the whole list again.
            suitList.data.currentPage=bean.data.currentPage;
            suitList.data.totalPages=bean.data.totalPages;
            suitList.data.productListData.addAll(bean.data.productListData);
            setAdapter();
        }
    }

    @Override
    public void onLoadingMoreErrorListener() {
        // Steps back so the next pull asks for the failed page again.
        pageIndex--;
        try {
            bga.endLoadingMore();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setAdapter() {
        if (adapter==null){
            // Two columns. The adapter is created once, and later data is passed in through
            // addDatas.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter = new SuitListRecyclerViewAdapter(this, suitList.data.productListData);
            adapter.setToSuitDetailListener(this);
            recyclerView.setAdapter(adapter);
        }else {
            adapter.addDatas(suitList.data.productListData);
        }
    }



    protected abstract void toProductDetailWebView(String url);

    protected abstract void toSuitDetail(String sourceId);

}
