/*
 * Has no fields; an instance conveys only its class type.
 */
package com.elreto.base.eventbus;

public class ShouCangChangeEvent {
    public ShouCangChangeEvent() {
    }
}
