/*
 * Has no fields, so any instance is interchangeable with another.
 */
package com.elreto.base.eventbus;

//找回密码成功之后
public class FindPasswordSuccessEvent {
    public FindPasswordSuccessEvent() {
    }
}
