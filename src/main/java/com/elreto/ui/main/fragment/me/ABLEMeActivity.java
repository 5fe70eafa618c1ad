/*
 * Abstract base activity for the "me" screen: onCreate sets the layout, styles the system bars,
 * then calls the subclass hook initMe, so subclasses can look up views from able_activity_me. The
 * status-bar font is dark only when saved app info and its data exist and getColorGrayLevel on
 * themeResource returns true.
 */
package com.elreto.ui.main.fragment.me;

import android.os.Bundle;

import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.ui.main.fragment.R;
import com.gyf.immersionbar.ImmersionBar;

public abstract class ABLEMeActivity extends ABLENormalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_me);
        initViews();
        initMe();
    }

    private void initViews() {
        LogoBeanV5 appInfo = AppInfoUtils.getAppInfo(this);
        // Missing app info or data falls back to light status-bar font, so a first launch without
        // saved settings still initialises the bars.
        ImmersionBar.with(this).navigationBarColor(R.color.black)
                .statusBarDarkFont(appInfo != null && appInfo.data != null && ABLEStaticUtils.getColorGrayLevel(appInfo.data.themeResource))
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs after setContentView and bar setup, so views from the layout can be looked up here.
     */
    public abstract void initMe();
}
