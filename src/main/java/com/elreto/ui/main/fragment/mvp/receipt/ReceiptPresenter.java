/*
 * Fetches one page of receipts for the current user and reports the result to a ReceiptView.
 * getReceiptList builds the shared V5 parameter map, adds the user id and paging fields, and posts
 * it with header data through RequestDataTool. On success the JSON is parsed with Gson, and the
 * data reaches the view only when the receipt list is present. A parse failure, missing data or a
 * network failure all end in onGetReceiptListError, and a network failure also shows a localized
 * toast.
 */
package com.elreto.ui.main.fragment.mvp.receipt;

import android.app.Activity;

import com.elreto.base.model.ReceiptListBean;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.gson.GsonUtils;

import java.util.Map;

public class ReceiptPresenter {

    /**
     * Target for every callback. Each callback checks it for null first, so a null view simply
     * drops the result.
     */
    private ReceiptView rView;

    public ReceiptPresenter(ReceiptView view) {
        this.rView = view;
    }

    public void getReceiptList(final Activity activity, int pageIndex) {
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        LogoBeanV5 appInfo = AppInfoUtils.getAppInfo(activity);
        // Falls back to user id "0" when there is no app info, no data, or a stored id of 0, so
        // the key is always sent. For example, a stored id of 42 is sent as "42".
        if (appInfo == null || appInfo.data == null || appInfo.data.commUserId == 0) {
            map.put("commUserId", "0");
        } else {
            map.put("commUserId", String.valueOf(appInfo.data.commUserId));
        }
        map.put("pageIndex", pageIndex + "");
        // Page size is fixed at 10 items per request.
        map.put("pageSize", "10");
        RequestDataTool.getInstance(activity).requestDataUseHeadPOST(
                "https://shopapi.example/shop/api/receipt/GetReceiptListV5", map,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String json) {
                        ReceiptListBean bean = null;
                        try {
                            bean = new GsonUtils().getGson().fromJson(json, ReceiptListBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bean != null && bean.data != null && bean.data.receiptList != null) {
                            if (rView != null) {
                                rView.onGetReceiptListSuccessfully(bean.data);
                            }
                        } else {
                            if (rView != null) {
                                rView.onGetReceiptListError();
                            }
                        }
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String url) {
                        if (rView != null) {
                            rView.onGetReceiptListError();
                        }
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    }
                });
    }
}
