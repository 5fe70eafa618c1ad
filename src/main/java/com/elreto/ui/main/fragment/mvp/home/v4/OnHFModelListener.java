package com.elreto.ui.main.fragment.mvp.home.v4;

import com.elreto.base.model.search.RemovalServiceBean;
import com.elreto.base.model.setting.HomeLayoutDataBean;

/**
 * Model
 */
public interface OnHFModelListener {
    //读取頁面緩存數據
    public void onGetCacheData(boolean showStatus, boolean isUnlimited);

    //获取首页模块数据 网络数据
    public void onGetOnLineData(boolean showStatus, boolean isUnlimited);

    //刷新或加载更多 onGetProductOnUnlimitedListener
    public void onGetProductOnUnlimitedListener(boolean hasMore, boolean isSuccess, HomeLayoutDataBean beanCache);

    //加入購物車
    public void onGetAddCarData(boolean status, String msg);

    //收藏
    public void onCollectionListener(String eshopProductId, int likeStrInt);

    //获取搜寻除旧服务 onHomeRemovalServiceListener
    public void onHomeRemovalServiceListener(RemovalServiceBean homeRemovalServiceListener);
}
