/*
 * Lists pickup shops for the product and address passed in the intent, and marks the shop whose id
 * matches the "id" extra as selected. The activity acts as the presenter's view: onCreate starts
 * the request, the first ok response builds the list adapter, and later ok responses refresh it.
 * Tapping a row posts the chosen shop as a ShopPickupSelectEvent on the default EventBus and
 * closes the screen.
 */
package com.elreto.ui.buy.shoppickup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elreto.base.eventbus.ShopPickupSelectEvent;
import com.elreto.base.model.ShopPickupBean;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.buy.R;
import com.elreto.ui.buy.mvp.buy.shoppickup.PickUpShopPresenter;
import com.elreto.ui.buy.mvp.buy.shoppickup.PickUpShopView;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;

import org.greenrobot.eventbus.EventBus;

public abstract class ABLEPickUpShopListActivity extends ABLENavigationActivity implements PickUpShopView, AdapterView.OnItemClickListener {

    private ListView shopListView;
    private CommonAdapter adapter;
    private PickUpShopPresenter presenter;
    /**
     * Id of the currently selected shop, taken from the "id" intent extra. Each row compares it as
     * a string with that shop's id when the row is drawn.
     */
    private String shopId = "";
    /**
     * Holds the latest ok response so that an item click can map a row position back to its shop.
     */
    private ShopPickupBean shopPickupBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up_shop_list);
        presenter = new PickUpShopPresenter(this);
        initView();
        shopId = getIntent().getStringExtra("id");
        presenter.onGetPickUpShopList(this,getIntent().getStringExtra("posChildProduct"),getIntent().getStringExtra("addressId"));

    }

    private void initView(){
        shopListView = findViewById(R.id.shop_list_view);
        TitlebarFrameLayout tf = findViewById(R.id.public_title_layout);
        setNavigationBar(tf,LanguageDaoUtils.getStrByFlag(this,"ShopPickUP"));
    }

    @Override
    public void onShopPickupSuccessListener(boolean isOk, ShopPickupBean pickupBean) {
        if (isOk){
            shopPickupBean = pickupBean;
            if (adapter == null){
                // The adapter is created only on the first ok response, and the click listener is
                // attached at the same moment, so rows become clickable only after data has
                // arrived.
                adapter = new CommonAdapter<ShopPickupBean.ShopBean>(ABLEPickUpShopListActivity.this,pickupBean.data.list,R.layout.item_activity_pick_up_shop_listview) {
                    @Override
                    public void convert(ViewHolder holder, int position, ShopPickupBean.ShopBean object) {
                        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                        TextView tv_phone = (TextView) holder.getView(R.id.tv_phone);
                        TextView tv_address = (TextView) holder.getView(R.id.tv_address);
                        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                        tv_name.setText(object.warehouseName);
                        tv_phone.setText(object.mobile);
                        tv_time.setText(object.businessHours);
                        // The shop id is turned into a string by prefixing "". For example, an id
                        // of 12 matches a shopId of "12", so that row shows the selected radio,
                        // while every other row shows the normal one.
                        if (TextUtils.equals(shopId,"" + object.id)){
                            holder.getView(R.id.radio_select).setVisibility(View.VISIBLE);
                            holder.getView(R.id.radio_normal).setVisibility(View.GONE);
                        }else {
                            holder.getView(R.id.radio_select).setVisibility(View.GONE);
                            holder.getView(R.id.radio_normal).setVisibility(View.VISIBLE);
                        }
                        tv_address.setText(object.warehouseAddress);
                    }
                };
                shopListView.setAdapter(adapter);
                shopListView.setOnItemClickListener(this);
            }else {
                // Later ok responses swap the new list into the existing adapter instead of
                // building another one.
                adapter.setRefresh(pickupBean.data.list);
            }
        }
    }

    @Override
    public void onShopPickupFailListener() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is checked against the list size so that an out-of-range row posts no
        // event; the screen closes either way.
        if (shopPickupBean.data.list.size() > position){
            EventBus.getDefault().post(new ShopPickupSelectEvent(shopPickupBean.data.list.get(position)));
        }
        finish();
    }


}
