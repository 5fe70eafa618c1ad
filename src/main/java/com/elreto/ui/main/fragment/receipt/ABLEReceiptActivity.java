/*
 * Shows a paged list of receipts with pull-to-refresh and load-more, sending each fetch to a
 * presenter and taking results back through the view callbacks. A refresh resets pageIndex to 1
 * and replaces the held list data. Each load-more advances pageIndex and, on success, appends the
 * new page and its totals into that held data. The adapter is built on the first successful result
 * and is handed the accumulated list afterwards, with a footer once the last page of a multi-page
 * list is reached. Subclasses decide how a receipt is opened through toReceiptDetail.
 */
package com.elreto.ui.main.fragment.receipt;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.base.model.ReceiptListBean;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.BgaUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.adapter.ReceiptListAdapter;
import com.elreto.ui.main.fragment.mvp.receipt.ReceiptPresenter;
import com.elreto.ui.main.fragment.mvp.receipt.ReceiptView;

public abstract class ABLEReceiptActivity extends ABLENavigationActivity implements ReceiptView, BGARefreshLayout.BGARefreshLayoutDelegate, ReceiptListAdapter.ToReceiptDetailListener{

    private ReceiptPresenter presenter;

    private BGARefreshLayout bga;
    private RecyclerView recyclerView;

    private View empty_page_layout;
    private ImageView empty_page;
    private TextView empty_tv;

    private View footView;
    private TextView bottom_drag_tv;

    private ReceiptListAdapter adapter;
    private ReceiptListBean.ReceiptListData receiptListData;
    /**
     * Page last requested, 1-based; both result callbacks read it to tell a refresh (1) from a
     * load-more (above 1).
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_receipt);

        presenter = new ReceiptPresenter(this);
        initViews();
    }

    private void initViews(){
        setNavigationBar((TitlebarFrameLayout)findViewById(R.id.public_title_layout), getIntent().getStringExtra("title"));

        bga = (BGARefreshLayout)findViewById(R.id.bga);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        empty_page_layout = findViewById(R.id.empty_page_layout);
        empty_page = (ImageView)findViewById(R.id.empty_page);
        empty_tv = (TextView)findViewById(R.id.empty_tv);

        footView = View.inflate(this, R.layout.foot_view_product_list, null);
        bottom_drag_tv = (TextView)footView.findViewById(R.id.bottom_drag_tv);

        setLang();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initBGARefreshLayout(bga);
    }

    private void setLang(){
        bottom_drag_tv.setText(LanguageDaoUtils.getStrByFlag(this, "InTheEnd"));
        empty_tv.setText(LanguageDaoUtils.getStrByFlag(this, "NoReceipt"));
    }

    private void initBGARefreshLayout(BGARefreshLayout bga) {
        bga.setDelegate(this);
        bga.setRefreshViewHolder(BgaUtils.getViewHolder(this));
        // Starts a refresh as soon as the screen is built; with the delegate set above, this leads
        // to the page-1 request.
        bga.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageIndex = 1;
        presenter.getReceiptList(this, pageIndex);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Incremented before the check: with totalPage 2 and page 1 shown, pageIndex becomes 2 and
        // page 2 is requested; with no successful refresh yet nothing is requested, and false
        // tells the layout no load is running.
        pageIndex++;
        if(receiptListData != null && receiptListData.totalPage >= pageIndex){
            presenter.getReceiptList(this, pageIndex);
            return true;
        }
        return false;
    }

    @Override
    public void toDetail(String id) {
        toReceiptDetail(id);
    }

    @Override
    public void onGetReceiptListSuccessfully(ReceiptListBean.ReceiptListData data) {
        // A pageIndex above 1 means this result answers a load-more, so it is merged instead of
        // replacing the data.
        if(pageIndex > 1){
            bga.endLoadingMore();
            // The new page is appended only when an earlier page is held; otherwise its rows are
            // dropped.
            if(receiptListData != null && receiptListData.receiptList != null){
                receiptListData.totalPage = data.totalPage;
                receiptListData.totoalRecord = data.totoalRecord;
                receiptListData.receiptList.addAll(data.receiptList);
            }
        }else{
            bga.endRefreshing();
            receiptListData = data;
        }

        empty_page_layout.setVisibility(View.GONE);
        initAdapter();
    }

    @Override
    public void onGetReceiptListError() {
        if(pageIndex > 1){
            // Rolls back the increment so the next load-more asks for the same page again.
            pageIndex--;
            bga.endLoadingMore();
        }else{
            bga.endRefreshing();
            // Only a failed refresh shows the empty page; earlier held data is left in place.
            empty_page_layout.setVisibility(View.VISIBLE);
            empty_page.setImageResource(R.drawable.empty_page_collection);
        }
    }

    private void initAdapter(){
        if(adapter == null){
            // First success creates the adapter over the held list; no footer is set on this path.
            adapter = new ReceiptListAdapter(this, receiptListData.receiptList);
            adapter.setReceiptDetailListener(this);
            recyclerView.setAdapter(adapter);
        }else{
            // Footer example: totalPage 3 shows it once pageIndex reaches 3; with totalPage 1 it
            // never shows.
            if(pageIndex >= receiptListData.totalPage && receiptListData.totalPage > 1){
                adapter.setFootView(footView);
            }else{
                adapter.setFootView(null);
            }
            adapter.addDatas(receiptListData.receiptList);
        }
    }

    /**
     * Called with the id the adapter passes to toDetail.
     */
    public abstract void toReceiptDetail(String id);
}
