package com.elreto.ui.member.bean;

import java.util.List;

/**
 * pushinfo/GetOrderMessages reply. Each message is stored as a greenDAO TransactionNews row.
 */
public class TransactionNewsBean {
    public TransactionNewsData data;

    public static class TransactionNewsData {
        public long LastGetTime;
        public List<MessageItem> Messages;
    }

    public static class MessageItem {
        public String MemberId;
        public String Message;
        public String CreateDate;
    }
}
