/*
 * Carries no data; receivers react to its type alone.
 */
package com.elreto.base.eventbus;

public class ConfirmOrderAddressViewV2InvalidateEvent {
    public ConfirmOrderAddressViewV2InvalidateEvent() {
    }
}
