/*
 * Holds the access token and openid from a WeChat OAuth token reply. Both fields are private with
 * read-only getters, and toString prints both values.
 */
package com.elreto.base.model.login;

/**
 * WeChat OAuth access token reply.
 */
public class WeiXinBean {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    @Override
    public String toString() {
        return "WeiXinBean{" +
                "access_token='" + access_token + '\'' +
                ", openid='" + openid + '\'' +
                '}';
    }
}
