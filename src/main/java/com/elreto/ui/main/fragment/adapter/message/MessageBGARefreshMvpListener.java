/*
 * Joins BGARefreshLayout's refresh delegate with DetailView, so one object can both drive
 * refreshing and receive presenter results.
 */
package com.elreto.ui.main.fragment.adapter.message;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.ui.main.fragment.mvp.message.detail.DetailView;

public abstract class MessageBGARefreshMvpListener implements BGARefreshLayout.BGARefreshLayoutDelegate, DetailView {
}
