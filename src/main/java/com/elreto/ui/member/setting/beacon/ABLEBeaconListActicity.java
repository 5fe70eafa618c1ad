/*
 * Shows a pull-to-refresh list of stored beacon records and leaves page navigation to subclasses.
 * onCreate inflates the layout and initViews wires the views, localized texts and refresh layout,
 * ending with beginRefreshing. The refresh callback reads the records from the local database and
 * either shows the empty page or hands the list to the adapter. Tapping a row calls one of the
 * three abstract navigation methods, chosen by the record's type string.
 */
package com.elreto.ui.member.setting.beacon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.green_dao.BeaconDataDaoUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.greendao.bean.BeaconData;
import com.elreto.ui.member.R;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.ArrayList;

/**
 * Subclasses supply the three navigation targets; this class only decides which one a tapped
 * record needs.
 */
public abstract class ABLEBeaconListActicity extends ABLENavigationActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private static final String TAG = "ABLEBeaconListActicity";

    private BGARefreshLayout bga;
    private RecyclerView recyclerView;
    private CommonRecyclerAdapter adapter;
    /**
     * Replaced by a fresh query result on every refresh; the adapter is built from the list
     * returned by the first non-empty query.
     */
    private ArrayList<BeaconData> dataList;
    private View empty_page_layout;
    private TextView empty_tv;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.able_activity_beacon_list);
        initViews();

    }

    private void initViews(){
        bga = (BGARefreshLayout) findViewById(R.id.bga);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        empty_page_layout = findViewById(R.id.empty_page_layout);
        empty_tv = (TextView) findViewById(R.id.empty_tv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ABLEBeaconListActicity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout),"Beacon");

        // Must run after empty_tv has been found above, because it writes into that view.
        setLang();

        // Runs last because it starts the first refresh, which needs the RecyclerView, its layout
        // manager and the empty-page views already set.
        initBGARefreshLayout(bga);

    }

    private void setLang() {
        // Joins two localized strings with no separator between them.
        empty_tv.setText(LanguageDaoUtils.getStrByFlag(ABLEBeaconListActicity.this,"No") + LanguageDaoUtils.getStrByFlag(ABLEBeaconListActicity.this,"news"));
    }

    private void initBGARefreshLayout(BGARefreshLayout bgaRefreshLayout) {

        // The delegate is set before beginRefreshing below, so the first load reaches
        // onBGARefreshLayoutBeginRefreshing.
        bgaRefreshLayout.setDelegate(this);

        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, false);

        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(ABLEBeaconListActicity.this,"PullDownToRefresh"));
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(ABLEBeaconListActicity.this,"RefreshRelease"));
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(ABLEBeaconListActicity.this,"Refreshing"));
        refreshViewHolder.setLoadingMoreText(LanguageDaoUtils.getStrByFlag(ABLEBeaconListActicity.this,"loading"));
        bgaRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        // Starts a refresh at once, so the first data load goes through the same callback as a
        // user's pull-down.
        bgaRefreshLayout.beginRefreshing();

    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Loads every row synchronously on the calling thread; the result is cast to ArrayList, so
        // the query must return that type.
        dataList = (ArrayList<BeaconData>) BeaconDataDaoUtils.querySqlSee(ABLEBeaconListActicity.this);
        Log.v("BeaconDetectService", "dataList、" + dataList.size());

        // With zero records only the empty page is shown and the adapter is left as it was; with
        // one or more the empty page is hidden and the list is bound.
        if(dataList.size() > 0){
            empty_page_layout.setVisibility(View.GONE);
            initAdapter();
        }else{
            empty_page_layout.setVisibility(View.VISIBLE);
        }
        // Called in both branches so the refresh header always closes, whether or not records were
        // found.
        bga.endRefreshing();
    }

    private void initAdapter(){
        // The adapter is created and attached once; later refreshes pass the new list to addDatas
        // instead of building a new adapter.
        if(adapter == null){
            adapter = new CommonRecyclerAdapter<BeaconData>(ABLEBeaconListActicity.this, dataList) {
                @Override
                public int setLayoutId(int viewType) {
                    return R.layout.item_beacon_list;
                }

                @Override
                public void onBind(Holder holder, int position, final BeaconData beaconData) {
                    holder.setText(R.id.title,beaconData.getNotification());
                    holder.setText(R.id.context, ABLEStaticUtils.formatData(beaconData.getSeeDate()));
                    View item_layout = holder.getView(R.id.item_layout);
                    item_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records whose type is none of the three strings do nothing when
                            // tapped.
                            switch(beaconData.getType()) {
                                case "URL":
                                    toWebUrl(beaconData.getUrl());  // 跳转到 Web 页面
                                    break;
                                case "PLIST":
                                    toClassProduct(beaconData.getClassId());    // 跳转到分类商品列表页面
                                    break;
                                case "PDETAIL":
                                    toProductDetail(beaconData.getEshopProductId());    // 跳转到商品详情
                                    break;
                            }
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
        }else{
            adapter.addDatas(dataList);
        }
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout there is nothing more to load, so the list
        // changes only through pull-down refresh.
        return false;
    }

    /**
     * 跳转到商品详情
     */
    protected abstract void toProductDetail(String productId);

    /**
     * 跳转到分类商品列表页面
     */
    protected abstract void toClassProduct(String classId);

    /**
     * 跳转到 Web 页面
     */
    protected abstract void toWebUrl(String url);
}
