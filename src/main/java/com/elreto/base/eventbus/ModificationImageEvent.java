/*
 * Holds one int id, set once and read through getmId.
 */
package com.elreto.base.eventbus;

public class ModificationImageEvent {
    private int mId;

    public ModificationImageEvent(int mId) {
        this.mId = mId;
    }

    public int getmId() {
        return mId;
    }
}
