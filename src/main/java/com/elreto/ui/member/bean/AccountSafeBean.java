package com.elreto.ui.member.bean;

import java.util.List;

/**
 * Member/GetSafeContentV6 reply: login name, phone and e-mail with their verification state,
 * whether a password is set, and the bound third-party accounts.
 */
public class AccountSafeBean {
    public AccountSafeData data;

    public static class AccountSafeData {
        public String loginName;
        public int hasPassword;
        public PhoneSet phoneSet;
        public EmailSet emailSet;
        public List<ThirdBean> third;
    }

    public static class PhoneSet {
        public String phone;
        public int smsVerify;
    }

    public static class EmailSet {
        public String email;
        public int emailVerify;
    }

    public static class ThirdBean {
        public String platName;
        public int bind;
    }
}
