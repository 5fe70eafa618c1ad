package com.elreto.base.model;

/**
 * Reply of submitting the device info for push messages. Only parsed; no field is read.
 */
public class BaseBean {
}
