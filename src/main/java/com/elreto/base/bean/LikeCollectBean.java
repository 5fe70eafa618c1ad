package com.elreto.base.bean;

/**
 * Reply of adding or removing a favourite; code 0 means done.
 */
public class LikeCollectBean {
    private int code;

    public int getCode() {
        return code;
    }
}
