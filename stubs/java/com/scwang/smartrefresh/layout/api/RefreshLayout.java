// Stand-in for the unserved library com.scwang.smartrefresh (layout.api.RefreshLayout): what the code asks
// of a refresh layout; implemented by com.scwang.smartrefresh.layout.SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * The setters here return void; in the library they return the layout so calls can be chained, and
 * the interface has many more methods.
 */
public interface RefreshLayout {
    void setEnableHeaderTranslationContent(boolean enable);

    void setEnableLoadmore(boolean enable);

    void setRefreshHeader(MaterialHeader header);

    void setRefreshFooter(BallPulseFooter footer);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener);

    void autoRefresh();

    void finishRefresh();

    void finishRefresh(int delayed);

    void finishLoadmore();

    void finishLoadmore(int delayed);

    boolean isRefreshing();

    boolean isEnableRefresh();
}
