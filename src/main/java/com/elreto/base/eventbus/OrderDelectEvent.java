/*
 * Carries a Context and a product id; the Context is held by reference, not copied.
 */
package com.elreto.base.eventbus;

import android.content.Context;

public class OrderDelectEvent {

    public String productId;
    public Context context;

    public OrderDelectEvent(Context context, String productId) {
        this.context = context;
        this.productId = productId;
    }
}
