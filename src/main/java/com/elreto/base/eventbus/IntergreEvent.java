/*
 * Has no fields, so any instance is interchangeable with another.
 */
package com.elreto.base.eventbus;

//注册成功之后需要获取category接口
public class IntergreEvent {
    public IntergreEvent() {
    }
}
