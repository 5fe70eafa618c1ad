/*
 * Abstract screen that collects an area code and phone number, checks a locally drawn image
 * captcha, and asks the presenter to send an SMS code for the VCodeType given in the intent. The
 * presenter answers through the SendPhoneView callbacks. onCheckCountryCodeListener updates the
 * area prefix. onSendPhoneListener refreshes the captcha and hands off to the subclass through
 * toRegisterAndLogin or bindPhoneInputCode. The activity is registered on EventBus from onCreate
 * until onDestroy, and any of the four subscribed success events closes it.
 */
package com.elreto.ui.member.profile.send;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.eventbus.BindPhoneSuccessEvent;
import com.elreto.base.eventbus.DynamicCodeLoginSuccessEvent;
import com.elreto.base.eventbus.FindPasswordSuccessEvent;
import com.elreto.base.eventbus.LoginEvent;
import com.elreto.base.model.login.RegisterBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppAreaUtils;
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
import com.elreto.ui.member.util.VerificationCodeUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 获取验证码
 */
public abstract class ABLESendPhoneActivity extends ABLENormalActivity implements View.OnClickListener, SendPhoneView {

    /**
     * Created in onCreate; it calls back into this activity as its SendPhoneView.
     */
    private SendPhonePresenter presenter;

    private TextView code_tv;
    private EditText phone_et, verification_code;
    private ImageView verification_code_iv;
    private Button btn_ok;

    /**
     * Read from the "VCodeType" intent extra; it decides which extras the send request carries and
     * which follow-up screen is opened, and stays null if the extra is absent.
     */
    private String vCodeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.able_activity_bind_phone);

        presenter = new SendPhonePresenterImpl(this);

        // Registration here is paired with unregister in onDestroy so the subscriber methods below
        // can only close a live screen.
        EventBus.getDefault().register(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        vCodeType = getIntent().getStringExtra("VCodeType");

        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "PleaseEnterThePhone"));

        LinearLayout codeLayout = (LinearLayout)findViewById(R.id.code_layout);
        codeLayout.setOnClickListener(this);

        code_tv = (TextView) findViewById(R.id.code_tv);
        phone_et = (EditText) findViewById(R.id.phone_et);
        verification_code = (EditText) findViewById(R.id.verification_code);

        verification_code_iv = (ImageView) findViewById(R.id.verification_code_iv);
        verification_code_iv.setOnClickListener(this);
        // The bitmap comes from the VerificationCodeUtils singleton, whose getCode is later
        // compared with the typed text, so each new bitmap replaces the expected answer.
        verification_code_iv.setImageBitmap(VerificationCodeUtils.getInstance(this).createBitmap());

        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);

        setIcon();
        setLang();
    }

    private void setIcon() {
        btn_ok.setBackgroundDrawable(BgUtils.getSelectBg(this, ABLEStaticUtils.dp2px(this, 30)));
    }

    private void setLang() {
        btn_ok.setText(LanguageDaoUtils.getStrByFlag(this, "Next"));
        // Default prefix is picked by app language: "cn" gives +86, anything else +852; the user
        // can change it through code_layout, and the presenter reports the choice via
        // onCheckCountryCodeListener.
        if (TextUtils.equals(new AppAreaUtils().getLanguage(this).toLowerCase(), "cn")) {
            code_tv.setText("+86");
        } else {
            code_tv.setText("+852");
        }
        phone_et.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterThePhone"));
        verification_code.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterVerificationCode"));

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.code_layout) {
            presenter.onGetCountryCode(this);
        } else if (v.getId() == R.id.verification_code_iv) {
            // Tapping the captcha draws a fresh one, which also invalidates the previous answer.
            verification_code_iv.setImageBitmap(VerificationCodeUtils.getInstance(this).createBitmap());
        } else if (v.getId() == R.id.btn_ok) {
            // Stripping "+" turns "+852" into "852", the form sent as the area parameter.
            String sArea = code_tv.getText().toString().trim().replace("+", "");
            String sPhone = phone_et.getText().toString().trim();
            String sCode = verification_code.getText().toString().trim();

            // Only an empty phone is rejected here; the number-format helpers below are not called
            // on this path.
            if (TextUtils.isEmpty(sPhone)) {
                DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "PleaseEnterThePhone"));
            } else {
                // Comparison ignores case, so typing "ab3k" matches a drawn "AB3K".
                if (!TextUtils.equals(VerificationCodeUtils.getInstance(ABLESendPhoneActivity.this).getCode().toLowerCase(), sCode.toLowerCase())) {
                    DiaLogUtils.showInfo(ABLESendPhoneActivity.this, LanguageDaoUtils.getStrByFlag(ABLESendPhoneActivity.this, "TheVerificationCodeIsIncorrectPleaseReenter"));
                } else {

                    // Request map starts from getMapV5 and then gets area, phone and VCodeType
                    // added.
                    Map<String, String> map = ABLEHttpsUrl.getMapV5(ABLESendPhoneActivity.this);

                    map.put("area", sArea + "");
                    map.put("phone", sPhone + "");
                    map.put("VCodeType", vCodeType);

                    // For every type except dynamic-code login, when no member is logged in, the
                    // memberId stored in the registration data is sent instead; the second block
                    // writes that same key and value again for changePhoneVCode.
                    if (!TextUtils.equals(vCodeType, new VCodeType().dynamicCodeLogin)) {
                        if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(ABLESendPhoneActivity.this))) {
                            if (null != RegisterUtlis.getRegisterData(ABLESendPhoneActivity.this)) {
                                map.put("memberId", RegisterUtlis.getRegisterData(ABLESendPhoneActivity.this).data.memberId);
                            }
                        }
                        if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(ABLESendPhoneActivity.this)) && TextUtils.equals(vCodeType, new VCodeType().changePhoneVCode)) {
                            if (null != RegisterUtlis.getRegisterData(ABLESendPhoneActivity.this)) {
                                map.put("memberId", RegisterUtlis.getRegisterData(ABLESendPhoneActivity.this).data.memberId);
                            }
                        }
                    }

                    // The outcome comes back through onSendPhoneListener.
                    presenter.onSendPhoneVCode(this, map);
                }
            }
        }
    }

    /**
     * 判断是否是手机号码
     */
    public static boolean isCnMobileNumber(String number) {

        // Accepts 11 digits: a listed three-digit prefix followed by 8 digits, so "13812345678"
        // matches and "16012345678" does not; null or empty returns false.
        if (!TextUtils.isEmpty(number)) {
            String regEx = "^((13[0-9])|(15[0-35-9])|(18[0-9])|(17[0-8])|(147)|(145))\\d{8}$";
            return number.matches(regEx);
        }
        return false;
    }

    /**
     * 判断是否是手机号码
     */
    public static boolean isHkMobileNumber(String number) {

        if (!TextUtils.isEmpty(number)) {
            // Accepts 8 digits starting with 5, 6, 8 or 9, so "91234567" matches and "71234567"
            // does not.
            String regEx = "^[5689]\\d{7}$";
            return number.matches(regEx);
        }
        return false;
    }


    @Override
    public void onCheckCountryCodeListener(String code) {
        // The presenter supplies the code without "+", so it is restored here and stripped again
        // when the form is submitted.
        code_tv.setText("+" + code);
    }

    @Override
    public void onSendPhoneListener(SendPhoneBean.SendPhoneData data) {
        String sArea = code_tv.getText().toString().trim().replace("+", "");
        String sPhone = phone_et.getText().toString().trim();
        // A new captcha is drawn after each successful send, so the old answer cannot be reused
        // for another request.
        verification_code_iv.setImageBitmap(VerificationCodeUtils.getInstance(ABLESendPhoneActivity.this).createBitmap());
        // Dynamic-code login for a phone the server reports as not a member (isMember 0) goes to
        // registration; every other case opens code entry with the server-supplied countdown.
        if (TextUtils.equals(vCodeType, new VCodeType().dynamicCodeLogin)&&data.isMember == 0) {
            toRegisterAndLogin(sArea, sPhone);
        } else {
            bindPhoneInputCode(sArea, sPhone, vCodeType, data.countDown);
        }
    }

    /**
     * No action on this screen; code verification results are handled on the code-entry screen.
     */
    @Override
    public void onPhoneCodeSuccessfullListener(String code) {

    }

    /**
     * Both known login types are accepted without any action here.
     */
    @Override
    public void onDynamicCodeLoginSuccessfullListener(String vCodeType, RegisterBean data) {
        switch (vCodeType) {
            case "login_phone":
                break;
            case "login_email":
                break;
        }
    }

    /**
     * Subclass opens the registration path for a dynamic-code login by a non-member.
     */
    public abstract void toRegisterAndLogin(String sArea, String sPhone);

    /**
     * Subclass opens the code-entry screen, passing the countdown in seconds returned by the
     * server.
     */
    public abstract void bindPhoneInputCode(String sArea, String sPhone, String vCodeType, int countDown);

    /**
     * POSTING delivers on the poster's thread; each of these handlers closes this screen once the
     * flow finishes elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BindPhoneSuccessEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FindPasswordSuccessEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DynamicCodeLoginSuccessEvent event) {
        finish();
    }

    /**
     * Uses the default thread mode, which is POSTING.
     */
    @Subscribe
    public void onEvent(LoginEvent event) {
        finish();
    }
}
