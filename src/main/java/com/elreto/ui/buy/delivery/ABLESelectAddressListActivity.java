/*
 * Shows the user's shipping addresses and reports the chosen one to other screens through
 * EventBus. On create it finds the views, reads the selected address id from the intent, asks the
 * presenter for the list and registers with EventBus. The presenter's callback stores the list,
 * picks the address to report, posts it and builds the adapter. The adapter's select callback and
 * the back action also post an address and close the screen. Subclasses handle adding and editing
 * through toAddressManage, and a ShippingAddressRefreshEvent reloads the list.
 */
package com.elreto.ui.buy.delivery;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elreto.base.adapter.listview.SelectAddressListAdapter;
import com.elreto.base.eventbus.AddresSelectAdapterEvent;
import com.elreto.base.eventbus.ShippingAddressRefreshEvent;
import com.elreto.base.eventbus.ShippintAddressSelectEvent;
import com.elreto.base.model.member.AddressListBean;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.buy.R;
import com.elreto.ui.buy.mvp.buy.selectaddress.SelectAddressPresenter;
import com.elreto.ui.buy.mvp.buy.selectaddress.SelectAddressPresenterImpl;
import com.elreto.ui.buy.mvp.buy.selectaddress.SelectAddressView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 运送地址列表
 */

public abstract class ABLESelectAddressListActivity extends ABLENavigationActivity implements View.OnClickListener, SelectAddressView , SelectAddressListAdapter.SelectAddressListAdapterListener{
    private SelectAddressPresenter presenter;

    private ListView listView;

    //空页面
    private View empty_page_layout;
    private ImageView empty_page;
    private TextView empty_tv;

    //当前选中的地址ID
    private String addressId;

    //地址信息
    private AddressListBean alb;

    //添加
    private Button btnAdd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_select_address_list);

        presenter = new SelectAddressPresenterImpl(this);

        initViews();

        // A missing or empty extra becomes "" so the id passed to the adapter and used in
        // comparisons is never null.
        addressId = getIntent().getStringExtra("addressId");
        if(TextUtils.isEmpty(addressId)){
            addressId = "";
        }

        //请求服务器获取数据
        presenter.onGetAddressList(ABLESelectAddressListActivity.this);

        // Registered here and unregistered in onDestroy, so refresh events reach only a live
        // screen.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    //查找控件
    private void initViews(){
        listView = findViewById(R.id.select_address_listview);

        empty_page_layout = findViewById(R.id.empty_page_layout);
        empty_page = findViewById(R.id.empty_page);
        empty_tv = findViewById(R.id.empty_tv);

        btnAdd = findViewById(R.id.select_address_list_btn_add);
        btnAdd.setOnClickListener(ABLESelectAddressListActivity.this);

        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout),
                LanguageDaoUtils.getStrByFlag(ABLESelectAddressListActivity.this, "SelectShippingAddress"), view -> {
            //选择第一条地址
            if(alb != null && alb.data != null && alb.data.size() > 0){
                EventBus.getDefault().post(new ShippintAddressSelectEvent(alb.data.get(0)));

                EventBus.getDefault().post(new AddresSelectAdapterEvent(1));
            }

            finish();
            overridePendingTransition(R.anim.left_to_right,R.anim.right_to_right);
        });

        setViewsColors();
        setIcon();
        setLang();
    }

    private void setViewsColors(){
        // Color.parseColor throws IllegalArgumentException if the configured colour string can't
        // be parsed.
        btnAdd.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        btnAdd.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    private void setIcon(){

    }

    private void setLang(){
        btnAdd.setText(LanguageDaoUtils.getStrByFlag(ABLESelectAddressListActivity.this,"NewShippingAddress"));

        // The empty-page text is two localized strings joined with no separator.
        String str = LanguageDaoUtils.getStrByFlag(ABLESelectAddressListActivity.this,"No") + LanguageDaoUtils.getStrByFlag(ABLESelectAddressListActivity.this,"ShippingAddress");
        empty_tv.setText(str);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.select_address_list_btn_add) {
            // Tag 0 with a null entry asks the subclass to create a new address.
            toAddressManage(0, null);
        }
    }

    /**
     * 选中当前条目回调
     */
    @Override
    public void onSelectItemInAdapter(int position) {
        //发送选中了哪一步地址
        EventBus.getDefault().post(new ShippintAddressSelectEvent(alb.data.get(position)));

        EventBus.getDefault().post(new AddresSelectAdapterEvent(1));

        finish();
        overridePendingTransition(R.anim.left_to_right,R.anim.right_to_right);
    }


    /**
     * 编辑当前条目回调
     */
    @Override
    public void onEidtItemInAdapter(int position) {
        // Tag 1 with the entry at that position asks the subclass to edit it.
        toAddressManage(1, alb.data.get(position));
    }


    /**
     * 地址管理model返回的监听
     */
    @Override
    public void onGetAddressListSuccessfulListener(boolean isSuccess, AddressListBean alb) {
        if(isSuccess){ //请求成功
            empty_page_layout.setVisibility(View.GONE);

            this.alb = alb;

            //判断当前选中的地址是否被删除了
            boolean isDel = true;
            int i = 0;
            // i is declared outside the loop so the else branch below can post the matching entry;
            // for example, with id "B" and ids [A, B, C] the loop stops at i = 1 and data[1] is
            // reported.
            for(i = 0; i < this.alb.data.size(); i++){
                if(TextUtils.equals(addressId, this.alb.data.get(i).addressId)){ //没有被删除
                    isDel = false;
                    break;
                }
            }

            // The saved id is not in the list, so the first entry with isDefault == 1 is chosen,
            // or the first entry if none has it.
            if(isDel){//被删除了
                boolean isDefault = false;

                int tmp = 0;

                if(alb.data != null && alb.data.size() > 0){
                    for(int j = 0; j < alb.data.size(); j++){
                        if(isDefault){
                            isDefault = true;
                        } else {
                            isDefault = alb.data.get(j).isDefault == 1;
                        }

                        if(alb.data.get(j).isDefault == 1){
                            isDefault = true;
                            // With isDefault flags [0, 0, 1] tmp becomes 2; with [0, 0, 0] tmp
                            // stays 0.
                            tmp = j;
                            break;
                        }
                    }

                    // The id is replaced so the adapter built below marks the newly chosen
                    // address; an empty list leaves the id and posts nothing.
                    addressId = alb.data.get(tmp).addressId;

                    EventBus.getDefault().post(new ShippintAddressSelectEvent(alb.data.get(tmp)));
                }
            } else {
                //发送选中了哪一步地址
                EventBus.getDefault().post(new ShippintAddressSelectEvent(alb.data.get(i)));
            }

            SelectAddressListAdapter adapter = new SelectAddressListAdapter(ABLESelectAddressListActivity.this, alb, addressId, this);
            listView.setAdapter(adapter);
        } else {
            // On failure the empty page is shown, the stored list is cleared and a null selection
            // is posted so listeners drop any earlier address.
            empty_page_layout.setVisibility(View.VISIBLE);

            this.alb = null;

            SelectAddressListAdapter adapter = new SelectAddressListAdapter(ABLESelectAddressListActivity.this, alb, addressId, this);
            listView.setAdapter(adapter);

            //发送选中了哪一步地址
            EventBus.getDefault().post(new ShippintAddressSelectEvent(null));
        }
    }


    /**
     * 需要刷新页面
     */
    @Subscribe
    public void onEvent(ShippingAddressRefreshEvent event){
        // The reload goes through the same presenter callback, so the selection is checked again
        // against the new list.
        presenter.onGetAddressList(ABLESelectAddressListActivity.this);
    }

    /**
     * tag is 0 for a new address with null data, 1 for editing the given entry.
     */
    public abstract void toAddressManage(int tag, AddressListBean.AddressListData alData);
}
