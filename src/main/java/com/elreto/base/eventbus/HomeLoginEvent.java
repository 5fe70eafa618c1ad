/*
 * Carries no data; receivers react to its type alone.
 */
package com.elreto.base.eventbus;

public class HomeLoginEvent {
    public HomeLoginEvent() {

    }
}
