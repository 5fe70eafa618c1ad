/*
 * Builds a GET query from a NewsRequestBean and a NewsType, fetches one page of articles, and
 * merges it into a list cached on this instance. Page 1 replaces the cache, and each later page
 * appends to it, so one instance must serve a whole paging session and pages should be requested
 * in order. Every outcome, including parse errors and request failures, is reported through the
 * listener's single success callback. The flag passed along is true only when the page index is 1.
 */
package com.elreto.ui.main.fragment.mvp.news;

import android.app.Activity;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.ui.main.fragment.bean.NewsRequestBean;
import com.elreto.ui.main.fragment.bean.NewsResponseBean;
import com.google.gson.Gson;

import java.util.Map;

public class NewsModelImpl implements NewsModel {
    private static final String TAG = "NewsModelImpl";
    /**
     * Accumulated result across calls: page 1 replaces it and later pages append to its list in
     * place. The listener gets this same object each time, so items it already holds grow as later
     * pages arrive.
     */
    private NewsResponseBean responseBean;

    @Override
    public void getNewsList(final Activity mActivity, NewsPresenter.NewsType newsType, final NewsRequestBean requestBean, final OnNewsModelListener listener) {
        // Starts from the map returned by ABLEHttpsUrl.getMapV5 and adds the paging and filter
        // keys on top of it.
        Map map = ABLEHttpsUrl.getMapV5(mActivity);
        map.put("pageIndex", "" + requestBean.getPageIndex());
        map.put("categoryId", "" + requestBean.getCategoryId());
        map.put("searchKey", requestBean.getSearchKey());
        map.put("lableIdList", requestBean.getLableIdList());
        // newsType must be non-null, because switching on a null enum throws NullPointerException.
        // NEWEST sends both flags empty, HOT sets only hot to "1", and TOP sets only top to "1".
        switch (newsType) {
            case NEWEST:
                map.put("hot", "");
                map.put("top", "");
                break;
            case HOT:
                map.put("hot", "1");
                map.put("top", "");
                break;
            case TOP:
                map.put("hot", "");
                map.put("top", "1");
                break;
        }
        RequestDataTool.getInstance(mActivity).requestDataUseGet("https://shopapi.example/shop/api/Article/GetListV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG, "获取最新新闻:" + json);
                NewsResponseBean newsResponseBean = null;
                try {
                    // A malformed body leaves newsResponseBean null, and the code below then
                    // handles it like an empty page.
                    newsResponseBean = new Gson().fromJson(json, NewsResponseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean isTure = false;
                // A fetched page counts as valid only if data and list are non-null, the list is
                // non-empty, and the first item has a non-empty id.
                if (requestBean.getPageIndex() == 1) {
                    if (newsResponseBean != null && newsResponseBean.data != null && newsResponseBean.data.list != null
                            && newsResponseBean.data.list.size() > 0 && !TextUtils.isEmpty(newsResponseBean.data.list.get(0).id)) {
                        responseBean = null;
                        responseBean = newsResponseBean;
                    } else {
                        responseBean = new NewsResponseBean();
                    }
                } else {
                    if (newsResponseBean != null && newsResponseBean.data != null && newsResponseBean.data.list != null
                            && newsResponseBean.data.list.size() > 0 && !TextUtils.isEmpty(newsResponseBean.data.list.get(0).id)) {
                        // Appends only when the cache already holds a list. Example: page 1 brings
                        // 10 items and page 2 brings 10 more, so the cache holds 20. If page 2
                        // arrives with no cache at all, the new items are not stored, and the
                        // listener receives null.
                        if (responseBean != null && responseBean.data != null && responseBean.data.list != null)
                            responseBean.data.list.addAll(newsResponseBean.data.list);
                    } else {
                        // An empty later page leaves an existing list untouched, so the caller
                        // receives the same items again. The cache is replaced by an empty bean
                        // only when it has no list.
                        if (responseBean == null || responseBean.data == null || responseBean.data.list == null) {
                            responseBean = new NewsResponseBean();
                        }
                    }
                }
                // isTure is never changed, so page 1 reports true and every later page reports
                // false.
                if (listener != null)
                    listener.getNewsListDataSuccessListener(requestBean.getPageIndex() == 1 ? true : isTure, responseBean);
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String error) {
                // Failure sends a new empty bean with false and leaves the cached responseBean as
                // it is, so the next page still appends to the earlier items.
                ABLELogUtils.setTag(TAG, "获取最新新闻: error");
                if (listener != null) {
                    NewsResponseBean newsResponseBean = new NewsResponseBean();
                    listener.getNewsListDataSuccessListener(false, newsResponseBean);
                }
            }
        });
    }
}
