package com.elreto.ui.main.fragment.mvp.home.v4;

import android.app.Activity;

import com.elreto.base.model.product.ProductRemovalServiceBean;

import java.util.List;

/**
 * Model
 */
public interface HFModel {
    //首次啟動
    public void firstEntry(Activity activity, OnHFModelListener onHFModelListener);

    //獲取佈局模組數據 有網絡狀態
    public void getHomeLayoutDataOnLine(Activity activity, OnHFModelListener onHFModelListener);

    //獲取首頁推薦模塊產品list的數據
    public void getProductOnUnlimited(Activity activity, String moduleId, int pageIndex, OnHFModelListener onHFModelListener);

    //加入購物車
    public void getHomeAddCar(Activity activity, String productId, String memberId, List<ProductRemovalServiceBean> removalServices, OnHFModelListener onHFModelListener);

    //收藏
    public void getCollect(Activity activity, String productId, String likeStr, OnHFModelListener onHFModelListener);

    //獲取搜尋除舊服務
    public void getHomeRemovalServiceModel(Activity activity, String eshopProductId, OnHFModelListener onHFModelListener);
}
