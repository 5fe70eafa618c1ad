/*
 * Shows a registration-success screen whose title text is taken as-is from the "titleType" intent
 * extra. It starts AddDeviceService each time the activity is created. Both the back key and the
 * go-shopping row post LoginSuccessForMainEvent(0) on EventBus, while the other row hands off to
 * the subclass through startToMember.
 */
package com.elreto.ui.member.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.eventbus.LoginSuccessForMainEvent;
import com.elreto.base.server.AddDeviceService;
import com.elreto.base.ui.ABLENoBackActivity;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.member.R;

import org.greenrobot.eventbus.EventBus;

public abstract class ABLERegisterSuccessfullyActivity extends ABLENoBackActivity implements View.OnClickListener {
    private LinearLayout complete_layout ,goto_shopping_layout;
    private TextView complete_tv,goto_shopping_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_register_successfully);
        initView();
        // Runs on every onCreate, including when the activity is recreated, so the service can be
        // started more than once.
        startService(new Intent(this, AddDeviceService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The event is posted after the default back handling, so subscribers hear about it
        // whichever way the screen is left.
        super.onBackPressed();
        EventBus.getDefault().post(new LoginSuccessForMainEvent(0));
    }

    private void initView() {
        complete_layout = findViewById(R.id.complete_layout);
        complete_layout.setOnClickListener(this);
        goto_shopping_layout = findViewById(R.id.goto_shopping_layout);
        goto_shopping_layout.setOnClickListener(this);
        complete_tv = findViewById(R.id.complete_tv);
        goto_shopping_tv = findViewById(R.id.goto_shopping_tv);
        setTitleBar(findViewById(R.id.public_title_layout), getIntent().getStringExtra("titleType"));
        setLang();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.complete_layout){
            // Only this row keeps the activity open; the subclass decides where to go.
            startToMember();
        }else if( v.getId() == R.id.goto_shopping_layout){
            // Posts the event before finish, so listeners can react while this screen closes.
            EventBus.getDefault().post(new LoginSuccessForMainEvent(0));
            finish();
        }
    }


    protected abstract void startToMember();


    private void setLang(){
        complete_tv.setText(LanguageDaoUtils.getStrByFlag(this,"PleaseCompleteInformation"));
        goto_shopping_tv.setText(LanguageDaoUtils.getStrByFlag(this,"goshoping"));
    }
}
