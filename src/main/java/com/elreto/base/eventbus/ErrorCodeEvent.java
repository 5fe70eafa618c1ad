/*
 * Carries one error string to the receiver; null passes through unchecked.
 */
package com.elreto.base.eventbus;

public class ErrorCodeEvent {
    public  String error;
    public ErrorCodeEvent(String error) {
        this.error = error;
    }
}
