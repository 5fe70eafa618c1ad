/*
 * Bundles an area code string with an integer position and an integer type, all stored as given.
 */
package com.elreto.base.eventbus;

//地址编号
public class AddresCodeItemkEvent {
    public String areaCode;
    public int position;
    public int type;

    public AddresCodeItemkEvent(String areaCode, int position, int type) {
        this.areaCode = areaCode;
        this.position = position;
        this.type = type;
    }
}
