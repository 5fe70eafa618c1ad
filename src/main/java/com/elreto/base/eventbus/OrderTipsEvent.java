/*
 * Has no fields, so every instance signals the same thing.
 */
package com.elreto.base.eventbus;

//进入app的在线支付统计
public class OrderTipsEvent {
    public OrderTipsEvent()
    {

    }
}
