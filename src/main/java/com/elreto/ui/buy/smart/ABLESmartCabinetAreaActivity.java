/*
 * Shows the smart cabinet locations of one cabinet type and returns the one the user taps.
 * onCreate asks the presenter for the cabinet types, and the first type returned is selected
 * through showDefaultDat. showDefaultDat sets the header label and typeName, then starts a
 * pull-down refresh. The refresh delegate requests the areas for typeName, and the area callback
 * fills the list. Tapping the header opens a single-choice dialog of the types, which goes through
 * showDefaultDat again. Tapping a row posts a SmartCabinetSelectEvent and closes the screen.
 */
package com.elreto.ui.buy.smart;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.base.adapter.listview.SmartCabinetAreaAdapter;
import com.elreto.base.eventbus.SmartCabinetSelectEvent;
import com.elreto.base.model.buy.SmartCabinetAreaBean;
import com.elreto.base.model.buy.SmartCabinetTypeBean;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.buy.R;
import com.elreto.ui.buy.mvp.buy.smart.SmartPresenter;
import com.elreto.ui.buy.mvp.buy.smart.SmartView;

import org.greenrobot.eventbus.EventBus;

public abstract class ABLESmartCabinetAreaActivity extends ABLENormalActivity implements View.OnClickListener, SmartView, AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    private BGARefreshLayout bga;
    private ListView ziquAddressListview;
    private TextView firstAreaTv;//区
    private SmartCabinetAreaAdapter adapter;
    private SmartCabinetAreaBean scAreaBean;
    private SmartCabinetTypeBean scTypeBean;
    private SmartPresenter presenter;
    /**
     * Taken from the "id" intent extra and passed to the adapter when the adapter is first built.
     */
    private String edCode = "";
    /**
     * Cabinet type sent with each area request; it must be set before a refresh starts.
     */
    private String typeName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_cabinet_area);
        presenter = new SmartPresenter(this);
        initView();
        // Read after initView but before any area result arrives, because the adapter takes edCode
        // only when it is created.
        edCode = getIntent().getStringExtra("id");
        presenter.onGetSmartCabinetType(this);
    }

    private void initView() {
        bga = findViewById(R.id.bga);
        ziquAddressListview = findViewById(R.id.ziqu_address_listview);
        firstAreaTv = findViewById(R.id.first_area_tv);
        findViewById(R.id.area_layout).setOnClickListener(this);
        ziquAddressListview.setOnItemClickListener(this);
        setEventTextBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "Smartcabinet"), "", null);
        setIcon();
        initBGARefreshLayout(bga);
    }

    private void initBGARefreshLayout(BGARefreshLayout bgaRefreshLayout) {
        bgaRefreshLayout.setDelegate(this);
        // The false argument turns off the load-more footer, which matches the delegate below
        // returning false for loading more.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, false);
        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(this, "PullDownToRefresh"));
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(this, "RefreshRelease"));
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(this, "Refreshing"));
        refreshViewHolder.setLoadingMoreText(LanguageDaoUtils.getStrByFlag(this, "loading"));
        bgaRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.area_layout) {//选择区
            showFristAddressDialog();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the list from the latest area result, which is the same list the
        // adapter was last given.
        EventBus.getDefault().post(new SmartCabinetSelectEvent(scAreaBean.data.list.get(position)));
        finish();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Every refresh reloads the full area list for the current typeName, so no paging state is
        // kept.
        presenter.onGetSmartCabinetArea(this, typeName);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        return false;
    }

    @Override
    public void onGetSmartCabinetTypeSuccessfulListener(SmartCabinetTypeBean bean) {
        // The type list is kept so the header dialog can build its choices later.
        this.scTypeBean = bean;
        //默认选择第一个
        if (bean != null && bean.allItems != null && bean.allItems.size() > 0) {
            // Only the first type is selected automatically, and an empty or null type list leaves
            // the screen with no request.
            showDefaultDat(bean.allItems.get(0).name);
        }
    }

    @Override
    public void onGetSmartCabinetAreaSuccessfulListener(boolean isSuccess, SmartCabinetAreaBean bean) {
        bga.endRefreshing();
        // The bean is stored even on failure, but the list is hidden then, so rows from it cannot
        // be tapped.
        this.scAreaBean = bean;
        if (isSuccess) {
            ziquAddressListview.setVisibility(View.VISIBLE);
            if (adapter == null) {
                // The adapter is built once, and later refreshes only swap its data through
                // setBean.
                adapter = new SmartCabinetAreaAdapter(this, bean.data.list, edCode);
                ziquAddressListview.setAdapter(adapter);
            } else {
                adapter.setBean(bean.data.list);
            }
        } else {
            ziquAddressListview.setVisibility(View.GONE);
        }
        // Returns to the top after each load so a new type does not open partway down the old
        // list.
        ziquAddressListview.smoothScrollToPosition(0);
    }

    @Override
    public void onGetSmartCabinetAreaFailListener() {
        bga.endRefreshing();
    }

    /**
     * 显示默认的数据
     */
    private void showDefaultDat(String typeName) {
        firstAreaTv.setText(typeName);
        this.typeName = typeName;
        // Any refresh in progress is ended first so the call below starts a new request for the
        // new type. An exception here is logged so that the refresh still starts.
        try {
            bga.endRefreshing();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starting the refresh calls onBGARefreshLayoutBeginRefreshing, which issues the area
        // request with the typeName just stored.
        bga.beginRefreshing();
    }

    /**
     * 显示存取货柜选择一级显示
     */
    private void showFristAddressDialog() {
        // Nothing opens until the type list has loaded with at least one entry.
        if (scTypeBean == null || scTypeBean.allItems == null || scTypeBean.allItems.size() <= 0) {
            return;
        }
        String areaStr = firstAreaTv.getText().toString();
        // Stays at -1 when the label matches no type, so no choice is pre-checked. For example,
        // with types A, B, C and the label B, it becomes 1. With duplicate names, the last match
        // wins.
        int checkedItem = -1;
        String[] names = new String[scTypeBean.allItems.size()];
        for (int i = 0; i < scTypeBean.allItems.size(); i++) {
            names[i] = scTypeBean.allItems.get(i).name;
            if (TextUtils.equals(areaStr, scTypeBean.allItems.get(i).name)) {
                checkedItem = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogAppTheme);
        builder.setSingleChoiceItems(names, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing a type relabels the header and reloads the list for that type.
                showDefaultDat(scTypeBean.allItems.get(which).name);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void setIcon() {

    }
}
