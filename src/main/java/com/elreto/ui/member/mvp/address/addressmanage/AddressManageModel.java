/*
 * Data layer contract for the add or edit address screen: choosing add or modify mode, loading one
 * level of areas under a parent, deleting addresses, and validating then saving an address. Delete
 * and save take no listener, unlike the other two methods.
 */
package com.elreto.ui.member.mvp.address.addressmanage;

import android.app.Activity;

public interface AddressManageModel {

    void onJudgmentAddOrModify(int type, OnAddressManageModelListener onAddressManageModelListener);

    void onGetAreaList(Activity activity, String parentId, int position, int flag, OnAddressManageModelListener onAddressManageModelListener);

    void onDeleteAddress(Activity activity, String addressIds);

    void onAddOrModifyAddress(Activity activity, int addOrModify, String addressId, String receiverName, int salutation,
                              String receiverPhoneAreaCode, String receiverPhone, String addressDetail, boolean addressDefault,
                              boolean isAddress1, boolean isAddress2, boolean isAddress3, boolean isAddress4,
                              String address1, String address2, String address3, String address4);
}
