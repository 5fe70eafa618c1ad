package com.elreto.ui.member.bean;

/**
 * One row of the account safety page. type says what a tap does (phone_verify, email_no_verify,
 * change_password, third, ...); third is the bound account of a "third" row.
 */
public class SafeItemBean {
    public String type;
    public String title;
    public String value;
    public AccountSafeBean.ThirdBean third;

    public SafeItemBean(String type, String title, String value) {
        this.type = type;
        this.title = title;
        this.value = value;
    }

    public SafeItemBean(String type, String title, String value, AccountSafeBean.ThirdBean third) {
        this(type, title, value);
        this.third = third;
    }
}
