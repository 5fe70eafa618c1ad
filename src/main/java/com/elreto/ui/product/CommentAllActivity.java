/*
 * Shows a product's reviews in a refreshable list with three filter tabs: all reviews, reviews
 * with pictures and reviews with videos. The first page can come in through the intent extras
 * "viewallData" and "body", and later pages come from a ProductDetailPresenter. Tab taps,
 * pull-down refresh and load-more all call onEvaluationListData with the page index, page size,
 * product id and filter type held in fields. The answer comes back through
 * onGetEvaluationListener, which stores it, rebuilds the adapter and updates the tab counts. The
 * other ProductDetailView callbacks do nothing here.
 */
package com.elreto.ui.product;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.ProductCouponBean;
import com.elreto.base.model.cart.ShopCartBean;
import com.elreto.base.model.product.EvaluationBean;
import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.ProductDetailBean;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.model.product.ProductListBeanV5;
import com.elreto.base.model.product.ProductRemovalServiceBean;
import com.elreto.base.model.product.PropertyBean;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.product.adapter.AllEvaluateAdapter;
import com.elreto.ui.product.mvp.detail.ProductDetailPresenter;
import com.elreto.ui.product.mvp.detail.ProductDetailPresenterImpl;
import com.elreto.ui.product.mvp.detail.ProductDetailView;

import java.util.ArrayList;
import java.util.List;

public abstract class CommentAllActivity extends ABLENavigationActivity implements View.OnClickListener, ProductDetailView, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * The three filter tabs, in the same order as commentType 0, 1 and 2; once data is loaded,
     * each label gets its count added in brackets.
     */
    private TextView viewAllEvaluate,viewpictureevaluate,viewvideoevaluate;//查看全部評論的控件
    private RecyclerView allViewEvaluate;//評論列表
    private AllEvaluateAdapter allEvaluateAdapter;//評論list的適配器
    private BGARefreshLayout commentBga;
    /**
     * Latest evaluation response, at first taken from the intent; it may be null. Load-more reads
     * its data.currentPage to decide the next page.
     */
    private EvaluationBean evaluationData;//評論的實體類
    /**
     * Supplies eshopProductId for every list request, so it must be set before any refresh or tab
     * tap reaches the presenter.
     */
    private ProductDetailBody body;

    /**
     * Reset to 1 by each tab tap and each pull-down refresh; only load-more moves it forward.
     */
    private int pageIndex = 1;     //當前數據頁碼
    private int pageSize            = 10;//當前單頁染數據量

    private ProductDetailPresenter presenter;
    /**
     * Sent to the presenter as the string "0", "1" or "2" to pick which reviews come back.
     */
    private int commentType = 0;//查看全部數0，查看圖片為1就是查看視頻為2

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_all_comment);
        initview();
    }

    private void initview(){
       // Created before initBGARefreshLayout runs, because starting the refresh sends a request
       // through this presenter using body.
       presenter = new ProductDetailPresenterImpl(this);
       evaluationData = (EvaluationBean) getIntent().getSerializableExtra("viewallData");
       body = (ProductDetailBody) getIntent().getSerializableExtra("body");
       ABLELogUtils.e("m_tag_order", "接收---2---評論信息為:" + GsonUtil.obj2Json(evaluationData));
        TitlebarFrameLayout ntb = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
        String title = getIntent().getStringExtra("title");
        setNavigationBar(ntb,title);
        viewAllEvaluate  = findViewById(R.id.tv_view_all_evaluate);
        viewpictureevaluate = findViewById(R.id.tv_view_picture_evaluate);
        viewvideoevaluate = findViewById(R.id.tv_view_video_evaluate);
        allViewEvaluate = findViewById(R.id.all_view_evaluate);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        allViewEvaluate.setLayoutManager(layoutManager);
        viewAllEvaluate.setOnClickListener(this);
        viewpictureevaluate.setOnClickListener(this);
        viewvideoevaluate.setOnClickListener(this);
        viewAllEvaluate.setText(LanguageDaoUtils.getStrByFlag(this, "AllComments"));
        viewpictureevaluate.setText(LanguageDaoUtils.getStrByFlag(this, "Picture"));
        viewvideoevaluate.setText(LanguageDaoUtils.getStrByFlag(this, "Video"));
        // Default highlight matches the starting commentType of 0, the all-reviews tab.
        viewAllEvaluate.setBackgroundColor(Color.parseColor("#9a82e0"));//默认选中查看全部
        viewAllEvaluate.setTextColor(Color.parseColor("#FFFFFF"));//前景字体默认为白色
        commentBga = findViewById(R.id.comment_bga);
        // Also starts the first refresh, so a request for page 1 goes out when the screen opens.
        initBGARefreshLayout(commentBga);
        // When the caller passed data, this stops the refresh indicator and shows that data at
        // once; a later answer from the presenter replaces it through onGetEvaluationListener.
        if (evaluationData !=null){
            commentBga.endRefreshing();
            // For example, an allCount of 12 makes the label read the "AllComments" text followed
            // by "(12)".
            viewAllEvaluate.setText(LanguageDaoUtils.getStrByFlag(this, "AllComments")+"("+evaluationData.data.evaluationInfo.allCount+")");
            viewpictureevaluate.setText(LanguageDaoUtils.getStrByFlag(this, "Picture")+"("+evaluationData.data.evaluationInfo.imageCount+")");
            viewvideoevaluate.setText(LanguageDaoUtils.getStrByFlag(this, "Video")+"("+evaluationData.data.evaluationInfo.videoCount+")");
            allEvaluateAdapter = new AllEvaluateAdapter(this, evaluationData.data.items);
            allViewEvaluate.setAdapter(allEvaluateAdapter);
        }

    }

    @Override
    public void onClick(View v) {
        // Each tab switch starts again from page 1 of the new filter.
        pageIndex = 1;
        // Each branch sets commentType, gives the tapped tab the highlight colour and white text,
        // greys out the other two, then asks for page 1 of that type.
        if (v.getId() == R.id.tv_view_all_evaluate) {// 查看全部評論  0
            commentType = 0;
            viewAllEvaluate.setBackgroundColor(Color.parseColor("#9a82e0"));
            viewAllEvaluate.setTextColor(this.getColor(R.color.white));
            viewpictureevaluate.setBackgroundColor(Color.parseColor("#FBFBFA"));
            viewpictureevaluate.setTextColor(this.getColor(R.color.darker_gray));
            viewvideoevaluate.setBackgroundColor(Color.parseColor("#FBFBFA"));
            viewvideoevaluate.setTextColor(this.getColor(R.color.darker_gray));
            // The result arrives later in onGetEvaluationListener, which swaps in the new list.
            presenter.onEvaluationListData(this, String.valueOf(pageIndex), String.valueOf(pageSize), body.eshopProductId, String.valueOf(commentType));
        }else if (v.getId() == R.id.tv_view_picture_evaluate){//查看評論圖片  1
            commentType = 1;
            viewpictureevaluate.setBackgroundColor(Color.parseColor("#9a82e0"));
            viewpictureevaluate.setTextColor(this.getColor(R.color.white));
            viewAllEvaluate.setTextColor(this.getColor(R.color.darker_gray));
            viewvideoevaluate.setTextColor(this.getColor(R.color.darker_gray));
            viewAllEvaluate.setBackgroundColor(Color.parseColor("#FBFBFA"));
            viewvideoevaluate.setBackgroundColor(Color.parseColor("#FBFBFA"));
            presenter.onEvaluationListData(this, String.valueOf(pageIndex), String.valueOf(pageSize), body.eshopProductId, String.valueOf(commentType));

        }else if (v.getId() == R.id.tv_view_video_evaluate){//查看評論視頻   2
            commentType = 2;
            viewvideoevaluate.setBackgroundColor(Color.parseColor("#9a82e0"));
            viewvideoevaluate.setTextColor(this.getColor(R.color.white));
            viewAllEvaluate.setTextColor(this.getColor(R.color.darker_gray));
            viewpictureevaluate.setTextColor(this.getColor(R.color.darker_gray));
            viewpictureevaluate.setBackgroundColor(Color.parseColor("#FBFBFA"));
            viewAllEvaluate.setBackgroundColor(Color.parseColor("#FBFBFA"));
            presenter.onEvaluationListData(this, String.valueOf(pageIndex), String.valueOf(pageSize), body.eshopProductId, String.valueOf(commentType));

        }

    }
    /**
     * 初始化RefreshLayout
     *
     * @param refreshLayout
     */
    private void initBGARefreshLayout(BGARefreshLayout refreshLayout) {
        // Sends pull-down and load-more gestures to this activity's two BGARefreshLayout
        // callbacks.
        refreshLayout.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);

        // 设置下拉刷新文本
        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(this, "PullDownToRefresh"));
        // All indicator texts come from LanguageDaoUtils by key, so they follow the app's chosen
        // language.
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(this, "RefreshRelease"));
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(this, "Refreshing"));
        // 设置加载更多文本
        refreshViewHolder.setLoadingMoreText(LanguageDaoUtils.getStrByFlag(this, "loading"));
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        //刷新开始
        refreshLayout.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down always goes back to page 1 of the current filter, at 10 items per page.
        pageIndex = 1;
        pageSize = 10;
        presenter.onEvaluationListData(this, String.valueOf(pageIndex), String.valueOf(pageSize), body.eshopProductId, String.valueOf(commentType));
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page moves forward only while it is below the last response's currentPage. For
        // example, with pageIndex 1 and currentPage 3 it asks for page 2; with pageIndex 3 and
        // currentPage 3 it asks for page 3 again.
        if (pageIndex < evaluationData.data.currentPage){
            pageIndex++;
        }
        pageSize = 10;
        ABLELogUtils.e("m_tag_pageIndex", "頁數為:" + pageIndex);
        // The presenter's boolean result is passed straight back to the refresh layout as the
        // answer to this callback.
        return presenter.onEvaluationListData(this, String.valueOf(pageIndex), String.valueOf(pageSize), body.eshopProductId, String.valueOf(commentType));
    }


    @Override
    public void onGetEvaluationListener(EvaluationBean data) {
        ABLELogUtils.e("m_tag_pinlun", "详情界面接收到的数据为:--->"+ GsonUtil.obj2Json(data));
        // A null response is ignored, so the refresh indicator stays on and the old list stays
        // shown.
        if (data != null) {
            commentBga.endRefreshing();
            // Stored so the next load-more compares against this response's currentPage.
            evaluationData = data;
            // A new adapter is built from this response's items alone, so each answer replaces the
            // shown list instead of adding to it.
            allEvaluateAdapter = new AllEvaluateAdapter(this, evaluationData.data.items);
            allViewEvaluate.setAdapter(allEvaluateAdapter);
            allEvaluateAdapter.notifyDataSetChanged();
            viewAllEvaluate.setText(LanguageDaoUtils.getStrByFlag(this, "AllComments")+"("+data.data.evaluationInfo.allCount+")");
            viewpictureevaluate.setText(LanguageDaoUtils.getStrByFlag(this, "Picture")+"("+data.data.evaluationInfo.imageCount+")");
            viewvideoevaluate.setText(LanguageDaoUtils.getStrByFlag(this, "Video")+"("+data.data.evaluationInfo.videoCount+")");
        }
    }

    /**
     * This and the callbacks below are required by ProductDetailView but have no work on this
     * screen.
     */
    @Override
    public void onCollectionListener(int flag) {

    }

    @Override
    public void onProductDetailBeanListener(ProductDetailBean data) {

    }

    @Override
    public void onSelectPropertyDataListener(boolean isNotSelection, PropertyBean propertyData, String imgPathUrl) {

    }

    @Override
    public void onStartToBuyNowShippingListener(double totalPayment, String costOfGoods, ShopCartBean orderCart, ArrayList<ShopCartBean.ShopCartItems> selectedProductList, String errorPromptContent, String orderTotalQuantity, String productContent, List<ProductRemovalServiceBean> removalServiceList) {

    }

    @Override
    public void onStartToBuyNowShippingListener(String message, int totalAmount, String productContent, List<ProductRemovalServiceBean> removalServiceList) {

    }

    @Override
    public void onGetCouponDataSuccessfulListener(ProductCouponBean coupon) {

    }

    @Override
    public void onShowpropertyPopupWindowListener() {

    }

    @Override
    public void onGetChiLdProductsDataListener(ProductChildBean body) {

    }

    @Override
    public void onToLogin() {

    }

    @Override
    public void onFinishThis85Listener() {

    }

    @Override
    public void onGetProductByLikeListener(boolean isShow, ProductListBeanV5 data) {

    }

    @Override
    public void onGetProductByRecommendListener(boolean isShow, ProductListBeanV5 data) {

    }

    @Override
    public void onProductComparisonListListener(String productID) {

    }
}
