/*
 * Fetches account-security content with a POST request and shows a progress dialog while it runs.
 * It parses the JSON reply with Gson into AccountSafeBean. The listener hears only about a parse
 * that succeeds with a non-null data field. Parse errors and network failures show a localized
 * error dialog instead, and the caller gets no callback in those cases.
 */
package com.elreto.ui.member.mvp.setting.safe;

import android.app.Activity;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.member.bean.AccountSafeBean;
import com.google.gson.Gson;

import java.util.Map;

public class SafeModelImpl implements SafeModel {
    private final static String TAG = "SafeModelImpl";

    /**
     * 取得賬戶安全內容
     */
    @Override
    public void onGetSafeContent(Activity activity, OnSafeModelListener onSafeModelListener){
        // The dialog is dismissed in both callbacks below, whichever of them fires.
        DiaLogUtils.showProgress(activity, false);
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        RequestDataTool.getInstance(activity).requestDataUseHeadPOST("https://shop-api.example/shop/api/Member/GetSafeContentV6", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String data) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG, "獲取賬戶安全內容:" + data);
                Gson gson = new Gson();
                AccountSafeBean accountSafeBean = null;
                // A malformed reply leaves accountSafeBean null, so after the error dialog the
                // check below skips the listener.
                try{
                    accountSafeBean = gson.fromJson(data, AccountSafeBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                    DiaLogUtils.showError(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                }
                // A reply that parses but has no data object is dropped without any dialog.
                if(accountSafeBean != null && accountSafeBean.data != null){
                    if(onSafeModelListener != null) onSafeModelListener.onGetSafeContentListener(accountSafeBean);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String data) {
                DiaLogUtils.dismissProgress();
                DiaLogUtils.showError(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }
}
