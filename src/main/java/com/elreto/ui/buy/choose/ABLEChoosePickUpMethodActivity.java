/*
 * Lets the user switch the order's delivery to one of three pickup methods and reports the choice
 * over EventBus before closing. The intent's ConfirmOrderAddressModel decides which of the three
 * rows are shown and which radio icon starts as selected. When the model already holds a location
 * for the clicked method, the click posts a ChoosePickUpMethodEvent with just the method code.
 * Otherwise it fetches a default location and posts an event carrying it, falling back to the
 * code-only event when the fetch fails. Every click path that posts an event then calls finish.
 */
package com.elreto.ui.buy.choose;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elreto.base.eventbus.ChoosePickUpMethodEvent;
import com.elreto.base.model.ConfirmOrderAddressModel;
import com.elreto.base.model.ShopPickupBean;
import com.elreto.base.model.ZiQuDetailedAddressBeanV2;
import com.elreto.base.model.buy.SmartCabinetAreaBean;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils2;
import com.elreto.base.util.address.RequestCallBack;
import com.elreto.base.util.address.SmartCabinetAddressUtils;
import com.elreto.base.util.address.ZiquAdressUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.base.view.radio.RadioButtonNormalStyleView;
import com.elreto.base.view.radio.RadioButtonSelectStyleView;
import com.elreto.ui.buy.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择自提方式
 */
public abstract class ABLEChoosePickUpMethodActivity extends ABLENormalActivity implements View.OnClickListener {
    /**
     * There is one clickable row per pickup method, in the order labelled by the Pickup,
     * ShopPickUP and Smartcabinet strings, and onClick tells them apart by view id.
     */
    private ViewGroup layout1;
    private ViewGroup layout2;
    private ViewGroup layout3;

    /**
     * This is read once in initView from the "ConfirmOrderAddressModel" intent extra. When the
     * extra is absent it stays null, all three rows keep their layout visibility, and no radio
     * state is set.
     */
    private ConfirmOrderAddressModel confirmOrderModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pick_up_method);
        initView();
    }

    private void initView() {
        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        layout3 = findViewById(R.id.layout3);
        RadioButtonSelectStyleView radioSelect1 = findViewById(R.id.radio_select1);
        RadioButtonSelectStyleView radioSelect2 = findViewById(R.id.radio_select2);
        RadioButtonSelectStyleView radioSelect3 = findViewById(R.id.radio_select3);
        RadioButtonNormalStyleView radioNormal1 = findViewById(R.id.radio_normal1);
        RadioButtonNormalStyleView radioNormal2 = findViewById(R.id.radio_normal2);
        RadioButtonNormalStyleView radioNormal3 = findViewById(R.id.radio_normal3);
        TextView tvName1 = findViewById(R.id.tv_name1);
        TextView tvName2 = findViewById(R.id.tv_name2);
        TextView tvName3 = findViewById(R.id.tv_name3);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        // The title and the row labels come from LanguageDaoUtils lookups by flag, so their text
        // follows the stored language strings rather than the layout.
        setEventTextBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "OtherDeliveryMethods"), "", null);
        tvName1.setText(LanguageDaoUtils.getStrByFlag(this, "Pickup"));
        tvName2.setText(LanguageDaoUtils.getStrByFlag(this, "ShopPickUP"));
        tvName3.setText(LanguageDaoUtils.getStrByFlag(this, "Smartcabinet"));
        confirmOrderModel = (ConfirmOrderAddressModel) getIntent().getSerializableExtra("ConfirmOrderAddressModel");
        if(confirmOrderModel != null){
            // Each row is shown only when its matching flag (hasPick, hasStore or hasSmart) is
            // true. GONE also removes the row's space, so hidden rows leave no gap.
            if(confirmOrderModel.hasPick){
                layout1.setVisibility(View.VISIBLE);
            } else {
                layout1.setVisibility(View.GONE);
            }
            if(confirmOrderModel.hasStore){
                layout2.setVisibility(View.VISIBLE);
            } else {
                layout2.setVisibility(View.GONE);
            }
            if(confirmOrderModel.hasSmart){
                layout3.setVisibility(View.VISIBLE);
            } else {
                layout3.setVisibility(View.GONE);
            }

            // 根据当前方式显示选中状态
            int showPickOrStore = confirmOrderModel.showPickOrStore;
            // At most one select icon is shown. Value 2 marks row 2, value 3 marks row 1, value 4
            // marks row 3, and any other value, such as 0, leaves all three unmarked. INVISIBLE
            // rather than GONE keeps the select and normal icons in the same spot when they swap.
            if (showPickOrStore == 2) {
                radioSelect1.setVisibility(View.INVISIBLE);
                radioNormal1.setVisibility(View.VISIBLE);
                radioSelect2.setVisibility(View.VISIBLE);
                radioNormal2.setVisibility(View.INVISIBLE);
                radioSelect3.setVisibility(View.INVISIBLE);
                radioNormal3.setVisibility(View.VISIBLE);
            }else if (showPickOrStore == 3) {
                radioSelect1.setVisibility(View.VISIBLE);
                radioNormal1.setVisibility(View.INVISIBLE);
                radioSelect2.setVisibility(View.INVISIBLE);
                radioNormal2.setVisibility(View.VISIBLE);
                radioSelect3.setVisibility(View.INVISIBLE);
                radioNormal3.setVisibility(View.VISIBLE);
            }else if(showPickOrStore == 4){
                radioSelect1.setVisibility(View.INVISIBLE);
                radioNormal1.setVisibility(View.VISIBLE);
                radioSelect2.setVisibility(View.INVISIBLE);
                radioNormal2.setVisibility(View.VISIBLE);
                radioSelect3.setVisibility(View.VISIBLE);
                radioNormal3.setVisibility(View.INVISIBLE);
            }else {
                radioSelect1.setVisibility(View.INVISIBLE);
                radioNormal1.setVisibility(View.VISIBLE);
                radioSelect2.setVisibility(View.INVISIBLE);
                radioNormal2.setVisibility(View.VISIBLE);
                radioSelect3.setVisibility(View.INVISIBLE);
                radioNormal3.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.layout1){
            //上门自取
            if(confirmOrderModel != null && !TextUtils.isEmpty(confirmOrderModel.ziQuId)){
                // The code passed is 1 for this row, 2 for the store row and 3 for the cabinet
                // row, both on the direct path and on every fallback.
                EventBus.getDefault().post(new ChoosePickUpMethodEvent(1));
                finish();
            } else {
                // Both callbacks dismiss the progress dialog opened here first, before any event
                // is posted or the screen finishes.
                DiaLogUtils.showProgress(ABLEChoosePickUpMethodActivity.this, true);
                new ZiquAdressUtils().getDefaultZiquAddress(this, new RequestCallBack<ZiQuDetailedAddressBeanV2>(){

                    @Override
                    public void successListener(boolean isSuccess, ZiQuDetailedAddressBeanV2 ziQuDetailedAddressBeanV2) {
                        DiaLogUtils.dismissProgress();
                        if(isSuccess){
                            // On success the event carries the entry at index 0 of the returned
                            // list instead of a code, so the subscriber gets the fetched default
                            // address object.
                            EventBus.getDefault().post(new ChoosePickUpMethodEvent(ziQuDetailedAddressBeanV2.data.list.get(0)));
                        } else {
                            EventBus.getDefault().post(new ChoosePickUpMethodEvent(1));
                        }
                        finish();
                    }

                    @Override
                    public void failListener() {
                        DiaLogUtils.dismissProgress();
                        EventBus.getDefault().post(new ChoosePickUpMethodEvent(1));
                        // A failed request also shows the localized NetworkError text as a toast,
                        // yet it still posts the code-only event, so a subscriber still learns
                        // which row was chosen.
                        ABLEToastUtils.showToast(ABLEChoosePickUpMethodActivity.this, LanguageDaoUtils.getStrByFlag(ABLEChoosePickUpMethodActivity.this, "NetworkError"));
                        finish();
                    }

                });
            }
        } else if(v.getId() == R.id.layout2){
            //门店自提
            if (confirmOrderModel == null || !TextUtils.isEmpty(confirmOrderModel.pickUpShopId)) {
                // Unlike rows 1 and 3, a null model takes this direct path too. The fetch below
                // therefore runs only when a model is present, and that is where its
                // deliveryAddressId is read.
                EventBus.getDefault().post(new ChoosePickUpMethodEvent(2));
                finish();
            } else {
                // The posChildProduct extra is optional; a null or empty value is replaced by ""
                // so the request always receives a non-null string.
                String posChildProduct = getIntent().getStringExtra("posChildProduct");
                if(TextUtils.isEmpty(posChildProduct)){
                    posChildProduct = "";
                }
                DiaLogUtils.showProgress(ABLEChoosePickUpMethodActivity.this, true);
                // The store list request takes the product string and the model's delivery address
                // id. It uses AllRequestUtils2's own callback type, which has the same success and
                // failure methods as the address callback.
                new AllRequestUtils2().getShopPickup(ABLEChoosePickUpMethodActivity.this,
                        posChildProduct, confirmOrderModel.deliveryAddressId, new AllRequestUtils2.RequestCallBack<ShopPickupBean>() {
                            @Override
                            public void successListener(boolean isSuccess, ShopPickupBean shopPickupBean) {
                                DiaLogUtils.dismissProgress();
                                if(isSuccess){
                                    EventBus.getDefault().post(new ChoosePickUpMethodEvent(shopPickupBean.data.list.get(0)));
                                } else {
                                    EventBus.getDefault().post(new ChoosePickUpMethodEvent(2));
                                }
                                finish();
                            }

                            @Override
                            public void failListener() {
                                DiaLogUtils.dismissProgress();
                                EventBus.getDefault().post(new ChoosePickUpMethodEvent(2));
                                ABLEToastUtils.showToast(ABLEChoosePickUpMethodActivity.this, LanguageDaoUtils.getStrByFlag(ABLEChoosePickUpMethodActivity.this, "NetworkError"));
                                finish();
                            }
                        });
            }
        } else if(v.getId() == R.id.layout3){
            //智能柜自提
            if (confirmOrderModel != null && !TextUtils.isEmpty(confirmOrderModel.smartCabinetAreaId)) {
                // This follows the same flow as row 1, keyed on smartCabinetAreaId, and it fetches
                // the default cabinet area through SmartCabinetAddressUtils.
                EventBus.getDefault().post(new ChoosePickUpMethodEvent(3));
                finish();
            } else {
                DiaLogUtils.showProgress(ABLEChoosePickUpMethodActivity.this, true);
                new SmartCabinetAddressUtils().getDefaultSmartCabinetAddress(this, new RequestCallBack<SmartCabinetAreaBean>() {
                    @Override
                    public void successListener(boolean isSuccess, SmartCabinetAreaBean smartCabinetAreaBean) {
                        DiaLogUtils.dismissProgress();
                        if(isSuccess){
                            EventBus.getDefault().post(new ChoosePickUpMethodEvent(smartCabinetAreaBean.data.list.get(0)));
                        } else {
                            EventBus.getDefault().post(new ChoosePickUpMethodEvent(3));
                        }
                        finish();
                    }

                    @Override
                    public void failListener() {
                        DiaLogUtils.dismissProgress();
                        EventBus.getDefault().post(new ChoosePickUpMethodEvent(3));
                        ABLEToastUtils.showToast(ABLEChoosePickUpMethodActivity.this, LanguageDaoUtils.getStrByFlag(ABLEChoosePickUpMethodActivity.this, "NetworkError"));
                        finish();
                    }
                });
            }
        }
    }

}
