package com.elreto.base.model;

/**
 * JSON body for LogisticsAPI/api/Logistics, built from one product id of the order.
 */
public class LogisticsBody {
    public String haCode;

    public LogisticsBody(String haCode) {
        this.haCode = haCode;
    }
}
