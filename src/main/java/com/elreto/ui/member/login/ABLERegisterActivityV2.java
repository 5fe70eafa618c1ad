/*
 * Runs a registration and code-login screen whose visible fields, checks and request parameters
 * all depend on the integer RegisterType from the launching intent. onCreate builds the layout and
 * a RegisterPresenterV2, then initViews binds the views, reads the intent extras, picks which
 * phone, email and code rows to show, and applies localized text. onClick routes taps. Code
 * requests go to the presenter, whose send callbacks start a one-second countdown on one shared
 * PhoneHandler, and submit validates input, builds a parameter map and calls presenter.onRegister.
 * Success returns through onRegisterAndLoginSuccessfullyListener to the abstract
 * toCompleteProfile, and policy links open through the abstract toLinkWeb.
 */
package com.elreto.ui.member.login;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.login.LoginOrRegistEnterBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.DateUtils;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.pay.DESUtil;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;
import com.elreto.ui.member.bean.SendPhoneBean;
import com.elreto.ui.member.mvp.login.registerv2.RegisterPresenterV2;
import com.elreto.ui.member.mvp.login.registerv2.RegisterViewV2;
import com.elreto.ui.member.util.RegisterType;
import com.elreto.ui.member.view.SwitchPhoneAndEmailView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Abstract, so each subclass decides what happens after a successful registration and how a policy
 * link is opened. The activity is its own click, focus and phone/email switch listener, and it is
 * the RegisterViewV2 the presenter calls back with country codes, send results and success.
 */
public abstract class ABLERegisterActivityV2 extends ABLENormalActivity implements View.OnClickListener, RegisterViewV2, View.OnFocusChangeListener, SwitchPhoneAndEmailView.SwitchCallback {

    private static final String TAG = "ABLERegisterActivityV2";
    /**
     * Message what codes that let the single shared handler run the phone and email countdowns
     * independently of each other.
     */
    private static final int RESET_CODE_PHONE = 0x11;
    private static final int RESET_CODE_EMAIL = 0x22;

    private SwitchPhoneAndEmailView switchPhoneAndEmailView;
    private ViewGroup phoneAndEmailLayout;
    private ViewGroup agreeAcceptLayout;
    private TextView agreeAcceptTv1;
    private TextView agreeAcceptTv2;
    private ViewGroup phoneLayout;
    private ViewGroup emailLayout;
    private EditText registerName;
    private EditText registerPassword;
    private EditText registerPhone;
    private EditText registerPhoneVerification;
    private EditText registerEmail;
    private EditText registerEmailVerification;
    private EditText referrerName;
    private View registerNameLine;
    private View registerPasswordLine;
    private View birthdayTimeLine;
    private View registerPhoneLine;
    private View registerPhoneVerificationLine;
    private View registerEmailLine;
    private View registerEmailVerificationLine;
    private View registerPhoneVerificationLayout;
    private TextView registerPhoneVerificationRest;
    private View registerEmailVerificationLayout;
    private TextView registerEmailVerificationRest;
    private View referrerNameLine;
    private TextView registerPhoneCodeTv;
    private Button registerBtnOk;
    private ImageView registerPasswordEtType;
    private RegisterPresenterV2 presenter;
    private CheckBox cbAccept;
    private LinearLayout linVerification;
    /**
     * Read from the PrivacyPolicy intent extra in initViews. The agreement row is shown and filled
     * only when this is non-null and its enable equals 1.
     */
    private LoginOrRegistEnterBean.PrivacyPolicy privacyPolicy;
    /**
     * Rebuilt on every birthday tap by initTimePicker. The custom layout's confirm and cancel
     * buttons refer to this field to return data and dismiss.
     */
    private TimePickerView pvTime;
    private TextView birthdayTime;

    /**
     * 注册方式
     */
    private int registerType;

    /**
     * Birthday as yyyy-MM-dd from the picker. It stays null until a date is confirmed, and the
     * birthday parameter is sent only when it is non-empty.
     */
    private String selectTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created before initViews so that every click listener wired there can
        // reach it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_register_v2);
        presenter = new RegisterPresenterV2(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Drops every pending countdown message for both channels, so no tick runs against the
        // views of a destroyed activity.
        if (phoneHandler != null) {
            phoneHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Runs once from onCreate and assigns every view field that the listeners, setIcon, setLang
     * and the countdown handler later read.
     */
    private void initViews() {
        registerName = (EditText) this.findViewById(R.id.register_name);
        registerPassword = (EditText) this.findViewById(R.id.register_password);
        registerPhone = (EditText) this.findViewById(R.id.register_phone);
        registerPhoneVerification = (EditText) this.findViewById(R.id.register_phone_verification);
        registerEmail = (EditText) this.findViewById(R.id.register_email);
        registerEmailVerification = (EditText) this.findViewById(R.id.register_email_verification);
        birthdayTime = (TextView) this.findViewById(R.id.birthday_time);
        registerNameLine = this.findViewById(R.id.register_name_line);
        birthdayTimeLine = this.findViewById(R.id.birthday_time_line);
        registerPasswordLine = this.findViewById(R.id.register_password_line);
        registerPhoneLine = this.findViewById(R.id.register_phone_line);
        registerPhoneVerificationLine = this.findViewById(R.id.register_phone_verification_line);
        registerEmailLine = this.findViewById(R.id.register_email_line);
        registerEmailVerificationLine = this.findViewById(R.id.register_email_verification_line);
        registerPhoneVerificationLayout = this.findViewById(R.id.register_phone_verification_layout);
        registerPhoneVerificationRest = (TextView) this.findViewById(R.id.register_phone_verification_reset);
        // The phone and email resend labels are clickable text; the countdown in PhoneHandler
        // disables and greys them while it runs.
        registerPhoneVerificationRest.setOnClickListener(this);
        registerEmailVerificationLayout = this.findViewById(R.id.register_email_verification_layout);
        registerEmailVerificationRest = (TextView) this.findViewById(R.id.register_email_verification_reset);
        registerEmailVerificationRest.setOnClickListener(this);
        referrerName = (EditText) this.findViewById(R.id.referrer_name);
        referrerNameLine = this.findViewById(R.id.referrer_name_line);

        registerPhoneCodeTv = this.findViewById(R.id.register_phone_code_tv);
        // Tapping the country code area asks the presenter for a code, and the choice comes back
        // through onCheckCountryCodeListener.
        this.findViewById(R.id.register_phone_code_layout).setOnClickListener(this);

        phoneAndEmailLayout = this.findViewById(R.id.phone_and_email_layout);
        phoneLayout = this.findViewById(R.id.phone_layout);
        emailLayout = this.findViewById(R.id.email_layout);
        switchPhoneAndEmailView = this.findViewById(R.id.switch_phone_and_email_view);
        // Tab changes from the switch view arrive in onSelect.
        switchPhoneAndEmailView.setSwitchCallback(this);

        agreeAcceptLayout = this.findViewById(R.id.agree_accept_layout);
        agreeAcceptTv1 = this.findViewById(R.id.agree_accept_tv1);
        agreeAcceptTv2 = this.findViewById(R.id.agree_accept_tv2);
        LinearLayout referrerLayout = this.findViewById(R.id.referrer_layout);

        linVerification = this.findViewById(R.id.lin_verification);
        linVerification.setOnClickListener(this);
        ((TextView) this.findViewById(R.id.tv_verification)).setText("reCAPTCHA 提供驗證");
        cbAccept = this.findViewById(R.id.cb_accept);

        String appid = "766";

        TextView tv_register_privacy = this.findViewById(R.id.agree_accept_content);
        LinearLayout lin_agree_accept = this.findViewById(R.id.lin_agree_accept);

        // With appid fixed at "766" the first branch runs. The agreement checkbox row is hidden,
        // and the RegisterPrivacyTitle text inside RegisterPrivacy is colored by
        // stringChangeColor. The other branch only hides the row.
        if (TextUtils.equals(appid, "766")) {
            lin_agree_accept.setVisibility(View.GONE);
            stringChangeColor(tv_register_privacy, LanguageDaoUtils.getStrByFlag(this, "RegisterPrivacy"), LanguageDaoUtils
                    .getStrByFlag(this, "RegisterPrivacyTitle"), null);
        } else {
            lin_agree_accept.setVisibility(View.GONE);
        }

        // The URL is read from privacyPolicy at click time, so the listener sees the value
        // assigned from the intent a few lines below.
        tv_register_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLinkWeb(LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "RegisterPrivacyTitle"), privacyPolicy.url);
            }
        });

        String appid2 = "534";
        if (TextUtils.equals(appid2, "766")) {
            agreeAcceptTv1.setVisibility(View.VISIBLE);
            agreeAcceptTv1.setText(LanguageDaoUtils.getStrByFlag(this, "VisitHomeOfferDetail"));
        }

        // An extra that is missing or has enable other than 1 leaves the agreement row as the
        // layout defines it.
        privacyPolicy = (LoginOrRegistEnterBean.PrivacyPolicy) getIntent().getSerializableExtra("PrivacyPolicy");
        if (privacyPolicy != null && privacyPolicy.enable == 1) {
            agreeAcceptLayout.setVisibility(View.VISIBLE);
            setPrivacyPolicyText();
            ABLELogUtils.d("m_tag_register", "注册协议:" + privacyPolicy.enable);
        }


        registerBtnOk = (Button) this.findViewById(R.id.register_btn_ok);
        registerBtnOk.setOnClickListener(this);
        registerPasswordEtType = (ImageView) this.findViewById(R.id.register_password_et_type);
        registerPasswordEtType.setOnClickListener(this);

        TitlebarFrameLayout titleLayout = (TitlebarFrameLayout) this.findViewById(R.id.public_title_layout);

        // Start hidden: the unselected icon is paired with the password input type, and onClick
        // flips both together so they stay in step.
        registerPasswordEtType.setSelected(false);
        registerPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Applies theme colors to the submit button, the underlines and the resend labels.
        setIcon();

        // Each input's tag holds its underline view. onFocusChange reads it back to brighten or
        // dim that line, and an input without a tag is ignored there.
        registerName.setTag(registerNameLine);
        birthdayTime.setTag(birthdayTimeLine);
        registerPassword.setTag(registerPasswordLine);
        registerPhone.setTag(registerPhoneLine);
        registerPhoneVerification.setTag(registerPhoneVerificationLine);
        registerEmail.setTag(registerEmailLine);
        registerEmailVerification.setTag(registerEmailVerificationLine);
        referrerName.setTag(referrerNameLine);

        registerName.setOnFocusChangeListener(this);
        registerPassword.setOnFocusChangeListener(this);
        registerPhone.setOnFocusChangeListener(this);
        registerPhoneVerification.setOnFocusChangeListener(this);
        registerEmail.setOnFocusChangeListener(this);
        registerEmailVerification.setOnFocusChangeListener(this);
        referrerName.setOnFocusChangeListener(this);
        birthdayTime.setOnClickListener(this);


        // Defaults to 0 when the extra is missing. The value drives both switches below, setLang's
        // button label and the per-type validation in onClick.
        registerType = this.getIntent().getIntExtra("RegisterType", 0);

        // The referrer row is shown only when the extra equals 1; any other value, including a
        // missing extra, hides it.
        int isShowReferrer = this.getIntent().getIntExtra("isShowReferrer", 0);
        if (isShowReferrer == 1) {
            referrerLayout.setVisibility(View.VISIBLE);
        } else {
            referrerLayout.setVisibility(View.GONE);
        }

        ABLELogUtils.w("m_tag_register", "接收到类型：" + registerType);

        // Chooses which rows appear. Phone types show the phone layout and, if they verify, its
        // code row. Email types show the email code row when they verify. The all-verify type
        // shows both code rows. The normal type and any unknown value hide the whole phone and
        // email block.
        switch (registerType) {
            case RegisterType.REGISTER_TYPE_NORMAL_CODE:
                phoneAndEmailLayout.setVisibility(View.GONE);
                break;
            case RegisterType.REGISTER_TYPE_PHONE_VERIFY_CODE:
            case RegisterType.LOGIN_TYPE_PHONE_CODE:
                phoneAndEmailLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                registerPhoneVerificationLayout.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.GONE);
                switchPhoneAndEmailView.setVisibility(View.GONE);
                break;
            case RegisterType.REGISTER_TYPE_PHONE_NO_VERIFY_CODE:
                phoneAndEmailLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                registerPhoneVerificationLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);
                switchPhoneAndEmailView.setVisibility(View.GONE);
                break;
            case RegisterType.REGISTER_TYPE_EMAIL_VERIFY_CODE:
            case RegisterType.LOGIN_TYPE_EMAIL_CODE:
                phoneAndEmailLayout.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
                registerEmailVerificationLayout.setVisibility(View.VISIBLE);
                switchPhoneAndEmailView.setVisibility(View.GONE);
                break;
            case RegisterType.REGISTER_TYPE_EMAIL_NO_VERIFY_CODE:
                phoneAndEmailLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);
                registerEmailVerificationLayout.setVisibility(View.GONE);
                switchPhoneAndEmailView.setVisibility(View.GONE);
                break;
            case RegisterType.REGISTER_TYPE_PHONE_AND_EMAIL_ALL_VERIFY_CODE:
                switchPhoneAndEmailView.setVisibility(View.GONE);
                phoneAndEmailLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                registerPhoneVerificationLayout.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.GONE);
                registerEmailVerificationLayout.setVisibility(View.VISIBLE);
                ABLELogUtils.i("m_tag_register", "注册传过去类型:显示手机登入+REGISTER_TYPE_PHONE_AND_EMAIL_ALL_VERIFY_CODE");
                break;
            case RegisterType.REGISTER_TYPE_PHONE_AND_EMAIL_ALL_NO_VERIFY_CODE:
                phoneAndEmailLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                registerPhoneVerificationLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);
                registerEmailVerificationLayout.setVisibility(View.GONE);
                switchPhoneAndEmailView.setVisibility(View.GONE);
                break;
            case RegisterType.REGISTER_TYPE_PHONE_AND_EMAIL_PHONE_VERIFY_CODE:
                phoneAndEmailLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                registerPhoneVerificationLayout.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.GONE);
                registerEmailVerificationLayout.setVisibility(View.GONE);
                switchPhoneAndEmailView.setVisibility(View.GONE);
                break;
            case RegisterType.REGISTER_TYPE_PHONE_AND_EMAIL_EMAIL_VERIFY_CODE:
                phoneAndEmailLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                registerPhoneVerificationLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);
                registerEmailVerificationLayout.setVisibility(View.VISIBLE);
                switchPhoneAndEmailView.setVisibility(View.GONE);
                break;
            default:
                phoneAndEmailLayout.setVisibility(View.GONE);
                break;
        }

        // Login types arrive with their account prefilled and locked. Phone login takes the
        // sCountryCode and sPhone extras and blocks the country picker. Email login takes
        // loginEmail. The title becomes the matching login text; every other type gets the
        // registration title.
        switch (registerType) {
            case RegisterType.LOGIN_TYPE_PHONE_CODE:
                registerPhoneCodeTv.setText("+" + getIntent().getStringExtra("sCountryCode"));
                registerPhone.setText(getIntent().getStringExtra("sPhone"));
                registerPhone.setEnabled(false);
                findViewById(R.id.register_phone_code_layout).setClickable(false);
                setNavigationBar(titleLayout, LanguageDaoUtils.getStrByFlag(this, "SMSLogin"), false);
                break;
            case RegisterType.LOGIN_TYPE_EMAIL_CODE:
                registerEmail.setText(getIntent().getStringExtra("loginEmail"));
                registerEmail.setEnabled(false);
                setNavigationBar(titleLayout, LanguageDaoUtils.getStrByFlag(this, "MailboxVerificationCodeLogin"), false);
                break;
            default:
                setNavigationBar(titleLayout, LanguageDaoUtils.getStrByFlag(this, "registered"), false);
                break;
        }

        // setLang must run before the length check below, because it fills in the default country
        // code when none was set by the phone-login extras.
        setLang();

        // Length limits match the number checks in onClick: 11 digits for +86 and 8 for +852. Any
        // other code gets no filter here.
        if (registerPhoneCodeTv.getText().toString().trim().contentEquals("+86")) {
            registerPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            if (registerPhoneCodeTv.getText().toString().trim().contentEquals("+852")) {
                registerPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            }
        }
    }

    /**
     * Colors the first occurrence of stringRed, and of str2 when it is non-empty, with a span of
     * the fixed parsed color. For example, string "Read Privacy Terms" with stringRed "Privacy"
     * spans indexes 5 to 12. A stringRed that is absent gives begin -1 and is skipped by the check
     * below.
     */
    public void stringChangeColor(TextView t_showNumber, String string, String stringRed, String str2) {
        int begin = string.indexOf(stringRed);
        int len = stringRed.length();
        int end = begin + len;
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        if (!"".equals(str2) && str2 != null) {
            int begin2 = string.indexOf(str2);
            int len2 = str2.length();
            int end2 = begin2 + len2;
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#EE0000"));
            // SPAN_EXCLUSIVE_INCLUSIVE makes text later inserted right at the span's end take the
            // color as well.
            builder.setSpan(redSpan, begin2, end2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#EE0000"));
        if (begin >= 0) {
            builder.setSpan(redSpan, begin, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        t_showNumber.setText(builder);
    }

    /**
     * Underlines get the theme button color with alpha 66 inserted after the '#'. If
     * getButtonColor returns #3366FF, the result is #663366FF, the ARGB form Color.parseColor
     * accepts. onFocusChange switches between this alpha and dd.
     */
    private void setIcon() {
        // The submit background comes from BgUtils with a 30 dp value converted to pixels, and its
        // text color from the app's button text color.
        registerBtnOk.setBackgroundDrawable(BgUtils.getSelectBg(this, ABLEStaticUtils.dp2px(this, 30)));
        registerBtnOk.setTextColor(AppInfoUtils.getButtonTextColor());

        registerNameLine.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#66")));
        registerPasswordLine.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#66")));
        registerPhoneLine.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#66")));
        registerPhoneVerificationLine.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#66")));
        registerEmailLine.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#66")));
        registerEmailVerificationLine.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#66")));
        referrerNameLine.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#66")));

        // Resend labels start in the btn color. PhoneHandler switches them to gray_63 during a
        // countdown and restores this color when it ends.
        registerPhoneVerificationRest.setTextColor(Color.parseColor(AppInfoUtils.getBtnColor()));
        registerEmailVerificationRest.setTextColor(Color.parseColor(AppInfoUtils.getBtnColor()));

        birthdayTimeLine.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#66")));
    }

    /**
     * When the title is non-empty and occurs in the content, setAgreementTextview renders the
     * content as HTML with the title as a tappable link. Otherwise the content is only rendered as
     * HTML, without a link.
     */
    private void setPrivacyPolicyText() {
        if (!TextUtils.isEmpty(privacyPolicy.title) && privacyPolicy.content.contains(privacyPolicy.title)) {
            SpannableString spannableString = new SpannableString(privacyPolicy.content);
            int start = privacyPolicy.content.indexOf(privacyPolicy.title);
            int end = start + privacyPolicy.title.length();
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#000000"));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    // The link opens only when a URL is present.
                    if (!TextUtils.isEmpty(privacyPolicy.url)) {
                        toLinkWeb(privacyPolicy.title, privacyPolicy.url);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreeAcceptTv2.setHighlightColor(0);
            setAgreementTextview(privacyPolicy.content, agreeAcceptTv2);
            agreeAcceptTv2.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            agreeAcceptTv2.setText(Html.fromHtml(privacyPolicy.content));
        }
    }

    /**
     * 注册协议设置文本
     */
    private void setAgreementTextview(String agreement, TextView agreementTv) {
        // The title is located in the text after HTML rendering, since tags in the raw content
        // would shift the indexes. For content "<b>Accept</b> the Terms" and title "Terms", the
        // rendered "Accept the Terms" gives start 11 and end 16.
        SpannableStringBuilder spannableStringBulder = new SpannableStringBuilder(Html.fromHtml(agreement));
        int start = spannableStringBulder.toString().indexOf(privacyPolicy.title);
        int end = start + privacyPolicy.title.length();
        spannableStringBulder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                toLinkWeb(privacyPolicy.title, privacyPolicy.url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn underlined in main_tip_text_color.
                ds.setColor(ABLERegisterActivityV2.this.getResources().getColor(R.color.main_tip_text_color));
                ds.setUnderlineText(true);
            }

        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Highlight color 0 is fully transparent, so tapping the link leaves no colored background
        // behind it.
        agreementTv.setHighlightColor(0);
        agreementTv.setText(spannableStringBulder);
        // LinkMovementMethod is what lets the ClickableSpan receive taps inside the TextView.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Static helper that colors the first occurrence of stringRed and sets the text. It leaves the
     * TextView unchanged when stringRed is absent (begin -1) or when an empty stringRed sits at
     * index 0 (end 0). For "Read Terms" with stringRed "Terms", begin is 5 and end is 10.
     */
    public static void StringInterceptionChangeRed(TextView textView, String string, String stringRed) {
        int begin = string.indexOf(stringRed);
        int len = stringRed.length();
        int end = begin + len;
        //用RGB表示颜色
        if (end != 0 && begin != -1) {
            SpannableStringBuilder builder = new SpannableStringBuilder(string);
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.argb(255, 126, 185, 255));
            builder.setSpan(redSpan, begin, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(builder);
        }
    }

    @Override
    public void onSelect(int id) {
        // Id 0 shows the phone layout and hides email. Id 1 hides both layouts. Any other id
        // changes nothing.
        switch (id) {
            case 0:
                phoneLayout.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.GONE);
                break;
            case 1:
                phoneLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Toggles password visibility. The icon's selected state records that the password is
        // shown, and the cursor is put back at the end of the text after the input type changes.
        if (viewId == R.id.register_password_et_type) {
            boolean isSelected = registerPasswordEtType.isSelected();
            if (isSelected) {
                registerPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                registerPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            registerPassword.setSelection(registerPassword.getText().length());
            registerPasswordEtType.setSelected(!isSelected);
        } else if (viewId == R.id.register_phone_code_layout) {
            presenter.onGetCountryCode(this);
        } else if (viewId == R.id.register_phone_verification_reset) {
            // Local checks before asking for a phone code. Empty input stops with a toast, a +86
            // number must pass isCnMobileNumber and a +852 number must pass isHkMobileNumber.
            // Other country codes get no format check.
            if (TextUtils.isEmpty(registerPhone.getText())) {
                ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "PleaseEnterThePhone"));
                return;
            } else {
                if (!TextUtils.isEmpty(registerPhone.getText().toString().trim())) {
                    if (registerPhoneCodeTv.getText().toString().trim().contentEquals("+86")) {
                        if (!isCnMobileNumber(registerPhone.getText().toString().trim())) {
                            ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "Pleaseentercorrectphone"));
                            return;
                        }
                    }
                }
                if (!TextUtils.isEmpty(registerPhone.getText().toString().trim())) {
                    if (registerPhoneCodeTv.getText().toString().trim().contentEquals("+852")) {
                        if (!isHkMobileNumber(registerPhone.getText().toString().trim())) {
                            ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "Pleaseentercorrectphone"));
                            return;
                        }
                    }
                }
            }

            // The flag is set before the presenter replies, and submit in the phone-verify types
            // refuses to go on until it is true. The area code is sent without its plus sign, so
            // +852 becomes 852.
            hasSendPhoneVCode = true;
            presenter.onSendPhoneVCode(this, registerPhoneCodeTv.getText().toString().replace("+", ""), registerPhone.getText().toString().trim());
        } else if (viewId == R.id.register_email_verification_reset) {
            if (TextUtils.isEmpty(registerEmail.getText())) {
                ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "pleaseInputYourEmail"));
                return;
            }
            // The email code request only checks that the field is non-empty; the address format
            // is not checked here.
            hasSendEmailVCode = true;
            presenter.onSendEmailVCode(this, registerEmail.getText().toString().trim());
        } else if (viewId == R.id.register_btn_ok) {
            final String loginName = registerName.getText().toString().trim();
            // The login name is checked against REGEX_EMAIL first, and a mismatch ends the submit
            // with a toast before any other field is read.
            if (!isEmail(registerName.getText().toString().trim())) {
                ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "pleaseEnterYourVaildEmail"));
                ABLELogUtils.e("m_tag_emal", "輸入郵箱錯誤" + registerName.getText().toString().trim());
                return;
            } else {
                ABLELogUtils.e("m_tag_emal", "郵箱正確" + registerName.getText().toString().trim());
            }
            // Email-verify types, including email login, take the address from the email field.
            // Every other type reuses the login name as the email value.
            final String email = (registerType == RegisterType.REGISTER_TYPE_EMAIL_VERIFY_CODE
                    || registerType == RegisterType.REGISTER_TYPE_PHONE_AND_EMAIL_EMAIL_VERIFY_CODE
                    || registerType == RegisterType.LOGIN_TYPE_EMAIL_CODE ? registerEmail : registerName).getText().toString().trim();
            final String password = registerPassword.getText().toString().trim();
            final String phoneAreaCode = registerPhoneCodeTv.getText().toString().replace("+", "");
            final String phone = registerPhone.getText().toString().trim();
            final String phoneVCode = registerPhoneVerification.getText().toString().trim();
            final String emailVCode = registerEmailVerification.getText().toString().trim();
            String recommender = referrerName.getText().toString().trim();

            // A missing name or password ends with an info dialog instead of a toast.
            if (TextUtils.isEmpty(loginName)) {
                DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "PleaseEnterLoginName"));
                return;
            }
            if (TextUtils.isEmpty(password)) {
                DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "PleaseEnterYourPassword"));
                return;
            }

            // Base parameters come from ABLEHttpsUrl.getMapV5. To them are added the login name,
            // the optional recommender and birthday, and the password in the form
            // DESUtil.EncryptAsDoNet produces. The switch below adds the phone and email fields
            // each type needs.
            Map<String, String> map = ABLEHttpsUrl.getMapV5(this);
            map.put("loginName", loginName);

            if (!TextUtils.isEmpty(recommender)) {
                map.put("recommender", recommender);
            }

            try {
                map.put("password", new DESUtil().EncryptAsDoNet(password));
            } catch (Exception e) {
                e.printStackTrace();
                map.put("password", password);
            }

            if (!TextUtils.isEmpty(selectTime)) {
                map.put("birthday", selectTime);
            }

            // Per-type rules. Verify types need the field, a prior code request (the hasSend flag)
            // and a non-empty code. No-verify types need only the field. A phone goes as
            // phoneAreaCode plus phone. Types not listed, such as the normal type, send only the
            // base parameters.
            switch (registerType) {
                case RegisterType.REGISTER_TYPE_PHONE_VERIFY_CODE:
                case RegisterType.LOGIN_TYPE_PHONE_CODE:
                    if (TextUtils.isEmpty(phone)) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "PleaseEnterThePhone"));
                        return;
                    }
                    if (!hasSendPhoneVCode) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "PleaseGetVerificationCode"));
                        return;
                    }
                    if (TextUtils.isEmpty(phoneVCode)) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "PleaseEnterVerificationCode"));
                        return;
                    }
                    map.put("phoneAreaCode", phoneAreaCode);
                    map.put("phone", phone);
                    map.put("phoneVCode", phoneVCode);
                    break;
                case RegisterType.REGISTER_TYPE_PHONE_NO_VERIFY_CODE:
                    if (TextUtils.isEmpty(phone)) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "PleaseEnterThePhone"));
                        return;
                    }
                    map.put("phoneAreaCode", phoneAreaCode);
                    map.put("phone", phone);
                    break;
                case RegisterType.REGISTER_TYPE_EMAIL_VERIFY_CODE:
                case RegisterType.LOGIN_TYPE_EMAIL_CODE:
                    if (TextUtils.isEmpty(email)) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "pleaseInputYourEmail"));
                        return;
                    }
                    if (!hasSendEmailVCode) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "PleaseGetVerificationCode"));
                        return;
                    }
                    if (TextUtils.isEmpty(emailVCode)) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "PleaseEnterVerificationCode"));
                        return;
                    }
                    map.put("email", email);
                    map.put("emailVCode", emailVCode);
                    break;
                case RegisterType.REGISTER_TYPE_EMAIL_NO_VERIFY_CODE:
                    if (TextUtils.isEmpty(email)) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "pleaseInputYourEmail"));
                        return;
                    }
                    map.put("email", email);
                    break;
                // This type adds only the email value, with no checks and no phone fields.
                case RegisterType.REGISTER_TYPE_PHONE_AND_EMAIL_ALL_VERIFY_CODE:
                    map.put("email", email);
                    break;
                case RegisterType.REGISTER_TYPE_PHONE_AND_EMAIL_ALL_NO_VERIFY_CODE:
                    // Either a phone or an email is enough, and each one given is sent. With both
                    // empty, the phone prompt is shown.
                    if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "PleaseEnterThePhone"));
                        return;
                    }
                    if (!TextUtils.isEmpty(phone)) {
                        map.put("phoneAreaCode", phoneAreaCode);
                        map.put("phone", phone);
                    }
                    if (!TextUtils.isEmpty(email)) {
                        map.put("email", email);
                    }
                    break;
                case RegisterType.REGISTER_TYPE_PHONE_AND_EMAIL_PHONE_VERIFY_CODE:
                    if (TextUtils.isEmpty(phone)) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "PleaseEnterThePhone"));
                        return;
                    }
                    if (!hasSendPhoneVCode) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "PleaseGetVerificationCode"));
                        return;
                    }
                    if (TextUtils.isEmpty(phoneVCode)) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "PleaseEnterVerificationCode"));
                        return;
                    }
                    map.put("phoneAreaCode", phoneAreaCode);
                    map.put("phone", phone);
                    map.put("phoneVCode", phoneVCode);

                    // In the phone-verify mixed type the email is optional and is sent only when
                    // present.
                    if (!TextUtils.isEmpty(email)) {
                        map.put("email", email);
                    }
                    break;
                case RegisterType.REGISTER_TYPE_PHONE_AND_EMAIL_EMAIL_VERIFY_CODE:
                    if (TextUtils.isEmpty(email)) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "pleaseInputYourEmail"));
                        return;
                    }
                    if (!hasSendEmailVCode) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "PleaseGetVerificationCode"));
                        return;
                    }
                    if (TextUtils.isEmpty(emailVCode)) {
                        DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "PleaseEnterVerificationCode"));
                        return;
                    }
                    // In the email-verify mixed type the phone is optional and, when present, is
                    // sent with its area code.
                    if (!TextUtils.isEmpty(phone)) {
                        map.put("phoneAreaCode", phoneAreaCode);
                        map.put("phone", phone);
                    }

                    map.put("email", email);
                    map.put("emailVCode", emailVCode);
                    break;
                default:
                    break;
            }
            // The plain password and the type are passed alongside the map.
            presenter.onRegister(ABLERegisterActivityV2.this, map, loginName, password, registerType);
        } else if (viewId == R.id.lin_verification) {
            // A tap on the verification row only writes a log entry.
            ABLELogUtils.e("m_tag_code", "人機驗證");
        } else if (viewId == R.id.birthday_time) {
            // Each tap builds and shows a new picker, replacing pvTime.
            initTimePicker();
        }
    }

    /**
     * Opens a bottom dialog with only year, month and day columns, because the type array enables
     * three of six. It starts at 1 January 1990 and is limited to 1 January 1920 through 31
     * December of the year DateUtils.getYear returns.
     */
    private void initTimePicker() {
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(1990, 0, 1);

        Calendar startDate = Calendar.getInstance();
        startDate.set(1920, 0, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.set(DateUtils.getYear(), 11, 31);

        // Fires when confirm calls returnData. The chosen date, for example 1990-01-01, is both
        // shown in the field and kept in selectTime.
        pvTime = new TimePickerBuilder(this, (Date date, View v) -> {
            birthdayTime.setText(getTime(date));
            selectTime = getTime(date);
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                    TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                    tvSubmit.setText(LanguageDaoUtils.getStrByFlag(this, "confirm"));
                    ivCancel.setText(LanguageDaoUtils.getStrByFlag(this, "cancel"));
                    tvSubmit.setTextColor(Color.parseColor(AppInfoUtils.getBtnColor()));
                    ivCancel.setTextColor(Color.parseColor(AppInfoUtils.getBtnColor()));
                    // The custom layout replaces the library's own buttons, so confirm must call
                    // returnData to fire the callback above before dismissing. Cancel only
                    // dismisses.
                    tvSubmit.setOnClickListener(v1 -> {
                        pvTime.returnData();
                        pvTime.dismiss();
                    });
                    ivCancel.setOnClickListener(v1 -> pvTime.dismiss());
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .isDialog(true)
                .build();
        // The back key does not close the picker; only the layout's buttons do.
        pvTime.setKeyBackCancelable(false);

        // In dialog form, the content is stretched to full width at the bottom and slides in with
        // the library's animation style.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvTime.show();
    }

    /**
     * 格式化选中的日期
     *
     * @param date 选中的日期
     */
    private String getTime(Date date) {
        // Month and day are zero-padded, so 5 March 1990 becomes 1990-03-05.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * 邮箱校验正则
     */
    public static final String REGEX_EMAIL = "^[a-zA-Z0-9]+([._\\\\-]*[a-zA-Z0-9])*@([a-zA-Z0-9]+[-a-zA-Z0-9]*[a-zA-Z0-9]+.){1,63}[a-z0-9]+$";

    /**
     * 判断是否是邮箱
     */
    public static boolean isEmail(String target) {
        return Pattern.matches(REGEX_EMAIL, target);
    }

    /**
     * Accepts exactly 11 digits: a listed three-digit prefix followed by 8 more. 13812345678
     * passes. 15412345678 fails because 15 allows only 0 to 3 and 5 to 9 next. 12012345678 fails
     * because 12 is not listed. Null or empty returns false.
     */
    public static boolean isCnMobileNumber(String phone) {
        if (TextUtils.isEmpty(phone))
            return false;
        String regex = "^((13[0-9])|(15[0-35-9])|(18[0-9])|(17[0-8])|(14[57])|(16[0-9])|(19[0-9]))\\d{8}$";
        return phone.matches(regex);
    }

    /**
     * Accepts exactly 8 digits starting with 5, 6, 8 or 9. 91234567 passes and 71234567 fails.
     * Null or empty returns false.
     */
    public static boolean isHkMobileNumber(String phone) {
        if (TextUtils.isEmpty(phone))
            return false;
        String regex = "^[5689]\\d{7}$";
        return phone.matches(regex);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        View lineView = null;
        try {
            lineView = (View) view.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (lineView == null) {
            return;
        }

        if (hasFocus) {
            lineView.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#dd")));
        } else {
            lineView.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#66")));
        }
    }

    @Override
    public void onCheckCountryCodeListener(String data) {
        // Changing the code clears the number, because the length and format rules depend on the
        // code. Filters are replaced only for +86 and +852, so after a switch to any other code
        // the previous limit stays.
        registerPhone.setText("");
        registerPhoneCodeTv.setText("+" + data);
        if (registerPhoneCodeTv.getText().toString().trim().contentEquals("+86")) {
            registerPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            if (registerPhoneCodeTv.getText().toString().trim().contentEquals("+852")) {
                registerPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            }
        }
    }

    /**
     * Countdown state per channel. The CurrentTime fields hold the token of the latest queued
     * message, the CountDown fields the seconds left, and the hasSend flags record that a code
     * request was made, which submit checks.
     */
    private long phoneCurrentTime = 0;
    private long emailCurrentTime = 0;
    private int phoneCountDown;
    private int emailCountDown;
    private boolean hasSendPhoneVCode = false;
    private boolean hasSendEmailVCode = false;

    @Override
    public void onSendPhoneListener(SendPhoneBean.SendPhoneData data) {
        // countDown from the presenter's reply is the wait in seconds, and the first tick runs at
        // once. With 60, the label reads 59s immediately and drops by one each second until 0
        // restores the plain Resend label, 59 seconds later.
        phoneCountDown = data.countDown;
        sendPhoneHandlerMessage(false);
    }

    @Override
    public void onSendEmailListener(SendPhoneBean.SendPhoneData data) {
        emailCountDown = data.countDown;
        sendEmailHandlerMessage(false);
    }

    @Override
    public void onRegisterAndLoginSuccessfullyListener(String trueName) {
        // Success of registration or code login is handed to the subclass with the returned name.
        toCompleteProfile(trueName);
    }

    /**
     * Created lazily by sendMsg and shared by both countdowns; onDestroy clears its queue.
     */
    private Handler phoneHandler = null;

    /**
     * 发送消息
     *
     * @param isPhone   是否手机号码
     * @param delayFlag 延迟发送标志
     */
    private void sendMsg(boolean isPhone, boolean delayFlag) {
        // Each call stamps a fresh token from SystemClock.currentThreadTimeMillis into the
        // channel's field and into the message. PhoneHandler acts only when the two are equal, so
        // once a newer message is queued, an older pending one for that channel is ignored when it
        // arrives.
        if (null == phoneHandler) {
            phoneHandler = new PhoneHandler();
        }
        Message msg = phoneHandler.obtainMessage();
        if (isPhone) {
            msg.what = RESET_CODE_PHONE;
            phoneCurrentTime = SystemClock.currentThreadTimeMillis();
            msg.obj = phoneCurrentTime;
        } else {
            msg.what = RESET_CODE_EMAIL;
            emailCurrentTime = SystemClock.currentThreadTimeMillis();
            msg.obj = emailCurrentTime;
        }
        if (delayFlag) {
            // Delayed ticks come one second apart, which makes the counter read in seconds.
            phoneHandler.sendMessageDelayed(msg, 1000 * 1);
        } else {
            phoneHandler.sendMessage(msg);
        }
    }

    private void sendPhoneHandlerMessage(boolean delayFlag) {
        sendMsg(true, delayFlag);
    }

    private void sendEmailHandlerMessage(boolean delayFlag) {
        sendMsg(false, delayFlag);
    }

    /**
     * On each tick for a channel, the counter drops by one. While it is above zero, the label
     * shows the seconds with Resend, is greyed and unclickable, and the next tick is queued. At
     * zero, the label, its click and the btn color come back.
     */
    public class PhoneHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESET_CODE_PHONE:
                    // A stale message, one whose token differs from the latest stamped value, does
                    // nothing, so two chains never count down the same channel at once.
                    if (null != msg.obj && (Long) msg.obj == phoneCurrentTime) {
                        phoneCountDown = phoneCountDown - 1;
                        if (phoneCountDown > 0) {
                            registerPhoneVerificationRest.setText(phoneCountDown + "s " + LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "Resend"));
                            registerPhoneVerificationRest.setClickable(false);
                            registerPhoneVerificationRest.setTextColor(getResources().getColor(R.color.gray_63));
                            sendPhoneHandlerMessage(true);
                        } else {
                            registerPhoneVerificationRest.setText(LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "Resend"));
                            registerPhoneVerificationRest.setClickable(true);
                            registerPhoneVerificationRest.setTextColor(Color.parseColor(AppInfoUtils.getBtnColor()));
                        }
                    }
                    break;
                case RESET_CODE_EMAIL:
                    if (null != msg.obj && (Long) msg.obj == emailCurrentTime) {
                        emailCountDown = emailCountDown - 1;
                        if (emailCountDown > 0) {
                            registerEmailVerificationRest.setText(emailCountDown + "s " + LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "Resend"));
                            registerEmailVerificationRest.setClickable(false);
                            registerEmailVerificationRest.setTextColor(getResources().getColor(R.color.gray_63));
                            sendEmailHandlerMessage(true);
                        } else {
                            registerEmailVerificationRest.setText(LanguageDaoUtils.getStrByFlag(ABLERegisterActivityV2.this, "Resend"));
                            registerEmailVerificationRest.setClickable(true);
                            registerEmailVerificationRest.setTextColor(Color.parseColor(AppInfoUtils.getBtnColor()));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 设置语言
     */
    private void setLang() {
        // Every hint and label text comes from LanguageDaoUtils keys, so the screen follows the
        // app's stored language.
        registerName.setHint(LanguageDaoUtils.getStrByFlag(this, "LoginNamePlaceholder"));
        birthdayTime.setHint(LanguageDaoUtils.getStrByFlag(this, "RegisterBirthdayPlacehold"));
        registerPassword.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterYourPassword"));
        registerPhone.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterThePhone"));
        registerPhoneVerification.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterVerificationCode"));
        registerPhoneVerificationRest.setText(LanguageDaoUtils.getStrByFlag(this, "getVerificationCode"));

        registerEmail.setHint(LanguageDaoUtils.getStrByFlag(this, "pleaseInputYourEmail"));
        registerEmailVerification.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterVerificationCode"));
        registerEmailVerificationRest.setText(LanguageDaoUtils.getStrByFlag(this, "getVerificationCode"));

        referrerName.setHint(LanguageDaoUtils.getStrByFlag(this, "Referrer"));

        // A default country code is filled in only when none was set, so a code from the
        // phone-login extras is kept. Language cn gives +86, and any other language gives +852.
        if (TextUtils.isEmpty(registerPhoneCodeTv.getText())) {
            if (TextUtils.equals(new AppAreaUtils().getLanguage(this).toLowerCase(), "cn")) {
                registerPhoneCodeTv.setText("+86");
            } else {
                registerPhoneCodeTv.setText("+852");
            }
        }

        // The two login types label the submit button logIn; every other type, including unknown
        // values, uses registered.
        switch (registerType) {
            case RegisterType.LOGIN_TYPE_PHONE_CODE:
            case RegisterType.LOGIN_TYPE_EMAIL_CODE:
                registerBtnOk.setText(LanguageDaoUtils.getStrByFlag(this, "logIn"));
                break;
            default:
                registerBtnOk.setText(LanguageDaoUtils.getStrByFlag(this, "registered"));
                break;
        }
    }

    /**
     * 注册并登录成功后会调用此接口
     */
    public abstract void toCompleteProfile(String trueName);

    /**
     * 去链接网页
     */
    public abstract void toLinkWeb(String title, String url);
}
