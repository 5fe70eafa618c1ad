/*
 * Carries no data; receivers react to its type alone.
 */
package com.elreto.base.eventbus;

/**
 * 切换货币
 */

public class ChangeCurrencyEvent {
    public ChangeCurrencyEvent() {

    }
}
