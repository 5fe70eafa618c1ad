/*
 * Has no fields, so every instance signals the same thing.
 */
package com.elreto.base.eventbus;

/**
 * 关闭跳转的子activit页面
 */

public class CloseChildEvent {
    public CloseChildEvent() {

    }
}
