/*
 * Has no fields; an instance conveys nothing beyond its type.
 */
package com.elreto.base.eventbus;

public class ShippingAddressRefreshEvent {
    public ShippingAddressRefreshEvent() {
    }
}
