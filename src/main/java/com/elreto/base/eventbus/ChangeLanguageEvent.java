/*
 * Has no fields, so every instance signals the same thing.
 */
package com.elreto.base.eventbus;

/**
 * 切换语言通知事件
 */

public class ChangeLanguageEvent {
    public ChangeLanguageEvent() {

    }
}
