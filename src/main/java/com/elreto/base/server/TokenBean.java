package com.elreto.base.server;

/**
 * The same bean as com.elreto.ui.pay.TokenBean, under the name this package uses.
 */
public class TokenBean extends com.elreto.ui.pay.TokenBean {
}
