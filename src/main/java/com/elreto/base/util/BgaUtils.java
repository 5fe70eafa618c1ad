/*
 * Builds the pull-to-refresh header for the BGA refresh layout, with all four status texts looked
 * up by flag from LanguageDaoUtils so they follow the app's chosen language.
 */
package com.elreto.base.util;

import android.app.Activity;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

public class BgaUtils {
    public static BGANormalRefreshViewHolder getViewHolder(Activity activity) {
        // The second constructor argument enables the load-more footer, whose text is set below.
        BGANormalRefreshViewHolder stickinessRefreshViewHolder = new BGANormalRefreshViewHolder(activity, true);
        // Each text is found by a flag key for the given activity; the keys must exist in the
        // language store for the labels to show.
        stickinessRefreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(activity, "PullDownToRefresh"));
        stickinessRefreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(activity, "RefreshRelease"));
        stickinessRefreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(activity, "Refreshing"));
        stickinessRefreshViewHolder.setLoadingMoreText(LanguageDaoUtils.getStrByFlag(activity, "loading"));
        return stickinessRefreshViewHolder;
    }
}
