/*
 * Loads and updates the current member's info over the network, showing a progress dialog while
 * each request runs. Success is reported to an OnMemberModelListener. Both methods finish with a
 * member-info refresh through MemberInfoUtilsV5.onGetInfo, and the listener fires only after that
 * refresh succeeds. The one exception is the early callback for info that is already cached. Every
 * failure is shown straight to the user as a toast or an info dialog and never reaches the
 * listener.
 */
package com.elreto.ui.member.mvp.profile.member;

import android.app.Activity;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

import java.util.Map;

import org.json.JSONObject;

public class MemberModelImpl implements MemberModel{

    @Override
    public void onGetAppInfo(Activity activity, OnMemberModelListener listener) {
        // When cached app info with data already exists, the listener fires at once, before the
        // refresh. A successful refresh then fires it a second time, so the view must cope with
        // two callbacks.
        if (MemberInfoUtilsV5.getAppInfo(activity) != null && MemberInfoUtilsV5.getAppInfo(activity).data != null){
            if (listener != null)
                listener.onGetMemberInfoSuccessfulListener();
        }

        // The dialog stays up until the refresh callback dismisses it, whatever the outcome.
        DiaLogUtils.showProgress(activity, false);
        MemberInfoUtilsV5.onGetInfo(activity, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
            @Override
            public void onGetInfoData(boolean isSuccessful) {
                DiaLogUtils.dismissProgress();
                if (isSuccessful){
                    if (listener != null)
                        listener.onGetMemberInfoSuccessfulListener();
                } else {
                    // A failed refresh only shows a localized toast looked up by the NetworkError
                    // flag; the listener is not called.
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                }
            }
        });
    }

    @Override
    public void onUpdateSex(Activity activity, String value, OnMemberModelListener listener) {
        // Starts from the shared V5 request parameters and adds the new value under the key sex.
        Map<String,String> map = ABLEHttpsUrl.getMapV5(activity);
        map.put("sex", value);

        DiaLogUtils.showProgress(activity, false);
        RequestDataTool.getInstance(activity).requestDataUseHeadPOST("https://api.shop.example/store/api/Member/UpdateSexV6", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String responseInfo) {
                ABLELogUtils.setTag("ABLEMemberActivityV2","更新性别:" + responseInfo);
                try {

                    JSONObject jsonObject = new JSONObject(responseInfo);

                    String message = jsonObject.optString("message");
                    // optInt returns 0 when the field is absent, so a response with no code field
                    // is treated as success.
                    int code = jsonObject.optInt("code");

                    if (code == 0 ) {
                        // On success the progress dialog is left up and handed over to the
                        // member-info refresh, which dismisses it. The listener fires only once
                        // the refreshed info has arrived.
                        MemberInfoUtilsV5.onGetInfo(activity, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
                            @Override
                            public void onGetInfoData(boolean isSuccessful) {
                                DiaLogUtils.dismissProgress();
                                if (isSuccessful){
                                    if (listener != null)
                                        listener.onGetMemberInfoSuccessfulListener();
                                } else {
                                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                                }
                            }
                        });
                    } else {
                        // A non-zero code shows the server's message in an info dialog. optString
                        // makes that message empty if the field is missing.
                        DiaLogUtils.dismissProgress();
                        DiaLogUtils.showInfo(activity, message);
                    }
                } catch (Exception j){
                    j.printStackTrace();
                    DiaLogUtils.dismissProgress();
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String jsonUrl) {
                // A transport failure is handled the same way as malformed JSON: the dialog
                // closes, a toast is shown, and there is no listener call.
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }
}
