package com.elreto.ui.member.util;

/**
 * 验证码类型
 */
public class VCodeType {

    /** 忘记密码 **/
    public String retrievePasswordVCode = "RetrievePasswordVCode";

    /** 修改邮箱 **/
    public String changeEmailVCode =  "ChangeEmailVCode";

    /** 修改手机 **/
    public String changePhoneVCode =  "ChangePhoneVCode";

    /** 手机快捷登录 **/
    public String dynamicCodeLogin =  "DynamicCodeLogin";

    /** 普通注册 手机或邮箱均可 **/
    public String registerVCode =  "RegisterVCode";

    /** 注销请求 **/
    public String LoginOff =  "LoginOff";
}
