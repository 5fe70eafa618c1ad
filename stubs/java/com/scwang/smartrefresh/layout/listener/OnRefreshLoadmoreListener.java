// Stand-in for the unserved library com.scwang.smartrefresh (layout.listener.OnRefreshLoadmoreListener):
// both refresh and load-more callbacks in one listener.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
