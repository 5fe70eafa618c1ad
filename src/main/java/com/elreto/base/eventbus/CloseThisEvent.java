/*
 * Has no fields, so any instance is interchangeable with another.
 */
package com.elreto.base.eventbus;

/**
 * 关闭当前activit的扫描子页面
 */

public class CloseThisEvent {
    public CloseThisEvent() {

    }
}
