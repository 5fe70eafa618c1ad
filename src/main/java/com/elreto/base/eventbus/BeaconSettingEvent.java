/*
 * Holds one open flag, set only in the constructor and read through isOpen().
 */
package com.elreto.base.eventbus;

public class BeaconSettingEvent {
    private boolean isOpen;
    public BeaconSettingEvent(boolean isOpen){
        this.isOpen = isOpen;
    }

    public boolean isOpen(){
        return isOpen;
    }
}
