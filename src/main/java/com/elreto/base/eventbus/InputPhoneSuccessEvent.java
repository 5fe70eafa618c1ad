/*
 * Carries no data; only the class tells receivers anything.
 */
package com.elreto.base.eventbus;

/**
 * 设置手机成功事件到登录界面（代表注册完成）
 */

public class InputPhoneSuccessEvent {
    public InputPhoneSuccessEvent() {

    }
}
