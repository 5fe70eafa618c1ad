/*
 * Shows a paged list of products the user has browsed, fetched from a remote endpoint with
 * pull-to-refresh and load-more, and lets the user tick entries and delete them remotely. onCreate
 * captures a time string once, initViews wires the views and the title-bar mode toggle, and
 * initBGARefreshLayout starts a refresh that resets pageIndex to 1 and calls
 * getBrowsingHistoryList. Each response either replaces or extends browsingHistoryData, whose
 * browseList is the list the adapter shows and the list the check, select-all and delete paths
 * read and mutate. Deleting posts the ticked ids and, on success, begins a fresh refresh;
 * subclasses decide how a product is opened through toProductDetail.
 */
package com.elreto.ui.product;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.base.adapter.ToProductDetailListener;
import com.elreto.base.adapter.product.BrowsingHistoryProductListRecyclerViewAdapter;
import com.elreto.base.model.member.MultipleCollectionSalesModel;
import com.elreto.base.model.product.BrowsingHistoryBean;
import com.elreto.base.model.product.BrowsingHistoryData;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.date.DateUtilsV2;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.gson.GsonUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.base.view.check.SmoothCheckBox;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Abstract base: a subclass only implements toProductDetail, while the activity serves as its own
 * delegate for refresh and load-more, item clicks, the delete button, the select-all box and
 * per-item checkbox callbacks.
 */
public abstract class ABLEBrowsingHistoryActivityV2 extends ABLENavigationActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, ToProductDetailListener, View.OnClickListener, SmoothCheckBox.OnCheckedChangeListener, BrowsingHistoryProductListRecyclerViewAdapter.CheckboxCallBack {

    private static final String TAG = ABLEBrowsingHistoryActivityV2.class.getSimpleName();

    private BGARefreshLayout bga;
    private RecyclerView recyclerView;
    private ImageView empty_page;
    private TextView empty_tv;
    private RelativeLayout delete_layout;
    private SmoothCheckBox all_checkbox;
    private TextView all_tv;
    private Button delete;

    private BrowsingHistoryProductListRecyclerViewAdapter adapter;

    /**
     * Null until the first successful response; its totalPages bounds load-more, and its
     * browseList is the same list handed to the adapter, so check-state changes made here show up
     * after notifying the adapter.
     */
    private BrowsingHistoryData browsingHistoryData;
    /**
     * One-based page being requested: set to 1 by a refresh, incremented before a load-more, and
     * decremented when a load-more request fails so the next attempt asks for the same page again.
     */
    private int pageIndex;
    /**
     * Captured once and sent as limittime on every request, so later pages and later refreshes
     * reuse this value rather than the current time.
     */
    private String dateStr;
    private View empty_page_layout;
    /**
     * Inflated once and reused; initAdapter attaches it only when the last of several pages has
     * been loaded.
     */
    private View footView;
    private TextView bottom_drag_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_product_list_v3);

        //获取系统时间
        dateStr = new DateUtilsV2().formatDateToString();

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initViews() {
        bga = findViewById(R.id.bga);
        recyclerView = findViewById(R.id.recyclerView);
        empty_page_layout = findViewById(R.id.empty_page_layout);
        empty_page = findViewById(R.id.empty_page);
        empty_tv = findViewById(R.id.empty_tv);
        delete_layout = findViewById(R.id.delete_layout);
        all_checkbox = findViewById(R.id.all_checkbox);
        all_tv = findViewById(R.id.all_tv);
        delete = findViewById(R.id.delete);
        delete.setOnClickListener(this);
        all_checkbox.setOnCheckedChangeListener(this);

        //标题
        String screenTitle = getIntent().getStringExtra("title");
        TitlebarFrameLayout title = findViewById(R.id.public_title_layout);
        // The toggle decides its mode by comparing its own text with the localized "Management"
        // string; clicks are ignored until the first successful load has created the adapter.
        setEventTextBar(title, screenTitle, LanguageDaoUtils.getStrByFlag(ABLEBrowsingHistoryActivityV2.this, "Management"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null) {
                    return;
                }
                TextView tvEvent = (TextView) v;
                if (TextUtils.equals(tvEvent.getText().toString(), LanguageDaoUtils.getStrByFlag(ABLEBrowsingHistoryActivityV2.this, "Management"))) {
                    tvEvent.setText(LanguageDaoUtils.getStrByFlag(ABLEBrowsingHistoryActivityV2.this, "carryOut"));
                    delete_layout.setVisibility(View.VISIBLE);
                    // Unchecks the select-all box without running onCheckedChanged, so item ticks
                    // are not touched here; they were already cleared when edit mode was last
                    // left.
                    all_checkbox.setCheckedNoListener(false);
                    adapter.setIsEdit(true);
                } else {
                    tvEvent.setText(LanguageDaoUtils.getStrByFlag(ABLEBrowsingHistoryActivityV2.this, "Management"));
                    delete_layout.setVisibility(View.GONE);
                    adapter.setIsEdit(false);
                    // Clears every item tick so the next edit session starts with nothing
                    // selected.
                    checkedAll(false);
                }
            }
        });

        // 初始化底部提示文字
        footView = View.inflate(this, R.layout.foot_view_product_list, null);
        bottom_drag_tv = footView.findViewById(R.id.bottom_drag_tv);

        // Has to follow the footView inflation above, since setLang writes into bottom_drag_tv.
        setLang();
        initBGARefreshLayout(bga);
    }

    private void setLang() {
        delete.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        delete.setTextColor(AppInfoUtils.getButtonTextColor());
        all_tv.setText(LanguageDaoUtils.getStrByFlag(this, "selectAll"));
        delete.setText(LanguageDaoUtils.getStrByFlag(this, "delete"));
        bottom_drag_tv.setText(LanguageDaoUtils.getStrByFlag(this, "InTheEnd"));
        empty_tv.setText(LanguageDaoUtils.getStrByFlag(this, "No") + LanguageDaoUtils.getStrByFlag(this, "BrowsingHistory"));
    }

    private void initBGARefreshLayout(BGARefreshLayout bga) {
        bga.setDelegate(this);
        // The second argument enables load-more, which the layout reports through
        // onBGARefreshLayoutBeginLoadingMore.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(this, "PullDownToRefresh"));
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(this, "RefreshRelease"));
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(this, "Refreshing"));
        refreshViewHolder.setLoadingMoreText(LanguageDaoUtils.getStrByFlag(this, "loading"));
        bga.setRefreshViewHolder(refreshViewHolder);
        // Starting a refresh calls back onBGARefreshLayoutBeginRefreshing, which is how the first
        // page gets loaded.
        bga.beginRefreshing();
    }

    /**
     * 产品详情
     */
    @Override
    public void toProductDetailUI(String eshopProductId) {
        toProductDetail(eshopProductId);
    }

    /**
     * 产品详情
     * @param eshopProductId
     */
    protected abstract void toProductDetail(String eshopProductId);

    /**
     * 获取数据
     *
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageIndex = 1;
        getBrowsingHistoryList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Incremented before the check, e.g. with totalPages 3 and pageIndex 2 it becomes 3 and
        // page 3 is requested; at pageIndex 3 it becomes 4, nothing is requested and false tells
        // the layout no load is running. With no data yet it also returns false.
        pageIndex++;
        if (browsingHistoryData != null && browsingHistoryData.totalPages >= pageIndex) {
            //有数据
            getBrowsingHistoryList();
            return true;
        } else {
            //无数据
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete) {
            // Collects the id of each ticked entry across all loaded pages, each wrapped in its
            // own model object.
            List<MultipleCollectionSalesModel> collection = new ArrayList<MultipleCollectionSalesModel>();
            if (browsingHistoryData != null && browsingHistoryData.browseList != null && browsingHistoryData.browseList.size() > 0) {
                for (int j = 0; j < browsingHistoryData.browseList.size(); j++) {
                    if (browsingHistoryData.browseList.get(j).isCheck) {
                        collection.add(new MultipleCollectionSalesModel("" + browsingHistoryData.browseList.get(j).eshopProductId));
                    }
                }
            }
            // With nothing ticked, only a localized toast is shown and no request is sent.
            if (collection.size() < 1) {
                ABLEToastUtils.showToast(ABLEBrowsingHistoryActivityV2.this, LanguageDaoUtils.getStrByFlag(ABLEBrowsingHistoryActivityV2.this, "noProducts"));
                return;
            }
            DiaLogUtils.showProgress(ABLEBrowsingHistoryActivityV2.this, true);
            Map<String, String> map = ABLEHttpsUrl.getMapV5(ABLEBrowsingHistoryActivityV2.this);
            Gson gson = new Gson();
            // The ids travel as one form field holding a JSON array of the model objects.
            String collectionStr = gson.toJson(collection);
            map.put("eshopProductIds", collectionStr);
            RequestDataTool.getInstance(ABLEBrowsingHistoryActivityV2.this).requestDataUsePOST("https://shop-api.example/shop/api/EshopProduct/DeleteVisitProductV5", map, new RequestDataTool.SuccessfulRequestData() {
                @Override
                public void successJson(String json) {
                    DiaLogUtils.dismissProgress();
                    try {
                        JSONObject object = new JSONObject(json);
                        int code = object.getInt("code");
                        String message = object.getString("message");
                        // Code 0 means success: the server message is toasted and a refresh
                        // reloads from page 1, replacing the list. Any other code shows the
                        // message in a dialog; parse errors are only printed, after the progress
                        // dialog is already dismissed.
                        if (code == 0) {
                            ABLEToastUtils.showToast(ABLEBrowsingHistoryActivityV2.this, message);
                            bga.beginRefreshing();
                        } else {
                            DiaLogUtils.showInfo(ABLEBrowsingHistoryActivityV2.this, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new RequestDataTool.FailRequestData() {
                @Override
                public void failUrl(String error) {
                    DiaLogUtils.dismissProgress();
                    ABLEToastUtils.showToast(ABLEBrowsingHistoryActivityV2.this, LanguageDaoUtils.getStrByFlag(ABLEBrowsingHistoryActivityV2.this, "NetworkError"));
                }
            });
        }
    }

    @Override
    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
        // The select-all box drives every loaded entry to the same tick state.
        checkedAll(isChecked);
    }

    /**
     * 单个产品的封选状态改变，主要用于全选状态的还原
     *
     * @param position 产品位置
     * @param isCheck
     */
    @Override
    public void check(int position, boolean isCheck) {
        // The size check bounds the position from above; a negative position skips the update but
        // still recomputes the select-all state.
        if (browsingHistoryData != null && browsingHistoryData.browseList != null && browsingHistoryData.browseList.size() > position) {
            if (position >= 0) {
                browsingHistoryData.browseList.get(position).isCheck = isCheck;
            }

            // Once any entry is unticked, allCheck stays false for the rest of the loop, e.g.
            // ticks [true, false, true] give false; an all-ticked list gives true.
            boolean allCheck = true;
            for (int j = 0; j < browsingHistoryData.browseList.size(); j++) {
                if (allCheck && browsingHistoryData.browseList.get(j).isCheck) {
                    allCheck = true;
                } else {
                    allCheck = false;
                }
            }
            // Set without the listener so onCheckedChanged does not call checkedAll and overwrite
            // the individual ticks.
            all_checkbox.setCheckedNoListener(allCheck);
        }
    }

    private void checkedAll(boolean ischecked) {
        // Does nothing when no entries are loaded; otherwise updates every entry and asks the
        // adapter to redraw its checkboxes.
        if (browsingHistoryData != null && browsingHistoryData.browseList != null && browsingHistoryData.browseList.size() > 0) {
            for (int i = 0; i < browsingHistoryData.browseList.size(); i++) {
                browsingHistoryData.browseList.get(i).isCheck = ischecked;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取浏览记录
     */
    private void getBrowsingHistoryList() {
        Map<String, String> map = ABLEHttpsUrl.getMapV5(ABLEBrowsingHistoryActivityV2.this);
        map.put("pageIndex", "" + pageIndex);
        map.put("limittime", "" + dateStr);
        RequestDataTool.getInstance(ABLEBrowsingHistoryActivityV2.this).requestDataUseGet("https://shop-api.example/shop/api/eshopproduct/GetVisitProductV6", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                // A parse failure leaves the bean null, and it is still passed on below.
                BrowsingHistoryBean browsingHistoryBean = null;
                try {
                    browsingHistoryBean = new GsonUtils().getGson().fromJson(json, BrowsingHistoryBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Page 1 rebuilds the data object; later pages append to the existing one, which
                // exists because load-more only proceeds when browsingHistoryData is non-null.
                if (pageIndex == 1) {
                    bga.endRefreshing();
                    browsingHistoryData = new BrowsingHistoryData(browsingHistoryBean);
                } else {
                    bga.endLoadingMore();
                    //添加数据
                    browsingHistoryData.addMore(browsingHistoryBean);
                }
                // When the page brought entries, the select-all box is unchecked without
                // triggering checkedAll, so existing ticks are left as they are.
                if (browsingHistoryBean != null && browsingHistoryBean.data != null && browsingHistoryBean.data.browsedatalist != null && browsingHistoryBean.data.browsedatalist.size() > 0) {
                    all_checkbox.setCheckedNoListener(false);
                }
                // The empty view depends on the whole accumulated list, not on this page alone.
                if (browsingHistoryData.browseList.size() > 0) {
                    empty_page_layout.setVisibility(View.GONE);
                } else {
                    empty_page_layout.setVisibility(View.VISIBLE);
                    empty_page.setImageResource(R.drawable.empty_page_browsing_history);
                }
                initAdapter();
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String error) {
                if (pageIndex == 1) {
                    bga.endRefreshing();
                } else {
                    bga.endLoadingMore();
                    // Undoes the increment made in onBGARefreshLayoutBeginLoadingMore so a retry
                    // requests the same page.
                    pageIndex--;
                }
                ABLEToastUtils.showToast(ABLEBrowsingHistoryActivityV2.this, LanguageDaoUtils.getStrByFlag(ABLEBrowsingHistoryActivityV2.this, "NetworkError"));
            }
        });
    }

    private void initAdapter() {
        // The first successful load creates the adapter on the current browseList; later loads go
        // through the else branch and pass the list via addDatas.
        if (adapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(manager);
            adapter = new BrowsingHistoryProductListRecyclerViewAdapter(this, browsingHistoryData.browseList);
            adapter.setToProductDetailListener(this);
            adapter.setCheckboxCallBack(this);
            recyclerView.setAdapter(adapter);
        } else {
            // The footer appears only on the last page of a multi-page result, e.g. pageIndex 3 of
            // 3 shows it, a single page never does, and a refresh back to page 1 of 3 removes it.
            if (pageIndex >= browsingHistoryData.totalPages && browsingHistoryData.totalPages > 1) {
                adapter.setFootView(footView);
            } else {
                // 要清空这个值，刷新的时候
                adapter.setFootView(null);
            }
            adapter.addDatas(browsingHistoryData.browseList);
        }
    }

}
