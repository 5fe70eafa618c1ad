/*
 * Shows the delivery-address part of an order's address section. It shows either the receiver's
 * name, phone and address, or two prompts when deliveryAddressId is "0". The host passes a
 * ConfirmOrderAddressModel to showDefaultUI or setAddress. The view keeps that model and
 * highlights the block only when delivery is the selected receive method. A tap on the block posts
 * SelectReceiverAddressEvent with the current address id.
 */
package com.elreto.base.view.confirmorder.address;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.eventbus.SelectReceiverAddressEvent;
import com.elreto.base.model.ConfirmOrderAddressModel;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

import org.greenrobot.eventbus.EventBus;

public class ConfirmOrderShippingAddressView extends FrameLayout implements View.OnClickListener {

    private TextView receiver_address_title;
    private TextView receiver_username, receiver_phone, receiver_address;
    // 还没有添加新地址的时候下面两个显示
    private TextView plase_select_address_tv, please_select_address_tv2;
    // 已经有添加地址的时候最上面的横线和地址布局显示
    private View address_top_layout, address_layout;

    /**
     * Last model passed in; onClick reads its address id, so a model must be set before any tap.
     */
    private ConfirmOrderAddressModel confirmOrderModel;
    /**
     * Built once in initView as the language label plus a full-width colon, and put in front of
     * every address shown.
     */
    private String addAddressStr;

    public ConfirmOrderShippingAddressView(Context context) {
        this(context, null);
    }

    public ConfirmOrderShippingAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfirmOrderShippingAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        addAddressStr = LanguageDaoUtils.getStrByFlag(getContext(), "ShippingAddress") + "：";
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_confirm_order_shipping_address, this);
        // The outer layout is the only click source; onClick checks its id.
        view.findViewById(R.id.receiver_address_layout).setOnClickListener(this);
        receiver_address_title = view.findViewById(R.id.receiver_address_title);
        receiver_username = view.findViewById(R.id.item_address_username);
        receiver_phone = view.findViewById(R.id.item_address_phone);
        receiver_address = view.findViewById(R.id.item_address_address);
        plase_select_address_tv = view.findViewById(R.id.please_select_address_tv);
        please_select_address_tv2 = view.findViewById(R.id.please_select_address_tv2);
        address_top_layout = view.findViewById(R.id.address_top_layout);
        address_layout = view.findViewById(R.id.address_layout);
        plase_select_address_tv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "PleaseSelectTheAddress"));
        please_select_address_tv2.setText(LanguageDaoUtils.getStrByFlag(getContext(), "PleaseAddContact"));
        receiver_address_title.setText(LanguageDaoUtils.getStrByFlag(getContext(), "DeliveryAddress"));
    }

    /**
     * Only switches the title background on hasDelivery; text colours wait for setAddress.
     */
    public void showDefaultUI(ConfirmOrderAddressModel confirmOrderModel) {
        this.confirmOrderModel = confirmOrderModel;
        if (confirmOrderModel.hasDelivery) {
            receiver_address_title.setBackground(BgUtils.getSelectBg(getContext(), 3));
        } else {
            receiver_address_title.setBackground(BgUtils.getBgV5(getContext(), getContext().getResources().getColor(R.color.white_bb)));
        }
    }

    public void setAddress(ConfirmOrderAddressModel confirmOrderModel) {
        this.confirmOrderModel = confirmOrderModel;
        // An id of "0" hides the title, divider and details and shows both prompts; any other id
        // does the reverse and fills in the receiver fields.
        if (TextUtils.equals("0", confirmOrderModel.deliveryAddressId)) {
            address_layout.setVisibility(View.GONE);
            address_top_layout.setVisibility(View.GONE);
            receiver_address_title.setVisibility(View.GONE);
            plase_select_address_tv.setVisibility(View.VISIBLE);
            please_select_address_tv2.setVisibility(View.VISIBLE);
        } else {
            receiver_address_title.setVisibility(View.VISIBLE);
            plase_select_address_tv.setVisibility(View.GONE);
            please_select_address_tv2.setVisibility(View.GONE);
            address_layout.setVisibility(View.VISIBLE);
            address_top_layout.setVisibility(View.VISIBLE);
            receiver_username.setText(confirmOrderModel.getReceiverName(getContext()));
            receiver_phone.setText(confirmOrderModel.deliveryReceiverPhone);
            // With a label L, the line reads L + "：" + deliveryAddressString.
            receiver_address.setText(addAddressStr + confirmOrderModel.deliveryAddressString);
        }
        // Runs in both branches, so highlighting is refreshed even when only prompts are shown.
        selectAddressLayout(confirmOrderModel);
    }

    private void selectAddressLayout(ConfirmOrderAddressModel confirmOrderModel) {
        this.confirmOrderModel = confirmOrderModel;
        // Highlighted only when selectReceiveMethod equals SELECT_DELIVERY and hasDelivery is
        // true; any other method forces the grey look.
        if (confirmOrderModel.selectReceiveMethod == ConfirmOrderAddressModel.SELECT_DELIVERY) {
            selectAddressTv(confirmOrderModel.hasDelivery);
        } else {
            selectAddressTv(false);
        }
    }

    /**
     * True gives the highlighted title and black text; false gives the white_bb background and
     * grey text.
     */
    private void selectAddressTv(boolean hasSelect) {
        if (hasSelect) {
            receiver_address_title.setBackground(BgUtils.getSelectBg(getContext(), 3));
            receiver_username.setTextColor(getResources().getColor(R.color.black));
            receiver_phone.setTextColor(getResources().getColor(R.color.black));
            receiver_address.setTextColor(getResources().getColor(R.color.black));
        } else {
            receiver_address_title.setBackground(BgUtils.getBgV5(getContext(), getContext().getResources().getColor(R.color.white_bb)));
            receiver_username.setTextColor(getResources().getColor(R.color.gray));
            receiver_phone.setTextColor(getResources().getColor(R.color.gray));
            receiver_address.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.receiver_address_layout) {
            // Sends the current id even when it is "0", so the handler can tell an empty address
            // from a chosen one.
            EventBus.getDefault().post(new SelectReceiverAddressEvent(confirmOrderModel.deliveryAddressId));
        }
    }
}
