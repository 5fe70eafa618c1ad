/*
 * An abstract Android screen that lists the user's shipping addresses, lets them add, edit, set as
 * default or delete one, and shows an empty page when there are none. onCreate makes the
 * presenter, wires the views and registers on EventBus; the pull-down refresh, started
 * automatically, asks the presenter for the list, and the presenter answers through the success,
 * null and end-refreshing callbacks. The latest result is kept in alb, and the adapter's row
 * callbacks index into it. Subclasses supply toAddressManage: type 0 opens a new address, type 1
 * edits the chosen entry.
 */
package com.elreto.ui.member.address;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.base.adapter.listview.AddressListAdapter;
import com.elreto.base.eventbus.ShippingAddressRefreshEvent;
import com.elreto.base.model.member.AddressListBean;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;
import com.elreto.ui.member.mvp.address.addresslist.AddressPresenter;
import com.elreto.ui.member.mvp.address.addresslist.AddressPresenterImpl;
import com.elreto.ui.member.mvp.address.addresslist.AddressView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 管理地址
 */
public abstract class ABLEAddressListActivity extends ABLENavigationActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, AddressView, AddressListAdapter.AddressListlistener {
    ListView addressListview;
    Button addressListBtnAdd;
    BGARefreshLayout bga;

    private AddressPresenter presenter;
    private AddressListAdapter adater;
    /**
     * Last list delivered by the presenter; null until the first successful load, and every row
     * callback reads its entry from here by position.
     */
    private AddressListBean alb;
    private ImageView empty_page;
    private TextView empty_tv;
    private View empty_page_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_address_list);
        // The presenter must exist before initViews, because the refresh started there leads to
        // onBGARefreshLayoutBeginRefreshing, which calls it.
        presenter = new AddressPresenterImpl(this);
        initViews();
        // Paired with the unregister in onDestroy so the bus stops delivering refresh events to a
        // destroyed screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        bga = (BGARefreshLayout) findViewById(R.id.bga);
        addressListview = (ListView) findViewById(R.id.address_listview);
        addressListBtnAdd = (Button) findViewById(R.id.address_list_btn_add);
        addressListBtnAdd.setOnClickListener(this);
        empty_page_layout = findViewById(R.id.empty_page_layout);
        empty_page = (ImageView) findViewById(R.id.empty_page);
        empty_tv = (TextView) findViewById(R.id.empty_tv);
        //设置按钮颜色
        addressListBtnAdd.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        addressListBtnAdd.setTextColor(AppInfoUtils.getButtonTextColor());
        // The title comes from the "title" intent extra and is null when the caller did not set
        // it.
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), getIntent().getStringExtra("title"));
        setLang();
        initBGARefreshLayout(bga);
    }

    /**
     * 初始化刷新控件
     *
     * @param bga
     */
    private void initBGARefreshLayout(BGARefreshLayout bga) {
        bga.setDelegate(this);
        // 设置下拉刷新的风格
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, false);
        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(this, "PullDownToRefresh"));
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(this, "RefreshRelease"));
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(this, "Refreshing"));
        bga.setRefreshViewHolder(refreshViewHolder);
        // Starting a refresh here makes the first load happen without the user pulling.
        bga.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        presenter.onGetAddressList(this);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more, so the whole list is fetched on each refresh.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.address_list_btn_add) {
            // Type 0 with null data means a new address.
            toAddressManage(0, null);
        }
    }


    /**
     * 跳转地址管理
     */
    public abstract void toAddressManage(int type, AddressListBean.AddressListData data);

    @Override
    public void editAddressInAdapter(int position) {
        // Ignores positions beyond the current list, e.g. position 2 when alb holds two entries,
        // and does nothing before the first load.
        if (alb != null && alb.data != null && alb.data.size() > position) {
            // Type 1 passes the selected entry so the subclass can open it for editing.
            toAddressManage(1, alb.data.get(position));
        }
    }

    @Override
    public void setDefaultAddressInAdapter(int position) {
        if (alb != null && alb.data != null && alb.data.size() > position) {
            // On success the presenter calls onSetDefaultAddressListener, which reloads the list.
            presenter.onSetDefaultAddress(this, alb.data.get(position));
        }
    }

    @Override
    public void delectAddressInAdapter(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);  //可以编程主动弹出
        builder.setIcon(android.R.drawable.alert_light_frame);  //标题前的图标
        builder.setMessage(LanguageDaoUtils.getStrByFlag(this, "IsDelete"));  //内容
        builder.setPositiveButton(LanguageDaoUtils.getStrByFlag(this, "confirm"), new DialogInterface.OnClickListener() {  //点击确认按钮后的点击事件
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Checked again when confirmed, since a refresh may have replaced alb while the
                // dialog was open; the delete is sent by addressId, not by position.
                if (alb != null && alb.data != null && alb.data.size() > position) {
                    presenter.onDeleteAddress(ABLEAddressListActivity.this, alb.data.get(position).addressId);
                }
            }
        });
        builder.setNegativeButton(LanguageDaoUtils.getStrByFlag(this, "cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * 关闭刷新
     */
    @Override
    public void onEndRefreshingListener() {
        try {
            // Errors from ending the refresh are only logged so the callback cannot crash the
            // screen.
            bga.endRefreshing();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取地址列表成功
     *
     * @param alb
     */
    @Override
    public void onGetAddressListDataSuccessfulListener(AddressListBean alb) {
        this.alb = alb;
        // The list counts as non-empty only if its first entry exists and has a non-empty
        // addressId; a list whose first entry has an empty id shows the empty page.
        if (alb != null && alb.data != null && alb.data.size() > 0 && alb.data.get(0) != null && !TextUtils.isEmpty(alb.data.get(0).addressId)) {
            empty_page_layout.setVisibility(View.GONE);
            // The adapter is built once and later results are handed to it with setBean.
            if (adater == null) {
                adater = new AddressListAdapter(this, alb, this);
                addressListview.setAdapter(adater);
            } else {
                adater.setBean(alb);
            }
        } else {
            empty_page_layout.setVisibility(View.VISIBLE);
            empty_page.setImageResource(R.drawable.empty_page_address);
        }
    }

    @Override
    public void onGetAddressListDataNullListener() {
        // alb is left unchanged here, so row callbacks still see the previous list.
        empty_page_layout.setVisibility(View.VISIBLE);
        empty_page.setImageResource(R.drawable.empty_page_address);
    }

    /**
     * 设置默认地址成功
     *
     */
    @Override
    public void onSetDefaultAddressListener() {
        // Reloads so the new default shows in the list.
        presenter.onGetAddressList(this);
    }

    /**
     * 刷新地址的通知
     */
    @Subscribe
    public void onEvent(ShippingAddressRefreshEvent event) {
        // Reloads whenever any ShippingAddressRefreshEvent is posted; with the default thread mode
        // it runs on the posting thread.
        presenter.onGetAddressList(this);
    }

    private void setLang(){
        addressListBtnAdd.setText(LanguageDaoUtils.getStrByFlag(this, "NewShippingAddress"));
        // The empty-page text joins two localized strings with no separator between them.
        empty_tv.setText(LanguageDaoUtils.getStrByFlag(this, "No")+
                LanguageDaoUtils.getStrByFlag(this, "ShippingAddress"));
    }
}
