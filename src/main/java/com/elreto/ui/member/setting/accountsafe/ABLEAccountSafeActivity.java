/*
 * Shows the account-security screen: a login-name row and a list of security rows (phone, email,
 * password change, third-party bindings) built from the AccountSafeBean that the presenter
 * delivers through onGetSafeContentListener. onCreate builds the views, creates the presenter,
 * requests content and registers with EventBus. The five event handlers request content again
 * after a phone or email is entered or bound, or after the login name is set, so the list is
 * rebuilt once those flows finish. Taps on rows are mapped from the row's type string to one of
 * the abstract navigation methods, which a subclass must implement.
 */
package com.elreto.ui.member.setting.accountsafe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.eventbus.BindEmailSuccessEvent;
import com.elreto.base.eventbus.BindPhoneSuccessEvent;
import com.elreto.base.eventbus.InputEmailSuccessEvent;
import com.elreto.base.eventbus.InputPhoneSuccessEvent;
import com.elreto.base.eventbus.MemberInitLoginNameEvent;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;
import com.elreto.ui.member.bean.AccountSafeBean;
import com.elreto.ui.member.bean.SafeItemBean;
import com.elreto.ui.member.mvp.setting.safe.SafePresenter;
import com.elreto.ui.member.mvp.setting.safe.SafePresenterImpl;
import com.elreto.ui.member.mvp.setting.safe.SafeView;
import com.elreto.ui.member.view.safe.SafeItemOnclickListener;
import com.elreto.ui.member.view.safe.SafeItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract: the to* methods at the end decide where each tap leads, so each concrete screen
 * supplies its own destinations.
 */
public abstract class ABLEAccountSafeActivity extends ABLENavigationActivity implements SafeView,SafeItemOnclickListener,View.OnClickListener {

    private LinearLayout item_group;
    private TextView login_name;
    private ImageView login_name_left;
    private LinearLayout login_name_layout;
    private TextView login_name_title;
    /**
     * Latest content from the presenter; setSafeLayout reads it, so it must be assigned before
     * that method runs.
     */
    private AccountSafeBean safeBean;
    private SafePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_account_safe);
        initView();
        presenter = new SafePresenterImpl(this);
        presenter.onGetSafeContent(this);

        // Registration makes the @Subscribe handlers below live; the matching unregister in
        // onDestroy keeps the bus from holding a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView(){
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout),
                LanguageDaoUtils.getStrByFlag(this,"AccountSecurity"));

        login_name_layout = (LinearLayout) findViewById(R.id.login_name_layout);
        item_group = (LinearLayout) findViewById(R.id.item_group);
        login_name_title = (TextView) findViewById(R.id.login_name_title);
        login_name = (TextView) findViewById(R.id.login_name);
        login_name_left = (ImageView) findViewById(R.id.login_name_left);

        TextView del_text_title = (TextView) findViewById(R.id.del_text_title);
        del_text_title.setText(LanguageDaoUtils.getStrByFlag(this,"LogoutAccount"));
        setLang();
    }

    private void setLang(){
        login_name_title.setText(LanguageDaoUtils.getStrByFlag(this,"LoginName"));
    }

    @Override
    public void onClick(View view) {
        // This branch can only fire while the login name is empty, because setSafeLayout attaches
        // this listener only in that case; it opens a text input titled with the localized
        // "LoginName", empty content and type "loginName".
        if (view.getId() == R.id.login_name_layout){//设置登录名称
            toSetLoginName("text",LanguageDaoUtils.getStrByFlag(this,"LoginName"),"","loginName");
        }else if (view.getId() == R.id.del_layout){
            toDel();
        }
    }

    @Override
    public void onSafeItemOnclickListener(SafeItemBean bean) {
        // Two-step mapping: the type string that setSafeLayout put on the row becomes an int, then
        // the int picks the navigation call. An unknown string leaves -1 and matches no case;
        // "third" maps to 5, whose case does nothing.
        int type = -1;

        switch (bean.type){
            case "phone_no_verify":
                type = 0;
                break;

            case "phone_verify":
                type = 1;
                break;

            case "email_no_verify":
                type = 2;
                break;

            case "email_verify":
                type = 3;
                break;

            case "change_password":
                type = 4;
                break;

            case "third":
                type = 5;
                break;
        }

        switch (type){
            case 0://手机未验证
                toInputPhone();
                break;

            case 1://手机已验证
                toVerifyPhone();
                break;

            case 2://邮箱未验证
                toInputEmail();
                break;

            case 3://邮箱已验证
                toVerifyEmail();
                break;

            case 4://修改密码
                toUpdatePassword();
                break;
            case 5://第三方授权
                break;
        }
    }

    @Override
    public void onGetSafeContentListener(AccountSafeBean bean) {
        // Replaces any earlier content, then rebuilds the whole screen from it.
        safeBean = bean;
        setSafeLayout();
    }

    /**
     * 设置登录名称及安全项列表
     */
    private void setSafeLayout(){
        // Empty login name: the arrow is shown and the row becomes tappable. Otherwise the name is
        // shown and setClickable(false) blocks taps, even if an earlier load attached a listener.
        if (TextUtils.isEmpty(safeBean.data.loginName)){
            login_name_left.setVisibility(View.VISIBLE);
            login_name_layout.setOnClickListener(this);
        }else{
            login_name_left.setVisibility(View.GONE);
            login_name.setText(safeBean.data.loginName);
            login_name_layout.setClickable(false);
        }

        // Cleared first because each event handler triggers a reload; without this, rows would be
        // appended twice.
        item_group.removeAllViews();
        // The phone row appears only when phoneSet exists. An empty number shows the localized
        // "Unbounded". smsVerify equal to 1 gives "phone_verify" (routes to toVerifyPhone); any
        // other value gives "phone_no_verify" (routes to toInputPhone).
        if (safeBean.data.phoneSet != null){
            String phone = safeBean.data.phoneSet.phone;
            if (TextUtils.isEmpty(phone)){
                phone = LanguageDaoUtils.getStrByFlag(this,"Unbounded");
            }
            String type = "phone_no_verify";
            if (safeBean.data.phoneSet.smsVerify == 1) {//短信已验证
                type = "phone_verify";
            }
            SafeItemView phoneItem = new SafeItemView(this);
            phoneItem.setItemBean(new SafeItemBean(type,
                    LanguageDaoUtils.getStrByFlag(this,"phone"),
                    phone),this);
            item_group.addView(phoneItem);
        }

        // Same rules as the phone row, using emailVerify: 1 routes to toVerifyEmail, anything else
        // to toInputEmail.
        if (safeBean.data.emailSet != null){
            String email = safeBean.data.emailSet.email;
            if (TextUtils.isEmpty(email)){
                email = LanguageDaoUtils.getStrByFlag(this,"Unbounded");
            }
            String type = "email_no_verify";
            if (safeBean.data.emailSet.emailVerify == 1) {//已验证
                type = "email_verify";
            }
            SafeItemView emailItem = new SafeItemView(this);
            emailItem.setItemBean(new SafeItemBean(type,
                    LanguageDaoUtils.getStrByFlag(this,"mailbox"),
                    email),this);
            item_group.addView(emailItem);
        }
        // The password row is added only when hasPassword is exactly 1.
        if(safeBean.data.hasPassword == 1) {
            SafeItemView itemView = new SafeItemView(this);
            itemView.setItemBean(new SafeItemBean(
                    "change_password",LanguageDaoUtils.getStrByFlag(this,"changePassword"),"")
                    ,this);
            item_group.addView(itemView);
        }
        // Third-party rows are built only when the list is non-empty and its first entry has a
        // platName; then every entry gets a row. For example, entries with bind 1 and bind 0 give
        // one "Binded" row and one "Unbounded" row, each carrying its entry object.
        if(safeBean.data.third != null && safeBean.data.third.size()>0 && !TextUtils.isEmpty(safeBean.data.third.get(0).platName)){
            for(int i = 0; i< safeBean.data.third.size(); i++) {
                String bind;
                if(safeBean.data.third.get(i).bind == 1) {
                    bind = LanguageDaoUtils.getStrByFlag(this,"Binded");
                } else {
                    bind = LanguageDaoUtils.getStrByFlag(this,"Unbounded");
                }
                SafeItemView view = new SafeItemView(this);
                view.setItemBean(new SafeItemBean(
                        "third",safeBean.data.third.get(i).platName,bind,safeBean.data.third.get(i))
                        ,this);
                item_group.addView(view);
            }
        }

        findViewById(R.id.del_layout).setOnClickListener(this);
    }

    @Subscribe
    public void onEvent(InputPhoneSuccessEvent event){
        presenter.onGetSafeContent(this);
    }

    @Subscribe
    public void onEvent(InputEmailSuccessEvent event){
        presenter.onGetSafeContent(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BindPhoneSuccessEvent bindPhoneSuccessEvent) {
        presenter.onGetSafeContent(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BindEmailSuccessEvent bindEmailSuccessEvent) {
        presenter.onGetSafeContent(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MemberInitLoginNameEvent memberInitLoginNameEvent) {
        presenter.onGetSafeContent(this);
    }


    /**
     * Navigation hooks called from onSafeItemOnclickListener and onClick; the subclass decides the
     * target screens.
     */
    public abstract void toInputPhone();

    public abstract void toVerifyPhone();

    public abstract void toInputEmail();

    public abstract void toVerifyEmail();

    public abstract void toUpdatePassword();

    /**
     * inputType, title, content and type are forwarded unchanged from onClick: "text", the
     * localized login-name label, "" and "loginName".
     */
    public abstract void toSetLoginName(String inputType,String title,String content,String type);

    public abstract void toDel();
}
