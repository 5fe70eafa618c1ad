/*
 * Works with the backend for the profile-completion screen. It uploads a chosen file, submits the
 * completed profile map, and turns a member-info bean into one widget request per field. Each
 * network call shows a progress dialog first and dismisses it in both its success and failure
 * callbacks. Upload results go to the OnProfileModelListener. A successful submission instead
 * posts a RegisterAfterCompleteProfileEvent on the default EventBus and closes the activity. Field
 * dispatch walks the bean's dynamicProp list in order and calls one listener method per recognised
 * type.
 */
package com.elreto.ui.member.mvp.profile.memberprofile;

import android.app.Activity;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.RegisterAfterCompleteProfileEvent;
import com.elreto.base.model.login.UpLoadPicBean;
import com.elreto.base.model.member.MemberInfoBeanV5;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ProfileModelImpl implements ProfileModel {
    private static final String TAG = "ProfileModelImpl";

    @Override
    public void onUpdateFile(Activity activity, File file, OnProfileModelListener listener) {
        // The progress text is the localized string for the uploading flag.
        DiaLogUtils.showProgress(activity, LanguageDaoUtils.getStrByFlag(activity, "uploading"));
        // Uses the plain getMap parameters, not the V5 map that the member sex update uses.
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);

        // The file's own name is sent as the upload name. file must be non-null, because getName
        // is called before any request is made.
        RequestDataTool.getInstance(activity).upLoadFile(activity, "https://api.shop.example/store/api/file/upload", map, file.getName(), file, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String responseInfo) {
                DiaLogUtils.dismissProgress();
                Gson gson = new Gson();
                UpLoadPicBean bean = null;
                try {
                    // A parse failure is swallowed and leaves bean null, which the check below
                    // treats like an empty result.
                    bean = gson.fromJson(responseInfo, UpLoadPicBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Success requires a non-empty data.Url. For example, a response whose data has
                // Url set to "" or null goes to the error callback.
                if (bean == null || bean.data == null || TextUtils.isEmpty(bean.data.Url)) {
                    if (listener != null)
                        listener.onUpdateFileErrorListener();
                } else {
                    if (listener != null)
                        listener.onUpdateFileSuccessfulListener(bean);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String jsonUrl) {
                // A transport failure only shows an uploadFailed toast. Neither listener method is
                // called, so the view gets no upload result.
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "uploadFailed"));
            }
        });
    }

    @Override
    public void onSupplementInfo(Activity activity, Map<String, String> map, OnProfileModelListener listener) {
        DiaLogUtils.showProgress(activity, false);
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/store/api/member/SupplementInfoV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String responseInfo) {
                // The dialog is dismissed before parsing, so every branch below runs with it
                // already gone.
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG, "確定返回:" + responseInfo);
                try {
                    JSONObject json = new JSONObject(responseInfo);
                    String message = json.optString("message");
                    int code = json.optInt("code");
                    // optInt yields 0 when code is absent, so a response without a code counts as
                    // success.
                    if (code == 0) {
                        // On success the steps run in this order: toast the server message, post
                        // completion on the default EventBus, then finish the activity. The
                        // listener is never called.
                        ABLEToastUtils.showToast(activity, message);
                        EventBus.getDefault().post(new RegisterAfterCompleteProfileEvent());
                        activity.finish();
                    } else {
                        // On a non-zero code the activity stays open and only the server's message
                        // is shown as a toast.
                        ABLEToastUtils.showToast(activity, "" + message);
                    }
                } catch (Exception e) {
                    // A parse error shows an error dialog rather than a toast. The progress dialog
                    // was already dismissed above.
                    e.printStackTrace();
                    DiaLogUtils.showError(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String jsonUrl) {
                DiaLogUtils.dismissProgress();
                DiaLogUtils.showError(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    //设置注册字段
    private void setRegistColumns(Activity activity, MemberInfoBeanV5 bean, OnProfileModelListener listener) {
        // With no listener there is nothing to build widgets for, so dispatch returns early. bean,
        // bean.data and dynamicProp must all be non-null.
        if (listener == null)
            return;
        for (int i = 0; i < bean.data.dynamicProp.size(); i++) {
            // type must be non-null, because a String switch on null throws. Types that match no
            // case produce no callback, so those fields get no widget.
            switch (bean.data.dynamicProp.get(i).type) {
                // Four free-text kinds share the one text callback.
                case "text":
                case "num":
                case "phone":
                case "textarea":
                    listener.onAddTextListener(bean.data.dynamicProp.get(i));
                    break;
                // select maps to the radio callback and checkbox maps to the check callback.
                case "select":
                    listener.onAddRadioListener(bean.data.dynamicProp.get(i));
                    break;
                case "checkbox":
                    listener.onAddCheckListener(bean.data.dynamicProp.get(i));
                    break;
                case "datetime":
                    listener.onAddDateListener(bean.data.dynamicProp.get(i));
                    break;
                case "file":
                    // A field counts as required only when its flag equals the string "1". For
                    // example, required "1" with name "Photo" gives text "*Photo", while required
                    // "0" gives "Photo".
                    boolean isRequired = TextUtils.equals(bean.data.dynamicProp.get(i).required, "1");
                    String text = "";
                    text = isRequired ? "*" : "";
                    text += bean.data.dynamicProp.get(i).name;

                    String subText = "";
                    // subText is the localized pleaseChoose prompt only while currentValue is null
                    // or empty; once a value exists, it is empty.
                    subText = TextUtils.isEmpty(bean.data.dynamicProp.get(i).currentValue) ? LanguageDaoUtils.getStrByFlag(activity, "pleaseChoose") : "";

                    listener.onAddFileListener(bean.data.dynamicProp.get(i), text, subText);
                    break;
                case "clause":
                    listener.onAddClauseListener(bean.data.dynamicProp.get(i));
                    break;
                // Type names are matched case-sensitively, so ShippingAddress must keep its
                // capitals.
                case "ShippingAddress":
                    listener.onAddAddressListener(bean.data.dynamicProp.get(i));
                    break;
            }
        }
    }

    @Override
    public void onGetInfo(Activity activity, OnProfileModelListener listener) {
    }

}
