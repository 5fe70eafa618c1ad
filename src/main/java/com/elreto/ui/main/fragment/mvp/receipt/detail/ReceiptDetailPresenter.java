/*
 * Loads one receipt's details by id and passes the result to a ReceiptDetailView.
 * onGetReceiptDetail builds the V5 parameter map with the user id and receipt id, then sends it as
 * a GET request. On success the JSON is parsed with Gson. On a network failure the view gets
 * onGetReceiptDetailError and a localized network-error toast is shown.
 */
package com.elreto.ui.main.fragment.mvp.receipt.detail;

import android.app.Activity;

import com.elreto.base.model.ReceiptDetailBean;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.gson.GsonUtils;

import java.util.Map;

public class ReceiptDetailPresenter {

    private ReceiptDetailView rView;

    public ReceiptDetailPresenter(ReceiptDetailView view) {
        this.rView = view;
    }

    public void onGetReceiptDetail(final Activity activity, String receiptId) {
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        LogoBeanV5 appInfo = AppInfoUtils.getAppInfo(activity);
        // Uses the same user id rule as the receipt list: missing app info or an id of 0 sends
        // "0".
        if (appInfo == null || appInfo.data == null || appInfo.data.commUserId == 0) {
            map.put("commUserId", "0");
        } else {
            map.put("commUserId", String.valueOf(appInfo.data.commUserId));
        }
        map.put("receiptId", receiptId);
        RequestDataTool.getInstance(activity).requestDataUseGet(
                "https://shopapi.example/shop/api/receipt/GetReceiptDetail", map,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String json) {
                        ReceiptDetailBean bean = null;
                        try {
                            bean = new GsonUtils().getGson().fromJson(json, ReceiptDetailBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The bean is passed on without checks. If Gson throws, the view receives
                        // null through the success callback, so implementations must handle a null
                        // bean.
                        if (rView != null) {
                            rView.onGetReceiptDetailSuccessfully(bean);
                        }
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String url) {
                        if (rView != null) {
                            rView.onGetReceiptDetailError();
                        }
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    }
                });
    }
}
