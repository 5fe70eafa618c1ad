/*
 * Runs each account request for the code screens as an asynchronous POST of the caller's map,
 * opening a progress dialog first and closing it in every callback path. Send and verify results
 * reach the listener only on success. On failure the user sees either the server message in a
 * dialog or a localized network-error toast. Bind requests never call the listener: on success
 * they store a bound flag, post an event bus event and close the Activity. Login requests store
 * the encrypted token and the registration, fetch member info, then post login events and call the
 * listener, keeping the last parsed login response in a shared field.
 */
package com.elreto.ui.member.mvp.profile.send.phone;

import android.app.Activity;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.BindEmailSuccessEvent;
import com.elreto.base.eventbus.BindPhoneSuccessEvent;
import com.elreto.base.eventbus.DynamicCodeLoginSuccessEvent;
import com.elreto.base.eventbus.LoginEvent;
import com.elreto.base.model.login.RegisterBean;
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
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 验证码发送、校验、绑定及验证码登录的数据请求
 */
public class SendPhoneModelImpl implements SendPhoneModel {

    /**
     * Log tag for every request here except phone login, which logs under its own tag.
     */
    private static final String TAG = "SendPhoneModelImpl";

    /**
     * Last parsed login response, shared by both login methods. Each new response resets it before
     * parsing, and the member-info callback reads it only when that callback runs, so it holds
     * whichever response was stored last.
     */
    private RegisterBean registerBean;

    //检查国家号码
    @Override
    public void onGetCountryCode(final Activity activity, final OnSendPhoneModelListener listener) {
        // The country code lookup opens no progress dialog, unlike every other request here.
        new AllRequestUtils().onGetCountryCode(activity, new AllRequestUtils.RequestCallBack() {
            // A failed lookup produces no callback, so the listener never hears about it.
            @Override
            public void failListener() {

            }

            @Override
            public void successListener(boolean isSuccess, Object object) {
                if(listener != null){
                    // The isSuccess flag is not checked, so every success callback is forwarded.
                    // The object must be a String or this cast throws.
                    listener.onCheckCountryCodeListener((String) object);
                }
            }
        });
    }

    //发送手机验证码
    @Override
    public void onSendPhoneVCode(final Activity activity, Map<String, String> map, final OnSendPhoneModelListener listener) {

        // Opened here and dismissed as the first step of both callbacks, so it closes whichever
        // way the request ends.
        DiaLogUtils.showProgress(activity, false);

        // This method adds nothing to the map; the outcome is handled in successJson or failUrl
        // below.
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/shop/api/Account/SendPhoneVCodeV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG,"發送手機驗證碼,返回 :" + json);
                //解析返回数据
                SendPhoneBean model = null;
                try {
                    // A parse exception is swallowed and leaves model null, which falls through to
                    // the network-error toast below.
                    model = new Gson().fromJson(json, SendPhoneBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (model != null){
                    // Success needs both a data object and a code equal to the string "0".
                    // TextUtils.equals is null-safe, so a missing code fails here. Example: code
                    // "0" with null data still goes to the error dialog.
                    if (model.data != null && TextUtils.equals(model.code,"0")){
                        //进行下一步
                        if(listener != null){
                            // The listener receives only the data payload; the server message is
                            // not passed on.
                            listener.onSendPhoneListener(model.data);
                        }
                    }else{
                        //dialog显示错误
                        DiaLogUtils.showInfo(activity, model.message);
                    }
                }else{
                    // Reached only when the body did not parse into a SendPhoneBean.
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                // Transport failure: the url argument is ignored and a localized network-error
                // text is toasted.
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
            }
        });

    }

    //发送邮箱验证码
    @Override
    public void onSendEmailVCode(final Activity activity, Map<String, String> map, final OnSendPhoneModelListener listener) {

        DiaLogUtils.showProgress(activity, false);

        // Same flow as onSendPhoneVCode, against the email endpoint. Results go to the same
        // onSendPhoneListener callback, so the listener cannot tell email from phone by the
        // callback alone.
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/shop/api/Account/SendEmailVCodeV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG,"發送郵箱驗證碼,返回 :" + json);
                //解析返回数据
                SendPhoneBean model = null;
                try {
                    model = new Gson().fromJson(json,SendPhoneBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (model != null){
                    // Same rule as the phone send: data must be present and code must be the
                    // string "0".
                    if (model.data != null && TextUtils.equals(model.code,"0")){
                        //进行下一步
                        if(listener != null){
                            listener.onSendPhoneListener(model.data);
                        }
                    }else{
                        //dialog显示错误
                        DiaLogUtils.showInfo(activity, model.message);
                    }
                }else{
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
            }
        });

    }

    //绑定手机
    @Override
    public void onBindPhone(final Activity activity, Map<String, String> map, final OnSendPhoneModelListener listener) {

        DiaLogUtils.showProgress(activity, false);

        // Bind requests report only through toasts, dialogs, the event bus and finish(). The
        // listener argument is never called on any bind path.
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/shop/api/Member/BindPhoneV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG,"綁定手機,返回 :" + json);
                //解析返回数据
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Read with org.json rather than Gson. getInt and getString throw when code or
                    // message is absent, and the catch below turns that into a network-error
                    // toast.
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    // Example: {"code":0,"message":"ok"} toasts ok, stores the flag, posts the
                    // event and closes the screen. Code 5 shows its message in a dialog and keeps
                    // the screen open.
                    if (code == 0){
                        //绑定成功
                        ABLEToastUtils.showToast(activity,message);
                        //保存已绑定手机号
                        RegisterUtlis.saveHasBindPhone(activity);
                        // The flag is already stored when this event is posted, and the Activity
                        // is finished after it.
                        EventBus.getDefault().post(new BindPhoneSuccessEvent());
                        activity.finish();
                    }else{
                        //dialog显示错误
                        DiaLogUtils.showInfo(activity, message);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    // Covers malformed JSON, missing fields and any exception from the success
                    // steps above.
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
            }
        });

    }

    //绑定邮箱
    @Override
    public void onBindEmail(final Activity activity, Map<String, String> map, final OnSendPhoneModelListener listener) {

        DiaLogUtils.showProgress(activity, false);

        // Same flow as onBindPhone, but it stores the bound-email flag and posts
        // BindEmailSuccessEvent.
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/shop/api/Member/BindEmailV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG,"綁定郵箱,返回 :" + json);
                //解析返回数据
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    // Only code 0 counts as bound; any other code shows the server message in a
                    // dialog.
                    if (code == 0){
                        //绑定成功
                        ABLEToastUtils.showToast(activity,message);
                        //保存已绑定邮箱
                        RegisterUtlis.saveHasBindEmail(activity);
                        EventBus.getDefault().post(new BindEmailSuccessEvent());
                        activity.finish();
                    }else{
                        //dialog显示错误
                        DiaLogUtils.showInfo(activity, message);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
            }
        });

    }

    //验证手机验证码
    @Override
    public void onVerifyPhoneVCode(final Activity activity, Map<String, String> map, final OnSendPhoneModelListener listener) {

        DiaLogUtils.showProgress(activity, false);

        // Asks the server to check the phone code. Only code 0 reaches the listener, together with
        // the server message.
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/shop/api/Account/VerifyPhoneVCodeV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG,"驗證短信驗證碼,返回 :" + json);
                //解析返回数据
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    if (code == 0){
                        //验证成功
                        if(listener != null){
                            // Called only on code 0. Every other code ends in the error dialog.
                            listener.onPhoneCodeSuccessfullListener(message);
                        }
                    }else{
                        //dialog显示错误
                        DiaLogUtils.showInfo(activity, message);
                    }
                }catch (Exception e){
                    // Unlike the bind methods, a parse failure here is only printed, and the user
                    // sees no message.
                    e.printStackTrace();
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
            }
        });

    }

    //验证邮箱验证码
    @Override
    public void onVerifyEmailVCode(final Activity activity, Map<String, String> map, final OnSendPhoneModelListener listener) {

        DiaLogUtils.showProgress(activity, false);

        // Same flow as onVerifyPhoneVCode. Success is reported through the same
        // onPhoneCodeSuccessfullListener, so the listener cannot tell a phone check from an email
        // check.
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/shop/api/Account/VerifyEmailVCodeV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG,"驗證電郵驗證碼,返回 :" + json);
                //解析返回数据
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    if (code == 0){
                        //验证成功
                        if(listener != null){
                            listener.onPhoneCodeSuccessfullListener(message);
                        }
                    }else{
                        //dialog显示错误
                        DiaLogUtils.showInfo(activity, message);
                    }
                }catch (Exception e){
                    // A parse failure is only printed; the progress dialog has already closed and
                    // nothing else is shown.
                    e.printStackTrace();
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
            }
        });

    }

    //手机号码登录
    @Override
    public void onPhoneLogin(final Activity activity, Map<String, String> map, final OnSendPhoneModelListener listener) {

        // The dialog stays open through the login response and the member-info fetch. Every exit
        // path dismisses it.
        DiaLogUtils.showProgress(activity, false);

        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/shop/api/Account/PhoneLoginV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag("m_tag_code"," 短信登錄,返回 :" + json);
                // Cleared first so that a failed parse leaves null rather than the previous
                // response.
                registerBean = null;

                try{
                    // A parse exception is swallowed and leaves the field null.
                    registerBean = new Gson().fromJson(json,RegisterBean.class);
                }catch(Exception e){
                    e.printStackTrace();
                }

                if(registerBean != null){
                    // Login success is judged by a non-null data object alone; the response code
                    // is not read.
                    if (registerBean.data != null){
                        // An empty or null token skips token storage, but the login still
                        // proceeds.
                        if (!TextUtils.isEmpty(registerBean.data.token)){
                            // The stored value is the header form: token abc becomes "Bearer abc"
                            // before encryption.
                            String token_result = "Bearer " + registerBean.data.token;//返回的tocker
                            try {
                                DESUtil desUtil = new DESUtil();
                                // An encryption failure is caught, so no token is saved, while
                                // registration and the member-info fetch still run.
                                BaseCacheUtil.setString(activity,"token",desUtil.EncryptAsDoNet(token_result));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            ABLELogUtils.e("m_tag_code","短信登入保存Token");
                        }
                        //成功登录
                        RegisterUtlis.saveRegister(activity,json);//保存注冊信息
                        // The member id is stored before the fetch, so the LoginEvent below, which
                        // reads the id back from storage, carries this login's member.
                        MemberInfoUtilsV5.setMemberId(activity,registerBean.data.memberId);
                        MemberInfoUtilsV5.onGetInfo(activity, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
                            @Override
                            public void onGetInfoData(boolean isSuccess) {
                                // isSuccess is not checked. The dialog closes, and both events and
                                // the listener fire whether or not member info loaded.
                                DiaLogUtils.dismissProgress();
                                EventBus.getDefault().post(new LoginEvent(MemberInfoUtilsV5.getMemberId(activity)));
                                EventBus.getDefault().post(new DynamicCodeLoginSuccessEvent());
                                if (listener != null) {
                                    // Passes the shared field rather than a local copy, tagged
                                    // with LOGIN_PHONE.
                                    listener.onDynamicCodeLoginSuccessfullListener(SendPhonePresenter.LOGIN_PHONE,registerBean);
                                }
                            }
                        });
                    }else{
                        //显示错误
                        DiaLogUtils.dismissProgress();
                        // With data null, the server message is shown and nothing is stored.
                        DiaLogUtils.showInfo(activity, registerBean.message);
                    }
                }else{
                    // With an unparseable response, the dialog closes and no message is shown.
                    DiaLogUtils.dismissProgress();
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
            }
        });

    }

    //邮箱号码登录
    @Override
    public void onEmailLogin(final Activity activity, Map<String, String> map, final OnSendPhoneModelListener listener) {

        DiaLogUtils.showProgress(activity, false);

        // Same flow as onPhoneLogin, against the email endpoint, and the result is tagged
        // LOGIN_EMAIL. The only other difference is that no log line follows token storage.
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/shop/api/Account/EmailLoginV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG," 郵箱登錄,返回 :" + json);
                registerBean = null;

                try{
                    registerBean = new Gson().fromJson(json,RegisterBean.class);
                }catch(Exception e){
                    e.printStackTrace();
                }

                if(registerBean != null){
                    if (registerBean.data != null){
                        if (!TextUtils.isEmpty(registerBean.data.token)){
                            String token_result = "Bearer " + registerBean.data.token;//返回的tocker
                            try {
                                DESUtil desUtil = new DESUtil();
                                BaseCacheUtil.setString(activity,"token",desUtil.EncryptAsDoNet(token_result));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        //成功登录
                        RegisterUtlis.saveRegister(activity,json);//保存注冊信息
                        MemberInfoUtilsV5.setMemberId(activity,registerBean.data.memberId);
                        MemberInfoUtilsV5.onGetInfo(activity, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
                            @Override
                            public void onGetInfoData(boolean isSuccess) {
                                DiaLogUtils.dismissProgress();
                                EventBus.getDefault().post(new LoginEvent(MemberInfoUtilsV5.getMemberId(activity)));
                                EventBus.getDefault().post(new DynamicCodeLoginSuccessEvent());
                                if(listener != null){
                                    listener.onDynamicCodeLoginSuccessfullListener(SendPhonePresenter.LOGIN_EMAIL,registerBean);
                                }
                            }
                        });
                    }else{
                        //显示错误
                        DiaLogUtils.dismissProgress();
                        DiaLogUtils.showInfo(activity, registerBean.message);
                    }
                }else{
                    DiaLogUtils.dismissProgress();
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
            }
        });

    }

}
