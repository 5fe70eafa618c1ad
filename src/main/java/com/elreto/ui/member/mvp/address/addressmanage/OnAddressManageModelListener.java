/*
 * Callbacks AddressManageModelImpl raises for mode selection and area loading; they match
 * AddressManageView one for one so the presenter can relay them.
 */
package com.elreto.ui.member.mvp.address.addressmanage;

import com.elreto.base.model.member.AreaListBean;

import java.util.List;

public interface OnAddressManageModelListener {

    void onJudgmentAddAddressListener();

    void onJudgmentModifyAddressListener();

    void onAddressSuccessfulListener(AreaListBean areaListBean, boolean isAreaList, int position, List<String> listArea, int flag);
}
