/*
 * Has no fields, so every instance signals the same thing.
 */
package com.elreto.base.eventbus;

/**
 * 回到主界面
 */

public class BackToMainEvent {
    public BackToMainEvent() {

    }
}
