/*
 * A confirm-order panel that lets the user choose how an order is received and where. It inflates
 * a layout with a shipping-address child view, a pick-up-address child view, a list of delivery
 * types and an empty-address placeholder. Every setter writes into one shared
 * ConfirmOrderAddressModel and then calls setInvalidate, which pushes the model to both child
 * views and, once delivery types are known, rebuilds the list adapter. The panel registers itself
 * on the default EventBus when constructed, posts events when the placeholder or a list row is
 * tapped, and unregisters only in onDestroy. setDeliveryType must run before setInvalidate can
 * show any list rows, because sendTypeData stays null until then.
 */
package com.elreto.base.view.confirmorder.address;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.adapter.AddresSelectAdapter;
import com.elreto.base.eventbus.AddresCodeItemkEvent;
import com.elreto.base.eventbus.AddresSelectAdapterEvent;
import com.elreto.base.eventbus.ChoosePickUpMethodEvent;
import com.elreto.base.eventbus.PickupEvent;
import com.elreto.base.eventbus.SelectAddresTypeEvent;
import com.elreto.base.eventbus.SelectReceiverAddressEvent;
import com.elreto.base.eventbus.SwitchDeliveryEvent;
import com.elreto.base.model.ConfirmOrderAddressModel;
import com.elreto.base.model.ShopPickupBean;
import com.elreto.base.model.ZiQuDetailedAddressBeanV2;
import com.elreto.base.model.buy.SmartCabinetAreaBean;
import com.elreto.base.model.member.AddressListBean;
import com.elreto.base.model.member.ComfirmOrderBeanV2;
import com.elreto.base.model.member.SendTypeBeanV6;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.SpacesItemDecoration;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConfirmOrderAddressViewV2 extends FrameLayout {

    /**
     * Shared state: every setter and event handler writes here, and both child views and each new
     * adapter read from it.
     */
    private ConfirmOrderAddressModel confirmOrderModel;

    private ConfirmOrderShippingAddressView confirmOrderShippingAddressView;

    private ConfirmOrderPickUpAddressView confirmOrderPickUpAddressView;
    private RecyclerView rvAddres;
    private RelativeLayout reNoAddres;
    private TextView pleaseSelectAddress;
    private TextView pleaseSelectAddressTv2;
    public AddresSelectAdapter addresSelectAdapter;
    /**
     * Passed unchanged into every adapter that setInvalidate creates.
     */
    private int Provider;
    /**
     * Stays null until setDeliveryType runs; while it is null, setInvalidate only refreshes the
     * child views and builds no list.
     */
    SendTypeBeanV6 sendTypeData;
    /**
     * Set only by the one-argument setAddressValue. The two-argument overload leaves it as it was,
     * so the adapter gets the value from the last one-argument call, or null.
     */
    AddressListBean addressListData;
    /**
     * Read at click time by the row listener; when it is non-empty, tapping a flag 1 row posts
     * PickupEvent instead of selecting that row.
     */
    public List<ComfirmOrderBeanV2.NotSelfProductListBean> notSelfProductList;
    boolean isCheck=false;
    private int isFrist=0;
    /**
     * Stops setInvalidate from adding another divider decoration on each rebuild, which would
     * stack dividers on the same RecyclerView.
     */
    private boolean itemDecorationAdded = false;

    /**
     * All constructors chain to the three-argument one, so initView runs exactly once per
     * instance.
     */
    public ConfirmOrderAddressViewV2(Context context) {
        this(context, null);
    }

    public ConfirmOrderAddressViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfirmOrderAddressViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children directly to this FrameLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_confirm_order_address_v2, this);

        confirmOrderShippingAddressView = view.findViewById(R.id.confirmOrderShippingAddressView);
        confirmOrderPickUpAddressView = view.findViewById(R.id.confirmOrderPickUpAddressView);
        confirmOrderModel = new ConfirmOrderAddressModel();
        // The guard avoids registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rvAddres = findViewById(R.id.rv_addres);
        // The layout manager must be set before the adapter assigned later can lay out rows.
        rvAddres.setLayoutManager(new LinearLayoutManager(getContext()));
        reNoAddres = findViewById(R.id.re_no_addres);
        pleaseSelectAddress = findViewById(R.id.please_select_address_tv);
        pleaseSelectAddressTv2= findViewById(R.id.please_select_address_tv2);
        // deliveryAddressId is read when the tap happens, so the event carries whatever address
        // the model holds at that moment.
        reNoAddres.setOnClickListener(v -> EventBus.getDefault().post(new SelectReceiverAddressEvent(confirmOrderModel.deliveryAddressId)));
    }

    /**
     * Returns the live model itself, so a caller's changes affect what this view shows at its next
     * refresh.
     */
    public ConfirmOrderAddressModel getAddressModel() {
        return confirmOrderModel;
    }

    /**
     * Refreshes the child views and stores the types and provider, but does not call
     * setInvalidate, so the list is only built on a later setter call.
     */
    public void setDeliveryType(SendTypeBeanV6 sendTypeData, int Provider) {
        confirmOrderModel.setDeliveryType(sendTypeData);
        confirmOrderShippingAddressView.showDefaultUI(confirmOrderModel);
        confirmOrderPickUpAddressView.showDefaultUI(confirmOrderModel);
        this.Provider = Provider;
        this.sendTypeData = sendTypeData;
    }

    /**
     * Caches the address for future adapters, then delegates with showIsPickUp set to false.
     */
    public void setAddressValue(AddressListBean value) {
        addressListData = value;
        setAddressValue(value, false);
    }

    /**
     * The order matters: the model is updated first, the child views are refreshed, the old
     * adapter is notified, and then setInvalidate replaces that adapter.
     */
    public void setAddressValue(AddressListBean value, boolean showIsPickUp) {
        confirmOrderModel.setDefaultAddressValue(value, showIsPickUp);
        confirmOrderShippingAddressView.setAddress(confirmOrderModel);
        confirmOrderPickUpAddressView.setPickAddress(confirmOrderModel);
        if (addresSelectAdapter != null) {
            addresSelectAdapter.notifyDataSetChanged();
        }
        setInvalidate();
        // An id of "0" means the model has no delivery address; the placeholder replaces the list.
        // Only an AddresSelectAdapterEvent with index 1 swaps the list back.
        if (confirmOrderModel.deliveryAddressId.contentEquals("0")) {
            reNoAddres.setVisibility(View.VISIBLE);
            rvAddres.setVisibility(View.GONE);
            pleaseSelectAddress.setText(LanguageDaoUtils.getStrByFlag(getContext(), "PleaseSelectTheAddress"));
            pleaseSelectAddressTv2.setText(LanguageDaoUtils.getStrByFlag(getContext(), "PleaseAddContact"));
        }
    }


    public void setShopPickupValue(ShopPickupBean.ShopBean value) {
        setShopPickupValue(value, false);
    }

    /**
     * When isSpecialExtract is true the current receive method is kept and only the shop details
     * change; otherwise the method is set to 2.
     */
    public void setShopPickupValue(ShopPickupBean.ShopBean value, boolean isSpecialExtract) {
        if (!isSpecialExtract) {
            confirmOrderModel.setSelectReceiveMethod(2);
        }
        // Concatenation turns the id into a String, so 12 becomes "12".
        confirmOrderModel.pickUpShopId = "" + value.id;
        confirmOrderModel.pickUpShopName = value.warehouseName;
        confirmOrderModel.pickUpShopAddress = value.warehouseAddress;
        confirmOrderModel.pickUpShopTel = value.mobile;
        confirmOrderModel.pickUpShopBusinessHours = value.businessHours;

        setInvalidate();
    }

    public void setZiquValue(ZiQuDetailedAddressBeanV2.ZiQuDetailedAddressData value) {
        setZiquValue(value, false);
    }

    /**
     * Same pattern as the shop setter: when isSpecialExtract is false the receive method becomes
     * 3, and the pick-up point's description is stored as its address.
     */
    public void setZiquValue(ZiQuDetailedAddressBeanV2.ZiQuDetailedAddressData value, boolean isSpecialExtract) {
        if (!isSpecialExtract) {
            confirmOrderModel.setSelectReceiveMethod(3);
        }
        confirmOrderModel.ziQuId = value.id;
        confirmOrderModel.ziQuName = value.shopName;
        confirmOrderModel.ziQuAddress = value.description;
        confirmOrderModel.ziQuTel = value.tel;
        confirmOrderModel.ziQuBusinessHours = value.businessHours;

        setInvalidate();
    }

    public void setSmartCabinetValue(SmartCabinetAreaBean.ListBean value) {
        setSmartCabinetValue(value, false);
    }

    /**
     * Uses the cabinet's edCode as the model's id and its time as business hours; no phone number
     * is stored. Without isSpecialExtract the receive method becomes 4.
     */
    public void setSmartCabinetValue(SmartCabinetAreaBean.ListBean value, boolean isSpecialExtract) {
        if (!isSpecialExtract) {
            confirmOrderModel.setSelectReceiveMethod(4);
        }
        confirmOrderModel.smartCabinetAreaId = value.edCode;
        confirmOrderModel.smartCabinetAreaName = value.name;
        confirmOrderModel.smartCabinetAreaAddress = value.address;
        confirmOrderModel.smartCabinetAreaBusinessHours = value.time;

        setInvalidate();
    }

    /**
     * Only stores the list. The existing row listener reads the field at click time, so no rebuild
     * is needed for it to take effect.
     */
    public void setUpdate(List<ComfirmOrderBeanV2.NotSelfProductListBean> data) {
        this.notSelfProductList = data;
    }

    /**
     * Each call with non-empty delivery types creates a new adapter, so this method does not carry
     * over state set on the previous adapter through setPos, setAreCode or similar calls.
     */
    public void setInvalidate() {
        confirmOrderShippingAddressView.setAddress(confirmOrderModel);
        confirmOrderPickUpAddressView.setPickAddress(confirmOrderModel);
        if (sendTypeData != null) {
            if (sendTypeData.data.size() > 0) {
                addresSelectAdapter = new AddresSelectAdapter(getContext(), sendTypeData.data, addressListData, confirmOrderModel, Provider, "", "");
                if (!itemDecorationAdded) {
                    SpacesItemDecoration decoration = new SpacesItemDecoration(rvAddres.getContext(), 1, 0, 1).setParam(R.color.line, 0, 0.0F, 0.0F);
                    rvAddres.addItemDecoration(decoration);
                    itemDecorationAdded = true;
                }
                rvAddres.setAdapter(addresSelectAdapter);


                // A flag 1 row with non-self products pending posts PickupEvent and leaves the
                // selection alone. Otherwise the first tap selects the row and a second tap on the
                // selected row posts its flag. Example: selectPos 0, tap row 2 calls setPos(2);
                // tap row 2 again posts SelectAddresTypeEvent with the flag of data[2].
                addresSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (addresSelectAdapter.getData().get(position).flag == 1) {
                        if (notSelfProductList != null && notSelfProductList.size() > 0) {
                            EventBus.getDefault().post(new PickupEvent());
                        } else {
                            if (addresSelectAdapter.selectPos == position) {
                                EventBus.getDefault().post(new SelectAddresTypeEvent(sendTypeData.data.get(position).flag));
                            } else {
                                addresSelectAdapter.setPos(position);
                            }
                        }

                    } else {
                        if (addresSelectAdapter.selectPos == position) {
                            EventBus.getDefault().post(new SelectAddresTypeEvent(sendTypeData.data.get(position).flag));
                        } else {
                            addresSelectAdapter.setPos(position);
                        }
                    }
                });
            }
        }
    }

    /**
     * Called directly, not through EventBus. Code 1 maps to SELECT_PICK with showPickOrStore 3,
     * code 2 to SELECT_STORE with 2, and code 3 to SELECT_SMART with 4; any other code does
     * nothing. The details are copied only when ABLEStaticUtils.valueIsEmpty reports the id as not
     * empty; otherwise only the method switches.
     */
    public void switchPickUpType(ChoosePickUpMethodEvent event) {
        boolean isChanged = false;

        switch (event.code) {
            case 1:
                if (!ABLEStaticUtils.valueIsEmpty(true, event.id)) {
                    confirmOrderModel.ziQuId = event.id;
                    confirmOrderModel.ziQuName = event.name;
                    confirmOrderModel.ziQuAddress = event.addressStr;
                    confirmOrderModel.ziQuTel = event.tel;
                    confirmOrderModel.ziQuBusinessHours = event.businessHours;
                }
                // Compared before the assignment, so SwitchDeliveryEvent is posted only on a real
                // change of method.
                isChanged = confirmOrderModel.selectReceiveMethod != ConfirmOrderAddressModel.SELECT_PICK;
                confirmOrderModel.selectReceiveMethod = ConfirmOrderAddressModel.SELECT_PICK;
                confirmOrderModel.showPickOrStore = 3;

                setInvalidate();
                // Posted after setInvalidate, so listeners react once the child views and list
                // already show the new method.
                if (isChanged) {
                    EventBus.getDefault().post(new SwitchDeliveryEvent(confirmOrderModel.selectReceiveMethod));
                }
                break;
            case 2:
                if (!ABLEStaticUtils.valueIsEmpty(true, event.id)) {
                    confirmOrderModel.pickUpShopId = event.id;
                    confirmOrderModel.pickUpShopName = event.name;
                    confirmOrderModel.pickUpShopAddress = event.addressStr;
                    confirmOrderModel.pickUpShopTel = event.tel;
                    confirmOrderModel.pickUpShopBusinessHours = event.businessHours;
                }
                isChanged = confirmOrderModel.selectReceiveMethod != ConfirmOrderAddressModel.SELECT_STORE;
                confirmOrderModel.selectReceiveMethod = ConfirmOrderAddressModel.SELECT_STORE;
                confirmOrderModel.showPickOrStore = 2;

                setInvalidate();
                if (isChanged) {
                    EventBus.getDefault().post(new SwitchDeliveryEvent(confirmOrderModel.selectReceiveMethod));
                }
                break;
            case 3:
                if (!ABLEStaticUtils.valueIsEmpty(true, event.id)) {
                    confirmOrderModel.smartCabinetAreaId = event.id;
                    confirmOrderModel.smartCabinetAreaName = event.name;
                    confirmOrderModel.smartCabinetAreaAddress = event.addressStr;
                    confirmOrderModel.smartCabinetAreaBusinessHours = event.businessHours;
                }
                isChanged = confirmOrderModel.selectReceiveMethod != ConfirmOrderAddressModel.SELECT_SMART;
                confirmOrderModel.selectReceiveMethod = ConfirmOrderAddressModel.SELECT_SMART;
                confirmOrderModel.showPickOrStore = 4;

                setInvalidate();
                if (isChanged) {
                    EventBus.getDefault().post(new SwitchDeliveryEvent(confirmOrderModel.selectReceiveMethod));
                }
                break;
        }
    }


    /**
     * Moves the selection to event.position. Type 1 also sets the area code and type 3 the take
     * area code; other types only move the selection. The event is ignored while no adapter exists
     * yet.
     */
    @Subscribe
    public void onEvent(AddresCodeItemkEvent event) {
        if (event != null) {
            if (addresSelectAdapter != null) {
                addresSelectAdapter.setPos(event.position);
                if (event.type == 1) {
                    addresSelectAdapter.setAreCode(event.areaCode);
                    addresSelectAdapter.setSelectType(event.type);
                } else if (event.type == 3) {
                    addresSelectAdapter.setTakeArecode(event.areaCode);
                    addresSelectAdapter.setSelectType(event.type);
                }
            }
        }

    }

    /**
     * Only index 1 hides the placeholder and shows the list; other indexes change nothing.
     */
    @Subscribe
    public void onEvent(AddresSelectAdapterEvent event) {
        if (event.index == 1) {
            reNoAddres.setVisibility(View.GONE);
            rvAddres.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Android does not call this for a View, so the owner must call it; EventBus keeps this view
     * registered until then.
     */
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
