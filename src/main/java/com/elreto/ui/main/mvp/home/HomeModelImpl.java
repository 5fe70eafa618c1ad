/*
 * Implements the home model's version check: a GET request for the newest app version, Gson
 * parsing of the JSON reply, and an update confirmation dialog when the reply qualifies.
 */
package com.elreto.ui.main.mvp.home;

import android.app.Activity;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.VersionBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.dialog.VersionUpdateDialogUtils;
import com.elreto.base.util.gson.GsonUtils;

public class HomeModelImpl implements HomeModel {
    private static final String TAG = "HomeModelImpl";
    @Override
    public void onGetTips(Activity activity, OnHomeModelListener listener) {
    }

    @Override
    public void onSendIdToServer(Activity activity, OnHomeModelListener listener) {
    }

    @Override
    public void onSetAppStrConstants(Activity activity) {

    }

    @Override
    public void onGetNewVersion(Activity activity, OnHomeModelListener listener) {
        // Query parameters come from ABLEHttpsUrl.getMapV5, and the reply arrives through the
        // anonymous success callback below.
        RequestDataTool.getInstance(activity).requestDataUseGet("https://api.store.example/api/AppVersion/GetNewVersionV5", ABLEHttpsUrl.getMapV5(activity), new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG, "版本更新:" + json);
                VersionBean bean;
                // Gson throws on malformed JSON; the catch turns that into a null bean, so the
                // check below skips the dialog instead of failing inside the callback.
                try {
                    bean = new GsonUtils().getGson().fromJson(json, VersionBean.class);
                } catch (Exception e) {
                    bean = null;
                    e.printStackTrace();
                }
                // The dialog opens only when parsing succeeded, code equals 990202 and data is
                // present; for any other reply, the raw JSON is only logged above.
                if (bean != null && bean.code == 990202 && bean.data != null) {
                    //提示是否更新版本

                    VersionUpdateDialogUtils.showConfirmDialog2(activity, bean.data);

                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {

            }

        });
    }
}
