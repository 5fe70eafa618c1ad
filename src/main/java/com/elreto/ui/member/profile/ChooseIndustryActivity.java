/*
 * Shows a titled navigation screen whose lifetime is tied to EventBus. onCreate sets the title bar
 * and registers the instance, and onDestroy unregisters it so the bus no longer holds the finished
 * activity.
 */
package com.elreto.ui.member.profile;

import android.os.Bundle;

import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;

import org.greenrobot.eventbus.EventBus;

public abstract class ChooseIndustryActivity extends ABLENavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        TitlebarFrameLayout titleLayout = findViewById(R.id.public_title_layout);
        setNavigationBar(titleLayout, LanguageDaoUtils.getStrByFlag(this, "news"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
