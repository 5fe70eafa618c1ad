package com.elreto.ui.member.bean;

/**
 * Reply of requesting the account deletion code: seconds until a new code may be asked for.
 */
public class DelAccountBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int countDown;

        public int getCountDown() {
            return countDown;
        }
    }
}
