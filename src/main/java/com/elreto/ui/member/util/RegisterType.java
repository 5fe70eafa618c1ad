/*
 * Defines the int codes for the registration modes, from 1 to 9, and for the two login modes, 10
 * and 11. The codes are plain constants, so they are compared as ints wherever they are used.
 */
package com.elreto.ui.member.util;

/**
 * 注册方式
 */
public class RegisterType {

    /** 普通方式 **/
    public static final int REGISTER_TYPE_NORMAL_CODE = 1;

    /** 手机验证码 **/
    public static final int REGISTER_TYPE_PHONE_VERIFY_CODE = 2;
    /** 手机不验证码 **/
    public static final int REGISTER_TYPE_PHONE_NO_VERIFY_CODE = 3;

    /** 邮箱验证码 **/
    public static final int REGISTER_TYPE_EMAIL_VERIFY_CODE = 4;
    /** 邮箱不验证码 **/
    public static final int REGISTER_TYPE_EMAIL_NO_VERIFY_CODE = 5;

    /** 手机和邮箱的验证码 **/
    public static final int REGISTER_TYPE_PHONE_AND_EMAIL_ALL_VERIFY_CODE = 6;
    /** 手机和邮箱的不验证码 **/
    public static final int REGISTER_TYPE_PHONE_AND_EMAIL_ALL_NO_VERIFY_CODE = 7;
    /** 手机和邮箱的手机验证码 **/
    public static final int REGISTER_TYPE_PHONE_AND_EMAIL_PHONE_VERIFY_CODE = 8;
    /** 手机和邮箱的邮箱验证码 **/
    public static final int REGISTER_TYPE_PHONE_AND_EMAIL_EMAIL_VERIFY_CODE = 9;

    /**
     * Login codes continue the numbering after the nine registration codes, so all eleven values
     * are distinct.
     */
    public static final int LOGIN_TYPE_PHONE_CODE = 10;

    public static final int LOGIN_TYPE_EMAIL_CODE = 11;

}
