/*
 * Shows a paged news list filtered by the keyword, categoryId, searchKey and lableIdList extras of
 * the launching Intent, with pull-to-refresh and load-more through BGARefreshLayout. initView
 * reads the extras, picks the title bar and calls initBGARefreshLayout, whose beginRefreshing
 * makes the delegate ask the presenter for page 1. The presenter answers in
 * getNewsListDataSuccessListener, which ends the refresh or load-more animation, stores the
 * response and its pageTotal, and builds or refreshes the list adapter. pageIndex and pageTotal
 * are shared by the delegate callbacks and that listener to decide whether another page may be
 * requested.
 */
package com.elreto.ui.main.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.adapter.NewsListAdapter;
import com.elreto.ui.main.fragment.bean.NewsRequestBean;
import com.elreto.ui.main.fragment.bean.NewsResponseBean;
import com.elreto.ui.main.fragment.mvp.news.newsresult.NewsResultPresenter;
import com.elreto.ui.main.fragment.mvp.news.newsresult.NewsResultPresenterImpl;
import com.elreto.ui.main.fragment.mvp.news.newsresult.NewsResultView;

public abstract class ABLENewsSearchResultActivity extends ABLENavigationActivity implements View.OnClickListener,
        NewsResultView, BGARefreshLayout.BGARefreshLayoutDelegate, AdapterView.OnItemClickListener {

    private EditText search_et;
    private BGARefreshLayout bga;
    private ListView news_lv;
    private NewsListAdapter newsListAdapter;
    private NewsResultPresenter presenter;
    /**
     * Most recent response; item taps are looked up in its data.list.
     */
    private NewsResponseBean newsResponseBean;

    /**
     * 1-based number of the page last requested; a refresh resets it to 1.
     */
    private int pageIndex;
    /**
     * Page count from the last response; it is 0 until the first response, so load-more returns
     * false before then.
     */
    private int pageTotal = 0;

    private View empty_page_layout;
    private ImageView empty_page;
    private TextView empty_tv;
    private String categoryId,lableIdList,searchKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_news_search_result);
        // Created before initView because initView ends by starting a refresh, which calls
        // presenter.getNewsList.
        presenter = new NewsResultPresenterImpl(this);
        initView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // setStatusBar runs after each setContentView; it is empty here so subclasses can override
        // it.
        setStatusBar();
    }

    protected void setStatusBar() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any open keyboard as the screen goes away.
        ABLEStaticUtils.closeSoftInput(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(com.elreto.base.R.anim.smooth_left_to_right, com.elreto.base.R.anim.smooth_right_to_right);
    }

    private void initView() {
        search_et = (EditText) findViewById(R.id.search_et);
        ABLEStaticUtils.softKeyHide(this, search_et);
        // Tapping the field does not edit it but closes this screen, going back to the one before.
        search_et.setOnClickListener(this);
        bga = (BGARefreshLayout) findViewById(R.id.news_bga);
        news_lv = (ListView) findViewById(R.id.news_lv);
        news_lv.setOnItemClickListener(this);
        empty_page_layout = findViewById(R.id.empty_page_layout);
        empty_page = (ImageView) findViewById(R.id.empty_page);
        empty_tv = (TextView) findViewById(R.id.empty_tv);
        setLang();
        Intent intent = getIntent();
        String key = intent.getStringExtra("keyword");
        categoryId = intent.getStringExtra("categoryId");
        searchKey = intent.getStringExtra("searchKey");
        lableIdList = intent.getStringExtra("lableIdList");

        // Puts the cursor after the text; for "news" the selection is 4.
        if (!TextUtils.isEmpty(key)) {
            search_et.setText(key);
            search_et.setSelection(key.length());
        }

        TitlebarFrameLayout titleLayout = (TitlebarFrameLayout) findViewById(R.id.public_search_result_title_layout);

        // With no categoryId the search-style bar is shown. With one, the navigation bar is titled
        // with the keyword; a null keyword gives an empty title.
        if(TextUtils.isEmpty(categoryId)){
            titleLayout.setVisibility(View.VISIBLE);
            setSearchResultBar(titleLayout);
        }else{
            titleLayout.setVisibility(View.INVISIBLE);
            setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout),key == null ? "" : key);
        }

        initBGARefreshLayout(bga);
    }

    private void setLang(){
        search_et.setHint(LanguageDaoUtils.getStrByFlag(this,"PleaseEnterKeyWords"));
        // Joins the "No" and "AbleNews" strings with no separator.
        empty_tv.setText(LanguageDaoUtils.getStrByFlag(this,"No")+LanguageDaoUtils.getStrByFlag(this,"AbleNews"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_et) {
            finish();
            overridePendingTransition(com.elreto.base.R.anim.smooth_left_to_right, com.elreto.base.R.anim.smooth_right_to_right);
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A refresh always starts paging over from page 1 with the same filters.
        pageIndex = 1;
        NewsRequestBean newsRequestBean = new NewsRequestBean(pageIndex,categoryId,searchKey,lableIdList);

        presenter.getNewsList(this, newsRequestBean);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Example: with pageTotal 3, pulls request pages 2 and then 3; at 3 the next pull returns
        // false and shows the end toast because pageIndex is above 1. With a single page nothing
        // is requested and no toast is shown. Returning true keeps the load-more indicator until
        // endLoadingMore in the success listener.
        if (pageIndex < pageTotal) {
            pageIndex++;

            NewsRequestBean newsRequestBean = new NewsRequestBean(pageIndex,categoryId,searchKey,lableIdList);
            presenter.getNewsList(this, newsRequestBean);
            return true;
        } else {
            if (pageIndex > 1) {
                ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this,"InTheEnd"));
            }
            return false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Ignores taps whose index is past the stored list or when no list has been loaded.
        if (this.newsResponseBean == null || this.newsResponseBean.data == null || this.newsResponseBean.data.list == null
                || this.newsResponseBean.data.list.size() <= i) {
            return;
        }
        startToNewsDetails(this.newsResponseBean.data.list.get(i));

    }

    @Override
    public void getNewsListDataSuccessListener(boolean isRefreshData, NewsResponseBean data) {

        if (isRefreshData) {
            bga.endRefreshing();
            // The empty page is switched only on refresh, and emptiness is judged by the list size
            // and the first item's id.
            if (data.data == null || data.data.list == null || data.data.list.size() <= 0 || TextUtils.isEmpty(data.data.list.get(0).id)) {
                empty_page_layout.setVisibility(View.VISIBLE);
            } else {
                empty_page_layout.setVisibility(View.GONE);
            }

        } else {
            bga.endLoadingMore();
        }
        this.newsResponseBean = data;
        // Taken from every response, refresh or load-more, so the limit follows the server's
        // latest count.
        this.pageTotal = this.newsResponseBean.data.pageTotal;

        initNewsListAdapter();
    }

    private void initBGARefreshLayout(BGARefreshLayout bgaRefreshLayout) {
        bgaRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(this,"PullDownToRefresh"));
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(this,"RefreshRelease"));
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(this,"Refreshing"));
        refreshViewHolder.setLoadingMoreText(LanguageDaoUtils.getStrByFlag(this,"loading"));
        bgaRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        bgaRefreshLayout.beginRefreshing();
    }

    private void initNewsListAdapter(){
        if (this.newsListAdapter == null) {
            // Preference value 1 picks the compact item layout and any other value the big-picture
            // one; the choice is made only when the adapter is first created.
            int newsListType = ABLESharedPreferencesUtils.getNewsListType(this);
            int listType = 0;
            if (newsListType != 1) {
                listType = R.layout.item_news_list_view_big_pic;
            }else{
                listType = R.layout.item_news_list_view;
            }
            this.newsListAdapter = new NewsListAdapter(this,this.newsResponseBean.data.list, listType);
            this.news_lv.setAdapter(this.newsListAdapter);
        } else {
            // Later responses hand their list to the existing adapter through setRefresh, so the
            // layout chosen above is kept.
            this.newsListAdapter.setRefresh(this.newsResponseBean.data.list);
        }
    }


    public abstract void startToNewsDetails(NewsResponseBean.NewsItemBean itemBean);
}
