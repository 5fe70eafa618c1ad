/*
 * Talks to the address service for the address list screen: it loads the list, deletes an address
 * and marks one as default. Each call runs asynchronously and reports through the given
 * OnAddressModelListener, which may be null because every callback is null-checked. A successful
 * delete chains into onGetAddressList, so the listener sees the same refresh-then-data sequence as
 * a plain reload. Delete and set-default wrap their request in a progress dialog, which both the
 * success and failure handlers dismiss.
 */
package com.elreto.ui.member.mvp.address.addresslist;

import android.app.Activity;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.member.AddressListBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

import java.util.Map;

import org.json.JSONObject;

public class AddressModelImpl implements AddressModel {

    private static final String TAG = "AddressModelImpl";

    @Override
    public void onGetAddressList(Activity activity, OnAddressModelListener onAddressModelListener) {
        new AllRequestUtils().onGetAddressList(activity, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isAddress, Object object) {
                if (onAddressModelListener != null) {
                    onAddressModelListener.onEndRefreshingListener();
                }

                // isAddress picks the outcome: true delivers object cast to AddressListBean, and
                // false reports an empty list.
                if (isAddress) {
                    AddressListBean listBean = (AddressListBean) object;
                    if (onAddressModelListener != null) {
                        onAddressModelListener.onGetAddressListDataSuccessfulListener(listBean);
                    }
                } else {
                    if (onAddressModelListener != null) {
                        onAddressModelListener.onGetAddressListDataNullListener();
                    }
                }
            }

            @Override
            public void failListener() {

            }
        });
    }

    @Override
    public void onDeleteAddress(final Activity activity, String addressID, final OnAddressModelListener onAddressModelListener) {
        // The dialog opens before the request and is dismissed first in both callbacks, even when
        // the response later fails to parse.
        DiaLogUtils.showProgress(activity, true);
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);
        // addressID is sent unchanged as the addressIds field.
        map.put("addressIds", addressID);
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.store.example/store/api/Address/DeleteList", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String response) {
                DiaLogUtils.dismissProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    int status = jsonObject.optInt("status");
                    // Status 100 is the only success value. Any other value, including a missing
                    // status that optInt reads as 0, shows the server msg instead.
                    if (status == 100) {
                        // On success the list is reloaded with the same listener, so the screen
                        // gets onEndRefreshingListener and then the data or empty callback, not a
                        // separate delete notice.
                        onGetAddressList(activity, onAddressModelListener);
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
    public void onSetDefaultAddress(final Activity activity, AddressListBean.AddressListData listData, final OnAddressModelListener onAddressModelListener) {
        DiaLogUtils.showProgress(activity, true);
        // listData must be non-null because each of its fields is read directly. The stored
        // address is resent with isdefault forced to true.
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        map.put("addressid", listData.addressId);
        map.put("address1", listData.address1);
        map.put("address2", listData.address2);
        map.put("address3", listData.address3);
        map.put("address4", listData.address4);
        map.put("addressdetail", listData.addressDetail);
        map.put("receivename", listData.receiverName);
        map.put("receivephone", listData.receiverPhone);
        map.put("phoneArea", listData.phoneArea);
        map.put("isdefault", "true");
        RequestDataTool.getInstance(activity).requestDataUseHeadPOST("https://api.store.example/store/api/Address/AddOrUpdateV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String response) {
                ABLELogUtils.e("m_tag_", "設置默認地址返回數據為:" + GsonUtil.obj2Json(response));
                DiaLogUtils.dismissProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    // code 0 means success; a response with no code field also reads as 0 through
                    // optInt.
                    if (code == 0) {
                        // Success shows the server message first, then tells the listener so the
                        // view can react.
                        DiaLogUtils.showSuccess(activity, message);
                        if (onAddressModelListener != null) {
                            onAddressModelListener.onSetDefaultAddressListener();
                        }
                    } else {
                        // A failing code with an empty message gives the user no feedback.
                        if (!TextUtils.isEmpty(message)) {
                            DiaLogUtils.showInfo(activity, message);
                        }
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
