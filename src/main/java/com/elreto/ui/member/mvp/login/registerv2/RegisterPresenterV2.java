/*
 * Drives a registration screen without a separate model: it fetches the country dial code,
 * requests phone or email verification codes and submits registration, reporting each result to a
 * RegisterViewV2. Both code requests follow one pattern: show progress, post a map from
 * ABLEHttpsUrl.getMapV5 plus the target fields, parse the reply into SendPhoneBean, and hand its
 * data to the view only when code is "0". Registration also stores the token, the member
 * credentials and the raw reply. It then refreshes member info before dismissing progress and
 * notifying the view, so the view hears of success only after login state is updated. Every view
 * call is skipped while the view is null.
 */
package com.elreto.ui.member.mvp.login.registerv2;

import android.app.Activity;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.LoginEvent;
import com.elreto.base.eventbus.RegisterAfterLoginSuccessfullyEvent;
import com.elreto.base.eventbus.RigesterSuccessEvent;
import com.elreto.base.model.login.RegisterBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.RegisterUtlis;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.pay.DESUtil;
import com.elreto.base.util.sp.BaseCacheUtil;
import com.elreto.ui.member.bean.SendPhoneBean;
import com.elreto.ui.member.util.RegisterType;
import com.elreto.ui.member.util.VCodeType;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegisterPresenterV2 {
    private static final String TAG = "tag_RegisterPresenterV2";
    /**
     * May be null; every callback in this class checks it before use.
     */
    private RegisterViewV2 rView;

    /**
     * Only stores the view; no request starts until one of the public methods is called.
     */
    public RegisterPresenterV2(RegisterViewV2 registerView) {
        rView = registerView;
    }

    //获取国家区号
    public void onGetCountryCode(final Activity activity) {
        // A fresh AllRequestUtils is made per call, and the result object is cast to String, so
        // the callback must deliver the country code as a String or the cast fails.
        AllRequestUtils allRequestUtils = new AllRequestUtils();
        allRequestUtils.onGetCountryCode(activity, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean success, Object object) {
                if (rView != null) {
                    rView.onCheckCountryCodeListener((String) object);
                }
            }

            // Failure is ignored, and the view receives no call.
            @Override
            public void failListener() {

            }
        });
    }

    //发送注册验证码
    public void onSendPhoneVCode(final Activity activity, String area, String phone) {
        // Dismissed first in both callbacks, before the reply is examined.
        DiaLogUtils.showProgress(activity, false);
        // getMapV5 supplies the shared request fields; the "" + prefix turns a null area or phone
        // into the text "null" rather than a null map value.
        Map map = ABLEHttpsUrl.getMapV5(activity);
        map.put("area", "" + area);
        map.put("phone", "" + phone);
        // Marks the code as a registration code; the email request sends the same value.
        map.put("VCodeType", new VCodeType().registerVCode);

        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.store.example/store/api/Account/SendPhoneVCodeV5", map, new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String s) {
                        DiaLogUtils.dismissProgress();
                        ABLELogUtils.setTag(TAG, "發送手機驗證碼,返回 :" + s);

                        SendPhoneBean sendPhoneBean = null;
                        try {
                            sendPhoneBean = new Gson().fromJson(s, SendPhoneBean.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if (sendPhoneBean != null) {
                            // Only code "0" with non-null data counts as sent; any other code, or
                            // a missing data object, shows the server message in an info dialog.
                            if (sendPhoneBean.data != null && TextUtils.equals(sendPhoneBean.code, "0")) {
                                if (rView != null) {
                                    // Only the inner data object is passed on; the outer code and
                                    // message stay here.
                                    rView.onSendPhoneListener(sendPhoneBean.data);
                                }

                            } else {
                                DiaLogUtils.showInfo(activity, sendPhoneBean.message);
                            }
                        } else {
                            // An unparsable reply is reported with the same localized
                            // network-error toast as a failed request.
                            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                        }
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String s) {
                        DiaLogUtils.dismissProgress();
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    }
                }
        );
    }

    //发送Email验证码
    public void onSendEmailVCode(final Activity activity, String email) {
        DiaLogUtils.showProgress(activity, false);
        // Same shape as the phone request, with email as the only target field besides the code
        // type.
        Map map = ABLEHttpsUrl.getMapV5(activity);
        map.put("email", "" + email);
        map.put("VCodeType", new VCodeType().registerVCode);

        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.store.example/store/api/Account/SendEmailVCodeV5", map, new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String s) {
                        DiaLogUtils.dismissProgress();
                        ABLELogUtils.setTag(TAG, "發送Email驗證碼,返回 :" + s);

                        SendPhoneBean sendPhoneBean = null;
                        try {
                            sendPhoneBean = new Gson().fromJson(s, SendPhoneBean.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if (sendPhoneBean != null) {
                            // Same acceptance rule as the phone code: code "0" and non-null data.
                            if (sendPhoneBean.data != null && TextUtils.equals(sendPhoneBean.code, "0")) {
                                if (rView != null) {
                                    rView.onSendEmailListener(sendPhoneBean.data);
                                }

                            } else {
                                DiaLogUtils.showInfo(activity, sendPhoneBean.message);
                            }
                        } else {
                            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                        }
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String s) {
                        DiaLogUtils.dismissProgress();
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    }
                }
        );
    }

    /**
     * @param registerType 10、11：注册登录，其他：仅注册
     */
    public void onRegister(final Activity activity, final Map<String, String> map, final String userName, final String passWord, final int registerType) {
        // 只记录参数名，不记录密码等参数值
        ABLELogUtils.e("m_tag_register", "註冊參數為:" + map.keySet());

        //注册接口
        DiaLogUtils.showProgress(activity, false);
        // Unlike the success path in RegisterModelImpl, progress stays visible here until the
        // member-info refresh below finishes.
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.store.example/store/api/Account/RegistV6", map, new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String s) {
                        ABLELogUtils.setTag(TAG, "注册返回:" + s);

                        RegisterBean registerBean = null;
                        try {
                            // A malformed body leaves registerBean null, which is handled after
                            // the success branch below.
                            registerBean = new Gson().fromJson(s, RegisterBean.class);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if (registerBean != null) {
                            // Same acceptance rule as RegisterModelImpl: data present and memberId
                            // neither empty nor "0".
                            if (registerBean.data != null && !TextUtils.isEmpty(registerBean.data.memberId) && !TextUtils.equals(registerBean.data.memberId, "0")) {
                                //处理token
                                if (!TextUtils.isEmpty(registerBean.data.token)) {
                                    // Cached with the "Bearer " prefix and encrypted; if
                                    // encryption throws, nothing is written and registration
                                    // continues without a newly stored token.
                                    final String token = "Bearer " + registerBean.data.token;
                                    try {
                                        BaseCacheUtil.setString(activity, "token", new DESUtil().EncryptAsDoNet(token));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                //发送注册成功事件
                                EventBus.getDefault().post(new RigesterSuccessEvent(userName));
                                //储存注册成功后返回的数据
                                RegisterUtlis.saveRegister(activity, s);

                                //保存会员信息
                                MemberInfoUtilsV5.saveLoginMemberMsg(activity, registerBean.data.memberId, userName, passWord);

                                //更新登录信息
                                MemberInfoUtilsV5.onGetInfo(activity, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
                                    // The success flag is not checked, so the events and the view
                                    // message follow whether or not the refresh succeeded.
                                    @Override
                                    public void onGetInfoData(boolean success) {
                                        DiaLogUtils.dismissProgress();

                                        //发送是否已登录事件
                                        EventBus.getDefault().post(new LoginEvent(MemberInfoUtilsV5.getMemberId(activity)));
                                        //发送注册登录成功事件
                                        EventBus.getDefault().post(new RegisterAfterLoginSuccessfullyEvent());
                                        // The login events are posted before this check, so other
                                        // subscribers learn of the login even when no view is
                                        // attached.
                                        if (rView != null) {
                                            String message = "";
                                            // Phone-code and email-code login types get the
                                            // login-success string; any other type gets the
                                            // registration-success string.
                                            if (registerType == RegisterType.LOGIN_TYPE_PHONE_CODE || registerType == RegisterType.LOGIN_TYPE_EMAIL_CODE) {
                                                //登录成功提示
                                                message = LanguageDaoUtils.getStrByFlag(activity, "LoginSuccessful");
                                            } else {
                                                //注册成功提示
                                                message = LanguageDaoUtils.getStrByFlag(activity, "registrationSuccess");
                                            }
                                            // The view receives only a localized message, not the
                                            // RegisterBean.
                                            rView.onRegisterAndLoginSuccessfullyListener(message);
                                        }

                                    }
                                });

                            } else {
                                // The server's rejection message is shown as an error dialog.
                                DiaLogUtils.showError(activity, registerBean.message);
                            }
                        } else {
                            // An unparsable reply dismisses progress and is reported as a network
                            // error.
                            DiaLogUtils.dismissProgress();
                            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                        }
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String s) {
                        // The failure text s is discarded in favour of the generic localized
                        // network-error toast.
                        DiaLogUtils.dismissProgress();
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    }
                }
        );
    }

}
