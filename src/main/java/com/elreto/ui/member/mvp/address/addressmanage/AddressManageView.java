/*
 * Callbacks the add or edit address screen implements: which mode to show, and each area list
 * result with its echoed position and flag.
 */
package com.elreto.ui.member.mvp.address.addressmanage;

import com.elreto.base.model.member.AreaListBean;

import java.util.List;

public interface AddressManageView {

    void onJudgmentAddAddressListener();

    void onJudgmentModifyAddressListener();

    void onAddressSuccessfulListener(AreaListBean areaListBean, boolean isAreaList, int position, List<String> listArea, int flag);
}
