/*
 * Operations the add or edit address screen requests: picking add or modify mode from a type
 * number, loading areas under a parent with position and flag echoed back, deleting addresses by
 * id, and saving a form.
 */
package com.elreto.ui.member.mvp.address.addressmanage;

import android.app.Activity;

public interface AddressManagePresenter {

    void onJudgmentAddOrModify(int type);

    void onGetAreaList(Activity activity, String parentId, int position, int flag);

    void onDeleteAddress(Activity activity, String addressIds);

    void onAddOrModifyAddress(Activity activity, int addOrModify, String addressId, String receiverName, int salutation,
                              String receiverPhoneAreaCode, String receiverPhone, String addressDetail, boolean addressDefault,
                              boolean isAddress1, boolean isAddress2, boolean isAddress3, boolean isAddress4,
                              String address1, String address2, String address3, String address4);
}
