/*
 * Parse target for PayMe's answer to a query on a payment request's status: the request id, a
 * status code with its description, and the transactions made against it.
 */
package com.elreto.ui.pay;

import java.util.List;

/**
 * PayMe payment request status. statusCode PR005 means paid, PR007 expired, PR001 still open;
 * errors is set when the query itself failed.
 */
public class QueryOrderBean {
    /**
     * Typed Object, so the error body has no fixed shape here; a null check tells a failed query
     * from an answered one.
     */
    private Object errors;
    private String message;
    private String paymentRequestId;
    /**
     * A string code such as PR005, compared as text rather than as a number.
     */
    private String statusCode;
    private String statusDescription;
    private String createdTime;
    /**
     * Null when the reply has no transactions key.
     */
    private List<TransactionsBean> transactions;

    public Object getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }

    public String getPaymentRequestId() {
        return paymentRequestId;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public List<TransactionsBean> getTransactions() {
        return transactions;
    }

    public static class TransactionsBean {
        private String transactionId;
        private String transactionTime;

        public String getTransactionId() {
            return transactionId;
        }

        public String getTransactionTime() {
            return transactionTime;
        }
    }
}
