/*
 * One language-and-currency option: a display title, language and currency flags, a currency
 * symbol, an exchange rate kept as a string, and a phone area id. isSameOne compares two options
 * by identity fields, and getExchangeRate parses the rate.
 */
package com.elreto.base.model;

import android.text.TextUtils;

public class LanguageCurrency {
    public String title;    //中文 English 马来
    public String languageFlag; //语言标识
    public String currencyFlag; //货币标识
    public String currencySymbol; //货币符号
    public String exchangeRate; //汇率
    public String phoneAreaId; //手机区号

    /**
     * When this is true, the selection came from the site's previously saved choice and is not
     * saved again.
     */
    public boolean isSiteDefault;   //是否是网站默认选择的（根据后台返回的上一次选择的数据）    如果过是true就不保存了

    public boolean isSameOne(LanguageCurrency data) {
        // Equality uses only title, languageFlag and currencyFlag; the symbol, rate and phone area
        // are ignored. TextUtils.equals treats two nulls as equal.
        return data != null &&
                TextUtils.equals(title, data.title) &&
                TextUtils.equals(languageFlag, data.languageFlag) &&
                TextUtils.equals(currencyFlag, data.currencyFlag);
    }

    public double getExchangeRate() {
        // Defaults to 1, a neutral factor, when the rate is null or unparsable.
        double rate = 1;
        try {
            rate = Double.parseDouble(exchangeRate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rate;
    }
}
