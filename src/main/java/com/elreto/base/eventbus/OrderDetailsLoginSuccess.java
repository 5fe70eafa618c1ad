/*
 * Carries one click position, fixed at construction and read through getClickPosition.
 */
package com.elreto.base.eventbus;

//订单详情处
public class OrderDetailsLoginSuccess {
    private int clickPosition;

    public OrderDetailsLoginSuccess(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public int getClickPosition() {
        return clickPosition;
    }
}
