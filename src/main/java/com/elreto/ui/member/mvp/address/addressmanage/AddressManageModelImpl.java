/*
 * Does the work behind the add or edit address screen. onJudgmentAddOrModify maps a mode number to
 * one of two listener callbacks. onGetAreaList loads the child areas of a parent and returns both
 * the parsed bean and a list of names. onAddOrModifyAddress validates the form before posting it.
 * On success, delete and save post ShippingAddressRefreshEvent on the default EventBus and finish
 * the activity themselves. Network failures show a localized toast, and server-side failures show
 * the server's message in a dialog.
 */
package com.elreto.ui.member.mvp.address.addressmanage;

import android.app.Activity;
import android.text.TextUtils;

import com.elreto.base.R;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.ShippingAddressRefreshEvent;
import com.elreto.base.model.member.AreaListBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AddressManageModelImpl implements AddressManageModel {

    private static final String TAG = "AddressManageModelImpl";

    @Override
    public void onJudgmentAddOrModify(int type, OnAddressManageModelListener onAddressManageModelListener) {
        // 0: add a new address, 1: modify an existing one
        switch (type) {
            // A type other than 0 or 1 matches no case, so no listener method is called.
            case 0:
                if (onAddressManageModelListener != null) {
                    onAddressManageModelListener.onJudgmentAddAddressListener();
                }
                break;
            case 1:
                if (onAddressManageModelListener != null) {
                    onAddressManageModelListener.onJudgmentModifyAddressListener();
                }
                break;
        }
    }

    @Override
    public void onGetAreaList(final Activity activity, String parentId, final int position, final int flag, final OnAddressManageModelListener onAddressManageModelListener) {
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);
        // Concatenating with an empty string turns a null parentId into the text null rather than
        // throwing.
        map.put("parentId", parentId + "");
        RequestDataTool.getInstance(activity).requestDataUseGet("https://api.store.example/store/api/Address/GetAreaList", map,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String response) {
                        // listBean starts null and boolAreaList starts false, so a body Gson
                        // cannot parse still reaches the listener as a null bean with an empty
                        // name list.
                        AreaListBean listBean = null;
                        boolean boolAreaList = false;
                        Gson gson = new Gson();
                        try {
                            listBean = gson.fromJson(response, AreaListBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        List<String> listArea = new ArrayList<>();
                        // Names are copied in server order. For example, a data list of three
                        // areas yields three names and boolAreaList true, while an empty or
                        // missing data list leaves the names empty and the flag false.
                        if (listBean != null && listBean.data != null && listBean.data.size() > 0) {
                            for (int i = 0; i < listBean.data.size(); i++) {
                                listArea.add(listBean.data.get(i).Name);
                            }
                            boolAreaList = true;
                        }
                        if (onAddressManageModelListener != null) {
                            // position and flag come back untouched, which lets the caller match
                            // this answer to the request that asked for it.
                            onAddressManageModelListener.onAddressSuccessfulListener(listBean, boolAreaList, position, listArea, flag);
                        }
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String error) {
                        // On network failure only a toast appears; the listener is not called, so
                        // the view gets no area callback.
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    }
                });
    }

    @Override
    public void onDeleteAddress(final Activity activity, String addressIds) {
        // Unlike the list screen's delete, success here closes the screen instead of reloading
        // data.
        DiaLogUtils.showProgress(activity, true);
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);
        map.put("addressIds", addressIds);
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.store.example/store/api/Address/DeleteList", map,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String response) {
                        DiaLogUtils.dismissProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String msg = jsonObject.optString("msg");
                            int status = jsonObject.optInt("status");
                            if (status == 100) {
                                // The refresh event is posted before finishing, so subscribers
                                // hear of the deletion as this screen closes.
                                // overridePendingTransition follows finish to set the exit
                                // animation.
                                EventBus.getDefault().post(new ShippingAddressRefreshEvent());
                                activity.finish();
                                activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
                            } else {
                                DiaLogUtils.showInfo(activity, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String error) {
                        DiaLogUtils.dismissProgress();
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    }
                });
    }

    @Override
    public void onAddOrModifyAddress(final Activity activity, int addOrModify, String addressId, String receiverName, int salutation,
                                     String receiverPhoneAreaCode, String receiverPhone, String addressDetail, boolean addressDefault,
                                     boolean isAddress1, boolean isAddress2, boolean isAddress3, boolean isAddress4,
                                     String address1, String address2, String address3, String address4) {
        // The default flag is sent as the text true or false.
        String addressDefaultSubmit;
        if (addressDefault) {
            addressDefaultSubmit = "true";
        } else {
            addressDefaultSubmit = "false";
        }

        // The four area levels form a chain: a level is required only when every level above it
        // is. For example, flags true,false,true,true become true,false,false,false, so only
        // address1 must be filled.
        if (!isAddress1) {
            isAddress2 = false;
            isAddress3 = false;
            isAddress4 = false;
        }
        if (!isAddress2) {
            isAddress3 = false;
            isAddress4 = false;
        }
        if (!isAddress3) {
            isAddress4 = false;
        }

        // Checks run in a fixed order and stop at the first failure: name, salutation, area code,
        // phone, required area levels, then the detailed address. A failure shows one localized
        // toast and sends nothing.
        if (TextUtils.isEmpty(receiverName)) {
            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "PleaseTypeInYourName"));
        } else if (salutation < 1 || salutation > 3) {
            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "pleaseChoose") + LanguageDaoUtils.getStrByFlag(activity, "Salutation"));
        } else if (TextUtils.isEmpty(receiverPhoneAreaCode)) {
            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "PleaseSelectAreaCode"));
        } else if (TextUtils.isEmpty(receiverPhone)) {
            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "PleaseEnterThePhone"));
        } else if ((isAddress1 && TextUtils.isEmpty(address1)) || (isAddress2 && TextUtils.isEmpty(address2)) ||
                (isAddress3 && TextUtils.isEmpty(address3)) || (isAddress4 && TextUtils.isEmpty(address4))) {
            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "PleaseSelectTheAddress"));
        } else if (TextUtils.isEmpty(addressDetail)) {
            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "PleaseEnterTheFullAddressDetails"));
        } else {
            // The progress dialog appears only after every check has passed.
            DiaLogUtils.showProgress(activity, true);
            Map<String, String> map = ABLEHttpsUrl.getMap(activity);
            // 1 means an existing address is being modified
            if (addOrModify == 1) {
                // Any other addOrModify value leaves addressid out of the map.
                map.put("addressid", addressId);
            }
            // All four area names are sent even when a level is not required, so an unused level
            // carries whatever the caller passed.
            map.put("address1", address1);
            map.put("address2", address2);
            map.put("address3", address3);
            map.put("address4", address4);
            map.put("addressdetail", addressDetail);
            map.put("receivename", receiverName);
            // salutation is sent as decimal text; for example, 2 becomes "2".
            map.put("salutation", salutation + "");
            map.put("receivephone", receiverPhone);
            map.put("phoneArea", receiverPhoneAreaCode);

            map.put("isdefault", addressDefaultSubmit);
            RequestDataTool.getInstance(activity).requestDataUseHeadPOST("https://api.store.example/store/api/Address/AddOrUpdateV5", map,
                    new RequestDataTool.SuccessfulRequestData() {
                        @Override
                        public void successJson(String response) {
                            DiaLogUtils.dismissProgress();
                            ABLELogUtils.setTag(TAG, "新增 修改 收货地址:" + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int code = jsonObject.optInt("code");
                                String message = jsonObject.optString("message");
                                // code 0 is success; any other code keeps the screen open and
                                // shows the server message.
                                if (code == 0) {
                                    EventBus.getDefault().post(new ShippingAddressRefreshEvent());
                                    activity.finish();
                                    activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
                                } else {
                                    DiaLogUtils.showInfo(activity, message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new RequestDataTool.FailRequestData() {
                        @Override
                        public void failUrl(String error) {
                            DiaLogUtils.dismissProgress();
                            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                        }
                    });
        }
    }
}
