/*
 * Shows a bottom-anchored, full-screen dialog in which the user picks products to add to a
 * comparison. Construction reads the stored product type and requests its brand list into a
 * spinner. Each brand selection then requests that brand's products into a RecyclerView whose
 * adapter shares dataList. The adapter's callback refreshes the "(n/4)" counter, notifies the
 * caller, and closes the dialog once the comparison list holds four items. Pull-to-refresh reloads
 * page 1 for the current brand, and load-more never fetches.
 */
package com.elreto.ui.product.view.compare;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.base.model.ProductCompareData;
import com.elreto.base.model.ProductTypeBean;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.AllRequestUtils2;
import com.elreto.base.util.AppUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.product.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own BGARefreshLayout delegate, so pull gestures arrive in the two callbacks at the
 * bottom of the class.
 */
public class ShopListPopupWindow extends Dialog implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private Activity activity;
    private RecyclerView recyclerView;
    private View footView;
    private TextView bottom_drag_tv, tv_number;
    private Spinner sp_type;

    private List<ProductTypeBean.ProductTypeData> productTypeDataList = new ArrayList<>();
    private List<ProductCompareData.ProductCouponData.ProductDetailData> dataList = new ArrayList<>();
    private ShopListAdapter shopListAdapter;
    private BGARefreshLayout bga;
    /**
     * Set to 1 on each pull-down refresh and sent with each list request; load-more never changes
     * it.
     */
    private int page = 1;
    /**
     * Stays empty until a spinner item is chosen, and while it is empty the refresh callback ends
     * at once without a request.
     */
    private String brandID = "";
    private String productType = "";

    public ShopListPopupWindow(Activity activity, final OnRefreshCompareProductList onRefreshCompareProductList) {
        super(activity, R.style.dialog);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_shop_list, null,
                false);

        ((TextView) view.findViewById(R.id.tv_pop_title)).setText(LanguageDaoUtils.getStrByFlag("Chooseproductcompare"));
        ((TextView) view.findViewById(R.id.tv_type_title)).setText(LanguageDaoUtils.getStrByFlag("Choosebrands"));
        setContentView(view);

        // Window settings follow setContentView. Bottom gravity, zero decor padding and
        // MATCH_PARENT size together make the sheet fill the screen edge to edge.
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialogWindow.setAttributes(lp);

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        // The area above the sheet closes the dialog, just like the close icon.
        view.findViewById(R.id.top_view).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        // Product type whose brands are listed. When it is empty, getTypeData returns at once and
        // the spinner stays empty.
        productType = ABLESharedPreferencesUtils.getCompareShopProductTypeID(activity);

        tv_number = view.findViewById(R.id.tv_number);
        sp_type = view.findViewById(R.id.sp_type);
        bga = view.findViewById(R.id.bga);
        recyclerView = view.findViewById(R.id.recyclerView);
        footView = View.inflate(activity, R.layout.foot_view_product_list, null);
        bottom_drag_tv = footView.findViewById(R.id.bottom_drag_tv);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter gets the same dataList instance, so getListData updates the rows by clearing
        // and refilling that list rather than replacing it.
        shopListAdapter = new ShopListAdapter(activity, productType, dataList, new OnRefreshCompareProductList() {
            @Override
            public void onRefreshProductList() {
                onRefreshSize();
                onRefreshCompareProductList.onRefreshProductList();
                // Four is the comparison cap that onRefreshSize also displays; reaching it closes
                // the picker.
                if (AppUtils.getCompareShopListData().size() == 4) {
                    dismiss();
                }
            }
        });
        recyclerView.setAdapter(shopListAdapter);
        initBGARefreshLayout(bga);
        getTypeData();
        // Runs after tv_number is bound. With two compared items it shows the localized prefix
        // followed by "(2/4)".
        onRefreshSize();
    }


    private void onRefreshSize() {
        tv_number.setText(LanguageDaoUtils.getStrByFlag("OnlyCanaddFourpieces") + "(" + AppUtils.getCompareShopListData().size() + "/4)");
    }

    /**
     * 初始化下拉刷新
     */
    private void initBGARefreshLayout(BGARefreshLayout bga) {
        // 为BGARefreshLayout 设置代理
        bga.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(activity, true);
        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(activity, "PullDownToRefresh"));
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(activity, "RefreshRelease"));
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(activity, "Refreshing"));
        refreshViewHolder.setLoadingMoreText(LanguageDaoUtils.getStrByFlag(activity, "loading"));
        // 设置下拉刷新和上拉加载更多的风格
        bga.setRefreshViewHolder(refreshViewHolder);
        // Starts the header animation immediately. With brandID still empty the delegate ends it
        // right away, so nothing is fetched until a brand is chosen.
        bga.beginRefreshing();
    }

    /**
     * 设置下拉框数据
     */
    private void setSpinnerAdapter() {
        List<String> strList = new ArrayList<>();
        for (ProductTypeBean.ProductTypeData productTypeData : productTypeDataList) {
            strList.add(productTypeData.name);
        }

        String[] objArr = strList.toArray(new String[strList.size()]);
        // 建立数据源
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, objArr);
        // 设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 将adapter 添加到spinner中
        sp_type.setAdapter(adapter);
        // 添加事件Spinner事件监听
        sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Reads productTypeDataList at selection time, so it indexes the list most
                // recently set in getTypeData. Positions line up because the spinner entries were
                // built from that same list, in order.
                brandID = productTypeDataList.get(position).brandID;
                bga.beginRefreshing();
                getListData(brandID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * 獲取類別數據
     */
    private void getTypeData() {
        if (productType.isEmpty()) {
            return;
        }

        //	鏈接網絡獲取數據
        AllRequestUtils2 requestUtils = new AllRequestUtils2();
        requestUtils.getFetchBrandListByProductType(activity, productType, new AllRequestUtils2.RequestCallBack<ProductTypeBean>() {
            @Override
            public void successListener(boolean isSuccess, ProductTypeBean productTypeBean) {
                // The brand list is cleared first, so a response without data or list leaves no
                // brands. A valid list replaces the field and rebuilds the spinner.
                productTypeDataList.clear();
                if (productTypeBean.data == null){
                    return;
                }
                if (productTypeBean.data.list == null){
                    return;
                }

                productTypeDataList = productTypeBean.data.list;
                setSpinnerAdapter();
            }

            @Override
            public void failListener() {

            }
        });
    }

    /**
     * 獲取數據
     */
    private void getListData(String brandID) {

        //	鏈接網絡獲取數據
        AllRequestUtils2 requestUtils = new AllRequestUtils2();
        requestUtils.getFetchProductListByProductTypeAndBrandID(activity, productType, brandID, page, new AllRequestUtils2.RequestCallBack<ProductCompareData>() {
            @Override
            public void successListener(boolean isSuccess, ProductCompareData productCompareData) {
                // The header stops on success and on failure alike. On success the old rows are
                // dropped before the new list is appended and the adapter is notified.
                bga.endRefreshing();
                dataList.clear();
                if (productCompareData.data == null){
                    return;
                }
                if (productCompareData.data.list == null){
                    return;
                }
                dataList.addAll(productCompareData.data.list);
                shopListAdapter.notifyDataSetChanged();
            }

            @Override
            public void failListener() {
                bga.endRefreshing();
            }
        });
    }

    /**
     * Pull-down handler: resets to page 1 and reloads the selected brand, or ends at once when no
     * brand has been selected yet.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (brandID.isEmpty()) {
            refreshLayout.endRefreshing();
            return;
        }
        page = 1;
        getListData(brandID);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (brandID.isEmpty()) {
        }
        // Returning false keeps the layout out of its load-more state, so only page 1 is ever
        // requested.
        return false;
    }

    public void showPopupWindow() {
        // Shows the dialog once; calling this again while it is visible does nothing.
        if (activity.getWindow().getDecorView() == null) return;
        if (!isShowing()) {
            show();
        }
    }
}
