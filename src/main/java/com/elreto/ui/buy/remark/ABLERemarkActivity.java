/*
 * Lets the user edit an order remark. The field is prefilled from the "remarkStr" intent extra,
 * and the title bar's save action posts the text as a ConfirmOrderRemarkEvent on the default
 * EventBus, then closes the screen. The soft keyboard is closed when leaving by save, by back, or
 * by edge touch.
 */
package com.elreto.ui.buy.remark;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elreto.base.eventbus.ConfirmOrderRemarkEvent;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.buy.R;

import org.greenrobot.eventbus.EventBus;

public abstract class ABLERemarkActivity extends ABLENormalActivity {

    private EditText modify_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_remark);
        // initView must run after setContentView, because it looks up modify_et in the inflated
        // layout, and the save handler below reads that field.
        initView();
        TitlebarFrameLayout tfl = findViewById(R.id.public_title_layout);
        setEventTextBar(tfl,LanguageDaoUtils.getStrByFlag(this,"Remark"),LanguageDaoUtils.getStrByFlag(this,"save"),new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                String tv = modify_et.getText().toString();
                // The text is posted exactly as typed, so saving an empty field sends an empty
                // remark.
                EventBus.getDefault().post(new ConfirmOrderRemarkEvent(tv));
                finish();
                ABLEStaticUtils.closeSoftInput(ABLERemarkActivity.this);

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ABLEStaticUtils.closeSoftInput(this);
    }

    private void initView(){
        modify_et = findViewById(R.id.modify_et);
        String et = getIntent().getStringExtra("remarkStr");
        // With no incoming remark, the field shows a localized hint instead of text.
        if (TextUtils.isEmpty(et)) {
            modify_et.setHint(LanguageDaoUtils.getStrByFlag(this,"DescriptionThisTransaction"));
        }else{
            modify_et.setText(et);
        }
    }

    @Override
    public void onEdgeTouch() {
        ABLEStaticUtils.closeSoftInput(this);
    }
}
