package com.elreto.base.model;

/**
 * Legacy envelope reply of Preferential/CheckPreferentialV5. status 100 means the code is valid;
 * the check also needs a non-null data, whatever its shape.
 */
public class CheckPreferentialBean {
    public int status;
    public String msg;
    public Object data;
}
