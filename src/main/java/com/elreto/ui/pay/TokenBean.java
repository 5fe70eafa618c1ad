package com.elreto.ui.pay;

/**
 * PayMe oauth2/token reply; the Authorization value is tokenType + " " + accessToken.
 */
public class TokenBean {
    public String tokenType;
    public String accessToken;
}
