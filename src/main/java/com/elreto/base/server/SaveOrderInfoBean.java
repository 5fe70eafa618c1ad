package com.elreto.base.server;

/**
 * The same bean as com.elreto.ui.pay.bean.SaveOrderInfoBean, under the name this package uses.
 */
public class SaveOrderInfoBean extends com.elreto.ui.pay.bean.SaveOrderInfoBean {
}
