/*
 * Validates an email address and, if it passes, posts it to the password-reset endpoint; every
 * outcome is shown as a localized or server-supplied toast. Validation failures stop at once and
 * send no request. A reply with status 100 posts FindPasswordSuccessEvent on the default EventBus
 * and closes the activity with a slide animation. Any other status shows the server's msg.
 */
package com.elreto.ui.member.mvp.login.findpassword;

import android.app.Activity;
import android.text.TextUtils;

import com.elreto.base.R;
import com.elreto.base.eventbus.FindPasswordSuccessEvent;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FindPasswordModelImpl implements FindPasswordModel {

    @Override
    public void onToFindPassword(Activity activity, String sEmail, OnFindPasswordModelListener listener) {
        // An empty or null email stops here with a prompt. No progress dialog has been opened yet,
        // so there is none to dismiss.
        if (TextUtils.isEmpty(sEmail)) {
            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "pleaseInputYourEmail"));
        } else if (!ABLEStaticUtils.matchesEmail(sEmail)) {
            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "pleaseEnterYourVaildEmail"));
        } else {
            // Both callbacks dismiss this dialog first, before any parsing or toast.
            DiaLogUtils.showProgress(activity, true);
            Map<String, String> map = ABLEHttpsUrl.getMap(activity);
            map.put("email", sEmail);
            RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.store.example/api/account/ReSetPwdEmail", map, new RequestDataTool.SuccessfulRequestData() {
                @Override
                public void successJson(String result) {
                    DiaLogUtils.dismissProgress();
                    try {

                        JSONObject jsonObject = new JSONObject(result);
                        // optInt gives 0 when status is missing, so such a reply takes the else
                        // branch. It then shows msg, which optString turns into an empty string
                        // when that field is absent too.
                        int status = jsonObject.optInt("status");
                        String msg = jsonObject.optString("msg");
                        if (status == 100) {
                            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "ForgotPasswordSuccess"));
                            EventBus.getDefault().post(new FindPasswordSuccessEvent());
                            activity.finish();
                            // overridePendingTransition comes right after finish() so that the
                            // given animations apply to this activity's exit.
                            activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
                        } else {
                            ABLEToastUtils.showToast(activity, msg);
                        }
                    } catch (Exception e) {
                        // Malformed JSON is shown to the user as a network error, the same text
                        // used for a failed request.
                        e.printStackTrace();
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    }
                }
            }, new RequestDataTool.FailRequestData() {
                @Override
                public void failUrl(String e) {
                    DiaLogUtils.dismissProgress();
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                }
            });

        }
    }
}
