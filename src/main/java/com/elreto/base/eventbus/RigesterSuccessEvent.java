/*
 * Wraps a login name that is set once in the constructor and exposed read-only through its getter.
 */
package com.elreto.base.eventbus;

public class RigesterSuccessEvent {
    private String loginName;

    public RigesterSuccessEvent(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginName() {
        return loginName;
    }
}
