/*
 * Flattens three kinds of pickup-location bean into one set of string fields, with code recording
 * which constructor built it: 1, 2 or 3, or any int through the last constructor.
 */
package com.elreto.base.eventbus;

import com.elreto.base.model.ShopPickupBean;
import com.elreto.base.model.ZiQuDetailedAddressBeanV2;
import com.elreto.base.model.buy.SmartCabinetAreaBean;

public class ChoosePickUpMethodEvent {

    public int code;
    public String id;
    //提货仓库名称
    public String name;
    //时间
    public String businessHours;
    //地址
    public String addressStr;
    //电话
    public String tel;


    public ChoosePickUpMethodEvent(ZiQuDetailedAddressBeanV2.ZiQuDetailedAddressData bean) {
        this.code = 1;
        this.id = bean.id;
        this.name = bean.shopName;
        this.tel = bean.tel;
        this.addressStr = bean.description;
        this.businessHours = bean.businessHours;
    }

    public ChoosePickUpMethodEvent(ShopPickupBean.ShopBean bean) {
        this.code = 2;
        // id is turned into a String here, e.g. an id of 42 becomes "42".
        this.id = bean.id + "";
        this.name = bean.warehouseName;
        this.tel = bean.mobile;
        this.addressStr = bean.warehouseAddress;
        this.businessHours = bean.businessHours;
    }

    /**
     * No phone is read from this bean, so tel stays null when code is 3.
     */
    public ChoosePickUpMethodEvent(SmartCabinetAreaBean.ListBean bean) {
        this.code = 3;
        this.id = bean.edCode + "";
        this.name = bean.name;
        this.addressStr = bean.address;
        this.businessHours = bean.time;
    }

    /**
     * Only code is set; id, name, tel, addressStr and businessHours all stay null.
     */
    public ChoosePickUpMethodEvent(int code) {
        this.code = code;
    }
}
