/*
 * Has no fields, so every instance signals the same thing.
 */
package com.elreto.base.eventbus;

//登录界面返回即关闭
public class LoginActivityBackEvent {
    public LoginActivityBackEvent() {
    }
}
