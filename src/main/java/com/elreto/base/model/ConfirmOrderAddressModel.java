/*
 * Holds the receiving-method state for order confirmation: which of four methods are available,
 * which one is selected, and the receiver address chosen for delivery. setDeliveryType fills the
 * availability and need-express flags from a SendTypeBeanV6 list and picks a default selection.
 * setDefaultAddressValue copies one address into the delivery fields. onClickShopPickUpButton and
 * setSelectReceiveMethod change the selection and post a SwitchDeliveryEvent on the default
 * EventBus so that listeners can refresh. hasExpress then reads the need-express flag that matches
 * the current selection, where 0 means no method.
 */
package com.elreto.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.elreto.base.eventbus.SwitchDeliveryEvent;
import com.elreto.base.model.member.AddressListBean;
import com.elreto.base.model.member.SendTypeBeanV6;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConfirmOrderAddressModel implements Serializable {

    public boolean hasDelivery;  //是否开启配送

    public boolean hasStore;    //是否开启中转仓
    public boolean hasPick;      //是否开启自取门店
    public boolean hasSmart;      //是否开启小Q智能站

    public int selectReceiveMethod = 0;   //当前选择的方式 0-都没有 1-有配送 2-中转仓 3-自取门店 4-小Q智能站

    /**
     * Holds the non-delivery method code that the toggle switches to when the user leaves
     * delivery; it is filled from bean.getFirstType() and by setSelectReceiveMethod for any
     * non-delivery code.
     */
    public int showPickOrStore; //自取门店或中转仓（自提方式不用选 直接展示第一种）

    public String pickUpShopAddress;        //自取门店地址
    public String pickUpShopTel;            //自取门店电话
    public String pickUpShopName;           //自取门店名称
    public String pickUpShopId;             //自取门店id
    public String pickUpShopBusinessHours;  //自取营业时间
    public String pickUpAreaCode; //自取电话区号

    private boolean pickUpShopNeedExpress;      //自取门店是否需要查看快递信息

    //快递配送
    public String deliveryAddressString;    //收货地址
    public String deliveryAddressId;        //收货地址id
    public String deliveryReceiverName;     //收货人名字
    public String deliveryReceiverSalutation;   //收货人称谓
    public String receiverPhone;        //收货人固定电话
    public String deliveryReceiverPhone;        //收货人电话  有国家区号
    public String phoneArea; //地区电话区号

    private boolean deliveryNeedExpress;         //快递配送是否需要查看快递信息

    //自取门店
    public String ziQuName;
    public String ziQuId;
    public String ziQuBusinessHours;
    public String ziQuTel;
    public String ziQuAddress;

    private boolean ziQuNeedExpress;         //自取门店是否需要查看快递信息

    //小Q智能站点
    public String smartCabinetAreaName;
    public String smartCabinetAreaId;
    public String smartCabinetAreaBusinessHours;
    public String smartCabinetAreaAddress;
    private boolean smartCabinetAreaNeedExpress;

    public static final int SELECT_DELIVERY = 1;
    public static final int SELECT_STORE = 2;
    public static final int SELECT_PICK = 3;
    public static final int SELECT_SMART = 4;

    //确认默认第一种送货方式
    public void setDeliveryType(SendTypeBeanV6 bean) {
        // All four flags are reset first, so a reload that offers fewer methods drops the stale
        // ones; a null or empty bean leaves them all false and the selection at 0.
        hasDelivery = false;
        hasStore = false;
        hasPick = false;
        hasSmart = false;
        if (bean != null && bean.data != null && bean.data.size() > 0) {
            for (int i = 0; i < bean.data.size(); i++) {
                // Flag 1 sets hasPick and flag 3 sets hasStore; if several entries share a flag,
                // the last one decides the needExpress value.
                if (bean.data.get(i).flag == 1) {
                    //自取
                    hasPick = true;
                    ziQuNeedExpress = bean.data.get(i).needExpress == 1;
                }
                // Delivery counts as available only when its entry is also enabled (enable == 1);
                // flag 2 with enable 0 is ignored.
                if (bean.data.get(i).flag == 2 && bean.data.get(i).enable == 1) {
                    //有配送方式
                    hasDelivery = true;
                    deliveryNeedExpress = bean.data.get(i).needExpress == 1;
                }
                if (bean.data.get(i).flag == 3) {
                    //自取门店
                    hasStore = true;
                    pickUpShopNeedExpress = bean.data.get(i).needExpress == 1;
                }
                if (bean.data.get(i).flag == 4) {
                   hasSmart = true;
                   smartCabinetAreaNeedExpress = bean.data.get(i).needExpress == 1;
                }
            }
        }

        //如果有配送方式优先显示配送方式
        if (hasDelivery) {
            selectReceiveMethod = SELECT_DELIVERY;
            // Delivery wins whenever it is available, but showPickOrStore is still filled so a
            // later toggle knows which other method to switch to; bean is non-null here because
            // hasDelivery can only be set from its data.
            showPickOrStore = bean.getFirstType();
            return;
        }

        //如果有中转仓  则显示中转仓
        if (hasStore || hasPick || hasSmart) {
            //自取门店/小Q智能站
            showPickOrStore = bean.getFirstType();
            // Without delivery, the selection becomes whatever code bean.getFirstType() returns.
            selectReceiveMethod = showPickOrStore;
        } else {
            selectReceiveMethod = 0;
            showPickOrStore = 0;
        }
    }

    //设置默认地址
    public void setDefaultAddressValue(AddressListBean bean, boolean isCheckAnotherAddress) {
        //判断是否有默认地址
        int index = 0;
        // Uses the first entry with isDefault == 1 and falls back to entry 0; for example,
        // isDefault values [0, 1, 1] give index 1. Only entry 0 is null-checked. A null or empty
        // list sets the address id to "0" and every other field to "".
        if (bean != null && bean.data != null && bean.data.size() > 0 && bean.data.get(0) != null) {
            //有地址
            for (int i = 0; i < bean.data.size(); i++) {
                if (bean.data.get(i).isDefault == 1) {
                    index = i;
                    break;
                }
            }

            AddressListBean.AddressListData defaultAddressBean = bean.data.get(index);
            this.deliveryAddressId = defaultAddressBean.addressId;
            this.deliveryReceiverName = defaultAddressBean.receiverName;
            this.deliveryReceiverSalutation = defaultAddressBean.salutation;
            this.deliveryReceiverPhone = defaultAddressBean.getPhone();
            this.phoneArea = defaultAddressBean.getPhoneArea();
            this.receiverPhone = defaultAddressBean.getReceiverPhone();
            this.deliveryAddressString = defaultAddressBean.getAdressString();
        } else {
            this.deliveryAddressId = "0";
            this.deliveryReceiverName = "";
            this.deliveryReceiverPhone = "";
            this.phoneArea = "";
            this.receiverPhone = "";
            this.deliveryReceiverSalutation = "";
            this.deliveryAddressString = "";
        }

        // When another address is being picked, only the address fields change; the selection is
        // kept and no event is posted.
        if (isCheckAnotherAddress){
            return;
        }
        //更新配送信息
        if (hasDelivery) {
            // Forces delivery back on and posts the event even when delivery was already selected.
            selectReceiveMethod = SELECT_DELIVERY;
            EventBus.getDefault().post(new SwitchDeliveryEvent(selectReceiveMethod));
        }
    }

    //点击按钮
    public void onClickShopPickUpButton() {
        // Toggles between delivery and the remembered method: with selection 1 and showPickOrStore
        // 3, the result is 3, and any of 2 to 4 goes back to 1. For 0 or an unknown code the
        // selection stays as it is, but the event is still posted.
        switch (selectReceiveMethod) {
            case SELECT_DELIVERY:
                selectReceiveMethod = showPickOrStore;
                break;
            case SELECT_STORE:
            case SELECT_PICK:
            case SELECT_SMART:
                selectReceiveMethod = SELECT_DELIVERY;
                break;
        }
        EventBus.getDefault().post(new SwitchDeliveryEvent(selectReceiveMethod));
    }

    public void setSelectReceiveMethod(int selectReceiveMethod) {
        // Posts only on a real change; a non-delivery code is also stored in showPickOrStore so
        // that the toggle returns to it later.
        if (this.selectReceiveMethod != selectReceiveMethod) {
            this.selectReceiveMethod = selectReceiveMethod;
            if (selectReceiveMethod != SELECT_DELIVERY){
                showPickOrStore = selectReceiveMethod;
            }
            EventBus.getDefault().post(new SwitchDeliveryEvent(this.selectReceiveMethod));
        }
    }

    public String getReceiverName(Context context) {
        String nickName = "";
        // deliveryReceiverSalutation must be non-null, since a switch on a null String throws
        // NullPointerException; the empty-list branch of setDefaultAddressValue sets it to "".
        switch (deliveryReceiverSalutation) {
            case "1":
                nickName = LanguageDaoUtils.getStrByFlag(context, "Mr");
                break;
            case "2":
                nickName = LanguageDaoUtils.getStrByFlag(context, "Ms");
                break;
            case "3":
                nickName = LanguageDaoUtils.getStrByFlag(context, "Mrs");
                break;
        }
        // An unknown salutation, or a title that looks up to empty, yields the bare name.
        if (TextUtils.isEmpty(nickName)) {
            return deliveryReceiverName;
        }
        // English puts the title first ("Ms" + " " + name); every other language appends it in
        // brackets, as name + "(Ms)".
        switch (new AppAreaUtils().getLanguage(context)) {
            case "en":
                return nickName + " " + deliveryReceiverName;
            default:
                return deliveryReceiverName + "(" + nickName + ")";
        }
    }

    //判断有没有其他送货方式
    public boolean hasOtherDeliveryType() {
        // True when at least one of the three non-delivery methods is available, whatever is
        // selected.
        return hasStore || hasPick || hasSmart;
    }

    //判断是否有两个及其以上的其他送货方式
    public boolean hasChooseAnotherType() {
        // True only when two or three of the non-delivery methods are available, meaning the user
        // has a choice among them.
        int count = 0;
        if (hasStore) {
            //中转仓
            count++;
        }
        if (hasPick) {
            //自取门店
            count++;
        }
        if (hasSmart) {
            count++;
        }
        return count > 1;
    }

    //判断当前送货方式是否需要填写快递单号
    public boolean hasExpress() {
        // Selection 0 or any unknown code returns false.
        switch (selectReceiveMethod) {
            case SELECT_DELIVERY:
                return deliveryNeedExpress;
            case SELECT_STORE:
                return pickUpShopNeedExpress;
            case SELECT_PICK:
                return ziQuNeedExpress;
            case SELECT_SMART:
                return smartCabinetAreaNeedExpress;
        }
        return false;
    }

    /**
     * Same salutation lookup as getReceiverName, but it returns only the title, or "" for other
     * values.
     */
    public String getNikeName(Context context) {
        String nickName = "";
        switch (deliveryReceiverSalutation) {
            case "1":
                nickName = LanguageDaoUtils.getStrByFlag(context, "Mr");
                break;
            case "2":
                nickName = LanguageDaoUtils.getStrByFlag(context, "Ms");
                break;
            case "3":
                nickName = LanguageDaoUtils.getStrByFlag(context, "Mrs");
                break;
        }
        return nickName;
    }

    public String getPickName(Context context) {
        // Turns a null name into "", so callers always get a non-null string.
        if (!TextUtils.isEmpty(deliveryReceiverName)) {
            return deliveryReceiverName;
        }
        return "";
    }
}
