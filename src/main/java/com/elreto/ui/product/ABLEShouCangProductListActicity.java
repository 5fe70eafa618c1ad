/*
 * Shows a paged, pull-to-refresh product list with an edit mode for picking items and deleting
 * them in one request. A refresh fetches page 1 and replaces shoucangBean; it runs on creation,
 * after a successful delete and on each ShouCangChangeEvent from EventBus. Load-more fetches the
 * next page and appends its items to the same list. The adapter is built once from shoucangBean's
 * list and is later given the whole list again through addDatas. Each item's isCheck flag is the
 * shared selection state: row checkboxes, the select-all box and the title-bar toggle read or
 * write it, and the delete button collects it.
 */
package com.elreto.ui.product;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.base.adapter.ToProductDetailListener;
import com.elreto.base.adapter.product.ShoucangProductListRecyclerViewAdapter;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.ShouCangChangeEvent;
import com.elreto.base.model.member.MultipleCollectionSalesModel;
import com.elreto.base.model.product.ShoucangProductBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.BgaUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.base.view.check.SmoothCheckBox;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as its own refresh delegate, detail listener, row checkbox callback and select-all
 * listener, so all of these callbacks meet in the fields below.
 */
public abstract class ABLEShouCangProductListActicity extends ABLENormalActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,
        ToProductDetailListener, View.OnClickListener, ShoucangProductListRecyclerViewAdapter.CheckboxCallBack ,SmoothCheckBox.OnCheckedChangeListener{

    private final static String TAG = "ABLEShouCangProductListActicity";
    private BGARefreshLayout bga;
    private RecyclerView recyclerView;
    /**
     * 1-based page last requested: reset to 1 on each refresh, raised before a load-more and
     * lowered again if that request fails.
     */
    private int pageIndex;
    /**
     * Accumulated server result. Its productListData holds every loaded item and is the list the
     * adapter was created with, so the items' isCheck flags here are the selection.
     */
    private ShoucangProductBean shoucangBean;
    private ShoucangProductListRecyclerViewAdapter adapter;
    TitlebarFrameLayout myTitlebar;
    private Button delete;
    private TextView all_tv;
    private RelativeLayout delete_layout;
    private SmoothCheckBox all_checkbox;
    //FootVeiw
    private TextView bottom_drag_tv;
    /**
     * Inflated once and attached to the adapter only after the last page of a multi-page result is
     * loaded (see initAdapter).
     */
    private View footView;
    //空页面
    private View empty_page_layout;
    private ImageView empty_page;
    private TextView empty_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_product_list_v3);
        initViews();
        // Registered here and unregistered in onDestroy, so refresh events arrive only while the
        // activity exists. Registration relies on the @Subscribe method onEvent below.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        bga = (BGARefreshLayout) findViewById(R.id.bga);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        empty_page_layout=findViewById(R.id.empty_page_layout);
        empty_page=findViewById(R.id.empty_page);
        empty_tv=findViewById(R.id.empty_tv);
        delete_layout=findViewById(R.id.delete_layout);
        all_checkbox=findViewById(R.id.all_checkbox);
        all_tv=findViewById(R.id.all_tv);
        delete=findViewById(R.id.delete);
        delete.setOnClickListener(this);
        all_checkbox.setOnCheckedChangeListener(this);
        String title = getIntent().getStringExtra("title");
        // A missing or empty "title" extra becomes an empty title.
        title = TextUtils.isEmpty(title) ? ""  :  title;
        myTitlebar = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
        // The right-hand text toggles between the localized Management and carryOut labels, and
        // its current text decides whether edit mode is entered or left.
        setEventTextBar(myTitlebar, title, LanguageDaoUtils.getStrByFlag(ABLEShouCangProductListActicity.this,"Management"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the first load has built the adapter there are no rows to edit, so the
                // toggle does nothing.
                if (adapter == null){
                    return;
                }
                TextView jingyan = (TextView) v;
                if (TextUtils.equals(jingyan.getText().toString(),LanguageDaoUtils.getStrByFlag(ABLEShouCangProductListActicity.this,"Management"))){
                    jingyan.setText(LanguageDaoUtils.getStrByFlag(ABLEShouCangProductListActicity.this,"carryOut"));

                    delete_layout.setVisibility(View.VISIBLE);
                    // Clears the select-all box without firing onCheckedChanged, which would
                    // otherwise overwrite every item's isCheck.
                    all_checkbox.setCheckedNoListener(false);
                    if (adapter != null) {
                        adapter.setIsEdit(true);
                        adapter.notifyDataSetChanged();
                    }

                }else {
                    jingyan.setText(LanguageDaoUtils.getStrByFlag(ABLEShouCangProductListActicity.this,"Management"));

                    delete_layout.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.setIsEdit(false);
                    }
                    // Leaving edit mode clears every selection. This call also notifies the
                    // adapter, so the rows redraw in the non-edit state.
                    shoucangBeanCheckedAll(false);
                }

            }
        });
        footView=View.inflate(this, R.layout.foot_view_product_list,null);
        bottom_drag_tv=footView.findViewById(R.id.bottom_drag_tv);
        setLang();
        // Must run after the views are found: beginRefreshing inside it calls
        // onBGARefreshLayoutBeginRefreshing, which starts the first page request.
        initBGARefreshLayout(bga);
    }

    private void setLang() {
        // Color.parseColor throws IllegalArgumentException if the configured button color string
        // cannot be parsed.
        delete.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        delete.setTextColor(AppInfoUtils.getButtonTextColor());
        all_tv.setText(LanguageDaoUtils.getStrByFlag(ABLEShouCangProductListActicity.this,"selectAll"));
        delete.setText(LanguageDaoUtils.getStrByFlag(ABLEShouCangProductListActicity.this,"delete"));

        bottom_drag_tv.setText(LanguageDaoUtils.getStrByFlag(this,"InTheEnd"));
        //空页面
        empty_tv.setText(LanguageDaoUtils.getStrByFlag(this,"No")+
                LanguageDaoUtils.getStrByFlag(this,"Collection"));

    }

    private void initBGARefreshLayout(BGARefreshLayout bgarefresh) {
        bgarefresh.setDelegate(ABLEShouCangProductListActicity.this);
        bgarefresh.setRefreshViewHolder(BgaUtils.getViewHolder(ABLEShouCangProductListActicity.this));
        bgarefresh.beginRefreshing();
    }

    @Override
    public void onClick(View v) {
        // Builds one MultipleCollectionSalesModel per checked item and sends the list as a Gson
        // JSON array. For example, items 0 and 2 checked out of 3 give a two-element list.
        if (v.getId() == R.id.delete) {// 批量收藏删除
            ArrayList<MultipleCollectionSalesModel> list = new ArrayList<>();
            if (shoucangBean != null && shoucangBean.data != null && shoucangBean.data.productListData != null && shoucangBean.data.productListData.size() > 0) {
                for (int i = 0; i < shoucangBean.data.productListData.size(); i++) {
                    if (shoucangBean.data.productListData.get(i).isCheck) {
                        MultipleCollectionSalesModel ms = new MultipleCollectionSalesModel(shoucangBean.data.productListData.get(i).eshopProductId);
                        list.add(ms);
                    }
                }
            }
            // If nothing is checked, or nothing is loaded, a toast is shown and no request is
            // sent.
            if (list.size() < 1) {
                ABLEToastUtils.showToast(ABLEShouCangProductListActicity.this, LanguageDaoUtils.getStrByFlag(this,"noProducts"));
                return;
            }
            AllRequestUtils.onMultipleCollection(ABLEShouCangProductListActicity.this, new Gson().toJson(list), "0", new AllRequestUtils.RequestCallBack() {
                @Override
                public void successListener(boolean isSuccess, Object json) {
                    try {
                        // The callback's json is cast to String and must hold an integer code and
                        // a string message. A wrong type or a missing field lands in the catch and
                        // is only printed.
                        JSONObject jsonObject = new JSONObject((String)json);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        if (code == 0) {
                            ABLEToastUtils.showToast(ABLEShouCangProductListActicity.this, message);
                            // A code of 0 reloads from page 1, so deleted items disappear and the
                            // selection is rebuilt from the new data. Any other code shows the
                            // server message in a dialog and keeps the list.
                            bga.beginRefreshing();
                        }else{
                            DiaLogUtils.showInfo(ABLEShouCangProductListActicity.this,message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void failListener() {
                }
            });
        }
    }

    /**
     * 选择商品
     *
     * @param position 选中的position
     */
    @Override
    public void check(int position,boolean isChecked) {
        // Returns early when no data is loaded or position is past the end. A negative position,
        // as initAdapter passes with -1, gets past this check, changes no item and only
        // recalculates the select-all box.
        if (shoucangBean == null || shoucangBean.data == null || shoucangBean.data.productListData == null || shoucangBean.data.productListData.size() <= position){
            return;
        }
        if (position>=0) {
            shoucangBean.data.productListData.get(position).isCheck = isChecked;
        }
        //判断是否全部选中
        boolean allIsCheck = true;
        for (int i = 0; i < shoucangBean.data.productListData.size(); i++) {
            if (allIsCheck && shoucangBean.data.productListData.get(i).isCheck) {
                allIsCheck = true;
            }else{
                allIsCheck = false;
            }
        }
        // Set without the listener, so mirroring the row state does not push a flag onto every
        // item through shoucangBeanCheckedAll.
        all_checkbox.setCheckedNoListener(allIsCheck);

    }

    @Override
    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
        // Fired by a user tap on the select-all box; sets every item's flag to match it.
        shoucangBeanCheckedAll(isChecked);
    }
    /**
     * Writes isChecked into every loaded item and redraws the rows. With no loaded items it does
     * nothing.
     */
    private void shoucangBeanCheckedAll(boolean isChecked) {
        if (shoucangBean != null && shoucangBean.data != null && shoucangBean.data.productListData != null && shoucangBean.data.productListData.size() > 0) {
            for (int i = 0; i < shoucangBean.data.productListData.size(); i++) {
                shoucangBean.data.productListData.get(i).isCheck = isChecked;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void toProductDetailUI(String productId) {
        toProductDetail(productId);
    }

    //RefreshView
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always restarts from the first page, and getShoucangProductlist then replaces
        // shoucangBean rather than appending to it.
        pageIndex = 1;
        getShoucangProductlist();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // pageIndex is raised before the check. With totalPages 3 and pageIndex 2, it becomes 3;
        // since 3 >= 3, page 3 is requested and true is returned. A further pull makes it 4 and
        // returns false, telling the layout there is nothing more to load, and pageIndex stays at
        // 4 until the next refresh resets it.
        pageIndex++;
        if (shoucangBean != null && shoucangBean.data != null) {
            int total = shoucangBean.data.totalPages;
            if (total >= pageIndex) {
                getShoucangMore();
                return true;
            }
        }
        return false;
    }

    private void getShoucangProductlist() {
        Map<String, String> data = ABLEHttpsUrl.getMapV5(ABLEShouCangProductListActicity.this);
        // The page to fetch is sent as the decimal string of pageIndex.
        data.put("pageIndex", pageIndex + "");

        RequestDataTool.getInstance(ABLEShouCangProductListActicity.this).requestDataUseGet("https://shopapi.example/shop/api/Favorite/GetProductV5", data, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG,"获取收藏的商品列表:"+json);
                // The spinner is stopped before parsing, so it ends even when the body cannot be
                // parsed.
                bga.endRefreshing();
                ShoucangProductBean  bean1 = null;
                // Cleared first, so a response that fails to parse or holds no items never leaves
                // the previous list behind load-more and delete.
                shoucangBean = null;
                try {
                    bean1 = new Gson().fromJson(json, ShoucangProductBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A response counts as having data only if its first item carries a non-empty
                // eshopProductId; otherwise the empty page is shown.
                if (bean1 != null && bean1.data != null && bean1.data.productListData != null && bean1.data.productListData.size() > 0 && !TextUtils.isEmpty(bean1.data.productListData.get(0).eshopProductId)){
                    empty_page_layout.setVisibility(View.GONE);
                    shoucangBean=bean1;
                    initAdapter();
                    // The Management toggle is shown only when there are items to manage.
                    myTitlebar.findViewById(R.id.right_tv).setVisibility(View.VISIBLE);
                }else {
                    empty_page_layout.setVisibility(View.VISIBLE);
                    myTitlebar.findViewById(R.id.right_tv).setVisibility(View.GONE);
                    empty_page.setImageResource(R.drawable.empty_page_collection);
                    // An empty bean is installed instead of null before initAdapter runs.
                    shoucangBean=new ShoucangProductBean();
                    initAdapter();
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                // On a network failure the spinner stops and shoucangBean keeps whatever it held
                // before the request.
                bga.endRefreshing();
                ABLEToastUtils.showToast(ABLEShouCangProductListActicity.this, LanguageDaoUtils.getStrByFlag(ABLEShouCangProductListActicity.this,"NetworkError"));
            }
        });
    }

    private void getShoucangMore() {
        Map<String, String> data = ABLEHttpsUrl.getMapV5(ABLEShouCangProductListActicity.this);
        data.put("pageIndex",pageIndex+"");

        RequestDataTool.getInstance(ABLEShouCangProductListActicity.this).requestDataUseGet("https://shopapi.example/shop/api/Favorite/GetProductV5", data, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG,"获取收藏的商品列表:"+json);
                bga.endLoadingMore();
                ShoucangProductBean bean1 = null;
                try {
                    bean1 = new Gson().fromJson(json, ShoucangProductBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Appends only when the page has data with a non-empty first eshopProductId and
                // shoucangBean is not null; otherwise the page is dropped while pageIndex still
                // points at it.
                if (bean1 != null && bean1.data != null && bean1.data.productListData != null &&
                        bean1.data.productListData.size() > 0 &&
                        !TextUtils.isEmpty(bean1.data.productListData.get(0).eshopProductId) &&
                        shoucangBean != null){
                    shoucangBean.data.productListData.addAll(bean1.data.productListData);
                    // initAdapter passes the whole combined list to addDatas and decides whether
                    // to show the footer.
                    initAdapter();
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                bga.endLoadingMore();
                // Steps back so that the next load-more asks for the same page again.
                pageIndex--;
                ABLEToastUtils.showToast(ABLEShouCangProductListActicity.this,LanguageDaoUtils.getStrByFlag(ABLEShouCangProductListActicity.this,"NetworkError"));
            }
        });
    }

    private void initAdapter() {
        // Recomputes the select-all box for the current list without changing any item (see
        // check).
        check(-1,false);
        if (adapter == null) {
            // A span count of 1 lays the rows out in a single column.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(ABLEShouCangProductListActicity.this, 1);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Created once with the list inside shoucangBean; later loads reach the adapter
            // through addDatas.
            adapter = new ShoucangProductListRecyclerViewAdapter(ABLEShouCangProductListActicity.this, shoucangBean.data.productListData);
            adapter.setToProductDetailListener(ABLEShouCangProductListActicity.this);
            adapter.setCheckboxCallBack(ABLEShouCangProductListActicity.this);
            recyclerView.setAdapter(adapter);
        }else {//显示是否添加底部footView
            // The footer appears only after the last page of a multi-page result. With totalPages
            // 3 it shows at pageIndex 3, and with totalPages 1 it never shows. A refresh sets
            // pageIndex to 1, which removes it.
            if (pageIndex>=shoucangBean.data.totalPages && shoucangBean.data.totalPages>1){
                adapter.setFootView(footView);
            }else {
                adapter.setFootView(null);
            }
            adapter.addDatas(shoucangBean.data.productListData);
        }

    }

    /**
     * 收藏/取消收藏
     * @param mEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ShouCangChangeEvent mEvent) {
            // POSTING runs this on the thread that posts the event. A refresh starts only once the
            // layout has been found.
            if (bga!=null){
                bga.beginRefreshing();
            }
    }

    /**
     * Called for each product tap relayed by toProductDetailUI; the subclass decides where the
     * product id leads.
     */
    protected abstract void toProductDetail(String productId);
}
