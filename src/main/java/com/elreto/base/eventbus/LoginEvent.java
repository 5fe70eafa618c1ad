/*
 * Carries one id string, set once and read only through getmId.
 */
package com.elreto.base.eventbus;

/**
 * 登录成功事件
 */
public class LoginEvent {
    private String mId;

    public LoginEvent(String mId) {
        this.mId = mId;
    }

    public String getmId() {
        return mId;
    }
}
