/*
 * Has no fields, so any instance means the same thing.
 */
package com.elreto.base.eventbus;

public class CartRefreshEvent {
    public CartRefreshEvent() {

    }
}
