package com.elreto.ui.member.bean;

/**
 * Which ways (SMS, e-mail) the account can use to reset its password.
 */
public class ResetPwdWayBean {
    public String message;
    public ResetPwdWayData data;

    public static class ResetPwdWayData {
        public AccountSecurity accountSecurity;
    }

    public static class AccountSecurity {
        public int smsVerify;
        public int emailVerify;
    }
}
