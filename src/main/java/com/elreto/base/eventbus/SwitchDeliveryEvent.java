/*
 * Carries one int index, set by the constructor and not range-checked.
 */
package com.elreto.base.eventbus;

public class SwitchDeliveryEvent {
    public int index;
    public SwitchDeliveryEvent(int index) {
        this.index = index;
    }
}
