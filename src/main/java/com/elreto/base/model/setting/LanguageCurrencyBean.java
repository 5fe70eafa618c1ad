package com.elreto.base.model.setting;

import com.elreto.base.model.LanguageCurrency;

import java.util.List;

/**
 * currency/GetLanguageCurrency reply: the areas, each a language and currency pair.
 */
public class LanguageCurrencyBean {
    public int code;
    public LanguageCurrencyData data;

    public static class LanguageCurrencyData {
        public List<LanguageCurrency> languageCurrencyList;
    }
}
