package com.elreto.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

/**
 * One searched keyword and when it was last searched.
 */
@Entity(generateConstructors = false)
public class SearchHistory {
    @Id(autoincrement = true)
    private Long id;
    private String keyword;
    private Date date;

    @Generated(hash = 1905904755)
    public SearchHistory() {
    }

    @Generated(hash = 1318843011)
    public SearchHistory(Long id) {
        this.id = id;
    }

    @Generated(hash = 1246376574)
    public SearchHistory(Long id, String keyword, Date date) {
        this.id = id;
        this.keyword = keyword;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
