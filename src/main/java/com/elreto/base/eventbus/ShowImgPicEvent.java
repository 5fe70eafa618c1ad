/*
 * Has no fields, so its type is the whole message.
 */
package com.elreto.base.eventbus;

public class ShowImgPicEvent {
    public ShowImgPicEvent() {
    }
}
