/*
 * Shows a lighter post-registration or post-login screen with two rows: one to complete the
 * profile and one to go shopping. The "type" intent extra selects the title in the same way as the
 * login-type switch. It uses no event bus and no saved registration data. Subclasses provide the
 * navigation through startToMain and toMemberProfile.
 */
package com.elreto.ui.member.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.ui.ABLENoBackActivity;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.member.R;

public abstract class ABLERegisterAfterCompleteProfileActivityV2 extends ABLENoBackActivity implements View.OnClickListener {
    private LinearLayout complete_layout ,goto_shopping_layout;
    private TextView complete_tv,goto_shopping_tv;
    private ImageView complete_iv ,goto_shopping_iv;
    //登录方式  email  phone  third
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_register_after_complete_profile_v2);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        // Null becomes "" so that the switch below cannot throw NullPointerException.
        type = getIntent().getStringExtra("type");
        if(TextUtils.isEmpty(type)){
            type = "";
        }
        complete_layout = findViewById(R.id.complete_layout);
        complete_layout.setOnClickListener(this);
        goto_shopping_layout = findViewById(R.id.goto_shopping_layout);
        goto_shopping_layout.setOnClickListener(this);

        complete_tv = findViewById(R.id.complete_tv);
        goto_shopping_tv = findViewById(R.id.goto_shopping_tv);

        complete_iv = findViewById(R.id.complete_iv);
        goto_shopping_iv = findViewById(R.id.goto_shopping_iv);

        // "login_phone", "login_email" and "login_third" get the LoginSuccessful title, and any
        // other value gets registrationSuccess.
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

        setLang();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.complete_layout){
            // Always delegates, with no precondition, and the screen stays open behind the profile
            // page.
            toMemberProfile();
        }else if( v.getId() == R.id.goto_shopping_layout){
            // Passes position 0 to the subclass, then finishes with a fade so this screen does not
            // remain on the back stack.
            startToMain(0);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }


    public abstract void startToMain(int position);

    public abstract void toMemberProfile();


    private void setLang(){
        complete_tv.setText(LanguageDaoUtils.getStrByFlag(this,"PleaseCompleteInformation"));
        goto_shopping_tv.setText(LanguageDaoUtils.getStrByFlag(this,"goshoping"));
    }
}
