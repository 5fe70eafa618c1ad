/*
 * Carries one int position, pos, assigned by the constructor without bounds checks.
 */
package com.elreto.base.eventbus;

public class UseCouponOnClickEvent {
    public int pos;

    public UseCouponOnClickEvent(int pos) {
        this.pos = pos;
    }
}
