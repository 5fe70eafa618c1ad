package com.elreto.ui.pay;

/**
 * Reply of pay/Set_Order_HavePay. Only parsed; no field is read.
 */
public class OrderHavePayBean {
}
