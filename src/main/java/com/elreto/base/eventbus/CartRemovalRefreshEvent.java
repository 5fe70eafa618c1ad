/*
 * Carries no data; only the class tells receivers anything.
 */
package com.elreto.base.eventbus;

public class CartRemovalRefreshEvent {
    public CartRemovalRefreshEvent() {

    }
}
