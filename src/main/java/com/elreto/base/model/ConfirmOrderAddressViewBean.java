/*
 * Tracks a two-way choice between home delivery and pickup at a store, together with the address
 * and shop fields shown for each choice. setDelivery records the choice and, only when it changes,
 * posts a SwitchDeliveryEvent with 0 for delivery and 1 otherwise. getAddressId resolves which id
 * to submit, and getReceiverName formats the receiver with a localized salutation.
 */
package com.elreto.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.elreto.base.eventbus.SwitchDeliveryEvent;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

import org.greenrobot.eventbus.EventBus;

public class ConfirmOrderAddressViewBean {

    public boolean hasDelivery;  //是否开启配送
    public boolean hasPickUpAtStore;  //是否开启自取门店

    private boolean delivery = false;   //是否选择配送
    private boolean pickUpAtStore = false;  //是否选择了自取门店

    public String deliveryAddressString;    //收货地址
    public String deliveryAddressId;        //收货地址id
    public String deliveryReceiverName;     //收货人名字
    public String deliveryReceiverSalutation;   //收货人称谓
    public String deliveryReceiverPhone;        //收货人电话

    public String pickUpShopAddress;        //自取门店地址
    public String pickUpShopTel;            //自取门店电话
    public String pickUpShopName;           //自取门店名称
    public String pickUpShopId;             //自取门店id
    public String pickUpShopBusinessHours;  //自取营业时间

    public void setDelivery(boolean isDelivery, boolean isPickUpAtStore) {
        // The old values are captured before the fields are overwritten so the change test can
        // compare against them; calling again with the same pair posts nothing.
        boolean oldState = delivery;
        boolean oldState2 = pickUpAtStore;
        this.delivery = isDelivery;
        this.pickUpAtStore = isPickUpAtStore;
        if (oldState != isDelivery || oldState2 != isPickUpAtStore) {
            if (isDelivery) {
                // The codes here are 0 for delivery and 1 for anything else, not the SELECT_
                // constants used by ConfirmOrderAddressModel.
                EventBus.getDefault().post(new SwitchDeliveryEvent(0));
            } else {
                EventBus.getDefault().post(new SwitchDeliveryEvent(1));
            }
        }
    }

    public boolean isDelivery() {
        return delivery;
    }

    public boolean isPickUpAtStore() {
        return pickUpAtStore;
    }

    public String getAddressId() {
        // Prefers the delivery address id when delivery is chosen and the id is non-empty. Next
        // comes the shop id, which depends on hasPickUpAtStore being enabled rather than on the
        // pickUpAtStore choice. Otherwise "0" is returned.
        if (delivery && !TextUtils.isEmpty(deliveryAddressId)) {
            return deliveryAddressId;
        } else if (hasPickUpAtStore && !TextUtils.isEmpty(pickUpShopId)) {
            return pickUpShopId;
        } else {
            return "0";
        }
    }

    public String getReceiverName(Context context) {
        String nickName = "";
        // deliveryReceiverSalutation must be non-null here, because a switch on a null String
        // throws NullPointerException.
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
        if (TextUtils.isEmpty(nickName)) {
            return deliveryReceiverName;
        }
        // English gives title + " " + name; other languages give name + "(" + title + ")".
        switch (new AppAreaUtils().getLanguage(context)) {
            case "en":
                return nickName + " " + deliveryReceiverName;
            default:
                return deliveryReceiverName + "(" + nickName + ")";
        }
    }

}
