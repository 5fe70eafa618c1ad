/*
 * Takes the emailed verification code and completes one of three flows chosen by the VCodeType
 * extra: changing the bound email, verifying a password reset, or logging in with a dynamic code.
 * A Handler counts down the seconds before the Resend text becomes clickable. The countdown starts
 * once from setLang and restarts whenever a resend reports new data. Requests go through a
 * SendPhonePresenter built with this activity as its view, and its callbacks lead to the abstract
 * inputNewPassword or toCompleteProfile steps.
 */
package com.elreto.ui.member.profile.send;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elreto.base.model.login.RegisterBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.RegisterUtlis;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;
import com.elreto.ui.member.bean.SendPhoneBean;
import com.elreto.ui.member.mvp.profile.send.phone.SendPhonePresenter;
import com.elreto.ui.member.mvp.profile.send.phone.SendPhonePresenterImpl;
import com.elreto.ui.member.mvp.profile.send.phone.SendPhoneView;
import com.elreto.ui.member.util.VCodeType;

import java.util.Map;

/******************
 * 輸入Email驗證碼
 */
public abstract class ABLESendEmailInputCodeActivity extends ABLENormalActivity implements View.OnClickListener, SendPhoneView {
    private static final String TAG = "ABLESendEmailInputCodeActivity";
    private TextView reset_tv;
    private EditText code_et;
    private Button btn_ok;
    private String sEmail, sCode, vCodeType;
    private SendPhonePresenter presenter;
    /**
     * Guards setLang so the first countdown tick is scheduled only once. Later restarts go through
     * onSendPhoneListener instead.
     */
    private boolean mHandlerWhat = true;
    private static final int RESET_CODE = 17;
    private int countDown;
    /**
     * Ticks once per second: each RESET_CODE message decrements countDown and reschedules itself
     * while the value stays above zero. With countDown 3, the label reads Resend2(s) after one
     * second and Resend1(s) after two. After three seconds it reads plain Resend, turns black and
     * becomes clickable.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == RESET_CODE) {
                countDown--;
                if (countDown > 0) {
                    reset_tv.setText(LanguageDaoUtils.getStrByFlag(ABLESendEmailInputCodeActivity.this, "Resend") + countDown + "(s)");
                    reset_tv.setTextColor(getResources().getColor(R.color.gray));
                    handler.sendEmptyMessageDelayed(RESET_CODE, 1000);
                } else {
                    reset_tv.setText(LanguageDaoUtils.getStrByFlag(ABLESendEmailInputCodeActivity.this, "Resend"));
                    reset_tv.setClickable(true);
                    reset_tv.setTextColor(Color.BLACK);
                }
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_bind_phone_input_code);
        presenter = new SendPhonePresenterImpl(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are dropped before the activity goes away, so the handler no longer
        // touches its views.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        TitlebarFrameLayout titleLayout = findViewById(R.id.public_title_layout);
        setNavigationBar(titleLayout, LanguageDaoUtils.getStrByFlag(this, "EmailVerification"));
        reset_tv = findViewById(R.id.reset_tv);
        reset_tv.setOnClickListener(this);
        code_et = findViewById(R.id.code_et);
        btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        Intent intent = getIntent();
        sEmail = intent.getStringExtra("Email");
        vCodeType = intent.getStringExtra("VCodeType");
        // When the extra is missing, the countdown starts from 60.
        countDown = intent.getIntExtra("countDown", 60);
        setIcon();
        setLang();
    }

    /**
     * 设置图标
     */
    private void setIcon() {
        btn_ok.setBackgroundDrawable(BgUtils.getSelectBg(this, ABLEStaticUtils.dp2px(this, 30)));
        btn_ok.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    /**
     * 设置多语言
     */
    private void setLang() {
        btn_ok.setText(LanguageDaoUtils.getStrByFlag(this, "confirm"));
        code_et.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterVerificationCode"));
        reset_tv.setText(LanguageDaoUtils.getStrByFlag(this, "Resend") + countDown + "(s)");
        // This must run after setOnClickListener in initView, which marks the view clickable, so
        // that Resend stays disabled until the countdown ends.
        reset_tv.setClickable(false);
        reset_tv.setTextColor(getResources().getColor(R.color.gray));

        if (mHandlerWhat) {
            handler.sendEmptyMessageDelayed(RESET_CODE, 1000);
            mHandlerWhat = false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reset_tv) {
            Map<String, String> map = ABLEHttpsUrl.getMapV5(this);
            // A resend carries the memberId from stored registration data when no member is logged
            // in, whatever the flow type. The confirm path below skips this for dynamic-code
            // login.
            if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(this)) && RegisterUtlis.getRegisterData(this) != null) {
                map.put("memberId", RegisterUtlis.getRegisterData(this).data.memberId);
            }

            map.put("email", sEmail + "");
            map.put("VCodeType", vCodeType);
            presenter.onSendEmailVCode(this, map);
        } else if (v.getId() == R.id.btn_ok) {
            // sCode is kept in a field because onPhoneCodeSuccessfullListener later passes it to
            // inputNewPassword.
            sCode = code_et.getText().toString().trim();
            if (TextUtils.isEmpty(sCode)) {
                DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "PleaseEnterVerificationCode"));
            } else {
                Map<String, String> map = ABLEHttpsUrl.getMapV5(this);
                map.put("email", sEmail + "");
                map.put("code", sCode + "");
                map.put("VCodeType", vCodeType);
                if (!TextUtils.equals(vCodeType, new VCodeType().dynamicCodeLogin)) {
                    if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(this)) && RegisterUtlis.getRegisterData(this) != null) {
                        map.put("memberId", RegisterUtlis.getRegisterData(this).data.memberId);
                    }
                }
                // Only the three known flow types send a request. Any other VCodeType value leaves
                // the tap with no effect beyond building the map.
                if (TextUtils.equals(vCodeType, new VCodeType().changeEmailVCode)) {
                    presenter.onBindEmail(this, map);
                } else if (TextUtils.equals(vCodeType, new VCodeType().retrievePasswordVCode)) {
                    presenter.onVerifyEmailVCode(this, map);
                } else if (TextUtils.equals(vCodeType, new VCodeType().dynamicCodeLogin)) {
                    presenter.onEmailLogin(this, map);
                }
            }
        }
    }

    @Override
    public void onSendPhoneListener(SendPhoneBean.SendPhoneData data) {
        countDown = data.countDown;
        reset_tv.setText(LanguageDaoUtils.getStrByFlag(ABLESendEmailInputCodeActivity.this, "Resend") + countDown + "(s)");
        reset_tv.setClickable(false);
        // Pending ticks are removed before a new one is scheduled, so two chains never run
        // together and count down twice per second. The new starting value comes from the data
        // passed in.
        handler.removeMessages(RESET_CODE);
        handler.sendEmptyMessageDelayed(RESET_CODE, 1000);
        mHandlerWhat = false;
    }

    @Override
    public void onPhoneCodeSuccessfullListener(String json) {
        // Only the password-reset flow moves on from here, carrying the address and the code just
        // confirmed.
        if (TextUtils.equals(vCodeType, new VCodeType().retrievePasswordVCode)) {
            //input new password
            inputNewPassword(sEmail, sCode, vCodeType);
        }
    }

    /**
     * 跳轉至輸入新密碼
     */
    public abstract void inputNewPassword(String phone, String code, String vCodeType);

    @Override
    public void onDynamicCodeLoginSuccessfullListener(String loginType, RegisterBean data) {
        // An email login reported as login_email goes on to completing the profile, while
        // login_phone does nothing on this screen.
        switch (loginType) {
            case "login_phone":
                break;
            case "login_email":
                //login_email 走完登錄流程，需要先去完善用戶信息
                toCompleteProfile("login_email");
                break;
        }
    }


    /**
     * 完善用戶信息
     */
    public abstract void toCompleteProfile(String loginType);

    @Override
    public void onCheckCountryCodeListener(String json) {
    }
}
