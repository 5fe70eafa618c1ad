/*
 * Has no fields; only the class type distinguishes an instance.
 */
package com.elreto.base.eventbus;

public class ScanAddCoupon {
    public ScanAddCoupon() {
    }
}
