/*
 * Wraps a PromotionReportBody in the public field body, stored as passed.
 */
package com.elreto.base.eventbus;

import com.elreto.base.model.cart.PromotionReportBody;

public class TestEvent {

    public PromotionReportBody body;

    public TestEvent(PromotionReportBody promotionReportBody) {
        this.body = promotionReportBody;
    }
}
