/*
 * Holds a paged list of shop entries (name, phone, description, hours) and merges later pages into
 * the first.
 */
package com.elreto.base.model;

import java.util.List;

public class ZiQuDetailedAddressBeanV2 {

    public String code;
    public String message;
    public String reason;
    public AddressData data;

    public class AddressData {
        public int totalPages;
        public List<ZiQuDetailedAddressData> list;
    }

    public class ZiQuDetailedAddressData {
        public String id;
        public String shopName;
        public String tel;
        public String description;
        public String businessHours;
    }


    /**
     * Appends the other page's list and takes its totalPages. This instance's data and data.list
     * must already be non-null. A null bean, or one without data or list, leaves this instance
     * unchanged.
     */
    public void addData(ZiQuDetailedAddressBeanV2 bean) {
        if (bean != null) {
            if (bean.data != null && bean.data.list != null) {
                data.totalPages = bean.data.totalPages;
                data.list.addAll(bean.data.list);
            }
        }
    }
}
