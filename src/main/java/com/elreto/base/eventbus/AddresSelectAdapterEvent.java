/*
 * Carries one selected index; any int is accepted without range checks.
 */
package com.elreto.base.eventbus;

/**
 * 选中哪个
 */
public class AddresSelectAdapterEvent {
    public int index;

    public AddresSelectAdapterEvent(int index) {
        this.index = index;
    }
}
