package com.elreto.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

@Entity(generateConstructors = false)
public class News {
    @Id(autoincrement = true)
    private Long id;
    private Long NewsId;
    private String ImageUrl;
    private String Title;
    private String CreateDate;
    private String ContentUrl;
    private Date date;

    @Generated(hash = 1098045977)
    public News() {
    }

    @Generated(hash = 260808767)
    public News(Long id) {
        this.id = id;
    }

    @Generated(hash = 564566960)
    public News(Long id, Long NewsId, String ImageUrl, String Title, String CreateDate, String ContentUrl, Date date) {
        this.id = id;
        this.NewsId = NewsId;
        this.ImageUrl = ImageUrl;
        this.Title = Title;
        this.CreateDate = CreateDate;
        this.ContentUrl = ContentUrl;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getNewsId() {
        return NewsId;
    }

    public void setNewsId(Long NewsId) {
        this.NewsId = NewsId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getContentUrl() {
        return ContentUrl;
    }

    public void setContentUrl(String ContentUrl) {
        this.ContentUrl = ContentUrl;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
