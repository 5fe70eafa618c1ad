package com.elreto.base.model.login;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Which ways to sign in or register the server offers, and its privacy policy.
 * code is compared with "0" as a string.
 */
public class LoginOrRegistEnterBean {
    public String code;
    public String message;
    public EnterData data;

    public static class EnterData {
        public int isShowEmail;
        public int isShowSms;
        public int isShowReferrer;
        public int smsVerifyLogin;
        public int emailVerifyLogin;
        public int forgetPassword;
        public NormalLogin normalLogin;
        public PrivacyPolicy privacyPolicy;
        public ArrayList<ThirdLogin> third;
    }

    public static class NormalLogin {
        public String hintName;
    }

    public static class PrivacyPolicy implements Serializable {
        public int enable;
        public String title;
        public String content;
        public String url;
    }

    public static class ThirdLogin {
        public String platForm;
        public String platName;
        public String icon;
    }
}
