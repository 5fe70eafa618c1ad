/*
 * Drives the login screen. It fetches the list of login and registration entries, performs
 * account-and-password login, and starts third-party login for Facebook, Google and WeChat,
 * reporting results to the LoginV2View given to the constructor. Password login sends the password
 * encrypted through DESUtil, caches the returned token, then branches on the reply code. A plain
 * success saves the member, loads member info, and only after that announces the login and starts
 * AddDeviceService. A first-login code first asks whether to change the password. All third-party
 * logins end in AllRequestUtils.getThirdLoginState, whose result reaches the view as a dynamic
 * code.
 */
package com.elreto.ui.member.mvp.login.loginv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.LoginEvent;
import com.elreto.base.eventbus.LoginSuccessForMainEvent;
import com.elreto.base.eventbus.OrderDetailsLoginSuccess;
import com.elreto.base.model.login.LoginOrRegistEnterBean;
import com.elreto.base.model.member.FaceBookPersonBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.server.AddDeviceService;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.gson.GsonUtils;
import com.elreto.base.util.pay.DESUtil;
import com.elreto.base.util.sp.BaseCacheUtil;
import com.elreto.ui.member.bean.NormalLoginBean;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginV2Presenter {
    private static final String TAG = "m_tag_LoginV2Presenter";
    private LoginV2View lView;

    public LoginV2Presenter(LoginV2View loginV2View) {
        this.lView = loginV2View;
    }

    /**
     * Facebook 請求的欄位:id,name,picture,email
     */
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String EMAIL = "email";
    private static final String PICTURE = "picture";
    /**
     * FIELDS is the Graph request parameter key; the constants above are the profile fields it
     * carries.
     */
    private static final String FIELDS = "fields";
    /**
     * Gives "id,name,picture,email", in that order, as the value of the fields parameter.
     */
    private static final String REQUEST_FIELDS = TextUtils.join(",", new String[]{ID, NAME, PICTURE, EMAIL});

    /**
     * 獲取登入或者註冊的所有入口
     * @param context
     */
    public void onGetLoginOrRegistEnter(final Activity context) {
        DiaLogUtils.showProgress(context, true);
        Map<String, String> map = ABLEHttpsUrl.getMapV5(context);
        RequestDataTool.getInstance(context).requestDataUseGet("https://api.store.example/api/Account/GetLoginOrRegistV6", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String result) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG, "獲取登入\\註冊的所有入口:" + result);
                LoginOrRegistEnterBean bean = null;
                try {
                    GsonUtils gsonUtils = new GsonUtils();
                    bean = gsonUtils.getGson().fromJson(result, LoginOrRegistEnterBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The view is called on every reply, even unparseable JSON, with isSuccessful true
                // only when the bean and its data were parsed. The toast below can come in
                // addition.
                if (lView != null)lView.onGetLoginOrRegistEnterListener(bean != null && bean.data != null, bean);
                // A server message is toasted only when code is not the string "0" and the message
                // is non-empty. For example, code "1" with message "x" shows "x", and a null code
                // with a message also shows it, while code "0" shows nothing.
                if (bean != null && !TextUtils.equals(bean.code, "0") && !TextUtils.isEmpty(bean.message)) {
                    ABLEToastUtils.showToast(context, bean.message);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String e) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
            }
        });
    }




    /**
     * Validates account and password, then posts them. isMain and mainPosition are carried through
     * to the LoginSuccessForMainEvent posted after success. The account is checked before the
     * password, so only the first empty field is reported, and neither check opens the progress
     * dialog.
     */
    public void onLogin(final Activity context, String sMemberName, final String sPassword, final boolean isMain, final int mainPosition) {
        if (TextUtils.isEmpty(sMemberName)) {
            ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "pleaseEnterYourAccount"));
        } else if (TextUtils.isEmpty(sPassword)) {
            ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "PleaseEnterYourPassword"));
        } else {
            // Every later path dismisses this dialog: network failure, an unparseable reply, a
            // reply without a member, any code other than 0 or 100418, the 100418 prompt, and for
            // code 0 only after member info has loaded.
            DiaLogUtils.showProgress(context, false);
            final Map<String, String> map = ABLEHttpsUrl.getMapV5(context);
            map.put("account", sMemberName);
            try {
                DESUtil desUtil = new DESUtil();
                String encrypPassword = desUtil.EncryptAsDoNet(sPassword);
                map.put("password", encrypPassword);
            } catch (Exception e) {
                e.printStackTrace();
                map.put("password", sPassword);
            }

            // Final copies of the entered account and password for the callbacks, which pass them
            // to saveLoginMemberMsg.
            final String mMemberName = sMemberName;
            final String mMemberPassword = sPassword;
            RequestDataTool.getInstance(context).requestDataUsePOST("https://api.store.example/api/Account/NormalLoginV5", map, new RequestDataTool.SuccessfulRequestData() {
                @Override
                public void successJson(String result) {
                    // The response carries the login token, so it is not logged
                    ABLELogUtils.setTag(TAG, "普通登入,返回：");
                    NormalLoginBean bean = null;
                    try {
                        GsonUtils gsonUtils = new GsonUtils();
                        bean = gsonUtils.getGson().fromJson(result, NormalLoginBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bean != null) {
                        // A reply without data or with an empty memberId counts as failure
                        // whatever its code, and only its message is shown.
                        if (bean.data != null && !TextUtils.isEmpty(bean.data.memberId)) {
                            // The token is cached only when present, under the key "token", as
                            // "Bearer " plus the token, encrypted with DESUtil. For example, token
                            // abc is stored as the encrypted form of "Bearer abc". If encryption
                            // throws, nothing is written and the login still goes on.
                            if (!TextUtils.isEmpty(bean.data.token)) {
                                String token = "Bearer " + bean.data.token;
                                try {
                                    BaseCacheUtil.setString(context, "token", new DESUtil().EncryptAsDoNet(token));
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }
                            final String memberId = bean.data.memberId;
                            // Branches on the numeric reply code: 0 completes the login at once,
                            // 100418 first asks about changing the password, and any other code
                            // only shows the server message.
                            switch (bean.code) {
                                case 0:
                                    // Order matters here. Member data is saved before onGetInfo
                                    // runs. LoginEvent, AddDeviceService and the view callback all
                                    // wait for onGetInfo's callback, which goes ahead whether or
                                    // not isSuccess is true.
                                    MemberInfoUtilsV5.saveLoginMemberMsg(context, bean.data.memberId, mMemberName, mMemberPassword);
                                    if (!TextUtils.isEmpty(memberId)) {
                                        EventBus.getDefault().post(new OrderDetailsLoginSuccess(0));
                                    }
                                    MemberInfoUtilsV5.onGetInfo(context, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
                                        @Override
                                        public void onGetInfoData(boolean isSuccess) {
                                            DiaLogUtils.dismissProgress();
                                            if (isMain) {
                                                EventBus.getDefault().post(new LoginSuccessForMainEvent(mainPosition));
                                            }
                                            // LoginEvent reads the member id back through
                                            // getMemberId rather than taking it from the reply.
                                            EventBus.getDefault().post(new LoginEvent(MemberInfoUtilsV5.getMemberId(context)));
                                            context.startService(new Intent(context, AddDeviceService.class));
                                            if (lView != null)lView.onLoginSuccessfullListener();
                                        }
                                    });

                                    break;

                                // Code 100418 asks whether to change the password first. The
                                // progress dialog is closed before the prompt and reopened only if
                                // the user chooses to change it later.
                                case 100418:
                                    DiaLogUtils.dismissProgress();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle(LanguageDaoUtils.getStrByFlag(context, "prompt"));
                                    builder.setMessage(LanguageDaoUtils.getStrByFlag(context, "FirstLoginSettingPassword"));
                                    // Changing it later runs the same steps as code 0: save the
                                    // member, post OrderDetailsLoginSuccess, load info, then
                                    // announce the login, start AddDeviceService and notify the
                                    // view.
                                    builder.setNegativeButton(LanguageDaoUtils.getStrByFlag(context, "NextRevision"), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            DiaLogUtils.showProgress(context, false);
                                            MemberInfoUtilsV5.saveLoginMemberMsg(context, memberId, mMemberName, mMemberPassword);
                                            if (!TextUtils.isEmpty(memberId))
                                                EventBus.getDefault().post(new OrderDetailsLoginSuccess(0));
                                            MemberInfoUtilsV5.onGetInfo(context, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
                                                @Override
                                                public void onGetInfoData(boolean isSuccess) {
                                                    DiaLogUtils.dismissProgress();
                                                    if (isMain) {
                                                        EventBus.getDefault().post(new LoginSuccessForMainEvent(mainPosition));
                                                    }
                                                    EventBus.getDefault().post(new LoginEvent(MemberInfoUtilsV5.getMemberId(context)));
                                                    context.startService(new Intent(context, AddDeviceService.class));
                                                    if (lView != null)lView.onLoginSuccessfullListener();
                                                }
                                            });
                                        }
                                    });
                                    // Changing it now saves no member data and loads no info. The
                                    // view only receives the memberId so it can open the password
                                    // change.
                                    builder.setPositiveButton(LanguageDaoUtils.getStrByFlag(context, "ModifyNow"), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if (lView != null)lView.onFirstLoginUpdatePassword(memberId);
                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    // Touches outside the prompt do not close it.
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.show();
                                    break;
                                default:
                                    DiaLogUtils.dismissProgress();
                                    DiaLogUtils.showInfo(context, bean.message);
                                    break;
                            }
                        } else {
                            DiaLogUtils.dismissProgress();
                            DiaLogUtils.showInfo(context, bean.message);
                        }
                    } else {
                        // An unparseable reply only closes the dialog; no message is shown and the
                        // view is not called.
                        DiaLogUtils.dismissProgress();
                    }
                }
            }, new RequestDataTool.FailRequestData() {
                @Override
                public void failUrl(String e) {
                    // On a network failure the user gets a toast and the view is not notified.
                    DiaLogUtils.dismissProgress();
                    ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
                }
            });
        }
    }



    /**
     * 通过 facebook 返回的 name 和 id 获取第三方登入状态
     *
     * @param fPeopleBean
     * @param context
     */
    private void getFacebookState(FaceBookPersonBean fPeopleBean, final Activity context) {
        // The Facebook id is passed in the idTokent slot, with the profile name as the name and
        // FACEBOOK as the type.
        getLoginState(context, fPeopleBean.name, fPeopleBean.id, "FACEBOOK");
    }

    /**
     * facebook登陆
     */
    public void onLoginByFaceBook(final Activity context) {
        // Nothing happens unless the Facebook SDK already holds a current access token.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        if (accessToken != null) {
            GraphRequest request = GraphRequest.newMeRequest(
                    accessToken,
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(
                                JSONObject object,
                                GraphResponse response) {
                            ABLELogUtils.setTag("tag_foocebook_ABLELoginActivity", "==FaceBook登录返回信息2==" + object);
                            // Any exception while converting the reply, such as a null object or a
                            // Gson error, is caught and only printed, so no login state is
                            // requested.
                            try {
                                GsonUtils gsonUtils = new GsonUtils();
                                FaceBookPersonBean faceBookPersonBean = gsonUtils.getGson().fromJson(object.toString(), FaceBookPersonBean.class);
                                getFacebookState(faceBookPersonBean, context);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            // The fields parameter limits the me request's reply to id, name, picture and email.
            Bundle parameters = new Bundle();
            parameters.putString(FIELDS, REQUEST_FIELDS);
            request.setParameters(parameters);
            // The request runs asynchronously, and the callback above receives the result.
            GraphRequest.executeBatchAsync(request);
        }
    }

    /**
     * 谷歌登入
     *
     * @param context
     * @param sName
     * @param idTokent
     */
    public void onLoginByGoogle(Activity context, String sName, String idTokent) {
        // The Google ID token fills the id slot and the display name the name slot.
        getLoginState(context, sName, idTokent, "GOOGLE");
    }

    /**
     * 微信登陆
     */
    public void onLoginByWx(Activity context, String sUnionId, String sOpenId) {
        // For WeChat the union id fills the name slot and the open id the id slot.
        getLoginState(context, sUnionId, sOpenId, "WECHAT");
    }

    /**
     * @param context
     * @param name
     * @param idTokent
     * @param type:FACEBOOK,GOOGLE,WECHAT
     */
    private void getLoginState(final Activity context, final String name, final String idTokent, final String type) {
        // All three third-party logins meet here. On success the result object is passed to the
        // view as a String dynamic code, whatever isSuccessful says.
        AllRequestUtils.getThirdLoginState(context, idTokent, type, name,
                new AllRequestUtils.RequestCallBack() {

                    @Override
                    public void successListener(boolean isSuccessful, Object object) {
                        if (lView != null)lView.onDynamicCodeLoginSuccessfullListener((String)object);
                    }

                    @Override
                    public void failListener() {

                    }
                });
    }
}
