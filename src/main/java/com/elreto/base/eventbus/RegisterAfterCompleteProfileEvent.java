/*
 * Has no fields, so an instance conveys nothing beyond its class type.
 */
package com.elreto.base.eventbus;

public class RegisterAfterCompleteProfileEvent {
    public RegisterAfterCompleteProfileEvent() {
    }
}
