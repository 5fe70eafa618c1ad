/*
 * Carries one name string to the receiver exactly as given.
 */
package com.elreto.base.eventbus;

public class PostEdNameEvent {

    public String name;

    public PostEdNameEvent(String name) {
        this.name = name;
    }
}
