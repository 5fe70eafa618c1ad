/*
 * Shows the pickup part of an order's address section, in one of three kinds picked by
 * showPickOrStore: 2 uses setShopPickUPValue, 3 uses setZiquValue and 4 uses setSmartValue. The
 * host passes a ConfirmOrderAddressModel to showDefaultUI or setPickAddress. The view keeps that
 * model and fills in the pickup place's name, phone, address and hours, then sets colours, the
 * confirm-button label and which blocks are visible, based on whether pickup is the chosen receive
 * method. Taps post EventBus events. Only the confirm button also changes the model, through
 * onClickShopPickUpButton, before it asks listeners to redraw.
 */
package com.elreto.base.view.confirmorder.address;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.eventbus.ChoseMyZiquAddressEvent;
import com.elreto.base.eventbus.ConfirmOrderAddressSelectPickupMethodEvent;
import com.elreto.base.eventbus.ConfirmOrderAddressViewV2InvalidateEvent;
import com.elreto.base.model.ConfirmOrderAddressModel;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state of its own beyond view references and the last model passed in, so every redraw
 * comes from that model.
 */
public class ConfirmOrderPickUpAddressView extends FrameLayout implements View.OnClickListener {

    private View select_pickup_method_layout;
    private TextView select_pickup_method_title;
    private TextView select_pickup_method;

    private TextView selftake_address_title;
    private TextView receiver_username2, receiver_phone2;
    private View selftake_address_layout;
    private View selftake_address_select_layout;
    private TextView selftake_sure_tv;

    // 下面是组合布局
    private TextView self_address_name;
    private View self_address_phone_layout;
    private TextView self_address_phone;
    private View self_address_des_layout;
    private TextView self_address_des;
    private View self_address_time_layout;
    private TextView self_address_time;

    // 还没有选择店铺自提时布局显示
    private View first_store_pick_up_layout;
    private TextView first_store_pick_up_tv1, first_store_pick_up_tv2;

    /**
     * Last model passed to showDefaultUI or setPickAddress; onClick reads it, so one of those must
     * run before any tap.
     */
    private ConfirmOrderAddressModel confirmOrderModel;

    public ConfirmOrderPickUpAddressView(Context context) {
        this(context, null);
    }

    public ConfirmOrderPickUpAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so initView runs exactly once per instance whichever
     * one the inflater or caller uses.
     */
    public ConfirmOrderPickUpAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout as children of this FrameLayout, and the
        // returned view is this, so the lookups below search those children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_confirm_order_pick_up_address, this);

        select_pickup_method_layout = view.findViewById(R.id.select_pickup_method_layout);
        select_pickup_method_title = view.findViewById(R.id.select_pickup_method_title);
        select_pickup_method = view.findViewById(R.id.select_pickup_method);
        // The three listeners set in this method are the only click sources; onClick tells them
        // apart by view id.
        select_pickup_method_layout.setOnClickListener(this);

        selftake_address_title = view.findViewById(R.id.selftake_address_title);
        receiver_username2 = view.findViewById(R.id.item_address_username2);
        receiver_phone2 = view.findViewById(R.id.item_address_phone2);
        selftake_address_layout = view.findViewById(R.id.selftake_address_layout);
        selftake_address_layout.setOnClickListener(this);
        selftake_address_select_layout = view.findViewById(R.id.selftake_address_select_layout);
        selftake_sure_tv = view.findViewById(R.id.selftake_sure_tv);
        selftake_sure_tv.setOnClickListener(this);

        self_address_name = view.findViewById(R.id.self_address_name);

        self_address_phone_layout = view.findViewById(R.id.self_address_phone_layout);
        self_address_phone = view.findViewById(R.id.self_address_phone);

        self_address_des_layout = view.findViewById(R.id.self_address_des_layout);
        self_address_des = view.findViewById(R.id.self_address_des);

        self_address_time_layout = view.findViewById(R.id.self_address_time_layout);
        self_address_time = view.findViewById(R.id.self_address_time);

        first_store_pick_up_layout = view.findViewById(R.id.first_store_pick_up_layout);
        first_store_pick_up_tv1 = view.findViewById(R.id.first_store_pick_up_tv1);
        first_store_pick_up_tv2 = view.findViewById(R.id.first_store_pick_up_tv2);

        // Set once at inflation from the language table under flag "OtherDeliveryMethods"; later
        // calls never refresh it.
        select_pickup_method_title.setText(LanguageDaoUtils.getStrByFlag(getContext(), "OtherDeliveryMethods"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_pickup_method_layout) {
            // Carries the current model so whoever handles the event can offer the other receive
            // methods for this order.
            EventBus.getDefault().post(new ConfirmOrderAddressSelectPickupMethodEvent(confirmOrderModel));
        } else if (v.getId() == R.id.selftake_address_layout) {
            // 选择自提地址
            EventBus.getDefault().post(new ChoseMyZiquAddressEvent());
        } else if (v.getId() == R.id.selftake_sure_tv) {
            // 自提确定按钮
            boolean isOk = false;
            // The confirm tap only acts when the id for the current pickup kind is filled; e.g.
            // showPickOrStore 3 with an empty ziQuId leaves isOk false and nothing happens, and
            // any value other than 2, 3 or 4 also does nothing.
            switch (confirmOrderModel.showPickOrStore) {
                case 2:
                    isOk = !TextUtils.isEmpty(confirmOrderModel.pickUpShopId);
                    break;
                case 3:
                    isOk = !TextUtils.isEmpty(confirmOrderModel.ziQuId);
                    break;
                case 4:
                    isOk = !TextUtils.isEmpty(confirmOrderModel.smartCabinetAreaId);
                    break;
            }
            if (isOk) {
                // The model is changed first and the invalidate event is posted after, so
                // listeners redraw from the updated state.
                confirmOrderModel.onClickShopPickUpButton();
                EventBus.getDefault().post(new ConfirmOrderAddressViewV2InvalidateEvent());
            }
        }
    }

    /**
     * 设置默认界面
     */
    public void showDefaultUI(ConfirmOrderAddressModel confirmOrderModel) {
        // Resets to the "nothing picked yet" layout: confirm button and selected-place block
        // hidden, prompt block shown.
        this.confirmOrderModel = confirmOrderModel;
        if (confirmOrderModel.hasOtherDeliveryType()) {
            selftake_sure_tv.setVisibility(View.GONE);
            selftake_address_layout.setVisibility(View.VISIBLE);
            first_store_pick_up_layout.setVisibility(View.VISIBLE);
            selftake_address_select_layout.setVisibility(View.GONE);

            // The title is marked selected exactly when hasDelivery is false.
            selftake_address_title.setSelected(!confirmOrderModel.hasDelivery);

            // Prompt texts follow the pickup kind and match the ones the three setXxxValue methods
            // show when no place is chosen; for any other value the prompts keep their previous
            // text.
            if (confirmOrderModel.showPickOrStore == 2) {
                first_store_pick_up_tv1.setText(LanguageDaoUtils.getStrByFlag(getContext(), "ChooseShopPickUp"));
                first_store_pick_up_tv2.setText(LanguageDaoUtils.getStrByFlag(getContext(), "PleaseChooseShop"));
            } else if (confirmOrderModel.showPickOrStore == 3) {
                first_store_pick_up_tv1.setText(LanguageDaoUtils.getStrByFlag(getContext(), "PickupAddress"));
                first_store_pick_up_tv2.setText(LanguageDaoUtils.getStrByFlag(getContext(), "selectPickupAddress"));
            } else if (confirmOrderModel.showPickOrStore == 4) {
                first_store_pick_up_tv1.setText(LanguageDaoUtils.getStrByFlag(getContext(), "UseSmartcabinet"));
                first_store_pick_up_tv2.setText(LanguageDaoUtils.getStrByFlag(getContext(), "pleaseChoose") + " " + LanguageDaoUtils.getStrByFlag(getContext(), "UseSmartcabinet"));
            }
        } else {
            selftake_address_layout.setVisibility(View.GONE);
        }
        // Decided separately from the branch above, so the method-selector row can show even when
        // the pickup block is hidden.
        if (confirmOrderModel.hasChooseAnotherType()) {
            select_pickup_method_layout.setVisibility(View.VISIBLE);
        } else {
            select_pickup_method_layout.setVisibility(View.GONE);
        }
    }


    /**
     * A deliveryAddressId of "0" hides the whole pickup block whatever the hasStore, hasPick and
     * hasSmart flags say, and skips filling values; otherwise the block shows if any of the three
     * flags is set.
     */
    public void setPickAddress(ConfirmOrderAddressModel confirmOrderModel) {
        this.confirmOrderModel = confirmOrderModel;
        if (!TextUtils.equals("0", confirmOrderModel.deliveryAddressId)) {
            if (confirmOrderModel.hasStore || confirmOrderModel.hasPick || confirmOrderModel.hasSmart) {
                selftake_address_layout.setVisibility(View.VISIBLE);
            } else {
                selftake_address_layout.setVisibility(View.GONE);
            }

            setValue(confirmOrderModel);
        } else {
            selftake_address_layout.setVisibility(View.GONE);
        }
        // Runs in both branches, so colours and the button label are refreshed even when the block
        // is hidden.
        selectAddressLayout(confirmOrderModel);
    }

    private void selectAddressLayout(ConfirmOrderAddressModel confirmOrderModel) {
        this.confirmOrderModel = confirmOrderModel;
        boolean hasSelect = false;
        // Pickup counts as selected only when selectReceiveMethod is 2, 3 or 4 and the model
        // reports another delivery type; 1 or any other value renders it unselected.
        switch (confirmOrderModel.selectReceiveMethod) {
            case 2:
            case 3:
            case 4:
                hasSelect = confirmOrderModel.hasOtherDeliveryType();
                break;
            case 1:
            default:
                break;
        }
        selectAddressTv(confirmOrderModel, hasSelect);
    }

    private void selectAddressTv(ConfirmOrderAddressModel orderModel, boolean hasSelect) {
        boolean hasAddress = false;
        // Uses the same per-kind id test as the confirm tap, so the button is offered only when a
        // tap could succeed.
        switch (orderModel.showPickOrStore) {
            case 2:
                hasAddress = !TextUtils.isEmpty(orderModel.pickUpShopId);
                break;
            case 3:
                hasAddress = !TextUtils.isEmpty(orderModel.ziQuId);
                break;
            case 4:
                hasAddress = !TextUtils.isEmpty(orderModel.smartCabinetAreaId);
                break;
            default:
                break;
        }
        if (hasSelect) {
            // Selected look: highlighted title background and black text on every name, phone,
            // address and hours field.
            selftake_address_title.setBackground(BgUtils.getSelectBg(getContext(), 3));
            self_address_name.setTextColor(getResources().getColor(R.color.black));
            self_address_phone.setTextColor(getResources().getColor(R.color.black));
            self_address_des.setTextColor(getResources().getColor(R.color.black));
            self_address_time.setTextColor(getResources().getColor(R.color.black));
            receiver_username2.setTextColor(getResources().getColor(R.color.black));
            receiver_phone2.setTextColor(getResources().getColor(R.color.black));
            // The cancel label is set only when hasDelivery is true; otherwise this branch leaves
            // the button text as it was.
            if (orderModel.hasDelivery) {
                if (orderModel.showPickOrStore == 4) {
                    selftake_sure_tv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "CancelSmartcabinet"));
                } else {
                    selftake_sure_tv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "CancelSelfFetch"));
                }
            }
            // With no place chosen, block visibility is left as showDefaultUI or the setXxxValue
            // methods last set it.
            if (hasAddress) {
                // Here the button is only ever made visible, never hidden, so without hasDelivery
                // it keeps its earlier visibility.
                if (orderModel.hasDelivery) {
                    selftake_sure_tv.setVisibility(View.VISIBLE);
                }
                selftake_address_select_layout.setVisibility(View.VISIBLE);
                first_store_pick_up_layout.setVisibility(View.GONE);
            }
        } else {
            // Unselected look: plain background built from white_bb and grey text on the same
            // fields.
            selftake_address_title.setBackground(BgUtils.getBgV5(getContext(), getContext().getResources().getColor(R.color.white_bb)));
            self_address_name.setTextColor(getResources().getColor(R.color.gray));
            self_address_phone.setTextColor(getResources().getColor(R.color.gray));
            self_address_des.setTextColor(getResources().getColor(R.color.gray));
            self_address_time.setTextColor(getResources().getColor(R.color.gray));
            receiver_username2.setTextColor(getResources().getColor(R.color.gray));
            receiver_phone2.setTextColor(getResources().getColor(R.color.gray));
            // The offer label names the cabinet for kind 4 and self-fetch for every other kind.
            if (orderModel.showPickOrStore == 4) {
                selftake_sure_tv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "UseSmartcabinet"));
            } else {
                selftake_sure_tv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "IWantSelfFetch"));
            }
            if (hasAddress) {
                if (orderModel.hasDelivery) {
                    selftake_sure_tv.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // shift when delivery is unavailable.
                    selftake_sure_tv.setVisibility(View.INVISIBLE);
                }
                selftake_address_select_layout.setVisibility(View.VISIBLE);
                first_store_pick_up_layout.setVisibility(View.GONE);
            }
        }
    }

    private void setValue(ConfirmOrderAddressModel orderModel) {
        // Method 1 falls back to showPickOrStore to pick the kind to show, while 2 to 4 pick it
        // directly; e.g. method 1 with showPickOrStore 4 ends in setSmartValue, and method 3 shows
        // the ziqu place whatever showPickOrStore holds.
        switch (orderModel.selectReceiveMethod) {
            case 1:
                switch (orderModel.showPickOrStore) {
                    case 2:
                        setShopPickUPValue(orderModel);
                        break;
                    case 3:
                        setZiquValue(orderModel);
                        break;
                    case 4:
                        setSmartValue(orderModel);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                setShopPickUPValue(orderModel);
                break;
            case 3:
                setZiquValue(orderModel);
                break;
            case 4:
                setSmartValue(orderModel);
                break;
            default:
                break;
        }
    }

    // 店铺自提
    private void setShopPickUPValue(ConfirmOrderAddressModel orderModel) {
        // Verbose log under tag "confirmOrderModel"; it has no effect on the display.
        Log.v("confirmOrderModel", "setShopPickUPValue pickUpShopName = " + orderModel.pickUpShopName);
        // The method row and the block title get the same label.
        select_pickup_method.setText(LanguageDaoUtils.getStrByFlag(getContext(), "ShopPickUP"));
        selftake_address_title.setText(LanguageDaoUtils.getStrByFlag(getContext(), "ShopPickUP"));
        // A filled pickUpShopId swaps the prompt block for the chosen shop's details; an empty one
        // shows the shop prompts.
        if (!TextUtils.isEmpty(orderModel.pickUpShopId)) {
            first_store_pick_up_layout.setVisibility(View.GONE);
            selftake_address_select_layout.setVisibility(View.VISIBLE);
            // Receiver name and phone come from the delivery fields of the model, not from the
            // shop.
            receiver_username2.setText(orderModel.getReceiverName(getContext()));
            receiver_phone2.setText(orderModel.deliveryReceiverPhone);
            setValue(orderModel.pickUpShopName, orderModel.pickUpShopAddress, orderModel.pickUpShopTel, orderModel.pickUpShopBusinessHours);
        } else {
            first_store_pick_up_layout.setVisibility(View.VISIBLE);
            selftake_address_select_layout.setVisibility(View.GONE);
            first_store_pick_up_tv1.setText(LanguageDaoUtils.getStrByFlag(getContext(), "ChooseShopPickUp"));
            first_store_pick_up_tv2.setText(LanguageDaoUtils.getStrByFlag(getContext(), "PleaseChooseShop"));
        }
    }

    // 自取点自提
    private void setZiquValue(ConfirmOrderAddressModel orderModel) {
        Log.v("confirmOrderModel", "setZiquValue ziQuName = " + orderModel.ziQuName);
        select_pickup_method.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Pickup"));
        selftake_address_title.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Pickup"));
        // Same pattern as shop pickup, keyed on ziQuId and filled from the ziQu fields.
        if (!TextUtils.isEmpty(orderModel.ziQuId)) {
            first_store_pick_up_layout.setVisibility(View.GONE);
            selftake_address_select_layout.setVisibility(View.VISIBLE);
            receiver_username2.setText(orderModel.getReceiverName(getContext()));
            receiver_phone2.setText(orderModel.deliveryReceiverPhone);
            setValue(orderModel.ziQuName, orderModel.ziQuAddress, orderModel.ziQuTel, orderModel.ziQuBusinessHours);
        } else {
            first_store_pick_up_layout.setVisibility(View.VISIBLE);
            selftake_address_select_layout.setVisibility(View.GONE);
            first_store_pick_up_tv1.setText(LanguageDaoUtils.getStrByFlag(getContext(), "PickupAddress"));
            first_store_pick_up_tv2.setText(LanguageDaoUtils.getStrByFlag(getContext(), "selectPickupAddress"));
        }
    }

    // 智能快递柜
    private void setSmartValue(ConfirmOrderAddressModel orderModel) {
        Log.v("confirmOrderModel", "setSmartValue smartCabinetAreaId = " + orderModel.smartCabinetAreaId);
        select_pickup_method.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Smartcabinet"));
        selftake_address_title.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Smartcabinet"));
        // Same pattern again, keyed on smartCabinetAreaId.
        if (!TextUtils.isEmpty(orderModel.smartCabinetAreaId)) {
            first_store_pick_up_layout.setVisibility(View.GONE);
            selftake_address_select_layout.setVisibility(View.VISIBLE);
            receiver_username2.setText(orderModel.getReceiverName(getContext()));
            receiver_phone2.setText(orderModel.deliveryReceiverPhone);
            // A cabinet has no telephone field in the model, so an empty string is passed in its
            // place.
            setValue(orderModel.smartCabinetAreaName, orderModel.smartCabinetAreaAddress, "", orderModel.smartCabinetAreaBusinessHours);
        } else {
            first_store_pick_up_layout.setVisibility(View.VISIBLE);
            selftake_address_select_layout.setVisibility(View.GONE);
            first_store_pick_up_tv1.setText(LanguageDaoUtils.getStrByFlag(getContext(), "UseSmartcabinet"));
            first_store_pick_up_tv2.setText(LanguageDaoUtils.getStrByFlag(getContext(), "pleaseChoose") + " " + LanguageDaoUtils.getStrByFlag(getContext(), "UseSmartcabinet"));
        }
    }

    /**
     * The name is always written. Phone, address and hours each show their row only when
     * ABLEStaticUtils.valueIsEmpty(false, value) is false; otherwise the row is hidden and its old
     * text is left in place.
     */
    private void setValue(String name, String address, String tel, String businessHours) {
        self_address_name.setText(name);
        if (ABLEStaticUtils.valueIsEmpty(false, tel)) {
            self_address_phone_layout.setVisibility(View.GONE);
        } else {
            self_address_phone_layout.setVisibility(View.VISIBLE);
            self_address_phone.setText(tel);
        }
        if (ABLEStaticUtils.valueIsEmpty(false, address)) {
            self_address_des_layout.setVisibility(View.GONE);
        } else {
            self_address_des_layout.setVisibility(View.VISIBLE);
            self_address_des.setText(address);
        }
        if (ABLEStaticUtils.valueIsEmpty(false, businessHours)) {
            self_address_time_layout.setVisibility(View.GONE);
        } else {
            self_address_time_layout.setVisibility(View.VISIBLE);
            self_address_time.setText(businessHours);
        }
    }

}
