/*
 * Shows phone and email verification rows for account security and sends each tap to one of four
 * abstract handlers, chosen by the stored account-security settings. A row is made visible only
 * when its setting is non-empty. A row is shown as done, with a check icon and clicks turned off,
 * either when stored data says it is already bound or when a bind or input success event arrives
 * over EventBus. Registration in onCreate and removal in onDestroy set the span during which those
 * events are received.
 */
package com.elreto.ui.member.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.BindEmailSuccessEvent;
import com.elreto.base.eventbus.BindPhoneSuccessEvent;
import com.elreto.base.eventbus.InputEmailSuccessEvent;
import com.elreto.base.eventbus.InputPhoneSuccessEvent;
import com.elreto.base.model.login.RegisterBean;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.RegisterUtlis;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ABLEMemberSecuritySettingActivity extends ABLENormalActivity implements View.OnClickListener {

    private LinearLayout phone_layout;
    private LinearLayout email_layout;

    private TextView phone_tv;
    private TextView email_tv;

    private ImageView phone_iv;
    private ImageView email_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.able_activity_member_security);

        ABLELogUtils.setTag("BindSuccessEvent", "ABLEMemberSecuritySettingActivity  進來了");

        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    private void initView(){
        TitlebarFrameLayout titlebarFrameLayout = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
        setNavigationBar(titlebarFrameLayout, LanguageDaoUtils.getStrByFlag(this, "AccountSecurity"));

        phone_layout = (LinearLayout) findViewById(R.id.phone_layout);
        phone_layout.setOnClickListener(this);

        email_layout = (LinearLayout) findViewById(R.id.email_layout);
        email_layout.setOnClickListener(this);


        phone_tv = (TextView) findViewById(R.id.phone_tv);
        email_tv = (TextView) findViewById(R.id.email_tv);

        phone_iv = (ImageView) findViewById(R.id.phone_iv);
        email_iv = (ImageView) findViewById(R.id.email_iv);


        // Rows are made visible only for a non-empty smsVerify or emailVerify; otherwise the
        // layout's own visibility is kept.
        RegisterBean registerBean = RegisterUtlis.getRegisterData(this);
        if (registerBean != null && registerBean.data != null && registerBean.data.accountSecurity != null) {
            if (!TextUtils.isEmpty(registerBean.data.accountSecurity.smsVerify)){
                phone_layout.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(registerBean.data.accountSecurity.emailVerify)){
                email_layout.setVisibility(View.VISIBLE);
            }
        }

        // This runs after setOnClickListener because that call makes a view clickable again;
        // turning clickability off afterwards keeps an already bound row from reacting to taps.
        if (RegisterUtlis.getHasBindPhone(this)){
            phone_layout.setClickable(false);
            phone_iv.setImageResource(R.drawable.gou_icon);
        }

        if (RegisterUtlis.getHasBindEmail(this)){
            email_layout.setClickable(false);
            email_iv.setImageResource(R.drawable.gou_icon);
        }

        setLang();
    }

    private void setLang(){
        phone_tv.setText(LanguageDaoUtils.getStrByFlag(this,"PleaseEnterThePhone"));
        email_tv.setText(LanguageDaoUtils.getStrByFlag(this,"pleaseInputYourEmail"));//"請輸入您的郵箱信息"
    }


    @Override
    public void onClick(View v) {
        RegisterBean registerBean = RegisterUtlis.getRegisterData(this);
        // A setting of exactly "0" leads to the input flow and any other value to the bind flow;
        // with no stored register data the tap does nothing.
        if (v.getId() == R.id.phone_layout){
            if (registerBean != null && registerBean.data != null && registerBean.data.accountSecurity != null) {
                if(TextUtils.equals(registerBean.data.accountSecurity.smsVerify,"0")){
                    InputPhone();
                }else{
                    BindPhone();
                }
            }
        }else if(v.getId() == R.id.email_layout){
            if (registerBean != null && registerBean.data != null && registerBean.data.accountSecurity != null) {
                if(TextUtils.equals(registerBean.data.accountSecurity.emailVerify,"0")){
                    InputEmail();
                }else{
                    BindEmail();
                }
            }
        }
    }

    //绑定成功接收信息
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BindPhoneSuccessEvent bindSuccessEvent) {
        // The four event handlers touch views and run on the posting thread, so these events need
        // to be posted from the main thread; each marks its row done the same way initView does.
        ABLELogUtils.setTag("BindSuccessEvent","ABLEMemberSecuritySettingActivity  BindPhone SuccessEvent");
        phone_layout.setClickable(false);
        phone_iv.setImageResource(R.drawable.gou_icon);
    }

    //绑定成功接收信息
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BindEmailSuccessEvent bindSuccessEvent) {
        ABLELogUtils.setTag("BindSuccessEvent","ABLEMemberSecuritySettingActivity BindEmail SuccessEvent");
        email_layout.setClickable(false);
        email_iv.setImageResource(R.drawable.gou_icon);
    }

    @Subscribe
    public void onEvent (InputPhoneSuccessEvent event) {
        phone_layout.setClickable(false);
        phone_iv.setImageResource(R.drawable.gou_icon);
    }

    @Subscribe
    public void onEvent (InputEmailSuccessEvent event) {
        email_layout.setClickable(false);
        email_iv.setImageResource(R.drawable.gou_icon);
    }

    /**
     * The four handlers below are called only from onClick; the matching success event marks the
     * row done when it arrives.
     */
    public abstract void InputPhone();

    public abstract void BindPhone();

    public abstract void InputEmail();

    public abstract void BindEmail();





}
