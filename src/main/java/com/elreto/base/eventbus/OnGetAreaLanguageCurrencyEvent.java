/*
 * Has no fields, so every instance signals the same thing.
 */
package com.elreto.base.eventbus;

/**
 * 获取到了地址，币别，语言之后处理某些业务
 */

public class OnGetAreaLanguageCurrencyEvent {

    public OnGetAreaLanguageCurrencyEvent(){

    }
}
