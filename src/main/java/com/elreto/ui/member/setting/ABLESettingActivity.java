/*
 * Builds the settings screen: push-message and beacon switches backed by shared preferences,
 * region or language and currency rows, cache clearing, version, account security and sign-out.
 * User actions go to a SettingPresenter. The presenter reports back through the SettingView
 * callbacks, which rewrite the row values or rebuild the dynamic item list. Which rows appear
 * depends on the area code from AppAreaUtils (1 or 2) and on whether a member id is stored.
 * Navigation to other screens is left to subclasses through four abstract hooks. The LinkWebEvent
 * subscription stays active from onCreate to onDestroy.
 */
package com.elreto.ui.member.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.elreto.base.eventbus.BeaconSettingEvent;
import com.elreto.base.eventbus.LinkWebEvent;
import com.elreto.base.model.setting.SettingBean;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.PermissionUtils;
import com.elreto.base.util.VersionUtil;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.sp.DataCleanManager;
import com.elreto.ui.member.R;
import com.elreto.ui.member.mvp.setting.SettingPresenter;
import com.elreto.ui.member.mvp.setting.SettingPresenterImpl;
import com.elreto.ui.member.mvp.setting.SettingView;
import com.elreto.ui.member.view.SettingItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the SettingView for its presenter and handles clicks for every tappable row.
 */
public abstract class ABLESettingActivity extends ABLENavigationActivity implements View.OnClickListener, SettingView {

    TextView settingPushSet, settingExit,settingSalf, settingSelectLanguageTitle, settingSelectLanguageValue, settingSelectCurrencyTitle, settingSelectCurrencyValue,version_title;
    /**
     * Container whose children are rebuilt from the presenter's setting list in
     * onSetSettingTitleListener.
     */
    LinearLayout itemGroup;
    private View settingSelectCurrencyLine;
    private ViewGroup settingSelectCurrencyLayout;
    Switch switchesSw;
    Switch beaconSw;
    private TextView clear_cache_text_title,clear_cache_text_size;


    private SettingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_setting);
        // Must be created before initViews, because setLang inside it calls
        // presenter.onGetContextList.
        presenter = new SettingPresenterImpl(this);
        initViews();
        // Registers only after the views exist, so onEvent cannot run against unset fields;
        // onDestroy unregisters to release this activity.
        EventBus.getDefault().register(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        itemGroup = findViewById(R.id.item_group);
        switchesSw = findViewById(R.id.switches_sw);
        beaconSw = findViewById(R.id.beacon_sw);
        settingPushSet = findViewById(R.id.setting_push_set);
        settingPushSet.setOnClickListener(this);
        settingSelectLanguageTitle = findViewById(R.id.setting_select_language_title);
        settingSelectLanguageValue = findViewById(R.id.setting_select_language_value);
        settingSelectCurrencyTitle = findViewById(R.id.setting_select_currency_title);
        settingSelectCurrencyValue = findViewById(R.id.setting_select_currency_value);
        settingSelectCurrencyLine = findViewById(R.id.setting_select_currency_line);
        settingSelectCurrencyLayout = findViewById(R.id.setting_select_currency_layout);

        LinearLayout settingExitLayout = findViewById(R.id.setting_exit_layout);
        LinearLayout settingSalfLayout = findViewById(R.id.setting_salf_layout);
        findViewById(R.id.beacon_layout).setOnClickListener(this);//蓝牙入口
        settingExitLayout.setOnClickListener(this);
        settingSalfLayout.setOnClickListener(this);
        settingSalf=findViewById(R.id.setting_salf);
        settingExit = findViewById(R.id.setting_exit);
        findViewById(R.id.setting_select_language_layout).setOnClickListener(this);
        settingSelectCurrencyLayout.setOnClickListener(this);

        version_title=findViewById(R.id.version_text_title);
        TextView version_text_value=findViewById(R.id.version_text_value);
        version_text_value.setText(VersionUtil.getVersionName(this));

        findViewById(R.id.clear_cache_layout).setOnClickListener(this);
        findViewById(R.id.version_layout).setOnClickListener(this);

        clear_cache_text_title=findViewById(R.id.clear_cache_text_title);
        clear_cache_text_size=findViewById(R.id.clear_cache_text_value);

        // setLang runs after every TextView above has been found, since it writes to all of them.
        setNavigationBar(findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this,"setting"));
        setLang();
        // Each switch gets its stored value before its listener is attached, so restoring the
        // state does not write back to preferences or post events.
        switchesSw.setChecked(ABLESharedPreferencesUtils.getMessageSetting(this));
        switchesSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ABLESharedPreferencesUtils.setMessageSetting(ABLESettingActivity.this, b);
            }
        });
        beaconSw.setChecked(ABLESharedPreferencesUtils.getBeaconSetting(this));
        beaconSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Beacon changes only take effect with fine-location permission; when granted, the
                // choice is stored and broadcast as a BeaconSettingEvent.
                if (PermissionUtils.checkAccessFineLocation(ABLESettingActivity.this)) {
                    ABLESharedPreferencesUtils.setBeaconSetting(ABLESettingActivity.this, b);
                    EventBus.getDefault().post(new BeaconSettingEvent(b));
                } else {
                    // Inside the anonymous listener, "this" is that listener, so detaching it
                    // while forcing the switch off stops the revert from re-entering this branch,
                    // and re-attaching restores it.
                    beaconSw.setOnCheckedChangeListener(null);
                    beaconSw.setChecked(false);
                    beaconSw.setOnCheckedChangeListener(this);
                    // The result arrives in onRequestPermissionsResult, which does not turn the
                    // switch on; after a grant the user toggles it again.
                    PermissionUtils.requestLocation(ABLESettingActivity.this);
                }
            }
        });

        // Sign-out and account security are shown only to a signed-in member, judged by a
        // non-empty stored member id.
        if (!TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(ABLESettingActivity.this))) {
            settingExitLayout.setVisibility(View.VISIBLE);
            settingSalfLayout.setVisibility(View.VISIBLE);
        } else {
            settingExitLayout.setVisibility(View.GONE);
            settingSalfLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The push-settings row is clickable but takes no action here.
        if (id == R.id.setting_push_set) {
        } else if (id == R.id.setting_select_language_layout) { //语言
            // Area code 1 opens the region chooser and 2 opens the language list; any other code
            // ignores the tap.
            switch (new AppAreaUtils().getInitAreaCode(this)) {
                case 1:
                    presenter.onChoseArea(this);
                    break;
                case 2:
                    presenter.onGetLanguageList(this);
                    break;
            }
        } else if (id == R.id.setting_select_currency_layout) { //货币
            presenter.ongetCurrencyList(this);
        } else if (id == R.id.setting_exit_layout) { //退出
            presenter.onshowExitDialog(this);
        } else if (id == R.id.setting_salf_layout) {
            toAccountSafe();
        } else if (id == R.id.beacon_layout) {//蓝牙入口
            // The beacon list opens only while the beacon setting is on; otherwise the tap does
            // nothing.
            if (ABLESharedPreferencesUtils.getBeaconSetting(this)) {
                toBeaconList();
            }
        } else if (id == R.id.clear_cache_layout) {//清除缓存
            DataCleanManager.clearAllCache(this);
            // The size label is set straight to "0MB" rather than measured again after clearing.
            clear_cache_text_size.setText("0MB");
            ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this,"ClearCache")+ LanguageDaoUtils.getStrByFlag(this,"success"));
        } else if (id == R.id.version_layout) {//版本信息
            toVersion();
        }
    }

    @Override
    public void onSetSettingTitleListener(SettingBean settingBean) {
        // Clearing first means a repeated callback replaces the list rather than appending
        // duplicate items.
        itemGroup.removeAllViews();
        for (int i = 0; i < settingBean.data.size(); i++) {
            SettingItemView itemView = new SettingItemView(this);
            itemView.setTitle(settingBean.data.get(i).Title, settingBean.data.get(i).Content);
            itemGroup.addView(itemView);
        }
    }

    @Override
    public void onWriteSelectLanguageValue(String text) {
        settingSelectLanguageValue.setText(text);
    }

    @Override
    public void onWriteSelectArea(String cityName) {
        // An empty name restores all labels through setLang, which also asks the presenter for the
        // context list again.
        if (TextUtils.isEmpty(cityName)){
            setLang();
        }else {
            settingSelectLanguageValue.setText(cityName);
        }
    }

    @Override
    public void onWriteSelectCurrencyValue(String text) {
        settingSelectCurrencyValue.setText(text);
    }

    @Override
    public void onChangeLanguageListener() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only PermissionUtils.REQUEST_CODE is handled. An empty result is ignored, and a denial
        // shows a dialog offering the settings screen.
        if (requestCode == PermissionUtils.REQUEST_CODE) {
            // Only the first result is examined; an empty array, as with a cancelled request, is
            // ignored.
            if (grantResults.length < 1) {
                return;
            }
            boolean has = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (!has) {
                PermissionUtils.showOpenPermissionsDialog(this, LanguageDaoUtils.getStrByFlag(this,"help"),  LanguageDaoUtils.getStrByFlag(this,"YouNeedToTurnOnLocationPermissions"), LanguageDaoUtils.getStrByFlag(this,"setting"),  LanguageDaoUtils.getStrByFlag(this,"cancel"));
            }
        }
    }

    private void setLang() {
        settingPushSet.setText(LanguageDaoUtils.getStrByFlag(this, "PushMessageSettings"));
        settingExit.setText(LanguageDaoUtils.getStrByFlag(this, "SignOut"));

        version_title.setText(LanguageDaoUtils.getStrByFlag(this, "version"));
        settingSalf.setText(LanguageDaoUtils.getStrByFlag(this, "AccountSecurity"));
        clear_cache_text_title.setText(LanguageDaoUtils.getStrByFlag(this, "ClearCache"));

        // If the cache size cannot be read, the exception is swallowed and the label keeps its
        // previous text.
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(getApplication());
            clear_cache_text_size.setText(totalCacheSize);
        } catch (Exception e) {
        }


        // Runs on every setLang call, so each language or area refresh also reloads the dynamic
        // setting items.
        presenter.onGetContextList(this);
        // Area 1 hides the currency row and shows the region, 2 shows language and currency; any
        // other code leaves these rows as the layout defines them.
        switch (new AppAreaUtils().getInitAreaCode(this)) {
            case 1:
                settingSelectCurrencyLine.setVisibility(View.GONE);
                settingSelectCurrencyLayout.setVisibility(View.GONE);
                settingSelectLanguageTitle.setText(LanguageDaoUtils.getStrByFlag(this, "Region"));
                settingSelectLanguageValue.setText(new AppAreaUtils().getAreaTitle(this));
                break;
            case 2:
                AppAreaUtils areaUtils = new AppAreaUtils();
                settingSelectLanguageTitle.setText(LanguageDaoUtils.getStrByFlag(this, "Language"));
                settingSelectCurrencyTitle.setText(LanguageDaoUtils.getStrByFlag(this, "currency"));
                settingSelectLanguageValue.setText(areaUtils.getLanguageValue(this));
                settingSelectCurrencyValue.setText(areaUtils.getCurrency(this));
                break;
        }
    }

    @Subscribe public void onEvent(LinkWebEvent event) {
        // Several activities may receive the same event, so only an event whose cActivity is this
        // instance opens the web page.
        if (this == event.cActivity) {
            toLinkWeb(event.title, event.link);
        }
    }

    /**
     * Subclass hook for the account security row; it is reachable only while a member id is
     * stored.
     */
    public abstract void toAccountSafe();//安全帐号设置

    /**
     * Subclass hook called from the beacon row, and only while the beacon setting is enabled.
     */
    public abstract void toBeaconList();

    public abstract void toVersion();//版本

    /**
     * Subclass hook that opens a page for a matching LinkWebEvent, using the event's title and
     * link.
     */
    public abstract void toLinkWeb(String title, String link);

}
