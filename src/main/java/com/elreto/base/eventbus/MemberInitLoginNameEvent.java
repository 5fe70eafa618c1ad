/*
 * Has no fields, so every instance signals the same thing.
 */
package com.elreto.base.eventbus;

public class MemberInitLoginNameEvent {
    public MemberInitLoginNameEvent() {
    }
}
