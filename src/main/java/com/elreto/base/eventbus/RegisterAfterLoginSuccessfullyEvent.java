/*
 * Has no fields; an instance conveys nothing but its class type.
 */
package com.elreto.base.eventbus;

public class RegisterAfterLoginSuccessfullyEvent {
    public RegisterAfterLoginSuccessfullyEvent() {
    }
}
