package com.elreto.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

@Entity(generateConstructors = false)
public class CouponNews {
    @Id(autoincrement = true)
    private Long id;
    private String SiteId;
    private String MemberId;
    private String IsAll;
    private String Type;
    private String PreferentialNo;
    private String Message;
    private String CreateDate;
    private Date date;

    @Generated(hash = 1117102899)
    public CouponNews() {
    }

    @Generated(hash = 1577743560)
    public CouponNews(Long id) {
        this.id = id;
    }

    @Generated(hash = 156758025)
    public CouponNews(Long id, String SiteId, String MemberId, String IsAll, String Type, String PreferentialNo, String Message, String CreateDate, Date date) {
        this.id = id;
        this.SiteId = SiteId;
        this.MemberId = MemberId;
        this.IsAll = IsAll;
        this.Type = Type;
        this.PreferentialNo = PreferentialNo;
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

    public String getSiteId() {
        return SiteId;
    }

    public void setSiteId(String SiteId) {
        this.SiteId = SiteId;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

    public String getIsAll() {
        return IsAll;
    }

    public void setIsAll(String IsAll) {
        this.IsAll = IsAll;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getPreferentialNo() {
        return PreferentialNo;
    }

    public void setPreferentialNo(String PreferentialNo) {
        this.PreferentialNo = PreferentialNo;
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
