package com.elreto.base.server;

/**
 * The same bean as com.elreto.ui.pay.PayOrderInfoBean, under the name this package uses.
 */
public class PayOrderInfoBean extends com.elreto.ui.pay.PayOrderInfoBean {
}
