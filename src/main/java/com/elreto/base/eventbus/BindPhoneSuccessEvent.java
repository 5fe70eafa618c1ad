/*
 * Has no fields, so any instance is interchangeable with another.
 */
package com.elreto.base.eventbus;

/**
 * 绑定手机成功事件到登录界面（代表注册完成）
 */

public class BindPhoneSuccessEvent {
    public BindPhoneSuccessEvent() {

    }
}
