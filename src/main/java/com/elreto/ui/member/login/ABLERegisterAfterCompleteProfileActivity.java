/*
 * Shows the screen that follows a registration or a login, offering follow-up tasks: completing
 * the profile, securing the account, setting a password, plus a confirm button. The "type" intent
 * extra picks the title and button text, and the saved registration data decides whether the
 * account-security row appears. The activity registers with EventBus in onCreate and unregisters
 * in onDestroy. While registered, bus events mark each task done by showing a check icon and
 * making its row unclickable. Subclasses supply the actual navigation through the abstract
 * methods, and this class only decides when to call them.
 */
package com.elreto.ui.member.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.BindEmailSuccessEvent;
import com.elreto.base.eventbus.BindPhoneSuccessEvent;
import com.elreto.base.eventbus.InputEmailSuccessEvent;
import com.elreto.base.eventbus.InputPhoneSuccessEvent;
import com.elreto.base.eventbus.MemberInitPasswordEvent;
import com.elreto.base.eventbus.RegisterAfterCompleteProfileEvent;
import com.elreto.base.model.login.RegisterBean;
import com.elreto.base.ui.ABLENoBackActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.RegisterUtlis;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.member.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ABLERegisterAfterCompleteProfileActivity extends ABLENoBackActivity implements View.OnClickListener {
    private LinearLayout complete_layout ,safe_layout,password_layout;
    private Button btn_ok;
    private TextView complete_tv,safe_tv,password_tv;
    private ImageView complete_iv ,safe_iv,password_iv;
    /**
     * Loaded in initView from RegisterUtlis. onClick only navigates when this and its data are
     * non-null. The bind and input event handlers read its accountSecurity flags to decide when
     * the security row counts as finished.
     */
    private RegisterBean registerBean;
    //登录方式  email  phone  third
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_register_after_complete_profile);
        // Paired with the unregister in onDestroy, so the bus stops calling these subscribers once
        // the activity is destroyed.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // A missing extra is turned into "" because a Java switch on a null String throws
        // NullPointerException, and both initView and setLang switch on type.
        type = getIntent().getStringExtra("type");
        if(TextUtils.isEmpty(type)){
            type = "";
        }
        complete_layout = findViewById(R.id.complete_layout);
        complete_layout.setOnClickListener(this);
        safe_layout = findViewById(R.id.safe_layout);
        safe_layout.setOnClickListener(this);
        password_layout = findViewById(R.id.password_layout);
        password_layout.setOnClickListener(this);
        btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);

        complete_tv = findViewById(R.id.complete_tv);
        safe_tv = findViewById(R.id.safe_tv);
        password_tv = findViewById(R.id.password_tv);

        complete_iv = findViewById(R.id.complete_iv);
        safe_iv = findViewById(R.id.safe_iv);
        password_iv = findViewById(R.id.password_iv);

        // The three login types share one title, and anything else, including "", is treated as a
        // finished registration. For example, "login_email" gives the LoginSuccessful text, while
        // "" gives registrationSuccess.
        switch (type){
            case "login_phone"://手机快捷登录
            case "login_email"://邮箱登录
            case "login_third":// 第三方登录
                setTitleBar(findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this,"LoginSuccessful"));
                break;
            default:
                //注册完成
                setTitleBar(findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "registrationSuccess"));
                break;
        }
        // Must run after the findViewById calls and after type is normalized, since both helpers
        // write to btn_ok and the text views, and setLang switches on type.
        setIcon();
        setLang();
        registerBean = RegisterUtlis.getRegisterData(this);
        // The profile row always starts visible and the password row starts hidden.
        complete_layout.setVisibility(View.VISIBLE);
        password_layout.setVisibility(View.GONE);
        // The security row is shown when at least one of emailVerify or smsVerify is non-empty.
        // For example, emailVerify set and smsVerify empty gives VISIBLE, while both empty or
        // accountSecurity null gives GONE.
        if(registerBean.data.accountSecurity != null){
            if(!TextUtils.isEmpty(registerBean.data.accountSecurity.emailVerify) || !TextUtils.isEmpty(registerBean.data.accountSecurity.smsVerify)) {
                safe_layout.setVisibility(View.VISIBLE);
            }else {
                safe_layout.setVisibility(View.GONE);
            }
        }else {
            safe_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The three task rows do nothing until registration data exists. btn_ok has no such check
        // and always leaves the screen.
        if(v.getId() == R.id.complete_layout){
            if(registerBean != null && registerBean.data != null) {
                toMemberProfile();
            }
        }else if( v.getId() == R.id.password_layout){
            if(registerBean != null && registerBean.data != null) {
                // Asks the subclass for a password editor, using "password" as both type and hint,
                // the localized "password" text as title, and an empty starting value.
                toSetPassword("password", LanguageDaoUtils.getStrByFlag(this,"password"), "", "password");
            }
        }else if( v.getId() == R.id.safe_layout){
            if(registerBean != null && registerBean.data != null) {
                toMemberSecurity();
            }
        }else if( v.getId() == R.id.btn_ok){
            // finish removes this screen from the back stack, and the fade transition set right
            // after it replaces the default exit animation.
            startToMain(0);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }


    /**
     * Navigation hooks implemented by subclasses; position 0 is passed straight through.
     */
    public abstract void startToMain(int position);

    public abstract void toMemberProfile();
    public abstract void toMemberSecurity();
    public abstract void toSetPassword(String type, String title, String initValue, String hint);

    private void setIcon(){
        // The button background comes from BgUtils, given a 30 dp value converted to pixels, and
        // the text color comes from AppInfoUtils.
        btn_ok.setBackgroundDrawable(BgUtils.getSelectBg(this, ABLEStaticUtils.dp2px(this,30)));
        btn_ok.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    private void setLang(){
        // Uses the same grouping as the title: the login types show the "goshoping" text, and
        // everything else shows "SignInNow".
        switch (type){
            case "login_phone"://手机快捷登录
            case "login_email"://邮箱登录
            case "login_third":// 第三方登录
                btn_ok.setText(LanguageDaoUtils.getStrByFlag(this,"goshoping"));
                break;
            default:
                //注册完成
                btn_ok.setText(LanguageDaoUtils.getStrByFlag(this, "SignInNow"));
                break;
        }

        complete_tv.setText(LanguageDaoUtils.getStrByFlag(this,"PleaseCompleteInformation"));
        safe_tv.setText(LanguageDaoUtils.getStrByFlag(this,"AccountSecurity"));
        password_tv.setText(LanguageDaoUtils.getStrByFlag(this,"SetPassword"));
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(RegisterAfterCompleteProfileEvent event) {
        complete_iv.setImageResource(R.drawable.gou_icon);
        complete_layout.setOnClickListener(null);
        complete_layout.setClickable(false);
    }

    /**注册成功后绑定手机判断*/
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BindPhoneSuccessEvent event) {
        ABLELogUtils.setTag("BindSuccessEvent","BindPhone SuccessEvent");
        if(registerBean.data.accountSecurity != null){
            if(!TextUtils.isEmpty(registerBean.data.accountSecurity.emailVerify) && !TextUtils.isEmpty(registerBean.data.accountSecurity.smsVerify)) {
                if(RegisterUtlis.getHasBindPhone(this) && RegisterUtlis.getHasBindEmail(this)){
                    safe_layout.setClickable(false);
                    safe_iv.setImageResource(R.drawable.gou_icon);
                }
            }else if(!TextUtils.isEmpty(registerBean.data.accountSecurity.smsVerify) ){
                safe_layout.setClickable(false);
                safe_iv.setImageResource(R.drawable.gou_icon);
            }
        }


    }
    /**注册成功后绑定邮箱判断*/
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BindEmailSuccessEvent event) {
        ABLELogUtils.setTag("BindSuccessEvent","BindEmail SuccessEvent");
        if(registerBean.data.accountSecurity != null){
            if(!TextUtils.isEmpty(registerBean.data.accountSecurity.emailVerify) && !TextUtils.isEmpty(registerBean.data.accountSecurity.smsVerify)) {
                if(RegisterUtlis.getHasBindPhone(this) && RegisterUtlis.getHasBindEmail(this)){
                    safe_layout.setClickable(false);
                    safe_iv.setImageResource(R.drawable.gou_icon);
                }
            }else if(!TextUtils.isEmpty(registerBean.data.accountSecurity.emailVerify)){
                safe_layout.setClickable(false);
                safe_iv.setImageResource(R.drawable.gou_icon);
            }
        }
    }
    /**注册成功后绑定手机判断*/
    @Subscribe
    public void onEvent(InputPhoneSuccessEvent event) {
        if(registerBean.data.accountSecurity != null){
            if(!TextUtils.isEmpty(registerBean.data.accountSecurity.emailVerify) && !TextUtils.isEmpty(registerBean.data.accountSecurity.smsVerify)) {
                if(RegisterUtlis.getHasBindPhone(this) && RegisterUtlis.getHasBindEmail(this)){
                    safe_layout.setClickable(false);
                    safe_iv.setImageResource(R.drawable.gou_icon);
                }
            }else if(!TextUtils.isEmpty(registerBean.data.accountSecurity.smsVerify) ){
                safe_layout.setClickable(false);
                safe_iv.setImageResource(R.drawable.gou_icon);
            }
        }
    }
    /**注册成功后绑定邮箱判断*/
    @Subscribe
    public void onEvent(InputEmailSuccessEvent event) {
        if(registerBean.data.accountSecurity != null){
            if(!TextUtils.isEmpty(registerBean.data.accountSecurity.emailVerify) && !TextUtils.isEmpty(registerBean.data.accountSecurity.smsVerify)) {
                if(RegisterUtlis.getHasBindPhone(this) && RegisterUtlis.getHasBindEmail(this)){
                    safe_layout.setClickable(false);
                    safe_iv.setImageResource(R.drawable.gou_icon);
                }
            }else if(!TextUtils.isEmpty(registerBean.data.accountSecurity.emailVerify)){
                safe_layout.setClickable(false);
                safe_iv.setImageResource(R.drawable.gou_icon);
            }
        }
    }
    /**注册成功时设置密码*/
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MemberInitPasswordEvent event) {
        password_iv.setImageResource(R.drawable.gou_icon);
        password_layout.setOnClickListener(null);
        password_layout.setClickable(false);
    }


}
