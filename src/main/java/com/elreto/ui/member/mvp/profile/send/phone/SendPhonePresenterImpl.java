/*
 * Connects the screen to the request model. Each presenter call goes unchanged to the model with
 * this object as the listener, and each listener callback is passed on to the view. The presenter
 * creates and owns its own SendPhoneModelImpl, so the login field inside that model is shared by
 * all calls made through one presenter. Results that the model handles itself, such as bind
 * success, error dialogs and toasts, never reach the view.
 */
package com.elreto.ui.member.mvp.profile.send.phone;

import android.app.Activity;

import com.elreto.base.model.login.RegisterBean;
import com.elreto.ui.member.bean.SendPhoneBean;

import java.util.Map;

public class SendPhonePresenterImpl implements SendPhonePresenter, OnSendPhoneModelListener {

    private SendPhoneView view;

    private SendPhoneModel model;

    /**
     * The view may be null; every callback checks it, and results are then dropped.
     */
    public SendPhonePresenterImpl(SendPhoneView view){
        this.view = view;
        this.model = new SendPhoneModelImpl();
    }

    //检查国家号码
    @Override
    public void onGetCountryCode(Activity activity) {
        // Passing this makes the presenter receive the model's results. The four listener methods
        // below relay them.
        model.onGetCountryCode(activity,this);
    }

    //发送手机验证码
    @Override
    public void onSendPhoneVCode(Activity activity, Map<String, String> map) {
        model.onSendPhoneVCode(activity,map,this);
    }

    //发送邮箱验证码
    @Override
    public void onSendEmailVCode(Activity activity, Map<String, String> map) {
        model.onSendEmailVCode(activity,map,this);
    }

    //绑定手机
    @Override
    public void onBindPhone(Activity activity, Map<String, String> map) {
        model.onBindPhone(activity,map,this);
    }

    //绑定邮箱
    @Override
    public void onBindEmail(Activity activity, Map<String, String> map) {
        model.onBindEmail(activity,map,this);
    }

    //验证手机验证码
    @Override
    public void onVerifyPhoneVCode(Activity activity, Map<String, String> map) {
        model.onVerifyPhoneVCode(activity,map,this);
    }

    //验证邮箱验证码
    @Override
    public void onVerifyEmailVCode(Activity activity, Map<String, String> map) {
        model.onVerifyEmailVCode(activity,map,this);
    }

    //手机号码登录
    @Override
    public void onPhoneLogin(Activity activity, Map<String, String> map) {
        model.onPhoneLogin(activity,map,this);
    }

    //邮箱号码登录
    @Override
    public void onEmailLogin(Activity activity, Map<String, String> map) {
        model.onEmailLogin(activity,map,this);
    }

    /**
     * Runs only after a successful lookup; a failed one never calls back.
     */
    @Override
    public void onCheckCountryCodeListener(String countryCode) {
        if(view != null){
            view.onCheckCountryCodeListener(countryCode);
        }
    }

    @Override
    public void onSendPhoneListener(SendPhoneBean.SendPhoneData data) {
        if(view != null){
            view.onSendPhoneListener(data);
        }
    }

    /**
     * Called for both phone and email code checks.
     */
    @Override
    public void onPhoneCodeSuccessfullListener(String message) {
        if (view != null){
            view.onPhoneCodeSuccessfullListener(message);
        }
    }

    @Override
    public void onDynamicCodeLoginSuccessfullListener(String login, RegisterBean bean) {
        if (view != null){
            view.onDynamicCodeLoginSuccessfullListener(login,bean);
        }
    }

}
