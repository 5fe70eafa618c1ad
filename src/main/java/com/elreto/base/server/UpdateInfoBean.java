package com.elreto.base.server;

/**
 * The same bean as com.elreto.ui.pay.bean.UpdateInfoBean, under the name this package uses.
 */
public class UpdateInfoBean extends com.elreto.ui.pay.bean.UpdateInfoBean {
}
