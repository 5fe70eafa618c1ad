/*
 * Links the add or edit address view to AddressManageModelImpl. Mode selection and area loading
 * pass this presenter as the model's listener, and the three callbacks that come back reach the
 * view after a null check. Delete and save go to the model without a listener, so their results
 * never pass through here; the model finishes the activity itself.
 */
package com.elreto.ui.member.mvp.address.addressmanage;

import android.app.Activity;

import com.elreto.base.model.member.AreaListBean;

import java.util.List;

public class AddressManagePresenterImpl implements AddressManagePresenter, OnAddressManageModelListener {

    private AddressManageView manageView;
    private AddressManageModel manageModel;

    public AddressManagePresenterImpl(AddressManageView manageView) {
        this.manageView = manageView;
        manageModel = new AddressManageModelImpl();
    }

    @Override
    public void onJudgmentAddOrModify(int type) {
        // type keeps the model's meaning: 0 for add and 1 for modify. Any other value produces no
        // callback.
        manageModel.onJudgmentAddOrModify(type, this);
    }

    @Override
    public void onGetAreaList(Activity activity, String parentId, int position, int flag) {
        manageModel.onGetAreaList(activity,parentId,position,flag,this);
    }

    @Override
    public void onDeleteAddress(Activity activity, String addressIds) {
        // No listener is passed; on success the model posts a refresh event and closes the screen.
        manageModel.onDeleteAddress(activity,addressIds);
    }

    @Override
    public void onAddOrModifyAddress(Activity activity, int addOrModify, String addressId, String receiverName, int salutation,
                                     String receiverPhoneAreaCode, String receiverPhone, String addressDetail, boolean addressDefault,
                                     boolean isAddress1, boolean isAddress2, boolean isAddress3, boolean isAddress4,
                                     String address1, String address2, String address3, String address4) {
        // Arguments pass through in the same order; the model does all validation and shows its
        // own toasts.
        manageModel.onAddOrModifyAddress(activity,addOrModify,addressId,receiverName,salutation,receiverPhoneAreaCode,
                receiverPhone,addressDetail,addressDefault,isAddress1,isAddress2,isAddress3,isAddress4,address1,address2,address3,address4);
    }

    @Override
    public void onJudgmentAddAddressListener() {
        if(manageView != null){
            manageView.onJudgmentAddAddressListener();
        }
    }

    @Override
    public void onJudgmentModifyAddressListener() {
        if(manageView != null){
            manageView.onJudgmentModifyAddressListener();
        }
    }

    @Override
    public void onAddressSuccessfulListener(AreaListBean areaListBean, boolean isAreaList, int position, List<String> listArea, int flag) {
        if(manageView != null){
            // All five values pass through unchanged, including a null bean when parsing failed.
            manageView.onAddressSuccessfulListener(areaListBean,isAreaList,position,listArea,flag);
        }
    }
}
