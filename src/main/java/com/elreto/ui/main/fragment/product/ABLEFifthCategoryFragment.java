/*
 * Shows a category screen: tabs for the categories, wrapped over rows that fit the screen width,
 * above a two-column grid of products for the selected category. The presenter loads the
 * categories, and onGetCategorySuccessfully packs them into rows by an estimated width, draws the
 * tabs, selects the first and loads its products. Product lists are kept per class id in
 * productData, so switching to a category already loaded shows it at once, while any other starts
 * a refresh that asks the presenter. Each product reply is cached but only shown if its class id
 * is still the selected classID; scanning, search and product detail are left to subclasses.
 */
package com.elreto.ui.main.fragment.product;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.adapter.ToProductDetailListener;
import com.elreto.base.adapter.product.ProductListRecyclerViewAdapter;
import com.elreto.base.basefragment.ABLEBaseFragment;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.FifthCategoryModel;
import com.elreto.base.model.FifthCategoryProductData;
import com.elreto.base.model.product.ProductListData;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.mvp.product.fifth.FifthCategoryPresenter;
import com.elreto.ui.main.fragment.mvp.product.fifth.FifthCategoryView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is the presenter's view, the click listener for the header and every tab, the
 * refresh listener and the grid's product click target.
 */
public abstract class ABLEFifthCategoryFragment extends ABLEBaseFragment implements FifthCategoryView, View.OnClickListener
        , OnRefreshListener, ToProductDetailListener {

    /**
     * The categories in server order; isSelect marks the tab whose products were last requested by
     * a tap.
     */
    private List<FifthCategoryModel> categoryModels = new ArrayList<>();
    /**
     * Per-category product cache, one entry per class id; entries are refilled in place and not
     * removed here.
     */
    private List<FifthCategoryProductData> productData = new ArrayList<>();
    private ProductListRecyclerViewAdapter productListAdapter;

    private RecyclerView recyclerView;
    private FifthCategoryPresenter presenter;
    private RefreshLayout refreshLayout;
    /**
     * Index of the last category on each tab row, in increasing order; row i covers the indices
     * after row i-1's entry up to its own.
     */
    private List<Integer> listLineSize;
    private LinearLayout tabLinearLayout1;
    /**
     * Selected category; replies for any other id are cached but not displayed.
     */
    private String classID;
    public TextView searchEt;

    @Override
    protected int setLayoutId() {
        ABLELogUtils.e("m_tag_calss","分类界面:1");
        // The presenter is created while the layout id is returned; initView and onRefresh use it.
        presenter = new FifthCategoryPresenter(this);
        return R.layout.able_fragment_fifth_category;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        setCategoryBar((TitlebarFrameLayout) mRootView.findViewById(R.id.public_title_layout), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        mRootView.findViewById(R.id.head_menu).setOnClickListener(this);
        mRootView.findViewById(R.id.logo_saolyisao_iv).setOnClickListener(this);
        mRootView.findViewById(R.id.logo_search_iv).setOnClickListener(this);

        searchEt = (TextView) mRootView.findViewById(R.id.search_et);
        searchEt.setOnClickListener(this);

        tabLinearLayout1 = (LinearLayout) mRootView.findViewById(R.id.tab_layout1);

        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        // Products are laid out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        refreshLayout = (RefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        //禁止内容下移
        refreshLayout.setEnableHeaderTranslationContent(false);

        // The header takes the app's button color; Color.parseColor throws on a string it cannot
        // read.
        MaterialHeader header = new MaterialHeader(getContext()).setShowBezierWave(false);
        header.setPrimaryColors(Color.parseColor(AppInfoUtils.getBtnColor()));
        refreshLayout.setRefreshHeader(header);

        refreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used; each category's list comes in one reply.
        refreshLayout.setEnableLoadmore(false);

        presenter.getCategory(getActivity(), false);
    }

    @Override
    public void onClick(View v) {
        // The header menu and the scan icon both call toCapture.
        if (v.getId() == R.id.head_menu || v.getId() == R.id.logo_saolyisao_iv) {//跳入二维码
            toCapture();
        } else if (v.getId() == R.id.search_et || v.getId() == R.id.logo_search_iv) {//点击搜索
            startToSearch();
        } else if (v.getId() == R.id.category_tv) {
            //判断是否正在刷新
            if (refreshLayout.isRefreshing()) {
                // Taps on tabs are ignored while a refresh runs.
                return;
            }
            // Every tab has the id category_tv, so its tag, the category index, says which was
            // tapped; the tabs are redrawn with it highlighted before any check.
            int position = (int) v.getTag();
            //修改tabLayout
            initTabLayout(position);
            if (categoryModels == null || categoryModels.size() <= position) {
                return;
            }
            FifthCategoryModel categoryModel = categoryModels.get(position);
            // Tapping the selected tab again only redraws; nothing is reloaded.
            if (categoryModel.isSelect) {
                return;
            }
            // Leaves exactly one selected category.
            for (int i = 0; i < categoryModels.size(); i++) {
                categoryModels.get(i).isSelect = i == position;
            }
            classID = categoryModels.get(position).classID;
            //请求数据
            getProductListByClassId();
        }
    }

    @Override
    public void toProductDetailUI(String itemProductInfoId) {
        toProductDetail(itemProductInfoId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull always fetches the selected category again, even when its list is cached.
        presenter.onGetProductListData(getActivity(), classID);
    }

    /*********************************************/
    /*******************分类代码******************/
    /*********************************************/
    @Override
    public void onGetCategorySuccessfully(List<FifthCategoryModel> categoryModels) {
        //更新数据
        this.categoryModels.clear();
        // The models are copied into the fragment's own list, which the tab and click code index
        // into.
        this.categoryModels.addAll(categoryModels);

        // Row capacity, counted in widths of the letter "A".
        int maxLineLength = getMaxLineLength();
        Log.v("SysWidth", "SysWidth : " + maxLineLength);
        if (this.categoryModels.size() > 0) {
            List<Integer> tempWidth = new ArrayList<>();
            int sumWidth = 0;
            for (int i = 0; i < this.categoryModels.size(); i++) {
                // Each tab's width is estimated as its name's letter count plus 2, capped at one
                // row. With a capacity of 20, names of 6, 8 and 5 letters give widths 8, 10 and 7
                // and running totals 8, 18 and 25.
                int childWidth = this.categoryModels.get(i).name.length() + 2;
                if (childWidth > maxLineLength) {
                    childWidth = maxLineLength;
                }
                sumWidth += childWidth;
                tempWidth.add(sumWidth);
            }
            // Holds the index of the last category on each row. A row ends before the first total
            // that passes the row's starting total plus the capacity. In the example, 25 passes
            // 0 + 20 after 18, so [1] is recorded.
            this.listLineSize = new ArrayList<>();
            int rowStartWidth = 0;
            for (int i = 0; i < tempWidth.size(); i++) {
                // The first tab closes row 0 by itself when its total reaches the capacity; this
                // uses >=, while later tabs break a row only when they exceed it.
                if (i == 0) {
                    if (tempWidth.get(0) >= maxLineLength) {
                        listLineSize.add(0);
                        rowStartWidth = tempWidth.get(0);
                    }
                } else {
                    // rowStartWidth becomes the total through the closed row's last tab, 18 in the
                    // example, so the next row is measured from there.
                    if (tempWidth.get(i) - rowStartWidth > maxLineLength) {
                        listLineSize.add(i - 1);
                        rowStartWidth = tempWidth.get(i - 1);
                    }
                }
            }
            // 檢查最後一個位置是否被添加到了所有位置中了,除非剛好等於長度,要不然要把他加進入
            if (listLineSize.size() == 0) {
                // 全部分类都在一行内
                listLineSize.add(categoryModels.size() - 1);
            } else {
                // Closes the last row at the final index; in the example [1] becomes [1, 2],
                // giving rows 0 to 1 and 2 to 2.
                if (categoryModels.size() > listLineSize.get((listLineSize.size() - 1))) {
                    listLineSize.add(categoryModels.size() - 1);
                }
            }
            // The first category starts highlighted and its products are loaded at once.
            initTabLayout(0);
            classID = categoryModels.get(0).classID;
            getProductListByClassId();
        }
    }

    private void initTabLayout(int position) {
        // Before any categories arrive there are no rows and the tabs are left as they are.
        if (listLineSize != null && listLineSize.size() > 0) {
            // All tab views are rebuilt on each call, which is how the highlight moves.
            tabLinearLayout1.removeAllViews();
            for (int i = 0; i < listLineSize.size(); i++) {
                //创建横向布局
                LinearLayout layout = new LinearLayout(getActivity());
                layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // rangeStart is the first index of row i and size is the row's last index minus
                // rangeStart, so j runs inclusively; with [1, 2], row 0 covers 0 to 1 and row 1
                // covers 2.
                int rangeStart = 0;
                int size = 0;
                if (i > 0) {
                    rangeStart = listLineSize.get(i - 1) + 1;
                    size = listLineSize.get(i) - rangeStart;
                } else {
                    size = listLineSize.get(0);
                }
                for (int j = 0; j <= size; j++) {
                    TextView tv = newTextView();
                    tv.setTag(rangeStart + j);
                    tv.setText(categoryModels.get(rangeStart + j).name);
                    // The highlight follows the position argument, not isSelect.
                    if (rangeStart + j == position) {
                        tv.setSelected(true);
                        tv.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tv.setSelected(false);
                        tv.setTextColor(getResources().getColor(R.color.black));
                    }
                    tv.setOnClickListener(this);
                    layout.addView(tv);
                }
                tabLinearLayout1.addView(layout);
            }
        }
    }

    private TextView newTextView() {
        TextView tv = new TextView(getActivity());
        // All tabs share this id, which is how onClick recognizes them.
        tv.setId(R.id.category_tv);
        tv.setTextSize(14);
        tv.setSingleLine();
        tv.setBackgroundResource(R.drawable.selector_fifth_category_tv_style);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(ABLEStaticUtils.dp2px(getActivity(), 8), ABLEStaticUtils.dp2px(getActivity(), 2), ABLEStaticUtils.dp2px(getActivity(), 8), ABLEStaticUtils.dp2px(getActivity(), 2));
        // Weight 1 stretches the tabs of a row to share its full width.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        layoutParam.setMargins(ABLEStaticUtils.dp2px(getActivity(), 5), ABLEStaticUtils.dp2px(getActivity(), 5), ABLEStaticUtils.dp2px(getActivity(), 5), ABLEStaticUtils.dp2px(getActivity(), 5));
        tv.setLayoutParams(layoutParam);
        return tv;
    }


    private void getProductListByClassId() {
        // A cached list is shown at once; otherwise the grid is emptied and products are
        // requested.
        boolean isHaveData = false;
        for (int i = 0; i < productData.size(); i++) {
            if (TextUtils.equals(classID, productData.get(i).classId)) {
                initAdapter(productData.get(i).productList);
                isHaveData = true;
            }
        }
        if (!isHaveData) {
            initAdapter(new ArrayList<ProductListData>());
            // When idle, autoRefresh shows the header and leads to onRefresh, which requests the
            // products; during a running refresh the request is made directly.
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.autoRefresh();
            } else {
                presenter.onGetProductListData(getActivity(), classID);
            }
        }
    }

    /*********************************************/
    /*****************商品列表代码*****************/
    /*********************************************/
    @Override
    public void onGetProductListSuccessfully(List<ProductListData> productList, String classId) {
        // An existing entry for this id is refilled in place; otherwise a new entry is added.
        boolean isHaveData = false;
        for (int i = 0; i < productData.size(); i++) {
            if (TextUtils.equals(classId, productData.get(i).classId)) {
                isHaveData = true;
                productData.get(i).productList.clear();
                productData.get(i).productList.addAll(productList);
            }
        }

        if (!isHaveData) {
            productData.add(new FifthCategoryProductData(productList, classId));
        }

        // A reply for a category no longer selected stays cached and leaves the spinner and grid
        // untouched; the reply for the current one ends the refresh.
        if (TextUtils.equals(classId, classID)) {
            refreshLayout.finishRefresh();
            initAdapter(productList);
        }
    }

    private void initAdapter(List<ProductListData> productList) {
        //设置适配器
        productListAdapter = new ProductListRecyclerViewAdapter(getActivity(), productList);
        // A new adapter is built for each list, with this fragment handling product clicks.
        productListAdapter.setToProductDetailListener(this);
        recyclerView.setAdapter(productListAdapter);
    }


    /**
     * Category load errors leave the screen as it is.
     */
    @Override
    public void onGetCategoryError() {
    }

    /**
     * Called for both the header menu and the scan icon.
     */
    public abstract void toCapture();

    /**
     * Called for the search field and the search icon.
     */
    protected abstract void startToSearch();

    //到商品详情
    protected abstract void toProductDetail(String productId);

    /**
     * 计算每行长度
     *
     * @return
     */
    public int getMaxLineLength() {
        // Integer division: with a 1080-pixel width from getSysWidth, 20dp as 60 pixels and an "A"
        // 28 pixels wide, (1080 - 60) / 28 = 36.
        int width = getOneTextWidth();
        return (ABLEStaticUtils.getSysWidth(getActivity()) - ABLEStaticUtils.dp2px(getActivity(), 20)) / width;
    }

    /**
     * 计算一个按钮宽度
     *
     * @return
     */
    public int getOneTextWidth() {
        // Uses a tab-styled TextView so the letter is measured at the tabs' 14sp text size; only
        // the text width is measured, not padding or margins.
        TextView tv = newTextView();
        tv.setText("A");
        int oneTextWidth = (int) tv.getPaint().measureText("A");
        return oneTextWidth;
    }
}
