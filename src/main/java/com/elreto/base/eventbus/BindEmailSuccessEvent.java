/*
 * Carries no data; receivers act on its type alone.
 */
package com.elreto.base.eventbus;

/**
 * 绑定邮箱成功事件到登录界面（代表注册完成）
 */

public class BindEmailSuccessEvent {
    public BindEmailSuccessEvent() {

    }
}
