/*
 * Carries one address id string, assigned in the constructor and kept public.
 */
package com.elreto.base.eventbus;

public class SelectReceiverAddressEvent {
    public String addressId;
    public SelectReceiverAddressEvent(String addressId) {
        this.addressId = addressId;
    }
}
