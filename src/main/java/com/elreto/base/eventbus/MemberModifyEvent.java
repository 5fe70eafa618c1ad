/*
 * Has no fields, so any instance is interchangeable with another.
 */
package com.elreto.base.eventbus;

public class MemberModifyEvent {
    public MemberModifyEvent() {
    }
}
