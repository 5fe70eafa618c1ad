/*
 * Carries a delivery choice as five strings: shipping id, express name, delivery date, time id and
 * time text.
 */
package com.elreto.base.eventbus;

public class ConfirmOrderAddressSelectEvent {
    public String shippingId;
    public String expressName;
    public String deliveryDate;
    public String timeId;
    public String timeStr;

    /**
     * All five parameters are Strings, so their order must match exactly; a swap still compiles.
     */
    public ConfirmOrderAddressSelectEvent(String shippingId, String expressName, String deliveryDate, String timeId, String timeStr) {
        this.shippingId = shippingId;
        this.expressName = expressName;
        this.deliveryDate = deliveryDate;
        this.timeId = timeId;
        this.timeStr = timeStr;
    }
}
