/*
 * Has no fields; an instance signals only by its type.
 */
package com.elreto.base.eventbus;

public class StartToMainEvent {
    public StartToMainEvent() {
    }
}
