/*
 * Has no fields; the class type is the only information carried.
 */
package com.elreto.base.eventbus;

// 自提点下单成功
public class YourseIfAddressEvent {
    public YourseIfAddressEvent() {
    }
}
