/*
 * Carries a boolean isWXLogin flag and a weixinCode string, both stored as given.
 */
package com.elreto.base.eventbus;

public class WeiXinLoginBackEvent {
    public boolean isWXLogin;
    public String weixinCode;

    public WeiXinLoginBackEvent(boolean isWXLogin, String weixinCode) {
        this.isWXLogin = isWXLogin;
        this.weixinCode = weixinCode;
    }
}
