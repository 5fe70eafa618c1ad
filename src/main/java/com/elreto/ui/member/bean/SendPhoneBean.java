package com.elreto.ui.member.bean;

/**
 * Reply of sending a verification code by SMS or e-mail. code is compared with "0" as a string.
 */
public class SendPhoneBean {
    public String code;
    public String message;
    public SendPhoneData data;

    public static class SendPhoneData {
        /**
         * Seconds until a new code may be asked for.
         */
        public int countDown;
        /**
         * 1 when the phone or e-mail already belongs to a member.
         */
        public int isMember;
    }
}
