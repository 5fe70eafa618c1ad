/*
 * Fills an order-detail address block from an OrderDetailBeanV7. The value of shippingType picks
 * which of two groups is shown: a self-pickup group (pickup point name, phone, address, hours,
 * contact and an optional description link) or a delivery group (receiver name, phone and
 * address). Delivery date and remark rows are shown or hidden on their own, based on whether their
 * values are empty. Labels come from LanguageDaoUtils by string key. The description link posts a
 * LinkWebEvent on EventBus using the activity stored by setAddressValue.
 */
package com.elreto.base.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.eventbus.LinkWebEvent;
import com.elreto.base.model.member.OrderDetailBeanV7;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailAddressView extends FrameLayout {
    private TextView receiver_title;
    private View receiver_address_layout;
    private TextView receiver_username;
    private TextView receiver_phone;
    private TextView receiver_address;

    private TextView receive_date;
    private View item_address_receive_date_layout;
    private TextView receive_date_title;

    private View selftake_address_layout;
    private TextView self_address_name;
    private TextView self_address_time;
    private View self_address_time_layout;
    private TextView self_address_des;
    private View self_address_des_layout;
    private TextView self_address_phone;
    private View self_address_phone_layout;
    private TextView selftake_des;

    private View self_user_layout;
    private TextView self_username_title;
    private TextView self_username;
    private TextView self_username_phone;

    private TextView remark_title;
    private TextView remark;
    private View remark_layout;

    /**
     * Set on each setAddressValue call and read only when the description link is tapped, so the
     * event carries the activity from the latest call.
     */
    private Activity currentActivity;

    public OrderDetailAddressView(Context context) {
        this(context,null);
    }

    public OrderDetailAddressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public OrderDetailAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_order_detail_address, this);
        receiver_address_layout = view.findViewById(R.id.receiver_address_layout);
        receiver_title = view.findViewById(R.id.item_address_username_title);
        receiver_username = view.findViewById(R.id.item_address_username);
        receiver_phone = view.findViewById(R.id.item_address_phone);
        receiver_address = view.findViewById(R.id.item_address_address);
        item_address_receive_date_layout = view.findViewById(R.id.item_address_receive_date_layout);
        receive_date_title = view.findViewById(R.id.item_address_receive_date_title);
        receive_date = view.findViewById(R.id.item_address_receive_date);
        selftake_address_layout = view.findViewById(R.id.selftake_address_layout);
        self_address_name = view.findViewById(R.id.self_address_name);
        self_address_phone_layout = view.findViewById(R.id.self_address_phone_layout);
        self_address_phone = view.findViewById(R.id.self_address_phone);
        self_address_des_layout = view.findViewById(R.id.self_address_des_layout);
        self_address_des = view.findViewById(R.id.self_address_des);
        self_address_time_layout = view.findViewById(R.id.self_address_time_layout);
        self_address_time = view.findViewById(R.id.self_address_time);
        selftake_des = view.findViewById(R.id.selftake_des);
        self_user_layout = view.findViewById(R.id.self_user_layout);
        self_username_title = view.findViewById(R.id.self_username_title);
        self_username = view.findViewById(R.id.self_username);
        self_username_phone = view.findViewById(R.id.self_username_phone);
        remark_layout = view.findViewById(R.id.remark_layout);
        remark_title = view.findViewById(R.id.remark_title);
        remark = view.findViewById(R.id.remark);
    }

    /**
     * Nothing changes when the bean or its data is null. Optional rows are hidden whenever their
     * value is empty, so calling this again with new data updates every row that this method
     * handles.
     */
    public void setAddressValue(Activity activity,OrderDetailBeanV7 orderDetailBean){
        this.currentActivity = activity;
        if(orderDetailBean!=null&&orderDetailBean.data!=null){
            // Shows the date row only when deliveryTime is neither null nor "".
            if(TextUtils.isEmpty(orderDetailBean.data.deliveryTime)){
                item_address_receive_date_layout.setVisibility(View.GONE);
            }else{
                item_address_receive_date_layout.setVisibility(View.VISIBLE);
                receive_date_title.setText(LanguageDaoUtils.getStrByFlag(getContext(),"DeliveryDate")+": ");
                receive_date.setText(orderDetailBean.data.deliveryTime);
            }
            // Types 0, 2 and 3 share the self-pickup branch, and type 1 shows the delivery
            // address. Any other value leaves both groups with whatever visibility they had
            // before, and only the date and remark rows are updated.
            switch (orderDetailBean.data.shippingType){
                case 0:
                case 3:
                case 2:
                    receiver_address_layout.setVisibility(View.GONE);
                    selftake_address_layout.setVisibility(View.VISIBLE);
                    // The contact row depends on receiverName being present, but its text comes
                    // from getContactName and receiverPhone.
                    if(ABLEStaticUtils.valueIsEmpty(true,orderDetailBean.data.receiverName)){
                        self_user_layout.setVisibility(View.GONE);
                    }else{
                        self_user_layout.setVisibility(View.VISIBLE);
                        self_username_title.setText(LanguageDaoUtils.getStrByFlag(getContext(),"contact")+": ");
                        self_username.setText(orderDetailBean.data.getContactName(getContext()));
                        self_username_phone.setText(orderDetailBean.data.receiverPhone);
                    }

                    // With no warehouse name, the name view is left as it was instead of being
                    // cleared. It keeps its layout text or a value from an earlier call.
                    if(!ABLEStaticUtils.valueIsEmpty(true,orderDetailBean.data.warehouseName)){
                        self_address_name.setText(orderDetailBean.data.warehouseName);
                    }
                    if(ABLEStaticUtils.valueIsEmpty(true,orderDetailBean.data.businessPhone)){
                        self_address_phone_layout.setVisibility(View.GONE);
                    }else{
                        self_address_phone_layout.setVisibility(View.VISIBLE);
                        self_address_phone.setText(orderDetailBean.data.businessPhone);
                    }
                    if(ABLEStaticUtils.valueIsEmpty(true,orderDetailBean.data.businessAddress)){
                        self_address_des_layout.setVisibility(View.GONE);
                    }else{
                        self_address_des_layout.setVisibility(View.VISIBLE);
                        self_address_des.setText(orderDetailBean.data.businessAddress);
                    }

                    if(ABLEStaticUtils.valueIsEmpty(true,orderDetailBean.data.businessHours)){
                        self_address_time_layout.setVisibility(View.GONE);
                    }else{
                        self_address_time_layout.setVisibility(View.VISIBLE);
                        self_address_time.setText(orderDetailBean.data.businessHours);
                    }
                    // Type 3 never shows the description link, even when selfTakeDesc is set.
                    // Types 0 and 2 show it only when the description is not empty.
                    if(orderDetailBean.data.shippingType!= 3&&!TextUtils.isEmpty(orderDetailBean.data.selfTakeDesc)){
                        selftake_des.setVisibility(View.VISIBLE);
                        selftake_des.setText(LanguageDaoUtils.getStrByFlag(getContext(),"SelfDescription"));
                        selftake_des.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener captures orderDetailBean, so a tap opens the
                                // description from the bean passed to this call. It posts the
                                // current activity, the localized title and selfTakeDesc for an
                                // EventBus subscriber to handle.
                                EventBus.getDefault().post(new LinkWebEvent(currentActivity,
                                        LanguageDaoUtils.getStrByFlag(getContext(),"SelfDescription"),
                                        orderDetailBean.data.selfTakeDesc));
                            }
                        });
                    }else{
                        selftake_des.setVisibility(View.GONE);
                    }
                    break;
                // Delivery orders hide the pickup group, so pickup rows set by an earlier call for
                // types 0, 2 or 3 are no longer visible.
                case 1:
                    receiver_address_layout.setVisibility(View.VISIBLE);
                    selftake_address_layout.setVisibility(View.GONE);
                    receiver_title.setText(LanguageDaoUtils.getStrByFlag(getContext(),"Receiver")+": ");
                    receiver_username.setText(orderDetailBean.data.getContactName(getContext()));
                    receiver_phone.setText(orderDetailBean.data.receiverPhone);
                    receiver_address.setText(orderDetailBean.data.detailAddress);
                    break;
            }
            // Unlike the other checks, this one passes false as the first argument to
            // valueIsEmpty.
            if(ABLEStaticUtils.valueIsEmpty(false,orderDetailBean.data.remark)){
                remark_layout.setVisibility(View.GONE);
            }else{
                remark_layout.setVisibility(View.VISIBLE);
                remark_title.setText(LanguageDaoUtils.getStrByFlag(getContext(),"Remark"));
                remark.setText(orderDetailBean.data.remark);
            }
        }
    }
}
