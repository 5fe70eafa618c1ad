/*
 * Lets the user pick a pickup point inside a chosen region and returns it to the caller. A bottom
 * region picker opens on start and from the header. A chosen region sets the header text and
 * parentId, then starts a refresh. Refresh loads page 1 of pickup points for parentId, and
 * load-more asks for further pages while pageIndex does not pass totalPages. The pageIndex field
 * is shared by the request methods and the result callbacks, which use it to choose between
 * replacing and appending data. Tapping a row posts a ZiquAddressSelectEvent and closes the
 * screen.
 */
package com.elreto.ui.buy.ziqu;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.base.adapter.listview.ZiQuListAdapter;
import com.elreto.base.eventbus.ZiquAddressSelectEvent;
import com.elreto.base.model.ZiQuAddressBeanV6;
import com.elreto.base.model.ZiQuDetailedAddressBeanV2;
import com.elreto.base.model.member.City;
import com.elreto.base.model.member.County;
import com.elreto.base.model.member.Province;
import com.elreto.base.model.member.Street;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.buy.R;
import com.elreto.ui.buy.adapter.ableaddress.AbleAddressProvider;
import com.elreto.ui.buy.adapter.ableaddress.DefaultAddressProvider;
import com.elreto.ui.buy.mvp.buy.ziquaddress.v2.ZiQuAddressPresenterV2;
import com.elreto.ui.buy.mvp.buy.ziquaddress.v2.ZiQuAddressViewV2;

import org.greenrobot.eventbus.EventBus;

/**
 * 自取地址列表
 */
public abstract class ABLEZiQuAddressListActivityV2 extends ABLENormalActivity implements View.OnClickListener,
        ZiQuAddressViewV2, AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, OnAddressSelectedListener {
    private BGARefreshLayout bga;
    private ListView ziquAddressListview;
    private TextView firstAreaTv;//区
    private ZiQuListAdapter adapter;
    private BottomDialog bottomDialog;
    private ZiQuDetailedAddressBeanV2 ziQuDetailedBean;
    private ZiQuAddressPresenterV2 presenter;
    /**
     * Taken from the "id" intent extra and passed to the adapter when the adapter is first built.
     */
    private String ziQuAdressId = "";
    /**
     * One-based page last requested; the result callbacks read it to tell a first page from a
     * later one.
     */
    private int pageIndex = 1;
    private int pos = 0;
    /**
     * Id of the deepest region level chosen, or 0 when none has been chosen.
     */
    private int parentId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_qu_address_list_v2);
        presenter = new ZiQuAddressPresenterV2(this);
        initView();
        ziQuAdressId = getIntent().getStringExtra("id");
        // The picker opens right away, and no list request is made until a region is chosen.
        showZiquAddressDialog();
    }

    private void initView() {
        bga = findViewById(R.id.bga);
        ziquAddressListview = findViewById(R.id.lv_himself);
        firstAreaTv = findViewById(R.id.first_area_tv);
        findViewById(R.id.area_layout).setOnClickListener(this);
        ziquAddressListview.setOnItemClickListener(this);
        setEventTextBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "PickupAddress"), "", null);
        firstAreaTv.setText(LanguageDaoUtils.getStrByFlag(this, "pleaseChoose"));
        setIcon();
        initBGARefreshLayout(bga);
    }

    private void initBGARefreshLayout(BGARefreshLayout bgaRefreshLayout) {
        bgaRefreshLayout.setDelegate(this);
        // The true argument turns on the load-more footer that drives paging below.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(this, "PullDownToRefresh"));
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(this, "RefreshRelease"));
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(this, "Refreshing"));
        refreshViewHolder.setLoadingMoreText(LanguageDaoUtils.getStrByFlag(this, "loading"));
        bgaRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.area_layout) {//选择区
            showZiquAddressDialog();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventBus.getDefault().post(new ZiquAddressSelectEvent(ziQuDetailedBean.data.list.get(position)));
        finish();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A refresh always restarts at page 1, which also clears any paging left from an earlier
        // region.
        pageIndex = 1;
        presenter.onGetDetailZiQuData(this, "" + parentId, pageIndex);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {

        //加载更多
        pageIndex++;
        if (ziQuDetailedBean != null && ziQuDetailedBean.data != null && ziQuDetailedBean.data.totalPages >= pageIndex) {
            presenter.onGetDetailZiQuData(this, "" + parentId, pageIndex);
            return true;
        } else {
            //结束
            try {
                bga.endLoadingMore();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;

        }
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Joins the non-null level names with two spaces. For example, province A, no city and
        // county C gives "A  C".
        String area = (province == null ? "" : province.name)
                + (city == null ? "" : "  " + city.name)
                + (county == null ? "" : "  " + county.name)
                + (street == null ? "" : "  " + street.name);
        firstAreaTv.setText(area);
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
        // The deepest non-null level sets parentId, so a street wins over its county, city and
        // province.
        if (street == null) {
            if (county == null) {
                if (city == null) {
                    if (province == null) {
                        parentId = 0;
                    } else {
                        parentId = province.id;
                    }
                } else {
                    parentId = city.id;
                }
            } else {
                parentId = county.id;
            }
        } else {
            parentId = street.id;
        }
        showZiquAddressList();
    }

    @Override
    public void onGetZiQuDetailAddressDataSuccessfulListener(boolean isSuccess, ZiQuDetailedAddressBeanV2 bean) {
        // A first-page result replaces the stored data, while a later page is appended only on
        // success. The adapter always receives the whole accumulated bean.
        if (pageIndex == 1) {
            bga.endRefreshing();
            this.ziQuDetailedBean = bean;
        } else {
            bga.endLoadingMore();
            if (isSuccess) {
                ziQuDetailedBean.addData(bean);
            }
        }
        if (isSuccess) {
            ziquAddressListview.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new ZiQuListAdapter(this, ziQuDetailedBean, ziQuAdressId);
                ziquAddressListview.setAdapter(adapter);
            } else {
                adapter.setBean(ziQuDetailedBean);
            }
        } else if (pageIndex == 1) {
            ziquAddressListview.setVisibility(View.GONE);
        }
        if (pageIndex == 1) {
            ziquAddressListview.smoothScrollToPosition(0);
        } else if (!isSuccess) {
            // Stepping back after a failed later page makes the next load-more ask for the same
            // page again.
            pageIndex--;
        }
    }

    @Override
    public void onGetZiQuDetailAddressDataFailListener() {
        if (pageIndex == 1) {
            bga.endRefreshing();
        } else {
            bga.endLoadingMore();
            // As in the success callback, a failed later page is stepped back so it is requested
            // again.
            pageIndex--;
        }
    }

    @Override
    public void onGetZiQuAddressDataSuccessfulListener(ZiQuAddressBeanV6 bean) {

    }

    /**
     * 整体展示地址
     */
    private void showZiquAddressDialog() {
        // Any picker still showing is dismissed before a new one replaces it, so only one stays
        // open. The new picker sends its choice back through onAddressSelected.
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
        bottomDialog = BottomDialog.show(this, new AbleAddressProvider(this),
                this, new DefaultAddressProvider(this), LanguageDaoUtils.getStrByFlag(this, "pleaseChoose"));
    }

    /**
     * 请求地址
     */
    private void showZiquAddressList() {
        // Both refresh and load-more are ended, each in its own try block so that an exception
        // only gets logged, before a new refresh starts. That refresh requests page 1 for the
        // parentId just set.
        try {
            bga.endRefreshing();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            bga.endLoadingMore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        bga.beginRefreshing();
    }


    private void setIcon() {

    }

}
