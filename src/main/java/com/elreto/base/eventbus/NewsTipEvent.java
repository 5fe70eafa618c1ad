package com.elreto.base.eventbus;

public class NewsTipEvent {
    /**
     * No payload; tells the listeners to refresh their cart and message badges.
     */
    public NewsTipEvent() {

    }
}
