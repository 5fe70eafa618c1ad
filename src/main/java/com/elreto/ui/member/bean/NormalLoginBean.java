/*
 * Login reply holder: int code, message, reason, and data with member number, id and token.
 */
package com.elreto.ui.member.bean;

public class NormalLoginBean {

    public int code;
    public String message;
    public String reason;
    public NormalLoginData data;

    public class NormalLoginData {
        public String memberNo;
        public String memberId;
        public String token;
    }
}
