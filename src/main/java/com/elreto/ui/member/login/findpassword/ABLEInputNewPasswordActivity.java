/*
 * Collects a new password and submits it with the verification details passed in the launching
 * Intent. updatePwd validates the input, encrypts the password, and picks the e-mail or SMS reset
 * endpoint depending on whether an "email" extra is present. updatePwdV5 posts the request and
 * reads code and message from the JSON reply. On code 0 it broadcasts FindPasswordSuccessEvent, so
 * every registered recovery screen, this one included, finishes.
 */
package com.elreto.ui.member.login.findpassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.FindPasswordSuccessEvent;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.pay.DESUtil;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 *  輸入新密碼
 */

public abstract class ABLEInputNewPasswordActivity extends ABLENormalActivity implements View.OnClickListener{

    private TextView password_title;
    private EditText password_et;
    private Button btn_ok;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so the success event also closes this activity; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.able_activity_input_new_password);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView(){
        TitlebarFrameLayout titleBar = findViewById(R.id.public_title_layout);
        setNavigationBar(titleBar,LanguageDaoUtils.getStrByFlag(this,"ForgotPassword"));

        password_title = (TextView) findViewById(R.id.password_title);
        password_et = (EditText) findViewById(R.id.password_et);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        setIcon();
        setLang();
    }

    private void setIcon() {
        // Button background and text colour come from app-wide styling helpers.
        btn_ok.setBackground(BgUtils.getSelectBg(this));
        btn_ok.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    private void setLang() {
        password_title.setText(LanguageDaoUtils.getStrByFlag(this,"password"));
        btn_ok.setText(LanguageDaoUtils.getStrByFlag(this,"confirm"));
        password_et.setHint(LanguageDaoUtils.getStrByFlag(this,"PleaseEnterYourPassword"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            updatePwd();
        }
    }

    private void updatePwd() {
        // Leading and trailing spaces are trimmed, so input of only spaces counts as empty and
        // stops with a prompt.
        String newPwd = password_et.getText().toString().trim();

        if (TextUtils.isEmpty(newPwd)) {
            DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this,"PleaseEnterYourPassword"));
            return;
        }

        // Extras set by the screen that launched this one; email decides the route, and area and
        // phone are used only without it.
        Intent intent = getIntent();
        String email = intent.getStringExtra("email");
        String areaNo = intent.getStringExtra("area");
        String phone = intent.getStringExtra("phone");
        String vCodeType = intent.getStringExtra("VCodeType");
        String smsVerifyCode = intent.getStringExtra("code");

        String resetPwdUrl = "https://shop-api.example/store/api/Account/SmsVCodeUpdatePwdV5";
        Map<String, String> params = ABLEHttpsUrl.getMapV5(this);
        //做一次加密處理
        try {
            // The password is sent DES-encrypted; if encryption throws, the request is abandoned
            // with no message to the user.
            String pwdDes = new DESUtil().EncryptAsDoNet(newPwd);
            params.put("password", pwdDes);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Concatenating with "" turns a missing extra into the text "null" rather than leaving the
        // value null.
        params.put("code", smsVerifyCode + "");
        params.put("VCodeType", vCodeType);
        // An empty or absent email selects the SMS route with area and phone; otherwise the e-mail
        // route is used, e.g. a present email extra sends the request to the EmailVCodeUpdatePwdV5
        // endpoint.
        if (TextUtils.isEmpty(email)) {
            params.put("area", areaNo + "");
            params.put("phone", phone + "");
            resetPwdUrl = "https://shop-api.example/store/api/Account/SmsVCodeUpdatePwdV5";
        } else {
            params.put("email", email);
            resetPwdUrl = "https://shop-api.example/store/api/Account/EmailVCodeUpdatePwdV5";
        }
        updatePwdV5(resetPwdUrl, params);
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FindPasswordSuccessEvent event) {
        finish();
    }

    private void updatePwdV5(String url, Map<String, String> params) {
        DiaLogUtils.showProgress(this, false);

        // The progress dialog is dismissed first in both handlers.
        RequestDataTool.getInstance(this).requestDataUsePOST(url, params,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String json) {
                        ABLELogUtils.setTag("ABLEInputNewPasswordActivity", "找回密嗎嗎，返回：" + json);
                        DiaLogUtils.dismissProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // getInt and getString throw when a key is missing or the body is not
                            // JSON, which lands in the catch and shows the network-error dialog.
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("message");
                            // Code 0 means success; any other code shows the server message and
                            // keeps the screen open for another try.
                            if (code == 0) {
                                ABLEToastUtils.showToast(ABLEInputNewPasswordActivity.this, msg);
                                //更新密碼成功後，通知相關界面關閉
                                EventBus.getDefault().post(new FindPasswordSuccessEvent());
                                finish();
                            } else {
                                DiaLogUtils.showInfo(ABLEInputNewPasswordActivity.this, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DiaLogUtils.showInfo(ABLEInputNewPasswordActivity.this, LanguageDaoUtils.getStrByFlag(ABLEInputNewPasswordActivity.this,"NetworkError"));
                        }
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String url) {
                        DiaLogUtils.dismissProgress();
                        // A request-level failure only shows a toast; the entered password stays
                        // in the field for a retry.
                        ABLEToastUtils.showToast(ABLEInputNewPasswordActivity.this, LanguageDaoUtils.getStrByFlag(ABLEInputNewPasswordActivity.this,"NetworkError"));
                    }
                });

    }
}
