/*
 * Posts a registration form to the server and parses the JSON reply into a RegisterBean. When the
 * reply carries a real member id, it caches the encrypted bearer token, announces success by toast
 * and event bus, stores the raw reply and then calls the listener. A progress dialog is shown
 * before the request and is dismissed first in both the success and the failure callback. A server
 * rejection appears as an error dialog with the server's message, and a network failure as a
 * localized toast. Only the accepted case reaches the listener.
 */
package com.elreto.ui.member.mvp.login.register;

import android.app.Activity;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.RigesterSuccessEvent;
import com.elreto.base.model.login.RegisterBean;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.RegisterUtlis;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.pay.DESUtil;
import com.elreto.base.util.sp.BaseCacheUtil;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegisterModelImpl implements RegisterModel {
    public static final String TAG = "RegisterModelImpl";

    @Override
    public void onRegister(final Activity activity, final Map<String, String> map, final OnRegisterModelListener onRegisterModelListener) {
        DiaLogUtils.showProgress(activity, false);

        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.store.example/store/api/Account/RegistV5", map, new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String s) {
                        DiaLogUtils.dismissProgress();
                        ABLELogUtils.setTag(TAG, "注册返回:" + s);

                        RegisterBean registerBean = null;
                        try {
                            // A parse exception is only printed, which leaves registerBean null,
                            // so neither branch below runs and no message follows.
                            registerBean = new Gson().fromJson(s, RegisterBean.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if (registerBean != null) {
                            // Success needs data plus a non-empty memberId other than "0"; for
                            // example, a reply whose memberId is "0" goes to the error dialog with
                            // registerBean.message.
                            if (registerBean.data != null && !TextUtils.isEmpty(registerBean.data.memberId) && !TextUtils.equals(registerBean.data.memberId, "0")) {

                                //处理token
                                if (!TextUtils.isEmpty(registerBean.data.token)) {
                                    // The token is cached with its "Bearer " prefix already
                                    // attached, encrypted through DESUtil under the "token" key;
                                    // if encryption throws, setString is never reached and the
                                    // previously cached value stays.
                                    final String token = "Bearer " + registerBean.data.token;
                                    try {
                                        BaseCacheUtil.setString(activity, "token", new DESUtil().EncryptAsDoNet(token));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                //注册成功
                                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "registrationSuccess"));

                                //发送注册成功事件
                                String str = map.get("loginName");
                                // The event carries the loginName entry from the submitted map,
                                // which is null when the caller left that key out.
                                EventBus.getDefault().post(new RigesterSuccessEvent(str));

                                //储存注册成功后返回的数据
                                RegisterUtlis.saveRegister(activity, s);

                                //返回值
                                if (onRegisterModelListener != null) {
                                    // The listener runs only after the token, the success event
                                    // and the stored reply are in place, so its receiver can rely
                                    // on them.
                                    onRegisterModelListener.onRegisterSuccessfulListener(registerBean);
                                }

                            } else {
                                // Progress was already dismissed at the top of this callback, so
                                // only the error dialog remains on screen.
                                DiaLogUtils.showError(activity, registerBean.message);
                            }
                        }
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String s) {
                        DiaLogUtils.dismissProgress();
                        // The failure text s is not shown; the user only gets the generic
                        // localized network-error string.
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    }
                }
        );
    }
}
