/*
 * Has no fields; an instance signals only through its class type.
 */
package com.elreto.base.eventbus;

// 自定义购物车自定义自提点
public class RetailPickAddressEvent {
    public RetailPickAddressEvent() {
    }
}
