/*
 * Carries an order type string together with an integer status value.
 */
package com.elreto.base.eventbus;

public class OrderTypeEvent {

    public String typeEnum;
    public int status;

    public OrderTypeEvent(String  typeEnum,int status)
    {
        this.typeEnum=typeEnum;
        this.status=status;
    }
}
