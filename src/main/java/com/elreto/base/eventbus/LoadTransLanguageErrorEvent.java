/*
 * Carries no data; receivers react to its type alone.
 */
package com.elreto.base.eventbus;

/**
 * 获取多语言错误的时候
 */

public class LoadTransLanguageErrorEvent {
    public LoadTransLanguageErrorEvent() {

    }
}
