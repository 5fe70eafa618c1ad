/*
 * Runs the abstract login screen: subclasses supply every navigation target, and this class wires
 * the views, the presenter and the event bus. onCreate asks the LoginV2Presenter for the server's
 * login/register options, and its callback stores them in enterBean and shows or hides the
 * verification-code, forgot-password, register and third-party rows. Clicks either call the
 * presenter (password, Facebook, Google and WeChat login) or hand off to abstract methods such as
 * toRegister, whose type code comes from those options. Login results come back through the
 * LoginV2View callbacks, while bus events from other screens refill the form fields or close the
 * screen.
 */
package com.elreto.ui.member.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.eventbus.BackToMainEvent;
import com.elreto.base.eventbus.BackToPrePositionEvent;
import com.elreto.base.eventbus.DynamicCodeLoginSuccessEvent;
import com.elreto.base.eventbus.FindPasswordSuccessEvent;
import com.elreto.base.eventbus.LoginActivityBackEvent;
import com.elreto.base.eventbus.RegisterAfterLoginSuccessfullyEvent;
import com.elreto.base.eventbus.RigesterSuccessEvent;
import com.elreto.base.model.login.LoginOrRegistEnterBean;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.sp.BaseCacheUtil;
import com.elreto.base.view.ThirdLogin.ThirdLoginLayoutView;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;
import com.elreto.ui.member.login.base.ThirdLoginBaseActivity;
import com.elreto.ui.member.mvp.login.loginv2.LoginV2Presenter;
import com.elreto.ui.member.mvp.login.loginv2.LoginV2View;
import com.facebook.login.LoginResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */
public abstract class ABLELoginActivityV2 extends ThirdLoginBaseActivity implements View.OnClickListener, LoginV2View, View.OnFocusChangeListener {

    public static final String TAG = "tag_foocebook_ABLELoginActivity";


    /**
     * Options returned by the presenter; stays null until a successful enter callback, and the
     * register click does nothing while it is null.
     */
    private LoginOrRegistEnterBean enterBean;

    private boolean isMain;//是否是从首页跳转过来的
    /**
     * Only read from the intent when isMain is true, so otherwise it keeps its default of 0; it is
     * passed unchanged to presenter.onLogin.
     */
    private int mainPosition;//从首页跳转过来时的位置
    /**
     * Holds the "SearchResult" extra; when it equals that same text, the back icon calls
     * startToSixth(1) instead of posting the back events.
     */
    private String searchResult;//服务页面跳转过来的

    private TextView loginBtnFindPassword;//找回密码
    private Button loginButtonLogin, loginButtonRegister;//登录、注册
    private EditText loginEditEmail, loginEditPassword;//邮箱、密码
    private View loginEditEmailLine, loginEditPasswordLine;

    private LinearLayout verify_layout, thirdLoginLayout;//快捷登录
    private ViewGroup sms_verify_layout; // 手机验证码登录
    private TextView sms_verify; // 手机验证码登录
    private ViewGroup email_verify_layout;
    private TextView email_verify;
    private TextView registerThree;//第三方账号登录

    private FrameLayout thirdLoginViewLayout;

    private LoginV2Presenter presenter;

    /**
     * The enter request is started before initViews, but setLayoutUi reads views found in
     * initViews, so its result must be delivered after initViews has run. The bus registration
     * here is paired with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_login_v2);
        presenter = new LoginV2Presenter(this);
        presenter.onGetLoginOrRegistEnter(this);
        initViews();
        EventBus.getDefault().register(this);
    }


    /**
     * Posts the same events as the back icon, BackToPrePositionEvent only when opened from the
     * main page, but does not check BlackOrderId or call finish here.
     */
    @Override
    public void onScrollToClose() {
        if (isMain) {
            EventBus.getDefault().post(new BackToPrePositionEvent());
        }
        EventBus.getDefault().post(new LoginActivityBackEvent());
    }

    /**
     * Besides leaving the bus, tells the shared RequestDataTool to exitVolley for this context.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        RequestDataTool.getInstance(this).exitVolley();
    }

    /**
     * When opened from the main page, finishes with the slide-out animation after asking the main
     * page to return to its previous position. A non-empty cached "BlackOrderId" additionally
     * posts BackToMainEvent.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isMain) {
            EventBus.getDefault().post(new BackToPrePositionEvent());
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
        }
        EventBus.getDefault().post(new LoginActivityBackEvent());
        // 回到首页
        if (!TextUtils.isEmpty(BaseCacheUtil.getString(this, "BlackOrderId"))) {
            EventBus.getDefault().post(new BackToMainEvent());
        }
    }

    /**
     * 初始化
     */
    private void initViews() {

        Intent intent = getIntent();
        isMain = intent.getBooleanExtra("isMain", false);
        // A failure while reading the extra is only printed, and searchResult stays null, which
        // routes the back icon to the normal close path.
        try {
            searchResult = intent.getStringExtra("SearchResult");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isMain) {
            mainPosition = intent.getIntExtra("position", 0);
        }
        verify_layout = (LinearLayout) findViewById(R.id.verify_layout);
        loginEditEmail = (EditText) findViewById(R.id.login_edit_email);
        loginEditPassword = (EditText) findViewById(R.id.login_edit_password);
        loginBtnFindPassword = (TextView) findViewById(R.id.login_btn_find_password);
        loginBtnFindPassword.setOnClickListener(this);
        loginButtonLogin = (Button) findViewById(R.id.login_button_login);
        loginButtonRegister = (Button) findViewById(R.id.login_button_register);
        loginButtonLogin.setOnClickListener(this);
        loginButtonRegister.setOnClickListener(this);
        registerThree = (TextView) findViewById(R.id.register_three);
        loginEditEmailLine = findViewById(R.id.login_edit_email_line);
        loginEditPasswordLine = findViewById(R.id.login_edit_password_line);
        sms_verify_layout = findViewById(R.id.sms_verify_layout);
        sms_verify = findViewById(R.id.sms_verify);
        sms_verify_layout.setOnClickListener(this);
        email_verify_layout = findViewById(R.id.email_verify_layout);
        email_verify = findViewById(R.id.email_verify);
        email_verify_layout.setOnClickListener(this);
        thirdLoginLayout = (LinearLayout) findViewById(R.id.third_login_layout);
        thirdLoginViewLayout = (FrameLayout) findViewById(R.id.third_login_view_layout);
        // The title text comes from the language table under the "logIn" flag, like every other
        // label set in setLang.
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "logIn"), false);
        findViewById(R.id.backIv).setOnClickListener(this);

        setIcon();
        setLang();
        // Each input's tag holds its underline view, which is how onFocusChange finds the line to
        // recolor without a lookup table.
        loginEditEmail.setTag(loginEditEmailLine);
        loginEditPassword.setTag(loginEditPasswordLine);
        loginEditEmail.setOnFocusChangeListener(this);
        loginEditPassword.setOnFocusChangeListener(this);
        // Prefills the form with the stored login name and password from MemberInfoUtilsV5.
        loginEditEmail.setText(MemberInfoUtilsV5.getMemberLoginName(this));
        loginEditPassword.setText(MemberInfoUtilsV5.getMemebrPassword(this));


    }

    private void setIcon() {
        // Both buttons use 30dp corner rounding; the register button and its text take the app's
        // button color.
        loginButtonLogin.setBackground(BgUtils.getSelectBg(this, ABLEStaticUtils.dp2px(this, 30)));
        loginButtonRegister.setBackground(BgUtils.getMeLoginBgV3(this, Color.parseColor(AppInfoUtils.getButtonColor()), ABLEStaticUtils.dp2px(this, 30)));

        loginButtonLogin.setTextColor(AppInfoUtils.getButtonTextColor());
        loginButtonRegister.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        // Replacing "#" with "#66" adds an alpha byte, so "#FF8800" becomes "#66FF8800", about 40%
        // opacity (0x66 = 102 of 255). This assumes the button color is a "#RRGGBB" string.
        loginEditEmailLine.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#66")));
        loginEditPasswordLine.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#66")));
    }

    /**
     * Dispatches on the clicked view's id; ids not listed here are ignored.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.backIv) { // 关闭
            // When opened from the search page the back icon jumps to screen position 1, and the
            // normal back events are not posted.
            if (TextUtils.equals(searchResult, "SearchResult")) { // 服务
                startToSixth(1);
            } else {
                if (isMain) {
                    EventBus.getDefault().post(new BackToPrePositionEvent());
                }
                EventBus.getDefault().post(new LoginActivityBackEvent());
                // 回到首页
                if (!TextUtils.isEmpty(BaseCacheUtil.getString(this, "BlackOrderId"))) {
                    EventBus.getDefault().post(new BackToMainEvent());
                }
            }
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
        } else if (i == R.id.login_button_register) { // 注册
            // Chooses a register type code 1–9 from the show and verify flags. Neither email nor
            // SMS shown gives 1. Both shown gives 6 when both verify flags are on, 8 or 9 when
            // only SMS or only email verify is on, and 7 when neither is. Otherwise exactly one
            // channel is shown: SMS gives 2 with verify and 3 without, email gives 4 or 5.
            // Example: isShowEmail=1, isShowSms=0, emailVerifyLogin=1 leads to toRegister(4, ...).
            if (null != enterBean && null != enterBean.data) {
                if (enterBean.data.isShowEmail != 1 && enterBean.data.isShowSms != 1) {
                    toRegister(1, enterBean.data.privacyPolicy, enterBean.data.isShowReferrer);
                } else if (enterBean.data.isShowEmail == 1 && enterBean.data.isShowSms == 1) {
                    if (enterBean.data.smsVerifyLogin == 1 || enterBean.data.emailVerifyLogin == 1) {
                        if (enterBean.data.smsVerifyLogin == 1 && enterBean.data.emailVerifyLogin == 1) {
                            toRegister(6, enterBean.data.privacyPolicy, enterBean.data.isShowReferrer);
                        } else {
                            // In this branch exactly one verify flag is 1, so only one of the two
                            // toRegister calls runs.
                            if (enterBean.data.smsVerifyLogin == 1) {
                                toRegister(8, enterBean.data.privacyPolicy, enterBean.data.isShowReferrer);
                            }
                            if (enterBean.data.emailVerifyLogin == 1) {
                                toRegister(9, enterBean.data.privacyPolicy, enterBean.data.isShowReferrer);
                            }
                        }
                    } else {
                        toRegister(7, enterBean.data.privacyPolicy, enterBean.data.isShowReferrer);
                    }
                } else {
                    // Reached when exactly one of isShowSms and isShowEmail is 1, so only one of
                    // these two blocks fires.
                    if (enterBean.data.isShowSms == 1) {
                        if (enterBean.data.smsVerifyLogin == 1) {
                            toRegister(2, enterBean.data.privacyPolicy, enterBean.data.isShowReferrer);
                        } else {
                            toRegister(3, enterBean.data.privacyPolicy, enterBean.data.isShowReferrer);
                        }
                    }
                    if (enterBean.data.isShowEmail == 1) {
                        if (enterBean.data.emailVerifyLogin == 1) {
                            toRegister(4, enterBean.data.privacyPolicy, enterBean.data.isShowReferrer);
                        } else {
                            toRegister(5, enterBean.data.privacyPolicy, enterBean.data.isShowReferrer);
                        }
                    }
                }
            }
        } else if (i == R.id.login_btn_find_password) { // 找回密码
            // Passes the untrimmed email text so the find-password screen can prefill it.
            toFindPassword(loginEditEmail.getText().toString());
        } else if (i == R.id.login_button_login) { // 登录
            // Both fields are trimmed before login. isMain and mainPosition go along so the
            // presenter can return the user to the same main-page position.
            presenter.onLogin(this, loginEditEmail.getText().toString().trim(), loginEditPassword.getText().toString().trim(), isMain, mainPosition);
        } else if (i == R.id.sms_verify_layout) { // 手机登录
            toLoginByPhone();
        } else if (i == R.id.email_verify_layout) { // 邮箱登录
            toLoginByEmail();
        }
    }

    // 打印应用签名的SHA哈希
    public static void getkey(Activity mActivity) {
        try {
            PackageInfo packageInfo = mActivity.getPackageManager()
                    .getPackageInfo("com.elreto.ahaa766",
                            PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                // A new digest per signature keeps each logged hash independent, since digest()
                // resets it anyway.
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                Log.e("m_tag_KeyHash:", Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("KeyHash:", "error " + e.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            Log.e("KeyHash:", "error " + e.toString());
        }
    }

    /**
     * Highlights the underline stored in the focused view's tag: "#dd" alpha (about 87%) when
     * focused and "#66" (about 40%) when not. Views without an underline tag return early.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        View line = null;
        try {
            line = (View) view.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == line) {
            return;
        }
        if (b) {
            line.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#dd")));
        } else {
            line.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor().replace("#", "#66")));
        }
    }

    /**
     * On failure the register button is hidden, so the routing in onClick, which needs enterBean,
     * can't be reached.
     */
    @Override
    public void onGetLoginOrRegistEnterListener(boolean success, LoginOrRegistEnterBean enterBean) {
        if (success) {
            this.enterBean = enterBean;
            setLayoutUi();
        } else {
            loginButtonRegister.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDynamicCodeLoginSuccessfullListener(String loginName) {
        toCompleteProfile(loginName);
    }

    /**
     * Clears the password field before moving to the screen that makes first-time users change
     * their password.
     */
    @Override
    public void onFirstLoginUpdatePassword(String loginName) {
        loginEditPassword.setText("");
        toFirstLoginUpdatePassword(loginName);
    }

    @Override
    public void onLoginSuccessfullListener() {
        toMyLoveClass();
    }

    /**
     * The LoginResult itself is not used; the presenter is only told that Facebook login
     * succeeded.
     */
    @Override
    public void onFaceBookLoginSuccess(LoginResult loginResult) {
        presenter.onLoginByFaceBook(this);
    }

    @Override
    public void onGoogleLoginSuccess(String accessToken, String openId) {
        presenter.onLoginByGoogle(this, accessToken, openId);
    }

    @Override
    public void onWxLoginSuccess(String accessToken, String openId) {
        presenter.onLoginByWx(this, accessToken, openId);
    }

    /**
     * 设置layout 显示或隐藏
     */
    private void setLayoutUi() {
        loginEditEmail.setHint(enterBean.data.normalLogin.hintName);
        loginButtonRegister.setVisibility(View.VISIBLE);
        // The verification row is shown only when at least one channel is both shown and allows
        // code login; each sub-row then follows its own pair of flags.
        if ((enterBean.data.isShowEmail == 1 && enterBean.data.emailVerifyLogin == 1)
                || (enterBean.data.isShowSms == 1 && enterBean.data.smsVerifyLogin == 1)) {
            verify_layout.setVisibility(View.VISIBLE);
            if (enterBean.data.isShowEmail == 1 && enterBean.data.emailVerifyLogin == 1) {
                email_verify_layout.setVisibility(View.VISIBLE);
            } else {
                email_verify_layout.setVisibility(View.GONE);
            }
            if (enterBean.data.isShowSms == 1 && enterBean.data.smsVerifyLogin == 1) {
                sms_verify_layout.setVisibility(View.VISIBLE);
            } else {
                sms_verify_layout.setVisibility(View.GONE);
            }
        } else {
            verify_layout.setVisibility(View.GONE);
        }
        if (enterBean.data.forgetPassword == 1) {
            loginBtnFindPassword.setVisibility(View.VISIBLE);
        } else {
            loginBtnFindPassword.setVisibility(View.GONE);
        }
        // 第三方登录
        if (enterBean.data.third != null && enterBean.data.third.size() > 0 && !TextUtils.isEmpty(enterBean.data.third.get(0).platForm)) {
            thirdLoginLayout.setVisibility(View.VISIBLE);
            ThirdLoginLayoutView thirdLoginLayoutView = new ThirdLoginLayoutView(this);
            thirdLoginLayoutView.setData(enterBean.data.third, this);
            thirdLoginLayoutView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            thirdLoginViewLayout.addView(thirdLoginLayoutView);
            // Hands the options to the base class so it can set up the configured third-party
            // providers.
            onThirdInitData(enterBean);
        } else {
            thirdLoginLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the login screen once a registration has also completed login.
     */
    @Subscribe
    public void onEvent(RegisterAfterLoginSuccessfullyEvent event) {
        finish();
    }

    /**
     * 注册成功后填入登录名
     */
    @Subscribe
    public void onEvent(RigesterSuccessEvent event) {
        loginEditEmail.setText(event.getLoginName());
        loginEditPassword.setText("");
    }

    /**
     * After a password reset both fields are cleared, so stale credentials are not resubmitted.
     */
    @Subscribe
    public void onEvent(FindPasswordSuccessEvent event) {
        loginEditEmail.setText("");
        loginEditPassword.setText("");
    }

    /**
     * Runs on the posting thread; closing the screen finishes a code-based login flow.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DynamicCodeLoginSuccessEvent event) {
        finish();
    }

    /**
     * Sets every static label from the language table by flag name, so text follows the app's
     * language data rather than string resources.
     */
    private void setLang() {
        loginEditPassword.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterYourPassword"));
        loginButtonRegister.setText(LanguageDaoUtils.getStrByFlag(this, "registered"));
        loginBtnFindPassword.setText(LanguageDaoUtils.getStrByFlag(this, "forgetPassword"));
        loginButtonLogin.setText(LanguageDaoUtils.getStrByFlag(this, "logIn"));
        sms_verify.setText(LanguageDaoUtils.getStrByFlag(this, "SMSLogin"));
        email_verify.setText(LanguageDaoUtils.getStrByFlag(this, "MailboxVerificationCodeLogin"));
        registerThree.setText(LanguageDaoUtils.getStrByFlag(this, "ThirdPartyAccountQuickLogin"));
    }

    /**
     * 跳转到推荐人界面
     *
     * @param type 推荐人
     */
    public abstract void toReferrer(int type);

    /**
     * 跳转到注册界面
     */
    public abstract void toRegister(int type, LoginOrRegistEnterBean.PrivacyPolicy privacyPolicy, int isShowReferrer);

    /**
     * 跳转到找回密码界面
     */
    public abstract void toFindPassword(String UserName);

    /**
     * 跳转注册完成信息的界面
     */
    public abstract void toCompleteProfile(String loginName);

    /**
     * 跳转修改密码界面
     */
    public abstract void toFirstLoginUpdatePassword(String loginName);

    /**
     * 跳转到myLove课程界面
     */
    public abstract void toMyLoveClass();

    /**
     * 模块跳转到第6个界面
     */
    protected abstract void startToSixth(int position);

    //手机登录
    public abstract void toLoginByPhone();

    //邮箱登录
    public abstract void toLoginByEmail();
}
