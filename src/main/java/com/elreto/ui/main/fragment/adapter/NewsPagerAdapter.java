/*
 * Supplies one news page per title to a ViewPager; each page is a pull-to-refresh list backed by
 * its own RefreshAndMvpListener. That listener serves as both refresh delegate and presenter view.
 * A pull, or the first beginRefreshing, requests page 1 of the feed chosen by the page position,
 * and load-more requests further pages up to pageTotal. The presenter's success callback stores
 * the response and binds it to the list. The adapter keeps the listeners of live pages so
 * changesNewsItemModel can rebuild every loaded list after the row style changes.
 */
package com.elreto.ui.main.fragment.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.BgaUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.bean.NewsRequestBean;
import com.elreto.ui.main.fragment.bean.NewsResponseBean;
import com.elreto.ui.main.fragment.bean.StartToNewsDetailsEvent;
import com.elreto.ui.main.fragment.mvp.news.NewsPresenter;
import com.elreto.ui.main.fragment.mvp.news.NewsPresenterImpl;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class NewsPagerAdapter extends PagerAdapter {
    private Activity activity;
    /**
     * Its length sets the page count, and the order sets each page's feed: positions 0, 1 and 2
     * map to NEWEST, HOT and TOP.
     */
    private String[] title;
    private ArrayList<RefreshAndMvpListener> listeners = new ArrayList<>();

    public NewsPagerAdapter(Activity activity, String[] title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each call builds a new page and a new listener, so a page recreated after being
        // destroyed starts again from page 1.
        View view = LayoutInflater.from(activity).inflate(R.layout.pager_view_news_fragment, null, false);

        BGARefreshLayout bga = view.findViewById(R.id.news_bga);
        ListView news_lv = view.findViewById(R.id.news_lv);
        LinearLayout news_none = view.findViewById(R.id.news_none);
        TextView no_news = view.findViewById(R.id.no_news);

        // The empty-state view starts hidden and is shown only after a refresh returns no usable
        // item.
        news_none.setVisibility(View.GONE);

        no_news.setText(LanguageDaoUtils.getStrByFlag(activity, "No") + LanguageDaoUtils.getStrByFlag(activity, "AbleNews"));

        RefreshAndMvpListener refreshAndMvpListener = new RefreshAndMvpListener(position, bga, news_lv, news_none);
        // The list keeps the listener of every live page; destroyItem drops a page's listener,
        // and changesNewsItemModel walks them all.
        if (!listeners.contains(refreshAndMvpListener)) {
            listeners.add(refreshAndMvpListener);
        }
        // The delegate is set before beginRefreshing, which starts the first load through
        // onBGARefreshLayoutBeginRefreshing.
        bga.setDelegate(refreshAndMvpListener);
        bga.setRefreshViewHolder(BgaUtils.getViewHolder(activity));
        bga.beginRefreshing();

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Listeners are matched by the page's refresh layout. The loop walks from the end so that
        // removing an entry does not skip the next one.
        View destroyedBga = ((View) object).findViewById(R.id.news_bga);
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).bga == destroyedBga) {
                listeners.remove(i);
            }
        }
    }

    /**
     * 切換新聞列表模式以及不同的item模式
     */
    public void changesNewsItemModel() {
        ABLELogUtils.setTag("ABLENewsFragment", "adapter.changesNewsItemModel()  進來了");
        for (int i = 0; i < listeners.size(); i++) {
            ABLELogUtils.setTag("ABLENewsFragment", "adapter.changesNewsItemModel() " + i);
            // Pages with no response yet are skipped, since initNewsListAdapter reads the
            // response's list.
            if (listeners.get(i).newsResponseBean == null) {
                continue;
            }
            // Passing true forces a new NewsListAdapter with the layout for the current stored
            // list type.
            listeners.get(i).initNewsListAdapter(true);
        }
    }

    //BGA 控制器，介面
    private class RefreshAndMvpListener extends NewsBGARefreshMvpListener {
        private BGARefreshLayout bga;
        private ListView news_lv;
        private LinearLayout news_none;
        /**
         * The presenter is built with this listener as its view, so results come back to
         * getNewsListDataSuccessListener on the same page.
         */
        private NewsPresenter presenter = new NewsPresenterImpl(this);
        private int position;
        /**
         * pageIndex counts from 1. pageTotal stays 0 until the first response, so load-more
         * requests nothing before then.
         */
        private int pageIndex = 1;//當前頁數
        private int pageTotal = 0;//總頁數

        private NewsResponseBean newsResponseBean;
        private NewsListAdapter newsListAdapter;

        public RefreshAndMvpListener(int position, BGARefreshLayout bga, ListView news_lv, LinearLayout news_none) {
            this.position = position;
            this.bga = bga;
            this.news_lv = news_lv;
            this.news_none = news_none;

            // Inside onItemClick, position is the clicked row and shadows the page-position field.
            // The row is looked up in the latest stored response.
            news_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (newsResponseBean != null && newsResponseBean.data != null && newsResponseBean.data.list != null && newsResponseBean.data.list.size() > position) {
                        EventBus.getDefault().post(new StartToNewsDetailsEvent(activity, newsResponseBean.data.list.get(position)));//啟動去詳情頁面
                    }
                }
            });
        }

        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            // A refresh always restarts at page 1. A position other than 0, 1 or 2 sends no
            // request.
            pageIndex = 1;
            NewsRequestBean newsRequestBean = new NewsRequestBean(pageIndex, "", "", "");
            switch (this.position) {
                case 0:
                    presenter.getNewsList(activity, NewsPresenter.NewsType.NEWEST, newsRequestBean);
                    break;
                case 1:
                    presenter.getNewsList(activity, NewsPresenter.NewsType.HOT, newsRequestBean);
                    break;
                case 2:
                    presenter.getNewsList(activity, NewsPresenter.NewsType.TOP, newsRequestBean);
                    break;
            }

        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
            // With pageTotal 3, loads go to pages 2 and 3; at pageIndex 3 the call returns false,
            // telling the layout there is no more. The end toast shows only once more than one
            // page has been loaded.
            if (pageIndex < pageTotal) {
                pageIndex += 1;
                NewsRequestBean newsRequestBean = new NewsRequestBean(pageIndex, "", "", "");

                switch (this.position) {
                    case 0:
                        presenter.getNewsList(activity, NewsPresenter.NewsType.NEWEST, newsRequestBean);
                        break;
                    case 1:
                        presenter.getNewsList(activity, NewsPresenter.NewsType.HOT, newsRequestBean);
                        break;
                    case 2:
                        presenter.getNewsList(activity, NewsPresenter.NewsType.TOP, newsRequestBean);
                        break;
                }
                return true;
            } else {
                if (pageIndex > 1) {
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "InTheEnd"));
                }
                return false;
            }
        }

        @Override
        public void getNewsListDataSuccessListener(boolean isRefresh, NewsResponseBean newsResponseBean) {
            // isRefresh tells which spinner to stop. After a refresh, the empty view shows unless
            // the list has at least one item and its first item has a non-empty id.
            if (isRefresh) {
                bga.endRefreshing();
                if (newsResponseBean != null
                        && newsResponseBean.data != null
                        && newsResponseBean.data.list != null
                        && newsResponseBean.data.list.size() > 0
                        && !TextUtils.isEmpty(newsResponseBean.data.list.get(0).id)
                        ) {
                    news_none.setVisibility(View.GONE);
                } else {
                    news_none.setVisibility(View.VISIBLE);
                }
            } else {
                bga.endLoadingMore();
            }
            // The response replaces the stored one on both paths, and its pageTotal bounds later
            // load-more calls.
            this.newsResponseBean = newsResponseBean;
            pageTotal = newsResponseBean.data.pageTotal;
            initNewsListAdapter(false);
        }

        /**
         * 初始化相關列表
         *
         * @param once 為 true 時重新建立列表適配器
         */
        public void initNewsListAdapter(boolean once) {
            // A new adapter is made on first bind or when forced, using the big-picture row for
            // any list type other than 1. Otherwise the existing adapter receives the new list
            // through setRefresh. newsResponseBean and its data must be non-null here.
            if (newsListAdapter == null || once) {
                int newsListType = ABLESharedPreferencesUtils.getNewsListType(activity);
                int resLayout;
                if (newsListType != 1) {
                    resLayout = R.layout.item_news_list_view_big_pic;
                } else {
                    resLayout = R.layout.item_news_list_view;
                }

                newsListAdapter = new NewsListAdapter(activity, newsResponseBean.data.list, resLayout);
                news_lv.setAdapter(newsListAdapter);
            } else {
                newsListAdapter.setRefresh(newsResponseBean.data.list);
            }
        }
    }
}
