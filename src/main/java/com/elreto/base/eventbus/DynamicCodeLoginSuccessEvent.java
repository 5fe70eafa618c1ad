/*
 * Carries no data; only the class tells receivers anything.
 */
package com.elreto.base.eventbus;

//动态码登录成功之后
public class DynamicCodeLoginSuccessEvent {
    public DynamicCodeLoginSuccessEvent() {
    }
}
