package com.elreto.base.server;

/**
 * The same bean as com.elreto.ui.pay.QueryOrderBean, under the name this package uses.
 */
public class QueryOrderBean extends com.elreto.ui.pay.QueryOrderBean {
}
