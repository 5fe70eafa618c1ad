/*
 * Carries one remark string; empty or null text passes through unchanged.
 */
package com.elreto.base.eventbus;

public class ConfirmOrderRemarkEvent {
    public String remark;

    public ConfirmOrderRemarkEvent(String remark) {
        this.remark = remark;
    }
}
