/*
 * Callbacks the settings screen implements to show the content list, the chosen language and
 * currency, the area title (null when loading areas fails) and a finished language change.
 */
package com.elreto.ui.member.mvp.setting;

import com.elreto.base.model.setting.SettingBean;

public interface SettingView {
    void onSetSettingTitleListener(SettingBean settingBean);

    void onWriteSelectLanguageValue(String selectLanguage);

    void onWriteSelectArea(String title);

    void onChangeLanguageListener();

    void onWriteSelectCurrencyValue(String selectCurrencyValue);
}
