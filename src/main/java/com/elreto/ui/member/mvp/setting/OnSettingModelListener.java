package com.elreto.ui.member.mvp.setting;

import com.elreto.base.model.setting.SettingBean;

/**
 * 我的模型层回调
 */
public interface OnSettingModelListener {

    /**
     * 语言、货币名称回显
     */
    void onSetSettingTitleListener(SettingBean bean);

    /**
     * 切换语言成功
     */
    void onChangeLanguageListener();

    /**
     * 切换货币成功
     *
     * @param currencyValue 货币名称
     */
    void onWriteSelectCurrencyValue(String currencyValue);

    /**
     * 切换语言成功
     *
     * @param languageValue 语言名称
     */
    void onWriteSelectLanguageValue(String languageValue);

    /**
     * 切换地区
     *
     * @param arearl 地区值
     */
    void onWriteSelectArea(String arearl);

}
