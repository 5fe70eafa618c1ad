/*
 * Carries no data; receivers react to its type alone.
 */
package com.elreto.base.eventbus;

public class DownImageEvent {
    public DownImageEvent() {
    }
}
