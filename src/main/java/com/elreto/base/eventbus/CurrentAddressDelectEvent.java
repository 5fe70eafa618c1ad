/*
 * Has no fields, so any instance is interchangeable with another.
 */
package com.elreto.base.eventbus;

public class CurrentAddressDelectEvent {
    public CurrentAddressDelectEvent() {
    }
}
