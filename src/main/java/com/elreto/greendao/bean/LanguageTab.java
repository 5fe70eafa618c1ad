package com.elreto.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

@Entity(generateConstructors = false)
public class LanguageTab {
    @Id(autoincrement = true)
    private Long id;
    private String Flag;
    private String Content;
    private Date date;

    @Generated(hash = 568194231)
    public LanguageTab() {
    }

    @Generated(hash = 664706652)
    public LanguageTab(Long id) {
        this.id = id;
    }

    @Generated(hash = 323317676)
    public LanguageTab(Long id, String Flag, String Content, Date date) {
        this.id = id;
        this.Flag = Flag;
        this.Content = Content;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String Flag) {
        this.Flag = Flag;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
