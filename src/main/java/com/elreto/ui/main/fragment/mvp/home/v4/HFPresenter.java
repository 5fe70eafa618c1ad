package com.elreto.ui.main.fragment.mvp.home.v4;

import android.app.Activity;

import com.elreto.base.model.product.ProductRemovalServiceBean;

import java.util.List;

/**
 * Presenter
 */
public interface HFPresenter {

    //首次啟動
    public void firstEntry(Activity activity);

    //獲取佈局模組數據 有網絡狀態
    public void getHomeLayoutDataOnLine(Activity activity);

    //獲取首頁推薦模塊產品list的數據
    public void getProductOnUnlimited(Activity activity, String moduleId, int pageIndex);

    //加入購物車
    public void getHomeAddCar(Activity activity, String productId, String memberId, List<ProductRemovalServiceBean> removalServices);

    //收藏
    public void getHomeCollect(Activity activity, String productId, String likeStr);

    //獲取搜尋除舊服務
    public void getHomeRemovalService(Activity activity, String eshopProductId);
}
