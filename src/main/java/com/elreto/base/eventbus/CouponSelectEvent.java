/*
 * Carries a coupon barcode, id and version; all three fields are public, and barcode and id also
 * have getters.
 */
package com.elreto.base.eventbus;

public class CouponSelectEvent {
    public String barcode;
    public String couponid;
    public String couponVersion;

    public String getBarcode() {
        return barcode;
    }

    /**
     * couponVersion comes before couponid here, the reverse of their field order.
     */
    public CouponSelectEvent(String barcode, String couponVersion, String couponid) {
        this.barcode = barcode;
        this.couponVersion = couponVersion;
        this.couponid = couponid;
    }

    public String getCouponid() {
        return couponid;
    }

}
