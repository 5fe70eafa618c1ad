package com.elreto.base.model.login;

/**
 * WeChat OAuth user info reply.
 */
public class WeixinUserInfoBean {
    public String nickname;
    public String headimgurl;
    public String unionid;
}
