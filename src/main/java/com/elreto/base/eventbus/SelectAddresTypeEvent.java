/*
 * Carries a single int addresType, set by the constructor and publicly mutable.
 */
package com.elreto.base.eventbus;

public class SelectAddresTypeEvent {
    public int addresType;
    public SelectAddresTypeEvent(int addresType) {
        this.addresType = addresType;
    }
}
