/*
 * Carries an address type, an area code and a phone number, all as unvalidated Strings.
 */
package com.elreto.base.eventbus;

public class PostEdPhoneEvent {

    public String addresType;
    public String areCode;
    public String phone;

    public PostEdPhoneEvent(String addresType, String areCode, String phone) {
        this.addresType = addresType;
        this.areCode = areCode;
        this.phone = phone;
    }
}
