/*
 * Carries no data; only the class itself tells receivers anything.
 */
package com.elreto.base.eventbus;

/**
 * 回到上次开启
 */

public class BackToPrePositionEvent {
    public BackToPrePositionEvent() {

    }
}
