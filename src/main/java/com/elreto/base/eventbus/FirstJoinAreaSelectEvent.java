/*
 * Carries a list of LanguageCurrency entries by reference, so later changes to that list show
 * through the event.
 */
package com.elreto.base.eventbus;

import com.elreto.base.model.LanguageCurrency;

import java.util.List;

/**
 * 第一次进入选择地址
 */

public class FirstJoinAreaSelectEvent {

    public List<LanguageCurrency> languageCurrencyList;

    public FirstJoinAreaSelectEvent(List<LanguageCurrency> languageCurrencyList) {
        this.languageCurrencyList = languageCurrencyList;
    }
}
