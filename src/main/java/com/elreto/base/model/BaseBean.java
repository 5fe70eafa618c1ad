package com.elreto.base.model;

/**
 * The common reply envelope when only success or failure matters.
 */
public class BaseBean {
    public int code;
    public String message;
}
