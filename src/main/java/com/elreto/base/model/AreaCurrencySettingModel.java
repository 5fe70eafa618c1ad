package com.elreto.base.model;

import com.elreto.base.model.setting.CurrencyBean;
import com.elreto.base.model.setting.Language;

/**
 * The stored area choice. Either lc (an area entry from GetLanguageCurrency) is set, or a
 * language l and a currency c chosen on their own.
 */
public class AreaCurrencySettingModel {
    public Language.LanguageData l;
    public CurrencyBean.CurrencyData c;
    public LanguageCurrency lc;

    public AreaCurrencySettingModel(LanguageCurrency lc) {
        this.lc = lc;
    }

    public AreaCurrencySettingModel(Language.LanguageData l, CurrencyBean.CurrencyData c) {
        this.l = l;
        this.c = c;
    }
}
