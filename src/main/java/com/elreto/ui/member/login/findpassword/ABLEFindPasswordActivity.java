/*
 * Shows the password-recovery options the server allows and hands the chosen one to subclasses. On
 * create it registers with EventBus, builds localized views and requests the allowed recovery
 * methods. The SMS and e-mail rows become visible only when the response flags them with 1.
 * Clicking a row calls findPasswordByPhone or findPasswordByEmail, and a FindPasswordSuccessEvent,
 * posted after a successful reset, closes the screen.
 */
package com.elreto.ui.member.login.findpassword;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.FindPasswordSuccessEvent;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;
import com.elreto.ui.member.bean.ResetPwdWayBean;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 找回密碼
 */

public abstract class ABLEFindPasswordActivity extends ABLENormalActivity implements View.OnClickListener{
    private TextView phone_tv, email_tv;
    private LinearLayout phone_layout, email_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views are built and unregistered in onDestroy, so the success
        // event can close this screen while it exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.able_activity_find_password);
        initViews();
        // Runs after initViews because the response handler changes the visibility of phone_layout
        // and email_layout.
        getRetrievePwdWay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        TitlebarFrameLayout titleBar = findViewById(R.id.public_title_layout);
        // The title text is looked up from the localized-string store by its key.
        setNavigationBar(titleBar,LanguageDaoUtils.getStrByFlag(this,"ForgotPassword"));

        //電話
        phone_layout = (LinearLayout) findViewById(R.id.phone_layout);
        phone_layout.setOnClickListener(this);
        //郵箱
        email_layout = (LinearLayout) findViewById(R.id.email_layout);
        email_layout.setOnClickListener(this);
        phone_tv = (TextView) findViewById(R.id.phone_tv);
        email_tv = (TextView) findViewById(R.id.email_tv);

        setIcon();
        setLang();
    }

    private void setIcon() {
    }

    private void setLang() {
        // Each label joins two localized strings: the verification type followed by the
        // "ForgotPassword" text.
        phone_tv.setText(LanguageDaoUtils.getStrByFlag(this,"SMSVerification")+LanguageDaoUtils.getStrByFlag(this,"ForgotPassword"));
        email_tv.setText(LanguageDaoUtils.getStrByFlag(this,"EmailVerification")+LanguageDaoUtils.getStrByFlag(this,"ForgotPassword"));
    }

    /**
     * Subclasses start the SMS or e-mail recovery flow.
     */
    public abstract void findPasswordByPhone();
    public abstract void findPasswordByEmail();

    @Override
    public void onClick(View v) {
        // The two rows are told apart by view id.
        if(v.getId()==R.id.phone_layout){
            findPasswordByPhone();
        }else if(v.getId()==R.id.email_layout){
            findPasswordByEmail();
        }
    }

    /**
     * 獲取找回密碼的方式
     */
    private void getRetrievePwdWay() {
        // The progress dialog is closed at the start of both the success and the failure handler.
        DiaLogUtils.showProgress(this, false);
        String url = "https://shop-api.example/store/api/Account/GetRetrievePwdWayV6";
        RequestDataTool.getInstance(this).requestDataUseGet(url, ABLEHttpsUrl.getMapV5(this),
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String json) {
                        DiaLogUtils.dismissProgress();
                        ABLELogUtils.setTag("ABLEFindPasswordActivity", "找回密碼的方式:" + json);
                        ResetPwdWayBean model = null;
                        // A parse error leaves model null, which is reported the same way as a
                        // network failure.
                        try {
                            model = new Gson().fromJson(json, ResetPwdWayBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (model != null) {
                            if (model.data != null && model.data.accountSecurity != null) {
                                // Only a flag of exactly 1 shows a row; any other value leaves the
                                // row as the layout set it.
                                if (model.data.accountSecurity.smsVerify == 1) {
                                    phone_layout.setVisibility(View.VISIBLE);
                                }
                                if (model.data.accountSecurity.emailVerify == 1) {
                                    email_layout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Without data or accountSecurity, the server's message is shown
                                // instead.
                                DiaLogUtils.showInfo(ABLEFindPasswordActivity.this, model.message);
                            }
                        } else {
                            ABLEToastUtils.showToast(ABLEFindPasswordActivity.this, LanguageDaoUtils.getStrByFlag(ABLEFindPasswordActivity.this,"NetworkError"));
                        }
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String url) {
                        DiaLogUtils.dismissProgress();
                        ABLEToastUtils.showToast(ABLEFindPasswordActivity.this, LanguageDaoUtils.getStrByFlag(ABLEFindPasswordActivity.this,"NetworkError"));
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FindPasswordSuccessEvent event) {
        finish();
    }

}
