/*
 * Carries one integer coupon status, stored as given without range checks.
 */
package com.elreto.base.eventbus;

public class CouponStatusEvent {
    public int coupon_status;
    public CouponStatusEvent(int coupon_status){
        this.coupon_status = coupon_status;
    }
}
