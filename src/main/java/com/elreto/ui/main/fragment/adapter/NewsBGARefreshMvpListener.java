package com.elreto.ui.main.fragment.adapter;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.ui.main.fragment.mvp.news.NewsView;

/**
 * 适配器中使用的刷新及 MVP 回調介面
 */
public abstract class NewsBGARefreshMvpListener implements BGARefreshLayout.BGARefreshLayoutDelegate, NewsView {
}
