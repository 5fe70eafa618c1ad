/*
 * Models the response to a successful registration: a code, message and reason wrapping a
 * RegisterData with member ID, token, two int flags, member name and an AccountSecurity pair of
 * email and SMS verification values. The three-argument constructor builds a whole success
 * response locally, setting code to "0" and empty message and reason, and passes the rest down
 * through RegisterData's matching constructor, which in turn builds AccountSecurity.
 */
package com.elreto.base.model.login;

import java.io.Serializable;

//注册成功返回数据
public class RegisterBean implements Serializable {

    /**
     * code : 0
     * message :
     * reason :
     * data : {"memberId":"6266be24-f51a-4480-a3b6-342c94d63e84","token":"","initPassword":0,"hasMoreInfo":0,"accountSecurity":{"emailVerify":"1","smsVerify":"3"}}
     */

    public String code;
    public String message;
    public String reason;
    public RegisterData data;

    public RegisterBean(String memberId, String emailVerify, String smsVerify) {
        this.code = "0";
        this.message = "";
        this.reason = "";
        this.data = new RegisterData(memberId, emailVerify, smsVerify);
    }

    public RegisterBean() {

    }

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing RegisterBean,
     * and creating one outside this class needs an outer instance.
     */
    public class RegisterData implements Serializable {
        /**
         * memberId : 6266be24-f51a-4480-a3b6-342c94d63e84
         * token :
         * initPassword : 0
         * hasMoreInfo : 0
         * accountSecurity : {"emailVerify":"1","smsVerify":"3"}
         */

        public String memberId;
        public String token;
        public int initPassword;
        public int hasMoreInfo;
        public String memberName;
        public AccountSecurity accountSecurity;

        public RegisterData() {

        }

        /**
         * token is not assigned here and stays null, while memberName becomes an empty string and
         * both int flags are set to 0.
         */
        public RegisterData(String memberId, String emailVerify, String smsVerify) {
            this.memberId = memberId;
            this.memberName = "";
            this.hasMoreInfo = 0;
            this.initPassword = 0;
            this.accountSecurity = new AccountSecurity(emailVerify, smsVerify);
        }
    }

    public class AccountSecurity implements Serializable {
        /**
         * emailVerify : 1
         * smsVerify : 3
         */

        public String emailVerify;
        public String smsVerify;

        public AccountSecurity(String emailVerify, String smsVerify) {
            this.emailVerify = emailVerify;
            this.smsVerify = smsVerify;
        }
    }
}
