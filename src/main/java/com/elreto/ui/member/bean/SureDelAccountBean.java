package com.elreto.ui.member.bean;

/**
 * Reply of confirming the account deletion; code 0 means deleted.
 */
public class SureDelAccountBean {
    private int code;

    public int getCode() {
        return code;
    }
}
