/*
 * Has no fields, so every instance signals the same thing.
 */
package com.elreto.base.eventbus;

/**
 * 设置帐号成功事件到登录界面（代表注册完成）
 */

public class InputEmailSuccessEvent {
    public InputEmailSuccessEvent() {

    }
}
