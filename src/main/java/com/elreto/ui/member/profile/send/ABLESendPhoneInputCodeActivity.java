/*
 * Abstract screen where the user enters the SMS code sent for the area, phone and VCodeType passed
 * in the intent, with a resend countdown driven by Handler messages. Confirm builds a request and,
 * by VCodeType, calls the presenter's bind, verify or phone-login method. The presenter's
 * callbacks then lead to the subclass: password retrieval goes to inputNewPassword and login_phone
 * goes to toCompleteProfile. Resend calls onSendPhoneVCode, and onSendPhoneListener restarts the
 * countdown with the server's value. Pending messages are cleared in onDestroy.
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

public abstract class ABLESendPhoneInputCodeActivity extends ABLENormalActivity implements View.OnClickListener, SendPhoneView {

    /**
     * The only message kind the handler acts on: one countdown tick.
     */
    private static final int RESET_CODE = 0x11;
    private SendPhonePresenter presenter;

    private EditText code_et;
    private TextView reset_tv;
    private Button btn_ok;

    private String area, phone, vCodeType;
    /**
     * Seconds left before resend is allowed; taken from the intent (default 60) and replaced by
     * the server value after each resend.
     */
    private int countDown;
    /**
     * Makes setLang start the tick chain only once; set false whenever a chain is started.
     */
    private boolean mHandlerWhat = true;
    /**
     * Last confirmed code, kept so the password-retrieval callback can pass it on.
     */
    private String sCode;

    /**
     * Each RESET_CODE tick decrements countDown; while it stays above 0 the label shows "Resend"
     * plus the seconds and another tick is queued 1 s later, and at 0 the label is enabled and
     * turned black. With countDown 60 the first tick shows 59 and the sixtieth tick enables
     * resend.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {

                case RESET_CODE:
                    countDown--;
                    if (countDown > 0) {
                        reset_tv.setText(LanguageDaoUtils.getStrByFlag(ABLESendPhoneInputCodeActivity.this, "Resend") + countDown + "(s)");
                        reset_tv.setTextColor(getResources().getColor(R.color.gray));
                        handler.sendEmptyMessageDelayed(RESET_CODE, 1000);
                    } else {
                        reset_tv.setText(LanguageDaoUtils.getStrByFlag(ABLESendPhoneInputCodeActivity.this, "Resend"));
                        reset_tv.setClickable(true);
                        reset_tv.setTextColor(Color.BLACK);
                    }
                    break;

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
        // Clearing queued ticks stops the handler from updating views after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "SMSVerification"));

        reset_tv = (TextView) findViewById(R.id.reset_tv);
        reset_tv.setOnClickListener(this);

        code_et = (EditText) findViewById(R.id.code_et);

        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        Intent intent = getIntent();
        area = intent.getStringExtra("area");
        phone = intent.getStringExtra("phone");
        vCodeType = intent.getStringExtra("VCodeType");
        countDown = intent.getIntExtra("countDown", 60);

        setIcon();
        setLang();
    }

    private void setIcon() {
        btn_ok.setBackgroundDrawable(BgUtils.getSelectBg(this, ABLEStaticUtils.dp2px(this, 30)));
    }

    private void setLang() {
        btn_ok.setText(LanguageDaoUtils.getStrByFlag(this, "confirm"));
        code_et.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterVerificationCode"));

        reset_tv.setText(LanguageDaoUtils.getStrByFlag(this, "Resend") + countDown + "(s)");
        // Resend stays disabled until the countdown reaches zero.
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

            Map<String, String> map = ABLEHttpsUrl.getMapV5(ABLESendPhoneInputCodeActivity.this);

            // For resend, the registration memberId fallback applies whatever the VCodeType,
            // unlike the confirm path below.
            if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(ABLESendPhoneInputCodeActivity.this)) && null != RegisterUtlis.getRegisterData(ABLESendPhoneInputCodeActivity.this)) {
                map.put("memberId", RegisterUtlis.getRegisterData(ABLESendPhoneInputCodeActivity.this).data.memberId);
            }

            map.put("area", area + "");
            map.put("phone", phone + "");
            map.put("VCodeType", vCodeType);

            presenter.onSendPhoneVCode(this, map);
        } else if (v.getId() == R.id.btn_ok) {
            sCode = code_et.getText().toString().trim();
            if (TextUtils.isEmpty(sCode)) {
                DiaLogUtils.showInfo(ABLESendPhoneInputCodeActivity.this, LanguageDaoUtils.getStrByFlag(ABLESendPhoneInputCodeActivity.this, "PleaseEnterVerificationCode"));
            } else {
                Map<String, String> map = ABLEHttpsUrl.getMapV5(ABLESendPhoneInputCodeActivity.this);

                map.put("area", area + "");
                map.put("phone", phone + "");
                map.put("code", sCode + "");
                map.put("VCodeType", vCodeType);

                // Same fallback as on the phone-entry screen, skipped for dynamic-code login.
                if (!TextUtils.equals(vCodeType, new VCodeType().dynamicCodeLogin)) {
                    if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(ABLESendPhoneInputCodeActivity.this))) {
                        if (null != RegisterUtlis.getRegisterData(ABLESendPhoneInputCodeActivity.this)) {
                            map.put("memberId", RegisterUtlis.getRegisterData(ABLESendPhoneInputCodeActivity.this).data.memberId);
                        }
                    }
                }

                // VCodeType picks the request; a type other than these three sends nothing.
                if (TextUtils.equals(vCodeType, new VCodeType().changePhoneVCode)) {
                    presenter.onBindPhone(ABLESendPhoneInputCodeActivity.this, map);
                } else if (TextUtils.equals(vCodeType, new VCodeType().retrievePasswordVCode)) {
                    presenter.onVerifyPhoneVCode(ABLESendPhoneInputCodeActivity.this, map);
                } else if (TextUtils.equals(vCodeType, new VCodeType().dynamicCodeLogin)) {
                    presenter.onPhoneLogin(this, map);
                }
            }
        }

    }

    @Override
    public void onCheckCountryCodeListener(String code) {

    }

    @Override
    public void onSendPhoneListener(SendPhoneBean.SendPhoneData data) {
        // Removing queued ticks before scheduling a new one keeps a single chain running; two
        // chains would count down twice per second.
        countDown = data.countDown;
        reset_tv.setText(LanguageDaoUtils.getStrByFlag(ABLESendPhoneInputCodeActivity.this, "Resend") + countDown + "(s)");
        reset_tv.setClickable(false);
        handler.removeMessages(RESET_CODE);
        handler.sendEmptyMessageDelayed(RESET_CODE, 1000);
        mHandlerWhat = false;
    }

    @Override
    public void onPhoneCodeSuccessfullListener(String code) {
        // Only password retrieval continues here, passing along the code saved at confirm time.
        if (TextUtils.equals(vCodeType, new VCodeType().retrievePasswordVCode)) {
            inputNewPassword(area, phone, sCode, vCodeType);
        }
    }

    @Override
    public void onDynamicCodeLoginSuccessfullListener(String vCodeType, RegisterBean data) {

        // login_email is accepted with no action.
        switch (vCodeType) {
            case "login_phone":
                toCompleteProfile("login_phone");
                break;
            case "login_email":

                break;
        }
    }

    /**
     * Subclass continues after a successful phone login.
     */
    public abstract void toCompleteProfile(String vCodeType);

    /**
     * Subclass opens the new-password step with the verified phone and code.
     */
    public abstract void inputNewPassword(String area, String phone, String code, String vCodeType);
}
