package com.elreto.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

/**
 * One order message. Message holds the message JSON as the server sent it, CreateDate the
 * server's time text, LastGetTime the sync stamp of the batch it came in, and date when it was
 * stored.
 */
@Entity(generateConstructors = false)
public class TransactionNews {
    @Id(autoincrement = true)
    private Long id;
    private long LastGetTime;
    private String MemberId;
    private String Message;
    private String CreateDate;
    private Date date;

    @Generated(hash = 1570384458)
    public TransactionNews() {
    }

    @Generated(hash = 1290237826)
    public TransactionNews(Long id) {
        this.id = id;
    }

    @Generated(hash = 611942583)
    public TransactionNews(Long id, long LastGetTime, String MemberId, String Message, String CreateDate, Date date) {
        this.id = id;
        this.LastGetTime = LastGetTime;
        this.MemberId = MemberId;
        this.Message = Message;
        this.CreateDate = CreateDate;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getLastGetTime() {
        return LastGetTime;
    }

    public void setLastGetTime(long LastGetTime) {
        this.LastGetTime = LastGetTime;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
