/*
 * Fetches one page of articles for a NewsRequestBean and keeps a paged list cached on this
 * instance. Page 1 replaces the cache and later pages append to it, so pages must come in order
 * through the same instance. The hot and top filters are always sent empty. Results, parse errors
 * and request failures all reach the listener through its single success callback.
 */
package com.elreto.ui.main.fragment.mvp.news.newsresult;

import android.app.Activity;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.ui.main.fragment.bean.NewsRequestBean;
import com.elreto.ui.main.fragment.bean.NewsResponseBean;
import com.google.gson.Gson;

import java.util.Map;

public class NewsResultModelImpl implements NewsResultModel {
    private static final String TAG = "NewsResultModelImpl";
    /**
     * Page cache shared across calls. The listener receives this same object, which grows in place
     * as later pages are appended.
     */
    private NewsResponseBean responseBean;

    @Override
    public void getNewsList(final Activity mActivity, final NewsRequestBean requestBean, final OnNewsResultModelListener listener) {
        // The request's search key, category and lableIdList are added on top of the map from
        // ABLEHttpsUrl.getMapV5.
        Map map = ABLEHttpsUrl.getMapV5(mActivity);
        map.put("pageIndex", "" + requestBean.getPageIndex());
        map.put("categoryId", "" + requestBean.getCategoryId());
        map.put("searchKey", requestBean.getSearchKey());
        map.put("lableIdList", requestBean.getLableIdList());
        // Both flags are empty, which is the same query the NEWEST type produces in NewsModelImpl.
        map.put("hot", "");
        map.put("top", "");
        RequestDataTool.getInstance(mActivity).requestDataUseGet("https://shopapi.example/shop/api/Article/GetListV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG, "获取新闻:" + json);
                NewsResponseBean newsResponseBean = null;
                try {
                    // On a parse failure the value stays null and takes the empty-page branch
                    // below.
                    newsResponseBean = new Gson().fromJson(json, NewsResponseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean isTrue = false;
                // Page 1 keeps the fetched bean only when its list is non-empty and the first item
                // has a non-empty id; otherwise the cache becomes an empty bean.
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
                        // Without an existing list, the valid later page is not kept, and the
                        // listener may receive a null cache. Example: page 1 brings 15 items and
                        // page 2 brings 15, giving 30 in the cache.
                        if (responseBean != null && responseBean.data != null && responseBean.data.list != null)
                            responseBean.data.list.addAll(newsResponseBean.data.list);
                    } else {
                        // An empty later page keeps the existing list, so the view receives the
                        // same items it already had.
                        if (responseBean == null || responseBean.data == null || responseBean.data.list == null) {
                            responseBean = new NewsResponseBean();
                        }
                    }
                }
                // isTrue stays false, so the flag is true only for page 1.
                if (listener != null)
                    listener.getNewsListDataSuccessListener(requestBean.getPageIndex() == 1 ? true : isTrue, responseBean);
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String error) {
                ABLELogUtils.setTag(TAG, "获取新闻: error");
                if (listener != null) {
                    // The error path sends a new empty bean with false and does not clear the
                    // cache, so a retry of the same page appends to what was already loaded.
                    NewsResponseBean newsResponseBean = new NewsResponseBean();
                    listener.getNewsListDataSuccessListener(false, newsResponseBean);
                }
            }
        });
    }
}
