/*
 * Carries one ziquId string, assigned by its sole constructor.
 */
package com.elreto.base.eventbus;

public class SelectZiquAddressEvent {
    public String ziquId;
    public SelectZiquAddressEvent(String ziquId){
        this.ziquId = ziquId;
    }
}
