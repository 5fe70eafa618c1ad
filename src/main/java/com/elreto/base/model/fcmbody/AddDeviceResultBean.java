/*
 * Holds a device-registration reply: an error code, a message and a nested result carrying the
 * registered id.
 */
package com.elreto.base.model.fcmbody;

public class AddDeviceResultBean {

    /**
     * ErrorCode : 0
     * Message : null
     * Result : {"RegisterId":"<register-id>"}
     */

    public int ErrorCode;
    public String Message;
    public BackResult Result;

    public class BackResult{
        public String RegisterId;

    }
}
